/*
 * Checks the media scan and queries against a folder of six files. Two videos sit in Movies, one
 * in Camera, two audio files in Music, and a text file that the provider drops by its extension.
 * Each test reads the results through the app's database managers or its main list, and one test
 * rescans after deleting files.
 */
package com.NordaZo.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.NordaZo.videoplayer.activity.ActivityMain;
import com.NordaZo.videoplayer.entity.MusicSet;
import com.NordaZo.videoplayer.entity.Video;
import com.NordaZo.videoplayer.entity.VideoSet;
import com.NordaZo.videoplayer.mode.VideoManager;
import com.NordaZo.videoplayer.mode.music.MusicDBManager;
import com.NordaZo.videoplayer.mode.video.MediaStoreVideoManager;
import com.NordaZo.videoplayer.mode.video.VideoDBManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import video.player.mediaplayer.hdvideoplayer.R;

@RunWith(RobolectricTestRunner.class)
public class MediaLibraryTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private File movie;
	private File song;

	@Before
	public void media() throws Exception {
		Host.media(dir.getRoot());
		movie = Host.file(dir.getRoot(), "Movies/b.mp4");
		// a.mp4 is written after b.mp4, so any name order the tests see comes from the app or the
		// provider, not from write order.
		Host.file(dir.getRoot(), "Movies/a.mp4");
		Host.file(dir.getRoot(), "Camera/c.3gp");
		song = Host.file(dir.getRoot(), "Music/s.mp3");
		Host.file(dir.getRoot(), "Music/t.ogg");
		Host.file(dir.getRoot(), "Music/notes.txt");
	}

	@Test
	public void splashScanFillsBothDatabasesAndARescanDropsDeletedFiles() throws Exception {
		Host.launch(new Intent(Intent.ACTION_MAIN));
		ArrayList<VideoSet> folders = VideoDBManager.getInstance().getVideoFolders();
		// Camera comes before Movies. Music and the .txt file add no video folder.
		assertEquals(2, folders.size());
		assertEquals("Camera", folders.get(0).getName());
		assertEquals(1, folders.get(0).getCount());
		assertEquals("Movies", folders.get(1).getName());
		assertEquals(2, folders.get(1).getCount());
		ArrayList<Video> movies = VideoDBManager.getInstance().getVideoFolderById(folders.get(1).getId());
		assertEquals(2, movies.size());
		// Within the folder "a" is expected before "b", which is the kept movie's path.
		assertEquals("a", movies.get(0).getName());
		assertEquals(movie.getPath(), movies.get(1).getPath());
		// Set -1 holds s.mp3 and t.ogg. notes.txt has no audio extension and is never reported.
		assertEquals(2, MusicDBManager.getInstance().getMusicByPlaylist(new MusicSet(-1)).size());
		// The title is the file name with its extension cut off, as the provider builds it.
		assertEquals("s", MusicDBManager.getInstance().queryMusicPath(song.getPath()).getTitle());

		movie.delete();
		song.delete();
		// The second launch rescans the folder, and rows for the files now missing must disappear.
		Host.launch(new Intent(Intent.ACTION_MAIN));
		// Camera still sorts first, so Movies stays at index 1 and its count drops from 2 to 1.
		assertEquals(1, VideoDBManager.getInstance().getVideoFolders().get(1).getCount());
		assertEquals(1, MusicDBManager.getInstance().getMusicByPlaylist(new MusicSet(-1)).size());
		assertNull(MusicDBManager.getInstance().queryMusicPath(song.getPath()));
	}

	@Test
	public void openScreenIsToldOnceTheScanEnds() {
		// Built without Host.launch, so no scan has run and the list starts empty.
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		ListView list = main.findViewById(R.id.listView);
		assertEquals(0, list.getCount());
		MediaStoreVideoManager.updateVideoDatabase(RuntimeEnvironment.getApplication());
		// The scan has filled the database, but the list is not told yet.
		assertEquals(0, list.getCount());
		shadowOf(Looper.getMainLooper()).idle();
		// The update reaches the screen as a main-thread post, so it shows only once the looper
		// idles. The 2 is the Camera and Movies folders.
		assertEquals(2, list.getCount());
	}

	@Test
	public void queryVideoByPathFindsOnlyAMediaStorePath() {
		// Works with no scan: the lookup asks the provider with the "_data = ?" selection, and the
		// folder name comes from the bucket's display name.
		Video video = VideoManager.getInstance().queryVideoByPath(RuntimeEnvironment.getApplication(), movie.getPath());
		assertEquals("b", video.getName());
		assertEquals("Movies", video.getFolderName());
		// No file exists at this path, so the provider returns no row and the lookup gives null.
		assertNull(VideoManager.getInstance().queryVideoByPath(RuntimeEnvironment.getApplication(), dir.getRoot() + "/x.mp4"));
	}

	@Test
	public void musicSetJson() {
		MusicSet set = MusicSet.parseJson("{\"id\":-1,\"name\":\"All\",\"count\":3}");
		assertEquals(-1, set.getId());
		assertEquals(3, set.getMusicCount());
		// Malformed JSON gives a set with count 0 rather than an exception.
		assertEquals(0, MusicSet.parseJson("{id:").getMusicCount());
		// Only the set -1, all music, has tracks.
		assertTrue(MusicDBManager.getInstance().getMusicByPlaylist(new MusicSet(4)).isEmpty());
	}

}
