/*
 * Keeps a single queue of premium articles for offline reading, split into a downloading list and
 * a paused list, with a map from article id to the tracked entity. A one-second timer runs while
 * the downloading list has entries, and on each tick it starts the head article if no download
 * chain is running. Each chain loads any saved JSON and progress from Realm and fetches the
 * article if there is none. It then gathers the content, slide, cover and related-topic image URLs
 * and downloads them one at a time, counting files for progress. When the chain ends for any
 * reason, the result is written back to Realm asynchronously, and the entity is either parked as
 * paused or dropped as finished.
 */
package com.qualeno.news.download.manager;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obvilin.observer.LiveDataBus;
import com.qualeno.data.table.PremiumArticleEntity;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.global.model.news.child.ContentArgsEntity;
import com.qualeno.global.model.news.child.RelatedTopicEntity;
import com.qualeno.global.preferences.ObservableList;
import com.qualeno.global.preferences.ReadTimeReporter;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.NetworkUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.news.download.DownloadRealmManager;
import com.qualeno.news.download.DownloadService;
import com.qualeno.news.download.request.ArticleFetcher;
import com.qualeno.news.download.manager2.DownloadUtils;
import com.qualeno.news.download.observable.PremiumDownloadEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PremiumDownloadManager {

    private static final PremiumDownloadManager INSTANCE = new PremiumDownloadManager();

    /**
     * Keyed by articleId, so resume moves the instance already tracked for an id rather than a
     * second object carrying the same id.
     */
    private HashMap<String, PremiumDownloadEntity> entityMap = new HashMap<>();

    /**
     * Its head is the next article to download, and its length listener, set in the constructor,
     * starts and stops polling.
     */
    private ObservableList<PremiumDownloadEntity> downloadingList = new ObservableList<>();
    private ObservableList<PremiumDownloadEntity> pausedList = new ObservableList<>();

    Disposable pollingDisposable;

    /**
     * The running download chain; shouldPoll starts a new article only once this is null or
     * disposed, so articles are processed one after another.
     */
    Disposable downloadDisposable;

    public static PremiumDownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Any change in the downloading list's length goes through updatePolling, so adding the first
     * entry starts the timer and emptying the list stops it.
     */
    private PremiumDownloadManager() {
        Log.i("download", "initLengthListener");
        downloadingList.addListener(() -> {
            updatePolling();
        });
    }

    public boolean isIdle() {
        return downloadingList.isEmpty() && pausedList.isEmpty();
    }

    public boolean isDownloadingEmpty() {
        return downloadingList.isEmpty();
    }

    public boolean isPausedEmpty() {
        return pausedList.isEmpty();
    }

    /**
     * The listener is registered on both lists, so it hears changes to either one.
     */
    public void addListener(ObservableList.OnLengthChangeListener listener) {
        if (listener != null) {
            downloadingList.addListener(listener);
            pausedList.addListener(listener);
        }
    }

    public void removeListener(ObservableList.OnLengthChangeListener listener) {
        if (listener != null) {
            downloadingList.removeListener(listener);
            pausedList.removeListener(listener);
        }
    }

    public int getCount() {
        return downloadingList.size() + pausedList.size();
    }

    public boolean isDownloading(PremiumDownloadEntity entity) {
        return downloadingList.contains(entity);
    }

    /**
     * Sets state 20 and moves the entity to the paused list. A running chain sees the entity
     * missing from the downloading list at its next check, throws, and ends in saveToDb. An entity
     * already mapped for this id is kept.
     */
    public void pause(PremiumDownloadEntity entity) {
        if (entity != null) {
            entity.unSaveState = 20;
            if (!pausedList.contains(entity)) {
                pausedList.add(entity);
            }
            if (downloadingList.contains(entity)) {
                downloadingList.remove(entity);
            }
            if (!entityMap.containsKey(entity.articleId)) {
                entityMap.put(entity.articleId, entity);
            }
        }
    }

    /**
     * When the id is already mapped, the stored instance is moved, not the argument. For example,
     * pause(a) and then resume(b), with b carrying a's id, puts a back in the downloading list.
     * State 0 means queued; loadFromDb sets 10 when the download starts.
     */
    public void resume(PremiumDownloadEntity entity) {
        if (entity != null) {
            if (entityMap.containsKey(entity.articleId)) {
                PremiumDownloadEntity entity2 = entityMap.get(entity.articleId);
                entity2.unSaveState = 0;
                if (pausedList.contains(entity2)) {
                    pausedList.remove(entity2);
                }
                if (!downloadingList.contains(entity2)) {
                    downloadingList.add(entity2);
                }
            } else {
                entityMap.put(entity.articleId, entity);
                entity.unSaveState = 0;
                if (pausedList.contains(entity)) {
                    pausedList.remove(entity);
                }
                if (!downloadingList.contains(entity)) {
                    downloadingList.add(entity);
                }
            }
        }
    }

    /**
     * Returns a copy and empties the downloading list; entityMap keeps the entries, so getEntity
     * still finds them.
     */
    public List<PremiumDownloadEntity> takeDownloading() {
        List<PremiumDownloadEntity> arrayList = new ArrayList<>();
        arrayList.addAll(downloadingList);
        downloadingList.clear();
        return arrayList;
    }

    public List<PremiumDownloadEntity> takePaused() {
        List<PremiumDownloadEntity> arrayList = new ArrayList<>();
        arrayList.addAll(pausedList);
        pausedList.clear();
        return arrayList;
    }

    /**
     * Returns null for an id that was never queued or that was dropped after finishing or remove.
     */
    public PremiumDownloadEntity getEntity(String articleId) {
        if (entityMap.containsKey(articleId)) {
            return entityMap.get(articleId);
        }
        return null;
    }

    /**
     * Removing an entity that is mid-download makes the chain's next membership check throw, which
     * ends it through doFinally.
     */
    public void remove(PremiumDownloadEntity entity) {
        if (entity != null) {
            downloadingList.remove(entity);
            pausedList.remove(entity);
            entityMap.remove(entity.articleId);
        }
    }

    public void addDownloadingListener(ObservableList.OnLengthChangeListener listener) {
        if (listener != null) {
            downloadingList.addListener(listener);
        }
    }

    public void removeDownloadingListener(ObservableList.OnLengthChangeListener listener) {
        if (listener != null) {
            downloadingList.removeListener(listener);
        }
    }

    /**
     * Downloading entries come first, then paused ones; the list is new on each call.
     */
    public List<PremiumDownloadEntity> getAllEntities() {
        List<PremiumDownloadEntity> arrayList = new ArrayList<>();
        arrayList.addAll(downloadingList);
        arrayList.addAll(pausedList);
        return arrayList;
    }

    /**
     * A new timer is created only when none is live, so two timers never tick together.
     */
    private void updatePolling() {
        if (downloadingList.isEmpty()) {
            if (pollingDisposable != null && !pollingDisposable.isDisposed()) {
                pollingDisposable.dispose();
            }
        } else {
            if (pollingDisposable == null || pollingDisposable.isDisposed()) {
                startPolling();
            }
        }
    }

    /**
     * Ticks every second on the main thread, and DownloadService is started each time a new timer
     * is subscribed.
     */
    private void startPolling() {
        pollingDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(aLong -> shouldPoll(aLong))
                .doOnNext(aLong -> pollNext(aLong))
                .doOnSubscribe(disposable -> onPollSubscribed(disposable))
                .subscribe();
    }

    private boolean shouldPoll(Long aLong) throws Exception {
        return !downloadingList.isEmpty() && (downloadDisposable == null || downloadDisposable.isDisposed());
    }

    /**
     * The head stays in the list while it downloads; saveToDb removes it, so the next eligible
     * tick moves on to the next entry.
     */
    private void pollNext(Long aLong) throws Exception {
        downloadArticle(downloadingList.get(0));
    }

    private static void onPollSubscribed(Disposable disposable) throws Exception {
        DownloadService.start();
    }

    /**
     * Counters are reset because a resumed article is counted again from scratch. The same entity
     * object flows through every step. Since collect emits its list even when an earlier filter
     * drops the entity, the cover and download steps still run with an empty list. doFinally saves
     * state on success, error or early stop alike. Example: the JSON, two image args, one slide
     * with three uris, a cover and a related-topic image give fileCount 1+2+3+1+1 = 8.
     */
    private void downloadArticle(PremiumDownloadEntity entity) {
        Log.i("download", entity.articleId);
        entity.fileCount = 0;
        entity.downloadCount = 0;
        entity.unSaveProgress = 0;
        downloadDisposable = Observable.just(entity)
                .map(entity1 -> loadFromDb(entity1))
                .filter(entity1 -> canDownload(entity1))
                .map(entity1 -> fetchArticle(entity, entity1))
                .filter(entity1 -> canFetchImages(entity1))
                .map(entity1 -> parseImageUrls(entity1))
                .flatMap(list -> fromList(list))
                .filter(contentArgsEntity -> isImageOrSlide(contentArgsEntity))
                .collect(() -> newList(), (list, contentArgsEntity) -> collectContentImage(entity, list, contentArgsEntity))
                .map(list -> collectCoverImages(entity, list))
                .map(list -> downloadImages(entity, list))
                .subscribeOn(SchedulerProvider.background())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError((Consumer<Throwable>) throwable -> logError(throwable))
                .doFinally(() -> onDownloadFinished(entity))
                .subscribe(result -> { }, throwable -> { });
    }

    /**
     * Opens its own Realm because it runs on the background scheduler. A stored JSON and progress
     * are reused, and change code 3 is sent after the JSON is set. State 10 marks the entity as
     * started, followed by change code 2.
     */
    private static PremiumDownloadEntity loadFromDb(PremiumDownloadEntity entity) throws Exception {
        Realm realm = DownloadRealmManager.getInstance().openRealm();
        PremiumArticleEntity articleEntity = realm.where(PremiumArticleEntity.class).equalTo("articleId", entity.articleId).findFirst();
        if (articleEntity != null && articleEntity.isValid() && articleEntity.isManaged() && !TextUtils.isEmpty(articleEntity.getArticleJson())) {
            entity.articleJson = articleEntity.getArticleJson();
            entity.unSaveProgress = articleEntity.getProgress();
            entity.observable.notifyChange(3);
        }
        entity.unSaveState = 10;
        entity.observable.notifyChange(2);
        realm.close();
        return entity;
    }

    /**
     * Stops the chain if the entity was paused or removed after being picked, or if downloading is
     * not allowed right now.
     */
    private boolean canDownload(PremiumDownloadEntity entity) throws Exception {
        return entity.unSaveState == 10
                && downloadingList.contains(entity)
                && DownloadUtils.isDownloadAllowed();
    }

    /**
     * Both parameters are the same object, so the parsed detail lands on the entity being
     * downloaded. The network is hit only when no JSON came from the database, and the fetch time
     * and byte size are reported. The JSON counts as one file whether it was fetched or loaded.
     */
    private static PremiumDownloadEntity fetchArticle(PremiumDownloadEntity entity, PremiumDownloadEntity entity2) throws Exception {
        if (TextUtils.isEmpty(entity2.articleJson)) {
            long startTime = System.currentTimeMillis();
            boolean isWifi = NetworkUtils.isWifi();
            ArticleFetcher fetcher = new ArticleFetcher(entity2.articleId);
            entity2.articleJson = JSON.toJSONString(entity.newsDetailEntity = fetcher.fetchSync());
            entity2.observable.notifyChange(3);
            ReadTimeReporter.report(startTime, System.currentTimeMillis(), fetcher.getUrl(), entity2.articleJson.getBytes().length, isWifi);
        }
        if (!TextUtils.isEmpty(entity2.articleJson)) {
            entity2.fileCount++;
            entity2.downloadCount++;
        }
        Log.i("download", "fileCount = " + entity.fileCount + "; downloadCount = " + entity.downloadCount);
        return entity2;
    }

    /**
     * Checked again after the network fetch, since a pause or remove can happen while the fetch is
     * in progress.
     */
    private boolean canFetchImages(PremiumDownloadEntity entity) throws Exception {
        return entity.unSaveState == 10
                && downloadingList.contains(entity)
                && DownloadUtils.isDownloadAllowed();
    }

    /**
     * Returns the content args themselves, not URLs; an article with no args gives an empty list.
     */
    private static List<ContentArgsEntity> parseImageUrls(PremiumDownloadEntity entity) throws Exception {
        NewsDetailEntity detailEntity = JSON.parseObject(entity.articleJson, NewsDetailEntity.class);
        List<ContentArgsEntity> argsEntityList = new ArrayList<>();
        if (detailEntity.content_args != null && !detailEntity.content_args.isEmpty()) {
            argsEntityList.addAll(detailEntity.content_args);
        }
        return argsEntityList;
    }

    private static ObservableSource<ContentArgsEntity> fromList(List<ContentArgsEntity> list) throws Exception {
        return Observable.fromIterable(list);
    }

    /**
     * Only image and slide args reach the collector; other types are dropped here.
     */
    private static boolean isImageOrSlide(ContentArgsEntity contentArgsEntity) throws Exception {
        return TextUtils.equals(contentArgsEntity.type, "image")
                || TextUtils.equals(contentArgsEntity.type, "slide");
    }

    private static List newList() throws Exception {
        return new ArrayList();
    }

    /**
     * Each URL is resized to a 300 dp width. Empty URLs are skipped without error while the entity
     * is still queued, and once it leaves the downloading list an exception ends the chain. For
     * example, a slide with uris a and b adds two URLs and raises fileCount by 2.
     */
    private void collectContentImage(PremiumDownloadEntity entity, List list, ContentArgsEntity contentArgsEntity) throws Exception {
        if (TextUtils.equals(contentArgsEntity.type, "image")) {
            String url = ImageUrlUtils.getResizedUrl(contentArgsEntity.src, DensityUtils.dp2px(300.0f), 0);
            if (!TextUtils.isEmpty(url) && downloadingList.contains(entity)) {
                list.add(url);
                entity.fileCount++;
            } else {
                if (!downloadingList.contains(entity)) {
                    throw new IllegalStateException("数据已经从下载列表里面移除");
                }
            }
        } else if (TextUtils.equals(contentArgsEntity.type, "slide")) {
            if (contentArgsEntity.uris != null) {
                for (String uri : contentArgsEntity.uris) {
                    String url = ImageUrlUtils.getResizedUrl(uri, DensityUtils.dp2px(300.0f), 0);
                    if (!TextUtils.isEmpty(url) && downloadingList.contains(entity)) {
                        list.add(url);
                        entity.fileCount++;
                    } else {
                        if (!downloadingList.contains(entity)) {
                            throw new IllegalStateException("数据已经从下载列表里面移除");
                        }
                    }
                }
            }
        }
    }

    /**
     * The cover, sized to the screen width, is inserted at index 0 so it downloads first. Only the
     * first related topic's horizontal image is added, at a 300 dp width. A null detail, as when
     * the JSON is empty, adds no cover.
     */
    private List collectCoverImages(PremiumDownloadEntity entity, List list) throws Exception {
        NewsDetailEntity detailEntity = JSON.parseObject(entity.articleJson, NewsDetailEntity.class);
        String url = detailEntity == null ? null : ImageUrlUtils.getResizedUrl(detailEntity.image_uri, DensityUtils.getScreenWidth(), 0);
        if (!TextUtils.isEmpty(url) && downloadingList.contains(entity)) {
            list.add(0, url);
            entity.fileCount++;
        } else {
            if (!downloadingList.contains(entity)) {
                throw new IllegalStateException("数据已经从下载列表里面移除");
            }
        }
        if (detailEntity != null && detailEntity.related_topics != null
                && detailEntity.related_topics.size() > 0) {
            RelatedTopicEntity relatedTopicEntity = detailEntity.related_topics.get(0);
            if (relatedTopicEntity.image != null && !TextUtils.isEmpty(relatedTopicEntity.image.horizontal_image_uri)) {
                String url2 = ImageUrlUtils.getResizedUrl(relatedTopicEntity.image.horizontal_image_uri, DensityUtils.dp2px(300.0f), 0);
                if (!TextUtils.isEmpty(url2) && downloadingList.contains(entity)) {
                    list.add(url2);
                    entity.fileCount++;
                } else {
                    if (!downloadingList.contains(entity)) {
                        throw new IllegalStateException("数据已经从下载列表里面移除");
                    }
                }
            }
        }
        return list;
    }

    /**
     * Progress is updated before the loop so that the counted JSON shows at once. The loop stops
     * without an exception when downloading is no longer allowed, and the save then records
     * progress below 100, which leaves the article paused.
     */
    private PremiumDownloadEntity downloadImages(PremiumDownloadEntity entity, List list) throws Exception {
        if (downloadingList.contains(entity)) {
            entity.updateProgress();
        } else {
            if (!downloadingList.contains(entity)) {
                throw new IllegalStateException("数据已经从下载列表里面移除");
            }
        }
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext() && downloadingList.contains(entity) && DownloadUtils.isDownloadAllowed()) {
            String url = iterator.next();
            long startTime = System.currentTimeMillis();
            Application application = UtilsContextManager.getInstance().getApplication();
            boolean isWifi = NetworkUtils.isWifi();
            ImageLoader.download(application, url);//下载图片
            // Waits for the image by checking up to 21 times with 200 ms sleeps between checks, so
            // at most about 4 seconds per image. downloadCount still rises when the wait times
            // out.
            int timeout = 0;
            while (!ImageLoader.isDownloaded(url)) {
                if (timeout++ >= 20) {
                    break;
                }
                Thread.sleep(200);
            }
            Log.i("image", "isDownload = " + ImageLoader.isDownloaded(url) + "; url = " + url);
            if (downloadingList.contains(entity)) {
                entity.downloadCount++;
                entity.updateProgress();
                File cacheFile = DownloadUtils.findCachedImageFile(url);
                // Transfer time and size are reported only when the image's cache file can be
                // found.
                if (cacheFile != null && cacheFile.exists() && cacheFile.isFile()) {
                    ReadTimeReporter.report(startTime, System.currentTimeMillis(), url, cacheFile.length(), isWifi);
                }
            } else {
                if (!downloadingList.contains(entity)) {
                    throw new IllegalStateException("数据已经从下载列表里面移除");
                }
            }
        }
        return entity;
    }

    private static void logError(Throwable throwable) throws Exception {
        Log.i("download", throwable.getMessage());
    }

    private void onDownloadFinished(PremiumDownloadEntity entity) throws Exception {
        saveToDb(entity);
    }

    /**
     * Removing the entity first lets polling stop if the list is now empty. The async transaction
     * writes on a Realm worker thread, and the two callbacks then run here to update the lists.
     */
    private void saveToDb(PremiumDownloadEntity entity) {
        downloadingList.remove(entity);
        //异步方法，需要回调
        DownloadRealmManager.getInstance().getRealm()
                .executeTransactionAsync((realm) -> updateRecord(entity, realm),
                        () -> onSaveDone(entity),
                        (e) -> onSaveError(entity, e));

    }

    /**
     * A progress of 100 or more gives state 30 (finished); anything else gives 20, the paused
     * state. Only an existing record is updated, and its JSON is filled only when the record has
     * none.
     */
    private static void updateRecord(PremiumDownloadEntity entity, Realm realm) {
        if (entity.unSaveProgress >= 100) {
            entity.unSaveState = 30;
        } else {
            entity.unSaveState = 20;
        }
        PremiumArticleEntity articleEntity = realm.where(PremiumArticleEntity.class).equalTo("articleId", entity.articleId).findFirst();
        if (articleEntity != null && articleEntity.isValid() && articleEntity.isManaged()) {
            articleEntity.setState(entity.unSaveState);
            articleEntity.setProgress(entity.unSaveProgress);
            if (TextUtils.isEmpty(articleEntity.getArticleJson())
                    && entity != null) {
                articleEntity.setArticleJson(entity.articleJson);
            }
            realm.copyToRealmOrUpdate(articleEntity);
        }
    }

    /**
     * A finished entity leaves both the paused list and the map, and the finished event is posted.
     * An unfinished one goes back to the paused list, so resume can restart it from scratch.
     */
    private void onSaveDone(PremiumDownloadEntity entity) {
        if (entity.unSaveState == 20
                && !pausedList.contains(entity)) {
            pausedList.add(entity);
        } else if (entity.unSaveState == 30) {
            pausedList.remove(entity);
            entityMap.remove(entity.articleId);
        }
        entity.observable.notifyChange(2);
        if (entity.unSaveState == 30) {
            LiveDataBus.getInstance().postUpdate(EventKeys.PREMIUM_DOWNLOAD_FINISHED, entity);
        }
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
            downloadDisposable = null;
        }
    }

    /**
     * A failed save treats the article as paused whatever its progress, so the user can resume it.
     */
    private void onSaveError(PremiumDownloadEntity entity, Throwable throwable) {
        entity.unSaveState = 20;
        if (!pausedList.contains(entity)) {
            pausedList.add(entity);
        }
        entity.observable.notifyChange(2);
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
            downloadDisposable = null;
        }
    }

}
