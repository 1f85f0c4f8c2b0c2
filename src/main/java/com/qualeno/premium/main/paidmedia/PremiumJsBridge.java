/*
 * Handles JavaScript bridge calls for the url "PaidMedia" from a premium article page. Each action
 * name is dispatched to ArticleDetailPresenter, to the registry's "Load" handler, to the audio
 * route, or back to the page. The init call stores the page callbackId and asks the presenter to
 * load the article, and pushInitData later answers that stored callbackId with the article JSON,
 * so init must come first. The bridge also keeps the furthest scroll ratio the page reports, which
 * getReadPercent turns into a percentage.
 */
package com.qualeno.premium.main.paidmedia;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelviza.download.DownloadManager;
import com.pelviza.download.DownloadTask;
import com.qualeno.data.table.TopicExtraEntity;
import com.qualeno.global.media.widget.WscnMediaNetView;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.global.model.news.child.ContentArgsEntity;
import com.qualeno.global.model.news.child.RelatedTopicEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.premium.R;
import com.qualeno.premium.main.cart.ArticleDetailPresenter;
import com.qualeno.premium.main.model.CipherHashEntity;
import com.qualeno.webview.Widget.WSCNWebView;
import com.qualeno.webview.javascript.BaseJsHandler;
import com.qualeno.webview.javascript.JsBridge;
import com.qualeno.webview.javascript.JsHandlerRegistry;

import org.json.JSONException;
import org.json.JSONObject;

public class PremiumJsBridge extends BaseJsHandler {
    /**
     * Set by init and used later by pushInitData; it stays null until init arrives.
     */
    private String callbackId;
    private ArticleDetailPresenter paidMediaController;
    /**
     * Starts at 0.01, so a page that never reports scrolling still reads as 1 percent.
     */
    private double scrollRatio = 0.01;
    private RefreshCallback subscriptionListener;

    public PremiumJsBridge(ArticleDetailPresenter paidMediaController, RefreshCallback callback) {
        this.url = "PaidMedia";
        this.paidMediaController = paidMediaController;
        subscriptionListener = callback;
    }


    @Override
    public boolean canHandle() {
        // Accepts every call routed to it; the action is chosen by name inside handle.
        return true;
    }

    @Override
    public void handle(WSCNWebView webView, String name, JSONObject jsonObject) {
        // Names in the first block return at once. audioPlay, markScrollPosition and changeFont
        // fall through to the later checks, which cannot match them again, and the final if-else
        // chain runs at most one branch. Any exception, including JSONException from
        // loadMediaDownload, is printed and swallowed, so the page gets no error reply.
        try {
            if (TextUtils.equals(name, "init")) {
                initCallback(jsonObject);
                return;
            }
            if (TextUtils.equals(name, "unlockFreeQuantity")) {
                paidMediaController.unlock();
                return;
            }
            if (TextUtils.equals(name, "antiFake")) {
                antiFake(jsonObject);
                return;
            }
            if (TextUtils.equals(name, "videoPlay")) {
                playVideo(webView, jsonObject);
                return;
            }
            if (TextUtils.equals(name, "paySubscription")) {
                // With no listener, the purchase request from the page is ignored.
                if (subscriptionListener != null) {
                    subscriptionListener.onPurchase();
                }
                return;
            }
            if (TextUtils.equals(name, "audioPlay")) {
                playAudio(webView, jsonObject);
            }

            if (TextUtils.equals(name, "markScrollPosition")) {
                markScrollPosition(jsonObject);
            }
            if (TextUtils.equals(name, "changeFont")) {
                changeFont();
            }
            if (TextUtils.equals(name, "loadDownload")) {
                loadMediaDownload(webView, name, jsonObject, "video");
            } else if (TextUtils.equals(name, "showBaikeEntry")) {
                openBaikeEntry(webView, jsonObject);
            } else if (TextUtils.equals(name, "audioSize")) {
                fetchAudioLength(webView, jsonObject);
            } else if (TextUtils.equals(name, "audioDownload")) {
                loadMediaDownload(webView, name, jsonObject, "audio");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openBaikeEntry(WSCNWebView webView, JSONObject jsonObject) {
        paidMediaController.bindJson(jsonObject);
    }


    private void loadMediaDownload(WSCNWebView component, String name, JSONObject jsonObject, String contentType)
        throws JSONException {
        // The download work goes to the handler registered as "Load"; when none is registered, the
        // call does nothing.
        BaseJsHandler jsHandler =
            JsHandlerRegistry.getInstance().copyHandlers().get("Load");
        if (jsHandler != null) {
            jsHandler.setActivity((Activity) component.getContext());
            // Article details are merged in only when the presenter has article JSON and a loaded
            // article; otherwise the page's JSON is forwarded unchanged.
            if (jsonObject != null && !TextUtils.isEmpty(paidMediaController.getArticleJson())) {
                NewsDetailEntity article = paidMediaController.getArticle();
                if (article != null) {
                    TopicExtraEntity topicExtraEntity = new TopicExtraEntity();
                    topicExtraEntity.articleId = article.id;
                    jsonObject.put("articleId", article.id);
                    // Only the first related topic supplies the topic id, image, end time and
                    // title. Its title is also used as source, and without topics the article
                    // title is used instead.
                    if (article.related_topics != null && article.related_topics.size() > 0) {
                        RelatedTopicEntity topicEntity = article.related_topics.get(0);
                        jsonObject.put("topicId", topicEntity.id);
                        topicExtraEntity.topicId = topicEntity.id;
                        topicExtraEntity.topicImageUrl = topicEntity.image != null ? topicEntity.image.horizontal_image_uri : "";
                        topicExtraEntity.endTimeStamp = topicEntity.product.end_time_timestamp;
                        topicExtraEntity.topicTitle = topicEntity.title;
                        jsonObject.put("source", topicEntity.title);
                    } else {
                        jsonObject.put("source", article.title);
                    }
                    // extra holds the topic data serialised by fastjson as a string nested inside
                    // the JSON object.
                    jsonObject.put("extra", JSON.toJSONString(topicExtraEntity));
                    if (article.content_args != null) {
                        String src = jsonObject.optString("src");
                        for (ContentArgsEntity args : article.content_args) {
                            // The requested src matches a content argument when both sides are
                            // equal after trimming, e.g. " a.mp3" matches "a.mp3 ". The first
                            // match supplies the cover image and title.
                            if (args.uri != null && TextUtils.equals(src.trim(), args.uri.trim())) {
                                jsonObject.put("imageUrl", args.cover_img_uri);
                                jsonObject.put("title", args.title);
                                break;
                            }
                        }
                    }
                    jsonObject.put("routerUrl", "wscn://qualeno.com/premium/articles/" + article.id);
                    jsonObject.put("content_type", contentType);
                }
            }
            // Called whether or not the enrichment above ran, so the Load handler always receives
            // the page's request.
            jsHandler.handle(component, name, jsonObject);
        }
    }

    private void changeFont() {
        paidMediaController.refreshView();
    }


    public void markScrollPosition(JSONObject json) {
        try {
            double positionRatio = json.optDouble("positionRatio");
            // Only a larger ratio replaces the stored one, so scrolling back up never lowers it. A
            // missing key yields NaN, and because NaN comparisons are false it is ignored.
            if (positionRatio > scrollRatio) {
                scrollRatio = positionRatio;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public double getReadPercent() {
        // The ratio is capped at 1 before scaling, e.g. 1.3 gives 100 and 0.42 gives 42.
        return (scrollRatio > 1 ? 1 : scrollRatio) * 100;
    }

    public interface RefreshCallback {
        void onPurchase();
    }


    private void playAudio(WSCNWebView component, JSONObject jsonObject) {
        // The page title, or a default string, is used only when no article is loaded, since the
        // article's own title overwrites it below.
        String title = jsonObject.optString("title", ResourceUtils.getString(R.string.news_detail_default_title));
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("audio", jsonObject.optString("url"));
        NewsDetailEntity article = paidMediaController.getArticle();
        if (article != null) {
            bundle.putString("imageUrl", article.image_uri);
            bundle.putString("fromUrl", "wscn://qualeno.com/articles/" + article.id);
            bundle.putString("title", article.title);
            bundle.putString("subTitle", article.content_short);
        }
        // The audio route opens first, and the presenter is told to load audio afterwards.
        UrlRouter.open("wscn://qualeno.com/premium/audio", getAppCompatActivity(), bundle);
        paidMediaController.loadAudio();
    }


    private void playVideo(WSCNWebView component, JSONObject jsonObject) {

    }

    private void initCallback(JSONObject jsonObject) {
        callbackId = jsonObject.optString("callbackId");
        paidMediaController.loadArticle();

    }

    private void antiFake(JSONObject jsonObject) {
        // A missing or empty api means no cipher check is started.
        if (jsonObject == null || TextUtils.isEmpty(jsonObject.optString("api"))) {
            return;
        }
        // This call's own callbackId is passed on for the later reply, separate from the one
        // stored by init.
        paidMediaController.checkCipher(jsonObject.optString("api"), jsonObject.optString("callbackId"));
    }

    // ---------------------------------业务逻辑-----------------------------------------


    /** Hands the loaded article to the page (pushInitData). */
    public void loadContent(WSCNWebView webView) {
        pushInitData(webView);
    }

    /** Answers the page's cipher check (sendCipherHashResult). */
    public void loadCipherContent(CipherHashEntity entity, WSCNWebView webView, String callbackId) {
        sendCipherHashResult(entity, webView, callbackId);
    }

    /** How far the article was read, for the read-time report (getReadPercent). */
    public double getContentType() {
        return getReadPercent();
    }

    public void pushInitData(WSCNWebView webView) {
        try {
            // The presenter's article text must parse as JSON; a parse failure is printed, and the
            // page's init callback gets no answer.
            JSONObject jsonObject = new JSONObject(paidMediaController.getArticleJson());
            webView.loadJavaScript(callbackId, JsBridge.createResponse(true, jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendCipherHashResult(CipherHashEntity entity, WSCNWebView webView, String callbackId) {
        try {
            // The entity is serialised with fastjson and reparsed as an org.json object so
            // JsBridge can wrap it in the response.
            webView.loadJavaScript(callbackId, JsBridge.createResponse(true,
                    new JSONObject(JSON.toJSONString(entity))));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void fetchAudioLength(WSCNWebView component, JSONObject jsonObject) {
        String callbackId = jsonObject.optString("callbackId");
        String audioUrl = jsonObject.optString("src");
        // Download tasks are looked up by the audio URL given as src.
        DownloadTask task = DownloadManager.INSTANCE.getTask(audioUrl);
        if (task != null) {
            // An existing task answers at once, sending -1 when its status is 30. initAudioLength
            // is then skipped, so the page receives one result.
            component.loadJavaScript(callbackId, JsBridge.createResponse(true, task.getStatus() == 30 ?
                    -1L : task.getTotalSize()));
            return;
        }
        // With no task, the length is fetched asynchronously and sent to the same callbackId
        // through sendAudioLength.
        WscnMediaNetView.initAudioLength(audioUrl, length -> sendAudioLength(component,
                callbackId, length));

    }

    private static void sendAudioLength(WSCNWebView component, String callbackId, long length) {
        component.loadJavaScript(callbackId, JsBridge.createResponse(true, length));
    }
}
