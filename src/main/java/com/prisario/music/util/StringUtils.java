/*
 * Static helpers: a blank-text test, turning a picked uri into a file path through the content
 * resolver, and setting a media-store song as the default ringtone. Each resolver or ringtone step
 * catches its exceptions and reports them as null or false.
 */
package com.prisario.music.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;

/** Small helpers for text, picked files and the ringtone. */
public final class StringUtils {
    private StringUtils() {
    }

    /** True for null, empty or blank text. */
    public static boolean isEmpty(String text) {
        // The trim makes whitespace-only text such as "  " count as empty.
        return text == null || text.trim().length() == 0;
    }

    /** The file path of a picked content or file uri, or null. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Any other scheme is asked for its DATA column; no row, a null cursor or an exception
            // all give null, and the finally block closes the cursor on every path.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Makes the song with that media-store id the phone's ringtone; true on success. */
    public static boolean setRingtone(Context context, int musicId) {
        try {
            // From API 23, writing system settings needs the user's grant, which
            // Settings.System.canWrite checks.
            if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(context)) {
                return false;
            }
            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, musicId);
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
            // Reads the ringtone back, so success means the setting actually holds this uri.
            return uri.equals(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE));
        } catch (Exception e) {
            return false;
        }
    }
}
