/*
 * Process-wide setup and shared state. onCreate initializes the ad, crash-handler, preference,
 * color, image, timer, database, floating-window, audio and file singletons. It then creates the
 * single MusicPlayer that activities and fragments reach through mMusicPlayer. It also holds the
 * MusicCallBack listener list, which exit drains after setting isExit.
 */
package com.NordaZo.videoplayer.activity.base;

import android.app.Application;
import android.content.Context;

import com.NordaZo.videoplayer.activity.window.FloatWindowManager;
import com.NordaZo.videoplayer.mode.ColorManager;
import com.NordaZo.videoplayer.mode.CountTimer;
import com.NordaZo.videoplayer.mode.file.FileController;
import com.NordaZo.videoplayer.mode.music.AudioInstance;
import com.NordaZo.videoplayer.mode.music.MusicDBManager;
import com.NordaZo.videoplayer.mode.music.MusicPlayer;
import com.NordaZo.videoplayer.mode.video.VideoDBManager;
import com.NordaZo.videoplayer.util.AdvUtil;
import com.NordaZo.videoplayer.util.MyPreference;
import com.lb.library.CrashHandler;
import com.lb.library.L;
import com.lb.library.image.ImageConfigure;
import com.lb.library.image.ImageLoader;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application 
{
	 
	public static boolean isLock = false;
	
	public static String appWallCount;
	
	/**
	 * False at process start and set by WelcomeActivity before its first database scan, so that
	 * scan runs once per process.
	 */
	public static boolean hasStarted;

	/** 回调函数，用于通知UI变换 */
	public final List<MusicCallBack> callbacks = new LinkedList<MusicCallBack>();

	/** 音乐播放器对象 */
	public MusicPlayer mMusicPlayer;
	
	private Context mContext;
	
	public boolean isExit = false;

	/** 配置文件 */
	public static MyPreference mPreference;

	@Override
	public void onCreate() 
	{
		super.onCreate();
		
		AdvUtil.init(this);
		
		CrashHandler.getInstance().start("VideoPlayer");
		
		mContext = getApplicationContext();
		
		// 配置文件初始化
		mPreference = new MyPreference(mContext);
		
		ColorManager.getInstance().init(mContext);

		ImageLoader.getInstance().init(mContext, new ImageConfigure().setUseDiskCacheSize(true));
		
		CountTimer.getInstance().init();
		
		VideoDBManager.getInstance().init(mContext);
		
		FloatWindowManager.getInstance().init(mContext);
		
		// AudioInstance初始化
		AudioInstance.getInstance().init(mContext);
		
		MusicDBManager.getInstance().init(mContext);
		
		// 音乐播放器初始化
		mMusicPlayer = new MusicPlayer(mContext, getMainLooper());
		
		FileController.getInstance().init(mContext);
		
	}

	/** 退出音乐播放器 */
	public void exit() 
	{
		L.e("MyApplication", "退出");
		isExit = true;
		// Removing from the head until the list is empty keeps the loop valid even if a callback
		// changes the list while finishing. The later remove(this) in onDestroy or onDestroyView
		// then finds nothing.
		while (!callbacks.isEmpty()) 
		{
			MusicCallBack callback = callbacks.remove(0);
			// Skips null entries, which would otherwise throw on finishComponent.
			if (callback != null) 
			{
				callback.finishComponent();
			}
		}
	}
	
}
