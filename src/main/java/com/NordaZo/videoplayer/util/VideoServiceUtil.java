/*
 * Static bridge to VideoPlayService. startVideo packs the list and position into a start intent.
 * stop and reStart reach the running service through its static instance to hide or show its
 * window.
 */
package com.NordaZo.videoplayer.util;

import android.content.Context;
import android.content.Intent;

import com.NordaZo.videoplayer.entity.Video;
import com.NordaZo.videoplayer.service.VideoPlayService;

import java.util.ArrayList;

/**
 * Starts the floating video player, and hides and shows its window as the screens stop and resume.
 */
public class VideoServiceUtil {

	public static void startVideo(Context context, ArrayList<Video> list, int position, int type) {
		// The extra keys "videoList" and "position" must match those VideoPlayService reads.
		context.startService(new Intent(context, VideoPlayService.class).putExtra("videoList", list)
				.putExtra("position", position));
	}

	/** Pauses the video and hides its window, if there is one. */
	public static void stop() {
		showWindow(false);
	}

	/** Shows the window again and resumes the video, if there is one. */
	public static void reStart() {
		showWindow(true);
	}

	private static void showWindow(boolean shown) {
		VideoPlayService service = VideoPlayService.getInstance();
		// With no service or no window, nothing happens and isHomeBack keeps its last value.
		// Otherwise it becomes true on hide and false on show.
		if (service != null && service.mFloatLayout != null) {
			service.setWindowShown(shown);
			VideoPlayService.isHomeBack = !shown;
		}
	}

}
