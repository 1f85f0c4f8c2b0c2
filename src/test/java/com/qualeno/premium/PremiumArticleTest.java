package com.qualeno.premium;

import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.qualeno.global.model.news.child.AudioEntity;
import com.qualeno.podcast.playback.MediaPlayerManager;
import com.qualeno.podcast.player.service.PlayService;
import com.qualeno.premium.main.activity.PremiumDetailActivityV2;
import com.qualeno.webview.Widget.WSCNWebView;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PremiumArticleTest {

    @Rule
    public final MallServer mall = new MallServer();

    /** A trial article of the unbought topic 101, opened by its link once its page has loaded. */
    private PremiumDetailActivityV2 openTrialArticle() throws Exception {
        mall.signIn("u7");
        mall.server.store().insert("articles", JSON.parseObject("{\"id\": \"7101\", \"title\": \"美联储为何按兵不动\","
                + " \"content\": \"<p>利率路径的三种情形</p>\", \"is_trial\": true, \"is_need_pay\": false, \"words_count\": 1200,"
                + " \"related_topics\": [{\"id\": \"101\", \"title\": \"全球宏观周报\", \"uri\": \"wscn://qualeno.com/premium/topics/101\","
                + " \"image\": {\"vertical_image_uri\": \"\", \"horizontal_image_uri\": \"\"},"
                + " \"product\": {\"id\": 5101, \"price\": 19900, \"is_paid\": false}}]}"));
        // A link of the topic's table of contents.
        PremiumDetailActivityV2 screen = Robolectric.buildActivity(PremiumDetailActivityV2.class,
                mall.route("wscn://qualeno.com/premium/articles/7101")).setup().get();
        // What the article page's script does once loaded: it asks the app for the article.
        pageCalls(screen, "init", "{\"callbackId\": \"cb1\"}");
        View root = screen.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("美联储为何按兵不动"));
        return screen;
    }

    /** A call of the page's script to the app (window.WSCNJSBridge.call). */
    private static void pageCalls(PremiumDetailActivityV2 screen, String action, String args) throws Exception {
        WSCNWebView page = screen.findViewById(R.id.webView);
        Object bridge = shadowOf(page).getJavascriptInterface(WSCNWebView.BRIDGE);
        Method call = bridge.getClass().getDeclaredMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "PaidMedia", action, args);
    }

    @Test
    public void aTrialArticleOfAnUnboughtTopicIsHandedToThePageWithTheTopicsOfferBelow() throws Exception {
        PremiumDetailActivityV2 screen = openTrialArticle();
        WSCNWebView page = screen.findViewById(R.id.webView);
        waitFor(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("利率路径的三种情形"));
        waitFor(() -> texts(screen.getWindow().getDecorView()).containsAll(List.of("查看专栏详情", "立即购买")));
    }

    @Test
    public void anAudioOfThePagePlaysAndTheTopicsAudiosBecomeThePlayersList() throws Exception {
        PremiumDetailActivityV2 screen = openTrialArticle();
        pageCalls(screen, "audioPlay", "{\"url\": \"https://media.example/premium/7101.mp3\", \"title\": \"美联储为何按兵不动\"}");
        // The route wscn://qualeno.com/premium/audio hands the audio to the player's service.
        waitFor(() -> shadowOf(screen).peekNextStartedService() != null);
        assertEquals(PlayService.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());
        waitFor(() -> MediaPlayerManager.getInstance().getPlaylistSize() == 2);
        List<AudioEntity> list = MediaPlayerManager.getInstance().getPlaylist();
        assertEquals("美联储为何按兵不动", list.get(0).getTitle());
        assertEquals("日元套息交易回潮", list.get(1).getTitle());
    }
}
