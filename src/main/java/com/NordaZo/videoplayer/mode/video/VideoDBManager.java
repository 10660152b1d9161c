/*
 * Local SQLite copy of the device's videos, in table video of video.db. Its column names are
 * MediaStoreVideoManager.COLUMNS, so readVideos parses these cursors too. init must run before any
 * other call. updateVideos replaces all rows at once, and the two readers return either one bucket
 * or a per-bucket summary.
 */
package com.NordaZo.videoplayer.mode.video;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.NordaZo.videoplayer.entity.Video;
import com.NordaZo.videoplayer.entity.VideoSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The video database: the MediaStore's videos as of the last scan, in MediaStore columns.
 */
public class VideoDBManager {

	private static final VideoDBManager INSTANCE = new VideoDBManager();

	private static final String[] COLUMNS = MediaStoreVideoManager.COLUMNS;

	private SQLiteDatabase db;

	public static VideoDBManager getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		db = new SQLiteOpenHelper(context, "video.db", null, 1) {

			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, title TEXT, _data TEXT, duration INTEGER,"
						+ " _size INTEGER, bucket_id INTEGER, bucket_display_name TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}

		}.getWritableDatabase();
	}

	/** Replaces the stored videos with these. */
	public void updateVideos(List<Video> videos) {
		// An exception before setTransactionSuccessful makes endTransaction roll back, leaving the
		// old rows in place.
		db.beginTransaction();
		try {
			db.delete("video", null, null);
			for (Video video : videos) {
				ContentValues values = new ContentValues();
				values.put(COLUMNS[0], video.getId());
				values.put(COLUMNS[1], video.getName());
				values.put(COLUMNS[2], video.getPath());
				values.put(COLUMNS[3], video.getDuration());
				values.put(COLUMNS[4], video.getSize());
				values.put(COLUMNS[5], video.getFolderId());
				values.put(COLUMNS[6], video.getFolderName());
				// A second row with the same _id is refused by the primary key; insert returns -1
				// and only the first row is kept.
				db.insert("video", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** The videos of one folder (MediaStore bucket), by name. */
	public ArrayList<Video> getVideoFolderById(int id) {
		// The id is bound as text, and bucket_id's integer affinity makes SQLite compare it as a
		// number.
		return MediaStoreVideoManager.readVideos(db.query("video", COLUMNS, "bucket_id = ?",
				new String[] { String.valueOf(id) }, null, null, "title"));
	}

	/** One VideoSet per folder, by name. */
	public ArrayList<VideoSet> getVideoFolders() {
		ArrayList<VideoSet> list = new ArrayList<VideoSet>();
		// Three stored videos in bucket 7 named Camera give VideoSet(7, "Camera", 3), placed among
		// the others alphabetically by name.
		Cursor cursor = db.rawQuery("SELECT bucket_id, bucket_display_name, COUNT(*) FROM video"
				+ " GROUP BY bucket_id ORDER BY bucket_display_name", null);
		try {
			while (cursor.moveToNext()) {
				list.add(new VideoSet(cursor.getInt(0), cursor.getString(1), cursor.getInt(2)));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

}
