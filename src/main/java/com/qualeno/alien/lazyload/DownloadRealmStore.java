/*
 * Persists download tasks in the default Realm and rebuilds them on load. A record is matched by
 * its download URL, limited to rows whose content_type is audio or video. Saving updates the
 * matching row or creates one keyed by the URL. Loading turns each such row back into a
 * DownloadTask stored under its URL. Each public method opens its own Realm instance and closes it
 * before returning.
 */
package com.qualeno.alien.lazyload;

import com.pelviza.download.DownloadSession;
import com.pelviza.download.DownloadStore;
import com.pelviza.download.DownloadTask;
import com.qualeno.data.table.DownloadFileRealmEntity;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DownloadRealmStore implements DownloadStore {


    @Override
    public void saveTask(DownloadTask task) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // executeTransaction commits when the lambda returns normally. saveDownloadTask
            // catches its own errors, so changes made before a failure are still committed.
            realm.executeTransaction(r -> saveDownloadTask(task, r));
        } finally {
            realm.close();
        }
    }

    private static void saveDownloadTask(DownloadTask task, Realm realm) {
        try {
            // Only an audio or video row with this URL counts as a match. Otherwise a new row is
            // created with the URL as its primary key.
            DownloadFileRealmEntity savedTask = realm.where(DownloadFileRealmEntity.class)
                    .equalTo("downloadUrl", task.getUrl()).beginGroup().equalTo("content_type", "audio")
                    .or().equalTo("content_type", "video")
                    .endGroup().findFirst();
            if (savedTask == null) {
                savedTask = realm.createObject(DownloadFileRealmEntity.class, task.getUrl());
            }
            savedTask.setState(task.getState());
            savedTask.setTotalLength(task.getTotalLength());
            savedTask.setDownloadLength(task.getDownloadLength());
            savedTask.setProgress(task.getProgress());
            savedTask.setFileName(task.getFileName());
            realm.copyToRealmOrUpdate(savedTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void saveTasks(HashMap<String, DownloadTask> tasks) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // All tasks in the map are written in one transaction.
            realm.executeTransaction(r -> saveDownloadTasks(tasks, r));
        } finally {
            realm.close();
        }
    }

    private static void saveDownloadTasks(HashMap tasks, Realm realm) {
        // Unlike saveTask there is no catch here. An error for any task makes executeTransaction
        // cancel the whole batch and rethrow out of saveTasks.
        for (Map.Entry entry : (Set<Map.Entry>) tasks.entrySet()) {
            DownloadTask task = (DownloadTask) entry.getValue();
            DownloadFileRealmEntity savedTask = realm.where(DownloadFileRealmEntity.class)
                    .equalTo("downloadUrl", task.getUrl()).beginGroup().equalTo("content_type", "audio")
                    .or().equalTo("content_type", "video")
                    .endGroup().findFirst();
            if (savedTask == null) {
                savedTask = realm.createObject(DownloadFileRealmEntity.class, task.getUrl());
            }
            savedTask.setState(task.getState());
            savedTask.setTotalLength(task.getTotalLength());
            savedTask.setDownloadLength(task.getDownloadLength());
            savedTask.setProgress(task.getProgress());
            savedTask.setFileName(task.getFileName());

            realm.copyToRealmOrUpdate(savedTask);

        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public HashMap<String, DownloadTask> loadTasks(DownloadSession session) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();

            RealmResults<DownloadFileRealmEntity> results = realm.where(DownloadFileRealmEntity.class)
                    .beginGroup().equalTo("content_type", "audio")
                    .or().equalTo("content_type", "video")
                    .endGroup().findAll();
            HashMap<String, DownloadTask> tasks = new HashMap<>();

            for (DownloadFileRealmEntity realmEntity : results) {
                DownloadTask task = new DownloadTask();
                task.setTotalLength(realmEntity.getTotalLength());
                task.setDownloadLength(realmEntity.getDownloadLength());
                task.setProgress(realmEntity.getProgress());
                task.setUrl(realmEntity.getDownloadUrl());
                task.setState(realmEntity.getState());
                task.setFileName(realmEntity.getFileName());
                // Directories are not stored in the row. They come from the session, so loaded
                // tasks use the current download and cache folders.
                task.setDownloadDir(session.getDownloadDir());
                task.setCacheDir(session.getConfig().getCacheDir());
                tasks.put(task.getUrl(), task);
            }
            // The Realm is closed before returning. The tasks hold copied field values, not live
            // Realm objects.
            realm.close();
            return tasks;
        } catch (Exception e) {
            e.printStackTrace();
            if (realm != null) realm.close();
            // On any error the Realm is closed if it was opened and an empty map is returned, so
            // callers never receive null.
            return new HashMap<>();
        }
    }
}
