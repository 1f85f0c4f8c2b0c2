package com.qualeno.news.entry;

import static com.qualeno.find.Main.MeScreens.await;
import static com.qualeno.find.Main.MeScreens.texts;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StartedApp;
import com.qualeno.news.entry.ui.EntryDetailActivity;
import com.qualeno.newsdetail.Main.NewsDetailActivityNew;
import com.qualeno.newsmain.Main.NewsMainFragment;
import com.qualeno.newsmain.Main.NewsMainFragmentTest;
import com.qualeno.webview.BundledPage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An encyclopedia entry, opened by the link in the text of a News tab article. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class EntryDetailTest {

    @Rule
    public final StartedApp start = new StartedApp();

    @After
    public void tearDown() {
        MainScreen.close();
    }

    @Test
    public void theEntryLinkInAnArticleShowsItsTitleIntroductionAndModules() throws Exception {
        NewsDetailActivityNew article = NewsMainFragmentTest.readArticle(
                MainScreen.tab(start.app, "资讯", NewsMainFragment.class), "国际油价连续第三日上涨");
        // the article's text carries the entry's link; the user's tap on it reaches the page's client
        NewsMainFragmentTest.tapLinkInText(article);

        EntryDetailActivity entry = NewsMainFragmentTest.openedScreen(EntryDetailActivity.class);
        View root = entry.getWindow().getDecorView();
        // The entry's bundled page asks for the entry on load; the screen shows its title and
        // introduction, and hands the page the entry with its sections.
        BundledPage page = BundledPage.of(root.findViewById(R.id.webView), "dist/appBaike.html").calls("NewsDetail", "loadData");

        await(() -> texts(root).contains("北海出产的轻质低硫原油，国际油价的主要基准之一。"));
        assertTrue(texts(root).contains("布伦特原油"));
        assertTrue(texts(root).contains("Brent Crude"));
        assertTrue(texts(root).contains("价格基准"));
        await(() -> page.answer().contains("全球约三分之二的原油交易以它为定价基准。"));
    }
}
