/*
 * Clears locally stored downloads, image caches and cache folders, and signs the user out,
 * reporting back to a weakly held CacheView. clearCache runs two separate Realm transactions, one
 * deleting download records and one cancelling live download tasks and deleting download-file
 * rows. It then starts image cache clearing and, through an observable from SchedulerProvider,
 * deletes the resource and cache folders and refreshes Realm. logout clears the local account and
 * refreshes the view whether the sign-out request succeeds or fails.
 */
package com.qualeno.setting.cache;

import com.pelviza.download.DownloadManager;
import com.pelviza.download.DownloadTask;
import com.qualeno.account.main.Manager.WSCNAccountHelper;
import com.qualeno.account.main.request.SignOutRequest;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.data.table.DownloadFileRealmEntity;
import com.qualeno.data.table.DownloadRealmEntity;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.FileIoUtils;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.setting.helper.ImageCacheHelper;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;

public class CachePresenter extends WeakHolder<CacheView> {

    /**
     * 在realm删除下载记录
     *
     * @param realm
     */
    private static void clearDownloadRecords(Realm realm) {
        realm.where(DownloadRealmEntity.class).findAll().deleteAllFromRealm();
    }

    /**
     * 清除缓存图片,下载的文件
     */
    public void clearCache() {
        Realm.getDefaultInstance().executeTransaction(realm -> clearDownloadRecords(realm));
        Realm.getDefaultInstance().executeTransaction(realm -> deleteDownloadFiles(realm));
        ImageCacheHelper.clearImageCache();
        SchedulerProvider.createObservable().subscribe(s -> clearResourceDirs(s), Throwable::printStackTrace);
    }

    /**
     * 从realm中取出下载文件，调用删除方法
     *
     * @param realm
     */
    private static void deleteDownloadFiles(Realm realm) {
        RealmResults<DownloadFileRealmEntity> results = realm.where(DownloadFileRealmEntity.class).findAll();
        if (results.isValid() && results.isManaged()) {
            for (DownloadFileRealmEntity entity : results) {
                DownloadTask downloadTask = DownloadManager.DownloadManager.getDownloadTask(entity.getDownloadUrl());
                // Rows with no registered task for their URL are skipped here but still deleted
                // with the others below.
                if (downloadTask == null) continue;
                // Cancelling, unregistering listeners and removing the task by URL keeps
                // DownloadManager from holding work for files whose rows are about to go.
                downloadTask.cancel();
                downloadTask.unregisterAll();
                DownloadManager.DownloadManager.removeTask(downloadTask.getUrl());
            }
            // Rows are deleted only after the loop, so each entity's URL is read while the row
            // still exists.
            results.deleteAllFromRealm();
        }
    }

    private static void clearResourceDirs(String s) throws Exception {
        // Depends on ActivityStack having a current activity; its cache folder plus "resource" is
        // deleted first, then the folder from FileIoUtils.getCachePath.
        FileIoUtils.deleteFile(new File(
                ActivityStack.getInstance().getCurrentActivity().getCacheDir()
                        + File.separator + "resource"));
        FileIoUtils.deleteFile(new File(FileIoUtils.getCachePath()));
        Realm.getDefaultInstance().executeTransaction(realm -> flushRealm(realm));
    }

    /**
     * 刷新realm内容
     *
     * @param realm
     */
    private static void flushRealm(Realm realm) {
        realm.refresh();
    }

    public void logout() {
        SignOutRequest.signOut(new RequestCallback() {
            @Override
            public void onSuccess(Object data, boolean cache) {
                WSCNAccountHelper.getInstance().logout();
                // getReference returns the CacheView held by WeakHolder; the failure branch does
                // the same, so local logout never waits on the server.
                getReference().refresh();
            }

            @Override
            public void onFailure(int errorCode, String errorResponse) {
                WSCNAccountHelper.getInstance().logout();
                getReference().refresh();
            }
        });
    }
}
