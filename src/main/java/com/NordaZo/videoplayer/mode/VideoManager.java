/*
 * Singleton that sits between the scan and the screens. Screens register through addVideoCallBack.
 * notifyVideoListChanged may be called from any thread, since it posts the loop over the listeners
 * to the main looper. queryVideoByPath asks the MediaStore directly rather than the video
 * database.
 */
package com.NordaZo.videoplayer.mode;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.NordaZo.videoplayer.activity.base.VideoCallBack;
import com.NordaZo.videoplayer.entity.Video;
import com.NordaZo.videoplayer.mode.video.MediaStoreVideoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the VideoCallBacks and tells them, on the main thread, when the video list changed.
 */
public class VideoManager {

	private static final VideoManager INSTANCE = new VideoManager();

	/**
	 * Copy-on-write lets a callback add or remove listeners during the loop without the iteration
	 * failing. The loop sees the list as it stood when the loop began.
	 */
	private final List<VideoCallBack> callBacks = new CopyOnWriteArrayList<VideoCallBack>();

	public static VideoManager getInstance() {
		return INSTANCE;
	}

	public void addVideoCallBack(VideoCallBack callBack) {
		callBacks.add(callBack);
	}

	public void removeVideoCallBack(VideoCallBack callBack) {
		callBacks.remove(callBack);
	}

	public void notifyVideoListChanged() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				for (VideoCallBack callBack : callBacks) {
					callBack.onVideoListChanged();
				}
			}

		});
	}

	/** The MediaStore's video at this path, or null. */
	public Video queryVideoByPath(Context context, String path) {
		// If several rows share the path, the first one the provider returns is used.
		ArrayList<Video> list = MediaStoreVideoManager.queryVideos(context, "_data = ?", new String[] { path });
		return list.isEmpty() ? null : list.get(0);
	}

}
