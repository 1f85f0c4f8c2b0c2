/*
 * Robolectric tests that route newsroom URLs from a bare host activity, then check what the room
 * screens show and what the server stores: pageviews, a favourite and a like. Each test gets the
 * server from the StartedApp rule and a fresh host in setup. The open helper builds the routed
 * LiveRoomProxyActivity and keeps its controller in room so teardown can close it. Waits go
 * through Screen.waitFor, which runs the main looper in 10 ms steps until the condition holds or
 * 15 s pass.
 */
package com.qualeno.liveroom.main;

import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelviza.router.Router;
import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StandInServer;
import com.qualeno.alien.StartedApp;
import com.qualeno.alien.dialog.UmengShareDialog;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.liveroom.sub.NewsroomsFragment;
import com.qualeno.newsmain.Main.NewsMainFragmentTest;
import com.qualeno.order.Shopper;
import com.qualeno.stubserver.ApiServer;
import com.qualeno.theme.ThemeTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomScreensTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;
    private Activity host;
    private ActivityController<LiveRoomProxyActivity> room;
    private ActivityController<ShortNewsRoomActivity> shortVideo;

    @Before
    public void startServer() throws Exception {
        server = start.server;
        // A plain activity, already set up, serves as the router's context, so the intents it
        // starts can be read back through its shadow.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() throws Exception {
        // Leaving the screens, as the user does, ends their playback.
        StandInServer.settle();
        // The room is closed in lifecycle order (pause, stop, destroy), and only when a test
        // opened one; the server shuts down last, after the screens are gone.
        if (room != null) {
            room.pause().stop().destroy();
        }
        if (shortVideo != null) {
            shortVideo.pause().stop().destroy();
        }
        MainScreen.close();
        server.shutdown();
    }

    /**
     * Requires the host's next started intent to be for the proxy activity, then builds the
     * activity from that same intent so the route's extras reach it; room keeps the controller for
     * teardown. If routing started nothing, next is null and next.getComponent() throws.
     */
    private LiveRoomProxyActivity open(String url) {
        UrlRouter.open(url, host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveRoomProxyActivity.class.getName(), next.getComponent().getClassName());
        room = Robolectric.buildActivity(LiveRoomProxyActivity.class, next).setup();
        return room.get();
    }

    /**
     * Searches depth-first, each parent before its children, and returns the first TextView whose
     * text equals the string exactly, or null. Unlike Screen.texts it does not skip hidden views,
     * so the tests call it only after waitFor has seen the text among the shown ones.
     */
    private static TextView textView(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aComingNewsroomSaysItHasNotStartedAndCountsTheView() throws Exception {
        View page = open("wscn://qualeno.com/newsrooms/9201").getWindow().getDecorView();

        // Off Wi-Fi the room waits for a tap before it loads its stream.
        waitFor(() -> texts(page).contains("点击播放"));
        textView(page, "点击播放").performClick();
        // The room has not started yet: the player says so.
        waitFor(() -> texts(page).contains("直播尚未开始"));
        // Polled rather than asserted once, because the view is recorded by a request that is
        // answered while waitFor runs the looper; the check needs exactly 1 view for the single
        // open.
        waitFor(() -> server.store().find("live_room_videos", "id", "9201").getIntValue("pageviews") == 1);
    }

    @Test
    public void aSignedInReaderKeepsANewsroomAsAFavourite() throws Exception {
        // Signing in before the room opens gives the room an account; the returned uid is the key
        // for the favourite row checked below.
        String uid = Shopper.signIn(server, "9700", 0).getString("uid");
        View page = open("wscn://qualeno.com/newsrooms/9201").getWindow().getDecorView();
        waitFor(() -> texts(page).contains("点击播放"));
        textView(page, "点击播放").performClick();
        waitFor(() -> texts(page).contains("直播尚未开始"));

        // The room's favourite button (beside share in its title bar).
        page.findViewById(com.qualeno.liveroom.R.id.liveroom_fav).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject kept = server.store().find("favorites", "uid", uid);
        // The row ties the user to this room: type newsrooms and resource_id 9201, the id in the
        // opened URL.
        assertEquals("newsrooms", kept.getString("type"));
        assertEquals("9201", kept.getString("resource_id"));
    }

    @Test
    public void theShareButtonOfANewsroomOpensTheShareSheet() throws Exception {
        LiveRoomProxyActivity proxy = open("wscn://qualeno.com/newsrooms/9201");
        View page = proxy.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("点击播放"));
        textView(page, "点击播放").performClick();
        waitFor(() -> texts(page).contains("直播尚未开始"));

        // The share button of the room's title bar (beside its favourite button).
        Finger.tap(page.findViewById(com.qualeno.liveroom.R.id.liveroom_share));
        // The share sheet is a dialog fragment, so it is found among the proxy's fragments by its
        // class rather than by any text.
        waitFor(() -> proxy.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UmengShareDialog));
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
    public void aShortVideoShowsWithTheOtherVideosOfItsGroupAndCountsTheView() throws Exception {
        // The video tapped in the header of the News tab's video channel (the seeded newsrooms
        // channel, as the reader added it in the channel dialog).
        server.store().find("channels", "key", "newsrooms").put("is_selected", true);
        View channel = ThemeTestSupport.page(ThemeTestSupport.openNewsTab("视频"), NewsroomsFragment.class);
        waitFor(() -> texts(channel).contains("美股收盘：科技股领涨"));
        ThemeTestSupport.tap(channel.findViewById(com.qualeno.liveroom.R.id.headerTopicList), "美股收盘：科技股领涨");
        View page = ThemeTestSupport.started(ShortNewsRoomActivity.class).getWindow().getDecorView();

        waitFor(() -> texts(page).contains("美股收盘：科技股领涨"));
        waitFor(() -> texts(page).contains("原油周评：供给收紧预期升温"));
        // Once the second title is shown, the third is expected at once, so a plain assert is
        // enough; the failure message lists every shown text.
        assertTrue(texts(page).toString(), texts(page).contains("央行降准解读：释放长期资金约一万亿元"));
        // The live room belongs to the channel list, not to this video group, so it must not
        // appear here.
        assertFalse(texts(page).toString(), texts(page).contains("港股早盘直播"));
        // 9102 is the tapped video; the wait ends only when its stored pageviews reach 831, the
        // value the test expects once this open is counted.
        waitFor(() -> server.store().find("live_room_videos", "id", "9102").getIntValue("pageviews") == 831);
        likedAndOpenedAgainShowsTheLike(channel, page);
    }

    /** A signed-in reader likes the video (♥ 1, stored), goes back and taps it again: its header still shows ♥ 1. */
    private void likedAndOpenedAgainShowsTheLike(View channel, View page) throws Exception {
        String uid = Shopper.signIn(server, "9700", 0).getString("uid");
        Finger.tap(page.findViewById(com.qualeno.liveroom.R.id.videoLike));
        waitFor(() -> texts(page).contains("♥ 1"));
        assertEquals(uid, server.store().find("likes", "content_id", "9102").getString("uid"));
        ((Activity) page.findViewById(com.qualeno.liveroom.R.id.videoLike).getContext()).onBackPressed();
        NewsMainFragmentTest.turned(channel.getRootView().findViewById(com.qualeno.newsmain.R.id.vp_news_main));
        Finger.tap(Shopper.shown(channel.findViewById(com.qualeno.liveroom.R.id.headerTopicList), "美股收盘：科技股领涨"));
        // This is a newly started page, so its ♥ 1 can only come from the stored like, not from
        // the first page's state.
        View again = ThemeTestSupport.started(ShortNewsRoomActivity.class).getWindow().getDecorView();
        waitFor(() -> texts(again).contains("美股收盘：科技股领涨") && texts(again).contains("原油周评：供给收紧预期升温"));
        assertTrue(texts(again).toString(), texts(again).contains("♥ 1"));
    }

    @Test
    public void aShortVideoRoomGoesOnToItsShortVideoPage() throws Exception {
        // 9101 is a short-video room, so the proxy is expected to hand over and finish instead of
        // showing a player.
        LiveRoomProxyActivity proxy = open("wscn://qualeno.com/newsrooms/9101");

        waitFor(() -> proxy.isFinishing());
        Intent next = shadowOf(proxy).getNextStartedActivity();
        assertEquals(ShortNewsRoomActivity.class.getName(), next.getComponent().getClassName());
        // The room id reaches the short-video page unchanged, in the nid extra.
        assertEquals("9101", next.getStringExtra("nid"));
    }
}
