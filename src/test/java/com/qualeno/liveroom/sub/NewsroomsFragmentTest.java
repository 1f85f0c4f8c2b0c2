package com.qualeno.liveroom.sub;

import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.global.factory.ClassFactory;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.liveroom.LiveRoomRouteRegistry;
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

@RunWith(RobolectricTestRunner.class)
public class NewsroomsFragmentTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UtilsContextManager.getInstance().init(app);
        server = ApiServer.startSeeded();
        ApiConfig.setHost(server.baseUrl());
        ApiClient.getInstance().release();
        // The start's RouteRegistry runs this; the start is not in the build yet.
        LiveRoomRouteRegistry.registerRoutes();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void theNewsroomsChannelListsTheRoomsNewestFirstUnderTheVideoGroups() throws Exception {
        Fragment channel = ClassFactory.createFragment("qualeno.com/newsrooms");
        assertTrue(String.valueOf(channel), channel instanceof NewsroomsFragment);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, channel).commitNow();
        View page = host.getWindow().getDecorView();

        // The header: the video groups and the first group's videos as the topic.
        waitFor(() -> texts(page).contains("原油周评：供给收紧预期升温"));
        String header = String.join("|", texts(page));
        assertTrue(header, header.contains("三分钟财经") && header.contains("直播间"));
        // Under it the rooms, newest first: the coming live room leads.
        PullToRefreshCustomRecyclerView list = page.findViewById(com.qualeno.baseui.R.id.recycleView);
        list.getCustomRecycleView().scrollToPosition(1);
        waitFor(() -> texts(page).contains("港股早盘直播"));
    }
}
