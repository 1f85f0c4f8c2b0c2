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
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.Finger;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StartedApp;
import com.qualeno.fund2.widget.FundResultTrendView;
import com.qualeno.quotes.QuotesTests;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The seeded fund's detail, opened from the Quotes tab's search: its return, and further down its
 * in-house score, its return against the CSI 300 drawn over the last month and over three months (a
 * year of weekly net values; the chosen span's label reads on its highlight), its largest holdings of
 * the latest report and whether it can be bought; the returns over past spans show five of the six,
 * "more" opens them all.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class FundDetailNewActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    @After
    public void closeScreens() {
        QuotesTests.closeScreens();
    }

    /** The seeded fund's detail, as the quote search finds it, once its list shows this text. */
    private FundDetailNewActivity openDetail(String until) throws Exception {
        Intent started = QuotesTests.searchAndTap(start.app, "均衡", "均衡成长混合A");
        assertEquals(FundDetailNewActivity.class.getName(), started.getComponent().getClassName());
        FundDetailNewActivity activity = QuotesTests.open(FundDetailNewActivity.class, started);
        scrolledTo(activity, until);
        return activity;
    }

    /** The shown view with this text, the list scrolled to it. */
    private static View scrolledTo(FundDetailNewActivity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        RecyclerView list = activity.recyclerView;
        View[] found = new View[1];
        await(text, () -> {
            for (int i = 0; found[0] == null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                QuotesTests.layout(root);
                found[0] = QuotesTests.withText(root, text);
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void aFundsDetailShowsItsReturnAndLargestHoldings() throws Exception {
        FundDetailNewActivity activity = openDetail("本基金 +2.10%");
        View root = activity.getWindow().getDecorView();

        // each section loads as the list comes to it; the header's return over a year
        RecyclerView list = activity.recyclerView;
        await("the rating, the returns chart, the largest holdings, the file card and the purchase info", () -> {
            List<String> seen = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                QuotesTests.layout(root);
                seen.addAll(texts(root));
            }
            return seen.toString().contains("+8.31%") && seen.containsAll(Arrays.asList("贵州茅台", "本基金 +2.10%",
                    "沪深300 +0.90%", "开放申购", "4.20", "基金经理", "进攻能力", "同类平均"));
        });

        // the returns chart over the last month: its legend, scale and dates at a readable size, and
        // the fund's line drawn between them
        View legend = scrolledTo(activity, "本基金 +2.10%");
        View chart = legend;
        while (!(chart instanceof FundResultTrendView)) {
            chart = (View) chart.getParent();
        }
        String end = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(1698768000000L));
        View endDate = QuotesTests.withText(chart, end);
        View lines = ((ViewGroup) chart).getChildAt(0);
        assertTrue(legend.getHeight() > 0 && endDate.getHeight() > 0 && QuotesTests.withText(chart, "0.00%").getHeight() > 0);
        assertTrue("the lines are " + lines.getHeight() + " px tall", lines.getHeight() > legend.getHeight());
        Bitmap drawn = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(drawn));
        // the fund's line is red (#E62E2E), the index's orange, the scale's grey
        int red = 0;
        for (int x = lines.getLeft(); x < lines.getRight(); x++) {
            for (int y = lines.getTop(); y < lines.getBottom(); y++) {
                int pixel = drawn.getPixel(x, y);
                red += Color.red(pixel) > 180 && Color.green(pixel) < 120 && Color.blue(pixel) < 120 ? 1 : 0;
            }
        }
        assertTrue("the fund's line: " + red + " red px", red > lines.getWidth() / 2);

        // the returns over three months, by their tab, whose label reads on its highlight
        TextView threeMonths = (TextView) scrolledTo(activity, "近三月");
        Finger.tap(threeMonths);
        await("the three months' returns", () -> {
            QuotesTests.layout(root);
            return texts(root).containsAll(Arrays.asList("本基金 +4.60%", "沪深300 +0.69%"));
        });
        int highlight = ((GradientDrawable) threeMonths.getBackground()).getColor().getDefaultColor();
        assertTrue(ColorUtils.calculateContrast(threeMonths.getCurrentTextColor(), highlight) >= 4.5);
    }

    /** A fund rated without its own scores shows the average's radar, its axes reading "--". */
    @Test
    public void aFundWithoutItsOwnScoresShowsTheAverageRadar() throws Exception {
        start.server.store().find("funds", "code", "519001").getJSONObject("eval").remove("capacity_score");
        View root = openDetail("同类平均").getWindow().getDecorView();
        assertTrue(texts(root).toString(), texts(root).containsAll(Arrays.asList("进攻能力", "--")));
    }

    /** A money fund's income per ten thousand units is an amount, shown without a percent sign. */
    @Test
    public void aMoneyFundsIncomePerTenThousandUnitsShowsAsAnAmount() throws Exception {
        JSONObject fund = start.server.store().find("funds", "code", "519001");
        fund.put("is_monetary_fund", true);
        fund.put("weekly", 2.315);
        fund.put("daily", 0.6123);
        openDetail("万份收益\n+0.6123");
    }

    @Test
    public void moreOfTheHistoryOpensEverySpan() throws Exception {
        FundDetailNewActivity activity = openDetail("查看更多");
        View root = activity.getWindow().getDecorView();
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("近1周", "+0.59%", "96/830", "今年来")));
        assertFalse(shown.contains("近1年"));

        QuotesTests.tap(QuotesTests.withText(root, "查看更多"));
        Intent started = shadowOf(start.app).getNextStartedActivity();
        assertEquals(HistoryResultActivity.class.getName(), started.getComponent().getClassName());
        View all = QuotesTests.open(HistoryResultActivity.class, started).getWindow().getDecorView();
        await("every span", () -> {
            QuotesTests.layout(all);
            return texts(all).containsAll(Arrays.asList("近1周", "近6月", "近1年", "+8.31%", "210/790"));
        });
    }
}
