/*
 * The window is built once, on the first start command, and then reused. Each later start command
 * replaces the list and plays from its position in the same window. The static instance, set in
 * onCreate and cleared in onDestroy, lets VideoServiceUtil reach the running service to hide or
 * show the window. Completion moves to the next video; after the last one, or on the close
 * control, closeWindow ends everything.
 */
package com.NordaZo.videoplayer.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.NordaZo.videoplayer.activity.window.FloatWindowManager;
import com.NordaZo.videoplayer.entity.Video;

import java.util.ArrayList;

import video.player.mediaplayer.hdvideoplayer.R;

/**
 * The floating video player: plays a list of videos from a position in a window over the other
 * screens, one after the other, and closes after the last.
 */
public class VideoPlayService extends Service implements View.OnClickListener, MediaPlayer.OnCompletionListener {

	/** Set while VideoServiceUtil.stop() keeps the window hidden. */
	public static boolean isHomeBack;

	private static VideoPlayService instance;

	/** The window's view while one exists, else null. */
	public View mFloatLayout;

	private VideoView mVideoView;
	private TextView mNameText;
	private ArrayList<Video> mList;
	private int mPosition;

	public static VideoPlayService getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	@Override
	@SuppressWarnings("unchecked")
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent must be non-null and carry "videoList" holding more than "position" videos.
		mList = (ArrayList<Video>) intent.getSerializableExtra("videoList");
		// Only the first start inflates and adds the window and wires the close and completion
		// listeners.
		if (mFloatLayout == null) {
			mFloatLayout = LayoutInflater.from(this).inflate(R.layout.float_window_video, null);
			mVideoView = mFloatLayout.findViewById(R.id.surfaceView);
			mNameText = mFloatLayout.findViewById(R.id.title_name);
			mFloatLayout.findViewById(R.id.title_float_close).setOnClickListener(this);
			mVideoView.setOnCompletionListener(this);
			FloatWindowManager.getInstance().addView(mFloatLayout);
		}
		// A missing "position" plays from the first video.
		play(intent.getIntExtra("position", 0));
		return START_NOT_STICKY;
	}

	private void play(int position) {
		mPosition = position;
		Video video = mList.get(position);
		mNameText.setText(video.getName());
		mVideoView.setVideoPath(video.getPath());
		// VideoView defers the start until the file is prepared.
		mVideoView.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// With three videos, finishing position 1 plays position 2, and finishing position 2
		// closes the window.
		if (mPosition + 1 < mList.size()) {
			play(mPosition + 1);
		} else {
			closeWindow();
		}
	}

	@Override
	public void onClick(View v) {
		closeWindow();
	}

	/** Shows the window and resumes the video, or pauses the video and hides the window. */
	public void setWindowShown(boolean shown) {
		// GONE keeps the window attached but draws nothing, so showing it again needs no new
		// addView.
		mFloatLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
		if (shown) {
			mVideoView.start();
		} else {
			mVideoView.pause();
		}
	}

	/** Stops the video, removes the window, if there is one, and stops the service. */
	public void closeWindow() {
		// When no window exists, the call goes straight to stopSelf. Clearing mFloatLayout is what
		// makes the next start command build a new window.
		if (mFloatLayout != null) {
			mVideoView.stopPlayback();
			FloatWindowManager.getInstance().removeView(mFloatLayout);
			mFloatLayout = null;
		}
		stopSelf();
	}

	@Override
	public void onDestroy() {
		instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
