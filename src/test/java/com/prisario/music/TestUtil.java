/*
 * Test helpers that drive the app's asynchronous parts to completion: the single background
 * worker, the main looper, and the play service commands queued by the app. The service controller
 * is kept in static fields and is rebuilt only when the application instance changes.
 */
package com.prisario.music;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.prisario.music.activity.ScanMusicActivity;
import com.prisario.music.entity.Music;
import com.prisario.music.model.library.MusicLibrary;
import com.prisario.stub.MediaStoreStub;
import com.style.musicpro.playerpro.music.musicstare.R;

import com.prisario.music.service.MusicPlayService;
import com.prisario.music.widget.AsyncTaskHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** The host's part in tests: background work, the main thread and the started service. */
public final class TestUtil {
    private static ServiceController<MusicPlayService> service;
    private static Application serviceApp;

    private TestUtil() {
    }

    /** Lets background loads and saves finish and the main thread run what they posted. */
    public static void idle() {
        // Three rounds are run because a delivered result may queue new background work, which may
        // post again. Each extra round covers one more such step.
        for (int i = 0; i < 3; i++) {
            final CountDownLatch latch = new CountDownLatch(1);
            // The worker runs one task at a time, so once this no-op has run, every task submitted
            // before it has finished.
            AsyncTaskHelper.execute(new Runnable() {
                @Override
                public void run() {
                    latch.countDown();
                }
            });
            try {
                // The timeout result is ignored. After 10 seconds the main looper is idled anyway,
                // whether the worker has caught up or not.
                latch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the commands sent to MusicPlayService, as Android would, then idles. */
    public static MusicPlayService runService() {
        Application app = RuntimeEnvironment.getApplication();
        // A new application means a new test environment, so a controller created for an earlier
        // test is not reused.
        if (service == null || serviceApp != app) {
            service = Robolectric.buildService(MusicPlayService.class).create();
            serviceApp = app;
        }
        ShadowApplication shadow = shadowOf(app);
        Intent intent;
        // Started-service intents are drained in order. Those for other components are taken off
        // the queue and skipped.
        while ((intent = shadow.getNextStartedService()) != null) {
            if (MusicPlayService.class.getName().equals(intent.getComponent().getClassName())) {
                service.withIntent(intent).startCommand(0, 0);
                // Idling after each command lets the work it starts settle before the next command
                // is delivered.
                idle();
            }
        }
        idle();
        return service.get();
    }

    /**
     * Writes four songs (Anna's "Morning" and "Noon" in folder Album One, Ben's "Evening" and
     * "Night" in Album Two), installs the media store over them and scans them into the library
     * through ScanMusicActivity. Returns all songs in title order.
     */
    public static List<Music> scanSongs(File folder) {
        MediaStoreStub.writeSampleWav(new File(folder, "Album One/Anna - Morning.wav"), 3000);
        MediaStoreStub.writeSampleWav(new File(folder, "Album One/Anna - Noon.wav"), 3000);
        MediaStoreStub.writeSampleWav(new File(folder, "Album Two/Ben - Evening.wav"), 4000);
        MediaStoreStub.writeSampleWav(new File(folder, "Album Two/Ben - Night.wav"), 4000);
        return scan(folder);
    }

    /** Installs the media store over a folder and scans it through ScanMusicActivity. */
    public static List<Music> scan(File folder) {
        MediaStoreStub.install(folder);
        ScanMusicActivity activity = Robolectric.buildActivity(ScanMusicActivity.class).setup().get();
        TextView button = (TextView) activity.findViewById(R.id.scan_button);
        long end = System.currentTimeMillis() + 10000;
        // Polls until the scan button shows the done text, or for at most 10 seconds. Each pass
        // runs the main looper, and Thread.yield lets the scanning worker progress.
        while (!activity.getString(R.string.scan_done).contentEquals(button.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // Delivers the service commands the scan queued before the library is read.
        runService();
        return MusicLibrary.getInstance().getAllMusic();
    }
}
