/*
 * Immutable value for one track, holding its MediaStore id, title and file path, set once in the
 * constructor.
 */
package com.NordaZo.videoplayer.entity;

/**
 * One music track of the MediaStore.
 */
public class Music {

	private int id;
	private String title;
	private String path;

	public Music(int id, String title, String path) {
		this.id = id;
		this.title = title;
		this.path = path;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPath() {
		return path;
	}

}
