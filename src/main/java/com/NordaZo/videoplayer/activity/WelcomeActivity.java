/*
 * Splash screen that starts loading an interstitial ad and, on the first launch in a process,
 * refreshes the video and music databases from the media store on a background thread. After
 * INTERVAL_TIME it shows the entry interstitial, whose callback runnable opens ActivityMain. Just
 * before that, handleStartIntent acts on the launching intent. A "music_set" extra plays that
 * playlist, a video path or URI opens the player with that one file, and any other path is looked
 * up and played as music.
 */
package com.NordaZo.videoplayer.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.NordaZo.adv.AdvManager;
import com.NordaZo.videoplayer.activity.base.MyApplication;
import com.NordaZo.videoplayer.entity.Music;
import com.NordaZo.videoplayer.entity.MusicSet;
import com.NordaZo.videoplayer.entity.Video;
import com.NordaZo.videoplayer.mode.VideoManager;
import com.NordaZo.videoplayer.mode.music.MediaStoreMusicManager;
import com.NordaZo.videoplayer.mode.music.MusicDBManager;
import com.NordaZo.videoplayer.mode.video.MediaStoreVideoManager;
import com.NordaZo.videoplayer.service.MusicPlayService;
import com.NordaZo.videoplayer.service.VideoPlayService;
import com.NordaZo.videoplayer.util.MyToast;
import com.NordaZo.videoplayer.util.VideoServiceUtil;
import com.lb.library.L;

import java.util.ArrayList;

import video.player.mediaplayer.hdvideoplayer.R;

@SuppressLint("HandlerLeak")
public class WelcomeActivity extends Activity 
{
	
	private static final int INTERVAL_TIME = 2000;	// 2000ms
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		AdvManager.getInstance().loadInterstitialAdv(this);
		// hasStarted is static, so the scan runs once per process even if the splash is shown
		// again.
		if (!MyApplication.hasStarted) 
		{
			MyApplication.hasStarted = true;
			initData();
		}
		// The timer is not tied to the database thread; main may open before the scan finishes.
		handler.sendEmptyMessageDelayed(0, INTERVAL_TIME);
	}
	
	@Override
	protected void onDestroy() 
	{
		// Leaving before INTERVAL_TIME drops the pending message, so no ad or main screen follows.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	private void initData() {
		// Scans videos, then music, in sequence; nothing waits for or joins this thread.
		new Thread("updateDatabase") {

			@Override
			public void run() {
				MediaStoreVideoManager.updateVideoDatabase(WelcomeActivity.this);
				MediaStoreMusicManager.updateMusicDatabase(WelcomeActivity.this);
			}
			
		}.start();
	}
	
	private void startMainActivity() {
		handleStartIntent();
		handler.removeCallbacksAndMessages(null);
		Intent intent = new Intent(WelcomeActivity.this, ActivityMain.class);
		startActivity(intent);
		// Finishing removes the splash from the back stack, so Back from ActivityMain does not
		// return here.
		finish();
	}
	
	/**
	 * Built during construction on the main thread, so messages are handled there; onDestroy
	 * clears them because this anonymous Handler holds the activity.
	 */
	private Handler handler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			if (msg.what == 0) 
			{
				// ActivityMain opens only through this runnable, after the ad step.
				AdvManager.getInstance().showEnterInterstitialAdv(
						WelcomeActivity.this, new Runnable() {
							public void run() {
								startMainActivity();
							}
						});
			}
		};
	};
	
	/** 处理从哪里返回来的Intent */
	private void handleStartIntent() 
	{
		L.e("WelcomeActivity", "--->>>handleStartIntent");
		Intent intent = getIntent();
		if (intent == null) 
		{
			return;
		}
		String type = intent.getStringExtra("extra_type");
		String path = intent.getStringExtra("extra_data");
		// extra_data holds JSON for MusicSet.parseJson. A count of zero shows
		// playlist_null_message, and a playlist whose query returns nothing shows
		// widget_start_message. Both return before playback.
		if (path != null && "music_set".equals(type)) 
		{
			MusicSet set = MusicSet.parseJson(path);
			if (set.getMusicCount() == 0) {
				MyToast.showToast(this, getString(R.string.playlist_null_message));
				return;
			}
			if (MusicDBManager.getInstance().getMusicByPlaylist(set).isEmpty()) {
				MyToast.showToast(this, getString(R.string.widget_start_message));
				return;
			}
			MusicPlayService.changeMusic(this, set, null);
			MusicPlayService.doMusicAction(this, "music_action_start");
		}
		else 
		{
			// Without extra_data, the path of the intent's data URI is used instead.
			if (path == null) 
			{
				if (intent.getData() != null)
				{
					path = intent.getData().getPath();
				}
			}
			if (path == null) 
			{
				return;
			}
			String mimeType = intent.getType();
			// The branch is chosen by mime type: "video/mp4" goes to video, while "audio/mpeg" or
			// a null type goes to the music lookup.
			if (mimeType != null && mimeType.startsWith("video")) {
				Video video = VideoManager.getInstance().queryVideoByPath(this, path);
				// A video path that VideoManager cannot match is skipped silently, with no toast.
				if (video != null) {
					ArrayList<Video> videoList = new ArrayList<Video>();
					videoList.add(video);
					// Any existing player window is closed before the one-item list starts at
					// index 0.
					VideoPlayService playService = VideoPlayService.getInstance();
					if (playService != null)
					{
						playService.closeWindow();
					}
					VideoServiceUtil.startVideo(this, videoList, 0, -1);
				}
			}
			else 
			{
				// 添加选中音频
				Music m = MusicDBManager.getInstance().queryMusicPath(path);
				if (m != null) 
				{
					MusicPlayService.changeMusic(this, new MusicSet(-1), m);
					MusicPlayService.doMusicAction(this, "music_action_start");
				}
				else 
				{
					// Shown when the path is not in the music database.
					MyToast.showToast(this, getString(R.string.widget_start_message));
				}
			}
		}
	}
	
}
