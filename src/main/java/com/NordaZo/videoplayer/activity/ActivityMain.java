/*
 * Fills a list from the video database and keeps it current. On creation it registers with
 * VideoManager and fills the list once at once. Each later onVideoListChanged, which VideoManager
 * runs on the main thread, clears the adapter and refills it. A tapped row's VideoSet goes to
 * VideoActivity as the serializable extra "videoSet". onDestroy unregisters, so the manager no
 * longer calls into a dead activity.
 */
package com.NordaZo.videoplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.NordaZo.videoplayer.activity.base.BaseActivity;
import com.NordaZo.videoplayer.activity.base.VideoCallBack;
import com.NordaZo.videoplayer.entity.VideoSet;
import com.NordaZo.videoplayer.mode.VideoManager;
import com.NordaZo.videoplayer.mode.video.VideoDBManager;

import video.player.mediaplayer.hdvideoplayer.R;

/**
 * Main screen: the video folders, each opening VideoActivity with its VideoSet.
 */
public class ActivityMain extends BaseActivity implements VideoCallBack, AdapterView.OnItemClickListener {

	private ArrayAdapter<VideoSet> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Before getView runs, super.getView has already written the item's toString into
		// video_folder_item_name. The name and count then overwrite it, so VideoSet needs no
		// toString of its own.
		mAdapter = new ArrayAdapter<VideoSet>(this, R.layout.activity_video_folder_item, R.id.video_folder_item_name) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				VideoSet set = getItem(position);
				((TextView) view.findViewById(R.id.video_folder_item_name)).setText(set.getName());
				((TextView) view.findViewById(R.id.video_folder_item_count)).setText(String.valueOf(set.getCount()));
				return view;
			}

		};
		ListView listView = findViewById(R.id.listView);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		// Registering before the first fill means any change posted from now on also refreshes
		// this list. The direct call below covers whatever the database already holds.
		VideoManager.getInstance().addVideoCallBack(this);
		onVideoListChanged();
	}

	@Override
	protected void onDestroy() {
		VideoManager.getInstance().removeVideoCallBack(this);
		super.onDestroy();
	}

	@Override
	public void onVideoListChanged() {
		// Clearing first keeps every folder from appearing twice when the list is refilled.
		mAdapter.clear();
		mAdapter.addAll(VideoDBManager.getInstance().getVideoFolders());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(new Intent(this, VideoActivity.class).putExtra("videoSet", mAdapter.getItem(position)));
	}

}
