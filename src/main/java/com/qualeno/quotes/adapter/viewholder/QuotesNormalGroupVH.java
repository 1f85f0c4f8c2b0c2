/*
 * Section header row for quote lists. ButterKnife.bind in the constructor injects the title, more
 * icon, arrow and subtitle views. bind does nothing with its data, so callers set text through the
 * public fields. While the row is loading, onSkeletonBind fills the title with a placeholder.
 */
package com.qualeno.quotes.adapter.viewholder;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.model.SkeletonEntity;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;
import com.qualeno.quotes.base.QuotesBaseListVH;

public class QuotesNormalGroupVH extends QuotesBaseListVH<Object> {

    @BindView(R2.id.titleTv)
    public TextView titleTv;
    @BindView(R2.id.icon_more)
    public TextView iconMore;
    @BindView(R2.id.icon_arrow)
    public TextView iconArrow;
    @BindView(R2.id.tv_sub_title)
    public TextView subTitle;

    public QuotesNormalGroupVH(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
    }


    @Override
    protected void onSkeletonBind(SkeletonEntity skeletonEntity) {
        super.onSkeletonBind(skeletonEntity);
        titleTv.setText(skeletonEntity.getSpannableString(0, 0.2f));
    }

    @Override
    public int getLayoutId() {
        return R.layout.quotes_recycler_item_header;
    }

    @Override
    public void bind(Object data) {

    }
}
