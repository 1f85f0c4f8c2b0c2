/*
 * Row holder for one entry on the share board. The base class is constructed with a context and
 * supplies skeletonHelper, itemView and data; getLayoutId names the item layout, bind fills the
 * label and icon from a ShareItem, and applyItemPadding indents the row.
 */
package com.qualeno.global.holder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.global.R;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.share.ShareItem;

public class ShareOperationViewHolder extends BaseRecycleViewHolder<ShareItem> {
    /**
     * Field initialisers run after super(context) returns, so skeletonHelper must already hold the
     * inflated layout by then or these lookups get nothing.
     */
    ImageView imgOperation = (ImageView) skeletonHelper.getView(R.id.img_operation);
    TextView tvOperation = (TextView) skeletonHelper.getView(R.id.tv_operation);
    RelativeLayout operationsItem = (RelativeLayout) skeletonHelper.getView(R.id.operations_item);

    public ShareOperationViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.global_item_share_board;
    }

    @Override
    public void bind(ShareItem data) {
        // Stores the item in the base class's data field before filling the views, so later
        // handlers can read it.
        this.data = data;
        tvOperation.setText(data.title);
        imgOperation.setImageResource(data.iconRes);
    }

    public void reset() {
    }

    /**
     * 设置对齐
     */
    public void applyItemPadding() {
        // Sets a 15dp left padding and zeroes the other three sides, replacing any padding from
        // the layout.
        itemView.setPadding(DensityUtils.dp2px(15), 0, 0, 0);
    }
}
