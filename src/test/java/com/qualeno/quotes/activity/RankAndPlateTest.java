/*
 * Seeds the stub server before each test with four stocks and one sector holding three of them,
 * then checks the order in which the app's screens show those stocks. Each test opens the Quotes
 * tab's second pager page and scrolls its RecyclerView to find a row. It taps that row and opens
 * the activity from the intent the tap started. shownNames reads the seeded names off the opened
 * screen in view order, so each assertion compares that order with one ranked by the seeded change
 * values. group and row are the two lookups that scroll the page until the wanted row is laid out.
 */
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StartedApp;
import com.qualeno.quotes.QuotesMainFragment;
import com.qualeno.quotes.QuotesTests;
import com.qualeno.quotes.fragment.AShareQuotesFragment;
import com.qualeno.stubserver.Store;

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
import java.util.function.BooleanSupplier;

/**
 * The Shanghai/Shenzhen gainers list and a sector's member stocks, as the server ranks them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class RankAndPlateTest {
    // The seeded stock names. collect keeps only texts equal to one of these, so every other label
    // on a screen is ignored and the size of the result counts seeded stocks only.
    private static final String[] NAMES = {"贵州茅台", "中国平安", "招商银行", "宁德时代"};
    // The started app and its stub server; seed reaches the server's store through it.
    @Rule
    public final StartedApp start = new StartedApp();

    @Before
    public void seed() throws Exception {
        Store store = start.server.store();
        // Cleared first so the ranked list holds only the four rows below. Their changes of 6.8,
        // 2.5, 0.3 and -1.2 give the gainers order asserted in the first test.
        store.all("stocks").clear();
        store.insert("stocks", QuotesTests.stock("600519.SS", "贵州茅台", "mdc", 2.5));
        store.insert("stocks", QuotesTests.stock("601318.SS", "中国平安", "mdc", -1.2));
        store.insert("stocks", QuotesTests.stock("600036.SS", "招商银行", "mdc", 0.3));
        store.insert("stocks", QuotesTests.stock("300750.SZ", "宁德时代", "mdc", 6.8));
        JSONObject plate = new JSONObject();
        plate.put("plate_id", 1901);
        plate.put("plate_name", "大金融");
        plate.put("pcp", 0.08);
        // Members are listed lowest change first (-1.2, 0.3, 2.5). The stock at 6.8 is left out,
        // and it would top the list if the screen showed the whole market, so the second test's
        // order shows both membership and ranking.
        plate.put("stocks", new JSONArray(Arrays.asList("601318.SS", "600036.SS", "600519.SS")));
        store.insert("plates", plate);
    }

    @After
    public void closeScreens() {
        QuotesTests.closeScreens();
    }

    // Gathers the texts in child order from the window's root, so the list's order is the order of
    // the views in the hierarchy.
    private static List<String> shownNames(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A matching TextView is taken and not descended into. Hidden views are skipped through
        // isShown, and a view that is neither a match nor a group adds nothing.
        if (view instanceof TextView && view.isShown() && Arrays.asList(NAMES).contains(((TextView) view).getText().toString())) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
    /** The group row of the list whose title is title, or null. */
    private static View group(View view, String title) {
        // findViewById also matches the view itself. The parent check is therefore what makes the
        // result the list row, not a container inside it that holds both the more icon and the
        // title.
        if (view.findViewById(com.qualeno.quotes.R.id.icon_more) != null && view.findViewById(com.qualeno.quotes.R.id.titleTv) != null
                && title.contentEquals(((TextView) view.findViewById(com.qualeno.quotes.R.id.titleTv)).getText())
                && view.getParent() instanceof RecyclerView) {
            return view;
        }
        // The search is depth first, and the ViewGroup test in the loop condition ends the loop at
        // once on a leaf.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = group(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown text of the list, found as the list scrolls; null when no row shows it. */
    private static View row(Activity screen, RecyclerView list, String text) {
        // Each position is scrolled to and laid out before the search, since a RecyclerView only
        // has child views for rows in its window. The first hit wins, and null comes back only
        // after every position was tried.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            QuotesTests.layout(screen.getWindow().getDecorView());
            View shown = QuotesTests.withText(list, text);
            if (shown != null) {
                return shown;
            }
        }
        return null;
    }

    /** The Quotes tab's Shanghai/Shenzhen page, as a user opens it from the launcher. */
    private AShareQuotesFragment aSharePage() throws Exception {
        QuotesMainFragment tab = QuotesTests.openQuotesTab(start.app);
        ViewPager pager = QuotesTests.find(tab.requireView(), ViewPager.class);
        // Waits for more than one channel page, since page 1 cannot be selected before the adapter
        // fills.
        await("the channel tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        pager.setCurrentItem(1);
        return QuotesTests.page(tab, AShareQuotesFragment.class);
    }

    /**
     * The gainers list shows the market's stocks by change, highest first; the leading sectors'
     * list shows each sector on a row of its own with its change.
     */
    @Test
    public void gainersListIsRankedByChange() throws Exception {
        // "more" of the gainers on the Quotes tab's Shanghai/Shenzhen page
        AShareQuotesFragment page = aSharePage();
        // A one-slot array lets the lambda passed to await store the found row. The loop condition
        // stops scanning once the slot is set, so a later call of the condition returns at once.
        View[] gainers = new View[1];
        RecyclerView list = QuotesTests.find(page.requireView(), RecyclerView.class);
        await("the gainers group", () -> {
            for (int i = 0; gainers[0] == null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                QuotesTests.layout(page.requireActivity().getWindow().getDecorView());
                gainers[0] = group(list, "涨幅榜");
            }
            return gainers[0] != null;
        });
        // The tap on the group's more icon must start the rank activity. getNextStartedActivity
        // takes the intent Robolectric recorded for it, and open starts the screen from that
        // intent.
        gainers[0].findViewById(com.qualeno.quotes.R.id.icon_more).performClick();
        Intent started = shadowOf(start.app).getNextStartedActivity();
        assertEquals(QuotesHSRankActivity.class.getName(), started.getComponent().getClassName());
        QuotesHSRankActivity activity = QuotesTests.open(QuotesHSRankActivity.class, started);
        // Waits for all four names before comparing, so a partly loaded list fails as a timeout
        // here rather than as a wrong order.
        await("the ranked list", () -> shownNames(activity).size() == 4);
        // Expected order 6.8, 2.5, 0.3, -1.2: the seeded changes sorted from high to low.
        assertEquals(Arrays.asList("宁德时代", "贵州茅台", "招商银行", "中国平安"), shownNames(activity));

        // the leading sectors' title opens their list
        View[] title = new View[1];
        // The title row is looked up on the page's list again, which may need scrolling back up to
        // it.
        await("the leading sectors' title", () -> (title[0] = row(page.requireActivity(), list, "领涨板块")) != null);
        QuotesTests.tap(title[0]);
        started = shadowOf(start.app).getNextStartedActivity();
        assertEquals(QuotesPlatesPoolMoreActivity.class.getName(), started.getComponent().getClassName());
        QuotesPlatesPoolMoreActivity sectors = QuotesTests.open(QuotesPlatesPoolMoreActivity.class, started);
        View root = sectors.getWindow().getDecorView();
        await("the sectors", () -> {
            QuotesTests.layout(root);
            return texts(root).contains("光伏设备");
        });
        List<String> shown = texts(root);
        // texts lists the screen's strings in order, so the string right after the sector's name
        // is the one expected to be its change.
        assertEquals("+6.45%", shown.get(shown.indexOf("光伏设备") + 1));
        View solar = QuotesTests.withText(root, "光伏设备");
        // Climbs from the name's TextView to the list's direct child, which is the row whose
        // height is then compared.
        while (!(solar.getParent() instanceof RecyclerView)) {
            solar = (View) solar.getParent();
        }
        // a row, not a screen
        assertEquals(true, solar.getHeight() < root.getHeight() / 4);
    }

    /** A sector tapped on the Shanghai/Shenzhen page shows its member stocks only, highest change first. */
    @Test
    public void sectorShowsItsMembersByChange() throws Exception {
        AShareQuotesFragment page = aSharePage();
        RecyclerView list = QuotesTests.find(page.requireView(), RecyclerView.class);
        View[] sector = new View[1];
        await("the sector", () -> (sector[0] = row(page.requireActivity(), list, "大金融")) != null);
        QuotesTests.tap(sector[0]);
        Intent started = shadowOf(start.app).getNextStartedActivity();
        assertEquals(QuotesPlatesDetailActivity.class.getName(), started.getComponent().getClassName());
        QuotesPlatesDetailActivity activity = QuotesTests.open(QuotesPlatesDetailActivity.class, started);
        // Three rather than four, because the seeded stock outside the sector must not appear.
        await("the members", () -> shownNames(activity).size() == 3);
        // Expected order 2.5, 0.3, -1.2: the members' changes from high to low, the reverse of the
        // seeded member array.
        assertEquals(Arrays.asList("贵州茅台", "招商银行", "中国平安"), shownNames(activity));
    }
}
