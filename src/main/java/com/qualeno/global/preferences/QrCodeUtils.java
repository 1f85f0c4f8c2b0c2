package com.qualeno.global.preferences;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.qualeno.global.widget.QrCodeBuilder;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.share.ShareConfig;

/**
 * QR codes for share pictures. Sizes are in dp; an empty text encodes the app's download page.
 */
public class QrCodeUtils {

    /** Custom lines under the QR code of a share picture; none unless set. */
    public static String descLine1;
    public static String descLine2;
    public static String descLine3;

    public static boolean hasCustomDesc() {
        return !TextUtils.isEmpty(descLine1) || !TextUtils.isEmpty(descLine2) || !TextUtils.isEmpty(descLine3);
    }

    /**
     * Null when the text cannot be encoded, so callers keep the image their layout shows.
     */
    /** The share posters' name for createQrCode. */
    public static Bitmap generate(float widthDp, float heightDp, String text) {
        return createQrCode(widthDp, heightDp, text);
    }

    public static Bitmap createQrCode(float widthDp, float heightDp, String text) {
        String content = TextUtils.isEmpty(text) ? ShareConfig.appDownloadUrl : text;
        return new QrCodeBuilder(content)
                .setWidth(DensityUtils.dp2px(widthDp))
                .setHeight(DensityUtils.dp2px(heightDp))
                .setMargin(0)
                .build();
    }
}
