/*
 * Runs a floating lyric line over other apps as a started service. onCreate checks the overlay
 * permission, adds a non-interactive LrcView to the window manager and registers with
 * MyApplication's listeners; onDestroy undoes both. In between, a song change reloads the lyrics,
 * the play state shows or hides the line, and each progress report moves it to the player's
 * position.
 */
package com.prisario.music.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.base.PlayerStateListener;
import com.prisario.music.entity.Music;
import com.prisario.music.model.lrc.LrcLoader;
import com.prisario.music.model.lrc.LrcView;
import com.prisario.music.util.AppSettings;

/**
 * Shows the current lyric line in a small window over other apps while the setting is on and a
 * song plays. Without the permission to draw over apps it opens that setting and stops.
 */
public class DeskLrcService extends Service implements PlayerStateListener {
    private LrcView lrcView;

    /** Starts or stops the service as the desktop-lyrics setting says. */
    public static void refresh(Context context) {
        Intent intent = new Intent(context, DeskLrcService.class);
        // Starting a service that is already running only calls onStartCommand again, so only one
        // window is added.
        if (AppSettings.getInstance().isDeskLrcShown()) {
            context.startService(intent);
        } else {
            context.stopService(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From API 23 the overlay permission is granted in system settings; this opens that page
        // for this package and ends, leaving lrcView null.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            stopSelf();
            return;
        }
        lrcView = new LrcView(this, null);
        lrcView.setBackgroundColor(0x66000000);
        // Reads the skin at creation only, so a later skin change shows after the service
        // restarts.
        lrcView.setHighlightColor(MyApplication.instance.skinTheme.themeColor);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        // Places the line one eighth of the screen height below the top, which is 240 px on a
        // screen 1920 px tall.
        params.y = getResources().getDisplayMetrics().heightPixels / 8;
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(lrcView, params);
        MyApplication.instance.listeners.add(this);
        // Listeners only hear changes, so the current song and state are pushed once by hand after
        // registering.
        onCurrentMusicChanged(MyApplication.instance.getPlayQueue().getCurrentMusic());
        onPlayingChanged(MyApplication.instance.getPlayer().isPlaying());
    }

    @Override
    public void onDestroy() {
        // lrcView is null when onCreate stopped for the missing permission, and in that case
        // neither the listener nor the window was added.
        if (lrcView != null) {
            MyApplication.instance.listeners.remove(this);
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(lrcView);
        }
        super.onDestroy();
    }

    @Override
    public void onCurrentMusicChanged(Music music) {
        LrcLoader.load(music, lrcView);
    }

    @Override
    public void onPlayingChanged(boolean playing) {
        // GONE while paused or stopped, so the window takes no space.
        lrcView.setVisibility(playing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onProgressChanged() {
        // Runs on each progress report: every half-second tick while playing, and after each seek.
        lrcView.seekTo(MyApplication.instance.getPlayer().getCurrentPosition());
    }

    @Override
    public void onPlayModeChanged(int mode) {
    }

    @Override
    public void onPlaylistChanged() {
    }

    @Override
    public void onMusicListChanged() {
    }

    @Override
    public void onServiceConnected() {
    }

    @Override
    public void updateModeAndTitle() {
    }
}
