package com.qualeno.it;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obvilin.library.TabLayout;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.StandInServer;
import com.qualeno.newsmain.Main.NewsMainFragment;
import com.qualeno.newsmain.R;
import com.qualeno.quotes.QuotesTests;
import com.qualeno.stubserver.ApiServer;

/**
 * The News tab's STAR-board channel as a user reaches it: the launcher, the News tab, the channel's
 * tab, then one of the channel's entries (its title on one line) tapped. A test that uses it runs the framework's TabHost
 * (@Config shadows RealTabHost and its Spec) and calls MainScreen.close() after.
 */
final class StarChannel {

    private StarChannel() {
    }

    /** The screen that the channel's entry of this title opens. */
    static <A extends Activity> A entry(Application app, ApiServer server, String title, Class<A> screen) throws Exception {
        JSONObject seeded = server.store().find("channels", "key", "kechuang");
        JSONObject channel = seeded != null ? seeded : JSONObject.parseObject("{\"id\":9,\"key\":\"kechuang\",\"display_name\":\"科创板\","
                    + "\"uri\":\"https://qualeno.com/kechuang\"}");
        channel.put("is_selected", true);
        if (seeded == null) {
            server.store().insert("channels", channel);
        }
        NewsMainFragment news = MainScreen.tab(app, "资讯", NewsMainFragment.class);
        TabLayout tabs = news.requireView().findViewById(R.id.tabLayout);
        int star = MainScreen.await(() -> {
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if (channel.getString("display_name").contentEquals(tabs.getTabAt(i).getText())) {
                    return i;
                }
            }
            return null;
        });
        tabs.getTabAt(star).select();
        TextView entry = (TextView) MainScreen.await(() -> QuotesTests.withText(news.requireView(), title));
        // the entry's cell is as wide as its column of the grid: the title reads on one line
        QuotesTests.layout(news.requireActivity().getWindow().getDecorView());
        assertEquals(title + " on one line", 1, entry.getLineCount());
        QuotesTests.tap(entry);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /** A company's row tapped: the header of the profile it opens. */
    static View company(Application app, View row) throws Exception {
        settle();
        QuotesTests.tap(row);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CompanyDetailActivity.class.getName(), opened.getComponent().getClassName());
        return open(opened).findViewById(com.qualeno.it.R.id.headerContainer);
    }

    /**
     * The screen the intent names, once the pull-down animations of the screens under it have
     * ended (an animation re-posting itself holds up the looper's idling that opening a screen does).
     */
    private static <A extends Activity> A open(Intent intent) throws Exception {
        animationsEnded();
        return MainScreen.open(intent);
    }

    /** The app's calls answered, as before a screen is left, once the pull-down animations have ended. */
    static void settle() throws InterruptedException {
        animationsEnded();
        StandInServer.settle();
    }

    private static void animationsEnded() throws InterruptedException {
        long end = SystemClock.uptimeMillis() + 2_000;
        MainScreen.until(() -> SystemClock.uptimeMillis() > end);
    }
}
