/*
 * Shows the videos of one VideoSet, passed as the serializable "videoSet" intent extra, in a grid
 * whose column count depends on device type and orientation. onCreate builds the grid over mList
 * and loads it through onVideoListChanged. BaseVideoActivity registers that same method with
 * VideoManager, so later list changes refill the same list. Tapping a cell hands the whole list
 * and the tapped position to VideoServiceUtil.startVideo. Home, Back and resume each act on
 * VideoPlayService's window state.
 */
package com.NordaZo.videoplayer.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.NordaZo.videoplayer.activity.base.BaseVideoActivity;
import com.NordaZo.videoplayer.adapter.VideoAdapter;
import com.NordaZo.videoplayer.entity.Video;
import com.NordaZo.videoplayer.entity.VideoSet;
import com.NordaZo.videoplayer.mode.video.VideoDBManager;
import com.NordaZo.videoplayer.service.VideoPlayService;
import com.NordaZo.videoplayer.util.Util;
import com.NordaZo.videoplayer.util.VideoServiceUtil;

import java.util.ArrayList;

import video.player.mediaplayer.hdvideoplayer.R;

public class VideoActivity extends BaseVideoActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Null when the intent has no "videoSet" extra; the title then reads "Unknow" and the grid
	 * stays on its empty view.
	 */
	private VideoSet set;
	/**
	 * The one list shared by the adapter and startVideo; it is refilled in place, never replaced.
	 */
	private ArrayList<Video> mList = new ArrayList<Video>();
	private VideoAdapter mAdapter;
	private GridView mGridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		set = (VideoSet) getIntent().getSerializableExtra("videoSet");
		findViewById(R.id.video_back).setOnClickListener(this);
		((TextView) findViewById(R.id.video_title_text)).setText(set != null ? set.getName() : "Unknow");
		mGridView = findViewById(R.id.video_gridView);
		mGridView.setEmptyView(findViewById(R.id.video_empty));
		mGridView.setOnItemClickListener(this);
		// Needs mGridView, so it must follow the findViewById above.
		setNumColumns();
		
		mAdapter = new VideoAdapter(this, mList, 1);
		
		mGridView.setAdapter(mAdapter);
		// Must run after mAdapter is created, because onVideoListChanged calls
		// mAdapter.refreshData.
		onVideoListChanged();
	}
	
	/**
	 * Tablets get 3 columns in any orientation; other devices get 3 when Util.isOrientation is
	 * true and 2 otherwise.
	 */
	private void setNumColumns() {
		if (Util.isTablet(this))
		{
			mGridView.setNumColumns(3);
		}
		else if(Util.isOrientation(this))
		{
			mGridView.setNumColumns(3);
		}
		else 
		{
			mGridView.setNumColumns(2);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// An open adapter popup is closed before the column count is recomputed for the new
		// configuration.
		if (mAdapter.isDisplayPopupWindow())
		{
			mAdapter.closePopupWindow();
		}
		setNumColumns();
	}
	
	@Override
	public void onVideoListChanged() {
		// A null result, as without a VideoSet, leaves the grid as it is; a non-null list replaces
		// the contents of mList.
		ArrayList<Video> list = set == null ? null : VideoDBManager.getInstance().getVideoFolderById(set.getId());
		if (list != null)
		{
			mList.clear();
			mList.addAll(list);
			mAdapter.refreshData(mList);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.video_back)
		{
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes mList, the same list the adapter shows, so cell 4 starts the fifth
		// video with the rest of the list queued.
		VideoServiceUtil.startVideo(this, mList, position, 1);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode)
		{
		// The player window is closed, but the key is still passed to super rather than consumed.
		case KeyEvent.KEYCODE_HOME:
			VideoPlayService.getInstance().closeWindow();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// VideoServiceUtil.reStart runs only while the static VideoPlayService.isHomeBack flag is
		// set.
		if (VideoPlayService.isHomeBack)
		{
			VideoServiceUtil.reStart();
		}
	}

	@Override
	public void onBackPressed() {
		// Back finishes only when there is no service or no floating layout; otherwise the first
		// Back just closes the window and the screen stays.
		if (VideoPlayService.getInstance() == null || VideoPlayService.getInstance().mFloatLayout == null)
		{
			finish();
		}
		else
		{
			VideoPlayService.getInstance().closeWindow();
		}
	}
	
}
