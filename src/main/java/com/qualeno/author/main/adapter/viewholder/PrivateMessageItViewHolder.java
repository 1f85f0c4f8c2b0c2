/*
 * Shows a message from the other user in a private chat list. bind fills the text and sets an
 * avatar click listener, while setPeer, called separately, loads the peer's avatar and keeps the
 * peer. bind never changes the avatar image, so that image comes only from setPeer.
 */
package com.qualeno.author.main.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.author.R;
import com.qualeno.author.R2;
import com.qualeno.author.main.model.message.PeerEntity;
import com.qualeno.author.main.model.message.PrivateMessageEntity;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.imageloader.ImageLoader;

public class PrivateMessageItViewHolder extends BaseViewHolder<PrivateMessageEntity> {
    /**
     * Both views are looked up by ButterKnife.bind in the constructor, before any bind call.
     */
    @BindView(R2.id.img_avatar) ImageView imgAvatar;
    @BindView(R2.id.tv_content) TextView tvContent;

    /**
     * Holds the last non-null peer given to setPeer and stays null until then.
     */
    PeerEntity peer;

    public PrivateMessageItViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void bind(PrivateMessageEntity privateMessageEntity) {
        viewHelper.setText(R.id.tv_content, privateMessageEntity.content);
        // A new listener that holds this holder is attached on every bind.
        viewHelper.setOnClickListener(R.id.img_avatar, new ItAvatarClickListener(this));
    }

    public void setPeer(PeerEntity peer) {
        // A null peer is ignored, so the previous avatar and peer stay in place.
        if (peer != null){
            ImageLoader.loadImage(peer.avatar, imgAvatar, R.drawable.default_banner, 0);
            this.peer = peer;
        }
    }
}
