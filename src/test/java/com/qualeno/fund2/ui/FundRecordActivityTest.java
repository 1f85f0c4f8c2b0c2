package com.qualeno.fund2.ui;

import static com.qualeno.quotes.QuotesTests.await;
import static com.qualeno.quotes.QuotesTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.pelviza.router.Router;
import com.qualeno.alien.StartedApp;
import com.qualeno.fund2.R;
import com.qualeno.quotes.QuotesTests;
import com.qualeno.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FundRecordActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    @Before
    public void seed() {
        Store store = start.server.store();
        store.insert("funds", JSON.parseObject("{code:'161725',name:'白酒指数A',investment_type_name:'指数型',"
                + "founded_size:'3.2亿',establishment_date:'2015-05-27',trustee_name:'中国银行',fund_type:'股票型',"
                + "company:{name:'某某基金管理有限公司',code:1001,introduction:'成立于2003年的公募基金公司'}}"));
        store.insert("fund_share_changes", JSON.parseObject("{fund:'161725',end_date:1688140800,"
                + "applying_shares:'250000000',redeem_shares:'100000000',end_shares:'3000000000'}"));
        store.insert("fund_positions", JSON.parseObject("{fund:'161725',report:'2023年二季报',stock_proportion:'95',bond_proportion:'0',deposit_proportion:'4.5',other_proportion:'0.5',"
                + "stocks:[{name:'贵州茅台',code:'600519.SS',proportion:15.2}],bonds:[]}"));
        store.insert("fund_bulletins", JSON.parseObject("{fund:'161725',id:'9001',title:'2023年第二季度报告',"
                + "bulletin_type:'1',bulletin_date_str:'2023-07-20'}"));
        store.insert("fund_bulletins", JSON.parseObject("{fund:'999999',id:'9002',title:'别的基金的公告',"
                + "bulletin_type:'1',bulletin_date_str:'2023-07-21'}"));
    }

    @After
    public void closeScreens() {
        QuotesTests.closeScreens();
    }

    /**
     * A fund's file, opened by its route, shows the overview of the server's fund with its
     * company and share changes; the holdings and bulletins tabs show that fund's rows only.
     */
    @Test
    public void aFundsFileShowsItsOverviewHoldingsAndBulletins() throws Exception {
        Router.sharedRouter().open("wscn://qualeno.com/fund/file/161725", start.app);
        Intent started = shadowOf(start.app).getNextStartedActivity();
        assertEquals(FundRecordActivity.class.getName(), started.getComponent().getClassName());
        FundRecordActivity activity = QuotesTests.open(FundRecordActivity.class, started);
        View root = activity.getWindow().getDecorView();

        await("the overview", () -> {
            QuotesTests.layout(root);
            return texts(root).toString().contains("成立于2003年的公募基金公司");
        });
        // The share change of 2023-06-30 in units of 1e8 shares: applied, redeemed, held at the end.
        assertTrue(texts(root).toString(), texts(root).toString().contains("白酒指数A")
                && texts(root).containsAll(Arrays.asList("2023-06-30", "2.50", "1.00", "30.00")));

        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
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
            return texts(root).contains("2023年第二季度报告");
        });
        assertFalse(texts(root).contains("别的基金的公告"));
    }
}
