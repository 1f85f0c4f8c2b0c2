package com.qualeno.helper.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualeno.helper.utils.screen.DensityUtils;

/**
 * Makes the small avatar views of a row of users: 30 dp square, 5 dp apart.
 */
public class AvatarViewFactory {

    public static final float SIZE_DP = 30f;
    public static final float GAP_DP = 5f;

    public static ImageView createImageView(Context context) {
        ImageView view = new ImageView(context);
        int size = DensityUtils.dp2px(SIZE_DP);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.leftMargin = DensityUtils.dp2px(GAP_DP);
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }
}
