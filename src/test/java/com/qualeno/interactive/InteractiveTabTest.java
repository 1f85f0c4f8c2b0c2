/*
 * Checks the interactive topic lists in a News tab channel and in the search's topics tab, using
 * data from the test server. The first test adds an "interactives" channel to the store and opens
 * it. It expects every topic, newest first, beside the server's category names, and then a
 * category tap that narrows the list. The second test searches from the News tab on the 互动 tab,
 * then searches again on the same screen.
 */
package com.qualeno.interactive;

import static com.qualeno.theme.ThemeTestSupport.addChannel;
import static com.qualeno.theme.ThemeTestSupport.await;
import static com.qualeno.theme.ThemeTestSupport.openNewsTab;
import static com.qualeno.theme.ThemeTestSupport.page;
import static com.qualeno.theme.ThemeTestSupport.texts;
import static com.qualeno.theme.ThemeTestSupport.search;
import static com.qualeno.theme.ThemeTestSupport.searchFromNewsTab;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StandInServer;
import com.qualeno.interactive.fragment.InteractiveSearchFragment;
import com.qualeno.search.ui.SearchNewsActivity;
import com.qualeno.theme.ThemeTestSupport;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The News tab's interactive topics: the server's categories and every published topic, then a category's own; the search's topics tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class InteractiveTabTest {

    @Rule
    public final ThemeTestSupport.StandIn server = new ThemeTestSupport.StandIn();

    @Test
    public void interactivesChannelListsTheCategoriesAndThePublishedTopics() throws Exception {
        // The channel is stored before the tab opens, so it appears among the News tab's channels.
        addChannel(server.store(), "interactives", "话题", "https://qualeno.com/interactives");
        View page = page(openNewsTab("话题"), InteractiveTabFragment.class);

        // Every topic under "all", newest first, with the server's categories.
        await(() -> texts(page).contains("聊聊你最近的投资心得") && texts(page).contains("下半年你看好A股吗？"));
        assertTrue(texts(page).containsAll(Arrays.asList("全部", "市场", "讨论")));
        // A smaller index in the texts list means the topic is shown earlier, so the first title
        // must come before the second.
        assertTrue(texts(page).indexOf("聊聊你最近的投资心得") < texts(page).indexOf("下半年你看好A股吗？"));

        // A tap on a category lists its topics only.
        RecyclerView categories = page.findViewById(R.id.category_rv);
        // The row at adapter position 1, the second category, is expected to keep only the A股
        // poll.
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> !texts(page).contains("聊聊你最近的投资心得") && texts(page).contains("下半年你看好A股吗？"));
    }

    @Test
    public void theSearchInteractivesTabShowsTheTopicsWhoseTitleHasTheQuery() throws Exception {
        SearchNewsActivity search = searchFromNewsTab("A股", "互动");
        View page = page(search, InteractiveSearchFragment.class);
        await(() -> texts(page).contains("下半年你看好A股吗？"));
        // The search matches on titles, so the topic without "A股" in its title must be absent.
        assertFalse(texts(page).contains("聊聊你最近的投资心得"));

        // the next search, once the list has settled, asks again
        StandInServer.settle();
        // The same activity and fragment view are reused, so the page must swap to the new
        // results.
        search(search, "投资");
        await(() -> texts(page).contains("聊聊你最近的投资心得") && !texts(page).contains("下半年你看好A股吗？"));
    }
}
