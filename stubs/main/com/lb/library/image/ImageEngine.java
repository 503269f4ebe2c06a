// Stand-in for the com.lb.library utility SDK, which no registry serves: decodes images off the
// main thread into ImageViews.
package com.lb.library.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageEngine {

    private static ImageEngine instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(2, task -> {
        Thread thread = new Thread(task, "ImageEngine");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageEngine() {
    }

    public static synchronized ImageEngine getInstance() {
        if (instance == null) {
            instance = new ImageEngine();
        }
        return instance;
    }

    /**
     * Shows the default image, then the decoded one. The view's tag holds the path, so a result
     * that arrives after the view was reused for another path is dropped.
     */
    public void display(ImageView view, ImageOptions options) {
        String path = options.path;
        view.setTag(path);
        if (options.defaultImage != 0) {
            view.setImageResource(options.defaultImage);
        } else {
            view.setImageDrawable(null);
        }
        if (path == null) {
            return;
        }
        Context context = view.getContext().getApplicationContext();
        executor.execute(() -> {
            Bitmap bitmap = decode(context, options);
            if (bitmap != null) {
                mainHandler.post(() -> {
                    if (path.equals(view.getTag())) {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private static Bitmap decode(Context context, ImageOptions options) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            try (InputStream in = open(context, options)) {
                BitmapFactory.decodeStream(in, null, opts);
            }
            int sample = 1;
            while (options.width > 0 && options.height > 0
                    && opts.outWidth / (sample * 2) >= options.width
                    && opts.outHeight / (sample * 2) >= options.height) {
                sample *= 2;
            }
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sample;
            opts.inPreferredConfig = options.config;
            try (InputStream in = open(context, options)) {
                return BitmapFactory.decodeStream(in, null, opts);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static InputStream open(Context context, ImageOptions options) throws IOException {
        if ("assets".equals(options.scheme)) {
            return context.getAssets().open(options.path);
        }
        String path = options.path;
        return new FileInputStream(path.startsWith("file://") ? path.substring(7) : path);
    }
}
