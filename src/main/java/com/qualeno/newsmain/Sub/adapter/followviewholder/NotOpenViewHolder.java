/*
 * Shows one contact row whose phone number has no account, with a masked phone line, an optional
 * round avatar and an invite button. bindData fills the views and gives the button a
 * NotOpenClickListener built with this holder and the item. inviteUser either sends an
 * InviteRequest keyed by mobile number or opens a Sina share with a prepared text. The holder is
 * itself the ResponseListener for the invite request, so its callbacks only show a toast.
 */
package com.qualeno.newsmain.Sub.adapter.followviewholder;

import android.app.Activity;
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

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.account.Manager.AccountManager;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.helper.utils.text.DisplayNameUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.api.InviteRequest;
import com.qualeno.newsmain.Sub.utils.PhoneNumberMasker;
import com.qualeno.newsmain.Sub.model.follow.CheckPhoneEntity;
import com.qualeno.rpc.ResponseListener;

public class NotOpenViewHolder extends BaseViewHolder<CheckPhoneEntity> implements ResponseListener {
    @BindView(R.id.tv_wscn_follow)
    TextView tvFollow;
    @BindView(R.id.iv_follow_header)
    ImageView avatar;
    @BindView(R.id.tv_phone_name)
    TextView phoneName;

    public NotOpenViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(final CheckPhoneEntity item) {
        bindPhoneName(item);

        // The button has no per-item state, so the same look and text are set on every bind.
        tvFollow.setBackgroundResource(R.drawable.border_white_bg);
        tvFollow.setText("邀请");
        tvFollow.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_1482f0));
        tvFollow.setOnClickListener(new NotOpenClickListener(this, item));
        // GONE collapses the avatar when there is no URL; the else branch restores VISIBLE on a
        // recycled holder.
        if (TextUtils.isEmpty(item.profile_image_url)) {
            avatar.setVisibility(View.GONE);
        } else {
            avatar.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundImage(item.profile_image_url, avatar, R.drawable.custom_login, 5);
        }
    }


    /**
     * The share branch casts the item view's context to Activity, so the row must be inflated from
     * an Activity context or the cast throws ClassCastException.
     */
    final void inviteUser(CheckPhoneEntity item) {
        // contacts without name and avatar are invited by phone number, the others through a Weibo share
        if (TextUtils.isEmpty(item.name) && TextUtils.isEmpty(item.profile_image_url)) {
            Bundle data = new Bundle();
            data.putString("ids", item.mobile);
            data.putString("type", "mobile");
            // The holder itself is passed as listener, so the callbacks cannot tell which contact
            // the response belongs to.
            new InviteRequest(NotOpenViewHolder.this, data).start();
        } else {
            // The sender's name comes from the account's stored displayName and screenName, with
            // 100 passed through unchanged.
            String userMsg = DisplayNameUtils.getDisplayName(AccountManager.getInstance().getString("displayName"),
                    AccountManager.getInstance().getString("screenName"), 100);
            // send_weibo_msgs is filled with the contact's name, then the sender's name. When only
            // the avatar is present, item.name can be empty and is passed as it is.
            String content = ((Activity) itemView.getContext()).getString(R.string.send_weibo_msgs, item.name, userMsg);
            new ShareAction(((Activity) itemView.getContext()))
                    .setPlatform(SHARE_MEDIA.SINA)
                    .withText(content)
                    .share();
        }
    }


    /**
     * data and isSuccess are ignored, so any success callback shows the same invite-success toast.
     */
    @Override
    public void onSuccess(Object data, boolean isSuccess) {
        ToastUtils.show("邀请成功");
    }

    @Override
    public void onFailure(int code, String message) {
        ToastUtils.show("邀请失败");
    }

    /**
     * With mobile present, phoneName "" and name "Ann", the label starts "Ann", and the grey span
     * runs from index 3 over the formatted number. Without a mobile the raw name is set, and it
     * can be null.
     */
    private void bindPhoneName(CheckPhoneEntity entity) {
        if (!TextUtils.isEmpty(entity.mobile)) {
            String number = PhoneNumberMasker.mask(entity.mobile);
            String name = TextUtils.isEmpty(entity.phoneName) ? entity.name : entity.phoneName;
            if (name == null) {
                name = "";
            }
            // Grey span starts after the name; a null name is treated as empty.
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
