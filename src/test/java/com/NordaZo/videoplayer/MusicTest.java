/*
 * Drives music playback through the app's MusicPlayService and its shared player in MyApplication.
 * A Recorder added to the application's callbacks captures the track, play state and progress the
 * app reports. Tests start playback from a VIEW intent, a widget-style set intent, or direct
 * service calls run by Host.runServices. They move the simulated clock to reach progress ticks and
 * track completion, and they read the private MediaPlayer by reflection to see its real state.
 */
package com.NordaZo.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import com.NordaZo.videoplayer.activity.ActivityMain;
import com.NordaZo.videoplayer.activity.base.BaseFragment;
import com.NordaZo.videoplayer.activity.base.MyApplication;
import com.NordaZo.videoplayer.entity.Music;
import com.NordaZo.videoplayer.entity.MusicSet;
import com.NordaZo.videoplayer.mode.music.MediaStoreMusicManager;
import com.NordaZo.videoplayer.service.MusicPlayService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import video.player.mediaplayer.hdvideoplayer.R;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

	/** A music screen part that records what it is told. */
	public static class Recorder extends BaseFragment {
		Music music;
		boolean playing;
		int progress;

		@Override
		public void onMusicChanged(Music music) {
			this.music = music;
		}

		@Override
		public void onMusicStateChanged(boolean isPlaying) {
			playing = isPlaying;
		}

		@Override
		public void onMusicProgressChanged(int progress) {
			this.progress = progress;
		}
	}

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private MyApplication app;
	private File first;
	private File second;
	private final Recorder recorder = new Recorder();

	@Before
	public void media() throws Exception {
		Host.media(dir.getRoot());
		first = Host.file(dir.getRoot(), "Music/a.mp3");
		second = Host.file(dir.getRoot(), "Music/b.mp3");
		app = (MyApplication) RuntimeEnvironment.getApplication();
		// Registered before any launch, so it hears the very first track change.
		app.callbacks.add(recorder);
	}

	private MediaPlayer player() {
		// Reads the private field "mPlayer" by reflection, so renaming that field breaks these
		// tests.
		return ReflectionHelpers.getField(app.mMusicPlayer, "mPlayer");
	}

	private static void idle(int seconds) {
		// Advances the simulated clock and runs every main-looper task due in that span, such as
		// progress ticks and completion.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private Intent musicSet(String json) {
		// Imitates a widget's intent: the type "music_set" and the set as JSON in "extra_data".
		return new Intent(Intent.ACTION_MAIN).putExtra("extra_type", "music_set").putExtra("extra_data", json);
	}

	@Test
	public void audioFileFromAnotherAppPlaysAmongAllMusicAndGoesOn() throws Exception {
		// Opens b.mp3, the second of the two tracks.
		Host.launch(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(second), "audio/mpeg"));
		assertTrue(player().isPlaying());
		assertEquals(DataSource.toDataSource(second.getPath()), shadowOf(player()).getDataSource());
		assertEquals(second.getPath(), recorder.music.getPath());
		assertTrue(recorder.playing);
		idle(1);
		// One second of playback is reported as 1000 ms of progress.
		assertEquals(1000, recorder.progress);

		// At completion the next track plays; after the last comes the first.
		idle(60);
		assertEquals(first.getPath(), recorder.music.getPath());
		assertEquals(DataSource.toDataSource(first.getPath()), shadowOf(player()).getDataSource());
		assertTrue(player().isPlaying());
	}

	@Test
	public void audioFileTheDatabaseLacksShowsAToast() throws Exception {
		// x.mp3 is never written, so the scan does not know it. The intent also carries no MIME
		// type.
		Host.launch(new Intent(Intent.ACTION_VIEW).setData(Uri.fromFile(new File(dir.getRoot(), "x.mp3"))));
		assertEquals(app.getString(R.string.widget_start_message), ShadowToast.getTextOfLatestToast());
		// Nothing is queued.
		assertNull(app.mMusicPlayer.getMusicQueue().getCurrentMusic());
	}

	@Test
	public void musicSetFromAWidget() throws Exception {
		Host.launch(musicSet("{\"id\":-1,\"name\":\"All\",\"count\":0}"));
		// A count of 0 brings the empty-playlist message, even for set -1, which does have tracks.
		assertEquals(app.getString(R.string.playlist_null_message), ShadowToast.getTextOfLatestToast());
		Host.launch(musicSet("{\"id\":3,\"name\":\"Gone\",\"count\":2}"));
		// Set 3 has no tracks, so the start message shows and nothing plays.
		assertEquals(app.getString(R.string.widget_start_message), ShadowToast.getTextOfLatestToast());
		assertFalse(player().isPlaying());
		Host.launch(musicSet("{\"id\":-1,\"name\":\"All\",\"count\":2}"));
		// With count 2, all music starts at its first track, a.
		assertEquals(first.getPath(), recorder.music.getPath());
		assertTrue(player().isPlaying());
	}

	@Test
	public void trackThatCannotBeOpenedIsToldAsNotPlaying() throws Exception {
		// Any setDataSource on a.mp3 now throws this IOException.
		ShadowMediaPlayer.addException(DataSource.toDataSource(first.getPath()), new IOException("broken"));
		// No launch here: the database is filled directly, then the queue is set and the start
		// action is sent. runServices executes those service intents.
		MediaStoreMusicManager.updateMusicDatabase(app);
		MusicPlayService.changeMusic(app, new MusicSet(-1), null);
		MusicPlayService.doMusicAction(app, "music_action_start");
		Host.runServices();
		assertEquals(first.getPath(), recorder.music.getPath());
		// The failed track stays current but is reported as not playing.
		assertFalse(recorder.playing);
	}

	@Test
	public void exitFinishesTheOpenScreens() {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		app.exit();
		// The open screen is finishing, and every callback, the recorder included, has been
		// removed.
		assertTrue(main.isFinishing());
		assertTrue(app.callbacks.isEmpty());
	}

	@Test
	public void fragmentRegistersIsToldTheTrackAndDetaches() {
		MediaStoreMusicManager.updateMusicDatabase(app);
		// The queue is set before the screen exists, so the fragment can only learn the track when
		// it attaches.
		MusicPlayService.changeMusic(app, new MusicSet(-1), null);
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		Recorder fragment = new Recorder();
		// commitNow attaches synchronously, so its registration and first report can be asserted
		// right away.
		main.getSupportFragmentManager().beginTransaction().add(fragment, "recorder").commitNow();
		assertTrue(app.callbacks.contains(fragment));
		assertEquals(first.getPath(), fragment.music.getPath());
		main.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
		assertFalse(app.callbacks.contains(fragment));
		// After removal the fragment's private child manager, read by reflection, is expected to
		// be null.
		assertNull(ReflectionHelpers.getField(fragment, "mChildFragmentManager"));
	}

	@Test
	public void volumeKeysGoToMusic() {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		// Volume keys are taken (true). Other keys are left to the default handling (false).
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
	}

}
