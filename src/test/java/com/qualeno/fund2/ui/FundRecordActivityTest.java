package com.qualeno.fund2.ui;

import static com.qualeno.quotes.QuotesTests.await;
import static com.qualeno.quotes.QuotesTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.qualeno.alien.Finger;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StartedApp;
import com.qualeno.fund2.R;
import com.qualeno.newsdetail.Main.StockNewsDetailActivity;
import com.qualeno.quotes.QuotesTests;
import com.qualeno.webview.BundledPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class FundRecordActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    @Before
    public void seed() {
        start.server.store().insert("fund_bulletins", JSON.parseObject("{fund:'999999',id:'9002',title:'别的基金的公告',"
                + "bulletin_type:'1',bulletin_date_str:'2023-07-21'}"));
    }

    @After
    public void closeScreens() {
        QuotesTests.closeScreens();
    }

    /**
     * A fund's file, opened from its detail's manager row (the detail found by the Quotes tab's
     * search), shows its manager, the overview of the fund (its type by name) with its company and
     * share changes; its tabs' titles show whole, and the holdings and bulletins tabs show that fund's
     * rows only; its title bar names it and its ← closes it.
     */
    @Test
    public void aFundsFileShowsItsOverviewHoldingsAndBulletins() throws Exception {
        FundDetailNewActivity detail = QuotesTests.open(FundDetailNewActivity.class,
                QuotesTests.searchAndTap(start.app, "均衡", "均衡成长混合A"));
        View page = detail.getWindow().getDecorView();
        RecyclerView list = detail.recyclerView;
        View[] managers = new View[1];
        await("the file card's managers", () -> {
            for (int i = 0; managers[0] == null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                QuotesTests.layout(page);
                managers[0] = QuotesTests.withText(page, "基金经理");
            }
            return managers[0] != null;
        });
        QuotesTests.tap(managers[0]);
        Intent started = shadowOf(start.app).getNextStartedActivity();
        assertEquals(FundRecordActivity.class.getName(), started.getComponent().getClassName());
        FundRecordActivity activity = QuotesTests.open(FundRecordActivity.class, started);
        View root = activity.getWindow().getDecorView();

        // the manager tab: the fund's manager and his past funds
        await("the manager", () -> {
            QuotesTests.layout(root);
            return texts(root).toString().contains("陈思远");
        });

        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(0);
        await("the overview", () -> {
            QuotesTests.layout(root);
            return texts(root).toString().contains("成立于2008年的公募基金公司");
        });
        // The share change of 2023-09-30 in units of 1e8 shares: applied, redeemed, held at the end.
        assertTrue(texts(root).toString(), texts(root).toString().contains("均衡成长混合A")
                && texts(root).containsAll(Arrays.asList("2023-09-30", "1.20", "0.80", "12.50")));
        // the fund's type by its name
        assertTrue(texts(root).toString(), texts(root).toString().contains("混合型") && !texts(root).toString().contains("mixed"));

        // the screen a moment later, drawn at the device's size (the tab bar's scroll to its selected tab
        // done): each tab's title shows whole, 基金经理 too; the 持仓 tab tapped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View tabs = activity.findViewById(R.id.tabLayout);
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        root.draw(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
        TextView manager = (TextView) QuotesTests.withText(tabs, "基金经理");
        assertTrue(manager.getWidth() + " px for 基金经理", manager.getWidth() >= manager.getPaint().measureText("基金经理"));
        Finger.tap(QuotesTests.withText(tabs, "持仓"));
        await("the holdings", () -> {
            QuotesTests.layout(root);
            return texts(root).toString().contains("贵州茅台");
        });
        // with the holding's price and change as the market host holds them
        await("the holding's quote", () -> {
            QuotesTests.layout(root);
            return texts(root).containsAll(Arrays.asList("1688", "+2.35%"));
        });

        pager.setCurrentItem(3);
        await("the bulletins", () -> {
            QuotesTests.layout(root);
            return texts(root).contains("均衡成长混合A 2023年第三季度报告");
        });
        assertFalse(texts(root).contains("别的基金的公告"));

        // the bulletin tapped opens on the stock detail page, whose page asks the app for it (loadData)
        // and gets its text
        QuotesTests.tap(QuotesTests.withText(root, "均衡成长混合A 2023年第三季度报告"));
        Intent opened = shadowOf(start.app).getNextStartedActivity();
        assertEquals(StockNewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        View bulletin = QuotesTests.open(StockNewsDetailActivity.class, opened).getWindow().getDecorView();
        WebView text = bulletin.findViewById(com.qualeno.newsdetail.R.id.wscnWebView);
        BundledPage.of(text, "dist/appNode.html").calls("NewsDetail", "loadData");
        await("the bulletin's text", () -> String.valueOf(shadowOf(text).getLastEvaluatedJavascript())
                .contains("本基金份额净值增长率为-2.15%"));

        // the file's title bar: its title, and the ← that closes the file
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        assertTrue(texts(root).toString(), texts(root).contains("基金档案"));
        Finger.tap(root.findViewById(com.qualeno.baseui.R.id.base_titlebar_back));
        assertTrue(activity.isFinishing());
    }
}
