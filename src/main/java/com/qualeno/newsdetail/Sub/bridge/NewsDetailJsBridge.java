/*
 * Answers calls that the article web page makes through the JavaScript bridge. handle receives an
 * action name and JSON params and routes each action to a helper, which forwards it to the
 * NewsDetailCallback host, opens an in-app route, starts a request, or answers the page at once.
 * Replies go back through the web view under the callbackId the page sent. loadExtra and loadData
 * only store their ids, so sendResult or sendArticleData must be called later, once the host has
 * data, to answer them. Several branches act only when the host is a NewsDetailPresenter.
 */
package com.qualeno.newsdetail.Sub.bridge;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelviza.download.DownloadManager;
import com.pelviza.download.DownloadTask;
import com.qualeno.baseui.manager.ThemeManager;
import com.qualeno.data.table.TopicExtraEntity;
import com.qualeno.global.api.PrivilegeReceiveRequest;
import com.qualeno.global.media.widget.WscnMediaNetView;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.global.model.news.child.ContentArgsEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.newsdetail.Main.comment.UnlockArticleRequest;
import com.qualeno.newsdetail.R;
import com.qualeno.newsdetail.Sub.presenter.NewsDetailCallback;
import com.qualeno.newsdetail.Sub.presenter.NewsDetailPresenter;
import com.qualeno.newsdetail.Sub.request.MemberImageRequest;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.webview.Widget.WSCNWebView;
import com.qualeno.webview.Widget.WebViewScripts;
import com.qualeno.webview.javascript.BaseJsHandler;
import com.qualeno.webview.javascript.JsBridge;
import com.qualeno.webview.javascript.JsCallbackBuilder;
import com.qualeno.webview.javascript.JsHandlerRegistry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailJsBridge extends BaseJsHandler {

    /**
     * Receives the forwarded actions and supplies the article JSON, extra data and presenter state
     * that the replies are built from.
     */
    private NewsDetailCallback host;
    /**
     * Id saved from the latest loadExtra request whose type is not inline; sendResult answers it.
     */
    private String callbackId;
    /**
     * Id saved from the latest loadExtra request whose type is inline.
     */
    private String inlineCallbackId;
    /**
     * Id saved from the latest loadData request; sendArticleData answers it, and it stays null
     * until that action arrives.
     */
    private String loadCallbackId;

    public NewsDetailJsBridge(NewsDetailCallback host) {
        this.url = "NewsDetail";
        this.host = host;
    }

    @Override
    public void handle(final WSCNWebView view, String action, JSONObject params) {
        if (TextUtils.equals(action, "judgeFollow")) {
            toggleFollow(view, params);
        } else if (TextUtils.equals(action, "moreComments")) {
            openComments();
        } else if (TextUtils.equals(action, "changeFont")) {
            changeFont();
        } else if (TextUtils.equals(action, "dismissPlatform")) {
            loadSharePlatforms(view, params);
        } else if (TextUtils.equals(action, "loadExtra")) {
            registerCallback(view, params);
        } else if (TextUtils.equals(action, "loadData")) {
            loadData(params);
        } else if (TextUtils.equals(action, "loadTheme")) {
            // The theme is answered on the spot. The catch is there only because put declares
            // JSONException; a fixed key with a string value does not fail.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("theme", getTheme());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String callbackId = params.optString("callbackId");
            view.loadJavaScript(callbackId, JsBridge.createResponse(true, jsonObject));
        } else if (TextUtils.equals(action, "audioPlay")) {
            playAudio(view, params);
        } else if (TextUtils.equals(action, "videoPlay")) {
            playVideo(view, params);
        } else if (TextUtils.equals(action, "readPercent")) {
            updateReadPercent(params);
        } else if (TextUtils.equals(action, "judgeSubscription")) {
            likeComment(params);
        } else if (TextUtils.equals(action, "judgeLike")) {
            // judgeLike is ignored
        } else if (TextUtils.equals(action, "letsPay")) {
            startPay(params);
        } else if (TextUtils.equals(action, "loadMemberArticleImage")) {
            loadMemberImage(view, params);
        } else if (TextUtils.equals(action, "audioSize")) {
            loadAudioSize(view, params);
        } else if (TextUtils.equals(action, "audioDownload")) {
            // Audio and video downloads share openDownload and differ only in the content_type tag
            // it adds.
            try {
                openDownload(view, action, params, "audio");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(action, "loadDownload")) {
            try {
                openDownload(view, action, params, "video");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(action, "shareNewsLive")) {
            try {
                // getString throws when platform is missing, and then nothing is shared.
                String type = params.getString("platform");
                host.shareNewsLive(type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(action, "getAttchment")) {
            downloadAttachment(params);
        } else if (TextUtils.equals(action, "articleLike")) {
            likeArticle(view, params);
        } else if (TextUtils.equals(action, "trace")) {
            trackEvent(view, params);
        } else if (TextUtils.equals(action, "showBaikeEntry")) {
            showBaikeEntry(view, params);
        } else if (TextUtils.equals(action, "unlockFreeQuantity")) {
            unlockArticle(view);
        } else if (TextUtils.equals(action, "paySubscription")) {
            // Only a presenter host exposes the article, and nothing opens without an article and
            // its product. The cart route receives a virtual, immediate purchase whose product id
            // is parsed from the product's string id.
            if (host instanceof NewsDetailPresenter) {
                NewsDetailEntity entity = ((NewsDetailPresenter) host).getNewsDetail();
                Bundle bundle = new Bundle();
                bundle.putString("product_type", "virtual");
                bundle.putBoolean("is_immediate", true);
                if (entity != null && entity.product != null) {
                    bundle.putInt("spu_id", entity.product.spu_id);
                    bundle.putInt("product_id", Integer.parseInt(entity.product.id));
                    UrlRouter.openWithBundle("app://news.example/premium/add/cart", getAppCompatActivity(), bundle);
                }
            }
        }
    }

    /**
     * Acts only for a presenter host with a loaded article. Either request's success reloads the
     * web view so the page renders again; a failure changes nothing.
     */
    private void unlockArticle(final WSCNWebView view) {
        if (host instanceof NewsDetailPresenter) {
            final NewsDetailEntity entity = ((NewsDetailPresenter) host).getNewsDetail();
            if (entity == null) {
                return;
            }
            // While free unlocks remain, for example 2, the article's product is unlocked
            // directly. At 0 or below, a gold-article privilege is claimed instead, and the
            // article's string id must parse as an int.
            if (entity.left_unlock_article_quantity > 0) {
                UnlockArticleRequest request = new UnlockArticleRequest(new RequestCallback() {
                    @Override
                    public void onSuccess(Object response, boolean isCache) {
                        view.reload();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                }, entity.product_id);
                request.start();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("privilege_type", "gold-article");
                bundle.putInt("resource_id", Integer.parseInt(entity.id));
                PrivilegeReceiveRequest request = new PrivilegeReceiveRequest(new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String response, boolean isCache) {
                        view.reload();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                }, bundle);
                request.start();
            }
        }
    }

    private void showBaikeEntry(WSCNWebView view, JSONObject params) {
        host.showBaikeEntry(params);
    }

    private void trackEvent(WSCNWebView view, JSONObject params) {
        // getString throws when key or value is missing, so an incomplete trace is dropped without
        // being recorded.
        try {
            String key = params.getString("key");
            String value = params.getString("value");
            EventTracker.trackKeyValue(view.getContext(), key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadAttachment(JSONObject params) {
        // All three fields are required; if any is missing, the host is never asked and the page's
        // callback goes unanswered.
        try {
            String fileName = params.getString("title");
            String url = params.getString("source-uri");
            String callbackId = params.getString("callbackId");
            host.downloadAttachment(fileName, url, callbackId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openDownload(WSCNWebView view, String action, JSONObject params,String type) throws JSONException {
        // Downloads are delegated to the handler registered under Load, and without one the action
        // is dropped.
        BaseJsHandler handler = (BaseJsHandler) JsHandlerRegistry.getInstance().copyHandlers().get("Load");
        if (handler != null) {
            // The web view's context is cast to Activity, so the view must live in an Activity
            // context or this throws ClassCastException.
            handler.setActivity((Activity) view.getContext());
            // With a presenter host and a loaded article, params are filled in place before
            // delegation with the article id, the title as source, and an extra JSON holding the
            // article id.
            if (host instanceof NewsDetailPresenter&&((NewsDetailPresenter) host).getNewsDetail()!=null) {
                NewsDetailEntity entity = ((NewsDetailPresenter) host).getNewsDetail();
                TopicExtraEntity topicExtraEntity = new TopicExtraEntity();
                topicExtraEntity.articleId = entity.id;
                params.put("articleId", entity.id);
                params.put("source", entity.title);
                params.put("extra", JSON.toJSONString(topicExtraEntity));
                if (entity.content_args != null) {
                    String src = params.optString("src");
                    // Copies the cover and title of the first content arg whose uri equals the
                    // page's src. With no match, params are left without them.
                    for (ContentArgsEntity content : entity.content_args) {
                        if (TextUtils.equals(src, content.uri)) {
                            params.put("imageUrl", content.cover_img_uri);
                            params.put("title", content.title);
                            break;
                        }
                    }
                }
                params.put("content_type",type);
            }
            // Runs even when the article details were not added, and then passes the page's params
            // on as they came.
            handler.handle(view, action, params);
        }
    }

    private void loadMemberImage(final WSCNWebView view, final JSONObject params) {
        MemberImageRequest request = new MemberImageRequest(new RequestCallback<String>() {
            @Override
            public void onSuccess(String response, boolean isCache) {
                try {
                    // The image field is itself JSON text, so it is parsed a second time to read
                    // vip_article_uri. The page is answered only when that uri is non-empty; an
                    // empty uri, a parse error or a failed request leave its callback unanswered.
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject = new JSONObject(jsonObject.optString("image"));
                    String uri = jsonObject.optString("vip_article_uri");
                    if (!TextUtils.isEmpty(uri)) {
                        JSONObject object = new JSONObject();
                        object.put("vip_article_uri", uri);
                        String script = JsCallbackBuilder.build(params.optString("callbackId"), JsBridge.createResponse(true, object));
                        WebViewScripts.runScript(view, script);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        request.start();
    }

    private void openComments() {
        try {
            // optString gives an empty id when the article JSON lacks one, and that empty id goes
            // into the comments route as it is.
            JSONObject article = new JSONObject(host.getArticleJson());
            String id = article.optString("id");
            String uri = StringFormatUtils.format("app://news.example/articles/%s/comments", new Object[]{id});
            UrlRouter.open(uri, getAppCompatActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void startPay(JSONObject params) {
        try {
            // A missing uri throws and is only printed, so nothing opens.
            String uri = params.getString("uri");
            UrlRouter.open(uri, getAppCompatActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyCallback(JSONObject params) {
        String callbackId = params.optString("callbackId");
        host.notifyCallback(callbackId);
    }

    /**
     * Starts at 0.01, so getReadPercent reports 1.0 until the page sends a readPercent action.
     */
    private double readPercent = 0.01;

    private void likeArticle(WSCNWebView view, JSONObject params) {
        try {
            // optInt turns missing fields into 0. Every call is forwarded to the host, but only an
            // alter other than 1 logs an event, and its label depends on whether like equals 1.
            int alter = params.optInt("alter");
            int like = params.optInt("like");
            host.likeArticle(alter, like, params.optString("callbackId"));
            if (alter != 1) {
                EventTracker.trackEvent(view.getContext(), "articles_body_interaction", "articles_interaction", like == 1 ? "点赞" : "不感兴趣");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void likeComment(JSONObject params) {
        try {
            // Reached through the judgeSubscription action. The comment id comes from the commitId
            // key, and missing values become 0 or an empty string.
            int alter = params.optInt("alter");
            String commentId = params.optString("commitId");
            host.likeComment(alter, commentId, params.optString("callbackId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void changeFont() {
        host.changeFont();
    }

    public void updateReadPercent(JSONObject params) {
        try {
            // Values are fractions: 0.42 reads back as 42.0 and 1.3 as 100. A missing percent
            // gives NaN from optDouble, and NaN passes the cap in getReadPercent unchanged.
            readPercent = params.optDouble("percent");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // read progress in percent, capped at 100
    public double getReadPercent() {
        return (readPercent > 1 ? 1 : readPercent) * 100;
    }

    private void registerCallback(WSCNWebView view, final JSONObject params) {
        // The host is asked to load first, and then the id goes into the inline slot or the
        // general slot. A later sendResult with the same type answers it, and a second request of
        // the same kind replaces the earlier id.
        String type = params.optString("type");
        host.loadExtra(type);
        if (TextUtils.equals(type, "inline")) {
            inlineCallbackId = params.optString("callbackId");
        } else {
            callbackId = params.optString("callbackId");
        }
    }


    public void sendResult(WSCNWebView view, String type) {
        try {
            // Chooses the id slot with the same inline test as registerCallback, so the type given
            // here must match the one the page sent. Host data that is not JSON object text only
            // prints a stack trace.
            JSONObject jsonObject = new JSONObject(host.getExtraData(type));
            view.loadJavaScript(TextUtils.equals(type, "inline") ? inlineCallbackId : callbackId,
                    JsBridge.createResponse(true, jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void toggleFollow(WSCNWebView view, JSONObject params) {
        // optBoolean treats a missing alter as false, so the default is a follow-state query; true
        // follows and logs an analytics event.
        boolean alter = params.optBoolean("alter");
        if (!alter) {
            host.queryFollow(params.optString("callbackId"));
        } else {
            host.follow(params.optString("callbackId"));
            EventTracker.trackEvent(view.getContext(), "articles_body_interaction", "articles_interaction", "关注");
        }
    }

    private void loadData(JSONObject params) {
        // sendArticleData later answers this id with the host's article JSON.
        host.loadData();
        loadCallbackId = params.optString("callbackId");
    }

    /** sendArticleData and sendResult under the names the older article page calls them. */
    public void notifyPageReady(WSCNWebView view) {
        sendArticleData(view);
    }

    public void sendData(WSCNWebView view, String type) {
        sendResult(view, type);
    }

    public void sendArticleData(WSCNWebView view) {
        try {
            JSONObject jsonObject = new JSONObject(host.getArticleJson());
            // Answers the id saved by the most recent loadData. Called before any loadData, it
            // passes a null id.
            view.loadJavaScript(loadCallbackId, JsBridge.createResponse(true, jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadSharePlatforms(final WSCNWebView view, final JSONObject params) {
        // The platform list is fixed; the page's params supply only the callback id.
        JSONArray array = new JSONArray();
        array.put("SINA")
                .put("WX")
                .put("WX_CIRCLE");
        view.loadJavaScript(params.optString("callbackId"), JsBridge.createResponse(true, array));
    }

    public String getTheme() {
        // Every night-mode value other than UI_MODE_NIGHT_YES maps to day.
        if (ThemeManager.getNightMode() == Configuration.UI_MODE_NIGHT_YES) {
            return "night";
        }
        return "day";
    }

    private void playAudio(WSCNWebView view, JSONObject params) {
        // A missing title falls back to the default string resource, and a missing url gives an
        // empty audio field.
        String title = params.optString("title", ResourceUtils.getString(R.string.news_detail_default_title));
        params.optInt("top");
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("audio", params.optString("url"));

        // A presenter host adds the article's image, route and title only when its article is
        // loaded. Any other host gets a fixed placeholder image and an empty route and subtitle.
        if (host instanceof NewsDetailPresenter) {
            NewsDetailEntity newsDetailEntity = ((NewsDetailPresenter) host).getNewsDetail();
            if (newsDetailEntity != null) {
                bundle.putString("imageUrl", newsDetailEntity.image_uri);
                bundle.putString("fromUrl", "app://news.example/articles/" + newsDetailEntity.id);
                bundle.putString("subTitle", newsDetailEntity.title);
            }
        } else {
            bundle.putString("imageUrl", "https://img.example/02d549be-e072-4f4b-82a1-b07cb17f8e5d");
            bundle.putString("fromUrl", "");
            bundle.putString("subTitle", "");
        }
        UrlRouter.openWithBundle("app://news.example/premium/audio", getAppCompatActivity(), bundle);
    }

    private void playVideo(WSCNWebView view, JSONObject params) {
        String videoUrl = params.optString("url");
        host.playVideo(videoUrl, params);
    }

    private void loadAudioSize(final WSCNWebView view, JSONObject params) {
        final String id = params.optString("callbackId");
        String url = params.optString("src");
        // An existing download task answers at once with its total size, or -1 when its status is
        // 30. Otherwise the length is looked up, and sendAudioLength later sends it to the same
        // callback id.
        DownloadTask task = DownloadManager.INSTANCE.getTask(url);
        if (task != null) {
            view.loadJavaScript(id, JsBridge.createResponse(true, Long.valueOf(task.getStatus() == 30 ? -1L : task.getTotalSize())));
            return;
        }
        WscnMediaNetView.initAudioLength(url, length -> sendAudioLength(view, id, length));
    }

    private static void sendAudioLength(WSCNWebView view, String id, long length) {
        view.loadJavaScript(id, JsBridge.createResponse(true, Long.valueOf(length)));
    }

    @Override
    public boolean canHandle() {
        return true;
    }
}
