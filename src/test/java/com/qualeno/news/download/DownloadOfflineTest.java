package com.qualeno.news.download;

import static com.qualeno.find.Main.MeScreens.await;
import static com.qualeno.find.Main.MeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.pelviza.router.Router;
import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StartedApp;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.data.table.DownloadFileRealmEntity;
import com.qualeno.data.table.DownloadRealmEntity;
import com.qualeno.data.table.PremiumArticleEntity;
import com.qualeno.find.Main.UserFragment;
import com.qualeno.global.model.DownloadTempEntity;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.news.download.activity.DownLoadPurchasedPremiumActivity;
import com.qualeno.news.download.activity.DownloadArticleListActivity;
import com.qualeno.news.download.activity.DownloadOfflineActivity;
import com.qualeno.news.download.activity.EditOfflineAudioVideoActivity;
import com.qualeno.news.download.activity.OfflineArticleListActivity;
import com.qualeno.news.download.dialog.CacheConfirmDialog;
import com.qualeno.news.download.widget.CachePremiumEmptyView;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/** Offline download, opened by the link the Me tab's "offline download" entry opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
// drawn as on a device: the words tapped take their real width, and tapTab draws the pages' frames
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadOfflineTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = start.app;
        server = start.server;
        ActivityStack.getInstance().finishAll();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        MainScreen.close();
    }

    /** The offline download, opened by the Me tab's entry. */
    private View fromMeTab() throws Exception {
        View me = MainScreen.tab(app, "我的", UserFragment.class).getView();
        MainScreen.until(() -> me.findViewById(com.qualeno.find.R.id.downloadLayout) != null);
        Finger.tap(me.findViewById(com.qualeno.find.R.id.downloadLayout));
        return ThemeTestSupport.started(DownloadOfflineActivity.class).getWindow().getDecorView();
    }

    /**
     * The offline download's tab of this title tapped, then half a second of frames drawn as a device
     * draws them: its page slides in, and the tab row's own scroll ends (a row still scrolling takes
     * the next tap as a drag).
     */
    private static void tapTab(View root, String title, int index) throws InterruptedException {
        Finger.tap(Shopper.shown(root.findViewById(R.id.tabLayout), title));
        ViewPager pages = root.findViewById(R.id.viewpager);
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        int[] frames = {0};
        MainScreen.until(() -> {
            root.draw(frame);
            return ++frames[0] > 50 && pages.getScrollX() == index * pages.getWidth();
        });
    }

    /** The offline list of the topic bought a moment ago, from the offline download's topics tab and 我的已购. */
    private View boughtTopicOffline(View root) throws Exception {
        tapTab(root, "付费内容", 2);
        await(() -> premiumHeader(root) != null && texts(premiumHeader(root)).contains("已购内容可缓存到本地，离线阅读"));
        Finger.tap(premiumHeader(root).findViewById(R.id.cacheBtn));
        View bought = ThemeTestSupport.started(DownLoadPurchasedPremiumActivity.class).getWindow().getDecorView();
        // its articles to keep, not 已过期
        await(() -> texts(bought).contains("全球宏观周报"));
        assertTrue(texts(bought).toString(), texts(bought).contains("共3篇"));
        Finger.tap(Shopper.rowShowing(bought, "全球宏观周报"));
        View offline = ThemeTestSupport.started(OfflineArticleListActivity.class).getWindow().getDecorView();
        MainScreen.until(() -> texts(offline).contains("立即缓存文章"));
        return offline;
    }

    @Test
    public void fromTheMeTabEverySeededGlobalArticleIsKeptToReadOffline() throws Exception {
        Shopper.signIn(server, "u-offline", 0);
        server.store().insert("premium_paid", JSON.parseObject("{\"user_id\":\"u-offline\",\"topic_id\":\"101\"}"));
        View root = fromMeTab();
        await(() -> texts(root).contains("立即下载"));
        root.findViewById(R.id.cacheBtn).performClick();

        // the five seeded articles of the global channel, each with its text (an article answer
        // without content_args ended the run after the first)
        List<String> global = List.of("3001", "3002", "3003", "3004", "3005");
        List<String> kept = new ArrayList<>();
        MainScreen.until(() -> {
            kept.clear();
            for (DownloadRealmEntity entity : Realm.getDefaultInstance().where(DownloadRealmEntity.class).findAll()) {
                kept.add(entity.getKey());
            }
            return kept.size() == global.size();
        });
        kept.sort(null);
        assertEquals(global, kept);
        for (DownloadRealmEntity entity : Realm.getDefaultInstance().where(DownloadRealmEntity.class).findAll()) {
            assertTrue(entity.getData().contains("\"content\""));
        }
        await(() -> texts(root).contains("国际油价连续第三日上涨"));

        // the topic bought a moment ago: its offline list opens, on a button to keep its articles
        boughtTopicOffline(root);
    }

    /** The topics tab's header, that tells whether there are bought topics to keep. */
    private static View premiumHeader(View view) {
        if (view instanceof CachePremiumEmptyView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = premiumHeader(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private DownloadFileRealmEntity record(String url) {
        return Realm.getDefaultInstance().where(DownloadFileRealmEntity.class).equalTo("downloadUrl", url).findFirst();
    }

    @Test
    public void aQueuedAudioIsKeptListedOfflineAndDeletedWithItsFile() throws Exception {
        Shopper.signIn(server, "u-offline", 0);
        server.store().insert("premium_paid", JSON.parseObject("{\"user_id\":\"u-offline\",\"topic_id\":\"101\"}"));
        server.store().table("files").put("lesson.mp3", "宏观经济第一课的音频");
        String url = server.baseUrl() + "/files/lesson.mp3";
        Bundle bundle = new Bundle();
        bundle.putParcelable("entity", new DownloadTempEntity.Builder().setDownloadUrl(url).setTitle("宏观经济第一课")
                .setSource("经济学课堂").setContentType("audio").setDownloadTime(System.currentTimeMillis()).build());
        // What a player's download button opens.
        UrlRouter.open("wscn://qualeno.com/add/audio/video/to/queue/action", app, bundle);

        // Queued, then downloading, then done: the record ends finished with the file on disk.
        await(() -> record(url) != null && record(url).getState() == 30);
        File file = new File(com.pelviza.download.DownloadManager.getTask(url).getFilePath());
        assertEquals("宏观经济第一课的音频", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        View root = fromMeTab();
        tapTab(root, "音视频", 1);
        await(() -> texts(root).contains("宏观经济第一课"));

        // The title's edit button on this tab opens the edit list; delete the file there.
        root.findViewById(R.id.base_titlebar_right2).performClick();
        EditOfflineAudioVideoActivity edit = Robolectric.buildActivity(EditOfflineAudioVideoActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        RecyclerView list = edit.findViewById(R.id.recycleView);
        await(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        edit.findViewById(R.id.rightTv).performClick();

        await(() -> record(url) == null && !file.exists());

        // The bought topic's articles, all kept at once from its list of articles to keep.
        View offline = boughtTopicOffline(root);
        Finger.tap(Shopper.shown(offline, "立即缓存文章"));
        DownloadArticleListActivity articles = ThemeTestSupport.started(DownloadArticleListActivity.class);
        TextView all = articles.findViewById(R.id.leftTv);
        // 全部缓存 darkens once the topic's article ids are in
        await(() -> texts(articles.getWindow().getDecorView()).contains("日元套息交易回潮")
                && all.getCurrentTextColor() == ContextCompat.getColor(app, R.color.day_mode_text_color));
        Finger.tap(all);
        CacheConfirmDialog confirm = MainScreen.await(() -> (CacheConfirmDialog) articles.getSupportFragmentManager().findFragmentByTag("confirmDialog"));
        await(() -> confirm.getView() != null && texts(confirm.getView()).contains("确认缓存3篇文章？"));
        Finger.tap(confirm.getView().findViewById(R.id.cache_all));
        await(() -> Realm.getDefaultInstance().where(PremiumArticleEntity.class).equalTo("topicId", "101")
                .equalTo("state", 30).count() == 3);
        await(() -> texts(offline).containsAll(List.of("美联储为何按兵不动", "欧央行的两难", "日元套息交易回潮")));
    }

    @Test
    public void aFailedDownloadShowsPausedAndATapResumesIt() throws Exception {
        String url = server.baseUrl() + "/files/lesson2.mp3";
        Bundle bundle = new Bundle();
        bundle.putParcelable("entity", new DownloadTempEntity.Builder().setDownloadUrl(url).setTitle("宏观经济第二课")
                .setSource("经济学课堂").setContentType("audio").setDownloadTime(System.currentTimeMillis()).build());
        UrlRouter.open("wscn://qualeno.com/add/audio/video/to/queue/action", app, bundle);
        // The server has no such file yet: the download stops.
        await(() -> record(url) != null && record(url).getState() == 20);

        Router.sharedRouter().open("wscn://qualeno.com/downloading/audio/video/list", app);
        FragmentActivity downloading = Robolectric.buildActivity(com.qualeno.news.download.activity.DownloadingAudioVideoListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        View root = downloading.getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.recycleView);
        // The record says paused as soon as the file fails (the start's download store writes it); the row
        // resumes on a tap once the queue has let it go too, which the list's all-start button shows.
        await(() -> texts(root).contains("宏观经济第二课") && texts(root).contains("已暂停")
                && String.join("|", texts(root)).contains("全部开始"));

        server.store().table("files").put("lesson2.mp3", "宏观经济第二课的音频");
        list.getChildAt(0).performClick();
        await(() -> record(url).getState() == 30);
        assertEquals("宏观经济第二课的音频", new String(Files.readAllBytes(
                new File(com.pelviza.download.DownloadManager.getTask(url).getFilePath()).toPath()), StandardCharsets.UTF_8));
    }
}
