/*
 * Renders a followable author card: avatar, name, a follower count with the number highlighted,
 * the first content's title, and a follow button styled by whether the user already follows. bind
 * fills the views first and then attaches new click listeners that capture the bound AuthorEntity.
 * The title then opens the first content's URI, and the rest of the row opens the user's URI.
 */
package com.qualeno.follow.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.follow.R;
import com.qualeno.global.model.follow.child.AuthorEntity;
import com.qualeno.global.preferences.DefaultAvatar;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

public class SpecialColumnViewHolder extends BaseRecycleViewHolder<AuthorEntity> {

    @BindView(R.id.avatar)
    WscnImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.follow_count)
    TextView followCount;
    @BindView(2131427410)
    TextView articleTitle;
    @BindView(R.id.follow_btn)
    public IconView followBtn;

    public SpecialColumnViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.follow_recycler_item_subscription;
    }

    @Override
    public void bind(AuthorEntity data) {
        bindUserInfo(data);
        bindClicks(data);
    }

    private void bindClicks(AuthorEntity data) {
        // New lambdas are created on every bind and replace the previous ones, so a recycled card
        // always routes to its current data.
        articleTitle.setOnClickListener(v -> onArticleClick(data, v));
        itemView.setOnClickListener(v -> onUserClick(data, v));
    }

    private void onArticleClick(AuthorEntity data, View v) {
        // Without content the title click does nothing; the title is hidden in that case anyway.
        if (data.contents != null && !data.contents.isEmpty()) {
            UrlRouter.open(data.contents.get(0).content_uri, context);
        }
    }

    private void onUserClick(AuthorEntity data, View v) {
        UrlRouter.open(data.user.user_uri, context);
    }

    private void bindUserInfo(AuthorEntity data) {
        ImageLoader.loadWithOptions(ImageUrlUtils.getFitUrl(data.user.image, avatar), avatar, DefaultAvatar.getPlaceholder(), 0);
        name.setText(data.user.display_name);
        // Example: a follow_count of 120 gives "120" + follow_human_concern, with "120"
        // highlighted in day_mode_text_color.
        TextSpanUtils.highlight(data.user.follow_count + ResourceUtils.getString(R.string.follow_human_concern), followCount, String.valueOf(data.user.follow_count), ContextCompat.getColor(context, R.color.day_mode_text_color));
        bindArticleTitle(data);
        // An already-followed user gets the gray border, the day_mode_time_author colour and the
        // already-followed text. Otherwise the button gets the white border, the add-follow text
        // and the other colour resource.
        if (data.user.is_followed) {
            followBtn.setBackgroundResource(R.drawable.border_gray_bg);
            followBtn.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.day_mode_time_author));
            followBtn.setText(ResourceUtils.getString(R.string.follow_already_paid_attention_to));
        } else {
            followBtn.setBackgroundResource(R.drawable.border_white_bg);
            followBtn.setText(ResourceUtils.getString(R.string.follow_add_concern_text));
            followBtn.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.day_mode_text_color_1482f0));
        }
    }

    private void bindArticleTitle(AuthorEntity data) {
        // Only the first content is used, and an empty title hides the line just as having no
        // content does.
        if (data.contents != null && !data.contents.isEmpty()) {
            AuthorEntity.ContentEntity content = data.contents.get(0);
            if (content.content_title.isEmpty()) {
                articleTitle.setVisibility(View.GONE);
            } else {
                articleTitle.setText(content.content_title);
                articleTitle.setVisibility(View.VISIBLE);
            }
        } else {
            articleTitle.setVisibility(View.GONE);
        }
    }
}
