/*
 * Ordered copy of the tracks given to setMusics, plus an index into them. next advances the index
 * with wrap-around, and getCurrentMusic reads it.
 */
package com.NordaZo.videoplayer.mode.music;

import com.NordaZo.videoplayer.entity.Music;

import java.util.ArrayList;
import java.util.List;

/**
 * The queued tracks and the current one.
 */
public class MusicQueue {

	private final List<Music> musics = new ArrayList<Music>();
	private int position;

	/** The current track, or null when nothing is queued. */
	public Music getCurrentMusic() {
		return musics.isEmpty() ? null : musics.get(position);
	}

	/** Queues these tracks with the one at position current. */
	public void setMusics(List<Music> list, int position) {
		musics.clear();
		musics.addAll(list);
		// position is not checked: when the list is not empty it must lie between 0 and the list
		// size minus one.
		this.position = position;
	}

	/** Moves to the next track; after the last comes the first. */
	public void next() {
		if (!musics.isEmpty()) {
			// With 3 tracks, position 2 moves to 0.
			position = (position + 1) % musics.size();
		}
	}

}
