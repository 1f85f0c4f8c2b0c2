/*
 * Checks the company database screen, opened from the News tab channel entry, and a company's
 * profile header. The StartedApp rule supplies the application and the server; after each test
 * StarChannel.settle and MainScreen.close run. names() reads company names from the attached rows
 * only, so its counts reflect laid-out rows rather than every item in the adapter. withText()
 * returns the first TextView, depth-first, whose text matches exactly. The profile test compares
 * on-screen rectangles, and NATIVE graphics mode lets the cover image decode.
 */
package com.qualeno.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StartedApp;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.order.Shopper;
import com.qualeno.stubserver.ApiServer;
import com.qualeno.theme.ThemeTestSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class CompanySearchActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;

    @Before
    public void seed() {
        server = start.server;
    }

    @After
    public void close() throws InterruptedException {
        // Settling and then closing after each test keeps one test's screens from reaching the
        // next.
        StarChannel.settle();
        MainScreen.close();
    }

    /** Runs the app until done holds, as MainScreen waits (a refresh animation does not hold it up). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        MainScreen.until(done);
    }


    private static List<String> names(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        // getChildCount counts attached child views. Children without a companyName view are
        // skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.companyName);
            if (name != null) {
                shown.add(name.getText().toString());
            }
        }
        return shown;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theCompanyDatabaseListsTheCompaniesAndTheIndustryFilterNarrowsIt() throws Exception {
        // the channel's "公司数据库" entry on the News tab
        CompanySearchActivity search = StarChannel.entry(start.app, server, "公司数据库", CompanySearchActivity.class);
        // The pull-to-refresh wrapper holds the RecyclerView whose rows are read.
        RecyclerView list = ((PullToRefreshCustomRecyclerView) search.findViewById(R.id.recycleView)).getCustomRecycleView();
        await(() -> names(list).size() == 2);
        // Both companies are expected, in the order the screen lists them.
        assertEquals(List.of("芯源微电子", "康达生物"), names(list));

        View industries = search.findViewById(R.id.industryFilterView);
        // The icon opens the filter view, and the option is awaited before it is tapped.
        search.findViewById(R.id.industryIv).performClick();
        await(() -> withText(industries, "生物医药") != null);
        ((View) withText(industries, "生物医药").getParent()).performClick();
        industries.findViewById(R.id.okTv).performClick();

        // The industry filter is expected to leave one company.
        await(() -> names(list).size() == 1);
        assertEquals(List.of("康达生物"), names(list));
    }

    @Test
    public void aCompanyLinkShowsItsProfile() throws Exception {
        // a company of the database, tapped
        CompanySearchActivity search = StarChannel.entry(start.app, server, "公司数据库", CompanySearchActivity.class);
        RecyclerView list = ((PullToRefreshCustomRecyclerView) search.findViewById(R.id.recycleView)).getCustomRecycleView();
        await(() -> names(list).contains("康达生物"));
        // Tapping the company opens its profile and returns the header; the wait for a profile
        // name shows the profile data has loaded.
        View header = StarChannel.company(start.app, withText(list, "康达生物"));
        await(() -> withText(header, "李华") != null);

        assertEquals("康达生物", ((TextView) header.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("已上市", ((TextView) header.findViewById(R.id.statusLabel)).getText().toString());
        assertEquals("2018年成立", ((TextView) header.findViewById(R.id.statusTv)).getText().toString());
        assertEquals(View.VISIBLE, withText(header, "生物药研发与生产").getVisibility());
        // the name and the "founded / followers" line stand on the theme's image
        WscnImageView cover = header.findViewById(R.id.imageIv);
        // The cover must hold its image before the rectangles are compared.
        await(() -> cover.getHierarchy().hasImage());
        // Each of the three texts' visible rectangles must lie wholly inside the cover's, so the
        // texts are drawn over the image.
        for (int id : new int[]{R.id.titleTv, R.id.statusTv, R.id.followCountTv}) {
            Rect text = new Rect();
            Rect image = new Rect();
            header.findViewById(id).getGlobalVisibleRect(text);
            cover.getGlobalVisibleRect(image);
            assertTrue(image.contains(text));
        }
        // a swipe up on the header folds it: the tabs stay shown below the title bar, and the empty page's word on the screen
        View root = header.getRootView();
        // An upward drag on the header is expected to fold it; settling lets the movement finish
        // before positions are read.
        Finger.swipe(header, 0.5f, 0.85f, 0.5f, 0.05f);
        StarChannel.settle();
        View tabs = root.findViewById(R.id.tabLayout);
        assertTrue("the tabs below the title bar", ThemeTestSupport.belowBar(tabs, root.findViewById(R.id.titleBar)));
        // The predicate keeps only a view with some part on screen, as getGlobalVisibleRect
        // returns false for a view that is wholly hidden.
        View empty = Shopper.shown(root, "暂无内容", v -> v.getGlobalVisibleRect(new Rect()));
        assertNotNull("暂无内容 on the screen", empty);
        assertTrue("暂无内容 below the tabs, on the screen", ThemeTestSupport.belowBar(empty, tabs));
    }
}
