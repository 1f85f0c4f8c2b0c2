/*
 * Binds the cache edit holder's checkbox and three text fields to views found by id under the
 * source view, each lookup failing with its field name when the view is absent or of another type;
 * unbind clears the fields and refuses a second call.
 */
package com.qualeno.podcast.holder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.podcast.R;

public class PodcastCacheEditHolder_ViewBinding implements Unbinder {
    private PodcastCacheEditHolder target;

    public PodcastCacheEditHolder_ViewBinding(PodcastCacheEditHolder target, View source) {
        this.target = target;

        // isSelect must resolve to an AppCompatCheckBox, matching the type of the public field.
        target.isSelect = Utils.findRequiredViewAsType(source, R.id.isSelect, "field 'isSelect'", AppCompatCheckBox.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        PodcastCacheEditHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.isSelect = null;
        target.time = null;
        target.title = null;
        target.subTitle = null;
    }
}
