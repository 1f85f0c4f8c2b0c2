/*
 * Shows a message sent by the signed-in user. bind sets the text, loads the avatar from the
 * account data in AccountManager rather than from a peer, and attaches an avatar click listener
 * that holds this holder. setPeer has an empty body and only mirrors the method on
 * PrivateMessageItViewHolder.
 */
package com.qualeno.author.main.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.author.R;
import com.qualeno.author.R2;
import com.qualeno.author.main.model.message.PeerEntity;
import com.qualeno.author.main.model.message.PrivateMessageEntity;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.imageloader.ImageLoader;

public class PrivateMessageMeViewHolder extends BaseViewHolder<PrivateMessageEntity> {
    @BindView(R2.id.img_avatar) ImageView imgAvatar;
    @BindView(R2.id.tv_content) TextView tvContent;

    public PrivateMessageMeViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void bind(PrivateMessageEntity privateMessageEntity) {
        viewHelper.setText(R.id.tv_content, privateMessageEntity.content);
        // The avatar comes from the account's "avatar" entry and is loaded again on every bind,
        // independent of the message.
        ImageLoader.loadImage(AccountManager.getInstance().getAccountInfo("avatar"), imgAvatar, R.drawable.default_banner, 0);
        viewHelper.setOnClickListener(R.id.img_avatar, new MeAvatarClickListener(this));
    }

    public void setPeer(PeerEntity peer) {

    }

}
