/*
 * Upgrades stored Realm data to the current schema by stepping oldVersion through chained checks.
 * A file at version 0 runs the steps for 0, 1, 2 and 3 in order, while one at version 2 runs only
 * the last two. Each step first makes sure DownloadFileRealmEntity has the shared string fields,
 * then adds or removes step-specific fields on it and on PremiumArticleEntity. hasField guards
 * skip any change whose field is already in the wanted state.
 */
package com.qualeno.data.Realm;

import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class RealmMigration implements io.realm.RealmMigration {

    @Override public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        Log.i("migrate", "oldVersion = " + oldVersion + "; newVersion = " + newVersion);
        RealmSchema schema = realm.getSchema();
        RealmObjectSchema downloadSchema = schema.get("DownloadFileRealmEntity");
        RealmObjectSchema premiumSchema = schema.get("PremiumArticleEntity");
        if (oldVersion == 0) {
            addCommonFields(downloadSchema);
            Log.i("migrate", "0");
            if (!downloadSchema.hasField("topicId")) {
                downloadSchema.addField("topicId", String.class);
            }
            if (!downloadSchema.hasField("articleId")) {
                downloadSchema.addField("articleId", String.class);
            }
            if (!downloadSchema.hasField("topicExtra")) {
                downloadSchema.addField("topicExtra", String.class);
            }
            // Reduce content_type values to plain "audio" or "video"
            downloadSchema.transform(new RealmObjectSchema.Function() {
                @Override public void apply(DynamicRealmObject obj) {
                    String content = obj.getString("content_type");
                    if (content != null) {
                        if (content.contains("audio")) {
                            obj.set("content_type", "audio");
                        } else if (content.contains("video")) {
                            obj.set("content_type", "video");
                        }
                    }
                }
            });
            // Incrementing lets the next check run in the same call, so the remaining steps apply
            // in sequence.
            oldVersion++;
        }

        if (oldVersion == 1) {
            addCommonFields(downloadSchema);
            Log.i("migrate", "1");
            if (downloadSchema.hasField("downloadTime")) {
                downloadSchema.removeField("downloadTime");
            }
            if (premiumSchema.hasField("downloadTime")) {
                premiumSchema.removeField("downloadTime");
            }
            oldVersion++;
        }
        if (oldVersion == 2) {
            addCommonFields(downloadSchema);
            Log.i("migrate", "1");
            if (downloadSchema.hasField("uid")) {
                downloadSchema.removeField("uid");
            }
            if (premiumSchema.hasField("uid")) {
                premiumSchema.removeField("uid");
            }
            oldVersion++;
        }
        if (oldVersion == 3) {
            addCommonFields(downloadSchema);
            // For files at version 1 or earlier, step 1 removes downloadTime and this step adds it
            // back as a nullable Long, so the old stored values are not kept.
            if (!downloadSchema.hasField("downloadTime")) {
                downloadSchema.addField("downloadTime", Long.class);
            }
        }
    }

    private void addCommonFields(RealmObjectSchema schema) {
        if (!schema.hasField("imageUrl")) {
            schema.addField("imageUrl", String.class);
        }
        if (!schema.hasField("source")) {
            schema.addField("source", String.class);
        }
        if (!schema.hasField("content_type")) {
            schema.addField("content_type", String.class);
        }
        if (!schema.hasField("routerUrl")) {
            schema.addField("routerUrl", String.class);
        }
    }
}
