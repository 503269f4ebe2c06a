// Stand-in for the com.lb.library utility SDK, which no registry serves: what ImageEngine loads.
package com.lb.library.image;

import android.graphics.Bitmap;

public class ImageOptions {

    /** A file path, or an asset path when scheme is "assets". */
    public String path;
    /** Size in pixels the image is sampled down towards; 0 keeps the full size. */
    public int width;
    public int height;
    public Bitmap.Config config = Bitmap.Config.ARGB_8888;
    /** "assets" or "file". */
    public String scheme = "file";
    /** Drawable shown while loading and when decoding fails; 0 for none. */
    public int defaultImage;
}
