package me.wangyuwei.thoth.ui.activity;

import static com.qualeno.quotes.QuotesTests.await;
import static com.qualeno.quotes.QuotesTests.layout;
import static com.qualeno.quotes.QuotesTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.StartedApp;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.quotes.QuotesTests;
import com.qualeno.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import me.wangyuwei.thoth.common.WebUrl;
import me.wangyuwei.thoth.ui.home.HomeActivity;
import me.wangyuwei.thoth.ui.web.ThothWebViewActivity;
import me.wangyuwei.thoth.utils.ThothUtil;
import me.wangyuwei.thoth.utils.UserPrefs;

/**
 * The A-share brokerage: its entry URL takes a signed-in user bound to an account to the account's
 * home, with the funds and the positions valued at the current prices; a user without an account
 * goes to the page that opens one or logs into one.
 */
@RunWith(RobolectricTestRunner.class)
public class ThothBlankActivityTest {
    @Rule
    public final StartedApp start = new StartedApp();
    private Store store;

    @Before
    public void seed() {
        store = start.server.store();
        store.all("stocks").clear();
        store.insert("stocks", QuotesTests.stock("600519.SS", "贵州茅台", "mdc", 20));
        JSONObject position = new JSONObject();
        position.put("secu_code", "600519.SS");
        position.put("secu_name", "贵州茅台");
        position.put("market", "SH");
        position.put("mkt_qty", "100");
        position.put("share_avl", "100");
        position.put("cost_price", "100");
        JSONObject funds = new JSONObject();
        funds.put("available", "5000.00");
        funds.put("draw_avl_cash", "4000.00");
        JSONObject account = new JSONObject();
        account.put("api_key", "eva-7");
        account.put("account", "3100001234");
        account.put("phone_num", "13800000000");
        account.put("funds", funds);
        account.put("positions", new JSONArray(Collections.singletonList(position)));
        store.insert("thoth_accounts", account);
        // the signed-in user, as the app's start hands it to the brokerage module
        ThothUtil.clearToken();
        ThothUtil.setLoginInfo(start.app, "token-7", "eva-7", "7");
    }

    @After
    public void closeScreens() {
        QuotesTests.closeScreens();
    }

    /** Opens the brokerage's entry URL, as the app maps it, and returns the screen it goes on to. */
    private Intent openBrokerage() throws InterruptedException {
        UrlRouter.open("wscn://astock.qualeno.com", start.app);
        Intent blank = shadowOf(start.app).getNextStartedActivity();
        ThothBlankActivity blankActivity = QuotesTests.open(ThothBlankActivity.class, blank);
        await("the next screen", () -> shadowOf(blankActivity).peekNextStartedActivity() != null);
        return shadowOf(blankActivity).getNextStartedActivity();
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
    public void aBoundUserSeesTheAccountsFundsAndPositions() throws Exception {
        Intent home = openBrokerage();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(store.find("thoth_accounts", "api_key", "eva-7").getString("read_token"),
                UserPrefs.getInstance().getAccessToken());

        HomeActivity homeActivity = QuotesTests.open(HomeActivity.class, home);
        View root = homeActivity.getWindow().getDecorView();
        await("the positions", () -> {
            layout(root);
            return texts(root).contains("贵州茅台");
        });
        List<String> shown = texts(root);
        // 100 shares at 120.00: a market value of 12000 on top of 5000 available
        assertTrue(shown.toString(), shown.contains("3100001234") && shown.contains("5000.00")
                && shown.stream().anyMatch(t -> t.contains("17000")) && shown.stream().anyMatch(t -> t.contains("12000")));
    }
}
