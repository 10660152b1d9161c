/*
 * Holds a set id and a track count. Only parseJson ever sets the count.
 */
package com.NordaZo.videoplayer.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A set of music tracks; id -1 stands for all music.
 */
public class MusicSet {

	private int id;
	private int musicCount;

	public MusicSet(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public int getMusicCount() {
		return musicCount;
	}

	/** Reads the set a widget sends: {"id":..,"name":..,"count":..}; JSON that does not parse gives a set with no music. */
	public static MusicSet parseJson(String json) {
		try {
			JSONObject object = new JSONObject(json);
			// Only "id" is required: a missing "id" throws and falls to the catch. A missing
			// "count" becomes 0 through optInt.
			MusicSet set = new MusicSet(object.getInt("id"));
			set.musicCount = object.optInt("count");
			return set;
		} catch (JSONException e) {
			// MusicDBManager.getMusicByPlaylist answers id 0 with an empty list.
			return new MusicSet(0);
		}
	}

}
