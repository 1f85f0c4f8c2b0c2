package com.qualeno.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;

import android.view.View;

import com.obvilin.library.TabLayout;
import com.qualeno.alien.RealTabHost;
import com.qualeno.premium.main.activity.CommissionActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class PremiumMallTest {

    @Rule
    public final MallServer mall = new MallServer();

    @Test
    public void mallShowsItsEntriesAndTheServersChannelsAsTabsAndTheirTopics() throws Exception {
        // The Mall as the Me tab opens it outside the premium edition: its entries to its sections first.
        View root = mall.mall().getWindow().getDecorView();
        waitFor(() -> texts(root).containsAll(List.of("畅销榜", "新品上架", "投资大师", "生活馆", "送礼", "满减专区", "分享赚钱")));
        TabLayout tabs = root.findViewById(R.id.tabLayout);
        waitFor(() -> tabs.getTabCount() == 3);

        assertEquals("宏观", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("股票", String.valueOf(tabs.getTabAt(1).getText()));
        // The first channel's topic row, with the author line and the price (the carousel shows
        // the title too, so the row's own texts are awaited).
        waitFor(() -> texts(root).containsAll(List.of("全球宏观周报", "林远  宏观研究员", "¥199", "1280人阅读")));

        // The second tab scrolls the list to its channel.
        tabs.getTabAt(1).select();
        waitFor(() -> texts(root).contains("A股策略内参"));
    }

    @Test
    public void commissionScreenListsOnlyTheTopicsThatPayForSharing() throws Exception {
        View root = mall.<CommissionActivity>tap(mall.mall(), "分享赚钱").getWindow().getDecorView();
        waitFor(() -> texts(root).containsAll(List.of("全球宏观周报", "分销专栏", "¥199/年", "  分享赚 ¥39.8")));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), !shown.contains("利率与汇率十二讲"));
    }
}
