/*
 * Connects GiftOrderActivity's view fields to the layout and later releases them. The one-argument
 * constructor, the one ButterKnife.bind(activity) reaches, searches the window's decor view; the
 * two-argument form searches any given root. Each field is set from its id with a type check.
 * unbind nulls every field, so the activity keeps no views afterwards.
 */
package com.qualeno.premium.main.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;
import com.qualeno.premium.main.widget.BookView;

public class GiftOrderActivity_ViewBinding implements Unbinder {
    private GiftOrderActivity target;

    public GiftOrderActivity_ViewBinding(GiftOrderActivity target) {
        // Uses the decor view as the search root, so the activity's content view has to be in
        // place already or the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public GiftOrderActivity_ViewBinding(GiftOrderActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the root or the view is not the
        // given class; the quoted field name goes into that error message. Fields are assigned in
        // this order, so a failure partway leaves the earlier ones set.
        target.headIv = Utils.findRequiredViewAsType(source, R.id.headIv, "field 'headIv'", WscnImageView.class);
        target.bookView = Utils.findRequiredViewAsType(source, R.id.bookView, "field 'bookView'", BookView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.headLayout, "field 'headLayout'", RelativeLayout.class);
        target.topicIv = Utils.findRequiredViewAsType(source, R.id.topicIv, "field 'topicIv'", WscnImageView.class);
        target.topicTitleTv = Utils.findRequiredViewAsType(source, R.id.topicTitleTv, "field 'topicTitleTv'", TextView.class);
        target.topicContentTv = Utils.findRequiredViewAsType(source, R.id.topicContentTv, "field 'topicContentTv'", TextView.class);
        target.shareTv = Utils.findRequiredViewAsType(source, R.id.shareTv, "field 'shareTv'", TextView.class);
        target.passwordTv = Utils.findRequiredViewAsType(source, R.id.passwordTv, "field 'passwordTv'", IconView.class);
        target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.passwordLayout, "field 'passwordLayout'", LinearLayout.class);
        target.curPasswordTv = Utils.findRequiredViewAsType(source, R.id.curPasswordTv, "field 'curPasswordTv'", TextView.class);
        target.giftDescTv = Utils.findRequiredViewAsType(source, R.id.giftDescTv, "field 'giftDescTv'", TextView.class);
        target.topicLayout = Utils.findRequiredViewAsType(source, R.id.topicLayout, "field 'topicLayout'", RelativeLayout.class);
        target.orderDetailTv = Utils.findRequiredViewAsType(source, R.id.orderDetailTv, "field 'orderDetailTv'", TextView.class);
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GiftOrderActivity target = this.target;
        // A second unbind throws here because target is cleared before the fields. The local copy
        // keeps the activity reachable for the nulling below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headIv = null;
        target.bookView = null;
        target.contentTv = null;
        target.titleTv = null;
        target.headLayout = null;
        target.topicIv = null;
        target.topicTitleTv = null;
        target.topicContentTv = null;
        target.shareTv = null;
        target.passwordTv = null;
        target.passwordLayout = null;
        target.curPasswordTv = null;
        target.giftDescTv = null;
        target.topicLayout = null;
        target.orderDetailTv = null;
        target.parent = null;
    }
}
