package com.qualeno.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.qualeno.data.Realm.RealmManager;
import com.qualeno.data.table.DownloadFileRealmEntity;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The in-memory Realm stand-in stores and queries the download records as the download screens do. */
@RunWith(RobolectricTestRunner.class)
public class RealmStoreTest {
    private RealmConfiguration config;
    private Realm realm;

    @Before
    public void setUp() {
        config = new RealmConfiguration.Builder().name("test.realm").build();
        Realm.deleteRealm(config);
        Realm.setDefaultConfiguration(config);
        realm = Realm.getDefaultInstance();
    }

    @After
    public void tearDown() {
        realm.close();
        Realm.deleteRealm(config);
        // the process's default realm is the app's again, as its start set it (later tests' screens open it)
        Realm.setDefaultConfiguration(RealmManager.getRealmConfig());
    }

    private static DownloadFileRealmEntity file(String url, String type, int state, String topic, long time) {
        DownloadFileRealmEntity e = new DownloadFileRealmEntity();
        e.setDownloadUrl(url);
        e.setContent_type(type);
        e.setState(state);
        e.setTopicId(topic);
        e.setDownloadTime(time);
        return e;
    }

    @Test
    public void storesByPrimaryKeyAndQueriesWithGroupsDistinctAndSort() {
        realm.executeTransaction(r -> {
            r.copyToRealmOrUpdate(file("u1", "audio", 30, "t1", 3));
            r.copyToRealmOrUpdate(file("u2", "video", 30, "t1", 1));
            r.copyToRealmOrUpdate(file("u3", "text", 30, "t2", 2));
            r.copyToRealmOrUpdate(file("u4", "audio", 10, "t2", 4));
            // same key: the stored record takes the new values
            r.copyToRealmOrUpdate(file("u4", "audio", 30, "t3", 5));
        });
        assertEquals(4, realm.where(DownloadFileRealmEntity.class).count());
        assertEquals("t3", realm.where(DownloadFileRealmEntity.class).equalTo("downloadUrl", "u4").findFirst().getTopicId());

        RealmResults<DownloadFileRealmEntity> media = realm.where(DownloadFileRealmEntity.class)
                .equalTo("state", 30)
                .beginGroup().equalTo("content_type", "audio").or().equalTo("content_type", "video").endGroup()
                .findAll().sort("downloadTime", Sort.DESCENDING);
        List<String> urls = new ArrayList<>();
        for (DownloadFileRealmEntity e : media) {
            urls.add(e.getDownloadUrl());
        }
        assertEquals(java.util.Arrays.asList("u4", "u1", "u2"), urls);

        RealmResults<DownloadFileRealmEntity> topics = realm.where(DownloadFileRealmEntity.class)
                .isNotEmpty("topicId").distinct("topicId").findAll();
        assertEquals(3, topics.size());
        assertTrue(topics.get(0).isManaged());
    }

    @Test
    public void liveResultsFollowCommittedWritesAndDeletedObjectsTurnInvalid() {
        RealmResults<DownloadFileRealmEntity> downloading = realm.where(DownloadFileRealmEntity.class)
                .lessThan("progress", 100).findAll();
        final int[] changes = {0};
        downloading.addChangeListener(results -> changes[0]++);

        realm.beginTransaction();
        DownloadFileRealmEntity entity = realm.createObject(DownloadFileRealmEntity.class, "u9");
        entity.setProgress(40);
        realm.commitTransaction();
        assertEquals(1, downloading.size());
        assertSame(entity, downloading.get(0));
        assertEquals(1, changes[0]);

        realm.executeTransaction(r -> r.where(DownloadFileRealmEntity.class).equalTo("downloadUrl", "u9").findFirst().deleteFromRealm());
        assertEquals(0, downloading.size());
        assertEquals(2, changes[0]);
        assertFalse(entity.isValid());
        assertNull(realm.where(DownloadFileRealmEntity.class).equalTo("downloadUrl", "u9").findFirst());
    }
}
