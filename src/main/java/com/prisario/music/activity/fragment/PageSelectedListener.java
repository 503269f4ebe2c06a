/*
 * Scroll listener that keeps the title and artist lines in step with the page nearest the centre.
 */
package com.prisario.music.activity.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prisario.music.entity.Music;
import com.style.musicpro.playerpro.music.musicstare.R;

/** Follows the player's pages as they scroll: the title bar names the song of the page in the middle. */
final class PageSelectedListener extends RecyclerView.OnScrollListener {
    private final PlayContentFragment fragment;

    PageSelectedListener(PlayContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The child under the centre point is the page most in view. On a 1080x1920 list the probe
        // sits at (540, 960).
        View page = recyclerView.findChildViewUnder(recyclerView.getWidth() / 2f, recyclerView.getHeight() / 2f);
        // The probe can fall between pages, and it is then treated as no page.
        int position = page == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(page);
        // A vertical or zero-distance callback, such as the one RecyclerView sends after a layout,
        // leaves the text alone.
        if (dx != 0 && position != RecyclerView.NO_POSITION) {
            Music music = (Music) fragment.musicList.get(position);
            View view = fragment.getView();
            ((TextView) view.findViewById(R.id.music_play_title)).setText(music.getTitle());
            ((TextView) view.findViewById(R.id.music_play_artist)).setText(music.getArtist());
        }
    }
}
