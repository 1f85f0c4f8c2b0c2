/*
 * A topic introduction panel. bindData builds a list of intro items from the topic's target users,
 * benefits and author intro, adds a header with title, subtitle and rich-text summary, and sets a
 * sticky-header adapter on the recycler. Each section is added only when its rich text, turned
 * into plain text and trimmed, is non-empty. So a field holding only markup or whitespace produces
 * no row.
 */
package com.qualeno.premium.sub.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.headers.sticky.StickyDecoration;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.widget.ImageHtmlLayout;
import com.qualeno.helper.utils.text.RichTextUtils;
import com.qualeno.helper.utils.text.StringUtils;
import com.qualeno.premium.R;
import com.qualeno.premium.main.model.TopicDetailEntity;
import com.qualeno.premium.sub.adapter.IntroduceAdapter;
import com.qualeno.premium.sub.item.IntroItem;
import com.qualeno.premium.sub.model.paytab.child.TargetUserEntity;
import com.qualeno.premium.sub.model.paytab.child.TopicBenefitsEntity;

import java.util.ArrayList;
import java.util.List;

public class PremiumIntroduceView extends LinearLayout {

    @BindView(2131493309)
    CustomRecycleView recycleView;

    @BindView(2131493253)
    public View icClose;


    public PremiumIntroduceView(Context context) {
        this(context, null);
    }

    public PremiumIntroduceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PremiumIntroduceView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.paid_view_topic_introduce, this, true);
        ButterKnife.bind(this, this);
        recycleView.setIsEndless(false);
    }

    public void bindData(TopicDetailEntity entity) {

        List<IntroItem> list = updateList(entity);
        IntroduceAdapter adapter = new IntroduceAdapter(entity);
        StickyDecoration decoration = new StickyDecoration(adapter);
        // The StickyDecoration is built over the same adapter that receives the list and header.
        recycleView.addItemDecoration(decoration);
        adapter.setData(list);
        // The header is added before setAdapter, so it is in place when the recycler first lays
        // out.
        addHeaderView(entity, adapter);
        recycleView.setAdapter(adapter);
    }

    private void addHeaderView(TopicDetailEntity entity, IntroduceAdapter adapter) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.paid_recycle_header_introduce_top, PremiumIntroduceView.this, false);
        TextView title = (TextView) itemView.findViewById(R.id.title);
        TextView subTitle = (TextView) itemView.findViewById(R.id.sub_title);
        ImageHtmlLayout topicDesc = (ImageHtmlLayout) itemView.findViewById(R.id.topicDesc);
        // The summary is parsed only when its plain-text form is non-empty after trimming.
        // Otherwise topicDesc keeps its inflated contents.
        if(!TextUtils.isEmpty(StringUtils.trimText((CharSequence) RichTextUtils.toPlainText(entity.summary_rich_text)))){
            topicDesc.removeAllViews();
            // Old children are removed before parsing so content is not stacked.
            topicDesc.parserHtml(entity.summary_rich_text.trim());
        }
        title.setText(entity.title);
        subTitle.setText(entity.sub_title);
        adapter.addHeaderView(itemView);
    }


    private List<IntroItem> updateList(TopicDetailEntity entity) {
        List<IntroItem> items = new ArrayList<>();
        // Items are added in a fixed order, target users then benefits then author, which sets the
        // row order on screen.
        CharSequence targetStr = StringUtils.trimText((CharSequence) RichTextUtils.toPlainText(entity.target_user));
        if (entity != null && !TextUtils.isEmpty(targetStr)) {
            TargetUserEntity targetUserEntity = new TargetUserEntity();
            // The row keeps the original rich text; the plain-text form is used only for the
            // emptiness check.
            targetUserEntity.target_user = entity.target_user;
            items.add(targetUserEntity);
        }

        CharSequence benefits = StringUtils.trimText((CharSequence) RichTextUtils.toPlainText(entity.benefits));
        if (!TextUtils.isEmpty(benefits)) {
            TopicBenefitsEntity topicBenefitsEntity = new TopicBenefitsEntity();
            topicBenefitsEntity.benefits = entity.benefits;
            items.add(topicBenefitsEntity);
        }


        // A null author adds nothing. Otherwise the author object itself is added as the row, when
        // its intro text is non-empty.
        if (entity.author != null) {
            CharSequence inroStr = StringUtils.trimText((CharSequence) RichTextUtils.toPlainText(entity.author.author_intro_rich_text));
            if (entity.author != null && !TextUtils.isEmpty(inroStr)) {
                items.add(entity.author);
            }
        }
        return items;
    }

}
