package com.qualeno.news.download;

import static com.qualeno.find.Main.MeScreens.await;
import static com.qualeno.find.Main.MeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.pelviza.router.Router;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.data.Realm.RealmManager;
import com.qualeno.data.table.DownloadRealmEntity;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.news.download.activity.DownloadOfflineActivity;
import com.qualeno.rpc.ApiClient;
import com.qualeno.rpc.url.ApiConfig;
import com.qualeno.stubserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/** Offline download, opened by the link the Me tab's "offline download" entry opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class DownloadOfflineTest {

    private ApiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        UtilsContextManager.getInstance().init(app);
        RealmManager.initRealm(app);
        server = ApiServer.startSeeded();
        ApiConfig.setHost(server.baseUrl());
        ApiClient.getInstance().release();
        Router.sharedRouter().attachApplication(app);
        // The start's module loader registers the offline screen's audio/video and premium tabs.
        DownloadRoutes.registerRoutes();
        ActivityStack.getInstance().finishAll();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private <A extends FragmentActivity> A open(String url, Class<A> screen) {
        Router.sharedRouter().open(url, app);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private void article(String id, String title, long time, String channel) {
        server.store().insert("articles", JSON.parseObject("{\"id\":\"" + id + "\",\"title\":\"" + title
                + "\",\"display_time\":" + time + ",\"channels\":[\"" + channel + "\"],\"content\":\"<p>" + title
                + "</p>\",\"content_args\":[],\"uri\":\"https://qualeno.com/articles/" + id + "\"}"));
    }

    @Test
    public void downloadingNowKeepsTheGlobalChannelsArticlesToReadOffline() throws Exception {
        server.store().all("articles").clear();
        article("8101", "央行下调存款准备金率", 1765680000L, "global");
        article("8102", "欧洲股市全线收涨", 1765683600L, "global");
        article("8103", "新能源车销量创新高", 1765687200L, "car");

        DownloadOfflineActivity offline = open("wscn://qualeno.com/nativeapp/download", DownloadOfflineActivity.class);
        View root = offline.getWindow().getDecorView();
        await(() -> texts(root).contains("立即下载"));
        root.findViewById(R.id.cacheBtn).performClick();

        await(() -> texts(root).contains("欧洲股市全线收涨") && texts(root).contains("央行下调存款准备金率"));
        assertFalse(texts(root).contains("新能源车销量创新高"));
        List<String> kept = new ArrayList<>();
        for (DownloadRealmEntity entity : Realm.getDefaultInstance().where(DownloadRealmEntity.class).findAll()) {
            kept.add(entity.getKey());
            assertTrue(entity.getData().contains("\"content\""));
        }
        kept.sort(null);
        assertEquals(List.of("8101", "8102"), kept);
    }
}
