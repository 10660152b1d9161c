/*
 * Scans the audio provider and hands the tracks flagged as music to MusicDBManager, which replaces
 * its whole table with them.
 */
package com.NordaZo.videoplayer.mode.music;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.NordaZo.videoplayer.entity.Music;

import java.util.ArrayList;

/**
 * Reads the music of the device's MediaStore: the audio files marked as music.
 */
public class MediaStoreMusicManager {

	/** Makes the music database match the MediaStore. */
	public static void updateMusicDatabase(Context context) {
		ArrayList<Music> list = new ArrayList<Music>();
		Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { "_id", "title", "_data", "is_music" }, null, null, null);
		// A null cursor, as from a failed query, leaves the list empty, and updateMusics then
		// empties the table too.
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					// Column 3 is is_music; rows with 0 are skipped. Columns are read by position,
					// so their order must match the projection above.
					if (cursor.getInt(3) != 0) {
						list.add(new Music(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
					}
				}
			} finally {
				cursor.close();
			}
		}
		MusicDBManager.getInstance().updateMusics(list);
	}

}
