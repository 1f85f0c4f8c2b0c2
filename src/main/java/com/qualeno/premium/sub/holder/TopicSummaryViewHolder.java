package com.qualeno.premium.sub.holder;

import android.content.Context;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.widget.ImageHtmlLayout;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.main.model.TopicDetailEntity;
import com.qualeno.premium.sub.anchor.AdapterItem;

/**
 * Renders a topic's rich-text summary. The number of lines shown when collapsed depends on whether
 * the topic held since construction is paid.
 */
public class TopicSummaryViewHolder extends BaseRecycleViewHolder<AdapterItem> {


    @BindView(R2.id.topicDesc)
    ImageHtmlLayout topicDesc;
    /**
     * Set in the constructor and read on every bind, so it must be non-null; its product field may
     * be null.
     */
    TopicDetailEntity topicDetail;

    public TopicSummaryViewHolder(Context context, TopicDetailEntity topicDetail) {
        super(context);
        ButterKnife.bind(this, this.itemView);
        this.topicDetail = topicDetail;
    }

    @Override
    public int getLayoutId() {
        return R.layout.paid_recycler_item_summary;
    }

    @Override
    public void bind(AdapterItem data) {
        // A paid product lifts the collapsed limit to Integer.MAX_VALUE, so the full summary
        // shows; an unpaid product, or none at all, caps it at 6 lines.
        if (topicDetail.product != null && topicDetail.product.is_paid) {
            topicDesc.setMaxLinesOnShrink(Integer.MAX_VALUE);
        } else {
            topicDesc.setMaxLinesOnShrink(6);
        }
        // The bound item is cast, so this holder accepts only TopicDetailEntity data; any other
        // type throws ClassCastException.
        topicDesc.parserHtml(((TopicDetailEntity) data).summary_rich_text);
    }
}
