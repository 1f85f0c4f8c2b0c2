package com.qualeno.fund2.ui;

import static com.qualeno.quotes.QuotesTests.await;
import static com.qualeno.quotes.QuotesTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StartedApp;
import com.qualeno.quotes.QuotesTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A fund's detail, opened from the Quotes tab's search: the fund of the server with its return, and further down
 * its in-house score, its return against the CSI 300 over the last month, its largest holdings of the latest report and
 * whether it can be bought.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class FundDetailNewActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    @After
    public void closeScreens() {
        QuotesTests.closeScreens();
    }

    /** The fund as the quote search finds it. */
    @Before
    public void searchable() {
        start.server.store().insert("stocks", JSON.parseObject("{prod_code:'161725.OF',prod_name:'白酒指数A',"
                + "market_type:'OTC',securities_type:'otc_fund',last_px:1.2345,px_change_rate:0.56,price_precision:4}"));
    }

    @Test
    public void aFundsDetailShowsItsReturnAndLargestHoldings() throws Exception {
        start.server.store().insert("funds", JSON.parseObject("{code:'161725',name:'白酒指数A',is_monetary_fund:false,"
                + "overall_score:4.5,net_value:1.2345,daily:0.56,one_year:12.34,date:1688140800,"
                + "purchase:{status:'开放申购',min_apply:'10元',apply_ratio:'0.15%'},"
                + "eval:{capacity_score_state:'normal',capacity_score:{performance_score:80,tenure_score:60},"
                + "capacity_score_avg:{performance_score:50,tenure_score:50}}}"));
        start.server.store().insert("fund_positions", JSON.parseObject("{fund:'161725',report:'2023年二季报',"
                + "stock_proportion:95,bond_proportion:0,deposit_proportion:4.5,other_proportion:0.5,"
                + "stocks:[{name:'贵州茅台',code:'600519',proportion:15.2}],bonds:[]}"));
        // the fund's days +10% twice, the index's +1% once, within the last month; two months
        // before, the fund's +5%
        for (int i = 0; i < 2; i++) {
            start.server.store().insert("fund_nav", JSON.parseObject("{fund:'161725',date:" + (1688140800L - (60 - i) * 86400L)
                    + ",rate:5,price:1}"));
        }
        double[][] days = {{0, 0}, {10, 1}, {10, 0}};
        for (int i = 0; i < days.length; i++) {
            long date = 1688140800L + i * 86400L;
            start.server.store().insert("fund_nav", JSON.parseObject("{fund:'161725',date:" + date + ",rate:" + days[i][0] + ",price:1}"));
            start.server.store().insert("fund_nav", JSON.parseObject("{fund:'000300.SS',date:" + date + ",rate:" + days[i][1] + ",price:1}"));
        }
        Intent started = QuotesTests.searchAndTap(start.app, "白酒", "白酒指数A");
        assertEquals(FundDetailNewActivity.class.getName(), started.getComponent().getClassName());
        FundDetailNewActivity activity = QuotesTests.open(FundDetailNewActivity.class, started);
        View root = activity.getWindow().getDecorView();

        await("the fund's header", () -> {
            QuotesTests.layout(root);
            return texts(root).contains("白酒指数A");
        });
        assertTrue(texts(root).toString(), texts(root).toString().contains("+12.34%"));

        // each section loads as the list comes to it
        RecyclerView list = activity.recyclerView;
        await("the rating, the returns chart, the largest holdings, the file card and the purchase info", () -> {
            List<String> seen = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                QuotesTests.layout(root);
                seen.addAll(texts(root));
            }
            return seen.containsAll(Arrays.asList("贵州茅台", "本基金 +21.00%", "沪深300 +1.00%",
                    "开放申购", "4.50", "基金经理", "进攻能力", "同类平均"));
        });

        // the returns over three months, by their tab
        View threeMonths = null;
        for (int i = 0; threeMonths == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            QuotesTests.layout(root);
            threeMonths = QuotesTests.withText(root, "近三月");
        }
        threeMonths.performClick();
        await("the three months' returns", () -> {
            QuotesTests.layout(root);
            return texts(root).contains("本基金 +27.05%");
        });
    }

    /** The returns over past spans show five spans; "more" opens them all. */
    @Test
    public void moreOfTheHistoryOpensEverySpan() throws Exception {
        start.server.store().insert("funds", JSON.parseObject("{code:'161725',name:'白酒指数A',one_year:12.34}"));
        String[] spans = {"近1周", "近1月", "近3月", "近6月", "今年来", "近1年"};
        for (int i = 0; i < spans.length; i++) {
            start.server.store().insert("fund_history", JSON.parseObject("{fund:'161725',index_cycle:'" + spans[i]
                    + "',rate:'" + (i + 1.5) + "',rank:'" + (i + 3) + "/120'}"));
        }
        FundDetailNewActivity activity = QuotesTests.open(FundDetailNewActivity.class,
                QuotesTests.searchAndTap(start.app, "白酒", "白酒指数A"));
        View root = activity.getWindow().getDecorView();
        RecyclerView list = activity.recyclerView;
        await("the history", () -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                QuotesTests.layout(root);
            }
            return texts(root).contains("查看更多");
        });
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("近1周", "+1.50%", "3/120", "今年来")));
        assertFalse(shown.contains("近1年"));

        View more = QuotesTests.withText(root, "查看更多");
        while (!more.hasOnClickListeners()) {
            more = (View) more.getParent();
        }
        more.performClick();
        Intent started = shadowOf(start.app).getNextStartedActivity();
        assertEquals(HistoryResultActivity.class.getName(), started.getComponent().getClassName());
        View all = QuotesTests.open(HistoryResultActivity.class, started).getWindow().getDecorView();
        await("every span", () -> {
            QuotesTests.layout(all);
            return texts(all).containsAll(Arrays.asList("近1周", "近1年", "+6.50%", "8/120"));
        });
    }
}
