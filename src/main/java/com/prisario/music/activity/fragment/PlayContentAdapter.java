/*
 * Adapter for the player's pages. Each page is a FrameLayout with its own generated id, holding an
 * ImageView with the song's art. When a page attaches while alternate display is on and its song
 * is the current one, a LyricsFragment is added into that FrameLayout and the art is hidden.
 * Detaching the page removes the fragment again. This means at most the current song's page
 * carries lyrics, and it is rebuilt each time the page returns.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.model.image.ImageLoader;
import com.prisario.music.util.AppSettings;
import com.style.musicpro.playerpro.music.musicstare.R;

/**
 * The player's pages: one a song of the queue, showing its art or, when alternate, its lyrics. The
 * lyrics are a LyricsFragment added to the current song's page while that page is attached; a tap
 * on the art switches to them.
 */
final class PlayContentAdapter extends RecyclerView.Adapter<PlayContentAdapter.Page> implements View.OnClickListener {
    final PlayContentFragment fragment;
    /**
     * Runs the add and remove transactions for the lyrics, keyed by each page's container id.
     */
    final FragmentManager fragmentManager;

    PlayContentAdapter(PlayContentFragment fragment, FragmentManager fragmentManager) {
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
        // Lyrics restored with the screen have lost their page; the current page adds its own.
        if (fragmentManager.getFragments() != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment lyrics : fragmentManager.getFragments()) {
                if (lyrics != null) {
                    transaction.remove(lyrics);
                }
            }
            // Allowing state loss lets the cleanup run even after the host's state has been saved.
            transaction.commitAllowingStateLoss();
        }
    }

    /** A page: its own container id for the lyrics, over the art. */
    static final class Page extends RecyclerView.ViewHolder {
        final ImageView image;
        Music music;
        LyricsFragment lyrics;

        Page(FrameLayout view, ImageView image) {
            super(view);
            this.image = image;
        }
    }

    @Override
    public int getItemCount() {
        // The page count follows musicList, so the same list must back positions here and in the
        // listeners.
        return fragment.musicList.size();
    }

    @Override
    public Page onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout view = new FrameLayout(parent.getContext());
        // A generated id gives each page a distinct container. The fragment add targets a view id,
        // and several pages exist at once.
        view.setId(View.generateViewId());
        // Each page fills the pager, one song per screen.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // One listener serves every page, and a tap on any art toggles the display mode.
        image.setOnClickListener(this);
        view.addView(image);
        return new Page(view, image);
    }

    @Override
    public void onBindViewHolder(Page page, int position) {
        page.music = (Music) fragment.musicList.get(position);
        // The art is requested at the pager's current size, with th_music_large as the
        // placeholder.
        ImageLoader.loadImage(page.image, page.music, fragment.pager.getWidth(), fragment.pager.getHeight(), R.drawable.th_music_large);
    }

    @Override
    public void onViewAttachedToWindow(Page page) {
        // Lyrics are added only in alternate display and only to the page whose song equals the
        // queue's current one, which compares song ids.
        if (AppSettings.getInstance().isAlternateDisplay() && page.music.equals(MyApplication.instance.getPlayQueue().getCurrentMusic())) {
            page.lyrics = new LyricsFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("music", page.music);
            page.lyrics.setArguments(bundle);
            // Committing now makes the fragment exist before the visibility line below and before
            // any detach tries to remove it.
            fragmentManager.beginTransaction().add(page.itemView.getId(), page.lyrics).commitNowAllowingStateLoss();
        }
        // INVISIBLE hides the art but keeps its layout space under the lyrics.
        page.image.setVisibility(page.lyrics == null ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onViewDetachedFromWindow(Page page) {
        if (page.lyrics != null) {
            // Removing the fragment on detach keeps a recycled page from carrying another song's
            // lyrics. Clearing the field makes the next attach decide afresh.
            fragmentManager.beginTransaction().remove(page.lyrics).commitNowAllowingStateLoss();
            page.lyrics = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Which mode comes next is decided by the fragment.
        fragment.toggleDisplayMode();
    }
}
