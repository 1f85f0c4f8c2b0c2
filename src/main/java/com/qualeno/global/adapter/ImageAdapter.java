/*
 * Grid of up to nine thumbnails that opens a full image gallery on tap. It keeps two lists: the
 * adapter data, which holds the preview URLs shown in the cells, and imageUrls, the full images
 * sent to the gallery as ImageEntity objects. Each cell loads a 200dp-wide resized copy of its
 * URL; a tap goes to the base clickListener if one is set, otherwise openGallery starts the
 * gallery at that cell.
 */
package com.qualeno.global.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.R;
import com.qualeno.global.model.ImageEntity;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends HeaderFooterAdapter {


    /**
     * Copied into each holder on bind and used as the error image when loading fails.
     */
    public int errorImageRes;
    public boolean paddingEnabled;
    private List<String> imageUrls;
    /**
     * 0 means the holders keep the image view's own aspect ratio.
     */
    private float aspectRatio = 0;

    /**
     * Half a dp in pixels; applied only once paddingEnabled is true.
     */
    private int imagePadding = DensityUtils.dp2px(.5f);

    private ArrayList<ImageEntity> imageEntities;

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindImage((ImageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createImageViewHolder(parent, viewType);
    }

    public ImageAdapter(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /** The gap around each image, by the name MemberGoldLiveHolder sets it: it turns the padding on. */
    public void setSpacing(int spacing) {
        imagePadding = spacing;
        paddingEnabled = true;
    }

    public int getSpacing() {
        return imagePadding;
    }

    /** The images the grid shows (their thumbnails). */
    public void setPreviewUrls(List<String> urls) {
        setData(urls);
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.imageEntities = null;
    }

    /** setPreviewUrls under the name the image grid view calls it. */
    public void setImageEntities(List<String> urls) {
        setPreviewUrls(urls);
    }

    /**
     * For callers that hand the grid's images by setImageUrls first: those become the thumbnails
     * shown, and these the gallery's images.
     */
    public void setGalleryUrls(List<String> galleryUrls) {
        setPreviewUrls(imageUrls);
        setImageUrls(galleryUrls);
    }

    /** setPreviewUrls under the name the premium live holder calls it. */
    public void setPreviewImages(List<String> urls) {
        setPreviewUrls(urls);
    }

    /**
     * Forwards to setGalleryUrls, so the argument becomes the gallery list and the earlier
     * imageUrls become the previews.
     */
    public void setThumbnailUrls(List<String> galleryUrls) {
        setGalleryUrls(galleryUrls);
    }

    private String buildThumbnailUrl(String url) {
        return ImageUrlUtils.getResizedUrl(url, DensityUtils.dp2px(200), 0);
    }

    @Override
    public int getDataCount() {
        // Caps the grid at nine cells: 12 URLs show 9, while 5 show the base count. The gallery
        // list is not capped.
        if (getData() != null && getData().size() > 9) {
            return 9;
        } else {
            return super.getDataCount();
        }
    }

    public void bindImage(final ImageViewHolder holder, int position) {
        holder.errorImageRes = this.errorImageRes;
        holder.bind(buildThumbnailUrl((String) getRawItem(position)));
        holder.itemView.setOnClickListener(v -> ImageAdapter.this.onImageClick(holder, v));
        // Without paddingEnabled the holder keeps the padding from its layout.
        if (paddingEnabled) {
            holder.imageView.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
        }
    }

    private void onImageClick(final ImageViewHolder holder, View view) {
        // A listener set on the adapter replaces the gallery behavior.
        if (clickListener == null) {
            openGallery(view.getContext(), holder.getAdapterPosition());
        } else {
            dispatchViewClick(view, holder);
        }
    }

    public void openGallery(Context context, int position) {
        // Without setImageUrls, taps do nothing even though previews are shown.
        if (imageUrls == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The entity list is built once and cached until setImageUrls is called again.
        if (imageEntities == null) {
            imageEntities = new ArrayList<>(imageUrls.size());
            for (int i = 0; i < imageUrls.size(); i++) {
                imageEntities.add(new ImageEntity(imageUrls.get(i), buildThumbnailUrl(imageUrls.get(i))));
            }
        }
        // These keys are the ones ImagesGalleryActivity.doInitData reads, so the gallery opens on
        // the tapped image with the full list.
        bundle.putParcelableArrayList("imagesListEntity", imageEntities);
        bundle.putInt("index", position);
        UrlRouter.openWithExtras("app://news.example/imagegallery", context, bundle);
    }


    public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(aspectRatio, parent.getContext());
    }

    static class ImageViewHolder extends BaseRecycleViewHolder<String> {

        public int errorImageRes;
        /**
         * Runs after super(context), so the inflated item layout must already be in
         * itemContentView.
         */
        public WscnImageView imageView = itemContentView.findViewById(R.id.imageView);
        public CardView cardView;



        ImageViewHolder(float aspectRatio, Context context) {
            super(context);
            // A ratio of 0 leaves the image view's sizing alone.
            if (aspectRatio != 0) {
                imageView.setAspectRatio(aspectRatio);
            }
            contentLayout.setBackgroundResource(R.color.transparent);
        }


        @Override
        public int getLayoutId() {
            return R.layout.global_recycler_item_image;
        }

        @Override
        public void bind(String item) {
            // A placeholder color shows while loading, and errorImageRes is passed for failures.
            ImageLoader.loadImage(item, imageView, R.color.default_img_placeholder, errorImageRes);
        }
    }

}
