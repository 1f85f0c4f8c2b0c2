/*
 * Static helpers link the Realm download records to the in-memory premium and audio/video download
 * managers. restoreDownloads reads unfinished records (progress under 100) back into those
 * managers as paused entries, and skips any manager whose queues already hold entries. Other
 * methods take a whole queue from a manager and pause, resume or start every entry, usually
 * notifying each entity's observable. The enqueue methods upsert one row per download URL with an
 * audio or video content type, built either from the record's metadata or from a running task's
 * progress.
 */
package com.qualeno.news.download.manager2;

import com.pelviza.download.DownloadTask;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.data.table.DownloadFileRealmEntity;
import com.qualeno.data.table.PremiumArticleEntity;
import com.qualeno.global.model.DownloadTempEntity;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.news.download.DownloadRealmManager;
import com.qualeno.news.download.manager.AudioVideoDownloadManager;
import com.qualeno.news.download.manager.PremiumDownloadManager;
import com.qualeno.news.download.model.DownloadAudioVideoEntity;
import com.qualeno.news.download.observable.PremiumDownloadEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

/**
 * 下载相关的静态方法：恢复、暂停、继续、取消下载以及把下载信息写入 Realm
 */
public class DownloadManager {

    /**
     * Premium rows are read only for a logged-in user. Example: article A with rows at progress
     * 40, 60 and 100 gives one A entry, because lessThan drops the row at 100 before distinct
     * runs.
     */
    public static void restoreDownloads() {
        Realm realm = DownloadRealmManager.getInstance().getRealm();

        if (PremiumDownloadManager.getInstance().isDownloadingEmpty() && PremiumDownloadManager.getInstance().isPausedEmpty()) {
            if (AccountManager.getInstance().isLoggedIn()) {
                RealmResults<PremiumArticleEntity> premiumEntities = realm.where(PremiumArticleEntity.class).lessThan("progress", 100).distinct("articleId").findAll();
                restorePremiumArticles(premiumEntities, realm);
            }
        }

        if (AudioVideoDownloadManager.getInstance().isDownloadQueueEmpty() && AudioVideoDownloadManager.getInstance().isPausedQueueEmpty()) {
            // Audio and video rows under 100, one per download URL, sorted oldest downloadTime
            // first so entries are re-added in the order they were queued.
            RealmResults<DownloadFileRealmEntity> audioDownloadEntities = realm.where(DownloadFileRealmEntity.class).lessThan("progress", 100).beginGroup()
                    .equalTo("content_type", "audio").or().equalTo("content_type", "video")
                    .endGroup().distinct("downloadUrl").findAll().sort("downloadTime", Sort.ASCENDING);
            restoreDownloadFiles(audioDownloadEntities);
        }

        // All results are used before this point, since Realm results become invalid once their
        // instance is closed.
        realm.close();
    }

    /**
     * Each stored row becomes a fresh entity with state 20 and is passed to pauseDownload rather
     * than startDownload, so nothing starts here.
     */
    private static void restoreDownloadFiles(RealmResults<DownloadFileRealmEntity> audioDownloadEntities) {
        for (DownloadFileRealmEntity fileRealmEntity : audioDownloadEntities) {
            DownloadAudioVideoEntity downloadEntity = new DownloadAudioVideoEntity();
            downloadEntity.downloadUrl = fileRealmEntity.getDownloadUrl();
            downloadEntity.imageUrl = fileRealmEntity.getImageUrl();
            downloadEntity.title = fileRealmEntity.getFileName();
            downloadEntity.totalLength = fileRealmEntity.getTotalLength();
            downloadEntity.downloadLength = fileRealmEntity.getDownloadLength();
            downloadEntity.source = fileRealmEntity.getSource();
            downloadEntity.progress = fileRealmEntity.getProgress();
            downloadEntity.state = 20;
            AudioVideoDownloadManager.getInstance().pauseDownload(downloadEntity);
        }
    }


    /**
     * For each id a second query takes the first stored row with that id and copies its JSON and
     * progress; that row ignores the progress filter, and pause is called only if it exists.
     */
    public static void restorePremiumArticles(List<PremiumArticleEntity> premiumEntities, Realm realm) {
        for (PremiumArticleEntity entity : premiumEntities) {
            String articleId = entity.getArticleId();
            PremiumDownloadEntity downloadEntity = new PremiumDownloadEntity(articleId);

            PremiumArticleEntity premiumArticleEntity = realm.where(PremiumArticleEntity.class)
                    .equalTo("articleId", entity.getArticleId()).findFirst();
            if (premiumArticleEntity != null) {

                downloadEntity.articleJson = premiumArticleEntity.getArticleJson();
                downloadEntity.unSaveProgress = premiumArticleEntity.getProgress();
                downloadEntity.unSaveState = 20;
                PremiumDownloadManager.getInstance().pause(downloadEntity);
            }
        }
    }

    /**
     * Emits the entity through SchedulerProvider, drops null, then on the main thread toggles it:
     * a downloading item is paused and any other is resumed, and the observable of the passed-in
     * entity gets 2.
     */
    public static void startPremiumDownload(PremiumDownloadEntity entity) {
        SchedulerProvider.toObservable(entity)
                .filter(premiumEntity -> isPremiumEntityPresent(premiumEntity))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(premiumEntity -> savePremiumDownload(entity, premiumEntity))
                .subscribe();
    }

    private static void savePremiumDownload(PremiumDownloadEntity entity, PremiumDownloadEntity premiumEntity) throws Exception {
        if (PremiumDownloadManager.getInstance().isDownloading(premiumEntity)) {
            PremiumDownloadManager.getInstance().pause(premiumEntity);
        } else {
            PremiumDownloadManager.getInstance().resume(premiumEntity);
        }
        entity.observable.notifyChanged(2);
    }

    /**
     * Does nothing for a null record or for a URL the manager holds no entity for, so a stored
     * record alone never starts a download.
     */
    public static void toggleDownloadFile(DownloadFileRealmEntity fileRealmEntity) {
        if (fileRealmEntity == null) {
            return;
        }

        DownloadAudioVideoEntity entity = AudioVideoDownloadManager.getInstance().getEntityByUrl(fileRealmEntity.getDownloadUrl());
        if (entity == null) {
            return;
        }
        if (AudioVideoDownloadManager.getInstance().isDownloading(entity)) {
            AudioVideoDownloadManager.getInstance().pauseDownload(entity);
        } else {
            AudioVideoDownloadManager.getInstance().startDownload(entity);
        }
    }

    /**
     * Deletes every row with this URL whatever its content type, which Realm allows only inside a
     * write transaction on the given instance; the rows are deleted even when no library task
     * exists.
     */
    public static void cancelDownloadEntity(DownloadAudioVideoEntity downloadFilterRealmEntity, Realm realm) {
        if (downloadFilterRealmEntity == null) {
            return;
        }
        RealmResults<DownloadFileRealmEntity> results = realm.where(DownloadFileRealmEntity.class)
                .equalTo("downloadUrl", downloadFilterRealmEntity.downloadUrl).findAll();
        results.deleteAllFromRealm();

        DownloadTask task = com.pelviza.download.DownloadManager.DownloadManager.getTask(downloadFilterRealmEntity.downloadUrl);
        if (task == null) {
            return;
        }
        // The task is cancelled first, then its listeners are dropped and it is removed, so it is
        // no longer registered under this URL.
        task.cancel();
        task.unregisterAll();
        com.pelviza.download.DownloadManager.DownloadManager.removeTask(task.getUrl());
    }

    /**
     * Same cancellation as cancelDownloadEntity, but the Realm rows stay.
     */
    public static void cancelDownloadByUrl(String downloadUrl) {
        DownloadTask downloadTask = com.pelviza.download.DownloadManager.DownloadManager.getTask(downloadUrl);
        if (downloadTask == null) {
            return;
        }
        downloadTask.cancel();
        downloadTask.unregisterAll();
        com.pelviza.download.DownloadManager.DownloadManager.removeTask(downloadTask.getUrl());
    }

    /**
     * Takes the manager's downloading set and, on the main thread, pauses each entry and notifies
     * its observable with 2.
     */
    public static void resumeUnfinishedPremium() {
        SchedulerProvider.toObservable(PremiumDownloadManager.getInstance().takeDownloading())
                .subscribeOn(SchedulerProvider.background())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(entity -> savePremiumProgress(entity))
                .subscribe();
    }

    private static void savePremiumProgress(PremiumDownloadEntity entity) throws Exception {
        PremiumDownloadManager.getInstance().pause(entity);
        entity.observable.notifyChanged(2);
    }

    /**
     * Takes the paused set and resumes each entry; no subscribeOn or observeOn is added, so it
     * runs on whatever thread the source emits on.
     */
    public static void pausePremiumDownloads() {
        SchedulerProvider.toObservable(PremiumDownloadManager.getInstance().takePaused())
                .doOnNext(entity -> pausePremiumEntity(entity))
                .subscribe();
    }

    private static void pausePremiumEntity(PremiumDownloadEntity entity) throws Exception {
        PremiumDownloadManager.getInstance().resume(entity);
        entity.observable.notifyChanged(2);
    }

    /**
     * Takes the audio/video download queue and pauses every entry on the main thread, notifying
     * each.
     */
    public static void resumeAudioVideoDownloads() {
        SchedulerProvider.toObservable(AudioVideoDownloadManager.getInstance().takeDownloadQueue())
                .subscribeOn(SchedulerProvider.background())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(entity -> resumeAudioVideoEntity(entity))
                .subscribe();
    }

    private static void resumeAudioVideoEntity(DownloadAudioVideoEntity entity) throws Exception {
        AudioVideoDownloadManager.getInstance().pauseDownload(entity);
        entity.observable.notifyChanged();
    }

    /**
     * Takes the paused audio/video queue and starts every entry on the main thread; this path
     * sends no notification.
     */
    public static void reloadAudioVideoDownloads() {
        io.reactivex.Observable.fromIterable(AudioVideoDownloadManager.getInstance().takePausedQueue())
                .subscribeOn(SchedulerProvider.background())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(entity -> reloadAudioVideoEntity(entity))
                .subscribe();
    }

    private static void reloadAudioVideoEntity(DownloadAudioVideoEntity entity) throws Exception {
        AudioVideoDownloadManager.getInstance().startDownload(entity);
    }

    /**
     * Upserts the record in a transaction on the default Realm; that instance is closed
     * afterwards.
     */
    public static void enqueueDownloadTemp(DownloadTempEntity tempEntity) {
        // Uses the default Realm, while restoreDownloads reads through DownloadRealmManager.
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(mRealm -> {
                saveTempDownload(tempEntity, mRealm);
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Finds the audio or video row for this URL, or creates an unmanaged one keyed by the URL,
     * then sets state 0 and overwrites the descriptive fields while leaving length and progress as
     * they are. Exceptions are printed and not rethrown, so the transaction still commits.
     */
    private static void saveTempDownload(DownloadTempEntity entity, Realm mRealm) {
        try {
            DownloadFileRealmEntity finder = mRealm.where(DownloadFileRealmEntity.class)
                    .equalTo("downloadUrl", entity.getDownloadUrl()).beginGroup()
                    .equalTo("content_type", "audio").or()
                    .equalTo("content_type", "video").endGroup().findFirst();
            if (finder == null) {
                finder = new DownloadFileRealmEntity();
                finder.setDownloadUrl(entity.getDownloadUrl());
            }
            finder.setState(0);
            finder.setFileName(entity.getTitle());
            finder.setImageUrl(entity.getImageUrl());
            finder.setSource(entity.getSource());
            finder.setRouterUrl(entity.getRouterUrl());
            finder.setTopicId(entity.getTopicId());
            finder.setArticleId(entity.getArtilceId());
            finder.setTopicExtra(entity.getTopicExtra());
            finder.setContent_type(entity.getContent_type());
            finder.setDownloadTime(entity.getDownloadTime());
            mRealm.copyToRealmOrUpdate(finder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs saveDownloadTask in a transaction and closes the Realm even if the transaction throws.
     */
    public static void enqueueDownloadTask(DownloadTask downloadTask) {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            mRealm.executeTransaction(realm -> {
                saveDownloadTask(downloadTask, realm);
            });
        } finally {
            mRealm.close();
        }
    }

    /**
     * Same lookup or create as saveTempDownload, but copies the task's state, lengths, progress
     * and file name and leaves image, source and type untouched.
     */
    private static void saveDownloadTask(DownloadTask downloadTask, Realm mRealm) {
        try {
            DownloadFileRealmEntity entity = mRealm.where(DownloadFileRealmEntity.class)
                    .equalTo("downloadUrl", downloadTask.getUrl()).beginGroup()
                    .equalTo("content_type", "audio").or()
                    .equalTo("content_type", "video").endGroup().findFirst();
            if (entity == null) {
                entity = new DownloadFileRealmEntity();
                entity.setDownloadUrl(downloadTask.getUrl());
            }
            entity.setState(downloadTask.getState());
            entity.setTotalLength(downloadTask.getTotalLength());
            entity.setDownloadLength(downloadTask.getDownloadLength());
            entity.setProgress(downloadTask.getProgress());
            entity.setFileName(downloadTask.getFileName());
            mRealm.copyToRealmOrUpdate(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Filter for startPremiumDownload; only null is dropped.
     */
    private static boolean isPremiumEntityPresent(PremiumDownloadEntity premiumEntity) throws Exception {
        return premiumEntity != null;
    }


}
