/*
 * Base for fragments that follow music playback. It caches the attached activity and application,
 * joins MyApplication.callbacks on resume, leaves on onDestroyView, and logs lifecycle steps. On
 * each resume it passes the queue's current music to onMusicChanged, so a subclass catches up on
 * changes made while it was unregistered. After detach it clears the support Fragment's child
 * manager field by reflection.
 */
package com.NordaZo.videoplayer.activity.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.NordaZo.videoplayer.entity.Music;
import com.NordaZo.videoplayer.mode.music.MusicQueue;
import com.lb.library.L;

import java.lang.reflect.Field;

public class BaseFragment extends Fragment implements MusicCallBack {

	protected Activity mActivity;
	protected MyApplication mApp;

	@Override
	public void onAttach(Activity activity) {
		L.i(getClass().getSimpleName(), "onAttach");
		mActivity = activity;
		// onResume and onDestroyView rely on mApp, so it must be set here first.
		mApp = (MyApplication) activity.getApplication();
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		L.i(getClass().getSimpleName(), "onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		L.i(getClass().getSimpleName(), "onCreateView");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		L.i(getClass().getSimpleName(), "onResume");
		super.onResume();
		// The contains check stops a second registration when the fragment resumes again without
		// its view being destroyed, which would otherwise deliver every callback twice.
		if (!mApp.callbacks.contains(this)) {
			mApp.callbacks.add(this);
		}
		onMusicChanged(getMusicQueue().getCurrentMusic());
	}

	protected MusicQueue getMusicQueue() {
		return mApp.mMusicPlayer.getMusicQueue();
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
	}

	@Override
	public void onSkinChanged(Music music) {
	}
	
	@Override
	public void onModeChanged() {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		L.i(getClass().getSimpleName(), "onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		L.i(getClass().getSimpleName(), "onViewStateRestored");
		super.onViewStateRestored(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		L.i(getClass().getSimpleName(), "onSaveInstanceState");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroyView() {
		mApp.callbacks.remove(this);
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		L.i(getClass().getSimpleName(), "onDetach");
		super.onDetach();
		// Nulls the private mChildFragmentManager so the next attach starts without the old child
		// manager. If the field is absent or cannot be written, detach fails with a
		// RuntimeException.
		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

}
