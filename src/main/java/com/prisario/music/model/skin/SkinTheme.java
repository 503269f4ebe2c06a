/*
 * Derives every colour and drawable the screens use from two values: the accent colour and an
 * optional background picture. A null background marks a colour skin and selects dark text on
 * light surfaces. Any background selects white and translucent colours meant to sit over it.
 * SkinManager fills both fields for an image skin, and getPlayTheme copies the accent over a fixed
 * dark background.
 */
package com.prisario.music.model.skin;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;

import com.prisario.music.activity.base.MyApplication;
import com.lb.library.SelectorUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

/**
 * The colours and drawables of the current skin: a colour skin (no background picture, light) or
 * an image skin (its picture as background, white text over it).
 */
public class SkinTheme {
    public int themeColor;
    public Drawable background;

    /** A colour skin in the stored main colour. */
    public SkinTheme() {
        // Reads MyApplication.instance, so the application must exist before any theme is built.
        themeColor = SkinManager.getColor(MyApplication.instance);
    }

    /** True for a colour skin, false over a picture. */
    public boolean isLight() {
        return background == null;
    }

    public int getTextColor() {
        return isLight() ? 0xff333333 : 0xffffffff;
    }

    public int getSecondaryTextColor() {
        return isLight() ? 0xff888888 : 0xb3ffffff;
    }

    public int getDividerColor() {
        return isLight() ? 0x1a000000 : 0x33ffffff;
    }

    public int getTitleColor() {
        // A colour skin tints the title with the accent; over a picture a fixed translucent colour
        // lets the picture show through.
        return isLight() ? themeColor : 0x33000000;
    }

    public int getIconColor() {
        return isLight() ? 0xff666666 : 0xffffffff;
    }

    public int getBannerColor() {
        return isLight() ? 0xffe8e8e8 : 0x1affffff;
    }

    public int getBottomColor() {
        return isLight() ? 0xffffffff : 0x4d000000;
    }

    public int getControlBackgroundColor() {
        return isLight() ? 0xffffffff : 0x66000000;
    }

    public int getProgressColor() {
        return themeColor;
    }

    /** Tints a checked mark in the theme colour. */
    public ColorFilter getColorFilter() {
        // SRC_IN keeps the mark's shape and fills it with the accent.
        return new PorterDuffColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
    }

    /** A row background that shows presses. */
    public Drawable getItemBackground() {
        return SelectorUtil.createSelector(0, isLight() ? 0x1a000000 : 0x33ffffff);
    }

    /** A horizontal progress bar's drawable in the theme colour. */
    public Drawable getProgressDrawable() {
        Drawable track = new ColorDrawable(getDividerColor());
        // The ClipDrawable shows the share of its width set by its level, which ProgressBar sets
        // from the progress, so the accent fills from the left.
        Drawable progress = new ClipDrawable(new ColorDrawable(themeColor), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{track, progress});
        // ProgressBar finds the track and the progress layer by these ids.
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        return layers;
    }

    /** The picture shown for a set (by its id) or a song (-1) that has no artwork. */
    public int getPlaceholder(int setId, boolean grid) {
        // Set id 1 gets the favourite icon and any id above 1 the playlist picture; -1, 0 and
        // unlisted negative ids fall through to the song picture. grid picks the large variant
        // where one exists.
        switch (setId) {
            case -5:
                return grid ? R.drawable.th_album_large : R.drawable.th_album_small;
            case -4:
                return grid ? R.drawable.th_album_large : R.drawable.th_artist_small;
            case -6:
                return R.drawable.th_folder_small;
            case -8:
                return grid ? R.drawable.th_album_large : R.drawable.th_genre_small;
            case 1:
                return isLight() ? R.drawable.ic_favourite : R.drawable.ic_favourite_night;
            default:
                if (setId > 1) {
                    return R.drawable.th_playlist_small;
                }
                return grid ? R.drawable.th_music_large : isLight() ? R.drawable.th_music_small : R.drawable.th_music_small_night;
        }
    }

    private Drawable createCheck(Context context, int checked, int unchecked) {
        StateListDrawable drawable = new StateListDrawable();
        // mutate gives this drawable its own state, so the colour filter does not tint other uses
        // of the same resource.
        Drawable on = context.getResources().getDrawable(checked).mutate();
        on.setColorFilter(getColorFilter());
        drawable.addState(new int[]{android.R.attr.state_selected}, on);
        // The empty state set matches every state, so it must be added after the selected one or
        // it would always win.
        drawable.addState(new int[0], context.getResources().getDrawable(unchecked));
        return drawable;
    }

    /** The select-all mark: checked while selected. */
    public Drawable getSelectAllDrawable(Context context) {
        return createCheck(context, R.drawable.ic_rect_checked, isLight() ? R.drawable.ic_rect_unchecked : R.drawable.ic_rect_unchecked_w);
    }

    /** A row's check mark: checked while selected. */
    public Drawable getCheckDrawable(Context context) {
        return createCheck(context, R.drawable.ic_rect_checked, isLight() ? R.drawable.ic_rect_unchecked : R.drawable.ic_rect_unchecked_w);
    }

    /** The skin of the dark player screen. */
    public SkinTheme getPlayTheme() {
        // The new theme first reads the stored main colour, then takes this theme's accent. Its
        // non-null background makes it not light, so it uses the white text colours.
        SkinTheme theme = new SkinTheme();
        theme.themeColor = themeColor;
        theme.background = new ColorDrawable(0xff202020);
        return theme;
    }
}
