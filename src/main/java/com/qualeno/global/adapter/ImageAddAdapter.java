/*
 * Shows up to nine picked images in a grid, followed by an add tile while fewer than nine are
 * present. getDataCount adds the extra slot, and getItemType reports it as type 1 at the position
 * just past the real data. bindThemeHolder then binds either an image with its close button or the
 * add icon. Clicking an image opens the gallery route with each image's original and thumbnail
 * URL, while close and add clicks go to dispatchViewClick for the owner to handle.
 */
package com.qualeno.global.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.manager.ThemeManager;
import com.qualeno.global.R;
import com.qualeno.global.model.ImageEntity;
import com.qualeno.global.model.comment.DiscussImageEntity;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

import java.util.ArrayList;

public class ImageAddAdapter extends HeaderFooterAdapter {
    /**
     * Set as the tag of a close button just before its click is dispatched, so a handler can read
     * it from the clicked view.
     */
    public int tagCounter = 1;

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindThemeHolder((ThemeDiscussImageHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createThemeHolder(parent, viewType);
    }

    public ThemeDiscussImageHolder createThemeHolder(ViewGroup parent, int viewType) {
        return new ThemeDiscussImageHolder(parent.getContext());
    }

    // One extra slot for the "add" button while fewer than nine images are present
    @Override
    public int getDataCount() {
        // Example: 3 images give 4 slots with the add tile at position 3, and 9 images give 9
        // slots with no add tile.
        int count = super.getDataCount();
        return count < 9 ? count + 1 : count;
    }

    @Override
    public int getItemType(int position) {
        // super.getDataCount is the real image count, so this position exists only when the extra
        // slot was added.
        if (position == super.getDataCount()) {
            return 1;
        } else {
            return super.getItemType(position);
        }
    }

    static class ThemeDiscussImageHolder extends BaseRecycleViewHolder<DiscussImageEntity> {
        private WscnImageView image;
        public ImageView closeButton;

        public ThemeDiscussImageHolder(Context context) {
            super(context);
            image = (WscnImageView) itemView.findViewById(R.id.imageView);
            closeButton = (ImageView) itemView.findViewById(R.id.btnClose);
        }


        /**
         * The add tile has nothing to remove, so its close button is hidden; bind shows it again
         * when the holder is reused for an image.
         */
        private void setImageRes(int resID) {
            ImageLoader.loadResource(resID, image, 0);
            closeButton.setVisibility(View.GONE);
        }

        @Override
        public void bind(DiscussImageEntity entity) {
            String thumbnailUrl = getThumbnailUrl(entity.uri);
            ImageLoader.loadImage(thumbnailUrl, image, 0);
            closeButton.setVisibility(View.VISIBLE);
        }

        @Override
        public int getLayoutId() {
            return R.layout.global_recycler_item_add_image;
        }
    }

    public void bindThemeHolder(ThemeDiscussImageHolder holder, int position) {
        int viewType = getItemType(position);
        // Each branch sets both click listeners, so a holder recycled between image and add tiles
        // keeps no stale handler, and the add branch clears the close listener.
        if (viewType == 0) {
            DiscussImageEntity entity = (DiscussImageEntity) getRawItem(position);
            holder.bind(entity);
            holder.itemView.setOnClickListener(view -> onImageClick(holder, view));
            holder.closeButton.setOnClickListener(view -> onDeleteClick(holder, view));
        } else if (viewType == 1) {
            int addIcon = ThemeManager.isNightMode() ? R.drawable.theme_post_add_night : R.drawable.theme_post_add;
            holder.setImageRes(addIcon);
            holder.itemView.setOnClickListener(view -> onAddClick(holder, view));
            holder.closeButton.setOnClickListener(null);
        }
    }

    private void onImageClick(ThemeDiscussImageHolder holder, View view) {
        // getAdapterPosition is read at click time, so the gallery opens at the holder's current
        // position rather than the position it was bound at.
        openGallery(view.getContext(), holder.getAdapterPosition());
    }


    private void onDeleteClick(ThemeDiscussImageHolder holder, View view) {
        view.setTag(tagCounter);
        dispatchViewClick(view, holder);
    }

    private void onAddClick(ThemeDiscussImageHolder holder, View view) {
        dispatchViewClick(view, holder);
    }

    private void openGallery(Context context, int position) {
        Bundle args = new Bundle();
        ArrayList<ImageEntity> imagesListEntity = new ArrayList<>(getData().size());
        // The whole list is passed, not only the clicked image, so the gallery can page through
        // all of them starting at index.
        for(int i=0;i<getData().size();i++){
            imagesListEntity.add(new ImageEntity(((DiscussImageEntity) getRawItem(i)).uri,getThumbnailUrl(((DiscussImageEntity) getRawItem(i)).uri)));
        }
        args.putParcelableArrayList("imagesListEntity", imagesListEntity);
        args.putInt("index", position);
        UrlRouter.open("wscn://qualeno.com/imagegallery", context, args);
    }

    private static String getThumbnailUrl(String oldUrl) {
        // Thumbnails are requested at 256 by 256, both for the grid and for the list handed to the
        // gallery.
        return ImageUrlUtils.resize(oldUrl, 256,256);
    }
}
