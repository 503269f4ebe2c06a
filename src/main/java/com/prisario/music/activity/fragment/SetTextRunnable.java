/*
 * Runnable that sets a fixed text on a given TextView when run, for posting to the main thread.
 */
package com.prisario.music.activity.fragment;

import android.widget.TextView;

/** Sets a text view's text on the main thread. */
final class SetTextRunnable implements Runnable {
    private final MainFragment fragment;
    private final TextView textView;
    private final String text;

    SetTextRunnable(MainFragment fragment, TextView textView, String text) {
        this.fragment = fragment;
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void run() {
        // Uses the text captured when the runnable was built.
        textView.setText(text);
    }
}
