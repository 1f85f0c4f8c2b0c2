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
import com.qualeno.premium.sub.model.paytab.child.PremiumAuthorEntity;
import com.qualeno.premium.sub.model.paytab.child.TopicBenefitsEntity;

/**
 * Renders one rich-text block into an ImageHtmlLayout, choosing the text by the runtime type of
 * the bound item.
 */
public class TopicDescViewHolder extends BaseRecycleViewHolder<AdapterItem> {
    @BindView(R2.id.topicDesc)
    ImageHtmlLayout topicDesc;

    public TopicDescViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, this.itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.paid_recycler_item_tv;
    }

    /**
     * The author intro, topic summary or benefits text is trimmed before parsing; that field must
     * be non-null, because trim is called on it directly. Any other item type falls through and
     * parses an empty string.
     */
    @Override
    public void bind(AdapterItem data) {
        String richContent = "";
        if (data instanceof PremiumAuthorEntity) {
            richContent = ((PremiumAuthorEntity) data).author_intro_rich_text.trim();
        } else if (data instanceof TopicDetailEntity) {
            richContent = ((TopicDetailEntity) data).summary_rich_text.trim();
        } else if (data instanceof TopicBenefitsEntity) {
            richContent = ((TopicBenefitsEntity) data).benefits.trim();
        }
        topicDesc.parserHtml(richContent);
    }
}
