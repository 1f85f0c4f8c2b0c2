package com.qualeno.alien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.login.AccountSessionHelper;
import com.qualeno.alien.Root.AppLinkActivity;
import com.qualeno.alien.Root.MainActivity;
import com.qualeno.alien.dialog.VipReceiveDialog;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.find.Main.UserFragment;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.newsdetail.Main.NewsDetailActivityNew;
import com.qualeno.order.Shopper;
import com.qualeno.webview.Template.WSCNWebViewActivity;
import com.qualeno.webview.BundledPage;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/** The shell: the launcher to the main screen and its tabs, and a push or an app link to their article. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class LauncherTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        StandInServer.settle();
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        ActivityStack.getInstance().finishAll();
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    private static <T> T await(Supplier<T> found) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        T value;
        while ((value = found.get()) == null) {
            if (System.currentTimeMillis() > end) {
                fail("not there in time");
            }
            tick();
            Thread.sleep(10);
        }
        return value;
    }

    /**
     * 10 ms of the main thread: its due messages run, then its clock moves on. Not idleFor: the pull to
     * refresh header re-posts its scroll step at once until the clock moves, which idleFor never does.
     */
    private static void tick() {
        StandInServer.runDueTasks();
        ShadowSystemClock.advanceBy(Duration.ofMillis(10));
    }

    /** The next screen the app starts whose class is type. */
    private Activity next(Class<? extends Activity> type) throws Exception {
        Intent intent = await(() -> {
            Intent started = shadowOf(start.app).getNextStartedActivity();
            while (started != null && !type.getName().equals(started.getComponent().getClassName())) {
                started = shadowOf(start.app).getNextStartedActivity();
            }
            return started;
        });
        return open(intent);
    }

    /** The text of every shown TextView, laid out as on the screen. */
    private static List<String> texts(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2160, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 2160);
        List<String> lines = new ArrayList<>();
        collect(decor, lines);
        return lines;
    }

    private static void collect(View view, List<String> lines) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }

    private static void awaitText(Activity activity, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (texts(activity).stream().noneMatch(shown -> shown.contains(text))) {
            if (System.currentTimeMillis() > end) {
                fail(text + " is not among " + texts(activity));
            }
            tick();
            Thread.sleep(10);
        }
    }

    private MainActivity launch() throws Exception {
        Intent launcher = start.app.getPackageManager().getLaunchIntentForPackage(start.app.getPackageName());
        open(launcher);
        return (MainActivity) next(MainActivity.class);
    }

    private static TabHost tabs(MainActivity main) {
        return main.findViewById(android.R.id.tabhost);
    }

    private static String title(TabHost tabs, int index) {
        List<String> lines = new ArrayList<>();
        collect(tabs.getTabWidget().getChildTabViewAt(index), lines);
        return String.join("", lines);
    }

    @Test
    public void theLauncherReachesTheMainScreenWithFiveTabsAndTheNewsFeed() throws Exception {
        MainActivity main = launch();
        TabHost tabs = tabs(main);

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
            titles.add(title(tabs, i));
        }
        assertEquals(Arrays.asList("资讯", "快讯", "会员", "行情", "我的"), titles);
        awaitText(main, start.server.store().find("articles", "id", 3001).getString("title"));
        // The member tab is tagged: the members' stream has items the user has not seen.
        await(() -> tabs.getTabWidget().getChildTabViewAt(2).findViewById(R.id.tab_tag).isShown() ? true : null);
        // the new user, a guest, is not told to sign in: the favourites the main screen looks up are none
        StandInServer.settle();
        assertFalse(ShadowToast.showedToast("请先登录"));
        // nor when a tap opens the Me tab, which asks for the user's info: a guest (with the session app init
        // gives, asked once a process, so again here) has none
        AccountSessionHelper.reset();
        await(() -> AccountManager.getInstance().hasToken() ? true : null);
        Finger.tap(tabs.getTabWidget().getChildTabViewAt(4));
        await(() -> main.getSupportFragmentManager().findFragmentByTag("411") instanceof UserFragment ? true : null);
        StandInServer.settle();
        assertFalse(ShadowToast.showedToast("请先登录"));
    }

    @Test
    public void aTabTappedIsShownAndTappedAgainIsRefreshed() throws Exception {
        MainActivity main = launch();
        TabHost tabs = tabs(main);
        awaitText(main, start.server.store().find("articles", "id", 3001).getString("title"));

        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        assertEquals(1, tabs.getCurrentTab());
        awaitText(main, "离岸人民币兑美元升破7.20关口");
        tabs.getTabWidget().getChildTabViewAt(0).performClick();
        assertEquals(0, tabs.getCurrentTab());

        JSONObject article = JSONObject.parseObject(start.server.store().find("articles", "id", 3001).toJSONString());
        article.put("id", 3100);
        article.put("title", "刚刚发布的新闻");
        start.server.store().insert("articles", article);
        tabs.getTabWidget().getChildTabViewAt(0).performClick();
        awaitText(main, "刚刚发布的新闻");
    }

    @Test
    public void aFirstStartWithoutTheServersAnswerShowsTheChannelsBundledWithTheApp() throws Exception {
        start.server.shutdown();
        MainActivity main = launch();
        TabHost tabs = tabs(main);
        // the News tab: the bundled list's selected channels, the premium channel left out
        await(() -> texts(main).containsAll(Arrays.asList("要闻", "推荐", "股市", "外汇")) ? true : null);
        assertFalse(texts(main).contains("付费"));
        // the Live tab: the bundled live channels that are selected
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        await(() -> texts(main).containsAll(Arrays.asList("全球", "A股", "外汇")) ? true : null);
    }

    /** The article's bundled page, whose script asks the app for its article (NewsDetail.loadData); the title the page gets. */
    private static void awaitArticle(NewsDetailActivityNew article, String template, String title) throws Exception {
        BundledPage page = BundledPage.of(article.detailFragment.requireView().findViewById(com.qualeno.newsdetail.R.id.webView), template)
                .calls("NewsDetail", "loadData");
        await(() -> page.answer().contains(title) ? title : null);
    }

    @Test
    public void aPushClickAndAnAppLinkOpenTheirArticle() throws Exception {
        start.server.store().find("articles", "id", 3001).put("title", "推送的文章");
        start.server.store().find("articles", "id", 3002).put("title", "链接的文章");

        // a tapped notification of the push channel (DefaultPushAdapter's click handler)
        UMessage push = new UMessage();
        push.custom = "{\"uri\":\"wscn://qualeno.com/articles/3001\"}";
        PushAgent.getInstance(start.app).getNotificationClickHandler().dealWithCustomAction(start.app, push);
        awaitArticle((NewsDetailActivityNew) next(NewsDetailActivityNew.class), "dist/appNode.html", "推送的文章");
        await(() -> start.server.store().find("push_pv", "uri", "wscn://qualeno.com/articles/3001"));

        // an app link goes to its https page: a VIP article's has a screen of the app, a plain
        // article's has none and opens in the web screen
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("wscn://qualeno.com/vip/articles/3002"), start.app, AppLinkActivity.class));
        awaitArticle((NewsDetailActivityNew) next(NewsDetailActivityNew.class), "dist/appMember.html", "链接的文章");
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("wscn://qualeno.com/articles/3002"), start.app, AppLinkActivity.class));
        assertEquals("https://qualeno.com/articles/3002", next(WSCNWebViewActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void theMainScreenAsksForPrivacyConsentUntilTheReaderAgrees() throws Exception {
        MainActivity main = launch();
        DialogFragment consent = await(() -> (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("userPrivacy"));
        View dialog = consent.requireDialog().getWindow().getDecorView();
        // The policy's link opens its page, bundled with the app, in the web screen.
        TextView content = dialog.findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        WSCNWebViewActivity policy = (WSCNWebViewActivity) next(WSCNWebViewActivity.class);
        String page = BundledPage.asset("medusa_user_privacy.html");
        BundledPage.of(policy.findViewById(com.qualeno.webview.R.id.webView), "medusa_user_privacy.html");
        assertTrue(page.contains("<h2>一、我们收集的信息</h2>") && page.contains("<h2>五、您的权利</h2>"));
        policy.finish();
        dialog.findViewById(R.id.not_agree).performClick();
        assertEquals(main.getString(R.string.alien_user_privacy_not_agree_hint), ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.user_agree).performClick();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("userPrivacy") == null ? true : null);
        assertFalse(PreferenceUtils.get("userPrivacy", true));
    }

    /** The free-membership offer switched on (kvconfig receiveblue), the privacy consent given at an earlier start. */
    private void offerOn() {
        JSONObject offer = start.server.store().table("kvconfig").getJSONObject("receiveblue");
        offer.put("switch", true);
        offer.put("img", start.server.baseUrl() + "images/member_card_gold.png");
        PreferenceUtils.put("userPrivacy", false);
    }

    @Test
    public void theMainScreenOffersFreeMembershipToAUserWhoIsNoMemberAndTheOfferOpensItsPage() throws Exception {
        Shopper.signIn(start.server, "u41", 0);
        offerOn();
        MainActivity main = launch();

        VipReceiveDialog offer = await(() -> (VipReceiveDialog) main.getSupportFragmentManager().findFragmentByTag("vipReceiveDialog"));
        await(() -> offer.getView() != null && offer.getView().isShown() ? true : null);
        List<String> shown = new ArrayList<>();
        collect(offer.requireDialog().getWindow().getDecorView(), shown);
        assertEquals(Arrays.asList(main.getString(R.string.alien_dialog_close)), shown);
        offer.requireView().findViewById(R.id.adDialogImg).performClick();
        assertEquals("https://qualeno.com/member/receive", next(WSCNWebViewActivity.class).getIntent().getStringExtra("url"));
        assertEquals(true, offer.isDismissed());
    }

    @Test
    public void aMemberIsNotOfferedFreeMembership() throws Exception {
        Shopper.signIn(start.server, "u42", 0);
        start.server.store().insert("vips", JSONObject.parseObject("{\"uid\":\"u42\",\"vip_type\":\"gold\",\"end_time\":"
                + (System.currentTimeMillis() / 1000 + 86400) + "}"));
        offerOn();
        MainActivity main = launch();

        // the start's next dialog (the push prompt) comes once the offer's turn is over
        await(() -> main.getSupportFragmentManager().findFragmentByTag("PushReceiveSetDialog"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("vipReceiveDialog"));
    }
}
