/*
 * Binds a list of Video objects to rows inflated from activity_video_item, reusing convertView
 * when the list hands one back. refreshData swaps in a whole new list and redraws. The single
 * mPopupWindow field always holds the last details popup opened from a row, so
 * isDisplayPopupWindow and closePopupWindow act on that one.
 */
package com.NordaZo.videoplayer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.NordaZo.videoplayer.entity.Video;

import java.util.ArrayList;
import java.util.Locale;

import video.player.mediaplayer.hdvideoplayer.R;

/**
 * The grid of a folder's videos: name and duration; each item's menu control opens a popup with
 * the video's details.
 */
public class VideoAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<Video> mList;
	private PopupWindow mPopupWindow;

	public VideoAdapter(Context context, ArrayList<Video> list, int type) {
		// The list is kept by reference, so changes made to it later show at the next redraw.
		mContext = context;
		mList = list;
	}

	public void refreshData(ArrayList<Video> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Video getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an id names a different video after refreshData reorders the
		// list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_video_item, parent, false);
		}
		final Video video = mList.get(position);
		((TextView) convertView.findViewById(R.id.video_item_name)).setText(video.getName());
		((TextView) convertView.findViewById(R.id.video_item_time)).setText(formatTime(video.getDuration()));
		// The listener is set again on every bind. A recycled row would otherwise open the popup
		// for the video it showed before.
		convertView.findViewById(R.id.video_item_menu).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopupWindow(v, video);
			}

		});
		return convertView;
	}

	/** m:ss, or h:mm:ss from an hour on. */
	private static String formatTime(long duration) {
		// Duration is in milliseconds and is cut to whole seconds. 3,725,400 ms gives 3725 s,
		// shown as 1:02:05; 65,999 ms gives 65 s, shown as 1:05. Below an hour the minutes are not
		// padded, so nine minutes shows as 9:00.
		long seconds = duration / 1000;
		if (seconds >= 3600) {
			return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
		}
		return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
	}

	private void showPopupWindow(View anchor, Video video) {
		// Formatter.formatFileSize turns the byte count into readable units before the three lines
		// are joined.
		TextView details = new TextView(mContext);
		details.setText(mContext.getString(R.string.video_info_name, video.getName()) + "\n"
				+ mContext.getString(R.string.video_info_path, video.getPath()) + "\n"
				+ mContext.getString(R.string.video_info_size, Formatter.formatFileSize(mContext, video.getSize())));
		details.setBackgroundColor(Color.WHITE);
		details.setTextColor(Color.BLACK);
		details.setPadding(24, 24, 24, 24);
		// The popup is created focusable and shown just below the tapped control. Each call
		// replaces mPopupWindow with a new popup.
		mPopupWindow = new PopupWindow(details, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.showAsDropDown(anchor);
	}

	public boolean isDisplayPopupWindow() {
		// Returns false before any popup has ever been opened, as well as after the last one was
		// dismissed.
		return mPopupWindow != null && mPopupWindow.isShowing();
	}

	public void closePopupWindow() {
		mPopupWindow.dismiss();
	}

}
