/*
 * Deletes a song's file, then its media-store row, and reports success as 1 or failure as 2;
 * errors from the media-store delete are printed and ignored.
 */
package com.prisario.music.util;

import android.content.Context;
import android.provider.MediaStore;

import java.io.File;

/** Deletes a song's file. */
public final class MusicFileHelper {
    private MusicFileHelper() {
    }

    /** 1 when the file is deleted (and gone from the media store), 2 when it could not be. */
    public static int deleteMusicFile(Context context, String path) {
        File file = new File(path);
        // A failed delete counts as failure only while the file still exists, so a path that was
        // already gone returns 1.
        if (!file.delete() && file.exists()) {
            return 2;
        }
        try {
            context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.MediaColumns.DATA + " = ?", new String[]{path});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }
}
