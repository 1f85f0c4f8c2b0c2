/*
 * Shows one recommended user for a signed-in reader, with avatar, screen name, bio, two labelled
 * counters and a follow button. bindData fills the views, paints the button from followStatus and
 * sets two lambda listeners: tapping the row opens item.url, and tapping the button runs
 * toggleFollow. toggleFollow sends FollowRequest or UnfollowRequest depending on followStatus.
 * FollowCallback flips that flag only on success, then repaints the button it captured.
 */
package com.qualeno.newsmain.Sub.adapter.followviewholder;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldatix.global.api.follow.FollowRequest;
import com.caldatix.global.api.follow.UnfollowRequest;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.helper.utils.router.ImageLoaderUtils;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.helper.utils.text.DisplayNameUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.model.follow.RecommendUserEntity;
import com.qualeno.rpc.ResponseListener;

public class LoginButNoFollowUserViewHolder extends BaseViewHolder<RecommendUserEntity> {

    @BindView(R.id.tv_name)
    TextView name;
    @BindView(R.id.tv_desc)
    TextView desc;
    @BindView(R.id.tv_wit)
    TextView witTv;
    @BindView(R.id.tv_like)
    TextView likeTv;
    @BindView(R.id.tv_wscn_follow)
    TextView tvFollow;
    @BindView(R.id.iv_follow_header)
    ImageView avatar;
    Resources resources;

    public LoginButNoFollowUserViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        resources = itemView.getResources();
    }

    @Override
    public void bindData(final RecommendUserEntity item) {

        // The avatar is loaded on every bind with no empty-URL check, and its visibility is never
        // changed.
        ImageLoader.loadRoundImage(item.avatar, avatar, R.drawable.custom_login, 5);
        name.setText(item.screenName);
        desc.setText(item.bio);

        // The label keeps a trailing space to separate it from the count, so discussionCount 12
        // gives "有见识 12". highlight is then given the label without that space and a grey colour.
        String witTip = "有见识 ";
        SpannableStringBuilder witBuild = DisplayNameUtils.concat(new String[]{witTip, String.valueOf(item.discussionCount)});
        DisplayNameUtils.highlight(witBuild, witTv, "有见识", ContextCompat.getColor(itemView.getContext(), R.color.color_808080));

        String likeTip = "点赞 ";
        SpannableStringBuilder likeBuild = DisplayNameUtils.concat(new String[]{likeTip, String.valueOf(item.likes)});
        DisplayNameUtils.highlight(likeBuild, likeTv, "点赞", ContextCompat.getColor(itemView.getContext(), R.color.color_808080));

        // The button is repainted before the listeners are set, so a recycled view shows this
        // item's follow state.
        updateFollowButton(tvFollow, item);
        bindClickListeners(item);
    }

    final void openLink(RecommendUserEntity item, View view) {
        ImageLoaderUtils.open(item.url, itemView.getContext());
    }

    private void onFollowClick(RecommendUserEntity item, View view) {
        toggleFollow(item);
    }

    private void updateFollowButton(TextView tv, RecommendUserEntity item) {
        if (item.followStatus) {
            tv.setBackgroundResource(R.drawable.border_gray_bg);
            tv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_aaaaaa));
            tv.setText("已关注");
        } else {
            tv.setBackgroundResource(R.drawable.border_white_bg);
            tv.setText("关注");
            tv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_1482f0));
        }
    }

    private void bindClickListeners(RecommendUserEntity item) {
        // Both listeners are replaced on every bind, and each lambda captures this bind's item.
        itemView.setOnClickListener(view -> openLink(item, view));
        tvFollow.setOnClickListener(view -> onFollowClick(item, view));
    }

    /**
     * Sends targetId and targetType "user". Follow when followStatus is false, unfollow when it is
     * true; the flag is left alone until the callback succeeds.
     */
    private void toggleFollow(RecommendUserEntity item) {
        Bundle data = new Bundle();
        data.putString("targetId", item.id);
        data.putString("targetType", "user");

        if (!item.followStatus) {
            new FollowRequest(new FollowCallback(tvFollow, item), data).start();
        } else {
            new UnfollowRequest(new FollowCallback(tvFollow, item), data).start();
        }
    }

    public class FollowCallback implements ResponseListener {
        RecommendUserEntity entity;
        TextView view;

        public FollowCallback(TextView view, RecommendUserEntity entity) {
            this.entity = entity;
            this.view = view;
        }

        /**
         * Flips followStatus and repaints the captured button with the new value, whatever entity
         * the holder shows now. The toast is read from the flipped value.
         */
        @Override
        public void onSuccess(Object data, boolean isSuccess) {
            if (entity != null) {
                entity.followStatus = !entity.followStatus;
                updateFollowButton(view, entity);
                if (entity.followStatus) {
                    ToastUtils.show("关注成功");
                } else {
                    ToastUtils.show("取消关注成功");
                }
            }
        }

        /**
         * followStatus is unchanged here, so true means the unfollow request failed and false
         * means the follow request failed.
         */
        @Override
        public void onFailure(int code, String message) {
            if (entity != null) {
                if (entity.followStatus) {
                    ToastUtils.show("取消关注失败");
                } else {
                    ToastUtils.show("关注失败");
                }
            }
        }
    }
}
