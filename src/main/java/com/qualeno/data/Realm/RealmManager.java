/*
 * Sets up the app's Realm database, named wall.realm, at schema version 4. initRealm must run
 * before any Realm.getDefaultInstance call, such as the one in isRealmEmpty, because it installs
 * the shared configuration that getRealmConfig builds once. If setup throws, every realm-named
 * file is wiped and setup is retried. backupRealmFiles copies the same files to external cache.
 */
package com.qualeno.data.Realm;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.qualeno.helper.utils.FileIoUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class RealmManager {

    private static RealmConfiguration realmConfig;

    public static RealmConfiguration getRealmConfig() {
        // The configuration is built on first use and cached, so later calls return the same
        // instance; opening a file stored at an older schema version runs RealmMigration.
        if (realmConfig == null) {
            realmConfig =
                    (new RealmConfiguration.Builder()).name("wall.realm").schemaVersion(4L).migration(new RealmMigration()).build();
        }
        return realmConfig;
    }

    public static void initRealm(Context context) {
        try {
            Realm.init(context);
            Log.i("realm", "realmInit");
            Realm.setDefaultConfiguration(getRealmConfig());
        } catch (Exception e) {
            e.printStackTrace();
            // Every realm-named file is deleted before initializing again. This second attempt has
            // no catch, so a repeated failure reaches the caller.
            deleteRealmFiles(context);
            Realm.init(context);
            Log.i("realm", "realmManager:" + e.getMessage());
            Realm.setDefaultConfiguration(getRealmConfig());
        }
    }

    public static void deleteRealmFiles(Context context) {
        File[] files = context.getFilesDir().listFiles();
        for (File f : files) {
            // The match is by substring, so the database file and any other file whose name
            // contains "realm" are removed.
            if (f.getName().contains("realm")) {
                FileIoUtils.deleteFile(f.getAbsolutePath());
            }
        }
    }

    /** Copies the database files out for a developer to read (backupRealmFiles). */
    public static void copyDatabase(Context context) {
        backupRealmFiles(context);
    }

    public static void backupRealmFiles(Context context) {
        String storageState = Environment.getExternalStorageState();
        if (!storageState.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }

        File[] files = context.getFilesDir().listFiles();
        for (File f : files) {
            if (f.getName().contains("realm")) {
                try {
                    copyFile(f, new File(context.getExternalCacheDir()
                            .getAbsolutePath() + "/" + f.getName()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void copyFile(File sourceFile, File destFile) throws IOException {
        FileChannel source = new FileInputStream(sourceFile).getChannel();
        FileChannel destination = new FileOutputStream(destFile).getChannel();
        try {
            // The whole source is copied in one transferTo from offset 0, and the finally block
            // closes both channels even if the transfer throws.
            source.transferTo(0, source.size(), destination);
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }

    public static boolean isRealmEmpty() {
        Realm realm = Realm.getDefaultInstance();
        try {
            return realm.isEmpty();
        } finally {
            realm.close();
        }
    }


}
