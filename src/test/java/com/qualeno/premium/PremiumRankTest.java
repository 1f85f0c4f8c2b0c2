package com.qualeno.premium;

import static com.qualeno.member.Screen.started;
import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StandInServer;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.order.Shopper;
import com.qualeno.premium.main.activity.PremiumMasterActivity;
import com.qualeno.premium.main.activity.PremiumNewRankListActivity;
import com.qualeno.premium.main.activity.PremiumRankListActivity;
import com.qualeno.premium.main.activity.PremiumTabActivity;
import com.qualeno.premium.main.activity.TopicDetailActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class PremiumRankTest {

    @Rule
    public final MallServer mall = new MallServer();

    @Test
    public void theMallsRanksListTheBestsellersTheNewestTopicsAndTheMasters() throws Exception {
        mall.signIn("u7");
        PremiumTabActivity home = mall.mall();

        // The bestsellers of all time, the top three numbered on their badge.
        View ranks = mall.<PremiumRankListActivity>tap(home, "畅销榜").getWindow().getDecorView();
        waitFor(() -> texts(ranks).containsAll(List.of("01", "02", "03", "04.")));
        List<String> shown = texts(ranks);
        assertTrue(shown.toString(), shown.indexOf("A股策略内参") < shown.indexOf("全球宏观周报"));
        // the badge is as wide as its number, beside the row's texts
        View first = Shopper.shown(ranks, "01");
        assertTrue(first.getWidth() > 0 && first.getWidth() * 4 < ranks.getWidth());
        // The first's row opens its page, which shows its product's price and spec; its 加入购物车 adds it to the cart.
        // (the weekly page stands beside the window with its own row of that name: the finger takes the one in view)
        Finger.tap(MainScreen.await(() -> Shopper.shown(ranks, "A股策略内参", row -> row.getGlobalVisibleRect(new Rect()))));
        TopicDetailActivity topic = MainScreen.open(MainScreen.await(() -> started(mall.app, TopicDetailActivity.class)));
        View page = topic.getWindow().getDecorView();
        waitFor(() -> texts(page).containsAll(List.of("规格   年度订阅", "加入购物车")));
        assertEquals("299", ((TextView) topic.findViewById(R.id.priceRange)).getText().toString());
        Finger.tap(topic.findViewById(R.id.add_to_cart));
        waitFor(() -> topic.getSupportFragmentManager().findFragmentByTag("bottomDialog") != null);
        View sheet = ((DialogFragment) topic.getSupportFragmentManager().findFragmentByTag("bottomDialog")).getDialog().getWindow().getDecorView();
        waitFor(() -> Shopper.shown(sheet, "确定") != null && Shopper.shown(sheet, "确定").getWidth() > 0);
        Finger.tap(Shopper.shown(sheet, "确定"));
        waitFor(() -> mall.server.store().all("cart_items").size() == 1);
        assertEquals("201", mall.server.store().all("cart_items").get(0).getString("commodity_id"));
        assertEquals("u7", mall.server.store().all("cart_items").get(0).getString("user_id"));
        StandInServer.settle();
        topic.onBackPressed();

        // Newest first: the masters' course, then the rate course.
        View newest = mall.<PremiumNewRankListActivity>tap(home, "新品上架").getWindow().getDecorView();
        waitFor(() -> texts(newest).containsAll(List.of("价值投资大师课", "利率与汇率十二讲", "最新上架")));
        shown = texts(newest);
        assertTrue(shown.toString(), shown.indexOf("价值投资大师课") < shown.indexOf("利率与汇率十二讲"));
        // a year's subscription is priced per year
        waitFor(() -> texts(newest).contains("¥199.00/年"));

        // The masters' courses: its count of contents and when the newest came.
        View masters = mall.<PremiumMasterActivity>tap(home, "投资大师").getWindow().getDecorView();
        waitFor(() -> texts(masters).contains("价值投资大师课"));
        assertEquals(-1, texts(masters).indexOf("全球宏观周报"));
        assertTrue(texts(masters).contains("共2篇  " + TimeFormatter.formatTime(1765500000L, "yyyy-MM-dd HH:mm") + "更新"));
    }
}
