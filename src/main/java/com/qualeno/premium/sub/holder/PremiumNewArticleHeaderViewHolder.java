/*
 * Shows a paid-article header as a list row and fills it with each AdapterItem through
 * PaidArticleHeaderView.bindData. The constructor stores a select-time flag and the topic detail
 * as tags on the header widget. It also stores a callback on the row's root view under
 * R.id.sticky_callback. Code that reads that tag can later pass in a header view to show or hide
 * its time selector.
 */
package com.qualeno.premium.sub.holder;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.timehop.stickyheadersrecyclerview.d_2;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.main.model.TopicDetailEntity;
import com.qualeno.premium.sub.anchor.AdapterItem;
import com.qualeno.premium.sub.widget.PaidArticleHeaderView;

public class PremiumNewArticleHeaderViewHolder extends BaseRecycleViewHolder<AdapterItem> {
    @BindView(R2.id.headerView)
    public PaidArticleHeaderView headerView;
    boolean selectTimeEnabled;
    TopicDetailEntity topicDetail;
    // Sticky header callbacks: a() shows the time selector, b() hides it.
    d_2 stickyCallback = new d_2() {
        @Override
        public void a(View headerView) {
            if (headerView == null) {
                return;
            }
            PaidArticleHeaderView view = (PaidArticleHeaderView) headerView.findViewById(R.id.headerView);
            if (view == null) {
                return;
            }
            // The selector is shown only when the flag from the constructor was true, while b()
            // hides it whatever the flag is.
            if (selectTimeEnabled) {
                view.showSelectTime();
            }
        }

        @Override
        public void b(View header) {
            if (header == null) {
                return;
            }
            PaidArticleHeaderView view = (PaidArticleHeaderView) header.findViewById(R.id.headerView);
            if (view == null) {
                return;
            }
            view.hideSelectTime();
        }
    };

    public PremiumNewArticleHeaderViewHolder(Context context, TopicDetailEntity topicDetail, boolean selectTimeEnabled) {
        super(context);
        this.selectTimeEnabled = selectTimeEnabled;
        this.topicDetail = topicDetail;
        // Binding has to come first, because headerView stays null until ButterKnife fills it and
        // the setTag calls below would then fail.
        ButterKnife.bind(this, this.itemView);
        headerView.setTag(R.id.tag_key, selectTimeEnabled);
        headerView.setTag(R.id.tag_topic_detail, topicDetail);
        itemView.setTag(R.id.sticky_callback, stickyCallback);
        // The selector starts hidden even when the flag is true; only the callback above ever
        // shows it.
        headerView.hideSelectTime();
    }

    @Override
    public int getLayoutId() {
        return R.layout.paid_view_article_header;
    }

    @Override
    public void bind(AdapterItem data) {
        headerView.bindData(data);
    }
}
