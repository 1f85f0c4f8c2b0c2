/*
 * Connects a FollowFeedViewHolder to its layout. The constructor finds each required view by id
 * and stores it in the holder's fields. It also attaches debouncing click listeners to the article
 * and user rows, which call the holder's matching methods. unbind reverses all of this and may run
 * only once.
 */
package com.qualeno.follow.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.follow.R;
import com.qualeno.imageloader.WscnImageView;

public class FollowFeedViewHolder_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind call is detected.
     */
    private FollowFeedViewHolder target;

    /**
     * The two clickable rows are kept so that unbind can remove their listeners.
     */
    private View viewArticleParent;
    private View viewUserParent;

    public FollowFeedViewHolder_ViewBinding(final FollowFeedViewHolder target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type. The quoted text
        // names the field in that error.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", WscnImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.article = Utils.findRequiredViewAsType(source, R.id.article, "field 'article'", TextView.class);
        target.articleTitle1 = Utils.findRequiredViewAsType(source, R.id.article_title1, "field 'articleTitle1'", TextView.class);
        target.articleIcon = Utils.findRequiredViewAsType(source, R.id.article_icon, "field 'articleIcon'", WscnImageView.class);
        // A single lookup supplies both the field and the view that receives the click listener.
        view = Utils.findRequiredView(source, R.id.article_parent, "field 'articleParent' and method 'responseToArticleParent'");
        target.articleParent = Utils.castView(view, R.id.article_parent, "field 'articleParent'", LinearLayout.class);
        viewArticleParent = view;
        // ButterKnife's DebouncingOnClickListener filters out rapid repeated clicks before calling
        // the holder.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responseToArticleParent();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_parent, "field 'userParent' and method 'responseToUserParent'");
        target.userParent = Utils.castView(view, R.id.user_parent, "field 'userParent'", LinearLayout.class);
        viewUserParent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responseToUserParent();
            }
        });
    }

    @Override
    public void unbind() {
        FollowFeedViewHolder target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.name = null;
        target.article = null;
        target.articleTitle1 = null;
        target.articleIcon = null;
        target.articleParent = null;
        target.userParent = null;

        // Removing the listeners drops the anonymous classes that hold a reference to the holder.
        viewArticleParent.setOnClickListener(null);
        viewArticleParent = null;
        viewUserParent.setOnClickListener(null);
        viewUserParent = null;
    }
}
