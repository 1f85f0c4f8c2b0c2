/*
 * Lists users as rows with avatar, username and introduction; tapping a row opens the user's uri
 * through UrlRouter. The adapter builds a single holder type and binds each holder with the raw
 * item at its position.
 */
package com.qualeno.newsmain.Sub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.preferences.DefaultAvatar;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.R2;
import com.qualeno.newsmain.Sub.model.news.child.UserEntity;

public class WitsAdapter extends HeaderFooterAdapter<UserEntity, WitsAdapter.WitsViewHolder> {

    static class WitsViewHolder extends BaseRecycleViewHolder<UserEntity> {

        @BindView(R2.id.imageIv)
        WscnImageView imageIv;
        @BindView(R2.id.authorTv)
        TextView authorTv;
        @BindView(R2.id.descTv)
        TextView descTv;


        WitsViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.news_recycler_item_other_use;
        }

        @Override
        public void bind(UserEntity entity) {
          // Uses the app's default avatar placeholder rather than the generic image placeholder.
          ImageLoader.loadImage(ImageUrlUtils.formatUrl(entity.avatar,imageIv),imageIv, DefaultAvatar.getPlaceholder());
            authorTv.setText(entity.username);
            descTv.setText(entity.introduction);

            // Reassigned on each bind so recycled rows open the current user.
            itemView.setOnClickListener((view) -> onUserClicked(entity, view));
        }

        private void onUserClicked(UserEntity entity, View view) {
            UrlRouter.openUrl(entity.uri, context);
        }
    }

    @Override
    public WitsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new WitsViewHolder(parent.getContext());
    }

    @Override
    public void bindItem(WitsViewHolder holder, int position) {
        holder.bind(getRawItem(position));
    }
}
