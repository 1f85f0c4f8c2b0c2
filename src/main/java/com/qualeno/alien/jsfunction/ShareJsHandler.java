/*
 * Bridges web-page share requests to the native share flow. handle picks one of three actions. The
 * first shows a generic share sheet built from the page's image, url, title and content. The
 * second shares straight to one named platform and, once the share reports back, updates VIP
 * privileges and records the share. The third opens an invite-reading dialog whose confirm button
 * falls back to the generic share. Each path reads only the JSON args passed in, so missing keys
 * become empty strings.
 */
package com.qualeno.alien.jsfunction;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.global.preferences.ReadTimeReporter;
import com.qualeno.global.preferences.VipPrivilegeHelper;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.newsdetail.Sub.dialog.InviteReadingDialog;
import com.qualeno.share.CustomShareListener;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;
import com.qualeno.webview.Widget.WSCNWebView;
import com.qualeno.webview.javascript.BaseJsHandler;

import org.json.JSONObject;

public class ShareJsHandler extends BaseJsHandler {
    public ShareJsHandler() {
        this.url = "Share";
    }

    @Override
    public void handle(final WSCNWebView webView, String action, JSONObject args) {
        if (TextUtils.equals(action, "web")) {
            shareWebPage(webView, args);
        } else if (TextUtils.equals(action, "webShareTo")) {
            shareToPlatform(webView, args);
        } else if (TextUtils.equals(action, "inviteReading")) {
            inviteReading(webView, args);
        }
    }

    private void shareWebPage(WSCNWebView webView, final JSONObject args) {
        ShareEntityBuilder shareEntityBuilder = new ShareEntityBuilder();
        shareEntityBuilder.image(args.optString("image"))
                .url(args.optString("url"))
                .title(args.optString("title"))
                .content(args.optString("content"));
        // The null listener means nothing is told when this share finishes, unlike
        // shareToPlatform.
        ShareHelper.share(getAppCompatActivity(), shareEntityBuilder.build(), null);
    }

    private void shareToPlatform(WSCNWebView webView, final JSONObject args) {
        CustomShareListener listener = new CustomShareListener(getAppCompatActivity()) {
            @Override
            public void onResult(SHARE_MEDIA p) {
                super.onResult(p);
                // is_vip defaults to false when the page leaves it out.
                boolean isVip = args.optBoolean("is_vip", false);
                VipPrivilegeHelper.handleShareResult(AccountManager.getInstance().isLogin(), isVip);
                String url = args.optString("url");
                ReadTimeReporter.reportShare(url, p);
            }
        };
        ShareEntityBuilder shareEntityBuilder = new ShareEntityBuilder();
        shareEntityBuilder.image(args.optString("image"))
                .url(args.optString("url"))
                .title(args.optString("title"))
                .content(args.optString("content"));
        // Two spellings map to each platform, e.g. "WX" and "wechatapp" both pick WEIXIN. Any
        // other value shares nothing and tracks no event.
        String platform = args.optString("platform");
        if (TextUtils.equals(platform, "WX") || TextUtils.equals(platform, "wechatapp")) {
            ShareHelper.shareTo(getAppCompatActivity(), shareEntityBuilder.build(), SHARE_MEDIA.WEIXIN, listener);
            // The last argument is a per-platform label that tells the three branches apart in
            // analytics.
            EventTracker.trackEvent(webView.getContext(), "articles_body_interaction", "articles_interaction", "微信好友");
        } else if (TextUtils.equals(platform, "SINA") || TextUtils.equals(platform, "weibo")) {
            ShareHelper.shareTo(getAppCompatActivity(), shareEntityBuilder.build(), SHARE_MEDIA.SINA, listener);
            EventTracker.trackEvent(webView.getContext(), "articles_body_interaction", "articles_interaction", "新浪微博");
        } else if (TextUtils.equals(platform, "WX_CIRCLE") || TextUtils.equals(platform, "timeline")) {
            ShareHelper.shareTo(getAppCompatActivity(), shareEntityBuilder.build(), SHARE_MEDIA.WEIXIN_CIRCLE, listener);
            EventTracker.trackEvent(webView.getContext(), "articles_body_interaction", "articles_interaction", "朋友圈");
        }
    }

    private void inviteReading(final WSCNWebView webView, final JSONObject args) {
        InviteReadingDialog dialog = new InviteReadingDialog();
        Bundle arg = new Bundle();
        // The count is kept as a string, with "0" when the page sends none.
        arg.putString("available_share_count", args.optString("available_share_count", "0"));
        dialog.setArguments(arg);
        dialog.show(getAppCompatActivity().getSupportFragmentManager(), "");

        // The confirm click reuses the same args for a generic share, so the page must include
        // image, url, title and content here too.
        dialog.setSureListener(v -> onInviteShareClick(webView, args, v));

    }

    private void onInviteShareClick(WSCNWebView webView, JSONObject args, View v) {
        shareWebPage(webView, args);
    }
}
