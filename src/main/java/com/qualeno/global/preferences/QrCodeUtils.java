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

    /** Title, description and bottom line of a special share picture; none unless set. */
    public static String title;
    public static String desc;
    public static String bottomText;

    /** A special share shows the texts above and an empty QR code instead of the app's own lines. */
    public static boolean isSpecialShare() {
        return !TextUtils.isEmpty(title) || !TextUtils.isEmpty(desc) || !TextUtils.isEmpty(bottomText);
    }

    /** The older share poster's custom lines under its QR code; none unless set. */
    public static String demoLine1;
    public static String demoLine2;
    public static String demoLine3;

    /** With custom lines the older poster shows them and an empty QR code. */
    public static boolean shouldUseDemoContent() {
        return !TextUtils.isEmpty(demoLine1) || !TextUtils.isEmpty(demoLine2) || !TextUtils.isEmpty(demoLine3);
    }

    public static boolean hasCustomDesc() {
        return !TextUtils.isEmpty(descLine1) || !TextUtils.isEmpty(descLine2) || !TextUtils.isEmpty(descLine3);
    }

    /**
     * Null when the text cannot be encoded, so callers keep the image their layout shows.
     */
    /**
     * The platform items of a share board, each sharing with the extras (ShareItemProvider).
     */
    public static java.util.List<com.qualeno.share.ShareItem> getShareItems(android.app.Activity activity, android.os.Bundle extras,
                                                                      com.umeng.socialize.UMShareListener shareListener) {
        return com.qualeno.share.helper.ShareItemProvider.attachShareItems(activity, extras, shareListener);
    }

    /**
     * Shows the share board for shareEntity with the given operations in its second row; a tap on
     * an operation reaches operationListener with the ShareOperationEntity as the view's tag.
     */
    public static void showShareDialog(androidx.fragment.app.FragmentManager fragmentManager, com.qualeno.share.ShareEntity shareEntity,
                                       java.util.List<com.qualeno.global.model.ShareOperationEntity> operations,
                                       android.view.View.OnClickListener operationListener,
                                       com.qualeno.share.CustomShareListener shareListener) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putParcelable("shareEntity", shareEntity);
        bundle.putParcelableArrayList("extraType", operations == null ? null : new java.util.ArrayList<>(operations));
        com.qualeno.global.dialog.ShareBoardDialog dialog = new com.qualeno.global.dialog.ShareBoardDialog();
        dialog.setShareListener(shareListener);
        dialog.setItemClickListener(operationListener);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, "shareDialog");
    }

    /** Same as getShareItems. */
    public static java.util.List<com.qualeno.share.ShareItem> buildShareItems(android.app.Activity activity, android.os.Bundle extras,
                                                                        com.umeng.socialize.UMShareListener shareListener) {
        return com.qualeno.share.helper.ShareItemProvider.attachShareItems(activity, extras, shareListener);
    }

    public static Bitmap generateQrCode(float widthDp, float heightDp, String text) {
        return createQrCode(widthDp, heightDp, text);
    }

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
