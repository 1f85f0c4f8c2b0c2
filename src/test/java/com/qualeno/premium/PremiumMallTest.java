package com.qualeno.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.obvilin.library.TabLayout;
import com.qualeno.premium.main.activity.CommissionActivity;
import com.qualeno.premium.sub.PremiumContentFragment;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PremiumMallTest {

    @Rule
    public final MallServer mall = new MallServer();

    @Test
    public void mallShowsTheServersChannelsAsTabsAndTheirTopics() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PremiumContentFragment fragment = new PremiumContentFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        TabLayout tabs = root.findViewById(R.id.tabLayout);
        waitFor(() -> tabs.getTabCount() == 3);

        assertEquals("宏观", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("股票", String.valueOf(tabs.getTabAt(1).getText()));
        // The first channel's header and topic rows, with the author line and the price.
        waitFor(() -> texts(root).contains("全球宏观周报"));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.containsAll(List.of("林远  宏观研究员", "¥199", "1280人阅读")));

        // The second tab scrolls the list to its channel.
        tabs.getTabAt(1).select();
        waitFor(() -> texts(root).contains("A股策略内参"));
    }

    @Test
    public void commissionScreenListsOnlyTheTopicsThatPayForSharing() throws Exception {
        // The screen wscn://qualeno.com/promos/distribution-topics opens.
        FragmentActivity screen = Robolectric.buildActivity(CommissionActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("全球宏观周报"));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.containsAll(List.of("分销专栏", "¥199/年", "  分享赚 ¥39.8")));
        assertTrue(shown.toString(), !shown.contains("利率与汇率十二讲"));
    }
}
