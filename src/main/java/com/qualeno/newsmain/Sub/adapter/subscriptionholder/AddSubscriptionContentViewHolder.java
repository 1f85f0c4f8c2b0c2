/*
 * Shows one author row in the add-subscription content list: follow button, name, intro, latest
 * post title and avatar. bindData styles the follow button from the author's follow state and the
 * mode field, then attaches the externally supplied follow listener. It then fills the text and
 * image views. setMode and setFollowClickListener affect only binds that happen after they are
 * called. Row and post-title clicks get listeners created on each bind from the current
 * AuthorEntity or Post.
 */
package com.qualeno.newsmain.Sub.adapter.subscriptionholder;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldatix.global.model.follow.child.AuthorEntity;
import com.caldatix.global.model.follow.child.Post;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.helper.utils.NetworkUtils;
import com.qualeno.helper.utils.text.DisplayNameUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.R2;

public class AddSubscriptionContentViewHolder extends BaseViewHolder<AuthorEntity> {


    @BindView(R2.id.image)
    ImageView image;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.content)
    TextView content;
    @BindView(R2.id.bottom_tv)
    TextView bottomTv;
    @BindView(R2.id.tv_follow)
    public TextView tvFollow;
    private View.OnClickListener followClickListener;

    public void setFollowClickListener(View.OnClickListener followClickListener) {
        this.followClickListener = followClickListener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    int mode;

    public AddSubscriptionContentViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    @Override
    public void bindData(AuthorEntity authorEntity) {
        bindFollowState(authorEntity);

        // Reassigned on every bind, so a recycled holder uses whichever listener was set last. If
        // none was set, null is passed and the button gets no click handler.
        tvFollow.setOnClickListener(followClickListener);

        title.setTextColor(Color.parseColor("#000000"));
        content.setTextColor(Color.parseColor("#AAAAAA"));

        bindPost(authorEntity);

        title.setText(DisplayNameUtils.ellipsize(authorEntity.screenName, 14));

        // An empty or null intro collapses the content line with GONE rather than showing a blank
        // line.
        if (TextUtils.isEmpty(authorEntity.intro)) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(authorEntity.intro);
        }


        // Both no-image mode and a null avatar pass an empty URL with the same fallback drawable.
        // An empty but non-null avatar still reaches the last branch and yields only the suffix.
        if (NetworkUtils.isNoImageMode()) {
            ImageLoader.displayImage("", image, R.drawable.user_center_gravatar, 0);
        } else if (authorEntity.avatar == null) {
            ImageLoader.displayImage("", image, R.drawable.user_center_gravatar, 0);
        } else {
            ImageLoader.displayImage(authorEntity.avatar + "!app.avatar", image, R.drawable.user_center_gravatar, 0);
        }

    }

    /**
     * The post line shows only when a post exists and its title is non-empty; otherwise it is GONE
     * and keeps its old listener. The whole-row listener is set regardless of which branch ran.
     */
    private void bindPost(AuthorEntity authorEntity) {
        Post post = authorEntity.post;
        if (post != null && !TextUtils.isEmpty(post.title)) {
            bottomTv.setVisibility(View.VISIBLE);
            bottomTv.setText(post.title);
            bottomTv.setOnClickListener(new PostClickListener(this, post));
        } else {
            bottomTv.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(new ItemClickListener(this, authorEntity));
    }

    /**
     * Followed authors get the white bordered style and accent text colour. Mode 0 shows one label
     * and any other mode shows a second label. Unfollowed authors get the blue filled background,
     * white text and a third label.
     */
    private void bindFollowState(AuthorEntity authorEntity) {
        if (authorEntity.isFollowStatus()) {
            tvFollow.setBackgroundResource(R.drawable.border_white_bg);
            tvFollow.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_1482f0));
            if (mode == 0) {
                tvFollow.setText("取消");
            } else {
                tvFollow.setText("已关注");
            }
        } else {
            tvFollow.setBackgroundResource(R.drawable.border_blue_bg_1482f0);
            tvFollow.setText("关注");
            tvFollow.setTextColor(Color.WHITE);
        }
    }
}
