/*
 * Shows up to three images side by side, one per URL, and hides the slots that get no URL. Each
 * constructor inflates the layout into the view itself and binds the three image views into one
 * list. bindImageList then pairs each slot with the URL at the same index and hands the pair to
 * loadImage, which either hides the slot or shows it and starts the load.
 */
package com.qualeno.theme.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.theme.R;
import com.qualeno.theme.R2;

import java.util.List;

public class ImageListView extends FrameLayout {
    /**
     * Holds iv1, iv2 and iv3 in that order, so slot index i in bindImageList is matched to URL
     * index i.
     */
    @BindViews({R2.id.iv1, R2.id.iv2, R2.id.iv3}) List<WscnImageView> ivs;

    public ImageListView(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.global_view_int_image_list, this);
        ButterKnife.bind(this, contentView);
    }

    public ImageListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * A null or empty URL sets the slot to GONE rather than INVISIBLE, so the remaining images
     * take up the freed space. Otherwise the slot is made visible again and its URL is adapted to
     * the view before loading.
     */
    private void loadImage(String url, WscnImageView view) {
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(GONE);
        } else {
            view.setVisibility(VISIBLE);
            ImageLoader.displayImage(ImageUrlUtils.getUrlForView(url, view), view, 0);
        }
    }

    /**
     * Loops over the slots, not the URLs. Two URLs fill iv1 and iv2 and hide iv3. Five URLs show
     * only the first three.
     */
    public void bindImageList(List<String> urls) {
        for (int i = 0; i < ivs.size(); i++) {
            String url = "";
            if (i < urls.size()) {
                url = urls.get(i);
            }
            loadImage(url, ivs.get(i));
        }
    }
}
