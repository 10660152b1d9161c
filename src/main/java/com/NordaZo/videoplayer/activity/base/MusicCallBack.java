/*
 * Listener contract held in MyApplication.callbacks; BaseActivity and BaseFragment give empty
 * defaults, and exit() calls finishComponent on each entry.
 */
package com.NordaZo.videoplayer.activity.base;

import com.NordaZo.videoplayer.entity.Music;

public interface MusicCallBack 
{
	
	public void onMusicChanged(Music music);
	
	public void onMusicListChanged();
	
	/** 当音乐播去进度产生变化时候处理 */
	public void onMusicProgressChanged(int progress);
	
	/** 正在播放  或者  暂停  */
	public void onMusicStateChanged(boolean isPlaying);
	
	/** 应用退出 */
	public void finishComponent();
	
	/** Skin切换 */
	public void onSkinChanged(Music music);
	
	/** Mode改变 */
	public void onModeChanged();
	
}
