package com.qualeno.quotes.fragment;

import static com.qualeno.quotes.QuotesTests.await;
import static com.qualeno.quotes.QuotesTests.layout;
import static com.qualeno.quotes.QuotesTests.find;
import static com.qualeno.quotes.QuotesTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.alien.Finger;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StandInServer;
import com.qualeno.alien.StartedApp;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.data.Realm.RealmManager;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.quotes.MarketRouter;
import com.qualeno.quotes.QuotesTests;
import com.qualeno.quotes.QuotesMainFragment;
import com.qualeno.quotes.activity.QuotesHotPropertyGuideActivity;
import com.qualeno.quotes.activity.QuotesSearchActivity;
import com.qualeno.quotes.activity.market.QuotesMarketHSActivity;
import com.qualeno.quotes.activity.QuotesStockSortActivity;
import com.qualeno.stubserver.ApiServer;
import com.qualeno.stubserver.Store;
import com.zaltenia.marketlibrary.MarketContext;
import com.zaltenia.marketlibrary.rest.ws.WebSocketService;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class WatchlistAndSearchTest {
    @Rule
    public final StartedApp start = new StartedApp();

    // Both fields are taken in setUp from the server the rule started; the tests mutate store's
    // tables directly to shape what the app loads.
    private ApiServer server;
    private Store store;

    // The helper's fourth argument is fixed at 1.0, and last_px is then overwritten, so a first
    // quote shows the given price; for example, 380.20 is what the watchlist test waits for.
    private void stock(String code, String name, String market, double price) {
        JSONObject stock = QuotesTests.stock(code, name, market, 1.0);
        stock.put("last_px", price);
        store.insert("stocks", stock);
    }

    // Each portfolio entry pairs a security code with an id; setUp gives ids 3, 2 and 1 in list
    // order.
    private static JSONObject entry(String code, long id) {
        JSONObject entry = new JSONObject();
        entry.put("prod_code", code);
        entry.put("id", id);
        return entry;
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UtilsContextManager.getInstance().init(app);
        // as the app's start does: the local store of the watchlist
        RealmManager.initRealm(app);
        Realm realm = Realm.getDefaultInstance();
        // Clearing every local object means no watchlist rows from an earlier test reach this one.
        realm.executeTransaction(Realm::deleteAll);
        realm.close();
        // the stand-in the app started on (its address stays for the JVM: realtime sockets of earlier
        // screens reconnect to it), with only this test's securities
        server = start.server;
        store = server.store();
        // Only the four securities inserted below exist, so searches and hot lists can match
        // nothing else.
        store.all("stocks").clear();
        stock("600519.SS", "贵州茅台", "mdc", 1700.00);
        stock("00700.HKEX", "腾讯控股", "HK", 380.20);
        stock("AAPL.O", "苹果", "US", 190.10);
        stock("601318.SS", "中国平安", "mdc", 45.30);
        // A mutable list holds the portfolio because the tests expect the server to shrink it from
        // 3 to 2 entries and grow it to 4. Its order, 贵州茅台, 腾讯控股, 苹果, is the saved order the
        // watchlist must show.
        store.table("portfolio").put("token-7", new ArrayList<>(Arrays.asList(entry("600519.SS", 3), entry("00700.HKEX", 2), entry("AAPL.O", 1))));

        // signed in, with the token header the app's start gives the market library
        AccountManager.getInstance().init(app);
        AccountEntity user = new AccountEntity();
        user.uid = "7";
        user.token = "token-7";
        AccountManager.getInstance().saveAccount("", user);
        // Sets the same token as the saved account, so the market library's requests identify this
        // user's portfolio.
        MarketContext.addHeaderMap(Collections.singletonMap("X-Ivanka-Token", "token-7"));
        // the system creates the realtime service when the library binds it
        WebSocketService service = Robolectric.buildService(WebSocketService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebSocketService.class),
                service.onBind(new Intent()));
        MarketContext.getInstance().init(app);
    }

    @After
    public void tearDown() {
        QuotesTests.closeScreens();
    }

    // Keeps only the listed names, in on-screen order, so a test can compare row order. For
    // example, texts [A, x, B] with names (B, A) give [A, B].
    private static List<String> shown(View root, String... names) {
        List<String> order = new ArrayList<>();
        for (String text : texts(root)) {
            if (Arrays.asList(names).contains(text)) {
                order.add(text);
            }
        }
        return order;
    }

    /** The Quotes tab, whose first page is the watchlist. */
    private QuotesMainFragment openTab() throws Exception {
        return QuotesTests.openQuotesTab(start.app);
    }

    /** The screen a tap on the tab's icon opens. */
    private <A extends Activity> A tap(QuotesMainFragment tab, int icon, Class<A> type) {
        tab.requireView().findViewById(icon).performClick();
        Intent started = shadowOf(start.app).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return QuotesTests.open(type, started);
    }

    // The title repeats the type, so each page's tab label equals its type string.
    private static JSONObject channel(String type, String vcType, boolean selected) {
        JSONObject channel = new JSONObject();
        channel.put("type", type);
        channel.put("vc_type", vcType);
        channel.put("title", type);
        channel.put("is_selected", selected);
        return channel;
    }

    /**
     * A channel the server lists first but leaves unselected gets no page: the watchlist is still
     * the first page, and it offers its edit icon.
     */
    @Test
    public void watchlistOffersItsEditIconBehindAnUnselectedChannel() throws Exception {
        // The hk channel is listed first but unselected, so the watchlist ("custom") should become
        // the first page.
        JSONArray channels = new JSONArray();
        channels.add(channel("hk", "Hstock", false));
        channels.add(channel("custom", "stock", true));
        channels.add(channel("hs", "Astock", true));
        channels.add(channel("us", "Usstock", true));
        store.table("kvconfig").put("quoteschannels", channels);
        QuotesMainFragment tab = openTab();
        WatchlistFragment fragment = QuotesTests.page(tab, WatchlistFragment.class);
        await("the watchlist", () -> shown(fragment.getView(), "贵州茅台", "腾讯控股", "苹果").size() == 3);
        await("the edit icon", () -> tab.requireView().findViewById(com.qualeno.quotes.R.id.icon_edit).getVisibility() == View.VISIBLE);
        StandInServer.settle();
    }

    /**
     * The watchlist shows the user's stocks in their saved order, a price the realtime feed pushes
     * replaces the row's price, and a stock pinned to the top on the sort screen stays first on
     * the server and after a reload.
     */
    @Test
    public void showsPushedPricesAndKeepsTheNewOrder() throws Exception {
        // with no stocks yet: the panel to add some, whose hot assets come from the server
        Object saved = store.table("portfolio").remove("token-7");
        WatchlistFragment none = QuotesTests.page(openTab(), WatchlistFragment.class);
        await("the add panel", () -> none.requireView().findViewById(com.qualeno.quotes.R.id.add_layout).isShown());
        none.requireView().findViewById(com.qualeno.quotes.R.id.go_hot_layout).performClick();
        Intent started = shadowOf(start.app).getNextStartedActivity();
        assertEquals(QuotesHotPropertyGuideActivity.class.getName(), started.getComponent().getClassName());
        QuotesHotPropertyGuideActivity hot = QuotesTests.open(QuotesHotPropertyGuideActivity.class, started);
        await("the hot assets", () -> {
            layout(hot.getWindow().getDecorView());
            return texts(hot.getWindow().getDecorView()).containsAll(Arrays.asList("热门A股", "贵州茅台"));
        });
        // a cell is as tall as a row of the grid needs, not as the page
        View name = QuotesTests.withText(hot.getWindow().getDecorView(), "贵州茅台");
        // content is the height of the two stacked texts. The cell must be at least that tall and
        // less than three times it: for 20 px texts, content is 40, and the cell must be 40 to 119
        // px.
        int content = name.getHeight() + QuotesTests.withText(hot.getWindow().getDecorView(), "600519.SS").getHeight();
        View cell = name;
        // Climbs from the name's view to the ancestor whose parent is the RecyclerView, which is
        // the grid cell itself.
        while (!(cell.getParent() instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        assertTrue("a hot asset's cell is " + cell.getHeight() + " px tall", cell.getHeight() >= content && cell.getHeight() < 3 * content);
        StandInServer.settle();
        QuotesTests.closeScreens();
        // Restored before reopening, so the watchlist loads the three saved stocks.
        store.table("portfolio").put("token-7", saved);

        QuotesMainFragment tab = openTab();
        WatchlistFragment fragment = QuotesTests.page(tab, WatchlistFragment.class);
        await("the watchlist", () -> shown(fragment.getView(), "贵州茅台", "腾讯控股", "苹果").size() == 3);
        assertEquals(Arrays.asList("贵州茅台", "腾讯控股", "苹果"), shown(fragment.getView(), "贵州茅台", "腾讯控股", "苹果"));
        await("the first quotes", () -> texts(fragment.getView()).contains("380.20"));

        // Written under the same lock the reads take; the new price should reach the screen
        // through the realtime feed, not through a reload.
        synchronized (store) {
            store.find("stocks", "prod_code", "00700.HKEX").put("last_px", 402.60);
        }
        await("the pushed price", () -> texts(fragment.getView()).contains("402.60"));

        QuotesStockSortActivity sort = tap(tab, com.qualeno.quotes.R.id.icon_edit, QuotesStockSortActivity.class);
        RecyclerView rows = ((com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView)
                sort.findViewById(com.qualeno.quotes.R.id.recycleView)).getCustomRecycleView();
        // Three rows match the three saved stocks.
        await("the sort list", () -> rows.getAdapter().getItemCount() == 3);
        layout(sort.getWindow().getDecorView());
        assertTrue(texts(sort.getWindow().getDecorView()).containsAll(Arrays.asList("编辑自选", "完成", "全选", "删除")));
        // 腾讯控股 checked and deleted, once confirmed
        rows.getChildAt(1).findViewById(com.qualeno.quotes.R.id.rl_titles).performClick();
        View delete = sort.findViewById(com.qualeno.quotes.R.id.rl_delete_stock);
        // A non-zero size shows the delete control has been laid out and can be clicked.
        assertTrue(delete.getWidth() > 0 && delete.getHeight() > 0);
        delete.performClick();
        // The delete only proceeds once the confirmation dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both the server list and the adapter must reach 2, so the removal shows on both sides.
        await("the deleted stock", () -> store.table("portfolio").getJSONArray("token-7").size() == 2
                && rows.getAdapter().getItemCount() == 2);
        // 苹果 pinned to the top, then 完成
        layout(sort.getWindow().getDecorView());
        rows.getChildAt(1).findViewById(com.qualeno.quotes.R.id.icon_stick).performClick();
        TextView done = sort.findViewById(com.qualeno.baseui.R.id.base_titlebar_right2);
        assertEquals("完成", done.getText().toString());
        done.performClick();
        await("the saved order", () -> {
            JSONArray list;
            synchronized (store) { // the stand-in's handlers change the list under this lock
                // The stored value may be a plain List; converting it gives a JSONArray that can
                // be read outside the lock.
                list = (JSONArray) com.alibaba.fastjson.JSON.toJSON(store.table("portfolio").get("token-7"));
            }
            // The saved list must keep two entries, with the pinned AAPL.O now first.
            return list.size() == 2 && list.getJSONObject(0).getString("prod_code").equals("AAPL.O");
        });

        QuotesTests.closeScreens();
        WatchlistFragment reopened = QuotesTests.page(openTab(), WatchlistFragment.class);
        await("the reloaded watchlist", () -> shown(reopened.getView(), "贵州茅台", "苹果").size() == 2);
        // The reload must show 苹果 before 贵州茅台, with the deleted 腾讯控股 gone.
        assertEquals(Arrays.asList("苹果", "贵州茅台"), shown(reopened.getView(), "贵州茅台", "腾讯控股", "苹果"));
    }

    /**
     * A search shows the matching securities; a finger on one's "＋ 自选" adds it to the user's
     * watchlist on the server and opens nothing, tapping the row opens its quote screen and records
     * it in the history, and a keyword that matches nothing says so.
     */
    @Test
    public void searchAddsToTheWatchlistAndOpensTheQuote() throws Exception {
        // The only search counts set are 90 and 40, so the most-searched list is expected to be
        // exactly these two, ranked 1 and 2 in that order.
        store.find("stocks", "prod_code", "601318.SS").put("search_count", 90);
        store.find("stocks", "prod_code", "AAPL.O").put("search_count", 40);
        QuotesSearchActivity search = tap(openTab(), com.qualeno.quotes.R.id.icon_search, QuotesSearchActivity.class);
        await("the most searched", () -> {
            layout(search.getWindow().getDecorView());
            return texts(search.findViewById(com.qualeno.quotes.R.id.recyclerView_hot)).equals(Arrays.asList("1", "中国平安", "2", "苹果"));
        });
        EditText query = search.findViewById(com.qualeno.quotes.R.id.edt_query);
        View results = search.findViewById(com.qualeno.quotes.R.id.rl_date_view);
        // A keyword that matches no security's name or code.
        query.setText("nothing-like-this");
        await("the no-result text", () -> texts(results).contains("没有找到相关结果"));

        query.setText("平安");
        await("the result", () -> texts(results).contains("中国平安"));
        // Waits for row animations to end, so the row found and tapped below is in its final
        // place.
        await("the rows in place", () -> !find(results, RecyclerView.class).isAnimating());
        View row = row(results, "中国平安");
        // a finger on the row's ＋ 自选 adds the stock and opens nothing
        layout(search.getWindow().getDecorView());
        Finger.tap(row.findViewById(com.qualeno.quotes.R.id.rl_custom_change));
        // Adding from the row must not start any screen.
        assertNull(shadowOf(search).getNextStartedActivity());
        // Four entries means the three from setUp plus the added 601318.SS.
        await("the added stock", () -> {
            synchronized (store) {
                return store.table("portfolio").getJSONArray("token-7").stream()
                        .anyMatch(entry -> "601318.SS".equals(((JSONObject) entry).getString("prod_code")))
                        && store.table("portfolio").getJSONArray("token-7").size() == 4;
            }
        });
        await("the added state", () -> texts(row).contains("已自选"));

        // Tapping elsewhere on the row opens the quote screen, with the security's code passed
        // under MarketRouter.SYMBOL_KEY.
        Finger.tap(row);
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(QuotesMarketHSActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("601318.SS", opened.getStringExtra(MarketRouter.SYMBOL_KEY));
        // An empty query brings back the preview, whose history should now list the opened stock.
        query.setText("");
        await("the history", () -> texts(search.findViewById(com.qualeno.quotes.R.id.rl_preview_history_view)).contains("中国平安"));
    }

    /** The list row that shows text. */
    private static View row(View root, String text) {
        // Searches the first RecyclerView under root and returns the first attached child whose
        // texts include text; if none does, it fails the test with an AssertionError.
        RecyclerView list = find(root, RecyclerView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
