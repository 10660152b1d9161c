/*
 * Immutable record of one MediaStore video row: id, title, file path, duration in milliseconds,
 * size in bytes, and the bucket id and name of its folder. It is Serializable so whole lists can
 * travel as intent extras to the floating player.
 */
package com.NordaZo.videoplayer.entity;

import java.io.Serializable;

/**
 * One video of the MediaStore, with its folder (bucket).
 */
public class Video implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String path;
	private long duration;
	private long size;
	private int folderId;
	private String folderName;

	public Video(int id, String name, String path, long duration, long size, int folderId, String folderName) {
		this.id = id;
		this.name = name;
		this.path = path;
		this.duration = duration;
		this.size = size;
		this.folderId = folderId;
		this.folderName = folderName;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public long getDuration() {
		return duration;
	}

	public long getSize() {
		return size;
	}

	public int getFolderId() {
		return folderId;
	}

	public String getFolderName() {
		return folderName;
	}

}
