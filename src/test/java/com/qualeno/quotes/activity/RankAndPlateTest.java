package com.qualeno.quotes.activity;

import static com.qualeno.quotes.QuotesTests.await;
import static com.qualeno.quotes.QuotesTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualeno.quotes.QuotesTests;
import com.qualeno.stubserver.ApiServer;
import com.qualeno.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The Shanghai/Shenzhen gainers list and a sector's member stocks, as the server ranks them.
 */
@RunWith(RobolectricTestRunner.class)
public class RankAndPlateTest {
    private static final String[] NAMES = {"贵州茅台", "中国平安", "招商银行", "宁德时代"};
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        Store store = new Store();
        store.insert("stocks", QuotesTests.stock("600519.SS", "贵州茅台", "mdc", 2.5));
        store.insert("stocks", QuotesTests.stock("601318.SS", "中国平安", "mdc", -1.2));
        store.insert("stocks", QuotesTests.stock("600036.SS", "招商银行", "mdc", 0.3));
        store.insert("stocks", QuotesTests.stock("300750.SZ", "宁德时代", "mdc", 6.8));
        JSONObject plate = new JSONObject();
        plate.put("plate_id", 1001);
        plate.put("plate_name", "大金融");
        plate.put("pcp", 0.008);
        plate.put("stocks", new JSONArray(Arrays.asList("601318.SS", "600036.SS", "600519.SS")));
        store.insert("plates", plate);
        server = QuotesTests.serve(store);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static List<String> shownNames(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.isShown() && Arrays.asList(NAMES).contains(((TextView) view).getText().toString())) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
    /** The gainers list shows the market's stocks by change, highest first. */
    @Test
    public void gainersListIsRankedByChange() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuotesHSRankActivity.class).putExtra("isAsc", true);
        QuotesHSRankActivity activity = Robolectric.buildActivity(QuotesHSRankActivity.class, intent).setup().get();
        await("the ranked list", () -> shownNames(activity).size() == 4);
        assertEquals(Arrays.asList("宁德时代", "贵州茅台", "招商银行", "中国平安"), shownNames(activity));
    }

    /** A sector shows its member stocks only, highest change first. */
    @Test
    public void sectorShowsItsMembersByChange() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuotesPlatesDetailActivity.class)
                .putExtra(QuotesPlatesDetailActivity.KEY_TITLE, "大金融")
                .putExtra(QuotesPlatesDetailActivity.KEY_PLATES_DETAIL_ID, 1001L);
        QuotesPlatesDetailActivity activity = Robolectric.buildActivity(QuotesPlatesDetailActivity.class, intent).setup().get();
        await("the members", () -> shownNames(activity).size() == 3);
        assertEquals(Arrays.asList("贵州茅台", "招商银行", "中国平安"), shownNames(activity));
    }
}
