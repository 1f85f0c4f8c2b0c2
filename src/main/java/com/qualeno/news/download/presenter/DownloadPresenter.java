/*
 * Downloads articles for offline reading: it fetches the article list, then for each article loads
 * its body, stores it in Realm and preloads its images, reporting progress to a weakly held
 * DownloadCallback. The list is kept in entities across runs, so a later startDownload resumes
 * from the number of stored rows instead of starting over. queryCachedResults must be called first
 * to provide that count. Work runs on an io scheduler and callbacks on the main thread. The
 * cancelled flag and the network checks are read between steps to stop the chain.
 */
package com.qualeno.news.download.presenter;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.data.table.DownloadRealmEntity;
import com.qualeno.global.preferences.ObservableList;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.NetworkUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.news.download.DownloadConfig;
import com.qualeno.news.download.DownloadRealmManager;
import com.qualeno.news.download.R;
import com.qualeno.news.download.api.ArticleContentRequest;
import com.qualeno.news.download.listener.DownloadCallback;
import com.qualeno.news.download.manager.ArticleListRequest;
import com.qualeno.news.download.model.DownloadEntity;
import com.qualeno.news.download.model.DownloadListEntity;
import com.qualeno.rpc.RequestCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadPresenter extends WeakHolder<DownloadCallback> {

    /**
     * Article list from the last successful list request; it stays filled after a run so later
     * calls can resume.
     */
    private ObservableList<DownloadEntity> entities = new ObservableList<>();
    /**
     * Items finished so far, shown as the numerator of the progress text.
     */
    private int downloadedCount = 0;
    /**
     * Set only by queryCachedResults; while it is null, startDownload with a non-empty list does
     * nothing.
     */
    private RealmResults<DownloadRealmEntity> cachedResults;
    private boolean cancelled;

    public RealmResults<DownloadRealmEntity> queryCachedResults() {
        cachedResults = DownloadRealmManager.getInstance().getRealm().where(DownloadRealmEntity.class).findAll();
        return cachedResults;
    }

    public void startDownload() {
        cancelled = false;
        // There are three cases: no list yet requests it; stored rows equal to the list size
        // closes the popup; fewer stored rows resumes at that index. For example, 10 entities and
        // 4 stored rows call downloadFrom(4). More stored rows than entities takes no action.
        if (entities.isEmpty()) {
            new ArticleListRequest(listCallback).start();
        } else {
            if (cachedResults != null && entities.size() == cachedResults.size())
                getReference().dismissPopup();
            else if (cachedResults != null && cachedResults.size() < entities.size())
                downloadFrom(cachedResults.size());
        }
    }

    private RequestCallback<DownloadListEntity> listCallback = new RequestCallback<DownloadListEntity>() {
        @Override
        public void onResponse(DownloadListEntity result, boolean isCache) {
            // A response arriving after cancel is dropped, leaving entities and the stored rows
            // untouched.
            if (cancelled) {
                return;
            }
            // Records the time of this successful list fetch under "last_download_date".
            PreferenceUtils.putLong("last_download_date", System.currentTimeMillis());
            entities.clear();
            entities.addAll(result.getResults());
            // A fresh list always restarts from index 0, which also empties the stored rows.
            downloadFrom(0);
        }

        @Override
        public void onFailure(int code, String message) {
            if (getReference() != null) {
                getReference().onError(message);
            }
        }
    };

    private void downloadFrom(int from) {
        // A full restart deletes all stored articles first, so rows from an older list don't count
        // toward the resume index.
        if (from == 0) {
            DownloadRealmManager.getInstance().getRealm().executeTransaction(DownloadPresenter::clearCache);
        }
        // Starting the count at from keeps the progress continuous: resuming at 4 of 10 shows 5
        // after the next item.
        downloadedCount = from;
        // range emits the indices from to size-1, so from 4 with 10 entities emits 4 to 9, six
        // items. Each index is loaded, saved, scanned for URLs and has its images preloaded on the
        // io thread, then goes to onItemDone on the main thread. The first thrown error ends the
        // stream, reaches onError, and is consumed by the empty error handler in subscribe.
        Observable.range(from, entities.size() - from)
                .map(this::getEntity)
                .map(DownloadPresenter::fetchContent)
                .map(DownloadPresenter::saveEntity)
                .map(this::getImageUrls)
                .doOnNext(this::downloadImages)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onItemDone)
                .doOnError(this::onError)
                .doOnComplete(this::onComplete)
                .subscribe(urls -> { }, throwable -> { });
    }

    private static void clearCache(Realm realm) {
        realm.where(DownloadRealmEntity.class)
                .findAll()
                .deleteAllFromRealm();
    }

    /**
     * Called once per index. Exceptions.propagate rethrows the NullPointerException unchanged,
     * since it is already unchecked, and the chain then ends through onError.
     */
    private DownloadEntity getEntity(Integer integer) throws Exception {
        // abort the chain once cancelled or downloading is no longer allowed
        if (cancelled || !isNetworkAllowed()) {
            throw Exceptions.propagate(new NullPointerException());
        }
        return entities.get(integer);
    }

    /**
     * Blocking request for the article body by its id, passed as "nid"; it runs on the io
     * scheduler.
     */
    private static DownloadEntity fetchContent(DownloadEntity entity) throws Exception {
        Bundle args = new Bundle();
        args.putString("nid", String.valueOf(entity.id));
        String content = new ArticleContentRequest(args).requestSync();
        if (TextFormatter.isValid(content)) {
            entity.setContent(content);
        } else {
            // An invalid or empty body fails this item and thereby stops the whole remaining run.
            throw Exceptions.propagate(new NullPointerException());
        }
        return entity;
    }

    private static DownloadEntity saveEntity(DownloadEntity entity) throws Exception {
        // Opens its own default Realm instance on the io thread; the finally block closes it even
        // when the transaction throws.
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(transactionRealm -> saveToRealm(entity, transactionRealm));
        } finally {
            if (!realm.isClosed()) {
                realm.close();
            }
        }
        return entity;
    }

    private static void saveToRealm(DownloadEntity entity, Realm realm) {
        // Looks up an existing row by key. A new row holding the id, body and display time is
        // built only when none is found; otherwise the found row is passed back unchanged.
        DownloadRealmEntity realmEntity = realm.where(DownloadRealmEntity.class)
                .equalTo("key", entity.id)
                .findFirst();
        if (realmEntity == null) {
            realmEntity = new DownloadRealmEntity();
            realmEntity.setKey(String.valueOf(entity.id));
            realmEntity.setData(entity.getContent());
            realmEntity.setDate(String.valueOf(entity.display_time));
        }
        realm.copyToRealmOrUpdate(realmEntity, new ImportFlag[0]);
    }

    /**
     * Returns the raw list that downloadImages consumes.
     */
    private List getImageUrls(DownloadEntity entity) throws Exception {
        return extractImageUrls(entity);
    }

    /**
     * For each URL: start the preload, poll until it is cached or the wait runs out, then recheck
     * cancel and network. An image still not cached after the wait is only logged, not treated as
     * a failure.
     */
    private void downloadImages(List urls) throws Exception {
        if (cancelled || !isNetworkAllowed()) {
            throw Exceptions.propagate(new NullPointerException());
        }
        Application application = UtilsContextManager.getInstance().getApplication();
        for (Object object : urls) {
            String url = (String) object;
            ImageLoader.preload(application, url);
            // wait at most 20 * 200 ms for the image to be cached
            int index = 0;
            while (!ImageLoader.isCached(url) && index < 20) {
                Thread.sleep(200);
                index++;
            }
            if (cancelled || !isNetworkAllowed()) {
                throw Exceptions.propagate(new NullPointerException());
            }
            Log.i("image", "isDownload = " + ImageLoader.isCached(url) + "; url = " + url);
        }
    }

    private void onItemDone(List urls) throws Exception {
        // Incremented on the main thread, where observeOn delivers each finished item.
        downloadedCount++;
        if (getReference() != null) {
            // The progress text is the label, the count, "/" and DownloadConfig.totalCount, e.g.
            // label + "5/10"; the total comes from that config, not from entities.
            getReference().onSuccess(ResourceUtils.getString(R.string.setting_download_global_all) + downloadedCount + "/" + DownloadConfig.totalCount);
            getReference().onProgress(downloadedCount);
        }
    }

    private void onError(Throwable e) throws Exception {
        // The return value is unused; the call is made for its toast telling why downloading
        // stopped. A failure on an allowed network shows no toast.
        checkDownloadAllowed();
        if (getReference() != null) {
            getReference().dismissPopup();
        }
    }

    /**
     * Reached only when every index finished without error.
     */
    private void onComplete() throws Exception {
        if (getReference() != null) {
            getReference().dismissPopup();
        }
    }

    public void cancel() {
        // Also takes effect while the list request is still pending.
        cancelled = true;
    }

    /**
     * The thumbnail comes first, resized to 60dp square when image_uri is set, then each "image"
     * entry's src at 300dp wide, with 0 passed for the height. Content that is not a JSON object
     * throws JSONException, leaving only the thumbnail in the list.
     */
    private List<String> extractImageUrls(DownloadEntity entity) {
        String content = entity.getContent();
        List<String> result = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(entity.image_uri)) {
                result.add(ImageUrlUtils.getResizedUrl(entity.image_uri, DensityUtils.dpToPx(60.0F), DensityUtils.dpToPx(60.0F)));
            }
            JSONArray contentArgs = new JSONObject(content).optJSONArray("content_args");
            // If content_args is missing, or an entry is not an object, no body image is added for it.
            for (int i = 0; contentArgs != null && i < contentArgs.length(); i++) {
                JSONObject arg = contentArgs.optJSONObject(i);
                if (arg != null && TextUtils.equals(arg.optString("type"), "image")) {
                    result.add(ImageUrlUtils.getResizedUrl(arg.optString("src"), DensityUtils.dpToPx(300.0F), 0));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Wi-Fi always allows; other connections need the "AllowDownload" preference, which is false
     * by default; no connection never allows.
     */
    private boolean isNetworkAllowed() {
        if (NetworkUtils.isNetworkAvailable()) {
            if (NetworkUtils.isWifi()) {
                return true;
            } else {
                return PreferenceUtils.getBoolean("AllowDownload", false);
            }
        } else {
            return false;
        }
    }

    /**
     * Makes the same decision as isNetworkAllowed, plus a toast for each refusing case.
     */
    private boolean checkDownloadAllowed() {
        if (NetworkUtils.isNetworkAvailable()) {
            if (NetworkUtils.isWifi()) {
                return true;
            } else {
                boolean allowDownload =  PreferenceUtils.getBoolean("AllowDownload", false);
                if (!allowDownload) {
                    ToastUtils.show(ResourceUtils.getString(R.string.global_download_switch_hint));
                }
                return allowDownload;
            }
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.global_download_no_network_hint));
            return false;
        }
    }
}
