/*
 * Registered with VideoManager by BaseVideoActivity to signal video list changes.
 */
package com.NordaZo.videoplayer.activity.base;

public interface VideoCallBack 
{
	
	public void onVideoListChanged();
	
}
