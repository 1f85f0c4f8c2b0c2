/*
 * Connects MyFollowerViewHolder's fields to its layout views by id. It routes article-title clicks
 * to responseToArtilceTitle through a debouncing listener. unbind clears the fields and the
 * listener and may run only once.
 */
package com.qualeno.follow.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.follow.R;
import com.qualeno.imageloader.WscnImageView;

public class MyFollowerViewHolder_ViewBinding implements Unbinder {
    private MyFollowerViewHolder target;

    /**
     * The title view is kept so that unbind can remove its click listener.
     */
    private View viewArticleTitle;

    public MyFollowerViewHolder_ViewBinding(final MyFollowerViewHolder target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", WscnImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.newArticle = Utils.findRequiredViewAsType(source, R.id.new_article, "field 'newArticle'", TextView.class);
        // A single lookup supplies both the articleTitle field and the view that receives the
        // click.
        view = Utils.findRequiredView(source, R.id.article_title, "field 'articleTitle' and method 'responseToArtilceTitle'");
        target.articleTitle = Utils.castView(view, R.id.article_title, "field 'articleTitle'", TextView.class);
        viewArticleTitle = view;
        // ButterKnife's DebouncingOnClickListener filters out rapid repeated clicks before calling
        // the holder.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responseToArtilceTitle();
            }
        });
    }

    @Override
    public void unbind() {
        MyFollowerViewHolder target = this.target;
        // A second unbind call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.name = null;
        target.newArticle = null;
        target.articleTitle = null;

        // Removing the listener drops the anonymous class that holds a reference to the holder.
        viewArticleTitle.setOnClickListener(null);
        viewArticleTitle = null;
    }
}
