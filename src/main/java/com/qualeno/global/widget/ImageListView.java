/*
 * Shows up to three images in a fixed row inflated from a layout, and binds the three image views
 * into a list with ButterKnife at construction. bindImageList fills the views in order and hides
 * any view without a URL. updateImageSize makes each view a square of the given size.
 */
package com.qualeno.global.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.qualeno.global.R;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

import java.util.List;

public class ImageListView extends FrameLayout {
    @BindViews({R.id.iv1, R.id.iv2, R.id.iv3})
    List<WscnImageView> ivs;

    public ImageListView(Context context) {
        super(context);
        init(context);
    }

    public ImageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout's views as children, and they must exist
        // before bind looks them up.
        View view = LayoutInflater.from(context).inflate(R.layout.global_view_int_image_list, this);
        ButterKnife.bind(this, view);
    }
    public void updateImageSize(int size) {
        for (int i = 0; i < ivs.size(); i++) {
            ViewGroup.LayoutParams layoutParams = ivs.get(i).getLayoutParams();
            // Writes directly into each view's current layout params, so it depends on the params
            // set by inflation.
            layoutParams.height = size;
            layoutParams.width = size;
        }
    }
    private void loadImage(String url, WscnImageView imageView){
        // A null or empty URL hides the view with GONE, so it takes no space in the row.
        if(TextUtils.isEmpty(url)){
            imageView.setVisibility(GONE);
        }else {
            imageView.setVisibility(VISIBLE);
            // The URL is passed through ImageUrlUtils together with the target view before
            // loading.
            ImageLoader.display(ImageUrlUtils.getUrl(url, imageView), imageView, 0);
        }
    }
    public void bindImageList(List<String> list) {
        for (int i = 0; i < ivs.size(); i++) {
            // Slots past the end of the list get an empty string and are hidden, and entries
            // beyond the third are ignored. Example: a two-item list shows iv1 and iv2 and hides
            // iv3.
            String res=i >= list.size() ? "" : list.get(i);
            loadImage(res, ivs.get(i));
        }
    }


}
