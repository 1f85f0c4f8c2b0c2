/*
 * Shows at most nine image URLs and opens a gallery screen when one is tapped, passing a full
 * image list and the tapped position. getDataCount caps the visible count at nine. openGallery
 * copies every entry of the separate images field set through setImages, so the gallery can hold
 * more images than the adapter shows, and setImages has to be called before the first tap. Each
 * holder applies the aspect ratio given to the adapter unless that ratio is zero.
 */
package com.qualeno.theme.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.R;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

import java.util.List;

public class ImageAdapter extends HeaderFooterAdapter<String, ImageAdapter.ImageViewHolder> {

    private float aspectRatio;

    public void setImages(List<String> images) {
        this.images = images;
    }

    private List<String> images;

    public ImageAdapter(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    @Override
    public int getDataCount() {
        // Example: 12 items show 9, while 5 items fall through to the base count.
        if (getData().size() > 9) {
            return 9;
        }
        return super.getDataCount();
    }

    @Override
    public void bindItem(ImageViewHolder holder, int position) {
        holder.bind(getRawItem(position));
        holder.itemView.setOnClickListener(v -> onImageClick(holder, v));
    }

    private void onImageClick(ImageViewHolder holder, View v) {
        // getAdapterPosition reads the position at click time rather than the one seen when the
        // row was bound.
        openGallery(v.getContext(), holder.getAdapterPosition());
    }

    private void openGallery(Context context, int index) {
        Bundle bundle = new Bundle();
        // Copied into an array because the gallery is handed a string array through the bundle.
        String[] mImages = new String[images.size()];
        for (int i = 0; i < images.size(); i++) {
            mImages[i] = images.get(i);
        }

        bundle.putStringArray("images", mImages);
        bundle.putInt("index", index);

        UrlRouter.openWithBundle("app://news.example/imagegallery", context, bundle);
    }

    @Override
    public ImageViewHolder createChildHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(aspectRatio, parent.getContext());
    }

    static class ImageViewHolder extends BaseRecycleViewHolder<String> {

        @Override
        public int getLayoutId() {
            return R.layout.global_recycler_item_image;
        }

        ImageViewHolder(float aspectRatio, Context context) {
            super(context);
            // A ratio of 0 leaves the image view's own ratio unchanged.
            if (aspectRatio != 0) {
                imageView.setAspectRatio(aspectRatio);
            }
        }

        WscnImageView imageView;

        {
            // Instance initializers run right after super(context) and before the rest of the
            // constructor body, so imageView is already set when setAspectRatio is called.
            imageView = itemContentView.findViewById(R.id.imageView);
        }

        @Override
        public void bind(String url) {
            ImageLoader.loadImage(url, imageView, 0);
        }

    }
}
