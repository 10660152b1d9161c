/*
 * Queries the video provider with a fixed projection and turns each row into a Video by column
 * index. updateVideoDatabase reads every video, replaces VideoDBManager's table, and only then
 * notifies VideoManager's callbacks, so listeners read the new rows. VideoManager reuses
 * queryVideos to look up a single path.
 */
package com.NordaZo.videoplayer.mode.video;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.NordaZo.videoplayer.entity.Video;
import com.NordaZo.videoplayer.mode.VideoManager;

import java.util.ArrayList;

/**
 * Reads the videos of the device's MediaStore. The video database keeps the same columns, so
 * one reader serves both.
 */
public class MediaStoreVideoManager {

	/**
	 * Order matters: readVideos reads indexes 0 to 6 as id, title, path, duration, size, bucket id
	 * and bucket name. VideoDBManager writes by the same indexes.
	 */
	static final String[] COLUMNS = { "_id", "title", "_data", "duration", "_size", "bucket_id", "bucket_display_name" };

	/** Makes the video database match the MediaStore, then tells the video callbacks. */
	public static void updateVideoDatabase(Context context) {
		VideoDBManager.getInstance().updateVideos(queryVideos(context, null, null));
		VideoManager.getInstance().notifyVideoListChanged();
	}

	public static ArrayList<Video> queryVideos(Context context, String selection, String[] selectionArgs) {
		return readVideos(context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, COLUMNS,
				selection, selectionArgs, null));
	}

	static ArrayList<Video> readVideos(Cursor cursor) {
		ArrayList<Video> list = new ArrayList<Video>();
		// A null cursor, as from a failed provider query, gives an empty list.
		if (cursor == null) {
			return list;
		}
		try {
			while (cursor.moveToNext()) {
				list.add(new Video(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3),
						cursor.getLong(4), cursor.getInt(5), cursor.getString(6)));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

}
