/*
 * Robolectric tests of the video group screen, reached from a group name in the News tab's video
 * channel, and of the video dialog route, which opens the full-screen player. The class-wide
 * RealTabHost shadows serve the test that goes through the main tabs. Each test takes its server
 * from the StartedApp rule and routes from a fresh host activity, whose shadow records what it
 * starts.
 */
package com.qualeno.liveroom.main;

import static com.qualeno.member.Screen.texts;
import static com.qualeno.theme.ThemeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import com.pelviza.router.Router;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StartedApp;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.liveroom.FullScreenPlayerCallback;
import com.qualeno.liveroom.sub.NewsroomsFragment;
import com.qualeno.stubserver.ApiServer;
import com.qualeno.theme.ThemeTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class VideoGroupActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;
    private Activity host;

    @Before
    public void startServer() throws Exception {
        server = start.server;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() throws Exception {
        MainScreen.close();
        server.shutdown();
    }

    @Test
    public void aVideoGroupListsItsOwnVideosNewestFirst() throws Exception {
        // The group tapped in the header of the News tab's video channel (the seeded newsrooms
        // channel, as the reader added it in the channel dialog).
        server.store().find("channels", "key", "newsrooms").put("is_selected", true);
        View channel = ThemeTestSupport.page(ThemeTestSupport.openNewsTab("视频"), NewsroomsFragment.class);
        await(() -> texts(channel).contains("三分钟财经"));
        ThemeTestSupport.tap(channel, "三分钟财经");
        VideoGroupActivity group = ThemeTestSupport.started(VideoGroupActivity.class);
        View page = group.getWindow().getDecorView();

        await(() -> texts(page).contains("美股收盘：科技股领涨"));
        // Joined in layout order, the order texts returns, so comparing indexOf positions tells
        // which card sits higher in the list.
        String shown = String.join("|", texts(page));
        // 央行降准解读 before 美股收盘 is the newest-first order, and the #宏观 label must be shown as well.
        assertTrue(shown, shown.indexOf("央行降准解读") < shown.indexOf("美股收盘") && shown.contains("#宏观"));
        PullToRefreshCustomRecyclerView list = group.findViewById(com.qualeno.baseui.R.id.recycleView);
        // Position 2 brings the third row into layout; texts walks only the child views the list
        // has actually laid out.
        list.getCustomRecycleView().scrollToPosition(2);
        await(() -> texts(page).contains("原油周评：供给收紧预期升温"));
        // The live room is not a video of this group, so it must not be listed.
        assertFalse(texts(page).toString(), texts(page).contains("港股早盘直播"));

        // On Wi-Fi a card plays in the list at a tap; its controller's full-screen button opens the
        // full-screen player on the video.
        ConnectivityManager connectivity = (ConnectivityManager) group.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network makes the card play straight away at the tap, without the
        // off-Wi-Fi prompt.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Every data source the shadow player opens reports a duration of 180,000 ms and no
        // preparation delay, so playback can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        // Scrolls back to the top so the first card, the one that is played, is laid out again.
        list.getCustomRecycleView().scrollToPosition(0);
        await(() -> texts(page).contains("央行降准解读：释放长期资金约一万亿元"));
        ThemeTestSupport.inRow(page, "央行降准解读：释放长期资金约一万亿元", com.qualeno.liveroom.R.id.playIv).performClick();
        View full = ThemeTestSupport.inRow(page, "央行降准解读：释放长期资金约一万亿元", com.qualeno.liveroom.R.id.media_fullscreen);
        // The full-screen button is clicked only once it is shown, which happens after the card
        // has started playing.
        await(full::isShown);
        full.performClick();
        Intent player = ThemeTestSupport.started(LiveFullScreenPlayerActivity.class).getIntent();
        // The regular expression accepts any host and port, so the check does not depend on the
        // server's address; only the path to video_9101.mp4 is fixed.
        assertTrue(player.getStringExtra("pay_url").matches("http://[^/]+/files/video_9101.mp4"));
        assertEquals("央行降准解读：释放长期资金约一万亿元", player.getStringExtra("title"));
    }

    @Test
    public void theVideoDialogRouteOpensTheFullScreenPlayerOnlyWithASource() throws Exception {
        Bundle none = new Bundle();
        none.putString("title", "无视频");
        UrlRouter.openWithBundle("wscn://qualeno.com/video/dialog", host, none);
        // Without a src the route starts nothing, so the host's shadow has no next intent.
        assertNull(shadowOf(host).getNextStartedActivity());

        Bundle video = new Bundle();
        String src = server.baseUrl() + "/files/video_9101.mp4";
        video.putString("src", src);
        video.putString("title", "央行降准解读");
        UrlRouter.openWithBundle("wscn://qualeno.com/video/dialog", host, video);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveFullScreenPlayerActivity.class.getName(), next.getComponent().getClassName());
        // src is passed on unchanged as the player's pay_url extra, and the title as its title
        // extra.
        assertEquals(src, next.getStringExtra("pay_url"));
        assertEquals("央行降准解读", next.getStringExtra("title"));
    }
}
