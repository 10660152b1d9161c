/*
 * Runs the app once against a real folder, named by the media.dir system property, and prints what
 * it reached. It prints the screen, each video folder and its count, the floating video player's
 * title and path, the current music track and whether it plays, and the latest toast. Each line is
 * printed only when that thing exists.
 */
package com.NordaZo.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.NordaZo.videoplayer.activity.ActivityMain;
import com.NordaZo.videoplayer.activity.base.MyApplication;
import com.NordaZo.videoplayer.entity.Music;
import com.NordaZo.videoplayer.entity.VideoSet;
import com.NordaZo.videoplayer.service.VideoPlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import video.player.mediaplayer.hdvideoplayer.R;

/**
 * The start (see README): the app on the media of -Dmedia.dir, launched as the launcher does, or
 * with a VIEW intent for -Dview.file of MIME type -Dview.type; prints what it reached.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// Without media.dir the working directory is scanned. The path is made absolute so the
		// paths the provider reports are absolute too.
		Host.media(new File(System.getProperty("media.dir", ".")).getAbsoluteFile());
		String file = System.getProperty("view.file");
		// Without view.file this is a launcher start. With it, a VIEW intent on that file; if
		// view.type is unset, the intent gets no type.
		Intent intent = file == null ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				: new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(file).getAbsoluteFile()),
						System.getProperty("view.type"));
		ActivityMain main = Host.launch(intent);
		System.out.println("Screen: " + main.getClass().getSimpleName());
		ListView folders = main.findViewById(R.id.listView);
		for (int i = 0; i < folders.getCount(); i++) {
			// The main list's items are video folders.
			VideoSet set = (VideoSet) folders.getItemAtPosition(i);
			System.out.println("Folder: " + set.getName() + " (" + set.getCount() + " videos)");
		}
		VideoPlayService player = VideoPlayService.getInstance();
		// There is no instance unless a video was started. The layout is null once the floating
		// window has closed.
		if (player != null && player.mFloatLayout != null) {
			System.out.println("Video playing: " + ((TextView) player.mFloatLayout.findViewById(R.id.title_name)).getText()
					+ " = " + shadowOf((VideoView) player.mFloatLayout.findViewById(R.id.surfaceView)).getVideoPath());
		}
		// Null when nothing is queued, and then no music line is printed.
		Music music = ((MyApplication) main.getApplication()).mMusicPlayer.getMusicQueue().getCurrentMusic();
		if (music != null) {
			// The private "mPlayer" field, read by reflection, decides between "playing" and
			// "queued".
			MediaPlayer musicPlayer = ReflectionHelpers.getField(((MyApplication) main.getApplication()).mMusicPlayer, "mPlayer");
			System.out.println("Music " + (musicPlayer.isPlaying() ? "playing: " : "queued: ") + music.getTitle() + " = " + music.getPath());
		}
		// The latest toast shown during this run, if any.
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

}
