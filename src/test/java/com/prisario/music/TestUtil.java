package com.prisario.music;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.prisario.music.service.MusicPlayService;
import com.prisario.music.widget.AsyncTaskHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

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
        for (int i = 0; i < 3; i++) {
            final CountDownLatch latch = new CountDownLatch(1);
            AsyncTaskHelper.execute(new Runnable() {
                @Override
                public void run() {
                    latch.countDown();
                }
            });
            try {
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
        if (service == null || serviceApp != app) {
            service = Robolectric.buildService(MusicPlayService.class).create();
            serviceApp = app;
        }
        ShadowApplication shadow = shadowOf(app);
        Intent intent;
        while ((intent = shadow.getNextStartedService()) != null) {
            if (MusicPlayService.class.getName().equals(intent.getComponent().getClassName())) {
                service.withIntent(intent).startCommand(0, 0);
                idle();
            }
        }
        idle();
        return service.get();
    }
}
