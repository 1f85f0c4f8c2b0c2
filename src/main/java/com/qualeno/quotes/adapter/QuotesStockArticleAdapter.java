/*
 * Shows a stock's article links as rows with a title and a formatted publish time. Each holder
 * finds its views through skeletonHelper rather than annotated binding. Clicks on the holder's
 * content view are forwarded through the base class's dispatchViewClick.
 */
package com.qualeno.quotes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.quotes.R;
import com.qualeno.quotes.model.StockArticleEntity;

public class QuotesStockArticleAdapter extends HeaderFooterAdapter<StockArticleEntity,QuotesStockArticleAdapter.ArticleViewHolder> {
    public String source;
    @Override
    public ArticleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ArticleViewHolder(parent.getContext());
    }


    public QuotesStockArticleAdapter(String source){
       this.source=source;
    }

    public class  ArticleViewHolder extends BaseRecycleViewHolder<StockArticleEntity>{
       public TextView  titleView;
        public TextView timeView;

        ArticleViewHolder(Context context) {
            super(context);
            titleView = (TextView) skeletonHelper.getView(R.id.title);
            timeView= (TextView) skeletonHelper.getView(R.id.time);
            // Set once per holder rather than on each bind, since the handler reads no item data.
            itemContentView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            dispatchViewClick(itemContentView,this);
        }

        @Override
        public int getLayoutId() {
            return R.layout.quotes_recycler_link_news;
        }

        @Override
        public void bind(StockArticleEntity stockArticleEntity) {
            titleView.setText(stockArticleEntity.title);
            // publish_at goes through TimeFormatter before it is shown.
            timeView.setText(TimeFormatter.format(stockArticleEntity.publish_at));
        }
    }

    @Override
    public void bindItem(ArticleViewHolder holder, final int position) {
        holder.bind(getRawItem(position));
    }


}
