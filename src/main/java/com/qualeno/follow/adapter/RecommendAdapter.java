/*
 * Lists recommended authors, each with a follow button. A click checks the login, then sends the
 * author's user id and current followed flag in a FollowRequest. On success the flag is flipped,
 * clickListener is told with the data position, and that row is redrawn.
 */
package com.qualeno.follow.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.follow.holder.SpecialColumnViewHolder;
import com.qualeno.global.request.social.FollowRequest;
import com.qualeno.global.model.follow.child.AuthorEntity;
import com.qualeno.rpc.RequestCallback;

public class RecommendAdapter extends HeaderFooterAdapter<AuthorEntity, SpecialColumnViewHolder> {

    @Override
    public void bindItem(SpecialColumnViewHolder specialColumnViewHolder, int i) {
        AuthorEntity authorEntity = getRawItem(i);
        specialColumnViewHolder.bind(authorEntity);
        // The adapter index i is captured at bind time and is reused later for both
        // getDataPosition and notifyItemChanged.
        specialColumnViewHolder.followBtn.setOnClickListener(v -> onFollowClick(specialColumnViewHolder, authorEntity, i, v));
    }

    private void onFollowClick(SpecialColumnViewHolder specialColumnViewHolder, AuthorEntity authorEntity, int i, View v) {
        toggleFollow(specialColumnViewHolder.followBtn, specialColumnViewHolder, authorEntity, i);
    }

    @Override
    public SpecialColumnViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        return new SpecialColumnViewHolder(viewGroup.getContext());
    }

    private void toggleFollow(View v, RecyclerView.ViewHolder followHolder, AuthorEntity entity, int pos) {
        // The account check uses the button's context; if it fails, no request is built.
        if (!AccountManager.getInstance().checkTokenAndNavigate(v.getContext(), true, null)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("userId", entity.user.user_id);
        bundle.putBoolean("isFollow", entity.user.is_followed);
        FollowRequest request = new FollowRequest(new RequestCallback<String>() {
            @Override public void onSuccess(String data, boolean toCache) {
                // The flag flips only after success, and the state comes from the entity, so
                // rebinding the row shows the new state.
                entity.user.is_followed = !entity.user.is_followed;
                // getDataPosition turns the adapter position into the data position that the
                // listener receives.
                RecommendAdapter.this.clickListener.onViewClick(v, entity, RecommendAdapter.this.getDataPosition(pos));
                RecommendAdapter.this.notifyItemChanged(pos);
            }

            @Override public void onFailure(int errorCode, String errorMessage) {
                // failures leave the follow state unchanged
            }

        }, bundle);
        request.start();
    }
}
