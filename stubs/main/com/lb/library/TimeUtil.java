// Stand-in for the com.lb.library utility SDK, which no registry serves: play time labels.
package com.lb.library;

import java.util.Locale;

public final class TimeUtil {

    private TimeUtil() {
    }

    /** Formats milliseconds as "mm:ss", or "h:mm:ss" from one hour on; negatives count as 0. */
    public static String formatTime(long ms) {
        long seconds = Math.max(ms, 0) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
