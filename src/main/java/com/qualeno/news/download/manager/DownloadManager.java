/*
 * Schedules audio and video downloads for the whole process, keeping entities in a download queue
 * or a paused queue, with a URL map over both. startDownload queues an entity and starts a
 * one-second poll. On each tick, if entities are waiting and no chain is active, the head entity
 * runs through a chain. The chain caches its article and topic images, then runs the task download
 * and waits for it to settle. When the chain ends, saveStatus waits for the task, and
 * applyDownloadResult then records the outcome, moves or drops the entity, and clears the chain
 * handle.
 */
package com.qualeno.news.download.manager;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.pelviza.download.DownloadTask;
import com.qualeno.data.table.TopicExtraEntity;
import com.qualeno.global.preferences.ObservableList;
import com.qualeno.global.preferences.ReadTimeReporter;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.NetworkUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.news.download.DownloadRealmManager;
import com.qualeno.news.download.DownloadService;
import com.qualeno.news.download.manager2.DownloadRecordHelper;
import com.qualeno.news.download.manager2.DownloadUtils;
import com.qualeno.news.download.model.DownloadAudioVideoEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();
    /**
     * Maps each downloadUrl to the entity instance being tracked. The entity may be queued,
     * paused, or in neither queue after a take call. startDownload queues this mapped instance
     * rather than a new object that has the same URL.
     */
    private HashMap<String, DownloadAudioVideoEntity> entitiesByUrl = new HashMap<>();
    /**
     * The entity at index 0 is the next one the poll hands to startDownloadChain. Membership in
     * this queue is also what the running chain checks to decide whether to continue.
     */
    private ObservableList<DownloadAudioVideoEntity> downloadQueue = new ObservableList<>();
    private ObservableList<DownloadAudioVideoEntity> pausedQueue = new ObservableList<>();
    /**
     * Handle of the one-second poll; when it is null or disposed, startDownload starts the poll
     * again.
     */
    Disposable pollDisposable;
    /**
     * Handle of the active download chain; while it is non-null and not disposed, the poll starts
     * no new chain.
     */
    Disposable downloadDisposable;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {

        return INSTANCE;
    }

    public boolean isAllEmpty() {
        return downloadQueue.isEmpty() && pausedQueue.isEmpty();
    }

    public boolean isDownloadQueueEmpty() {
        return downloadQueue.isEmpty();
    }

    public boolean isPausedQueueEmpty() {
        return pausedQueue.isEmpty();
    }

    /**
     * Registers the listener on both queues, so it hears length changes from either one;
     * addDownloadListener covers the download queue only.
     */
    public void addListener(ObservableList.OnLengthChangeListener onLengthChangeListener) {
        if (onLengthChangeListener != null) {
            downloadQueue.addOnLengthChangeListener(onLengthChangeListener);
            pausedQueue.addOnLengthChangeListener(onLengthChangeListener);
        }
    }

    public void removeListener(ObservableList.OnLengthChangeListener onLengthChangeListener) {
        if (onLengthChangeListener != null) {
            downloadQueue.removeOnLengthChangeListener(onLengthChangeListener);
            pausedQueue.removeOnLengthChangeListener(onLengthChangeListener);
        }
    }

    public int getTotalCount() {
        return downloadQueue.size() + pausedQueue.size();
    }

    /**
     * 每一个下载实体主动调用下载（开启）
     *
     * @param entity DownloadAudioVideoEntity下载实体
     */

    public void startDownload(final DownloadAudioVideoEntity entity) {
        if (entity == null) {
            return;
        }
        // A known URL reuses the mapped instance, which is reset to state 0, taken out of the
        // paused queue and added to the download queue only if absent, so repeated starts add no
        // duplicates.
        if (entitiesByUrl.containsKey(entity.downloadUrl)) {
            DownloadAudioVideoEntity audioVideoEntity = entitiesByUrl.get(entity.downloadUrl);
            audioVideoEntity.state = 0;
            if (pausedQueue.contains(audioVideoEntity)) {
                pausedQueue.remove(audioVideoEntity);
            }
            if (!downloadQueue.contains(audioVideoEntity)) {
                downloadQueue.add(audioVideoEntity);
            }
        } else {
            entitiesByUrl.put(entity.downloadUrl, entity);
            entity.state = 0;
            if (pausedQueue.contains(entity)) {
                pausedQueue.remove(entity);
            }
            if (!downloadQueue.contains(entity)) {
                downloadQueue.add(entity);
            }
        }
        // The notification goes through the entity passed in, which for a known URL can be a
        // different object from the one that was queued.
        entity.observable.notifyChanged();
        //轮询未运行时启动轮询
        if (pollDisposable == null || pollDisposable.isDisposed()) {
            startPolling();
        }
    }

    /**
     * 每一个下载实体主动调用暂停
     */

    public void pauseDownload(DownloadAudioVideoEntity entity) {
        if (entity == null) {
            return;
        }
        // 20 is also the state that applyDownloadResult gives any task that did not reach 30, so
        // both paths leave paused entities in the same state.
        entity.state = 20;
        if (!pausedQueue.contains(entity)) {
            pausedQueue.add(entity);
        }
        if (downloadQueue.contains(entity)) {
            downloadQueue.remove(entity);
        }
        // Registers an unseen URL so that a later startDownload with another instance reuses this
        // one.
        if (!entitiesByUrl.containsKey(entity.downloadUrl)) {
            entitiesByUrl.put(entity.downloadUrl, entity);
        }
        // Pauses the underlying task; a running chain also sees at its next guard that the entity
        // has left the download queue.
        com.pelviza.download.DownloadManager.INSTANCE.pause(entity.downloadUrl);
        entity.observable.notifyChanged();
    }

    /**
     * 每次获取下载列表，都会获得本地记录的下载队列副本并清除本地下载队列记录
     *
     * @return 实体列表
     */

    public List<DownloadAudioVideoEntity> takeDownloadQueue() {
        // The copy is filled before the live queue is cleared, so the caller keeps the entities;
        // the URL map still holds them afterwards.
        List<DownloadAudioVideoEntity> entities = new ArrayList<>();
        entities.addAll(downloadQueue);
        downloadQueue.clear();
        return entities;
    }

    /**
     * 每次获取暂停列表，都会获得本地记录的暂停队列副本并清除本地暂停队列记录
     *
     * @return 实体列表
     */

    public List<DownloadAudioVideoEntity> takePausedQueue() {
        List<DownloadAudioVideoEntity> entities = new ArrayList<>();
        entities.addAll(pausedQueue);
        pausedQueue.clear();
        return entities;
    }

    /**
     * 根据url进行获取实体，用于判空
     *
     * @param url 当前实体的下载URL
     * @return 该实体的对象
     */

    public DownloadAudioVideoEntity getEntityByUrl(String url) {
        if (entitiesByUrl.containsKey(url)) {
            return entitiesByUrl.get(url);
        } else {
            return null;
        }
    }

    public boolean isDownloading(DownloadAudioVideoEntity entity) {
        return downloadQueue.contains(entity);
    }

    /**
     * 移除
     */
    public void removeEntity(DownloadAudioVideoEntity entity) {
        // Does not pause the task itself, but a running chain finds the entity missing from the
        // download queue at its next guard and pauses the task by URL.
        if (entity != null) {
            downloadQueue.remove(entity);
            pausedQueue.remove(entity);
            entitiesByUrl.remove(entity.downloadUrl);
        }
    }

    public void addDownloadListener(ObservableList.OnLengthChangeListener listener) {

        if (listener != null) {
            downloadQueue.addOnLengthChangeListener(listener);
        }
    }

    public void removeDownloadListener(ObservableList.OnLengthChangeListener listener) {
        if (listener != null) {
            downloadQueue.removeOnLengthChangeListener(listener);
        }
    }

    //开始轮询执行下载
    private void startPolling() {
        // Ticks once a second with no end condition here; a tick passes only when
        // hasPendingDownload allows it, and subscribing starts DownloadService.
        pollDisposable = Observable.interval(1, TimeUnit.SECONDS)
                          .filter(tick -> hasPendingDownload(tick))
                          .doOnNext(tick -> pollNextDownload(tick))
                          .doOnSubscribe(disposable -> onPollSubscribe(disposable))
                          .subscribe();
    }

    private boolean hasPendingDownload(Long tick) throws Exception {
        // Example: the queue holds two entities and applyDownloadResult has set downloadDisposable
        // to null, so this returns true and the next tick starts the head.
        if (!downloadQueue.isEmpty() && (downloadDisposable == null || downloadDisposable.isDisposed())) {
            return true;
        }
        return false;
    }

    private void pollNextDownload(Long tick) throws Exception {
        // applyDownloadResult removes a settled entity from this queue, so after it runs the next
        // entity moves to index 0.
        DownloadAudioVideoEntity entity = downloadQueue.get(0);
        startDownloadChain(entity);
    }

    private static void onPollSubscribe(Disposable disposable) throws Exception {
        DownloadService.start();
    }

    private void startDownloadChain(DownloadAudioVideoEntity entity) {
        // Before each stage, a filter repeats the same guard. A false result pauses the task and
        // drops the value, so the later stages do not run. The work and its sleeps block an io
        // thread, not the main thread, and doFinally runs saveStatus when the chain ends or is
        // disposed.
        downloadDisposable = SchedulerProvider.createObservable()
                            .filter(value -> checkQueuedForImage(entity, value))
                            .map(value -> cacheArticleImage(entity, value))
                            .filter(value -> checkQueuedForTopic(entity, value))
                            .map(value -> cacheTopicImage(entity, value))
                            .filter(value -> checkQueuedForVideo(entity, value))
                            .map(value -> runKronosDownload(entity, value))
                            .subscribeOn(SchedulerProvider.ioScheduler())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally(() -> saveStatusDeferred(entity))
                            .doOnError(error -> logError(error))
                            .subscribe();
    }

    /**
     * The guard requires that the entity is still in the download queue and that DownloadUtils
     * allows downloading; otherwise it pauses the task by URL.
     */
    private boolean checkQueuedForImage(DownloadAudioVideoEntity entity, String value) throws Exception {
        boolean flag = downloadQueue.contains(entity) && DownloadUtils.isDownloadAllowed();
        if (!flag) {
            com.pelviza.download.DownloadManager.INSTANCE.pause(entity.downloadUrl);
        }
        return flag;
    }

    private static String cacheArticleImage(DownloadAudioVideoEntity entity, String value) throws Exception {
        // Nothing is cached when there is no image URL; the value always passes through unchanged.
        if (!TextUtils.isEmpty(entity.imageUrl)) {
            long startTime = System.currentTimeMillis();
            Application context = UtilsContextManager.getInstance().getApplication();
            boolean isWifi = NetworkUtils.isWifi();
            // Builds a scaled URL from the image URL and 300dp converted to pixels. The same URL
            // is used for the preload, the cache check and the size report.
            String url = ImageUrlUtils.getScaledUrl(entity.imageUrl, DensityUtils.dip2px(300f), 0);
            Log.i("url", "downloadManager:" + url);
            ImageLoader.preload(context, url);
            int testTimes = 0;
            // 最多等待 20 次，每次 200ms，直到图片缓存完成
            while (!ImageLoader.isCached(url) && testTimes < 20) {
                Thread.sleep(200);
                testTimes++;
            }
            // The wait ends when the image is cached or after 20 × 200 ms = 4 s. An image still
            // not cached is not retried, and the report runs only if a cached file exists.
            Log.i("image", "isDownload = " + ImageLoader.isCached(url) + "; url = " + url);
            File imageFile = DownloadUtils.getCachedFile(url);
            if (imageFile != null && imageFile.exists() && imageFile.isFile()) {
                // The reported time starts before the preload, so it includes the wait.
                ReadTimeReporter.reportDownload(startTime, System.currentTimeMillis(), url, imageFile.length(), isWifi);
            }
        }
        return value;
    }

    /**
     * The same guard runs before the topic image stage.
     */
    private boolean checkQueuedForTopic(DownloadAudioVideoEntity entity, String value) throws Exception {
        boolean flag = downloadQueue.contains(entity) && DownloadUtils.isDownloadAllowed();
        if (!flag) {
            com.pelviza.download.DownloadManager.INSTANCE.pause(entity.downloadUrl);
        }
        return flag;
    }

    private static String cacheTopicImage(DownloadAudioVideoEntity entity, String value) throws Exception {
        // An empty topicExtra means there is no topic image to cache.
        if (TextUtils.isEmpty(entity.topicExtra)) {
            return value;
        }
        // topicExtra holds JSON parsed with fastjson. Its topic image then goes through the same
        // preload, the same wait of up to 4 s and the same report as the article image.
        TopicExtraEntity topicEntity = JSON.parseObject(entity.topicExtra, TopicExtraEntity.class);
        if (topicEntity != null && !TextUtils.isEmpty(topicEntity.topicImageUrl)) {
            long startTime = System.currentTimeMillis();
            Application context = UtilsContextManager.getInstance().getApplication();
            boolean isWifi = NetworkUtils.isWifi();
            String url = ImageUrlUtils.getScaledUrl(topicEntity.topicImageUrl, DensityUtils.dip2px(300f), 0);
            Log.i("url", "downloadManager:" + url);
            ImageLoader.preload(context, url);
            int testTimes = 0;
            while (!ImageLoader.isCached(url) && testTimes < 20) {
                Thread.sleep(200);
                testTimes++;
            }
            Log.i("image", "isDownload = " + ImageLoader.isCached(url) + "; url = " + url);
            File imageFile = DownloadUtils.getCachedFile(url);
            if (imageFile != null && imageFile.exists() && imageFile.isFile()) {
                ReadTimeReporter.reportDownload(startTime, System.currentTimeMillis(), url, imageFile.length(), isWifi);
            }
        }
        return value;
    }

    /**
     * The same guard runs before the media download starts.
     */
    private boolean checkQueuedForVideo(DownloadAudioVideoEntity entity, String value) throws Exception {
        boolean flag = downloadQueue.contains(entity) && DownloadUtils.isDownloadAllowed();
        if (!flag) {
            com.pelviza.download.DownloadManager.INSTANCE.pause(entity.downloadUrl);
        }
        return flag;
    }

    private String runKronosDownload(DownloadAudioVideoEntity entity, String value) throws Exception {
        long startTime = System.currentTimeMillis();
        // Wifi status and start time are stored on the entity because applyDownloadResult reports
        // with them later.
        entity.isWifi = NetworkUtils.isWifi();
        entity.downloadStartTime = startTime;
        DownloadTask task = com.pelviza.download.DownloadManager.INSTANCE.getTask(entity.downloadUrl);
        // Records the bytes already downloaded before this run so the final report can subtract
        // them; for example, 4000 before and 10000 at the end reports 6000.
        entity.initDownloadLength = task == null ? 0 : task.getDownloadedLength();

        //开始执行下载
        com.pelviza.download.DownloadManager.INSTANCE.download(entity.downloadUrl, UtilsContextManager.getInstance().getApplication(), entity.title);
        // The task is looked up again after download(), and the code then uses it without a null
        // check. State 10 is set on both the task and the entity before the notification.
        task = com.pelviza.download.DownloadManager.INSTANCE.getTask(entity.downloadUrl);
        task.setState(10);
        //下载状态
        entity.state = 10;
        //推送数据
        entity.observable.notifyChanged();
        DownloadTask taskFinal = task;
        // Each data change on the task copies its progress into the entity.
        task.registerDataSetObserver(() -> pushProgress(entity, taskFinal));
        // Blocks this io thread, checking every 500 ms, until the task reaches state 20 or 30, or
        // until the guard fails and pauses it. In every case the value is returned.
        while (task.getState() != 20 && task.getState() != 30) {
            boolean flag = downloadQueue.contains(entity) && DownloadUtils.isDownloadAllowed();
            if (!flag) {
                com.pelviza.download.DownloadManager.INSTANCE.pause(entity.downloadUrl);
                break;
            }
            Thread.sleep(500);
        }
        return value;
    }

    private static void pushProgress(DownloadAudioVideoEntity entity, DownloadTask task) {
        entity.updateProgress(task);
    }

    private void saveStatusDeferred(DownloadAudioVideoEntity entity) throws Exception {
        saveStatus(entity);
    }

    private static void logError(Throwable error) throws Exception {
        // The error is only logged; doFinally still runs saveStatus.
        Log.i("error", error.getMessage());
    }

    //等待下载任务结束后保存其状态
    private void saveStatus(DownloadAudioVideoEntity entity) {
        Log.i("download", "saveStatus");
        DownloadTask task = com.pelviza.download.DownloadManager.INSTANCE.getTask(entity.downloadUrl);
        // With no task for the URL, applyDownloadResult cancels the record and drops the entity.
        if (task == null) {
            applyDownloadResult(entity, task);
            return;
        }

        // A task already in state 20 or 30 has its result applied at once.
        if (task.getState() == 30 || task.getState() == 20) {
            applyDownloadResult(entity, task);
            return;
        }

        // Otherwise the task is checked every 200 ms. takeUntil completes once isFinished holds,
        // and doFinally then applies the result on the main thread.
        Observable.interval(200, TimeUnit.MILLISECONDS)
          .takeUntil((Long tick) -> isFinished(task, tick))
          .observeOn(AndroidSchedulers.mainThread())
          .doFinally(() -> finishDownload(entity, task))
          .subscribe();
    }

    private static boolean isFinished(DownloadTask task, Long tick) throws Exception {
        return task.getState() == 30 || task.getState() == 20;
    }

    private void finishDownload(DownloadAudioVideoEntity entity, DownloadTask task) throws Exception {
        applyDownloadResult(entity, task);
    }

    private void applyDownloadResult(DownloadAudioVideoEntity entity, DownloadTask task) {
        // A missing task cancels the entity's record through the Realm instance and removes the
        // entity from both queues and the map.
        if (task == null) {
            DownloadRecordHelper.cancelDownloadEntity(entity, DownloadRealmManager.getInstance().getRealm());
            downloadQueue.remove(entity);
            pausedQueue.remove(entity);
            entitiesByUrl.remove(entity.downloadUrl);
        } else {
            long endTime = System.currentTimeMillis();
            // Reports only the bytes gained in this run, using the start time, initial length and
            // wifi flag that runKronosDownload saved.
            ReadTimeReporter.reportDownload(entity.downloadStartTime, endTime, entity.downloadUrl, task.getDownloadedLength() - entity.initDownloadLength, entity.isWifi);
            entity.progress = task.getProgress();
            entity.state = task.getState();
            entity.observable.notifyChanged();
            DownloadRecordHelper.enqueueDownloadTask(task);

            // State 30 removes the entity from every collection. Any other state, including 10
            // left after the guard broke the wait, becomes 20 and moves the entity to the paused
            // queue.
            if (entity.state == 30) {
                entitiesByUrl.remove(entity.downloadUrl);
                downloadQueue.remove(entity);
                pausedQueue.remove(entity);
            } else {
                entity.state = 20;
                downloadQueue.remove(entity);
                if (!pausedQueue.contains(entity)) {
                    pausedQueue.add(entity);
                }
            }
        }
        entity.observable.notifyChanged();
        // Disposing and clearing the chain handle lets the next poll tick start the new head of
        // the download queue.
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
            downloadDisposable = null;
        }
    }
}
