/*
 * Opens the native image gallery for a picture tapped in a web page. The "showImage" action copies
 * the page's image list, title, creation time and start index into a Bundle and routes to the
 * gallery screen.
 */
package com.qualeno.alien.jsfunction;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.webview.Widget.WSCNWebView;
import com.qualeno.webview.javascript.BaseJsHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowImageJsHandler extends BaseJsHandler {
    public ShowImageJsHandler() {
        this.url = "Show";
    }

    @Override
    public void handle(WSCNWebView webView, String action, JSONObject args) {
        if (TextUtils.equals(action, "showImage")) {

                Bundle bundle = new Bundle();
                JSONArray jsonArray = args.optJSONArray("imageArr");
                // Each entry is passed through formatImageUrl, so the gallery gets normalized URLs
                // in the same order the page sent them.
                String[] images = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    images[i] = ImageUrlUtils.formatImageUrl(jsonArray.optString(i));
                }
                bundle.putLong("createAt", args.optLong("createAt"));
                bundle.putString("title", args.optString("title"));
                bundle.putStringArray("images", images);
                // index and createAt fall back to 0 when the page omits them.
                bundle.putInt("index", args.optInt("index"));
                UrlRouter.openWithExtras("wscn://qualeno.com/imagegallery", webView.getContext(), bundle);

        }
    }
}
