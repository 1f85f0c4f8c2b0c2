package me.wangyuwei.thoth.ui.activity;

import static com.qualeno.quotes.QuotesTests.await;
import static com.qualeno.quotes.QuotesTests.layout;
import static com.qualeno.quotes.QuotesTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.qualeno.account.main.LoginPasswordActivity;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StartedApp;
import com.qualeno.alien.Root.MainActivity;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.quotes.QuotesTests;
import com.qualeno.quotes.activity.market.QuotesMarketHSActivity;
import com.qualeno.stubserver.Store;
import com.qualeno.theme.ThemeTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import me.wangyuwei.thoth.common.WebUrl;
import me.wangyuwei.thoth.ui.home.HomeActivity;
import me.wangyuwei.thoth.ui.web.ThothWebViewActivity;
import me.wangyuwei.thoth.utils.ThothUtil;
import me.wangyuwei.thoth.utils.UserPrefs;

/**
 * The A-share brokerage: the seeded user bound to a brokerage account signs in, and the trade button
 * of a stock's quote screen takes them to the account's trade page; the Me tab's 闪电开户 row takes
 * them to the account's home, with the funds, each under its label, the positions valued at the current
 * prices and the trade actions by their words. A user without an account goes to the page that opens
 * one or logs into one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class ThothBlankActivityTest {
    @Rule
    public final StartedApp start = new StartedApp();
    private Store store;

    @Before
    public void seed() {
        store = start.server.store();
        ThothUtil.clearToken();
    }

    @After
    public void closeScreens() {
        MainScreen.close();
        QuotesTests.closeScreens();
    }

    /** The screen the brokerage's blank screen goes on to, once it has its answer. */
    private static Intent next(ThothBlankActivity blank) throws InterruptedException {
        await("the next screen", () -> shadowOf(blank).peekNextStartedActivity() != null);
        return shadowOf(blank).getNextStartedActivity();
    }

    /** Opens the brokerage's entry URL, as the app maps it, and returns the screen it goes on to. */
    private Intent openBrokerage() throws InterruptedException {
        UrlRouter.open("wscn://astock.qualeno.com", start.app);
        return next(QuotesTests.open(ThothBlankActivity.class, shadowOf(start.app).getNextStartedActivity()));
    }

    @Test
    public void anUnboundUserIsOfferedToOpenOrLogIntoAnAccount() throws Exception {
        ThothUtil.setLoginInfo(start.app, "token-9", "eva-9", "9");
        Intent next = openBrokerage();
        assertEquals(ThothWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(WebUrl.URL_PRE_LOGIN.getUrl(), next.getStringExtra(ThothWebViewActivity.EXTRA_URL));
        assertEquals("", UserPrefs.getInstance().getAccessToken());
    }

    @Test
    public void theAccountPageFollowsTheBrokeragesLinksButNotLinksToOtherSites() throws Exception {
        ThothUtil.setLoginInfo(start.app, "token-9", "eva-9", "9");
        ThothWebViewActivity page = QuotesTests.open(ThothWebViewActivity.class, openBrokerage());
        WebView web = page.findViewById(me.wangyuwei.thoth.R.id.thoth_web_view);
        assertEquals(WebUrl.URL_PRE_LOGIN.getUrl(), shadowOf(web).getLastLoadedUrl());
        // the page's links: another of the brokerage's pages opens here; another site's does not, as a page here can call the bridge
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, WebUrl.URL_BANK_TRANSFER.getUrl()));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.example.com/"));
    }

    @Test
    public void aBoundUserTradesFromTheQuoteScreenAndSeesTheAccountsFundsAndPositions() throws Exception {
        // the seeded user signs in with the password, as on the sign-in screen
        LoginPasswordActivity login = QuotesTests.open(LoginPasswordActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(com.qualeno.account.R.id.userNameEdit)).setText("13900006601");
        ((EditText) login.findViewById(com.qualeno.account.R.id.passwordEdit)).setText("trade6601");
        login.findViewById(com.qualeno.account.R.id.loginTv).performClick();
        await("the sign-in", () -> AccountManager.getInstance().isLogin());

        // the stock's quote screen from the Quotes tab's search, then its trade button
        QuotesMarketHSActivity quote = QuotesTests.open(QuotesMarketHSActivity.class, QuotesTests.searchAndTap(start.app, "茅台", "贵州茅台"));
        View trade = quote.findViewById(com.qualeno.news.R.id.buyBtn);
        assertEquals(View.VISIBLE, trade.getVisibility());
        trade.performClick();
        Intent blank = shadowOf(quote).getNextStartedActivity();
        assertEquals(ThothBlankActivity.class.getName(), blank.getComponent().getClassName());
        Intent page = next(QuotesTests.open(ThothBlankActivity.class, blank));
        // the account's trade page, to buy the stock, with the tokens the brokerage gave its account
        assertEquals(ThothWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(String.format(WebUrl.URL_TRADE_OPERATION.getUrl(), WebUrl.TRADE_BUY, "600519.SS"),
                page.getStringExtra(ThothWebViewActivity.EXTRA_URL));
        assertEquals(store.find("thoth_accounts", "api_key", "eva-6601").getString("read_token"),
                UserPrefs.getInstance().getAccessToken());

        // back on the main screen, the Me tab's 闪电开户 row (a-stock-open) leads the bound user to the account's home
        ThemeTestSupport.fromMeMenu((MainActivity) ActivityStack.getInstance().findMainActivity(), "闪电开户", ThothBlankActivity.class);
        HomeActivity homeActivity = ThemeTestSupport.started(HomeActivity.class);
        View root = homeActivity.getWindow().getDecorView();
        await("the positions", () -> {
            layout(root);
            return texts(root).contains("贵州茅台");
        });
        List<String> shown = texts(root);
        // 100 shares at 1688.00: a market value of 168800 on top of 5000 available
        assertTrue(shown.toString(), shown.contains("3100006601") && shown.contains("5000.00")
                && shown.stream().anyMatch(t -> t.contains("173800")) && shown.stream().anyMatch(t -> t.contains("168800")));
        // each figure under its label, the position's too, and the trade actions by their words: 下单 opens the trade page
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("总资产", "今日收益", "总市值", "浮动盈亏", "可用", "可取",
                "市值", "现价", "盈亏比例", "下单", "撤单", "查询", "转账", "更多")));
        Finger.tap(QuotesTests.withText(root, "下单"));
        Intent tradePage = shadowOf(homeActivity).getNextStartedActivity();
        assertEquals(WebUrl.URL_TRADE.getUrl(), tradePage.getStringExtra(ThothWebViewActivity.EXTRA_URL));
    }
}
