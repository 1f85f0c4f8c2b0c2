/*
 * Binds one collected notification row with the product name, the product code, the time of day of
 * its timestamp and the content text. All four views are looked up through skeletonHelper.
 */
package com.qualeno.quotes.adapter.viewholder;

import android.content.Context;
import android.widget.TextView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.quotes.R;
import com.qualeno.quotes.fund2.DateUtils;
import com.qualeno.quotes.model.QuotesNtfCollectEntity;

public class QuotesNTFCollectItemVH extends BaseRecycleViewHolder<QuotesNtfCollectEntity.ItemsBean> {
    private TextView nameView;
    private TextView enNameView;
    private TextView timeView;
    private TextView contentView;

    public QuotesNTFCollectItemVH(Context context) {
        super(context);
        nameView = (TextView) skeletonHelper.findView(R.id.tv_ntfCollet_name);
        enNameView = (TextView) skeletonHelper.findView(R.id.tv_ntfCollect_en_name);
        timeView = (TextView) skeletonHelper.findView(R.id.tv_ntfCollect_time);
        contentView = (TextView) skeletonHelper.findView(R.id.tv_ntfCollect_content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.quotes_recycler_item_ntf_collect;
    }

    @Override
    public void bind(QuotesNtfCollectEntity.ItemsBean data) {
        nameView.setText(data.getProd_name());
        enNameView.setText(data.getProd_code());
        // Only the time of day is shown, with a 24-hour HH pattern, so rows from different days
        // look alike here.
        timeView.setText(DateUtils.formatDate("HH:mm:ss", data.getTimestamp()));
        contentView.setText(data.getContent());
    }
}
