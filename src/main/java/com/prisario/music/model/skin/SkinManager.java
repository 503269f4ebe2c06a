package com.prisario.music.model.skin;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored skin settings: type (0 colour, 1 image), main colour, second colour (the accent over
 * an image skin), the current image skin and the list of image skins.
 */
public final class SkinManager {
    private SkinManager() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("skin", Context.MODE_PRIVATE);
    }

    /** The skin the settings describe. */
    public static SkinTheme createSkinTheme(Context context) {
        SkinTheme theme = new SkinTheme();
        if (getSkinType(context) == 1) {
            SkinInfo info = getSkinInfo(context);
            theme.themeColor = getThemeColor(context, info);
            theme.background = getSkinDrawable(context, info);
        }
        return theme;
    }

    public static int getSkinType(Context context) {
        return prefs(context).getInt("type", 0);
    }

    public static void setSkinType(Context context, int type) {
        prefs(context).edit().putInt("type", type).apply();
    }

    public static int getColor(Context context) {
        return prefs(context).getInt("color", 0xFF1A9EF1);
    }

    public static void setColor(Context context, int color) {
        prefs(context).edit().putInt("color", color).apply();
    }

    public static int getSubColor(Context context) {
        return prefs(context).getInt("sub_color", 0xFFFFCD2E);
    }

    public static void setSubColor(Context context, int color) {
        prefs(context).edit().putInt("sub_color", color).apply();
    }

    public static SkinInfo getSkinInfo(Context context) {
        // TODO(skin)
        SkinInfo info = new SkinInfo();
        info.path = "skin/skin_1.png";
        info.url = info.path;
        return info;
    }

    public static void setSkinInfo(Context context, SkinInfo info) {
        // TODO(skin)
    }

    public static List<SkinInfo> getSkinInfoList(Context context) {
        // TODO(skin)
        return new ArrayList<SkinInfo>();
    }

    public static void deleteSkin(Context context, SkinInfo info) {
        // TODO(skin)
    }

    public static Drawable getSkinDrawable(Context context, SkinInfo info) {
        // TODO(skin)
        return new android.graphics.drawable.ColorDrawable(0xff203040);
    }

    /** The accent over an image skin. */
    public static int getThemeColor(Context context, SkinInfo info) {
        return getSubColor(context);
    }

    /** The preview background of the colour skin (none). */
    public static Drawable getPresetBackground(Context context) {
        return null;
    }

    /** The preview background of the image skin: its picture. */
    public static Drawable getCustomBackground(Context context) {
        return getSkinDrawable(context, getSkinInfo(context));
    }
}
