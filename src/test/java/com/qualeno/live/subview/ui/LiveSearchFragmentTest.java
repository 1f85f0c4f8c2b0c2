package com.qualeno.live.subview.ui;

import static com.qualeno.theme.ThemeTestSupport.await;
import static com.qualeno.theme.ThemeTestSupport.search;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StartedApp;
import com.qualeno.live.Main.LiveCalendarTabFragment;
import com.qualeno.live.R;
import com.qualeno.live.subview.stream.LiveWebSocketManager;
import com.qualeno.search.ui.SearchNewsActivity;
import com.qualeno.theme.ThemeTestSupport;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class LiveSearchFragmentTest {

    @Rule
    public final StartedApp start = new StartedApp();

    @After
    public void closeScreens() {
        MainScreen.close();
        // the Live tab's socket is process-wide
        LiveWebSocketManager.getInstance().disconnect();
    }

    private static String text(View view) {
        return String.join("|", ThemeTestSupport.texts(view));
    }

    @Test
    public void searchingShowsTheMatchingLiveItemsAndANewQueryReplacesThem() throws Exception {
        // The Live tab's search icon opens the search at its live news.
        LiveCalendarTabFragment live = MainScreen.tab(start.app, "快讯", LiveCalendarTabFragment.class);
        live.getView().findViewById(R.id.select_tv).performClick();
        SearchNewsActivity screen = ThemeTestSupport.started(SearchNewsActivity.class);

        // A word of an item's title finds it, as a word of its content does.
        search(screen, "纪要");
        View root = ThemeTestSupport.page(screen, LiveSearchFragment.class);
        await(() -> text(root).contains("美联储会议纪要"));
        assertTrue(text(root), !text(root).contains("离岸人民币"));

        // A second search in the same screen replaces the rows shown.
        search(screen, "不存在的关键词");
        await(() -> text(root).contains("没有找到相关快讯"));
        assertTrue(text(root), !text(root).contains("美联储会议纪要"));
    }
}
