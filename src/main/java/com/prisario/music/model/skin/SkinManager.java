/*
 * Reads and writes the skin settings in a private preferences file named skin, and builds the
 * SkinTheme they describe. Image skins come from two sources: the presets found under assets/skin,
 * and the user's picture paths stored as one newline-joined string. getSkinInfoList joins them in
 * that order. The current image skin is stored as a key and a type so it can be rebuilt without
 * the list, and the stored type value chooses between the colour skin and that image skin.
 */
package com.prisario.music.model.skin;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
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
        // Type 0 keeps the constructor's main colour and no background. Type 1 uses the second
        // colour as accent and the skin's picture; an unreadable picture leaves the background
        // null, so the theme still reads as light.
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

    private static SkinInfo create(int type, String path) {
        SkinInfo info = new SkinInfo();
        info.type = type;
        info.path = path;
        info.url = path;
        return info;
    }

    /** The current image skin; the first preset until one is set. */
    public static SkinInfo getSkinInfo(Context context) {
        String key = prefs(context).getString("info", null);
        // Without a stored key the first listed skin is used, which is the first preset when
        // assets/skin has any.
        return key == null ? getSkinInfoList(context).get(0) : create(prefs(context).getInt("info_type", 0), key);
    }

    /** Makes the image skin current; a picture file not listed yet joins the list. */
    public static void setSkinInfo(Context context, SkinInfo info) {
        List<String> paths = getUserPaths(context);
        // Presets are not stored, since they are listed from the assets each time; a path already
        // stored is not added twice.
        if (info.type == 1 && !paths.contains(info.getKey())) {
            paths.add(info.getKey());
            setUserPaths(context, paths);
        }
        // Stores type and key separately so getSkinInfo can rebuild the same SkinInfo and equals
        // can match it.
        prefs(context).edit().putInt("info_type", info.type).putString("info", info.getKey()).apply();
    }

    private static List<String> getUserPaths(Context context) {
        String paths = prefs(context).getString("paths", "");
        // An empty stored string splits into no paths. The ArrayList copy is needed because
        // Arrays.asList gives a fixed-size list that add and remove would reject.
        return new ArrayList<String>(Arrays.asList(TextUtils.split(paths, "\n")));
    }

    private static void setUserPaths(Context context, List<String> paths) {
        prefs(context).edit().putString("paths", TextUtils.join("\n", paths)).apply();
    }

    /** The presets of assets/skin, then the picture files the user added. */
    public static List<SkinInfo> getSkinInfoList(Context context) {
        List<SkinInfo> list = new ArrayList<SkinInfo>();
        try {
            for (String name : context.getAssets().list("skin")) {
                // Asset names come without their folder, so the prefix makes the path openable by
                // AssetManager.open.
                list.add(create(0, "skin/" + name));
            }
        } catch (IOException e) {
            // no presets
        }
        for (String path : getUserPaths(context)) {
            list.add(create(1, path));
        }
        return list;
    }

    /** Removes a user skin; deleting the current one falls back to the colour skin. */
    public static void deleteSkin(Context context, SkinInfo info) {
        List<String> paths = getUserPaths(context);
        paths.remove(info.getKey());
        setUserPaths(context, paths);
        // The stored current key is still in place here, so equality tells whether the deleted
        // skin was current; removing it then makes getSkinInfo fall back to the first listed skin.
        if (info.equals(getSkinInfo(context))) {
            prefs(context).edit().remove("info").putInt("type", 0).apply();
        }
    }

    /** The skin's picture, decoded from the assets or its file; null when it cannot be read. */
    public static Drawable getSkinDrawable(Context context, SkinInfo info) {
        Bitmap bitmap = null;
        try {
            // Type 0 keys are asset paths, and other keys are file paths.
            InputStream in = info.type == 0 ? context.getAssets().open(info.getKey()) : new FileInputStream(info.getKey());
            // decodeStream gives null for data that is not a picture, which also ends in a null
            // drawable.
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            // missing picture
        }
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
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
