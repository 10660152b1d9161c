/*
 * Base for video screens. It is registered with VideoManager as a VideoCallBack from onCreate
 * until onDestroy, so subclasses override onVideoListChanged to reload. It calls
 * VideoServiceUtil.stop on every onStop.
 */
package com.NordaZo.videoplayer.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.NordaZo.videoplayer.mode.VideoManager;
import com.NordaZo.videoplayer.util.VideoServiceUtil;
import com.lb.library.L;

public class BaseVideoActivity extends FragmentActivity implements VideoCallBack {
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		L.i(getClass().getSimpleName(), "onCreate");
		// Subclasses must call super.onCreate to receive list updates.
		VideoManager.getInstance().addVideoCallBack(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		L.i(getClass().getSimpleName(), "onDestroy");
		VideoManager.getInstance().removeVideoCallBack(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		VideoServiceUtil.stop();
	}
	
	@Override
	public void onVideoListChanged() {
	}
	
}
