/*
 * Assigns the five views of DownloadTopicViewHolder by id, each cast to its field type, and nulls
 * them on unbind, which may run only once.
 */
package com.qualeno.news.download.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.news.download.R;

public class DownloadTopicViewHolder_ViewBinding implements Unbinder {
    private DownloadTopicViewHolder target;


    public DownloadTopicViewHolder_ViewBinding(DownloadTopicViewHolder target, View source) {
        this.target = target;
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", WscnImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.updateCount = Utils.findRequiredViewAsType(source, R.id.updateCount, "field 'updateCount'", TextView.class);
        target.cacheCount = Utils.findRequiredViewAsType(source, R.id.cacheCount, "field 'cacheCount'", TextView.class);
    }

    @Override
    public void unbind() {
        DownloadTopicViewHolder target = this.target;
        // target is cleared first, so a repeated unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.image = null;
        target.titleTv = null;
        target.time = null;
        target.updateCount = null;
        target.cacheCount = null;

    }
}
