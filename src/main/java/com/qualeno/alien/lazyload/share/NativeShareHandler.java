/*
 * Router action that shares either a link or an image from router parameters. A link share uses
 * url, title, content and image. An image share uses either a remote http or https image URL, or
 * an inline data URL that is decoded, saved to a file and shared by path. Nothing happens without
 * parameters or an Activity context.
 */
package com.qualeno.alien.lazyload.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.pelviza.router.RouterCallback;
import com.pelviza.router.RouterContext;
import com.qualeno.helper.utils.ImageSaver;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;

import java.util.Map;

/**
 * share handler
 */

public class NativeShareHandler implements RouterCallback {

    @Override
    public void run(RouterContext context) {
        Map<String, String> params = context.getParams();
        if (params == null || !(context.getContext() instanceof Activity)) {
            return;
        }
        ShareEntity shareEntity = new ShareEntityBuilder().build();
        // An empty url or a shareType of "image" selects an image share; anything else is a link
        // share.
        if (TextUtils.isEmpty(params.get("url")) || TextUtils.equals("image", params.get("shareType"))) {
            shareWithParams(shareEntity, params, context);
        } else {
            shareEntity.imageUrl = params.get("image");
            shareEntity.targetUrl = params.get("url");
            shareEntity.shareTitle = params.get("title");
            shareEntity.shareContent = params.get("content");
            // Link shares pass true as the third argument, image shares pass false.
            ShareHelper.share((Activity) context.getContext(), shareEntity, true, null);
        }
    }

    private void shareWithParams(ShareEntity shareEntity, Map<String, String> params, RouterContext context) {
        // Remote URLs are shared directly; everything else goes through decoding and saving.
        if (isRemoteImage(params)) {
            shareEntity.imageUrl = params.get("image");
            shareEntity.isSharePic = true;
            ShareHelper.share((Activity) context.getContext(), shareEntity, false, null);
        } else {
            String path = saveBase64Image(params, context.getContext());
            // An empty path means decoding or saving failed, so nothing is shared.
            if (TextUtils.isEmpty(path)) {
                return;
            }
            shareEntity.imgPath = path;
            shareEntity.isSharePic = true;
            ShareHelper.share((Activity) context.getContext(), shareEntity, false, null);
        }
    }

    /**
     * Any non-empty base64 parameter forces the local path. Otherwise only an image whose scheme
     * is http or https counts as remote, and a parse failure gives false.
     */
    private boolean isRemoteImage(Map<String, String> params) {
        try {
            String base64 = params.get("base64");
            if (!TextUtils.isEmpty(base64)) {
                return false;
            }
            Uri uri = Uri.parse(params.get("image"));
            String protocol = uri.getScheme();
            return TextUtils.equals(protocol, "http") || TextUtils.equals(protocol, "https");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String saveBase64Image(Map<String, String> params, Context context) {
        try {
            // Falls back to the image parameter when base64 is empty.
            String imagePath = params.get("base64");
            if (TextUtils.isEmpty(imagePath)) {
                imagePath = params.get("image");
            }
            // Expects a data URL such as "data:image/png;base64,<payload>", and decodes the second
            // comma-separated part. Input without a comma returns "", and so does a null value,
            // through the caught exception.
            String[] strings = imagePath.split(",");
            if (strings.length > 1) {
                byte[] decodedString = Base64.decode(strings[1], Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                return ImageSaver.save(context, decodedByte);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
