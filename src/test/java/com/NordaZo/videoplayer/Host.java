/*
 * Builds the simulated device for the tests and the start run: one folder of media files behind
 * the MediaStore provider, a fixed playing time for every MediaPlayer source, and a launch that
 * drives the app from its splash to its main screen. media must run before launch, so the provider
 * is registered when the splash's scan queries it. launch waits for the scan thread, advances the
 * main looper, and then drains the started-service queue through runServices. Only after that does
 * it build ActivityMain from the intent the splash sent.
 */
package com.NordaZo.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.NordaZo.videoplayer.activity.ActivityMain;
import com.NordaZo.videoplayer.activity.WelcomeActivity;
import com.NordaZo.videoplayer.activity.base.MyApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import device.MediaStoreProvider;

/**
 * The host's part, for the start and the tests: the device's media, the launcher, and the system
 * that runs the services the app starts.
 */
public class Host {

	/** Registers the MediaStore stand-in on this folder; every media file plays for 60 s. */
	public static void media(File dir) {
		// setupContentProvider returns the created provider, so the folder is set on that very
		// instance. The provider lists the folder on every query, so files written after this call
		// still show up.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media").dir = dir;
		// The second argument is the preparation delay, so every source is ready at once and
		// completes 60000 ms after it starts.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/** Makes a media file of some bytes under the folder. */
	public static File file(File dir, String name) throws IOException {
		File file = new File(dir, name);
		// Creates subfolders such as "Movies", whose name the provider reports as the file's
		// bucket.
		file.getParentFile().mkdirs();
		// The bytes are all zero. Only the file's existence, name, path and size reach the
		// provider.
		Files.write(file.toPath(), new byte[1000]);
		return file;
	}

	/**
	 * Starts the splash in a new process with this intent, waits for its scan, lets its 2 s pass,
	 * runs the services it started and opens the screen it asked for.
	 */
	public static ActivityMain launch(Intent intent) throws Exception {
		// Cleared so that each launch takes the path of a freshly started process, even when a
		// test launches twice.
		MyApplication.hasStarted = false;
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
		// Blocks until the scan thread ends. If no thread of that name is alive, because the scan
		// already finished or never started, nothing is joined.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("updateDatabase")) {
				thread.join();
			}
		}
		// Runs every main-looper task due within the splash's 2 s, including the step that starts
		// the next screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Services run before ActivityMain is built, so the main screen sees whatever they set up.
		runServices();
		return Robolectric.buildActivity(ActivityMain.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
	}

	/** Runs each service the app started, and ends it once it stops itself. */
	@SuppressWarnings("unchecked")
	public static void runServices() throws Exception {
		Intent intent;
		// The queue is read again on each pass, so a service started by another service's
		// startCommand is also run.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			// Flags 0 and start id 1.
			ServiceController<? extends Service> service = Robolectric.buildService(type, intent).create().startCommand(0, 1);
			// A service that has not stopped itself stays created, so tests can still reach it
			// through its getInstance.
			if (shadowOf(service.get()).isStoppedBySelf()) {
				service.destroy();
			}
		}
		// Delivers the main-looper posts the services queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

}
