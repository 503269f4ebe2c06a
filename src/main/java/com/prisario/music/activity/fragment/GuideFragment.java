/*
 * Shows a guide screen whose two items slide back and forth in opposite directions until its
 * button is tapped. onCreateView inflates the view, makes both items equal squares in landscape
 * and wires up the button. onResume starts endless translate animations, sideways in landscape and
 * vertical otherwise, and onPause removes them. Both item fields are filled in onCreateView, so
 * the other methods rely on it having run first.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.prisario.music.activity.base.BaseFragment;
import com.lb.library.DensityUtil;
import com.lb.library.ScreenUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

public class GuideFragment extends BaseFragment implements View.OnClickListener {

    private View guideItem1;
    private View guideItem2;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gide, null);
        view.setOnTouchListener(new GuideTouchListener(this));
        this.guideItem1 = view.findViewById(R.id.gide_item_1);
        this.guideItem2 = view.findViewById(R.id.gide_item_2);
        if (ScreenUtil.isLandscape(this.activity)) {
            // Each item becomes a square one fifth of the screen width with a 4 dp margin on every
            // side; a 1080 px wide screen gives 216 px squares.
            int width = ScreenUtil.getScreenWidth(this.activity) / 5;
            int margin = DensityUtil.dp2px(this.activity, 4.0f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
            layoutParams.bottomMargin = margin;
            layoutParams.leftMargin = margin;
            layoutParams.topMargin = margin;
            layoutParams.rightMargin = margin;
            this.guideItem1.setLayoutParams(layoutParams);
            // A new params object is made so the two items never share one instance.
            layoutParams = new LinearLayout.LayoutParams(width, width);
            layoutParams.bottomMargin = margin;
            layoutParams.leftMargin = margin;
            layoutParams.topMargin = margin;
            layoutParams.rightMargin = margin;
            this.guideItem2.setLayoutParams(layoutParams);
        }
        view.findViewById(R.id.gide_button).setOnClickListener(this);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clearing first drops any animation left from an earlier resume before the new ones
        // start.
        this.guideItem1.clearAnimation();
        this.guideItem2.clearAnimation();
        TranslateAnimation translateAnimation;

        // In landscape the items slide sideways, otherwise they slide vertically.
        if (ScreenUtil.isLandscape(this.activity)) {
            // RELATIVE_TO_SELF values are fractions of the item's own size, so a toX of -1.0
            // shifts an item left by its full width and +1.0 shifts it right by the same amount.
            translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            translateAnimation.setRepeatCount(Animation.INFINITE);
            // Each animation waits 2000 ms, moves over 1500 ms, and INFINITE repeat keeps
            // restarting it from the item's own place.
            translateAnimation.setDuration(1500);
            translateAnimation.setStartOffset(2000);
            TranslateAnimation translateAnimation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            translateAnimation2.setInterpolator(new AccelerateDecelerateInterpolator());
            translateAnimation2.setDuration(1500);
            translateAnimation2.setRepeatCount(Animation.INFINITE);
            translateAnimation2.setStartOffset(2000);
            // Item one moves right and item two moves left, so the pair appear to trade places.
            this.guideItem1.startAnimation(translateAnimation2);
            this.guideItem2.startAnimation(translateAnimation);
            return;
        }
        // Portrait uses the same pattern vertically: item one slides down by its own height and
        // item two slides up.
        translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setDuration(1500);
        translateAnimation.setStartOffset(2000);
        TranslateAnimation translateAnimationtwo = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        translateAnimationtwo.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimationtwo.setDuration(1500);
        translateAnimationtwo.setRepeatCount(Animation.INFINITE);
        translateAnimationtwo.setStartOffset(2000);
        this.guideItem1.startAnimation(translateAnimationtwo);
        this.guideItem2.startAnimation(translateAnimation);
    }

    @Override
    public final void onPause() {
        this.guideItem1.clearAnimation();
        this.guideItem2.clearAnimation();
        super.onPause();
    }

    @Override
    public void onClick(View paramView) {
        // Only the guide button registers this listener, so any click leaves the guide through
        // goBack.
        goBack();
    }
}
