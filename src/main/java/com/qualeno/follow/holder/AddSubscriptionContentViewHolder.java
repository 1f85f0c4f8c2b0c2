/*
 * Fills one author row: the follow button's state, the name, the introduction, the avatar and the
 * title of the author's first content. Outside code supplies the follow button's click listener
 * through setClickListener before bind. Taps on the content title and on the rest of the row go to
 * UrlRouter with the content's URI or the author's URI.
 */
package com.qualeno.follow.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.follow.R;
import com.qualeno.follow.R2;
import com.qualeno.global.model.follow.child.AuthorEntity;
import com.qualeno.global.preferences.DefaultAvatar;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

import java.util.List;

public class AddSubscriptionContentViewHolder extends BaseRecycleViewHolder<AuthorEntity> {

    int position;
    private View.OnClickListener clickListener;

    /**
     * Must be called before bind, since bind attaches this field to the button. A listener set
     * later only takes effect at the next bind.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @BindView(R2.id.image)
    WscnImageView image;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.content)
    TextView content;
    /**
     * Public, so code outside this holder can reach the follow button.
     */
    @BindView(R2.id.tv_follow)
    public IconView tvFollow;
    @BindView(R2.id.bottom_tv)
    TextView bottomTv;

    public AddSubscriptionContentViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, contentLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.follow_recycler_add_subscription_content;
    }

    @Override
    public void bind(AuthorEntity item) {

        // The button's styling depends only on item.user.is_followed, so the row has to be bound
        // again after that flag changes before the button updates.
        bindFollowButton(item);
        tvFollow.setOnClickListener(clickListener);
        bindContents(item);

        // The display name goes through TextSpanUtils.truncate with 14 as the limit before it is
        // shown.
        title.setText(TextSpanUtils.truncate(item.user.display_name, 14));
        // An empty or null introduction hides the content view with GONE, so the row collapses
        // instead of showing a blank line. A later bind with text makes it visible again.
        if (TextUtils.isEmpty(item.user.introduction)) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(item.user.introduction);
        }

        // The avatar URL is resolved against the image view, and DefaultAvatar.get() is passed
        // along to the loader.
        ImageLoader.display(ImageUrlUtils.resolveUrl(item.user.image, image), image, DefaultAvatar.get(), 0);
    }

    private void bindContents(AuthorEntity item) {
        List<AuthorEntity.ContentEntity> contents = item.contents;

        // A null or empty contents list hides the bottom line. Only the first entry is ever shown.
        if (contents == null || contents.isEmpty()) {
            bottomTv.setVisibility(View.GONE);
        } else {
            final AuthorEntity.ContentEntity contentEntity = item.contents.get(0);
            // A null first entry, or one with an empty title, is treated the same as having no
            // content.
            if (contentEntity != null && !TextUtils.isEmpty(contentEntity.content_title)) {
                bottomTv.setVisibility(View.VISIBLE);
                bottomTv.setText(contentEntity.content_title);
                bottomTv.setOnClickListener(view -> onContentClick(contentEntity, view));
            } else {
                bottomTv.setVisibility(View.GONE);
            }
        }

        // Set on every bind, so a reused holder opens the current item's author and not the author
        // of an earlier item.
        itemView.setOnClickListener(view -> onAuthorClick(item, view));
    }

    private void onContentClick(AuthorEntity.ContentEntity contentEntity, View view) {
        UrlRouter.open(contentEntity.content_uri, itemView.getContext());
    }

    private void onAuthorClick(AuthorEntity item, View view) {
        UrlRouter.open(item.user.user_uri, itemView.getContext());
    }

    private void bindFollowButton(AuthorEntity item) {
        // Followed: gray border, muted text and the already-followed label. Otherwise: white
        // border, blue text and the add label.
        if (item.user.is_followed) {
            tvFollow.setBackgroundResource(R.drawable.border_gray_bg);
            tvFollow.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.day_mode_time_author));
            tvFollow.setText(ResourceUtils.getString(R.string.follow_already_paid_attention_to));
        } else {
            tvFollow.setBackgroundResource(R.drawable.border_white_bg);
            tvFollow.setText(ResourceUtils.getString(R.string.follow_add_concern_text));
            tvFollow.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.day_mode_text_color_1482f0));
        }
    }
}
