/*
 * View holder for a search header row that shows one string in its title text view. ButterKnife
 * fills the title field from itemView in the constructor, so bindData relies on construction
 * having finished.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.newsmain.NewsMainResource;
import com.qualeno.newsmain.R2;

public class ArticleSearchHeaderViewHolder extends BaseViewHolder<String> {

    @BindView(R2.id.title)
    TextView title;

    public ArticleSearchHeaderViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getLayoutId() {
        return NewsMainResource.layout.news_header_focus_search;
    }

    @Override
    public void bindData(String data) {
        // A null string is accepted by TextView and shows an empty title.
        title.setText(data);
    }
}
