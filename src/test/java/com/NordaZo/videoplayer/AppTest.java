/*
 * Robolectric tests that boot the app from its manifest. The first checks that MyApplication
 * created its player and preference, that both databases open empty, and that a video view intent
 * resolves to WelcomeActivity. The second checks that resource ids map back to their names and
 * that a string formats its argument. The third leaves the splash at once and confirms that no
 * activity starts afterwards.
 */
package com.NordaZo.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.NordaZo.videoplayer.activity.WelcomeActivity;
import com.NordaZo.videoplayer.activity.base.MyApplication;
import com.NordaZo.videoplayer.mode.music.MusicDBManager;
import com.NordaZo.videoplayer.mode.video.VideoDBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import video.player.mediaplayer.hdvideoplayer.R;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void appStartsFromItsManifestWithItsManagersUp() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		assertNotNull(app.mMusicPlayer);
		// A fresh player has an empty queue, so there is no current track.
		assertNull(app.mMusicPlayer.getMusicQueue().getCurrentMusic());
		assertNotNull(MyApplication.mPreference);
		// Both queries need their databases opened at startup. With nothing stored, there are no
		// folders and no track at that path.
		assertTrue(VideoDBManager.getInstance().getVideoFolders().isEmpty());
		assertNull(MusicDBManager.getInstance().queryMusicPath("/sdcard/none.mp3"));
		// Other apps' files open in the splash.
		ResolveInfo view = app.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW)
				.setDataAndType(Uri.parse("file:///sdcard/a.mp4"), "video/mp4"), 0);
		// This resolution rests on the intent filters the manifest declares for WelcomeActivity.
		assertEquals(WelcomeActivity.class.getName(), view.activityInfo.name);
	}

	@Test
	public void pinnedIdsFromRJavaResolve() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		assertEquals("activity_video", app.getResources().getResourceEntryName(R.layout.activity_video));
		assertEquals("video_gridView", app.getResources().getResourceEntryName(R.id.video_gridView));
		// The name argument is placed after the string's "Name: " prefix.
		assertEquals("Name: a", app.getString(R.string.video_info_name, "a"));
	}

	@Test
	public void splashLeftBeforeItsTwoSecondsOpensNothing() {
		ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
		WelcomeActivity welcome = controller.get();
		welcome.onBackPressed();
		assertTrue(welcome.isFinishing());
		controller.pause().stop().destroy();
		// Advancing the main looper two seconds runs anything the splash had scheduled. Since the
		// splash was left first, nothing may have been started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(welcome).getNextStartedActivity());
	}

}
