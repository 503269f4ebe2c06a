package com.prisario.music.model.image;

import android.widget.ImageView;

/** Shows a song's or a set's artwork in an image view. */
public final class ImageLoader {
    /** The size of list-row images, in pixels. */
    public static int defaultSize = 120;

    private ImageLoader() {
    }

    public static void loadImage(ImageView view, Object musicOrSet, int defaultRes) {
        loadImage(view, musicOrSet, defaultSize, defaultSize, defaultRes);
    }

    public static void loadImage(ImageView view, Object musicOrSet, int width, int height, int defaultRes) {
        // TODO(lists)
        view.setTag(musicOrSet);
        view.setImageResource(defaultRes);
    }
}
