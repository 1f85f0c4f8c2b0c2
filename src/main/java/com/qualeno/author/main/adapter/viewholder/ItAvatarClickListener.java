/*
 * Opens the other user's author page, built from the peer id the holder has at the time of the
 * tap.
 */
package com.qualeno.author.main.adapter.viewholder;

import android.view.View;

import com.qualeno.helper.utils.UrlRouter;

/**
 * The other user's avatar opens their page.
 */
class ItAvatarClickListener implements View.OnClickListener {

    private final PrivateMessageItViewHolder holder;

    ItAvatarClickListener(PrivateMessageItViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The peer is loaded separately; until the holder has one, a tap does nothing.
        if (holder.peer != null) {
            UrlRouter.open("https://qualeno.com/authors/" + holder.peer.id, v.getContext());
        }
    }
}
