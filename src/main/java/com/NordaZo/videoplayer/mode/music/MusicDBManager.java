/*
 * Local SQLite copy of the device's music, kept in table music and keyed by the MediaStore id.
 * init must run first to open music.db, creating the table on first use. updateMusics then swaps
 * the whole contents, and both queries read rows back through readMusics in COLUMNS order.
 */
package com.NordaZo.videoplayer.mode.music;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.NordaZo.videoplayer.entity.Music;
import com.NordaZo.videoplayer.entity.MusicSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The music database: the MediaStore's music as of the last scan. There are no stored playlists;
 * the set -1 is all music.
 */
public class MusicDBManager {

	private static final MusicDBManager INSTANCE = new MusicDBManager();

	/**
	 * The same order serves inserts and reading cursors by index: 0 is id, 1 is title, 2 is path.
	 */
	private static final String[] COLUMNS = { "_id", "title", "_data" };

	private SQLiteDatabase db;

	public static MusicDBManager getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		db = new SQLiteOpenHelper(context, "music.db", null, 1) {

			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE music (_id INTEGER PRIMARY KEY, title TEXT, _data TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}

		}.getWritableDatabase();
	}

	/** Replaces the stored music with these tracks. */
	public void updateMusics(List<Music> musics) {
		// The delete and the inserts share one transaction. An exception before
		// setTransactionSuccessful makes endTransaction roll back to the old rows.
		db.beginTransaction();
		try {
			db.delete("music", null, null);
			for (Music music : musics) {
				ContentValues values = new ContentValues();
				values.put(COLUMNS[0], music.getId());
				values.put(COLUMNS[1], music.getTitle());
				values.put(COLUMNS[2], music.getPath());
				// A duplicate id makes insert return -1 instead of throwing, so the first track
				// with that id is the one kept.
				db.insert("music", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** The tracks of a set: for -1 all music by title; no other set is stored. */
	public ArrayList<Music> getMusicByPlaylist(MusicSet set) {
		// A set parsed with id 5 gets an empty list, while id -1 gets every stored track ordered
		// by title.
		if (set.getId() != -1) {
			return new ArrayList<Music>();
		}
		return readMusics(db.query("music", COLUMNS, null, null, null, null, "title"));
	}

	/** The track at this path, or null. */
	public Music queryMusicPath(String path) {
		ArrayList<Music> list = readMusics(db.query("music", COLUMNS, "_data = ?", new String[] { path }, null, null, null));
		return list.isEmpty() ? null : list.get(0);
	}

	private static ArrayList<Music> readMusics(Cursor cursor) {
		// The cursor is always closed here, so each caller passes a fresh query and must not touch
		// it afterwards.
		ArrayList<Music> list = new ArrayList<Music>();
		try {
			while (cursor.moveToNext()) {
				list.add(new Music(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

}
