/*
 * Renders one followed author: avatar and name, a new-articles count when positive, and the title
 * of the author's first content. bind stores the user and the first content in fields. The
 * whole-row click, attached once in the constructor, and the title click read those fields at
 * click time and open the user's or the content's URI.
 */
package com.qualeno.follow.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.follow.R;
import com.qualeno.global.model.follow.child.AuthorEntity;
import com.qualeno.global.preferences.DefaultAvatar;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

import java.util.List;

public class MyFollowerViewHolder extends BaseRecycleViewHolder<AuthorEntity> {

    @BindView(R.id.avatar)
    WscnImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.new_article)
    TextView newArticle;
    @BindView(R.id.article_title)
    TextView articleTitle;

    /**
     * Set from the first content entry and read by the title click.
     */
    AuthorEntity.ContentEntity currentContent;
    /**
     * Read by the whole-row click; null when the bound author has no user.
     */
    AuthorEntity.UserEntity currentUser;

    public MyFollowerViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
        // Attached only once, but it reads currentUser at click time, so it always follows the
        // latest bind.
        itemView.setOnClickListener(this::onUserClick);
    }

    private void onUserClick(View view) {
        if (currentUser != null) {
            UrlRouter.open(currentUser.user_uri, context);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.follow_recycler_item_my_follower;
    }

    @Override
    public void bind(AuthorEntity data) {
        // If user is null, the avatar, name and count are hidden or cleared,
        // while currentUser becomes null so clicks do nothing.
        currentUser = data.user;
        if (currentUser != null) {
            avatar.setVisibility(View.VISIBLE);
            bindUser(currentUser);
            bindNewArticleCount(currentUser);
        } else {
            avatar.setVisibility(View.INVISIBLE);
            name.setText(null);
            newArticle.setVisibility(View.GONE);
        }
        bindArticle(data.contents);
    }

    private void bindArticle(List<AuthorEntity.ContentEntity> contents) {
        if (contents != null && !contents.isEmpty()) {
            articleTitle.setVisibility(View.VISIBLE);
            // Only the first entry is shown and made clickable.
            currentContent = contents.get(0);
            articleTitle.setText(currentContent.content_title);
        } else {
            articleTitle.setVisibility(View.GONE);
        }
    }

    private void bindNewArticleCount(AuthorEntity.UserEntity user) {
        // Example: a count of 3 gives follow_updated_text + "3" + follow_artcle_text, with "3"
        // passed as the part to highlight in #333333. A count of zero or below hides the line.
        if (user.newarticles_count > 0) {
            newArticle.setVisibility(View.VISIBLE);
            CharSequence countSource = TextUtils.concat(ResourceUtils.getString(R.string.follow_updated_text), String.valueOf(user.newarticles_count), ResourceUtils.getString(R.string.follow_artcle_text));
            TextSpanUtils.highlight(countSource.toString(), newArticle, String.valueOf(user.newarticles_count), Color.parseColor("#333333"));
        } else {
            newArticle.setVisibility(View.GONE);
        }
    }

    private void bindUser(AuthorEntity.UserEntity user) {
        ImageLoader.loadWithOptions(ImageUrlUtils.getFitUrl(user.image, avatar), avatar, DefaultAvatar.getPlaceholder(), 0);
        name.setText(user.display_name);
    }

    @OnClick(R.id.article_title)
    void responseToArtilceTitle() {
        if (currentContent != null) {
            UrlRouter.open(currentContent.content_uri, context);
        }
    }
}
