/*
 * Each activity adds itself to MyApplication's activity and listener lists on creation and removes
 * itself on destroy, so player events reach it while it lives. Each event is passed to every
 * BaseFragment found by walking the fragment managers recursively, counting only fragments that
 * are added and have a view. From API 19 the window gets a translucent status bar, and
 * setActionBarHeight makes room for it in a title bar.
 */
package com.prisario.music.activity.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.prisario.music.entity.Music;
import com.prisario.music.model.skin.SkinTheme;
import com.lb.library.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen: it shows the skin behind its content and hands the player's events and
 * skin changes on to its BaseFragments, nested ones included.
 */
public class BaseActivity extends FragmentActivity implements PlayerStateListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        MyApplication.instance.activities.add(this);
        MyApplication.instance.listeners.add(this);
        applyWindowSkin();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fragments' views exist now; they show the song already playing.
        onCurrentMusicChanged(MyApplication.instance.getPlayQueue().getCurrentMusic());
    }

    @Override
    protected void onDestroy() {
        MyApplication.instance.listeners.remove(this);
        MyApplication.instance.activities.remove(this);
        super.onDestroy();
    }

    /** Gives a title bar the bar height below the status bar. */
    public void setActionBarHeight(View titleBar) {
        int statusBar = 0;
        if (Build.VERSION.SDK_INT >= 19) {
            // Looks up the platform's status bar height; if the resource is missing, the result is
            // 0 and no extra space is added.
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBar = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        }
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        // A view with no layout params yet gets only the top padding.
        if (params != null) {
            // The height is 48dp plus the status bar. For example, if 48dp is 96px and the status
            // bar is 48px, the bar is 144px tall and its top 48px is padding.
            params.height = DensityUtil.dp2px(this, 48) + statusBar;
            titleBar.setLayoutParams(params);
        }
        titleBar.setPadding(titleBar.getPaddingLeft(), statusBar, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }

    private void applyWindowSkin() {
        SkinTheme skin = MyApplication.instance.skinTheme;
        // A skin without a background drawable falls back to a plain light grey colour.
        getWindow().setBackgroundDrawable(skin.background != null ? skin.background : new ColorDrawable(0xfff1f1f1));
    }

    /** Called when the skin changed: the window and every fragment apply the new skin. */
    public void applySkin() {
        applyWindowSkin();
        for (BaseFragment fragment : getBaseFragments()) {
            fragment.applySkin();
        }
    }

    /** The lyrics of a song changed. */
    public void refreshLrc() {
        for (BaseFragment fragment : getBaseFragments()) {
            fragment.refreshLrc();
        }
    }

    /** The BaseFragments whose views exist, nested ones included. */
    protected List<BaseFragment> getBaseFragments() {
        List<BaseFragment> result = new ArrayList<BaseFragment>();
        collect(getSupportFragmentManager(), result);
        return result;
    }

    private static void collect(FragmentManager manager, List<BaseFragment> result) {
        List<Fragment> fragments = manager.getFragments();
        // The list may be null and may hold null entries; both are skipped.
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded() && fragment.getView() != null) {
                if (fragment instanceof BaseFragment) {
                    result.add((BaseFragment) fragment);
                }
                // Children are searched for every added fragment that has a view, BaseFragment or
                // not, so a plain container fragment doesn't hide the BaseFragments inside it.
                collect(fragment.getChildFragmentManager(), result);
            }
        }
    }

    @Override
    public void onCurrentMusicChanged(Music music) {
        for (BaseFragment fragment : getBaseFragments()) {
            fragment.onMusicChanged(music);
        }
    }

    @Override
    public void onPlayModeChanged(int mode) {
    }

    @Override
    public void onPlayingChanged(boolean playing) {
        for (BaseFragment fragment : getBaseFragments()) {
            fragment.setPlaying(playing);
        }
    }

    @Override
    public void onPlaylistChanged() {
        // A playlist change and a library change both make every fragment reload its data.
        for (BaseFragment fragment : getBaseFragments()) {
            fragment.refreshData();
        }
    }

    @Override
    public void onMusicListChanged() {
        for (BaseFragment fragment : getBaseFragments()) {
            fragment.refreshData();
        }
    }

    @Override
    public void onServiceConnected() {
    }

    @Override
    public void updateModeAndTitle() {
        for (BaseFragment fragment : getBaseFragments()) {
            fragment.onSettingChanged();
        }
    }

    @Override
    public void onProgressChanged() {
        // The position is read once, and the same value goes to every fragment.
        int position = MyApplication.instance.getPlayer().getCurrentPosition();
        for (BaseFragment fragment : getBaseFragments()) {
            fragment.onProgress(position);
        }
    }
}
