/*
 * Binds the play-list dialog's recyclerView, contentTv and sortTv fields from the given source
 * view. It routes clicks on the bottomClose view to close() through a debouncing listener. unbind
 * nulls the three fields, detaches that click listener and throws IllegalStateException on a
 * second call.
 */
package com.qualeno.podcast.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.podcast.R;

/**
 * 当前播放列表
 */
@SuppressWarnings("ALL")
public class PodcastPlayListDialog_ViewBinding implements Unbinder {
    private PodcastPlayListDialog target;

    /**
     * Kept only so that unbind can remove the click listener it installed.
     */
    private View bottomCloseView;

    public PodcastPlayListDialog_ViewBinding(final PodcastPlayListDialog target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        target.sortTv = Utils.findRequiredViewAsType(source, R.id.sortTv, "field 'sortTv'", IconView.class);
        // This view is not stored on the dialog; it is used only for its click handler.
        view = Utils.findRequiredView(source, R.id.bottomClose, "method 'close'");
        bottomCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        PodcastPlayListDialog target = this.target;
        // A null target means unbind already ran, so the second call fails fast instead of
        // touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.contentTv = null;
        target.sortTv = null;

        // The listener is detached before the reference is dropped, so the released dialog no
        // longer receives clicks from this view.
        bottomCloseView.setOnClickListener(null);
        bottomCloseView = null;
    }
}
