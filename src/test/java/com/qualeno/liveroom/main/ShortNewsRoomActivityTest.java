package com.qualeno.liveroom.main;

import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.pelviza.router.Router;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.UtilsContextManager;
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
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShortNewsRoomActivityTest {

    private ApiServer server;
    private Activity host;
    private ActivityController<ShortNewsRoomActivity> room;

    @Before
    public void startServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UtilsContextManager.getInstance().init(app);
        server = ApiServer.startSeeded();
        ApiConfig.setHost(server.baseUrl());
        ApiClient.getInstance().release();
        Router.sharedRouter().attachApplication(app);
        // RouterInit_LiveRoom maps it with the newsroom and text room screens, not in the build yet.
        Router.map("https://qualeno.com/shortvideos/:nid", ShortNewsRoomActivity.class);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() throws Exception {
        // Leaving the screen, as the user does, ends its playback.
        if (room != null) {
            room.pause().stop().destroy();
        }
        server.shutdown();
    }

    @Test
    public void aShortVideoShowsWithTheOtherVideosOfItsGroupAndCountsTheView() throws Exception {
        UrlRouter.open("https://qualeno.com/shortvideos/9102", host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ShortNewsRoomActivity.class.getName(), next.getComponent().getClassName());
        room = Robolectric.buildActivity(ShortNewsRoomActivity.class, next).setup();
        View page = room.get().getWindow().getDecorView();

        waitFor(() -> texts(page).contains("美股收盘：科技股领涨"));
        waitFor(() -> texts(page).contains("原油周评：供给收紧预期升温"));
        assertTrue(texts(page).toString(), texts(page).contains("央行降准解读：释放长期资金约一万亿元"));
        assertTrue(texts(page).toString(), !texts(page).contains("港股早盘直播"));
        waitFor(() -> server.store().find("live_room_videos", "id", "9102").getIntValue("pageviews") == 831);
    }
}
