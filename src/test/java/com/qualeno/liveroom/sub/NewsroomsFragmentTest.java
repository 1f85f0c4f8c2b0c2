/*
 * Robolectric test of the News tab's video channel. It first marks the seeded newsrooms channel as
 * selected in the store, then finds that channel's tab by its title and selects it. It then reads
 * the NewsroomsFragment page: first the video groups header, then the rooms below it.
 */
package com.qualeno.liveroom.sub;

import static com.qualeno.alien.MainScreen.until;
import static com.qualeno.member.Screen.texts;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.obvilin.library.TabLayout;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StartedApp;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.newsmain.Main.NewsMainFragment;
import com.qualeno.theme.ThemeTestSupport;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class NewsroomsFragmentTest {

    @Rule
    public final StartedApp start = new StartedApp();

    @After
    public void closeScreens() {
        MainScreen.close();
    }

    @Test
    public void theNewsroomsChannelListsTheRoomsNewestFirstUnderTheVideoGroups() throws Exception {
        // The seeded channel whose link is the newsrooms' (ClassFactory qualeno.com/newsrooms), as the
        // reader added it in the channel dialog.
        start.server.store().find("channels", "key", "newsrooms").put("is_selected", true);
        NewsMainFragment news = MainScreen.tab(start.app, "资讯", NewsMainFragment.class);
        TabLayout channels = news.getView().findViewById(com.qualeno.newsmain.R.id.tabLayout);
        // A one-element array, so that the lambda below can set the index; -1 means the tab is not
        // there yet.
        int[] at = {-1};
        until(() -> {
            for (int i = 0; i < channels.getTabCount(); i++) {
                // The scan starts over on each call, and the last tab titled 视频 wins.
                at[0] = "视频".equals(String.valueOf(channels.getTabAt(i).getText())) ? i : at[0];
            }
            return at[0] >= 0;
        });
        channels.getTabAt(at[0]).select();
        View page = ThemeTestSupport.page(news.requireActivity(), NewsroomsFragment.class);

        // The header: the video groups and the first group's videos as the topic.
        until(() -> texts(page).contains("原油周评：供给收紧预期升温"));
        String header = String.join("|", texts(page));
        // The joined text serves as the failure message, so a failure shows everything on the
        // page.
        assertTrue(header, header.contains("三分钟财经") && header.contains("直播间"));
        // Under it the rooms, newest first: the coming live room leads.
        PullToRefreshCustomRecyclerView list = page.findViewById(com.qualeno.baseui.R.id.recycleView);
        // Position 1 is the first row under the header, the newest room.
        list.getCustomRecycleView().scrollToPosition(1);
        until(() -> texts(page).contains("港股早盘直播"));
    }
}
