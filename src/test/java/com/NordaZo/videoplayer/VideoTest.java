/*
 * Exercises video browsing and the floating player. Setup scans three videos, giving Movies with a
 * and b and Camera with c, and launches to the main screen. openMovies taps the Movies row and
 * opens the VideoActivity it requests. play taps a grid cell and runs the VideoPlayService it
 * starts. The service then shows its layout as a window, and the tests check that window through
 * the window manager's shadow. endPlayer tears down the service and resets its static flag after
 * each test.
 */
package com.NordaZo.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.NordaZo.videoplayer.activity.ActivityMain;
import com.NordaZo.videoplayer.activity.VideoActivity;
import com.NordaZo.videoplayer.adapter.VideoAdapter;
import com.NordaZo.videoplayer.entity.Video;
import com.NordaZo.videoplayer.entity.VideoSet;
import com.NordaZo.videoplayer.service.VideoPlayService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import video.player.mediaplayer.hdvideoplayer.R;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private File first;
	private File second;
	private ActivityMain main;

	@Before
	public void media() throws Exception {
		Host.media(dir.getRoot());
		first = Host.file(dir.getRoot(), "Movies/a.mp4");
		second = Host.file(dir.getRoot(), "Movies/b.mp4");
		Host.file(dir.getRoot(), "Camera/c.mp4");
		// 3661000 ms is 1 h 1 min 1 s and 65000 ms is 1 min 5 s. These must be known before the
		// scan, which reads durations through MediaMetadataRetriever.
		ShadowMediaMetadataRetriever.addMetadata(first.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3661000");
		ShadowMediaMetadataRetriever.addMetadata(second.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
		// Launching here means every test starts from a completed scan and the main screen.
		main = Host.launch(new Intent(Intent.ACTION_MAIN));
	}

	@After
	public void endPlayer() {
		// Destroys any player left by the test and clears the static flag, so no window or hidden
		// state carries into the next test.
		if (VideoPlayService.getInstance() != null) {
			VideoPlayService.getInstance().onDestroy();
		}
		VideoPlayService.isHomeBack = false;
	}

	/** Taps the Movies folder on the main screen and opens the screen that asks for. */
	private ActivityController<VideoActivity> openMovies() {
		ListView folders = main.findViewById(R.id.listView);
		// Camera sorts first, so Movies is row 1.
		View row = folders.getAdapter().getView(1, null, folders);
		assertEquals("Movies", ((TextView) row.findViewById(R.id.video_folder_item_name)).getText());
		assertEquals("2", ((TextView) row.findViewById(R.id.video_folder_item_count)).getText());
		// Tap on position 1 with id 1.
		folders.performItemClick(row, 1, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Movies", ((VideoSet) intent.getSerializableExtra("videoSet")).getName());
		// setup takes the screen through create, start and resume, laying out the grid.
		return Robolectric.buildActivity(VideoActivity.class, intent).setup();
	}

	/** Taps a video of the grid and runs the player service it starts. */
	private VideoPlayService play(VideoActivity activity, int position) throws Exception {
		GridView grid = activity.findViewById(R.id.video_gridView);
		// The first cell is visible, so grid child index equals list position here.
		grid.performItemClick(grid.getChildAt(position), position, position);
		// peek leaves the intent queued, so runServices still starts it.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
		assertEquals(position, intent.getIntExtra("position", -1));
		// The whole folder, two videos, goes to the service along with the tapped position.
		assertEquals(2, ((ArrayList<?>) intent.getSerializableExtra("videoList")).size());
		Host.runServices();
		return VideoPlayService.getInstance();
	}

	private static List<View> windows() {
		// The views added through the application's window manager. The floating player's layout
		// appears here while it is shown.
		return ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class)))
				.getViews();
	}

	private static VideoView videoView(VideoPlayService player) {
		return (VideoView) player.mFloatLayout.findViewById(R.id.surfaceView);
	}

	@Test
	public void folderGridShowsItsVideosWithDetailsAndColumns() {
		ActivityController<VideoActivity> controller = openMovies();
		VideoActivity activity = controller.get();
		assertEquals("Movies", ((TextView) activity.findViewById(R.id.video_title_text)).getText());
		GridView grid = activity.findViewById(R.id.video_gridView);
		assertEquals(2, grid.getNumColumns());
		assertEquals(View.GONE, activity.findViewById(R.id.video_empty).getVisibility());
		View item = grid.getChildAt(0);
		assertEquals("a", ((TextView) item.findViewById(R.id.video_item_name)).getText());
		// An hour or more is shown as h:mm:ss. 3661000 ms gives 1:01:01.
		assertEquals("1:01:01", ((TextView) item.findViewById(R.id.video_item_time)).getText());
		// Under an hour is shown as m:ss. 65000 ms gives 1:05.
		assertEquals("1:05", ((TextView) grid.getChildAt(1).findViewById(R.id.video_item_time)).getText());

		item.findViewById(R.id.video_item_menu).performClick();
		VideoAdapter adapter = (VideoAdapter) grid.getAdapter();
		assertTrue(adapter.isDisplayPopupWindow());
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup's text lists the video's details, including its full path.
		assertTrue(((TextView) popup.getContentView()).getText().toString().contains("Path: " + first.getPath()));

		RuntimeEnvironment.setQualifiers("+land");
		// The same activity and grid are checked afterwards, so the rotation is expected to be
		// handled without recreating the screen. The open popup closes, and the grid goes from 2
		// to 3 columns.
		controller.configurationChange();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(adapter.isDisplayPopupWindow());
		assertEquals(3, grid.getNumColumns());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void emptyFolderShowsTheEmptyView() {
		// Folder id 7 has no videos in the database.
		Intent intent = new Intent(main, VideoActivity.class).putExtra("videoSet", new VideoSet(7, "None", 0));
		VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.video_empty).getVisibility());
		// Without a folder the screen shows its placeholder title and an empty grid.
		activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
		// Without a folder in the intent, the screen shows this placeholder title as it is
		// spelled.
		assertEquals("Unknow", ((TextView) activity.findViewById(R.id.video_title_text)).getText());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.video_empty).getVisibility());
	}

	@Test
	public void tapPlaysInTheFloatingPlayerToTheEndAndBackClosesIt() throws Exception {
		VideoActivity activity = openMovies().get();
		VideoPlayService player = play(activity, 0);
		assertTrue(windows().contains(player.mFloatLayout));
		assertEquals("a", ((TextView) player.mFloatLayout.findViewById(R.id.title_name)).getText());
		ShadowVideoView video = shadowOf(videoView(player));
		assertEquals(first.getPath(), video.getVideoPath());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

		// Simulates the end of a.mp4; the next video in the list, b, starts in the same window.
		video.getOnCompletionListener().onCompletion(null);
		assertEquals(second.getPath(), video.getVideoPath());
		assertEquals("b", ((TextView) player.mFloatLayout.findViewById(R.id.title_name)).getText());
		// The end of the last video does not wrap. The window is removed and the service stops
		// itself.
		video.getOnCompletionListener().onCompletion(null);
		assertNull(player.mFloatLayout);
		assertTrue(shadowOf(player).isStoppedBySelf());

		// Back with a window closes the window; back without one leaves the screen.
		player = play(activity, 1);
		View window = player.mFloatLayout;
		// The first back only closes the window, and the screen stays.
		activity.onBackPressed();
		assertNull(player.mFloatLayout);
		assertFalse(windows().contains(window));
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closeControlClosesTheWindow() throws Exception {
		VideoPlayService player = play(openMovies().get(), 1);
		VideoView video = videoView(player);
		// The close control removes the window and stops the video.
		player.mFloatLayout.findViewById(R.id.title_float_close).performClick();
		assertNull(player.mFloatLayout);
		assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
	}

	@Test
	public void screenStopHidesThePlayerAndResumeBringsItBack() throws Exception {
		ActivityController<VideoActivity> controller = openMovies();
		VideoPlayService player = play(controller.get(), 0);
		ShadowVideoView video = shadowOf(videoView(player));
		// Stopping the screen marks it as left, hides the window and pauses the video.
		controller.pause().stop();
		assertTrue(VideoPlayService.isHomeBack);
		assertEquals(View.GONE, player.mFloatLayout.getVisibility());
		assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
		// Coming back clears the mark, shows the window and resumes playback.
		controller.restart().start().resume();
		assertFalse(VideoPlayService.isHomeBack);
		assertEquals(View.VISIBLE, player.mFloatLayout.getVisibility());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}

	@Test
	public void videoFileFromAnotherAppPlaysAlone() throws Exception {
		// b.mp4 from a VIEW intent plays without the rest of its folder.
		Host.launch(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(second), "video/mp4"));
		VideoPlayService player = VideoPlayService.getInstance();
		assertNotNull(player.mFloatLayout);
		assertEquals(second.getPath(), shadowOf(videoView(player)).getVideoPath());
		// A list of one: its end closes the window.
		shadowOf(videoView(player)).getOnCompletionListener().onCompletion(null);
		assertNull(player.mFloatLayout);
	}

	@Test
	public void videoFileTheMediaStoreLacksStartsNothing() throws Exception {
		// x.mp4 is never written, so the provider has no row for it and no player service is
		// started.
		Host.launch(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(dir.getRoot(), "x.mp4")), "video/mp4"));
		assertNull(VideoPlayService.getInstance());
	}

}
