/*
 * Looks up the avatar image and the message text in the other user's row by id when constructed,
 * throwing if either is missing or of another type; unbind nulls both fields.
 */
package com.qualeno.author.main.adapter.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.author.R;

/**
 * Binds the views of PrivateMessageItViewHolder that it names with @BindView, from its view.
 */
public class PrivateMessageItViewHolder_ViewBinding implements Unbinder {
    private PrivateMessageItViewHolder target;

    public PrivateMessageItViewHolder_ViewBinding(PrivateMessageItViewHolder target, View source) {
        this.target = target;
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", android.widget.ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", android.widget.TextView.class);
    }

    @Override
    public void unbind() {
        PrivateMessageItViewHolder target = this.target;
        // Bindings clear only once; a second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.imgAvatar = null;
        target.tvContent = null;
    }
}
