/*
 * Horizontal row of images loaded from URLs. Each setImageList call rebuilds it from scratch,
 * using one fixed height and a gap after every item except the last.
 */
package com.qualeno.global.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qualeno.global.R;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.helper.utils.screen.DensityUtils;

import java.util.List;

public class RoundImageListView extends LinearLayout {
    /**
     * Set through setLeftMargin and applied as the right margin of each image.
     */
    private int rightMargin = 0;
    private int layoutHeight = 0;

    public RoundImageListView(Context context) {
        this(context, null);
    }

    public RoundImageListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    public void setLeftMargin(int margin) {
        rightMargin = margin;
    }

    public void setLayoutHeight(int layoutHeight) {
        this.layoutHeight = layoutHeight;
    }

    public void setImageList(List<String> imageList) {
        removeAllViews();
        // A layoutHeight of 0 means unset and falls back to 50 dp converted to pixels.
        int height = layoutHeight == 0 ? DensityUtils.dpToPx(50.0F) : layoutHeight;
        String url;
        for (int i = 0; i < imageList.size(); i++) {
            url = imageList.get(i);
            // Empty or null URLs are skipped and get no view.
            if (!TextUtils.isEmpty(url)) {
                WscnImageView imageView = new WscnImageView(getContext());
                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                // The gap is decided by list index, not by the views actually added. So if the
                // last URL is empty, the image before it still gets a right margin.
                if (i < imageList.size() - 1) {
                    params.rightMargin = rightMargin;
                }
                imageView.setLayoutParams(params);
                imageView.setAspectRatio(1.0f);
                addView(imageView);
                ImageLoader.display(url, imageView, R.mipmap.wscn_default_placeholder,0);
            }
        }
    }
}
