package com.prisario.music.view.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** A RecyclerView that shows one page at a time and tells its listeners when the page changes. */
public class RecyclerViewPager extends RecyclerView {
    // TODO(nowplaying)
    public interface OnPageChangedListener {
        void onPageChanged(int oldPosition, int newPosition);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
    }

    public int getCurrentPosition() {
        return 0;
    }
}
