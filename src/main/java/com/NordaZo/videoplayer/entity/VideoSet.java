/*
 * Immutable folder summary built from the video database's grouped query. It is Serializable so
 * ActivityMain can pass it to VideoActivity as an extra.
 */
package com.NordaZo.videoplayer.entity;

import java.io.Serializable;

/**
 * One video folder: a MediaStore bucket and how many videos it holds.
 */
public class VideoSet implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private int count;

	public VideoSet(int id, String name, int count) {
		this.id = id;
		this.name = name;
		this.count = count;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

}
