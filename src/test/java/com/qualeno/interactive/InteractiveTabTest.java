package com.qualeno.interactive;

import static com.qualeno.theme.ThemeTestSupport.addChannel;
import static com.qualeno.theme.ThemeTestSupport.await;
import static com.qualeno.theme.ThemeTestSupport.openNewsTab;
import static com.qualeno.theme.ThemeTestSupport.page;
import static com.qualeno.theme.ThemeTestSupport.texts;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.newsmain.Main.WebRouteRegistry;
import com.qualeno.theme.ThemeRoutes;
import com.qualeno.theme.ThemeTestSupport;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The News tab's interactive topics: the server's categories and every published topic, then a category's own. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class InteractiveTabTest {

    @Rule
    public final ThemeTestSupport.StandIn server = new ThemeTestSupport.StandIn();

    @Test
    public void interactivesChannelListsTheCategoriesAndThePublishedTopics() throws Exception {
        // Until the app's start runs RouteRegistry, which registers these module routes.
        WebRouteRegistry.register();
        ThemeRoutes.registerThemeRoutes();
        InteractiveRouter.registerRoutes();
        addChannel(server.store(), "interactives", "话题", "https://qualeno.com/interactives");
        View page = page(openNewsTab("话题"), InteractiveTabFragment.class);

        // Every topic under "all", newest first, with the server's categories.
        await(() -> texts(page).contains("聊聊你最近的投资心得") && texts(page).contains("下半年你看好A股吗？"));
        assertTrue(texts(page).containsAll(Arrays.asList("全部", "市场", "讨论")));
        assertTrue(texts(page).indexOf("聊聊你最近的投资心得") < texts(page).indexOf("下半年你看好A股吗？"));

        // A tap on a category lists its topics only.
        RecyclerView categories = page.findViewById(R.id.category_rv);
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> !texts(page).contains("聊聊你最近的投资心得") && texts(page).contains("下半年你看好A股吗？"));
    }
}
