package com.qualeno.fund2.ui;

import static com.qualeno.quotes.QuotesTests.await;
import static com.qualeno.quotes.QuotesTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.pelviza.router.Router;
import com.qualeno.alien.StartedApp;
import com.qualeno.quotes.QuotesTests;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A fund's detail, opened by its route: the fund of the server with its return, and further down
 * its largest holdings of the latest report.
 */
@RunWith(RobolectricTestRunner.class)
public class FundDetailNewActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    @After
    public void closeScreens() {
        QuotesTests.closeScreens();
    }

    @Test
    public void aFundsDetailShowsItsReturnAndLargestHoldings() throws Exception {
        start.server.store().insert("funds", JSON.parseObject("{code:'161725',name:'白酒指数A',is_monetary_fund:false,"
                + "overall_score:4.5,net_value:1.2345,daily:0.56,one_year:12.34,date:1688140800}"));
        start.server.store().insert("fund_positions", JSON.parseObject("{fund:'161725',report:'2023年二季报',"
                + "stock_proportion:95,bond_proportion:0,deposit_proportion:4.5,other_proportion:0.5,"
                + "stocks:[{name:'贵州茅台',code:'600519',proportion:15.2}],bonds:[]}"));
        Router.sharedRouter().open("wscn://qualeno.com/fund/detail/161725", start.app);
        Intent started = shadowOf(start.app).getNextStartedActivity();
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
        await("the largest holdings", () -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                QuotesTests.layout(root);
            }
            return texts(root).contains("贵州茅台");
        });
    }
}
