package com.prisario.music.skin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.prisario.music.TestUtil;
import com.prisario.music.activity.ActivityTheme;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.model.skin.SkinInfo;
import com.prisario.music.model.skin.SkinManager;
import com.style.musicpro.playerpro.music.musicstare.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.*;

/** The skin screen's jobs and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SkinTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ActivityTheme activity;

    /** Opens the skin screen on the page of that tab. */
    private Fragment open(int tab) {
        if (activity == null) {
            activity = Robolectric.buildActivity(ActivityTheme.class).setup().get();
        }
        ((ViewGroup) activity.findViewById(R.id.theme_tabs)).getChildAt(tab).performClick();
        TestUtil.idle();
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.theme_pager + ":" + tab);
    }

    private static View swatch(Fragment page, int index) {
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recyler_view);
        list.scrollToPosition(index);
        TestUtil.idle();
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    private static View child(Fragment page, String tag, int id) {
        return page.getChildFragmentManager().findFragmentByTag(tag).getView().findViewById(id);
    }

    @Test
    public void swatchSetsMainColour() {
        Fragment page = open(0);
        swatch(page, 3).performClick();
        assertEquals(0xFF90CA0A, MyApplication.instance.skinTheme.themeColor);
        assertEquals(0xFF90CA0A, ((ColorDrawable) child(page, "TEMPLET_BODY_TAG", R.id.main_title_layout).getBackground()).getColor());
    }

    private static float[] drag(Fragment page, int id, float fraction) {
        TestUtil.idle();
        SeekBar bar = (SeekBar) page.getView().findViewById(id);
        int pad = bar.getPaddingLeft();
        float x = pad + fraction * (bar.getWidth() - 2 * pad);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, x, 1, 0));
        float[] hsv = new float[3];
        Color.colorToHSV(MyApplication.instance.skinTheme.themeColor, hsv);
        return hsv;
    }

    @Test
    public void customColourThroughTheTwoBars() {
        Fragment page = open(0);
        swatch(page, 12).performClick();
        drag(page, R.id.HueSeekBar, 1 / 3f);
        float[] hsv = drag(page, R.id.SaturationSeekBar, 0.9f);
        assertEquals(120, hsv[0], 3);
        assertEquals(0.2, hsv[2], 0.03);
    }

    @Test
    public void tileSelectsImageSkin() {
        GridView grid = (GridView) open(1).getView();
        grid.getChildAt(2).performClick();
        assertFalse(MyApplication.instance.skinTheme.isLight());
        assertEquals("skin/skin_2.png", SkinManager.getSkinInfo(activity).path);
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.theme_check).getVisibility());
    }

    @Test
    public void secondColourPreviewAndAccent() {
        Fragment page = open(2);
        swatch(page, 3).performClick();
        ProgressBar bar = (ProgressBar) child(page, "TEMPLET_BOTTOM_TAG", R.id.main_music_progress);
        ClipDrawable progress = (ClipDrawable) ((LayerDrawable) bar.getProgressDrawable()).getDrawable(1);
        assertEquals(0xFF90CA0A, ((ColorDrawable) progress.getDrawable()).getColor());
        SkinManager.setSkinType(activity, 1);
        MyApplication.instance.notifySkinChanged();
        swatch(page, 0).performClick();
        assertEquals(0xFFE62F17, MyApplication.instance.skinTheme.themeColor);
    }

    @Test
    public void addedPictureDeletedFallsBackToColour() throws Exception {
        Fragment page = open(1);
        File file = folder.newFile("mine.png");
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        page.onActivityResult(1, -1, new Intent().setData(Uri.fromFile(file)));
        TestUtil.idle();
        assertFalse(MyApplication.instance.skinTheme.isLight());
        ((GridView) page.getView()).getChildAt(4).performLongClick();
        TestUtil.idle();
        ((DialogFragment) activity.getSupportFragmentManager().getFragments().get(3)).getDialog().findViewById(R.id.skin_delete).performClick();
        assertTrue(MyApplication.instance.skinTheme.isLight());
        assertEquals("skin/skin_1.png", SkinManager.getSkinInfo(activity).url);
        assertEquals(4, ((GridView) page.getView()).getAdapter().getCount());
    }

    @Test
    public void storedColourSelectsItsSwatch() {
        SkinManager.setColor(MyApplication.instance, 0xFF3B5998);
        assertEquals(View.VISIBLE, swatch(open(0), 6).findViewById(R.id.color_select).getVisibility());
        SkinManager.setColor(activity, 0xFF123456);
        MyApplication.instance.notifySkinChanged();
        assertEquals(View.VISIBLE, swatch(open(0), 12).findViewById(R.id.color_select).getVisibility());
    }

    @Test
    public void skinListKeepsCurrentWhenAnotherIsDeleted() {
        Context context = MyApplication.instance;
        SkinInfo picture = new SkinInfo();
        picture.type = 1;
        for (String path : new String[]{"/a.png", "/b.png", "/b.png"}) {
            picture.path = path;
            SkinManager.setSkinInfo(context, picture);
        }
        SkinManager.setSkinType(context, 1);
        picture.path = "/a.png";
        SkinManager.deleteSkin(context, picture);
        List<SkinInfo> list = SkinManager.getSkinInfoList(context);
        assertEquals(4, list.size());
        assertEquals("skin/skin_1.png", list.get(0).url);
        assertEquals("/b.png", list.get(3).url);
        assertEquals(list.get(3), SkinManager.getSkinInfo(context));
        assertEquals(1, SkinManager.getSkinType(context));
    }
}
