/*
 * Router action that opens the share dialog with the ShareEntity and share listener passed in the
 * router extras. Before the dialog is shown, the image URL is resized and written back into the
 * same bundle, so the dialog's arguments carry the resized URL. The context must be an
 * AppCompatActivity.
 */
package com.qualeno.alien.lazyload.share;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.pelviza.router.RouterCallback;
import com.pelviza.router.RouterContext;
import com.qualeno.alien.dialog.UmengShareDialog;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.share.CustomShareListener;
import com.qualeno.share.ShareEntity;

public class ShareHandler implements RouterCallback {

    @Override
    public void run(RouterContext context) {
        UmengShareDialog shareDialog = new UmengShareDialog();
        Bundle bundle = context.getExtras();
        ShareEntity entity = bundle.getParcelable("shareEntity");
        String imageUrl = entity.imageUrl;
        if (!TextUtils.isEmpty(imageUrl)) {
            // Only a non-empty image URL is rewritten, using the arguments 500 and 0.
            entity.imageUrl = ImageUrlUtils.resize(imageUrl, 500, 0);
            bundle.putParcelable("shareEntity", entity);
        }
        CustomShareListener listener = bundle.getParcelable("shareListener");
        shareDialog.setShareListener(listener);
        shareDialog.setArguments(bundle);
        // The dialog is shown with an empty fragment tag.
        shareDialog.show(((AppCompatActivity) context.getContext()).getSupportFragmentManager(), "");
    }
}
