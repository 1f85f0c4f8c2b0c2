/*
 * Downloads article data and its media in the background. A one-second poll calls startLoad for
 * the id that DownloadManager reports once login, network and the canDownload gate allow it.
 * startLoad begins a chain: get or reuse the article JSON, count weighted files, preload the cover
 * image, then take content items one at a time (images, slide images, and audio/video through
 * KronosDownloadManager). Counters and state live on the PremiumDownloadEntity held by
 * DownloadManager, and listeners are told through its observable. loadFinish or loadFailed saves
 * the result to Realm and may call startLoad again.
 */
package com.qualeno.premium.sub.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.pelviza.download.KronosDownloadManager;
import com.pelviza.download.KronosDownloadTask;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.data.observer.DataChangeObservable;
import com.qualeno.data.table.PremiumArticleEntity;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.global.model.news.child.ContentArgsEntity;
import com.qualeno.helper.utils.NetworkUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.AppContextHolder;
import com.qualeno.helper.utils.PrefUtils;
import com.qualeno.helper.utils.rx.DelayedRunner;
import com.qualeno.helper.utils.device.DensityUtils;
import com.qualeno.helper.utils.device.ConnectivityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.premium.ResourceIds;
import com.qualeno.premium.main.api.ArticleRequest;
import com.qualeno.premium.sub.download.manager.DownloadManager;
import com.qualeno.premium.sub.download.observable.DownloadObservable;
import com.qualeno.premium.sub.download.observable.ImagePreloader;
import com.qualeno.premium.sub.download.observable.PremiumDownloadEntity;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A started service that cannot be bound. onCreate sets up all of its work, and every step of the
 * chain reads and writes the two flags below.
 */
public class PremiumDownloadService extends Service {
    private final String TAG = "PremiumDownloadService";
    /**
     * Each step sets this from checkCanLoad. canStart requires it to be false, so while the last
     * check of a running chain passed, the poll does not start a second chain.
     */
    private boolean canDownload = false;
    /**
     * Static, so it is shared across instances. canStart, loadFailed and loadFinish read it as a
     * gate before calling startLoad.
     */
    public static boolean isDownloading = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // The poll only calls startLoad on ticks where canStart holds. On other ticks nothing
        // runs, so a blocked download is retried by a later tick rather than queued.
        DelayedRunner.interval(1, TimeUnit.SECONDS)
                .filter(s -> canStart())
                .doOnNext(s -> startLoad())
                .subscribeOn(Schedulers.io()).subscribe();
        Log.i(TAG, "onCreate");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind. The service is driven only by being started.
        return null;
    }

    private boolean canStart() {
        // All five conditions must hold. An empty current id from DownloadManager means there is
        // nothing to load, so the tick is skipped.
        return !isDownloading && isNetworkAllowed() && !canDownload && AccountManager.getInstance().isLogin() && !TextUtils.isEmpty(DownloadManager.getInstance().getCurrentId());
    }

    private void startLoad() {
        Log.i(TAG, "startLoad");
        // The id is read once here, and every later stage of this chain works on that same id,
        // even if DownloadManager moves on.
        String currentId = DownloadManager.getInstance().getCurrentId();

        DelayedRunner.just(currentId)
                .filter(checkId -> {
                    // A failed check filters the item out without an error, so the chain ends
                    // quietly. canDownload stays false, which lets the next poll tick try again.
                    canDownload = checkCanLoad(checkId);
                    return canDownload;
                }).map(checkId -> {
            PremiumDownloadEntity downloadEntity = DownloadManager.getInstance().getEntity(currentId);
            if (downloadEntity == null) {
                throw new IllegalStateException(ResourceUtils.getString(ResourceIds.StringRes.premium_data_has_been_removed));
            }
            // Counters restart from zero on each start or restart. countFiles and the item steps
            // rebuild them, so counts from an earlier failed run are not carried over.
            downloadEntity.fileCount = 0;
            downloadEntity.downloadCount = 0;
            downloadEntity.loadProgress = 0;
            return downloadEntity;
        }).doOnNext(downloadEntity -> {
            // A stored row with JSON lets the chain skip the network request. Its saved progress
            // is also restored, so listeners see the earlier value rather than zero.
            PremiumArticleEntity articleEntity = queryArticle(Realm.getDefaultInstance(), currentId);

            if (articleEntity != null && articleEntity.isValid() && articleEntity.isManaged() && !TextUtils.isEmpty(articleEntity.getArticleJson())) {
                downloadEntity.articleJson = articleEntity.getArticleJson();
                downloadEntity.unSaveProgress = articleEntity.getProgress();
                downloadEntity.observable.notifyChanged(3);
            }
            // Value 10 is the only state under which loadContent, loadContentArgs and loadItems go
            // on. Any other value makes them throw the pause message.
            downloadEntity.unSaveState = 10;
            downloadEntity.observable.notifyChanged(2);
            // A stored progress of 100 or more is treated as already complete and goes straight to
            // loadFinish, without re-downloading.
            if (downloadEntity.unSaveProgress >= 100) {
                loadFinish(currentId);
            } else {
                loadArticle(currentId);
            }
        }).doOnError(throwable -> {
            Log.i(TAG, "startLoad_doOnError");
            // Any error here, including the removed-data exception from the map, is recorded with
            // state 50.
            loadFailed(currentId, 50);
        })
                .subscribe();
    }

    private boolean checkCanLoad(String loadingId) {
        // Same as canStart without the isDownloading and canDownload gates. Each step calls it to
        // decide whether it may go on.
        return isNetworkAllowed() && !TextUtils.isEmpty(loadingId) && AccountManager.getInstance().isLogin();
    }

    private PremiumArticleEntity queryArticle(Realm defaultInstance, String currentId) {
        // findFirst gives null when no row matches, which is why every caller checks for null
        // before use.
        return defaultInstance.where(PremiumArticleEntity.class).equalTo("articleId", currentId).findFirst();
    }

    private void loadArticle(String loadId) {
        DelayedRunner.just(loadId).filter(checkId -> {
            canDownload = checkCanLoad(loadId);
            return canDownload;
        }).map(s -> {
            PremiumDownloadEntity entity = DownloadManager.getInstance().getEntity(loadId);
            if (entity == null) {
                throw new IllegalStateException(ResourceUtils.getString(ResourceIds.StringRes.premium_data_has_been_removed));
            }
            return entity;
        }).doOnNext(downloadEntity -> {
            // The request is made only when startLoad did not restore JSON from Realm. Otherwise
            // loadContent parses the stored copy.
            if (TextUtils.isEmpty(downloadEntity.articleJson)) {
                try {
                    // The response is stored as a JSON string on the entity, and notifyChanged(3)
                    // follows, matching what startLoad does when JSON comes from the database.
                    downloadEntity.articleJson = JSON.toJSONString((NewsDetailEntity) new ArticleRequest(loadId).request());
                    downloadEntity.observable.notifyChanged(3);
                    loadContent(loadId);
                } catch (Exception e) {
                    e.printStackTrace();
                    loadFailed(loadId, 50);
                }
            } else {
                loadContent(loadId);
            }
        }).doOnError(throwable -> {
            loadFailed(loadId, 50);
        }).subscribe();
    }

    /**
     * Keeps the higher of the live and saved progress, records the state on the entity and on the
     * stored row inside one Realm transaction, then calls startLoad again if checks still pass.
     */
    private void loadFailed(String loadingId, int state) {
        Log.i(TAG, "loadFailed");
        Realm.getDefaultInstance().executeTransaction(realm -> {
            PremiumDownloadEntity downloadEntity = DownloadManager.getInstance().getEntity(loadingId);
            if (downloadEntity != null) {
                PremiumArticleEntity article_db_bean = queryArticle(realm, loadingId);
                // Progress is only ever raised here. If a run fails at loadProgress 40 while the
                // saved value is 55, 55 is kept.
                if (downloadEntity.loadProgress > downloadEntity.unSaveProgress) {
                    downloadEntity.unSaveProgress = downloadEntity.loadProgress;
                }
                // The state is replaced only when it is still 10, so a state already set elsewhere
                // (such as 20 or 60) is not overwritten by this failure.
                if (downloadEntity.unSaveState == 10) {
                    downloadEntity.unSaveState = state;
                }
                downloadEntity.observable.notifyChanged(2);
                if (article_db_bean != null && article_db_bean.isValid() && article_db_bean.isManaged()) {
                    // State 50 is written to the database as 40, and any other value is written as
                    // given. The entity itself keeps the value passed in.
                    article_db_bean.setState(state == 50 ? 40 : state);
                    article_db_bean.setProgress(downloadEntity.unSaveProgress);
                    // JSON is copied to the row only when the row has none, so a stored copy is
                    // never replaced by the entity's.
                    if (TextUtils.isEmpty(article_db_bean.getArticleJson())) {
                        article_db_bean.setArticleJson(downloadEntity.articleJson);
                    }
                    realm.copyToRealmOrUpdate(article_db_bean);
                }
            }
        });
        // If network and login are still fine, the whole chain restarts from startLoad, which
        // resets the counters and rereads the stored row.
        canDownload = checkCanLoad(loadingId);
        if (canDownload && !isDownloading) {
            startLoad();
        }
    }

    /**
     * Handles the article body. It parses the JSON, counts files, preloads the cover image and
     * counts the body as one finished file before moving to the content items.
     */
    private void loadContent(String loadId) {
        DelayedRunner.just(loadId).map(checkId -> {
            PremiumDownloadEntity entity = DownloadManager.getInstance().getEntity(checkId);
            if (entity == null) {
                throw new IllegalStateException(ResourceUtils.getString(ResourceIds.StringRes.premium_data_exception));
            }
            return entity;
        }).filter(entity -> {
            canDownload = checkCanLoad(loadId);
            // The state check comes before the network check. A paused entity therefore throws the
            // pause message, which doOnError maps to state 20, while a lost network or login maps
            // to 50.
            if (entity.unSaveState != 10) {
                throw new IllegalStateException(ResourceUtils.getString(ResourceIds.StringRes.premium_pause));
            } else if (!canDownload) {
                throw new IllegalStateException(ResourceUtils.getString(ResourceIds.StringRes.premium_error));
            } else {
                return true;
            }
        }).map(entity -> {
            NewsDetailEntity detailEntity = JSON.parseObject(entity.articleJson, NewsDetailEntity.class);
            // countFiles adds to fileCount on this same entity, which startLoad reset to zero, so
            // the total matches this article only.
            countFiles(detailEntity, entity);
            return detailEntity;
        }).map(entity -> {
            // The cover URL is built for the device density before preloading. The second map only
            // preloads and passes the parsed article through.
            String url = ImageUrlUtils.buildUrl(entity.image_uri, DensityUtils.getDensity(), 0);
            ImagePreloader.preload(url);
            return entity;
        }).doOnNext(content -> {
            PremiumDownloadEntity entity = DownloadManager.getInstance().getEntity(loadId);
            if (entity == null) {
                loadFailed(loadId, 50);
                return;
            }
            // This increment stands for the article body, the single file countFiles adds for the
            // article itself.
            entity.downloadCount++;
            updateDownloadProgress(loadId);
            // Stops early when either the count is reached or progress hits 100. An article with
            // no content items has fileCount 1, so one increment finishes it.
            if (entity.downloadCount < entity.fileCount && entity.loadProgress < 100) {
                loadContentArgs(content, loadId);
            } else {
                loadFinish(loadId);
            }
        }).doOnError(throwable -> {
            // Errors are told apart by message text. Only the pause message gives state 20, and
            // every other error (the data exception, the error message, a parse failure) gives 50.
            if (throwable != null && TextUtils.equals(ResourceUtils.getString(ResourceIds.StringRes.premium_pause), throwable.getMessage())) {
                loadFailed(loadId, 20);
            } else {
                loadFailed(loadId, 50);
            }
        }).subscribe();
    }

    /**
     * Checks state and network again, then hands a copy of the content item list to loadItems, or
     * finishes when the list is null or empty.
     */
    private void loadContentArgs(NewsDetailEntity content, String loadId) {
        DelayedRunner.just(loadId).map(checkId -> {
            PremiumDownloadEntity entity = DownloadManager.getInstance().getEntity(loadId);
            if (entity == null) {
                throw new IllegalStateException(ResourceUtils.getString(ResourceIds.StringRes.premium_data_exception));
            }
            return entity;
        }).filter(entity -> {
            canDownload = checkCanLoad(loadId);
            if (entity.unSaveState != 10) {
                throw new IllegalStateException(ResourceUtils.getString(ResourceIds.StringRes.premium_pause));
            } else if (!canDownload) {
                throw new IllegalStateException(ResourceUtils.getString(ResourceIds.StringRes.premium_error));
            } else {
                return true;
            }
        }).filter(entity -> {
            // A null or empty list finishes the download here and filters the item out. When the
            // next line runs, the list is known to be non-empty, so it always returns true.
            if (content.content_args == null || content.content_args.isEmpty()) {
                loadFinish(loadId);
                return false;
            }
            return content.content_args != null && !content.content_args.isEmpty();
        }).doOnNext(args -> {
            // The items are copied into a new list because loadImage, loadMedia and loadSlide
            // remove the head as they go. The parsed article's own list stays untouched.
            List<ContentArgsEntity> contentArgsEntities = new ArrayList<>();
            contentArgsEntities.addAll(content.content_args);
            loadItems(contentArgsEntities, loadId);
        }).doOnError(throwable -> {
            if (throwable != null && TextUtils.equals(ResourceUtils.getString(ResourceIds.StringRes.premium_pause), throwable.getMessage())) {
                loadFailed(loadId, 20);
            } else {
                loadFailed(loadId, 50);
            }
        }).subscribe();
    }


    /**
     * Handles the head of the list only. Each type handler removes the head and calls back here,
     * so items load one after another rather than at once.
     */
    private void loadItems(List<ContentArgsEntity> contentArgsEntities, String loadId) {
        DelayedRunner.just(loadId).map(checkId -> {
            PremiumDownloadEntity entity = DownloadManager.getInstance().getEntity(loadId);
            if (entity == null) {
                throw new IllegalStateException(ResourceUtils.getString(ResourceIds.StringRes.premium_data_exception));
            }
            return entity;
        }).filter(entity -> {
            canDownload = checkCanLoad(loadId);
            if (entity.unSaveState != 10) {
                throw new IllegalStateException(ResourceUtils.getString(ResourceIds.StringRes.premium_pause));
            } else if (!canDownload) {
                throw new IllegalStateException(ResourceUtils.getString(ResourceIds.StringRes.premium_error));
            } else {
                return true;
            }
        }).doOnNext(entity -> {
            // Any type other than image, audio, video or slide matches no branch. No handler is
            // called, so no further step is started for that item.
            if (TextUtils.equals(contentArgsEntities.get(0).type, "image")) {
                loadImage(contentArgsEntities.get(0), loadId, contentArgsEntities);
            } else if (TextUtils.equals(contentArgsEntities.get(0).type, "audio") || TextUtils.equals(contentArgsEntities.get(0).type, "video")) {
                loadMedia(contentArgsEntities.get(0), loadId, contentArgsEntities);
            } else if (TextUtils.equals(contentArgsEntities.get(0).type, "slide")) {
                loadSlide(contentArgsEntities.get(0), loadId, contentArgsEntities);
            }
        }).doOnError(throwable -> {
            if (throwable != null && TextUtils.equals(ResourceUtils.getString(ResourceIds.StringRes.premium_pause), throwable.getMessage())) {
                loadFailed(loadId, 20);
            } else {
                loadFailed(loadId, 50);
            }
        }).subscribe();
    }

    /**
     * Queues one audio or video file with KronosDownloadManager, reports its progress through
     * updateProgress, and polls every second until it ends, is stopped, or the network is no
     * longer allowed.
     */
    private void loadMedia(ContentArgsEntity contentArgsEntity, String loadId, List<ContentArgsEntity> contentArgsEntities) {
        KronosDownloadManager.add(contentArgsEntity.uri, AppContextHolder.getInstance().getContext(), contentArgsEntity.title);
        KronosDownloadTask task = KronosDownloadManager.getInstance().getTask(contentArgsEntity.uri);
        task.setPriority(10);
        // When the network is not allowed, the task is removed right after being added, and the
        // first poll tick below then ends the poll through its network check.
        if (!isNetworkAllowed()) {
            KronosDownloadManager.getInstance().remove(contentArgsEntity.uri);
        }
        // Progress callbacks from the task feed updateProgress, so the bar moves during a long
        // media download and not only when a file completes.
        task.registerDataSetObserver(() -> updateProgress(loadId, task));

        // takeUntil ends the poll and goes to doOnComplete. A state of 20 or 60, a missing entity,
        // or a disallowed network also removes the task before stopping.
        Observable.interval(1, TimeUnit.SECONDS).takeUntil(aLong -> {
            PremiumDownloadEntity entity = DownloadManager.getInstance().getEntity(loadId);
            if (entity == null || entity.unSaveState == 20 || entity.unSaveState == 60) {
                KronosDownloadManager.getInstance().remove(contentArgsEntity.uri);
                return true;
            } else if (!isNetworkAllowed()) {
                KronosDownloadManager.getInstance().remove(contentArgsEntity.uri);
                return true;
            }
            // The poll also ends when task state equals 30. doOnComplete then counts the file as
            // done if network and entity state still allow it.
            return task.getProgress() >= 100 || task.getState() == 30;
        }).doOnError(throwable -> {
            if (task != null) {
                task.unregisterAll();
            }
            KronosDownloadManager.getInstance().remove(contentArgsEntity.uri);
            loadFailed(loadId, 50);
        }).doOnComplete(() -> {
            if (task != null) {
                task.unregisterAll();
            }
            PremiumDownloadEntity entity = DownloadManager.getInstance().getEntity(loadId);
            // The network is checked before the entity state, so a stop caused by the network
            // records 50 even if the state was also changed.
            if (!isNetworkAllowed()) {
                loadFailed(loadId, 50);
            } else if (entity == null || entity.unSaveState == 20 || entity.unSaveState == 60) {
                loadFailed(loadId, 20);
            } else {
                if (TextUtils.equals(contentArgsEntity.type, "audio") || TextUtils.equals(contentArgsEntity.type, "video")) {
                    // Adding 100 matches the weight countFiles gives audio and video, so one
                    // finished media file fills its whole share of fileCount.
                    entity.downloadCount += 100;
                    updateDownloadProgress(loadId);
                    if (entity.downloadCount < entity.fileCount && entity.loadProgress < 100) {
                        contentArgsEntities.remove(0);
                        loadItems(contentArgsEntities, loadId);
                    } else {
                        loadFinish(loadId);
                    }
                }
            }
        }).subscribe();
    }

    private void updateProgress(String loadId, KronosDownloadTask task) {
        PremiumDownloadEntity entity = DownloadManager.getInstance().getEntity(loadId);
        if (entity != null) {
            // Media progress is added to finished files in the same weighted units. With fileCount
            // 103 (body, two images, one audio) and downloadCount 3, task progress 50 gives
            // ceil((5000+300)/103) = ceil(51.46) = 52.
            entity.loadProgress = (int) Math.ceil((100.0 * task.getProgress() + 100.0 * entity.downloadCount) / entity.fileCount);
            if (entity.loadProgress > entity.unSaveProgress) {
                entity.unSaveProgress = entity.loadProgress;
                entity.observable.notifyChanged(2);
            }
        }
    }

    /**
     * Preloads each slide image in turn. Before each one it checks the state and the network, and
     * ends with loadFailed on the first check that fails.
     */
    private void loadSlide(ContentArgsEntity contentArgsEntity, String loadId, List<ContentArgsEntity> contentArgsEntities) {
        List<String> uris = contentArgsEntity.uris;
        for (String uri : uris) {
            PremiumDownloadEntity entity = DownloadManager.getInstance().getEntity(loadId);

            if (entity == null || entity.unSaveState == 20 || entity.unSaveState == 60) {
                loadFailed(loadId, 20);
                break;
            }
            canDownload = checkCanLoad(loadId);
            if (!canDownload) {
                loadFailed(loadId, 50);
                break;
            }

            // Observable.just with no scheduler runs synchronously, so each preload and its count
            // update finish before the loop moves to the next uri.
            Observable.just(uri + "?imageView2/2/w/640").map(s -> {
                ImagePreloader.preload(s);
                return s;
            }).doOnNext(o -> {
                PremiumDownloadEntity entity1 = DownloadManager.getInstance().getEntity(loadId);
                if (entity1 == null) {
                    return;
                }
                entity1.downloadCount++;
                updateDownloadProgress(loadId);

                // Finishes as soon as the weighted count or progress is reached, even if later
                // slide uris remain.
                if (entity1 == null || (entity1.downloadCount >= entity1.fileCount || entity1.loadProgress >= 100)) {
                    loadFinish(loadId);
                } else if (TextUtils.equals(uri, contentArgsEntity.uris.get(contentArgsEntity.uris.size() - 1))) {
                    contentArgsEntities.remove(0);
                    loadItems(contentArgsEntities, loadId);
                }
            }).subscribe();
        }
    }

    private void loadImage(ContentArgsEntity top, String loadId, List<ContentArgsEntity> list) {
        String image = top.src;
        // The same size suffix used for slides is added only to images wider than 250. Narrower
        // images are preloaded at their plain src.
        if (top.width > 250.0F) {
            image += "?imageView2/2/w/640";
        }
        DelayedRunner.just(image).map(imageSrc -> {
            ImagePreloader.preload(imageSrc);
            return loadId;
        }).map(checkId -> {
            PremiumDownloadEntity entity = DownloadManager.getInstance().getEntity(loadId);
            if (entity == null) {
                throw new IllegalStateException(ResourceUtils.getString(ResourceIds.StringRes.premium_data_exception));
            }
            return entity;
        }).doOnNext(entity -> {
            // The image is counted before the state check, so a paused download still records this
            // image in its progress.
            entity.downloadCount++;
            updateDownloadProgress(loadId);
            // Order matters: pause or stop states (20, 60) give 20, a lost network gives 50, then
            // completion is checked, and only then the next item starts.
            if (entity.unSaveState == 20 || entity.unSaveState == 60) {
                loadFailed(loadId, 20);
            } else if (!isNetworkAllowed()) {
                loadFailed(loadId, 50);
            } else if (entity.downloadCount >= entity.fileCount || entity.loadProgress >= 100) {
                loadFinish(loadId);
            } else {
                list.remove(0);
                loadItems(list, loadId);
            }
        }).doOnError(throwable -> {
            loadFailed(loadId, 50);
        }).subscribe();
    }

    /**
     * Builds the weighted total that the progress maths divides by. Each image adds 1, each slide
     * adds its uri count, and other types add nothing. For example, a body, two images, one video
     * and a slide of 3 uris gives 1+2+100+3 = 106.
     */
    private void countFiles(NewsDetailEntity detailEntity, PremiumDownloadEntity entity1) {
        // the article body counts as one file; audio and video weigh 100 so their own progress can be added
        DelayedRunner.just(detailEntity).filter(entity -> entity != null).map(entity -> {
            entity1.fileCount++;
            return entity;
        }).filter(entity -> entity.content_args != null).flatMap(entity -> Observable.fromIterable(entity.content_args)).doOnNext(contentArgsEntity -> {
            if (TextUtils.equals(contentArgsEntity.type, "image")) {
                entity1.fileCount++;
            } else if (TextUtils.equals(contentArgsEntity.type, "audio")) {
                entity1.fileCount += 100;
            } else if (TextUtils.equals(contentArgsEntity.type, "video")) {
                entity1.fileCount += 100;
            } else if (TextUtils.equals(contentArgsEntity.type, "slide")) {
                entity1.fileCount += contentArgsEntity.uris.size();
            }
        }).subscribe();
    }

    private void updateDownloadProgress(String loadId) {
        PremiumDownloadEntity entity = DownloadManager.getInstance().getEntity(loadId);
        if (entity == null || entity.fileCount <= 0) {
            return;
        }
        // Percent of weighted files done, rounded up. With 1 of 106 done, ceil(0.94) = 1. The
        // guard above avoids dividing by a fileCount of zero.
        entity.loadProgress = (int) Math.ceil(100.0 * entity.downloadCount / entity.fileCount);
        if (entity.loadProgress > entity.unSaveProgress) {
            entity.unSaveProgress = entity.loadProgress;
            entity.observable.notifyChanged(2);
        }
    }

    /**
     * Marks the download finished on the entity and the stored row, informs the two observables,
     * removes the id from DownloadManager, then calls startLoad if checks allow, which rereads the
     * current id.
     */
    private void loadFinish(String loadId) {
        Log.i("memory", "loadFinish");
        Realm.getDefaultInstance().executeTransaction(realm -> {
            PremiumDownloadEntity entity = DownloadManager.getInstance().getEntity(loadId);
            if (entity != null) {
                entity.unSaveState = 30;
                // Unlike the other paths, saved progress is set straight to the live value rather
                // than raised only when higher.
                entity.unSaveProgress = entity.loadProgress;
                entity.observable.notifyChanged(2);
            }
            PremiumArticleEntity article_db_bean = queryArticle(realm, loadId);

            if (article_db_bean != null && article_db_bean.isValid() && article_db_bean.isManaged()) {
                article_db_bean.setState(30);
                article_db_bean.setProgress(entity.unSaveProgress);
                if (TextUtils.isEmpty(article_db_bean.getArticleJson()) && entity != null) {
                    article_db_bean.setArticleJson(entity.articleJson);
                }
                realm.copyToRealmOrUpdate(article_db_bean);
            }
        });
        // The entity is fetched again after the transaction. Listeners are notified only when both
        // the entity and a valid stored row exist, but the id is removed whenever the entity
        // exists.
        PremiumDownloadEntity entity = DownloadManager.getInstance().getEntity(loadId);
        if (entity != null) {
            PremiumArticleEntity article_db_bean = queryArticle(Realm.getDefaultInstance(), loadId);
            if (article_db_bean != null && article_db_bean.isValid() && article_db_bean.isManaged()) {
                DataChangeObservable.getInstance().notifyArticle(entity, article_db_bean.getArticleId(), article_db_bean.getTopicId());
                DownloadObservable.getInstance().dispatch(entity, article_db_bean.getArticleId(), article_db_bean.getTopicId());
            }
            DownloadManager.getInstance().remove(loadId);
        }
        canDownload = checkCanLoad(loadId);
        if (canDownload && !isDownloading) {
            startLoad();
        }
    }

    private boolean isNetworkAllowed() {
        if (NetworkUtils.isWifi()) {
            return true;
        }
        // Without Wi-Fi, a connected mobile network is allowed only when the "AllowDownload"
        // preference is true. That preference reads as false when it has never been set.
        boolean userAllowDownloadOnGprs = PrefUtils.getBoolean("AllowDownload", false);
        return ConnectivityUtils.isConnected(AppContextHolder.getInstance().getContext()) && userAllowDownloadOnGprs;
    }
}
