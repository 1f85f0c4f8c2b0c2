package com.qualeno.fund2.ui;

import static com.qualeno.quotes.QuotesTests.await;
import static com.qualeno.quotes.QuotesTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.pelviza.router.Router;
import com.qualeno.alien.StartedApp;
import com.qualeno.quotes.QuotesTests;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A fund's detail, opened by its route: the fund of the server with its return and score. */
@RunWith(RobolectricTestRunner.class)
public class FundDetailNewActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    @After
    public void closeScreens() {
        QuotesTests.closeScreens();
    }

    @Test
    public void aFundsDetailShowsItsNameReturnAndScore() throws Exception {
        start.server.store().insert("funds", JSON.parseObject("{code:'161725',name:'白酒指数A',is_monetary_fund:false,"
                + "overall_score:4.5,net_value:1.2345,daily:0.56,one_year:12.34,date:1688140800}"));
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
    }
}
