/*
 * Shows one contact row whose phone number belongs to an existing account, with a masked phone
 * line, the account's display name, an optional round avatar and a follow toggle. bindData stores
 * the entity in boundItem, fills the views, paints the button from isFollowed and installs a
 * HaveOpenClickListener that holds this holder and the item. toggleFollow picks FollowRequest or
 * UnfollowRequest from the current flag. Only FollowCallback changes the flag, on success, and it
 * repaints the button only while boundItem is still that same entity.
 */
package com.qualeno.newsmain.Sub.adapter.followviewholder;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldatix.global.api.follow.FollowRequest;
import com.caldatix.global.api.follow.UnfollowRequest;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.helper.utils.text.DisplayNameUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.utils.PhoneNumberMasker;
import com.qualeno.newsmain.Sub.model.follow.CheckPhoneEntity;
import com.qualeno.rpc.ResponseListener;

public class HaveOpenViewHolder extends BaseViewHolder<CheckPhoneEntity> {
    @BindView(R.id.tv_wscn_follow)
    TextView tvFollow;
    @BindView(R.id.iv_follow_header)
    ImageView avatar;
    @BindView(R.id.tv_phone_name)
    TextView phoneName;
    @BindView(R.id.tv_wscn_name)
    TextView wscnName;
    /**
     * The entity this holder shows now; FollowCallback compares it by reference, so a late
     * response does not repaint a recycled row that now shows someone else.
     */
    private CheckPhoneEntity boundItem;

    public HaveOpenViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(final CheckPhoneEntity item) {
        boundItem = item;
        bindPhoneName(item);

        // The name line joins the fixed label with this display name through the wscn_name format
        // string.
        String name = DisplayNameUtils.getDisplayName(item.screenName, item.username, 14);
        wscnName.setText(itemView.getResources().getString(R.string.wscn_name, "见闻名: ", name));
        // GONE collapses the avatar's space when there is no URL; the else branch sets VISIBLE
        // again because a recycled holder may still carry GONE from an earlier row.
        if (TextUtils.isEmpty(item.profile_image_url)) {
            avatar.setVisibility(View.GONE);
        } else {
            avatar.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundImage(item.profile_image_url, avatar, R.drawable.custom_login, 5);
        }

        updateFollowButton(tvFollow, item);

        // A fresh listener on each bind captures the item now shown, so a click on a reused view
        // acts on the current entity.
        tvFollow.setOnClickListener(new HaveOpenClickListener(this, item));
    }


    /**
     * Sends targetId and targetType "user" and picks the request from the flag: false sends a
     * follow and true an unfollow. The flag stays unchanged until FollowCallback reports success.
     */
    final void toggleFollow(CheckPhoneEntity item) {
        Bundle data = new Bundle();
        data.putString("targetId", item.id);
        data.putString("targetType", "user");

        if (!item.isFollowed) {
            new FollowRequest(new FollowCallback(tvFollow, item), data).start();
        } else {
            new UnfollowRequest(new FollowCallback(tvFollow, item), data).start();
        }
    }


    /**
     * Both branches set background, text and colour, so a recycled button never keeps part of the
     * other state's look.
     */
    private void updateFollowButton(TextView tv, CheckPhoneEntity item) {
        if (item.isFollowed) {
            tv.setBackgroundResource(R.drawable.border_gray_bg);
            tv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_aaaaaa));
            tv.setText("已关注");
        } else {
            tv.setBackgroundResource(R.drawable.border_white_bg);
            tv.setText("关注");
            tv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_1482f0));
        }
    }

    /**
     * Holds the entity and button of the row that started the request; if the holder has been
     * rebound since, the flipped flag still goes to the captured entity, but the button is only
     * repainted while the holder still shows that entity.
     */
    public class FollowCallback implements ResponseListener {
        CheckPhoneEntity entity;
        TextView view;

        public FollowCallback(TextView view, CheckPhoneEntity entity) {
            this.entity = entity;
            this.view = view;
        }

        /**
         * The flag is flipped first and the toast is read from the new value: a follow sent while
         * false makes it true and shows the follow-success text.
         */
        @Override
        public void onSuccess(Object data, boolean isSuccess) {
            if (entity != null) {
                entity.isFollowed = !entity.isFollowed;
                if (entity == boundItem) {
                    updateFollowButton(view, entity);
                }
                if (entity.isFollowed) {
                    ToastUtils.show("关注成功");
                } else {
                    ToastUtils.show("取消关注成功");
                }
            }
        }

        /**
         * The flag is not flipped on failure, so its value tells which request failed: true means
         * the unfollow failed.
         */
        @Override
        public void onFailure(int code, String message) {
            if (entity != null) {
                if (entity.isFollowed) {
                    ToastUtils.show("取消关注失败");
                } else {
                    ToastUtils.show("关注失败");
                }
            }
        }
    }

    /**
     * The label is the contact name, with phoneName before name, followed by the masked number
     * formatted through show_phone_number. Without a mobile only the name is set, and it may be
     * null.
     */
    private void bindPhoneName(CheckPhoneEntity entity) {
        if (!TextUtils.isEmpty(entity.mobile)) {
            String number = PhoneNumberMasker.mask(entity.mobile);
            String name = TextUtils.isEmpty(entity.phoneName) ? entity.name : entity.phoneName;
            // A null name would give a text starting with "null" and would fail at name.length()
            // in the span start. With "" the grey span starts at 0 and covers the whole text.
            if (name == null) {
                name = "";
            }
            String phone = name + context.getString(R.string.show_phone_number, number);
            SpannableStringBuilder builder = new SpannableStringBuilder(phone);
            // the number part after the name is shown in grey
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#aaaaaa")), name.length(), phone.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            phoneName.setText(builder);
        } else {
            phoneName.setText(TextUtils.isEmpty(entity.phoneName) ? entity.name : entity.phoneName);
        }
    }
}
