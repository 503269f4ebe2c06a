package com.prisario.music.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.prisario.music.util.AppSettings;

/** Shows the current lyric line in a small window over other apps while the setting is on. */
public class DeskLrcService extends Service {

    /** Starts or stops the service as the desktop-lyrics setting says. */
    public static void refresh(Context context) {
        Intent intent = new Intent(context, DeskLrcService.class);
        if (AppSettings.getInstance().isDeskLrcShown()) {
            context.startService(intent);
        } else {
            context.stopService(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    // TODO(nowplaying)
}
