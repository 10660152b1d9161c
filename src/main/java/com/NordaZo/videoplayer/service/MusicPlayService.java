/*
 * Static helpers drive the application's MusicPlayer. changeMusic fills its queue from the music
 * database. doMusicAction sends an action to this unbound service, which plays on
 * "music_action_start" and ignores every other action. changeMusic only queues, so nothing sounds
 * until the start action follows.
 */
package com.NordaZo.videoplayer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.NordaZo.videoplayer.activity.base.MyApplication;
import com.NordaZo.videoplayer.entity.Music;
import com.NordaZo.videoplayer.entity.MusicSet;
import com.NordaZo.videoplayer.mode.music.MusicDBManager;

import java.util.ArrayList;

/**
 * Takes the music actions; on "music_action_start" the application's MusicPlayer plays.
 */
public class MusicPlayService extends Service {

	/** Queues the set's tracks with the given one current, the first when it is null. */
	public static void changeMusic(Context context, MusicSet set, Music music) {
		ArrayList<Music> list = MusicDBManager.getInstance().getMusicByPlaylist(set);
		int position = 0;
		// The loop always runs to the end, so with a repeated id the last match wins. A track not
		// in the set leaves position at 0.
		for (int i = 0; music != null && i < list.size(); i++) {
			if (list.get(i).getId() == music.getId()) {
				position = i;
			}
		}
		((MyApplication) context.getApplicationContext()).mMusicPlayer.getMusicQueue().setMusics(list, position);
	}

	public static void doMusicAction(Context context, String action) {
		context.startService(new Intent(context, MusicPlayService.class).setAction(action));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && "music_action_start".equals(intent.getAction())) {
			((MyApplication) getApplication()).mMusicPlayer.play();
		}
		// The system will not restart a killed service with a null intent. The null check above
		// still covers one that arrives.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
