/*
 * Wraps one MediaPlayer and one MusicQueue. play runs when called directly, or from onCompletion
 * after next. It loads the current track synchronously, posts the track and its state to the
 * callbacks on the handler's looper, then starts mProgress. mProgress reports the position each
 * second and stops posting itself once playback stops.
 */
package com.NordaZo.videoplayer.mode.music;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.NordaZo.videoplayer.activity.base.MusicCallBack;
import com.NordaZo.videoplayer.activity.base.MyApplication;
import com.NordaZo.videoplayer.entity.Music;
import com.lb.library.L;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the queue's current track and goes on to the next at completion. MyApplication.callbacks
 * are told, on the given looper, of the track, the play state and the progress while playing.
 */
public class MusicPlayer implements MediaPlayer.OnCompletionListener {

	private static final int PROGRESS_INTERVAL = 1000;	// 1000ms

	private final Context mContext;
	private final Handler mHandler;
	private final MusicQueue mMusicQueue = new MusicQueue();
	private final MediaPlayer mPlayer = new MediaPlayer();

	public MusicPlayer(Context context, Looper looper) {
		mContext = context;
		mHandler = new Handler(looper);
		mPlayer.setOnCompletionListener(this);
	}

	public MusicQueue getMusicQueue() {
		return mMusicQueue;
	}

	/** Plays the queue's current track from its start. */
	public void play() {
		final Music music = mMusicQueue.getCurrentMusic();
		if (music == null) {
			return;
		}
		// Dropping any pending progress run first keeps two progress loops from running side by
		// side.
		mHandler.removeCallbacks(mProgress);
		try {
			mPlayer.reset();
			mPlayer.setDataSource(music.getPath());
			// prepare blocks the calling thread until the file is ready to play.
			mPlayer.prepare();
			mPlayer.start();
		} catch (IOException | RuntimeException e) {
			// The failure text goes to L.e and the method carries on. Callbacks are still told of
			// the track, with whatever isPlaying reports.
			L.e("MusicPlayer", "cannot play " + music.getPath() + ": " + e);
		}
		// Read once so that every callback in the posted run sees the same value.
		final boolean playing = mPlayer.isPlaying();
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				for (MusicCallBack callBack : getCallBacks()) {
					callBack.onMusicChanged(music);
					callBack.onMusicStateChanged(playing);
				}
			}

		});
		mHandler.post(mProgress);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// After the last queued track, next wraps to the first, so the queue repeats.
		mMusicQueue.next();
		play();
	}

	private final Runnable mProgress = new Runnable() {

		@Override
		public void run() {
			if (mPlayer.isPlaying()) {
				for (MusicCallBack callBack : getCallBacks()) {
					callBack.onMusicProgressChanged(mPlayer.getCurrentPosition());
				}
				// Reschedules itself only while playing, so the loop ends once playback stops,
				// until the next play starts it again.
				mHandler.postDelayed(this, PROGRESS_INTERVAL);
			}
		}

	};

	/** A copy, so a callback may leave the list while it is told. */
	private List<MusicCallBack> getCallBacks() {
		// The callbacks field is reached through the application context, so mContext may be any
		// context of the app.
		return new ArrayList<MusicCallBack>(((MyApplication) mContext.getApplicationContext()).callbacks);
	}

}
