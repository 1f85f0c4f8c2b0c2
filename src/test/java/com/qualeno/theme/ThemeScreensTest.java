package com.qualeno.theme;

import static com.qualeno.theme.ThemeTestSupport.await;
import static com.qualeno.theme.ThemeTestSupport.openRoute;
import static com.qualeno.theme.ThemeTestSupport.started;
import static com.qualeno.theme.ThemeTestSupport.inRow;
import static com.qualeno.theme.ThemeTestSupport.tapMeCount;
import static com.qualeno.theme.ThemeTestSupport.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.qualeno.alien.Finger;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StandInServer;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.newsmain.Main.NewsMainFragmentTest;
import com.qualeno.quotes.QuotesTests;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The theme directory, a curated collection, the curated articles and my followed themes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class ThemeScreensTest {

    @Rule
    public final ThemeTestSupport.StandIn server = new ThemeTestSupport.StandIn();

    @Test
    public void directoryCollectionAndChosenArticlesShowTheirThemesAndArticles() throws Exception {
        View directory = openRoute("wscn://qualeno.com/themes/list").getWindow().getDecorView();
        // The await polls until all three seeded names appear, because the list fills in after the
        // page opens.
        await(() -> texts(directory).containsAll(java.util.Arrays.asList("美联储议息", "新能源汽车", "半导体周期")));

        // The nid 702 picks one collection, so the page should list only its two themes and leave
        // 美联储议息 out.
        View collection = openRoute("wscn://qualeno.com/theme/group/detail?nid=702").getWindow().getDecorView();
        await(() -> texts(collection).contains("半导体周期"));
        assertTrue(texts(collection).containsAll(java.util.Arrays.asList("科技产业链", "共2个主题", "新能源汽车")));
        assertFalse(texts(collection).contains("美联储议息"));

        View chosen = openRoute("wscn://qualeno.com/theme/chosen/article").getWindow().getDecorView();
        await(() -> texts(chosen).contains("美元指数回落，人民币汇率走强"));
    }

    @Test
    public void myThemesShowWhatTheFollowedThemesPublishedAndTheThemesFollowed() throws Exception {
        server.signIn("u1");
        // the Me tab's header counts the one theme followed; a tap on it opens my themes
        tapMeCount(com.qualeno.find.R.id.themeCountView, "1");
        View page = started(UserThemeActivity.class).getWindow().getDecorView();

        await(() -> texts(page).contains("欧洲央行维持利率不变"));
        assertTrue(texts(page).contains("美联储议息"));
        // 新能源汽车 is not followed, so its absence shows the page keeps to followed themes.
        assertFalse(texts(page).contains("新能源汽车"));
        // 全部主题: each followed theme with the day it was last updated
        Finger.tap(QuotesTests.withText(page.findViewById(R.id.tabLayout), "全部主题"));
        // The test waits for the pager to turn and the tab strip to settle, so the texts read next
        // come from the 全部主题 page.
        NewsMainFragmentTest.turned(page.findViewById(R.id.viewpager));
        NewsMainFragmentTest.atRest(page.findViewById(R.id.tabLayout));
        // The expected text is built with the app's own formatter from the fixed timestamp, not
        // written out as a literal date.
        String updated = TimeFormatter.format(1700000500L);
        await(() -> texts(page).contains("更新于 " + updated));

        // back on 最新内容, a finger on the followed theme's name, under its article, opens the theme's page (not the article)
        Finger.tap(QuotesTests.withText(page.findViewById(R.id.tabLayout), "最新内容"));
        NewsMainFragmentTest.turned(page.findViewById(R.id.viewpager));
        StandInServer.settle();
        // The tap lands on the row's themeTitle view, so it checks that the theme name opens the
        // theme and not the article.
        Finger.tap(inRow(page, "欧洲央行维持利率不变", R.id.themeTitle));
        View theme = started(ThemeDetailActivity.class).getWindow().getDecorView();
        // 已关注 shows that the opened page knows u1 already follows the theme.
        await(() -> texts(theme).contains("美联储议息") && texts(theme).contains("已关注"));
    }

    @Test
    public void myFollowedThemesTellHowManyFollowThem() throws Exception {
        server.signIn("u1");
        // This test enters the same way as the one above, but checks only the follower count shown
        // in the theme's row.
        tapMeCount(com.qualeno.find.R.id.themeCountView, "1");
        View page = started(UserThemeActivity.class).getWindow().getDecorView();
        Finger.tap(QuotesTests.withText(page.findViewById(R.id.tabLayout), "全部主题"));
        NewsMainFragmentTest.turned(page.findViewById(R.id.viewpager));
        // the followed theme's row shows its follower count beside the day it was last updated
        await(() -> texts(page).contains("3200人关注"));
    }
}
