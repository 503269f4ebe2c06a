/*
 * Tests ActivityEqualizer and EqualizerModel. The cases are: the switch and reverb surviving an
 * app restart, a band slider applying its level, effect presets moving the sliders, saving,
 * renaming and deleting a user preset, and mapping preset level arrays onto five bands. Dialog
 * contents are found by walking the latest dialog's view tree, and band levels are read from the
 * model's equalizer object.
 */
package com.prisario.music.equalizer;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.audiofx.Equalizer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.activity.ActivityEqualizer;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.EqualizerPreset;
import com.prisario.music.model.equalizer.EqualizerModel;
import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.widget.SliderView;
import com.style.musicpro.playerpro.music.musicstare.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {
    private ActivityEqualizer activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ActivityEqualizer.class).setup().get();
    }

    /** The model's effect; Robolectric does not list effects made on SDK 35. */
    private static Equalizer equalizer() {
        return ReflectionHelpers.getField(EqualizerModel.getInstance(), "equalizer");
    }

    /** The first view of that type (and text, when given) in the tree. */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        // A text is compared only when one is given. The match then casts the view to TextView, so
        // a text should only be passed with a TextView type.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        // Searches depth first in child order and returns the first match, which lets "OK" find
        // the dialog's button before any later view with the same text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null once the latest dialog is dismissed. The save test uses this to tell a
        // refused name, which leaves the dialog open, from an accepted one.
        return dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    private void pick(int buttonId, int position) {
        activity.findViewById(buttonId).performClick();
        ListView list = find(dialog(), ListView.class, null);
        // The row is clicked by position, with the position also passed as the id and no row view.
        list.performItemClick(null, position, position);
    }

    private static void type(String name) {
        find(dialog(), EditText.class, null).setText(name);
        find(dialog(), TextView.class, "OK").performClick();
    }

    private SliderView band(int band) {
        // Sliders are tagged with their band index. The int autoboxes, and findViewWithTag
        // compares tags with equals.
        return (SliderView) activity.findViewById(R.id.eq_bands).findViewWithTag(band);
    }

    @Test
    public void switchAndReverbAreKeptAcrossRestart() {
        activity.findViewById(R.id.eq_switch).performClick();
        pick(R.id.eq_reverb, 3);
        assertEquals("Reverb: Large Room", ((TextView) activity.findViewById(R.id.eq_reverb)).getText().toString());
        // Simulates a process restart: a new MyApplication is attached to the same base context
        // and created, then a new service is built. After that, the model's static instance must
        // refer to the new app and have applied the stored switch and reverb again.
        MyApplication app = new MyApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, app, "attachBaseContext",
                ClassParameter.from(Context.class, MyApplication.instance.getBaseContext()));
        app.onCreate();
        Robolectric.buildService(MusicPlayService.class).create();
        EqualizerModel model = ReflectionHelpers.getStaticField(EqualizerModel.class, "instance");
        assertSame(app, ReflectionHelpers.getField(model, "app"));
        assertTrue(model.settings.isEnabled() && equalizer().getEnabled());
        assertEquals(3, model.settings.getReverbPreset());
    }

    @Test
    public void bandSliderAppliesItsLevelAtOnce() {
        SliderView slider = band(1);
        // The touch is at a quarter of the height on a vertical slider, which has 1 at the top.
        // That gives roughly 0.75, reduced by the radius inset, hence a range check instead of an
        // exact value.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, slider.getHeight() / 4f, 0));
        float fraction = slider.getFraction();
        assertTrue(fraction > 0.6f && fraction < 0.9f);
        // The level follows the fraction linearly over 3000 with an offset of -1500, truncated: a
        // fraction of 0.75 gives 2250 - 1500 = 750.
        assertEquals((int) (3000 * fraction) - 1500, equalizer().getBandLevel((short) 1));
        // Refreshing reads the level back into the slider, and the round trip must keep the
        // fraction to within 0.001.
        activity.refresh();
        assertEquals(fraction, slider.getFraction(), 0.001f);
    }

    @Test
    public void pickedEffectPresetMovesTheSliders() {
        // Row 9 of the effect list is Rock. Each band's slider then shows (level + 1500) / 3000,
        // so 500 gives about 0.667.
        pick(R.id.eq_effect, 9);
        assertEquals("Rock", ((TextView) activity.findViewById(R.id.eq_preset)).getText().toString());
        int[] rock = {500, 300, -100, 300, 500};
        for (int band = 0; band < 5; band++) {
            assertEquals(rock[band], equalizer().getBandLevel((short) band));
            assertEquals((rock[band] + 1500) / 3000f, band(band).getFraction(), 0.001f);
        }
    }

    @Test
    public void savedPresetIsRenamedAndDeleted() {
        TextView name = (TextView) activity.findViewById(R.id.eq_preset);
        activity.findViewById(R.id.eq_save).performClick();
        type("Mine");
        assertEquals("Mine", name.getText().toString());
        // A duplicate name and an empty name are both refused: the dialog stays open and only one
        // user preset is stored.
        for (String refused : new String[]{"Mine", ""}) {
            activity.findViewById(R.id.eq_save).performClick();
            type(refused);
            assertTrue(dialog() != null);
        }
        assertEquals(1, MusicLibrary.getInstance().getUserPresets().size());
        // Edit row 0 picks the first user preset. In the dialog that follows, row 0 renames it and
        // row 1 deletes it, after which the current preset falls back to Normal.
        pick(R.id.eq_edit, 0);
        find(dialog(), ListView.class, null).performItemClick(null, 0, 0);
        type("Ours");
        assertEquals("Ours", name.getText().toString());
        assertEquals("Ours", MusicLibrary.getInstance().getUserPresets().get(0).name);
        pick(R.id.eq_edit, 0);
        find(dialog(), ListView.class, null).performItemClick(null, 1, 1);
        assertEquals("Normal", name.getText().toString());
        assertEquals(0, MusicLibrary.getInstance().getUserPresets().size());
    }

    @Test
    public void presetLevelsMapOntoTheBandsAndDeletionFallsBack() {
        EqualizerModel model = EqualizerModel.getInstance();
        // An added preset becomes current. The three-level preset is added first so it can later
        // be deleted while it is not current.
        EqualizerPreset other = new EqualizerPreset(0, "Other", new int[]{0, 0, 0});
        model.addPreset(other);
        model.addPreset(new EqualizerPreset(0, "Ten", new int[]{0, 100, 200, 300, 400, 500, 600, 700, 800, 900}));
        // The ten levels map onto the five bands as the values at positions 1, 3, 5, 7 and 9.
        assertArrayEquals(new int[]{100, 300, 500, 700, 900}, model.getCurrentPreset().levels);
        // Deleting a preset that is not current keeps the current one. Deleting the current one
        // falls back to Normal, whose levels are 300, 0, 0, 0, 300.
        model.deletePreset(other);
        assertEquals("Ten", model.getCurrentPreset().name);
        model.deletePreset(model.getCurrentPreset());
        assertEquals("Normal", model.getCurrentPreset().name);
        assertArrayEquals(new int[]{300, 0, 0, 0, 300}, model.getCurrentPreset().levels);
    }
}
