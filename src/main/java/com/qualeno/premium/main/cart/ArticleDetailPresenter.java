/*
 * Shows one premium article, loaded either from the stored Realm copy or from the network.
 * loadArticle counts the visit, sends the read report, and picks the offline path when the
 * "offline" argument is set or no network is connected. Both paths end in showArticle, which binds
 * the entity and saves a read-history record, and in loadStarState, which sets nid and the starred
 * flag. articleJson holds the JSON last shown to the view, and unlock parses it for the product
 * id. So unlock and toggleStar only act after a load has filled articleJson or nid.
 */
package com.qualeno.premium.main.cart;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelviza.network.ResponseException;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.data.ReadHistoryUtils;
import com.qualeno.data.entity.NewsReadEntity;
import com.qualeno.data.table.PremiumArticleEntity;
import com.qualeno.premium.main.request.NewsDetailRequest;
import com.qualeno.global.request.social.ArticleStarRequest;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.global.preferences.DetailVisitCounter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.news.entry.api.EntryDetailRequest;
import com.qualeno.news.entry.model.EntryDetailEntity;
import com.qualeno.news.entry.model.EntryPositionEntity;
import com.qualeno.podcast.model.PremiumAudioListEntity;
import com.qualeno.podcast.playback.MediaPlayerManager;
import com.qualeno.premium.R;
import com.qualeno.premium.main.request.CipherHashRequest;
import com.qualeno.premium.main.request.FavoriteArticleStatusRequest;
import com.qualeno.premium.main.request.PremiumAudioListRequest;
import com.qualeno.premium.main.request.UnlockArticleRequest;
import com.qualeno.premium.main.model.CipherHashEntity;
import com.qualeno.premium.main.view.ArticleDetailView;
import com.qualeno.premium.sub.api.TopicArticlesRequest;
import com.qualeno.premium.sub.model.PaidSubscriptionEntity;
import com.qualeno.premium.sub.model.PaidSubscriptionListEntity;
import com.qualeno.rpc.RequestCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.realm.Realm;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetailPresenter extends WeakHolder<ArticleDetailView> {

  /**
   * Topic entries fetched by showArticle. It stays null until a non-empty list arrives, and while
   * it is null every showArticle fetches the list again.
   */
  public List<PaidSubscriptionEntity> subscriptions;
  private Bundle arguments;
  /**
   * Local star state. toggleStar sends the current value and flips it only after the request
   * succeeds.
   */
  private boolean starred = false;
  private NewsDetailEntity article;
  /**
   * JSON of the current article as handed to the view. The offline path takes it from the stored
   * record; the online path serializes the fetched entity into it.
   */
  private String articleJson;
  /**
   * Id of the loaded article, set by loadStarState even for logged-out users. While it is null or
   * empty, toggleStar does nothing.
   */
  private String nid;
  /**
   * Subscription of the running online load. It is disposed before each new load, so an earlier
   * response is no longer delivered.
   */
  private Disposable disposable;

  public ArticleDetailPresenter(Bundle arguments) {
    this.arguments = arguments;
  }

  /**
   * The counter is raised only when DetailVisitCounter does not report this visit as counted.
   * reportRead runs before either load, so its request is sent on the offline path too.
   */
  public void loadArticle() {
    int count = DetailVisitCounter.getCount();
    if (!DetailVisitCounter.isCounted()) {
      count++;
      DetailVisitCounter.setCount(count);
    }
    boolean offline = arguments.getBoolean("offline", false);
    reportRead();
    if (offline) {
      loadOffline();
    } else {
      ConnectivityManager cm = (ConnectivityManager) UtilsContextManager
          .getInstance()
          .getContext()
          .getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
      // A null active network counts as disconnected, so the stored copy is tried instead.
      boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
      if (isConnected) {
        loadOnline();
      } else {
        loadOffline();
      }
    }

  }

  public NewsDetailEntity getArticle() {
    return article;
  }

  private void showArticle(NewsDetailEntity article) {
    // The entity is stored before binding, so getArticle and the topic-list callback below already
    // see it.
    this.article = article;
    getReference().bindArticle(article);
    saveReadRecord(article);

    // The topic list is requested only when getPlayUrls("") is non-null, a related topic exists
    // and no list is stored yet. The request asks for 20 entries of that topic, sorted by
    // +display_time, starting from this article's display_time.
    if (this.article.getPlayUrls("") != null && this.article.getRelatedTopic() != null && subscriptions == null) {
      Bundle bundle = new Bundle();
      bundle.putInt("limit", 20);
      bundle.putString("id", this.article.getRelatedTopic().id);
      bundle.putString("sort", "+display_time");
      bundle.putString("content_start_time", String.valueOf(article.display_time));
      new TopicArticlesRequest(new RequestCallback<PaidSubscriptionListEntity>() {
        @Override
        public void onSuccess(PaidSubscriptionListEntity listEntity, boolean isFromCache) {
          // Null or empty results leave subscriptions null, so the next showArticle requests the
          // list again.
          if (listEntity == null || listEntity.items == null || listEntity.items.isEmpty()) {
            return;
          }
          subscriptions = listEntity.items;
          // Only the first entry whose id equals the current article id is marked selected. If no
          // entry matches, none is marked.
          for (PaidSubscriptionEntity entity : subscriptions) {
            if (TextUtils.equals(entity.id, ArticleDetailPresenter.this.article.id)) {
              entity.selected = true;
              break;
            }
          }
          getReference().showSubscriptions(ArticleDetailPresenter.this.article, subscriptions);
        }

        @Override
        public void onError(int errCode, String errorMessage) {

        }
      }, bundle).execute();
    }


  }

  /**
   * The author name falls back to "" when the article has no author. The uri comes from the
   * "targetUrl" argument, not from the article.
   */
  private void saveReadRecord(NewsDetailEntity article) {
    NewsReadEntity readEntity = new NewsReadEntity();
    readEntity.setAuthorName(article.author != null ? article.author.display_name : "");
    readEntity.setDisplayTime(article.display_time);
    readEntity.setImageUri(article.image_uri);
    readEntity.setId(article.id);
    readEntity.setTitle(article.title);
    readEntity.setUri(arguments.getString("targetUrl"));
    ReadHistoryUtils.saveNewsRead(readEntity);
  }

  public String getTargetUrl() {
    return arguments.getString("targetUrl");
  }

  private void reportRead() {
    String nid = arguments.getString("nid");
    new NewsDetailRequest(nid).execute();
  }

  /**
   * Takes the first stored PremiumArticleEntity whose articleId equals the nid argument ("" when
   * absent). The raw JSON goes to the view first, then the parsed entity takes the same
   * showArticle and loadStarState steps as the online path. With no record the view gets
   * showError(600).
   */
  private void loadOffline() {
    String nid = arguments.getString("nid", "");
    PremiumArticleEntity records = Realm.getDefaultInstance()
        .where(PremiumArticleEntity.class)
        .equalTo("articleId", nid)
        .findFirst();
    if (records != null) {
      articleJson = records.getArticleJson();
      getReference().showArticleJson(articleJson);
      NewsDetailEntity entity = JSON.parseObject(articleJson, NewsDetailEntity.class);
      showArticle(entity);
      loadStarState(entity);
    } else {
      getReference().showError(600);
    }
  }

  private void loadOnline() {
    // Cancels the previous online load before a new one starts.
    SchedulerProvider.disposeAll(new Disposable[]{disposable});
    Bundle bundle = new Bundle();
    // Works on a copy of the arguments. With null arguments the copy is empty and the request gets
    // a null nid.
    if (arguments != null) {
      bundle.putAll(arguments);
    }
    // The request runs on the io scheduler. The entity is then shown and its star state loaded on
    // the main thread, serialized with fastjson, and stored as articleJson. Any error goes to
    // handleError.
    disposable = new NewsDetailRequest(bundle.getString("nid"))
        .toObservable()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(this::handleOnlineArticle)
        .map(ArticleDetailPresenter::toJson)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(SchedulerProvider.io())
        .subscribe(this::applyArticleJson, this::handleError)
    ;

  }

  private void handleOnlineArticle(NewsDetailEntity entity) throws Exception {
    showArticle(entity);
    loadStarState(entity);
  }

  private static String toJson(NewsDetailEntity entity) throws Exception {
    return JSON.toJSONString(entity);
  }

  private void applyArticleJson(String entity) throws Exception {
    articleJson = entity;
    getReference().showArticleJson(entity);
  }

  /**
   * Uses a ResponseException's own code when it is nonzero, and 600 otherwise. Example: code 404
   * gives showError(404); code 0 or an IOException gives showError(600).
   */
  private void handleError(Throwable e) throws Exception {
    if (e instanceof ResponseException) {
      ResponseException err = (ResponseException) e;
      int c = 600;
      if (err.getCode() != 0) {
        c = err.getCode();
      }
      getReference().showError(c);
    } else {
      getReference().showError(600);
    }

  }


  public String getArticleJson() {
    return articleJson;
  }

  /**
   * The view receives the caller's cipher together with the server entity. A null entity and any
   * error are ignored.
   */
  public void checkCipher(String hash, String cipher) {
    new CipherHashRequest(new RequestCallback<CipherHashEntity>() {
      @Override
      public void onSuccess(CipherHashEntity entity, boolean isFromCache) {
        if (entity == null) {
          return;
        }
        getReference().showCipher(entity, cipher);
      }

      @Override
      public void onError(int errCode, String errorMessage) {

      }
    }, hash).execute();
  }

  /**
   * The product id comes from re-parsing articleJson, not from the article field. An empty
   * articleJson returns silently. A null parse result shows the same failure toast as a failed
   * request.
   */
  public void unlock() {
    if (TextUtils.isEmpty(articleJson)) {
      return;
    }
    NewsDetailEntity entity = JSON.parseObject(articleJson, NewsDetailEntity.class);
    if (entity != null) {

      new UnlockArticleRequest(new RequestCallback() {
        @Override
        public void onSuccess(Object o, boolean isFromCache) {
          getReference().onUnlocked();

        }

        @Override
        public void onError(int errCode, String errorMessage) {
          ToastUtils.show(ResourceUtils.getString(R.string.premium_unlock_failed));
        }
      }, entity.product_id).execute();
    } else {
      ToastUtils.show(ResourceUtils.getString(R.string.premium_unlock_failed));

    }
  }

  public boolean isStarred() {
    return starred;
  }

  /**
   * The request carries the state before the toggle under "isStar". A failed request leaves both
   * the flag and the view unchanged. Two calls made before the first reply both send the same old
   * value.
   */
  public void toggleStar() {
    if (TextUtils.isEmpty(nid)) {
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putBoolean("isStar", starred);
    bundle.putString("nid", nid);
    new ArticleStarRequest(new RequestCallback<String>() {
      @Override
      public void onSuccess(String o, boolean isFromCache) {
        starred = !starred;
        getReference().setStarred(starred);
      }

      @Override
      public void onError(int errCode, String errorMessage) {
      }
    }, bundle).execute();
  }

  /**
   * nid is set before the login check, so toggleStar has an id even for guests, but the status is
   * fetched only when logged in. The reply is read as a JSON object keyed by article id. A missing
   * key gives false; malformed JSON leaves starred as it was.
   */
  private void loadStarState(NewsDetailEntity entity) {
    if (entity == null) {
      return;
    }
    nid = entity.id;
    if (!AccountManager.getInstance().isLogin()) {
      return;
    }
    new FavoriteArticleStatusRequest(new RequestCallback<String>() {
      @Override
      public void onSuccess(String state, boolean isFromCache) {
        try {
          JSONObject jsonObject = new JSONObject(state);
          starred = jsonObject.optBoolean(nid);
          getReference().setStarred(starred);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onError(int errCode, String errorMessage) {
      }
    }, nid).execute();
  }

  public void refreshView() {
    getReference().refresh();
  }

  /**
   * Needs a loaded article whose related topic has a non-empty id; otherwise no request is made.
   * On success the topic's audio items replace the player's playlist.
   */
  public void loadAudio() {
    if (article == null) return;
    if (article.getRelatedTopic() == null) return;
    if (TextUtils.isEmpty(article.getRelatedTopic().id)) return;
    Bundle bundle = new Bundle();
    bundle.putString("id", article.getRelatedTopic().id);
    new PremiumAudioListRequest(new RequestCallback<PremiumAudioListEntity>() {
      @Override
      public void onSuccess(PremiumAudioListEntity audioListEntity, boolean isFromCache) {
        MediaPlayerManager.getInstance().setPlaylist(audioListEntity.items);
      }

      @Override
      public void onError(int errCode, String errorMessage) {

      }
    }, bundle).execute();

  }

  /** The topic's other videos, as the article page reads them. */
  public List<PaidSubscriptionEntity> getRelatedSubscriptions() {
    return subscriptions;
  }

  /** loadEntry under the name the article page calls it. */
  public void loadEntryDetail(EntryPositionEntity entryPositionEntity) {
    loadEntry(entryPositionEntity);
  }

  /**
   * Requests the entry in "brief" form. On error showEntry still runs, with a null entity and the
   * same position, so the view handles both outcomes in one place.
   */
  public void loadEntry(EntryPositionEntity entryPositionEntity) {
    new EntryDetailRequest(new RequestCallback<EntryDetailEntity>() {
      @Override
      public void onSuccess(EntryDetailEntity entity, boolean isFromCache) {
        getReference().showEntry(entity, entryPositionEntity);
      }

      @Override
      public void onError(int errCode, String errorMessage) {
        getReference().showEntry(null, entryPositionEntity);
      }
    }, entryPositionEntity.id, "brief").execute();
  }

  public void bindJson(JSONObject brief) {
    getReference().showJson(brief);
  }
}
