/*
 * Fills UnSubscribePanelLayout's bound fields from views found by resource id in a source view,
 * and clears them on unbind. ButterKnife.bind(this, this) in the panel's constructor is served by
 * this class, so every field is set before the constructor goes on. A missing id, or a view of the
 * wrong type, makes the required lookup throw with the quoted field name. unbind nulls the target
 * reference and every field, so the panel must not use them afterwards.
 */
package com.qualeno.premium.main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.premium.ResourceIds;

public class UnSubscribePanelLayout_ViewBinding implements Unbinder {
    private UnSubscribePanelLayout target;

    @UiThread
    public UnSubscribePanelLayout_ViewBinding(UnSubscribePanelLayout target) {
        // The panel searches its own inflated tree for its children.
        this(target, target);
    }

    @UiThread
    public UnSubscribePanelLayout_ViewBinding(UnSubscribePanelLayout target, View source) {
        this.target = target;

        target.unSubscribeLayout = Utils.findRequiredViewAsType(source, ResourceIds.Id.unSubscribe, "field 'unSubscribeLayout'", UnSubscribeView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, ResourceIds.Id.mRecycleView, "field 'recycleView'", CustomRecycleView.class);
        target.selectProduct = Utils.findRequiredViewAsType(source, ResourceIds.Id.selectProduct, "field 'selectProduct'", TextView.class);
        target.expandBtn = Utils.findRequiredViewAsType(source, ResourceIds.Id.expandBtn, "field 'expandBtn'", IconView.class);
        // Bound as the stub itself; the panel inflates it later and keeps the result in a separate
        // field.
        target.goodsDetail = Utils.findRequiredViewAsType(source, ResourceIds.Id.goods_detail, "field 'goodsDetail'", ViewStub.class);
        target.panelLayout = Utils.findRequiredViewAsType(source, ResourceIds.Id.panelLayout, "field 'panelLayout'", SlidingUpPanelLayout.class);
        target.dragView = Utils.findRequiredViewAsType(source, ResourceIds.Id.drag, "field 'dragView'", LinearLayout.class);
        // The same content id is also the container TopicUnpaidView uses for its fragment.
        target.content = Utils.findRequiredViewAsType(source, ResourceIds.Id.content, "field 'content'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UnSubscribePanelLayout target = this.target;
        // Repeating unbind throws, because the target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.unSubscribeLayout = null;
        target.recycleView = null;
        target.selectProduct = null;
        target.expandBtn = null;
        target.goodsDetail = null;
        target.panelLayout = null;
        target.dragView = null;
        target.content = null;
    }
}
