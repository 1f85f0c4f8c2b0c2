/*
 * Connects QuotesHotPropertyGuideActivity's pager, indicator and confirm-text fields to views
 * found by id, and clears them on unbind. The one-argument form searches the activity window's
 * decor view.
 */
package com.qualeno.quotes.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.global.customView.indicator.MagicIndicator;
import com.qualeno.quotes.R;

public class QuotesHotPropertyGuideActivity_ViewBinding implements Unbinder {

    private QuotesHotPropertyGuideActivity target;

    public QuotesHotPropertyGuideActivity_ViewBinding(QuotesHotPropertyGuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QuotesHotPropertyGuideActivity_ViewBinding(QuotesHotPropertyGuideActivity target, View source) {
        this.target = target;
        // Each lookup fails if the id is missing or the view's type differs, naming the field in
        // the message.
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        target.mMagic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'mMagic'", MagicIndicator.class);
        target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    }

    @Override
    public void unbind() {
        QuotesHotPropertyGuideActivity target = this.target;
        // Unbinding twice throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mViewpager = null;
        target.mMagic = null;
        target.mTvOk = null;
    }
}
