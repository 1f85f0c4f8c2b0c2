package com.qualeno.fund2.ui;

import static com.qualeno.quotes.QuotesTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvilin.library.TabLayout;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StartedApp;
import com.qualeno.fund2.R;
import com.qualeno.fund2.adapter.FundMySelectAdapter;
import com.qualeno.fund2.fragment.FundRankFragment;
import com.qualeno.fund2.holder.AdapterDataDelegate;
import com.qualeno.fund2.model.FundRankItemEntity;
import com.qualeno.newsmain.Main.NewsMainFragmentTest;
import com.qualeno.order.Shopper;
import com.qualeno.quotes.QuotesTests;
import com.qualeno.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class FundRankActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    @Before
    public void seed() {
        Store store = start.server.store();
        fund(store, "110011", "科技先锋股票", "stock", "technology", 4, 30, 91.5, 5.2);
        fund(store, "110022", "消费精选股票", "stock", "consumer", 1.5, 5, 80.1, 3.1);
        fund(store, "220033", "稳健配置混合", "mixed", "financial", 6, 60, 85.0, 1.2);
    }

    private static void fund(Store store, String code, String name, String type, String style,
                             double managerYears, double size, double score, double oneMonth) {
        store.insert("funds", JSON.parseObject("{code:'" + code + "',name:'" + name + "',fund_type:'" + type
                + "',market_style:'" + style + "',manager_years:" + managerYears + ",size:" + size
                + ",performance:{overall_score:" + score + ",net_value:1.2345,daily:0.5,one_month:" + oneMonth
                + ",three_month:2,one_year:10,three_year:20,since_founded:30,return_one_year:10}}"));
    }

    @After
    public void closeScreens() {
        MainScreen.close();
        QuotesTests.closeScreens();
    }

    /**
     * The ranking as a user reaches it: the main screen's News tab, its A-share channel (the user's
     * channel), that channel's 基金排行 entry tapped.
     */
    private FundRankActivity openRanking() throws Exception {
        start.server.store().find("channels", "key", "astock").put("is_selected", true);
        NewsMainFragmentTest.tapChannelEntry("A股", "基金排行");
        return NewsMainFragmentTest.openedScreen(FundRankActivity.class);
    }

    /**
     * The fund ranking's tabs each show their word whole; the stock tab lists the server's stock
     * funds only; the filter panel's technology style narrows it to the technology fund.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theStockRankingListsStockFundsAndTheFilterNarrowsIt() throws Exception {
        FundRankActivity activity = openRanking();
        View root = activity.getWindow().getDecorView();
        QuotesTests.layout(root);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView word = (TextView) QuotesTests.withText(tabs, tabs.getTabAt(i).getText().toString());
            float width = word.getPaint().measureText(word.getText().toString());
            assertTrue(word.getText() + " (" + width + " px) fits its " + word.getWidth() + "-px view",
                    width <= word.getWidth() - word.getTotalPaddingLeft() - word.getTotalPaddingRight());
        }
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        View stockPage = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(2).getView();
        MainScreen.until(() -> {
            QuotesTests.layout(root);
            return texts(stockPage).toString().contains("消费精选股票");
        });
        assertTrue(texts(stockPage).toString().contains("科技先锋股票"));
        assertFalse(texts(stockPage).toString().contains("稳健配置混合"));

        // The filter button opens the panel: the technology style, then done.
        root.findViewById(R.id.base_titlebar_right1).performClick();
        QuotesTests.layout(root);
        View filter = activity.findViewById(R.id.fund_filter);
        // 全部, already chosen, tapped again stays chosen
        click(filter, "全部");
        QuotesTests.layout(root);
        assertEquals(activity.getColor(R.color.day_mode_text_color_1482f0),
                ((TextView) QuotesTests.withText(filter, "全部")).getCurrentTextColor());
        click(filter, "科技");
        activity.findViewById(R.id.finish).performClick();
        // The refresh pulls the list down and back, frame by frame.
        pump("the filtered ranking", () -> {
            QuotesTests.layout(root);
            return !texts(stockPage).toString().contains("消费精选股票");
        });
        assertTrue(texts(stockPage).toString().contains("科技先锋股票"));
    }

    /**
     * My favourite funds: the ranking's first tab lists them, its edit link opens the edit screen,
     * where a selected fund is deleted and another is stuck to the top and kept; the server holds
     * what is left in the new order.
     */
    @Test
    public void myFavouritesAreEditedDeletedAndReordered() throws Exception {
        Store store = start.server.store();
        Shopper.signIn(start.server, "u41", 0);
        String[] codes = {"110011", "110022", "220033"};
        for (int i = 0; i < codes.length; i++) {
            store.insert("fund_favorites", JSON.parseObject("{uid:'u41',code:'" + codes[i] + "',index_value:" + (3000 - i * 1000) + "}"));
        }
        FundRankActivity ranking = openRanking();
        FundRankFragment tab = (FundRankFragment) ((FragmentStatePagerAdapter) ((ViewPager) ranking.findViewById(R.id.viewPager)).getAdapter()).getItem(0);
        View mine = tab.getView();
        MainScreen.until(() -> {
            QuotesTests.layout(ranking.getWindow().getDecorView());
            return texts(mine).toString().contains("稳健配置混合");
        });
        TextView edit = tab.getHeaderView().findViewById(R.id.left_title);
        Spanned link = (Spanned) edit.getText();
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(edit);
        Intent started = shadowOf(start.app).getNextStartedActivity();
        assertEquals(EditMySelectActivity.class.getName(), started.getComponent().getClassName());
        EditMySelectActivity editor = MainScreen.open(started);
        View root = editor.getWindow().getDecorView();
        MainScreen.until(() -> {
            QuotesTests.layout(root);
            return texts(root).contains("消费精选股票");
        });

        click(root, "消费精选股票");
        editor.findViewById(R.id.rl_delete_stock).performClick();
        MainScreen.until(() -> {
            QuotesTests.layout(root);
            return !texts(root).contains("消费精选股票") && store.find("fund_favorites", "code", "110022") == null;
        });

        // the last row's pin, then done: the pinned fund is first on the server
        View last = ((RecyclerView) QuotesTests.find(root, RecyclerView.class)).getChildAt(1);
        last.findViewById(R.id.icon_stick).performClick();
        editor.findViewById(R.id.base_titlebar_right2).performClick();
        MainScreen.until(editor::isFinishing);
        List<JSONObject> kept = store.where("fund_favorites", f -> "u41".equals(f.getString("uid")));
        kept.sort(Comparator.comparing((JSONObject f) -> f.getLongValue("index_value")).reversed());
        assertEquals(Arrays.asList("220033", "110011"), kept.stream().map(f -> f.getString("code")).collect(Collectors.toList()));
    }

    /** A diff asked for before the first list leaves later diffs working: a removed fund leaves the copy. */
    @Test
    public void aDiffBeforeTheFirstListDoesNotStallLaterDiffs() {
        AdapterDataDelegate delegate = new AdapterDataDelegate(new FundMySelectAdapter());
        delegate.notifyDiff();
        FundRankItemEntity first = new FundRankItemEntity();
        first.code = "110011";
        FundRankItemEntity second = new FundRankItemEntity();
        second.code = "110022";
        delegate.updateEntities(new ArrayList<>(Arrays.asList(first, second)));
        delegate.removeEntity(first);
        assertEquals(1, delegate.getData().size());
    }

    /**
     * Waits for done as await does, but moves the clock on by frames, so that the pull-down
     * animation of a refresh, which posts itself for the same instant until its time is up, ends.
     */
    private static void pump(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (!done.getAsBoolean()) {
            assertTrue("no " + what + " in time", System.currentTimeMillis() < end);
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            for (int i = 0; i < 500 && !main.isIdle(); i++) {
                main.runOneTask();
            }
            Thread.sleep(5);
        }
    }

    /** Clicks the row of the filter list whose text is label. */
    private static void click(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            row.performClick();
            return;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                click(((android.view.ViewGroup) view).getChildAt(i), label);
            }
        }
    }
}
