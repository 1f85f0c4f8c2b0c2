/*
 * Looks up the goods views and content views of a CommodityViewHolder and stores them on the
 * holder's fields, then nulls all ten on unbind. Every lookup is required, so any missing id makes
 * construction of the binding fail. The views are typed as TextView, one is an ImageHtmlLayout,
 * and lineKnow is a plain View.
 */
package com.qualeno.premium.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.ImageHtmlLayout;
import com.qualeno.premium.ResourceIds;

public class CommodityViewHolder_ViewBinding implements Unbinder {
    private CommodityViewHolder target;

    @UiThread
    public CommodityViewHolder_ViewBinding(CommodityViewHolder target, View source) {
        this.target = target;

        target.goodsTitle = Utils.findRequiredViewAsType(source, ResourceIds.id.goodsTitle, "field 'goodsTitle'", TextView.class);
        target.goodsDate = Utils.findRequiredViewAsType(source, ResourceIds.id.goodsDate, "field 'goodsDate'", TextView.class);
        target.goodsAddress = Utils.findRequiredViewAsType(source, ResourceIds.id.goodsAddress, "field 'goodsAddress'", TextView.class);
        target.goodsPrice = Utils.findRequiredViewAsType(source, ResourceIds.id.goodsPrice, "field 'goodsPrice'", TextView.class);
        target.contentTitle = Utils.findRequiredViewAsType(source, ResourceIds.id.contentTitle, "field 'contentTitle'", TextView.class);
        // goodsHtml is looked up as a plain TextView, while contentKnow must be an
        // ImageHtmlLayout.
        target.goodsHtml = Utils.findRequiredViewAsType(source, ResourceIds.id.goodsHtml, "field 'goodsHtml'", TextView.class);
        target.contentDes = Utils.findRequiredViewAsType(source, ResourceIds.id.contentDes, "field 'contentDes'", TextView.class);
        target.contentKnowTitle = Utils.findRequiredViewAsType(source, ResourceIds.id.contentKnowTitle, "field 'contentKnowTitle'", TextView.class);
        target.contentKnow = Utils.findRequiredViewAsType(source, ResourceIds.id.contentKnow, "field 'contentKnow'", ImageHtmlLayout.class);
        // findRequiredView does no type cast, so lineKnow is held only as a View.
        target.lineKnow = Utils.findRequiredView(source, ResourceIds.id.lineKnow, "field 'lineKnow'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CommodityViewHolder target = this.target;
        // The target is cleared before the fields, so a repeated unbind call hits this null check
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goodsTitle = null;
        target.goodsDate = null;
        target.goodsAddress = null;
        target.goodsPrice = null;
        target.contentTitle = null;
        target.goodsHtml = null;
        target.contentDes = null;
        target.contentKnowTitle = null;
        target.contentKnow = null;
        target.lineKnow = null;
    }
}
