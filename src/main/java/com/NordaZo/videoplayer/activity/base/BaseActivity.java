/*
 * Base for music-side activities. It registers in MyApplication.callbacks from onCreate to
 * onDestroy, supplies empty MusicCallBack defaults for subclasses to override, and routes volume
 * keys to the music stream. finishComponent closes the activity, which is what MyApplication.exit
 * calls on each registered callback.
 */
package com.NordaZo.videoplayer.activity.base;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.NordaZo.videoplayer.entity.Music;
import com.NordaZo.videoplayer.mode.music.MusicQueue;
import com.NordaZo.videoplayer.util.VideoServiceUtil;
import com.lb.library.L;

public class BaseActivity extends FragmentActivity implements MusicCallBack {

	protected MyApplication mApp;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = (MyApplication) getApplication();
		// Paired with the removal in onDestroy; subclasses must call super in both so the list
		// never keeps a destroyed activity.
		mApp.callbacks.add(this);
	}

	@Override
	protected void onDestroy() {
		mApp.callbacks.remove(this);
		super.onDestroy();
	}

	/**
	 * Reads the shared MusicPlayer created in MyApplication.onCreate.
	 */
	protected MusicQueue getMusicQueue() {
		return mApp.mMusicPlayer.getMusicQueue();
	}

	@Override
	protected void onStart() {
		super.onStart();
		L.i(getClass().getSimpleName(), "onStart");
	}

	@Override
	protected void onStop() {
		L.i(getClass().getSimpleName(), "onStop");
		// Runs on every stop of any subclass, including when another of this app's activities
		// comes to the front.
		VideoServiceUtil.stop();
		super.onStop();
	}

	@Override
	public void onMusicChanged(Music music) {
	}

	@Override
	public void onMusicListChanged() {
	}

	@Override
	public void onMusicProgressChanged(int progress) {
	}

	@Override
	public void onMusicStateChanged(boolean isPlaying) {
	}

	@Override
	public void finishComponent() {
		finish();
	}

	@Override
	public void onSkinChanged(Music music) {
	}
	
	@Override
	public void onModeChanged() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Both keys adjust STREAM_MUSIC with the system volume UI and return true, consuming the
		// key; every other key goes to super.
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN: {
			AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			am.adjustSuggestedStreamVolume(keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE
					: AudioManager.ADJUST_LOWER, AudioManager.STREAM_MUSIC, AudioManager.FLAG_SHOW_UI);
		}
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

}
