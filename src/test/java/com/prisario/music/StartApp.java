/*
 * Prepares a folder of audio files and installs the media store over it. Then it starts
 * MainActivity, lays out its window at a fixed phone size, lists the visible texts and renders the
 * screen to a PNG. The folder is either the one given by the system property or a sample folder.
 * Nothing here asserts anything; the output is the printed list and the saved image.
 */
package com.prisario.music;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.stub.MediaStoreStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part of starting the app. It installs the media-store stand-in over
 * the folder named by -Dmusic.dir (or a few sample files it writes), launches MainActivity from
 * the launcher, prints what the main screen shows and saves it as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String dir = System.getProperty("music.dir");
        File folder = dir != null ? new File(dir) : new File("target/sample-music");
        // Sample files are written only when no folder is given, so a folder named on the command
        // line is never written to.
        if (dir == null) {
            MediaStoreStub.writeSampleWav(new File(folder, "Anna - Morning.wav"), 3000);
            MediaStoreStub.writeSampleWav(new File(folder, "Ben - Evening.wav"), 4000);
        }
        System.out.println("Media store: " + MediaStoreStub.install(folder).size() + " audio files in " + folder);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pause gives background loads started during setup time to finish before the main
        // looper runs the results they posted. This single pass does not wait for work that is
        // queued afterwards.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Nothing lays out the decor view on its own here, so it is measured exactly at 1080 by
        // 1920 and laid out before it is printed and drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("Main screen shows:");
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // With native graphics mode the draw call renders real pixels into the bitmap, which is
        // then written out at full PNG quality.
        root.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first and prints non-empty texts in child order. A view that is not
     * shown prunes its whole subtree.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
