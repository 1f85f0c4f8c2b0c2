/*
 * Lists market announcements as rows with a title and a line showing the source and date, reusing
 * the link-news row layout. A row tap goes through dispatchViewClick with this holder, and bind
 * fills both text views from one QuotesHSAReportEntity.
 */
package com.qualeno.quotes.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.quotes.R;
import com.qualeno.quotes.model.QuotesHSAReportEntity;

public class QuotesMarketAnnounceAdapter extends HeaderFooterAdapter<QuotesHSAReportEntity, QuotesMarketAnnounceAdapter.AMarketAnnounceViewHolder> {

    public class AMarketAnnounceViewHolder extends BaseRecycleViewHolder<QuotesHSAReportEntity> {
        public TextView titleView, timeView;

        AMarketAnnounceViewHolder(Context context) {
            super(context);
            titleView = skeletonHelper.getView(R.id.title);
            timeView = skeletonHelper.getView(R.id.time);
            itemContentView.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View v) {
            dispatchViewClick(itemContentView, this);
        }

        @Override
        public int getLayoutId() {
            // This is the same layout the link-news rows use, so it must contain the title and
            // time ids. Its image view is left as the layout defines it.
            return R.layout.quotes_recycler_link_news;
        }

        @Override
        public void bind(QuotesHSAReportEntity news) {
            titleView.setText(news.title);
            String txt;
            // When org_name_disc is null or empty, only the date is shown. Otherwise the
            // organization name and the date are separated by two spaces.
            if (TextUtils.isEmpty(news.org_name_disc)) {
                txt = TimeFormatter.formatDate(news.pubDate);
            } else {
                txt = String.format("%s  %s", news.org_name_disc, TimeFormatter.formatDate(news.pubDate));
            }
            timeView.setText(txt);
        }
    }

    @Override
    public void bindItem(AMarketAnnounceViewHolder holder, int position) {
        holder.bind(getRawItem(position));
    }

    @Override
    public AMarketAnnounceViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new AMarketAnnounceViewHolder(parent.getContext());
    }
}
