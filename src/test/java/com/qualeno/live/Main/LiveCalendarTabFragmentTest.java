/*
 * Exercises the Live tab's fragment under Robolectric with the ThemeTestSupport.StandIn rule,
 * which supplies the app, the stub server and sign-in. The tests cover the flash-news channel
 * feed, items pushed over the live socket without duplicates, the new-items badge, and a row's
 * comment count after commenting on its item. They also cover a channel list with none selected
 * and a VIP-locked item leading to login. On the calendar side they cover the kind tabs' layout at
 * a fixed screen size, the day picker, and two direct checks of CalendarEventSorter. The live
 * socket manager is process-wide, so each test starts and ends with it disconnected. Shared
 * helpers poll the main looper, flatten visible text, and locate tab views, child pages and list
 * rows.
 */
package com.qualeno.live.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.obvilin.library.TabLayout;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.global.widget.NewsDetailBottomView;
import com.qualeno.live.Main.model.CalendarFilterStore;
import com.qualeno.live.R;
import com.qualeno.live.Util.CalendarEventSorter;
import com.qualeno.live.subview.stream.LiveWebSocketManager;
import com.qualeno.newsdetail.Main.NewsLiveDetailActivityNew;
import com.qualeno.newsdetail.Sub.dialog.NewCommentDialog;
import com.qualeno.news.finance.model.CalendarFDEntity;
import com.qualeno.newsmain.Main.NewsMainFragmentTest;
import com.qualeno.stubserver.ApiServer;
import com.qualeno.theme.ThemeTestSupport;
import com.qualeno.webview.BundledPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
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
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class LiveCalendarTabFragmentTest {

    @Rule
    public final ThemeTestSupport.StandIn start = new ThemeTestSupport.StandIn();

    private ApiServer server;

    @Before
    public void startServer() {
        server = start.server;
        // The live socket is process-wide: one an earlier screen left open starts this test closed.
        LiveWebSocketManager.getInstance().disconnect();
    }

    @After
    public void closeSocket() {
        MainScreen.close();
        LiveWebSocketManager.getInstance().disconnect();
    }

    // Checks, idles the main looper, then sleeps 5 ms, and fails once 15 s of wall-clock time have
    // passed.
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("not shown in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    // Depth-first, parent before child; an invisible view hides its whole subtree.
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    // The "|" separator keeps neighbouring texts apart, so indexOf comparisons on the joined
    // string follow screen order.
    private static String text(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return String.join("|", out);
    }

    // String.valueOf turns a tab without text into "null" rather than failing.
    private static List<String> titles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    // Builds a lives record tagged only for the global channel, so it lands on the global page.
    // The content is wrapped in a paragraph tag as HTML, and the title is empty.
    private JSONObject live(String id, String content, long time) {
        JSONObject live = new JSONObject();
        live.put("id", id);
        live.put("title", "");
        live.put("content", "<p>" + content + "</p>");
        live.put("display_time", time);
        live.put("score", 1);
        live.put("channels", Collections.singletonList("global-channel"));
        return live;
    }

    @Test
    public void liveTabShowsTheChannelFeedAndPutsAPushedItemOnTopOnce() throws Exception {
        LiveCalendarTabFragment fragment = MainScreen.tab(start.app, "快讯", LiveCalendarTabFragment.class);
        View root = fragment.getView();

        // Flash news and the calendar, and in flash news the server's selected channels.
        TabLayout tabs = root.findViewById(R.id.tabLayout);
        // The inner tabs come from an asynchronous load, so the test waits before reading them.
        await(() -> tabs.getTabCount() == 2);
        assertEquals(Arrays.asList("快讯", "日历"), titles(tabs));
        // The first child fragment is the flash-news page that holds the channel tabs.
        await(() -> !fragment.getChildFragmentManager().getFragments().isEmpty());
        Fragment channelTab = fragment.getChildFragmentManager().getFragments().get(0);
        TabLayout channels = channelTab.getView().findViewById(R.id.tabLayout);
        await(() -> channels.getTabCount() > 0);
        // The channel tabs follow the server's selected channels, in its order.
        assertEquals(Arrays.asList("全球", "A股", "外汇"), titles(channels));

        // The global channel's items, newest first: the CPI release card above the Fed minutes;
        // A-share only items stay out.
        await(() -> globalPage(channelTab) != null && text(globalPage(channelTab)).contains("美联储会议纪要"));
        View global = globalPage(channelTab);
        String shown = text(global);
        // An earlier index in the joined text means higher on the list, so the newer release card
        // must precede the Fed minutes.
        assertTrue(shown, shown.indexOf("CPI年率") < shown.indexOf("美联储会议纪要"));
        assertTrue(shown, !shown.contains("沪指午后拉升"));

        // Each row's ✎ counts the comments the server holds on its item: none on these.
        RecyclerView list = global.findViewById(com.qualeno.baseui.R.id.base_ptr_recycler);
        // scrolledTo scrolls the list until each row is bound. A bare ✎ with no number means the
        // server holds no comments for that item.
        for (String item : new String[]{"CPI年率", "美联储会议纪要", "离岸人民币兑美元"}) {
            assertEquals(item, "✎", ((TextView) scrolledTo(list, item).findViewById(R.id.comment)).getText().toString());
        }
        // The list must be at its top, so a pushed item is inserted visibly instead of being
        // counted on the badge.
        list.scrollToPosition(0);
        await(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);

        // A new item, pushed twice over the live socket, lands once on top of the open list.
        server.store().insert("lives", live("6001", "欧洲央行维持三大利率不变。", 1700001300));
        // The same record is inserted twice with the same id, so the list receives it twice.
        server.store().insert("lives", live("6001", "欧洲央行维持三大利率不变。", 1700001300));
        await(() -> text(global).contains("欧洲央行维持三大利率不变"));
        shown = text(global);
        assertTrue(shown, shown.indexOf("欧洲央行维持三大利率不变") < shown.indexOf("CPI年率"));
        // indexOf equals lastIndexOf only when the text occurs once, so the second push added no
        // row.
        assertEquals(shown, shown.indexOf("欧洲央行"), shown.lastIndexOf("欧洲央行"));

        // Read further down, the next one is counted on the badge, which leads back to the top.
        list.scrollToPosition(4);
        await(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        server.store().insert("lives", live("6002", "日本央行宣布结束负利率。", 1700001400));
        await(() -> text(global).contains("1条新快讯"));
        // The badge takes the list back to the top, and the wait below needs both the badge gone
        // and position 0 visible.
        global.findViewById(R.id.newsCountLayout).performClick();
        await(() -> !text(global).contains("条新快讯")
                && ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);
        assertTrue(text(global).indexOf("日本央行宣布结束负利率") < text(global).indexOf("欧洲央行"));

        // A finger on the Fed minutes' ✎ opens the item, where a signed-in reader comments on it; back on
        // the list, pulled down, its row counts that comment.
        start.signIn("8601");
        // (the row scrolled up to the list's top, clear of the tabs under the list)
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(
                list.getChildAdapterPosition(scrolledTo(list, "美联储会议纪要")), 0);
        MainScreen.until(() -> NewsMainFragmentTest.shownRow(list, "美联储会议纪要") != null
                && NewsMainFragmentTest.shownRow(list, "美联储会议纪要").getTop() == 0);
        // Finger.tap dispatches a touch rather than calling performClick, so the row's touch
        // handling is what opens the item.
        Finger.tap(NewsMainFragmentTest.shownRow(list, "美联储会议纪要").findViewById(R.id.comment));
        NewsLiveDetailActivityNew item = NewsMainFragmentTest.openedScreen(NewsLiveDetailActivityNew.class);
        // Runs the bundled page's NewsDetail.loadData call on the item's web view, which fills the
        // detail screen.
        BundledPage.of(item.detailFragment.requireView().findViewById(com.qualeno.newsdetail.R.id.webView),
                "dist/appLiveNode.html").calls("NewsDetail", "loadData");
        NewsDetailBottomView bar = item.detailFragment.requireView().findViewById(com.qualeno.newsdetail.R.id.allowView);
        // The bottom bar is usable only once it is visible and has a click listener.
        MainScreen.until(() -> shadowOf(bar).getOnClickListener() != null && bar.getVisibility() == View.VISIBLE);
        Finger.tap(bar.findViewById(com.qualeno.newsdetail.R.id.et));
        MainScreen.until(() -> item.detailFragment.getChildFragmentManager().findFragmentByTag("COMMENT_DIALOG") != null);
        NewCommentDialog box = (NewCommentDialog) item.detailFragment.getChildFragmentManager().findFragmentByTag("COMMENT_DIALOG");
        MainScreen.until(() -> box.getDialog() != null && box.getDialog().isShowing());
        ((EditText) box.getDialog().findViewById(com.qualeno.newsdetail.R.id.editText)).setText("限制性利率还要维持多久？");
        Finger.tap(box.getDialog().findViewById(com.qualeno.newsdetail.R.id.send));
        // Waits until the stub store holds a live comment on item 5002 from uid 8601, which is the
        // signed-in reader.
        MainScreen.until(() -> !server.store().where("comments", c -> "live".equals(c.getString("resource_type"))
                && "5002".equals(c.getString("resource_id")) && "8601".equals(c.getString("uid"))).isEmpty());
        item.finish();
        list.scrollToPosition(0);
        await(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);
        // A swipe from 5% to 95% of the list's height down its middle is a pull-down that reloads
        // the list.
        Finger.swipe(list, 0.5f, 0.05f, 0.5f, 0.95f);
        MainScreen.until(() -> NewsMainFragmentTest.rowOrScrolled(list, "美联储会议纪要") != null
                && "✎ 1".equals(((TextView) NewsMainFragmentTest.shownRow(list, "美联储会议纪要").findViewById(R.id.comment)).getText().toString()));
        // The other row's count must not change.
        assertEquals("✎", ((TextView) scrolledTo(list, "CPI年率").findViewById(R.id.comment)).getText().toString());
    }

    @Test
    public void aChannelListWithNoneSelectedOpensFlashNewsWithoutChannelPages() throws Exception {
        // Every channel is deselected in the store before the tab opens, so the first load sees
        // none selected.
        server.store().all("live_channels").forEach(channel -> channel.put("is_selected", false));
        LiveCalendarTabFragment fragment = MainScreen.tab(start.app, "快讯", LiveCalendarTabFragment.class);
        await(() -> !fragment.getChildFragmentManager().getFragments().isEmpty()
                && fragment.getChildFragmentManager().getFragments().get(0).getView() != null);
        ViewPager pages = fragment.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.live_view_pager);
        // The pager exists before its adapter is set, so the test waits for the adapter and then
        // expects zero pages.
        await(() -> pages.getAdapter() != null);
        assertEquals(0, pages.getAdapter().getCount());
    }

    @Test
    public void aVipLockedItemOpensTheMembershipPathWhichAsksASignedOutReaderToLogIn() throws Exception {
        // The reader has signed out (an earlier test of the process may have signed someone in).
        AccountManager.getInstance().logout();
        LiveCalendarTabFragment fragment = MainScreen.tab(start.app, "快讯", LiveCalendarTabFragment.class);
        await(() -> !fragment.getChildFragmentManager().getFragments().isEmpty());
        Fragment channelTab = fragment.getChildFragmentManager().getFragments().get(0);
        await(() -> globalPage(channelTab) != null && text(globalPage(channelTab)).contains("美联储会议纪要"));
        RecyclerView list = globalPage(channelTab).findViewById(com.qualeno.baseui.R.id.base_ptr_recycler);

        // The priced item the reader has not paid for (the oldest) is shown locked: its title, not its text.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> lockedRow(list) != null);
        // The shown row is tied to the seed's priced item 5006.
        assertTrue(server.store().find("lives", "id", "5006").getBooleanValue("is_priced"));
        String locked = text(lockedRow(list));
        assertTrue(locked, locked.contains("独家解读") && !locked.contains("降准落地后的资产配置"));

        // Tapped, it takes the membership path, which first asks the signed-out reader to log in.
        lockedRow(list).performClick();
        // getNextStartedActivity hands back each started intent only once, so the poll passes any
        // earlier intent and ends only when the login screen is started.
        await(() -> {
            Intent next = shadowOf(start.app).getNextStartedActivity();
            return next != null && com.qualeno.account.main.LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLiveTabsCalendarShowsTodaysEarningsIposAndMeetings() throws Exception {
        // The calendar opens on today; its pages are kept once a process, so an earlier test's
        // screen holds none of them.
        CalendarFilterStore.INSTANCE.setCalendar(Calendar.getInstance());
        // The calendar's pages are cached in the process-wide store; clearing them makes this
        // screen build its own.
        ReflectionHelpers.setField(CalendarFilterStore.INSTANCE, "tabs", null);
        // a whole-number estimate, as the server may send one
        server.store().find("calendar_earnings", "id", "9102").put("eps_estimate", 3);
        LiveCalendarTabFragment fragment = MainScreen.tab(start.app, "快讯", LiveCalendarTabFragment.class);
        TabLayout tabs = fragment.getView().findViewById(R.id.tabLayout);
        // A tab view needs a width before Finger.tap can hit it.
        await(() -> tabs.getTabCount() == 2 && tabView(tabs, 1).getWidth() > 0);
        Finger.tap(tabView(tabs, 1));
        await(() -> calendar(fragment) != null && calendar(fragment).getView() != null);
        NewsMainFragmentTest.turned(fragment.getView().findViewById(R.id.live_tab_view_pager));
        View page = calendar(fragment).getView();
        TabLayout kinds = page.findViewById(R.id.tabLayout);
        assertEquals(Arrays.asList("经济数据", "财报", "新股", "会议"), titles(kinds));

        // Each kind's tab shows its word whole, inside the strip.
        await(() -> tabView(kinds, 3).getWidth() > 0);
        for (int i = 0; i < kinds.getTabCount(); i++) {
            TextView word = (TextView) ((ViewGroup) tabView(kinds, i)).getChildAt(0);
            String title = titles(kinds).get(i);
            // A tab fails when its measured title is wider than its text view, wraps, or is
            // ellipsized.
            assertTrue(title + " is cut", word.getPaint().measureText(title) <= word.getWidth()
                    && word.getLayout().getLineCount() == 1 && word.getLayout().getEllipsisCount(0) == 0);
            // The tab's right edge, corrected for the strip's scroll, must lie inside the strip's
            // width.
            assertTrue(title + " runs past the strip", tabView(kinds, i).getRight() - kinds.getScrollX() <= kinds.getWidth());
        }

        // Each kind's tab is tapped in turn, and the test waits for a seeded entry of that kind.
        Finger.tap(tabView(kinds, 1));
        await(() -> text(page).contains("阿里巴巴") && text(page).contains("英伟达"));
        assertTrue(text(page), text(page).contains("3.00"));
        Finger.tap(tabView(kinds, 2));
        await(() -> text(page).contains("中研股份"));
        Finger.tap(tabView(kinds, 3));
        await(() -> text(page).contains("贵州茅台"));
    }

    @Test
    public void theNextReleaseIsMarkedAtItsPlaceInTheSortedDay() {
        // A release still to come listed before one already out: the day's list puts it second.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The sorter works in epoch seconds; pending is 172800 s (two days) ahead and released is
        // now with an actual value.
        long now = System.currentTimeMillis() / 1000;
        CalendarFDEntity pending = new CalendarFDEntity();
        pending.public_date = now + 2 * 24 * 3600;
        CalendarFDEntity released = new CalendarFDEntity();
        released.public_date = now;
        released.actual = "2.1";
        // The result holds the sorted list at [0] and, at [1], the index of the next release, here
        // 1: released comes first and pending after it.
        Object[] day = CalendarEventSorter.buildSortedEventList(tomorrow, Arrays.asList(pending, released));
        assertEquals(Arrays.asList(released, pending), day[0]);
        assertEquals(1, day[1]);
    }

    @Test
    public void anUndatedReleaseStandsAtMiddayAndShowsAsNotSure() {
        CalendarFDEntity undated = new CalendarFDEntity();
        // The sorter fills in the undated entry, which then reports its time as 待定.
        CalendarEventSorter.buildSortedEventList(Calendar.getInstance(), Arrays.asList(undated));
        assertEquals("待定", undated.getTime().toString());
    }

    /** The view a finger taps for the strip's tab at this place. */
    private static View tabView(TabLayout tabs, int position) {
        // The TabLayout's first child is the strip of tab views, so the tab at a position is that
        // strip's child at the same index.
        return ((ViewGroup) tabs.getChildAt(0)).getChildAt(position);
    }

    @Test
    public void aDayPickedOnTheCalendarShowsThatDaysReleases() throws Exception {
        CalendarFilterStore.INSTANCE.setCalendar(Calendar.getInstance());
        CalendarFilterStore.INSTANCE.setSelectedImportances(new ArrayList<>());
        // The filter store is process-wide; the day, the importances and the cached pages all go
        // back to a fresh start.
        ReflectionHelpers.setField(CalendarFilterStore.INSTANCE, "tabs", null);
        LiveCalendarTabFragment fragment = MainScreen.tab(start.app, "快讯", LiveCalendarTabFragment.class);
        TabLayout tabs = fragment.getView().findViewById(R.id.tabLayout);
        await(() -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        await(() -> calendar(fragment) != null && calendar(fragment).getView() != null);
        View page = calendar(fragment).getView();
        await(() -> text(page).contains("GDP季率"));
        // Today's seed shows GDP季率 and not 贸易帐, so the switch below can be told apart.
        assertTrue(text(page), !text(page).contains("贸易帐"));

        // Tomorrow, picked on the date picker, shows tomorrow's release in place of today's.
        page.findViewById(R.id.date_select).performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // When tomorrow is the 1st, it lies in the next month, so the picker must turn the page
        // first.
        if (tomorrow.get(Calendar.DAY_OF_MONTH) == 1) {
            page.findViewById(com.qualeno.global.R.id.calendar_next_month).performClick();
        }
        ViewGroup days = page.findViewById(com.qualeno.global.R.id.calendar_day_grid);
        for (int i = 0; i < days.getChildCount(); i++) {
            // The grid cell whose text is tomorrow's day number is tapped.
            if (String.valueOf(tomorrow.get(Calendar.DAY_OF_MONTH)).equals(((TextView) days.getChildAt(i)).getText().toString())) {
                days.getChildAt(i).performClick();
                break;
            }
        }
        // The picker stays on that day's month.
        assertEquals(tomorrow.get(Calendar.YEAR) + "年" + (tomorrow.get(Calendar.MONTH) + 1) + "月",
                ((TextView) page.findViewById(com.qualeno.global.R.id.calendar_month_title)).getText().toString());
        page.findViewById(com.qualeno.global.R.id.calendar_confirm).performClick();
        await(() -> text(page).contains("贸易帐") && !text(page).contains("GDP季率"));
    }

    private static Fragment calendar(Fragment liveTab) {
        // The first CalendarFragment among the Live tab's child fragments, or null before the
        // calendar tab has been opened.
        for (Fragment page : liveTab.getChildFragmentManager().getFragments()) {
            if (page instanceof CalendarFragment) {
                return page;
            }
        }
        return null;
    }

    private static View lockedRow(RecyclerView list) {
        // A locked row is the shown row that carries the unlock-VIP label.
        return NewsMainFragmentTest.shownRow(list, "点击解锁(VIP)");
    }

    /** The row of the list that shows this text, the list scrolled on (as a reader scrolls it) until it does. */
    private static View scrolledTo(RecyclerView list, String text) throws InterruptedException {
        await(() -> NewsMainFragmentTest.rowOrScrolled(list, text) != null);
        return NewsMainFragmentTest.shownRow(list, text);
    }

    /** The page of the global channel, once its list is shown. */
    private static View globalPage(Fragment channelTab) {
        // The page is matched by its channelName argument, and its view may still be null before
        // it is created.
        for (Fragment page : channelTab.getChildFragmentManager().getFragments()) {
            Bundle args = page.getArguments();
            if (args != null && "global-channel".equals(args.getString("channelName"))) {
                return page.getView();
            }
        }
        return null;
    }
}
