/*
 * Binds the OrderRealGoodsView fields to views found under source, wires the close icon to
 * responseToClose, and undoes both in unbind. The one-argument constructor uses the view itself as
 * the search root. The close icon is kept in closeView so that unbind can remove its click
 * listener.
 */
package com.qualeno.order.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.ImageHtmlLayout;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.order.R;

public class OrderRealGoodsView_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which makes a second unbind throw.
     */
    private OrderRealGoodsView target;

    private View closeView;

    public OrderRealGoodsView_ViewBinding(OrderRealGoodsView target) {
        this(target, target);
    }

    public OrderRealGoodsView_ViewBinding(final OrderRealGoodsView target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type; the message names
        // the field.
        target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goodsTitle'", TextView.class);
        target.goodsSummary = Utils.findRequiredViewAsType(source, R.id.goods_summary, "field 'goodsSummary'", TextView.class);
        target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", IconView.class);
        target.goodsImage = Utils.findRequiredViewAsType(source, R.id.goods_image, "field 'goodsImage'", WscnImageView.class);
        target.goodsContent = Utils.findRequiredViewAsType(source, R.id.goods_content, "field 'goodsContent'", ImageHtmlLayout.class);
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", FrameLayout.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ScrollView.class);
        target.closeParent = Utils.findRequiredViewAsType(source, R.id.close_parent, "field 'closeParent'", LinearLayout.class);
        // The icClose view is required too; its description names the method it triggers.
        view = Utils.findRequiredView(source, R.id.icClose, "method 'responseToClose'");
        closeView = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
        // fast double tap runs responseToClose once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responseToClose();
            }
        });
    }

    @Override
    public void unbind() {
        OrderRealGoodsView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goodsTitle = null;
        target.goodsSummary = null;
        target.goodsPrice = null;
        target.goodsImage = null;
        target.goodsContent = null;
        target.parent = null;
        target.content = null;
        target.closeParent = null;

        // Detaching the listener keeps the icon from holding a reference back to the target.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
