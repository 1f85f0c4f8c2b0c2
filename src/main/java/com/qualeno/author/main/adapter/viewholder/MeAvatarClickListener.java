/*
 * Opens the fixed user-centre page for the signed-in user, taking its context from the holder's
 * row view rather than the clicked view; no user id goes into the link.
 */
package com.qualeno.author.main.adapter.viewholder;

import android.view.View;

import com.qualeno.helper.utils.UrlRouter;

/**
 * The user's own avatar opens their own page.
 */
class MeAvatarClickListener implements View.OnClickListener {

    private final PrivateMessageMeViewHolder holder;

    MeAvatarClickListener(PrivateMessageMeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        UrlRouter.open("https://qualeno.com/usercenter/main-page", holder.itemView.getContext());
    }
}
