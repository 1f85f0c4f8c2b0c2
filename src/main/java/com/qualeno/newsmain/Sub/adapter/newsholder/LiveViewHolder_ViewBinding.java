/*
 * Connects the seven view fields of a LiveViewHolder to views found inside a source view, and sets
 * them back to null on unbind. All lookups happen in the constructor. unbind may run only once,
 * because it clears target and a second call throws.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.OpenCloseTextView;
import com.qualeno.global.widget.LiveReadingView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.R;

public class LiveViewHolder_ViewBinding implements Unbinder {
    private LiveViewHolder target;

    /**
     * Each lookup needs a view with the given id and the given type. Otherwise Utils throws
     * IllegalStateException, using the quoted field description in its message.
     */
    public LiveViewHolder_ViewBinding(LiveViewHolder target, View source) {
        this.target = target;

        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", OpenCloseTextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.adIv = Utils.findRequiredViewAsType(source, R.id.adIv, "field 'adIv'", WscnImageView.class);
        target.adTagTv = Utils.findRequiredViewAsType(source, R.id.adTagTv, "field 'adTagTv'", TextView.class);
        target.adLayout = Utils.findRequiredViewAsType(source, R.id.adLayout, "field 'adLayout'", CardView.class);
        target.live_reading = Utils.findRequiredViewAsType(source, R.id.live_reading, "field 'live_reading'", LiveReadingView.class);
    }

    @Override
    public void unbind() {
        LiveViewHolder target = this.target;
        // target is cleared before the fields are, so a second unbind throws instead of running
        // again. Setting the fields to null drops the holder's references to its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timeTv = null;
        target.contentTv = null;
        target.recyclerView = null;
        target.adIv = null;
        target.adTagTv = null;
        target.adLayout = null;
        target.live_reading = null;
    }
}
