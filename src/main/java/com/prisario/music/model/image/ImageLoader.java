/*
 * Puts artwork into an ImageView with one Runnable that runs twice. loadImage tags the view with
 * the item, shows the placeholder and queues a LoadTask. The task's first run, off the main
 * thread, finds a chosen picture path or decodes the embedded picture, then posts itself back. Its
 * second run, on the main thread, draws the result. Both runs first compare the view's tag with
 * the item.
 */
package com.prisario.music.model.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.ImageView;

import com.lb.library.image.ImageEngine;
import com.lb.library.image.ImageOptions;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.widget.AsyncTaskHelper;

import java.util.List;

/**
 * Shows a song's or a set's artwork in an image view: the chosen picture, else the song's (for a
 * set, its first song's) embedded picture, else the placeholder. The look-up and decoding run off
 * the main thread; the view's tag drops the work for a view reused meanwhile.
 */
public final class ImageLoader {
    /** The size of list-row images, in pixels. */
    public static int defaultSize = 120;

    private ImageLoader() {
    }

    /**
     * Uses defaultSize for both sides, read at call time, so changing it only affects later loads.
     */
    public static void loadImage(ImageView view, Object musicOrSet, int defaultRes) {
        loadImage(view, musicOrSet, defaultSize, defaultSize, defaultRes);
    }

    public static void loadImage(ImageView view, Object musicOrSet, int width, int height, int defaultRes) {
        // The tag must be set before the task is queued: the task's first check compares it with
        // the item and drops the work if another item has been tagged since, e.g. on a recycled
        // list row.
        view.setTag(musicOrSet);
        view.setImageResource(defaultRes);
        AsyncTaskHelper.execute(new LoadTask(view, musicOrSet, width, height, defaultRes));
    }

    /** Finds the artwork in the background, then shows it on the main thread. */
    private static final class LoadTask implements Runnable {
        private final ImageView view;
        private final Object item;
        private final ImageOptions options = new ImageOptions();
        private Bitmap bitmap;

        LoadTask(ImageView view, Object item, int width, int height, int defaultRes) {
            this.view = view;
            this.item = item;
            options.width = width;
            options.height = height;
            options.defaultImage = defaultRes;
        }

        @Override
        public void run() {
            // Checked on both threads; equals, not identity, so an equal item tagged again on the
            // same view still gets the result.
            if (!item.equals(view.getTag())) {
                return;
            }
            // Second run, posted back from the background: a decoded embedded picture wins;
            // otherwise the chosen path goes to ImageEngine with the size and placeholder set in
            // the constructor.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else {
                    ImageEngine.getInstance().display(view, options);
                }
                return;
            }
            MusicLibrary library = MusicLibrary.getInstance();
            Music music;
            if (item instanceof MusicSet) {
                MusicSet set = (MusicSet) item;
                options.path = library.getArtwork(1, set.getId(), set.getName());
                // A set's song list is loaded only when no picture was chosen for the set, and
                // only to take its first song; an empty set leaves music null.
                List<Music> musics = options.path == null ? library.getMusicList(set) : null;
                music = musics == null || musics.isEmpty() ? null : musics.get(0);
            } else {
                music = (Music) item;
                options.path = library.getArtwork(0, music.getId(), "");
            }
            if (options.path == null && music != null) {
                bitmap = decodeEmbedded(music.getPath());
            }
            // With neither a path nor a bitmap nothing is posted, so the placeholder shown in
            // loadImage stays.
            if (options.path != null || bitmap != null) {
                AsyncTaskHelper.post(this);
            }
        }

        /** The song file's embedded picture, sampled down towards the wanted size, or null. */
        private Bitmap decodeEmbedded(String path) {
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(path);
                byte[] data = retriever.getEmbeddedPicture();
                retriever.release();
                if (data == null) {
                    return null;
                }
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                // Sample size comes from the smaller of the two ratios, which keeps both sides at
                // least the wanted size: a 1000×800 picture for 120×120 gives min(8, 6) = 6, and a
                // picture smaller than the target keeps 1.
                opts.inSampleSize = Math.max(1, Math.min(opts.outWidth / options.width, opts.outHeight / options.height));
                opts.inJustDecodeBounds = false;
                return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
