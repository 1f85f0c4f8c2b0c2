package com.qualeno.member.fragment;

import static com.qualeno.alien.MainScreen.until;
import static com.qualeno.member.Screen.started;
import static com.qualeno.order.Shopper.rowShowing;
import static com.qualeno.member.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.appbar.AppBarLayout;
import com.obvilin.library.TabLayout;
import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StandInServer;
import com.qualeno.alien.StartedApp;
import com.qualeno.baseui.widget.EditTextWithDel;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.member.R;
import com.qualeno.member.Screen;
import com.qualeno.order.Shopper;
import com.qualeno.premium.main.activity.PremiumDetailActivityV2;
import com.qualeno.quotes.QuotesTests;
import com.qualeno.search.ui.SearchNewsActivity;
import com.qualeno.stubserver.ApiServer;
import com.qualeno.theme.ThemeTestSupport;
import com.qualeno.webview.BundledPage;
import com.qualeno.webview.Widget.WSCNWebView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class MemberVipTabFragmentTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;

    @Before
    public void startServer() throws IOException {
        server = start.server;
    }

    @After
    public void stopServer() throws IOException {
        MainScreen.close();
        server.shutdown();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void vipTabShowsTheServersChannelsAndTheGoldStream() throws Exception {
        View root = MainScreen.tab(start.app, "会员", MemberVipTabFragment.class).getView();
        TabLayout tabs = root.findViewById(R.id.tabLayout);
        until(() -> tabs.getTabCount() == 4);
        assertEquals("黄金", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("铂金", String.valueOf(tabs.getTabAt(1).getText()));
        assertEquals("大师课", String.valueOf(tabs.getTabAt(2).getText()));
        assertEquals("脱水研报", String.valueOf(tabs.getTabAt(3).getText()));

        // The gold page: a signed-out user sees the locked header with its offer, then the gold
        // members' stream, newest first, with the locked articles marked.
        until(() -> texts(root).contains("黄金早知道：美联储议息前市场观望"));
        List<String> shown = texts(root);
        assertTrue(shown.contains("立即开通"));
        // the offer stands on the header's dark placeholder, readable
        TextView offer = root.findViewById(R.id.vipFreeRights);
        assertEquals("新用户可免费体验7天", offer.getText().toString());
        until(() -> offer.getWidth() > 0);
        assertTrue(Screen.contrastBehind(offer) >= 4.5);
        assertTrue(shown.indexOf("黄金早知道：美联储议息前市场观望") < shown.indexOf("研报精选：新能源车渗透率再创新高"));
        assertTrue(shown.contains("🔒 本文为黄金会员专享 点击解锁"));
        headerComesBackBeforeAPull(root);

        // A locked item opens the members' article on the premium article screen.
        rowShowing(root, "黄金早知道：美联储议息前市场观望").performClick();
        Intent next = started(start.app, PremiumDetailActivityV2.class);
        assertEquals("4101", next.getStringExtra("nid"));
        StandInServer.settle();
        PremiumDetailActivityV2 article = MainScreen.open(next);
        WSCNWebView page = article.findViewById(com.qualeno.premium.R.id.webView);
        until(() -> shadowOf(page).getJavascriptInterface(WSCNWebView.BRIDGE) != null);
        // what the article's bundled page does once loaded: it asks the app for the article
        BundledPage.of(page, "paidnode/index.html").calls("PaidMedia", "init");
        // a guest gets the title, not the members' text
        until(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("黄金早知道：美联储议息前市场观望"));
        assertFalse(String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("金价窄幅震荡，市场等待周三的议息决议。"));
        StandInServer.settle();

        // The platinum page shows the rights of its type.
        tabs.getTabAt(1).select();
        until(() -> texts(root).contains("投研课程"));
        // The master course and the dehydrated reports are channels of the platinum membership.
        tabs.getTabAt(2).select();
        until(() -> texts(root).contains("大师课：长期投资的三个误区"));
        tabs.getTabAt(3).select();
        until(() -> texts(root).contains("脱水研报：光伏产业链价格企稳"));
    }

    @Test
    public void withNoGoldRightsListedTheGoldPageStillShowsItsOfferAndStream() throws Exception {
        server.store().all("vip_rights").removeIf(r -> "gold".equals(r.getString("vip_type")));
        View root = MainScreen.tab(start.app, "会员", MemberVipTabFragment.class).getView();
        until(() -> texts(root).contains("黄金早知道：美联储议息前市场观望"));
        assertTrue(texts(root).contains("立即开通"));
    }

    @Test
    public void aGoldMemberSeesTheUnlockedHeaderWithTheEndOfTheMembership() throws Exception {
        server.store().table("kvconfig").put("vipmainchannel", JSON.parseArray(
                "[{\"channelKey\":\"gold\",\"channelName\":\"黄金\"}]"));
        Shopper.signIn(server, "u8", 0);
        long end = System.currentTimeMillis() / 1000 + 30 * 86400;
        server.store().insert("vips", JSON.parseObject("{\"uid\":\"u8\",\"vip_type\":\"gold\",\"end_time\":" + end + "}"));
        View root = MainScreen.tab(start.app, "会员", MemberVipTabFragment.class).getView();
        until(() -> texts(root).contains("立即续费"));
        assertFalse(texts(root).contains("立即开通"));
        until(() -> texts(root).contains(TimeFormatter.format(end, "yyyy-MM-dd") + "到期"));
        // the members' articles are open to the member: no lock on them
        until(() -> texts(root).contains("黄金早知道：美联储议息前市场观望"));
        assertFalse(texts(root).contains("🔒 本文为黄金会员专享 点击解锁"));
    }

    @Test
    public void theReportSearchShowsTheMatchingReportsNewestFirst() throws Exception {
        for (Object report : JSON.parseArray("[{\"id\":\"r1\",\"title\":\"新能源车研报：渗透率再创新高\",\"display_time\":1700000100},"
                + "{\"id\":\"r2\",\"title\":\"半导体周报\",\"summary\":\"新能源需求带动功率芯片\",\"display_time\":1700000200},"
                + "{\"id\":\"r3\",\"title\":\"白酒消费跟踪\",\"display_time\":1700000300}]")) {
            server.store().insert("vip_reports", (com.alibaba.fastjson.JSONObject) report);
        }
        // The VIP tab's search button opens the search screen; a query goes to its VIP reports' tab.
        View vip = MainScreen.tab(start.app, "会员", MemberVipTabFragment.class).getView();
        vip.findViewById(R.id.searchIv).performClick();
        SearchNewsActivity search = MainScreen.open(shadowOf(start.app).getNextStartedActivity());
        EditTextWithDel box = search.findViewById(com.qualeno.search.R.id.edt_query);
        box.setText("新能源");
        search.onEditorAction(box, EditorInfo.IME_ACTION_SEARCH, null);

        View root = ThemeTestSupport.page(search, MemberDehydrationSearchFragment.class);
        until(() -> texts(root).contains("新能源车研报：渗透率再创新高"));
        List<String> shown = texts(root);
        assertTrue(shown.indexOf("半导体周报") < shown.indexOf("新能源车研报：渗透率再创新高"));
        assertFalse(shown.contains("白酒消费跟踪"));
    }

    /**
     * The gold stream made longer than the screen (a pull reloads it): a finger's swipes up fold the header; slow drags
     * down (the finger resting before it lifts) bring the list to its top and then the header back whole, its offer
     * and rights on the screen, none of them pulling the page to reload it; a pull with the header whole reloads it.
     */
    private void headerComesBackBeforeAPull(View root) throws Exception {
        for (int i = 1; i <= 12; i++) {
            server.store().insert("vip_stream", JSON.parseObject("{\"vip_type\":\"gold\",\"tags\":[\"vip_tag\"],\"resource_type\":"
                    + "\"article\",\"resource\":{\"id\":\"49" + i + "\",\"title\":\"黄金周报第" + i + "期\",\"display_time\":"
                    + (1699000000 - i * 86400) + "}}"));
        }
        PtrFrameLayout pull = root.findViewById(R.id.pullRefresh);
        AppBarLayout bar = root.findViewById(R.id.appBarLayout);
        RecyclerView list = QuotesTests.find(root.findViewById(R.id.fragment_container), RecyclerView.class);
        // on the list below the header, down to the screen's end
        Finger.swipe(pull, 0.5f, 0.46f, 0.5f, 1f, 300);
        until(() -> !pull.isRefreshing() && pull.getContentView().getTop() == 0 && list.canScrollVertically(1));
        for (int i = 0; i < 5 && bar.getTop() > -bar.getTotalScrollRange(); i++) {
            Finger.swipe(pull, 0.5f, 0.95f, 0.5f, 0.1f);
        }
        Finger.swipe(pull, 0.5f, 0.95f, 0.5f, 0.1f);
        assertTrue("the list not scrolled with the header folded (" + bar.getTop() + ")", list.canScrollVertically(-1));
        for (int i = 0; i < 10 && (bar.getTop() < 0 || list.canScrollVertically(-1)); i++) {
            Finger.swipe(pull, 0.5f, 0.2f, 0.5f, 0.6f, 300);
            assertFalse("a drag down reloaded the page, the header at " + bar.getTop(), pull.isRefreshing());
        }
        for (String word : new String[] {"立即开通", "早知道", "研报精选", "会员直播", "提前读", "大师访谈"}) {
            View shown = Shopper.shown(pull, word);
            Rect seen = new Rect();
            assertTrue(word + " not on the screen, the header at " + bar.getTop(),
                    shown.getGlobalVisibleRect(seen) && seen.height() == shown.getHeight());
        }
        Finger.swipe(pull, 0.5f, 0.46f, 0.5f, 1f, 300);
        assertTrue("the page not reloaded by a pull at the top", pull.isRefreshing());
        until(() -> !pull.isRefreshing() && pull.getContentView().getTop() == 0);
    }
}
