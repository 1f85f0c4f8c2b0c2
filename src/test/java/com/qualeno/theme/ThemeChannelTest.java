package com.qualeno.theme;

import static com.qualeno.theme.ThemeTestSupport.addChannel;
import static com.qualeno.theme.ThemeTestSupport.await;
import static com.qualeno.theme.ThemeTestSupport.inRow;
import static com.qualeno.theme.ThemeTestSupport.openNewsTab;
import static com.qualeno.theme.ThemeTestSupport.page;
import static com.qualeno.theme.ThemeTestSupport.searchFromNewsTab;
import static com.qualeno.theme.ThemeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import com.obvilin.library.TabLayout;
import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.StandInServer;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.newsmain.Main.NewsMainFragmentTest;
import com.qualeno.newsmain.Main.RecommendationFragment;
import com.qualeno.order.Shopper;
import com.qualeno.quotes.QuotesTests;
import com.qualeno.search.ui.SearchNewsActivity;

import com.qualeno.theme.activity.QuickLiveActivity;
import com.qualeno.theme.fragment.RecommendThemeFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The News tab's theme pages: the "themes" channel with a collection it leads to, and the follow page of the recommend channel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeChannelTest {

    @Rule
    public final ThemeTestSupport.StandIn server = new ThemeTestSupport.StandIn();

    @Test
    public void themesChannelShowsHotThemesChosenArticlesCollectionsAndTheFollowedStream() throws Exception {
        addChannel(server.store(), "themes", "主题", "https://qualeno.com/themes");

        View page = page(openNewsTab("主题"), ThemeListFragment.class);

        // Most viewed first, behind the tile that opens all themes.
        await(() -> texts(page).contains("美联储议息"));
        assertTrue(texts(page).toString(), texts(page).indexOf("半导体周期") < texts(page).indexOf("新能源汽车"));
        // The curated article and collections, then what the followed theme published.
        await(() -> texts(page).contains("读懂货币政策") && texts(page).contains("欧洲央行维持利率不变"));
        assertTrue(texts(page).contains("美元指数回落，人民币汇率走强"));

        // a collection's card opens its page: its theme, and the day it was put together
        StandInServer.settle();
        // the screen drawn frame by frame, as a device draws it, until the channels' pager, whose
        // smooth scroll moves on as it is drawn, has come to rest on this page
        View screen = page.getRootView();
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        int[] at = new int[2];
        await(() -> {
            screen.draw(frame);
            page.getLocationInWindow(at);
            return at[0] == 0;
        });
        // the collections' cards stand side by side on the screen, each its picture over its title
        View first = QuotesTests.withText(page, "读懂货币政策");
        View second = (View) QuotesTests.withText(page, "科技产业链").getParent();
        second.getLocationInWindow(at);
        assertTrue(at[0] + second.getWidth() <= screen.getWidth());
        View picture = ((View) first.getParent()).findViewById(R.id.imageIv);
        assertTrue(picture.getWidth() >= first.getWidth() && picture.getHeight() > 2 * first.getHeight());
        Finger.tap(first);
        View collection = ThemeTestSupport.started(ThemeGroupDetailActivity.class).getWindow().getDecorView();
        TextView date = collection.findViewById(R.id.update_time);
        await(() -> texts(collection).contains("美联储议息"));
        assertEquals(TimeFormatter.format(1700000500L), date.getText().toString());
    }

    @Test
    public void themesChannelWithoutChosenArticlesStillShowsItsThemesAndCollections() throws Exception {
        server.store().where("articles", a -> a.getBooleanValue("chosen")).forEach(a -> a.put("chosen", false));
        addChannel(server.store(), "themes", "主题", "https://qualeno.com/themes");

        View page = page(openNewsTab("主题"), ThemeListFragment.class);

        await(() -> texts(page).contains("美联储议息") && texts(page).contains("读懂货币政策"));
    }

    @Test
    public void followPageOfTheRecommendChannelShowsWhatTheFollowedThemesPublished() throws Exception {
        server.signIn("u1");
        FragmentActivity activity = openNewsTab("推荐");
        // 美股快读 followed by its ＋ 关注 under the search's 主题 tab
        SearchNewsActivity search = searchFromNewsTab(activity, "美股快读", "主题");
        View found = page(search, ThemeSearchFragment.class);
        await(() -> texts(found).contains("美股快读"));
        StandInServer.settle();
        Finger.tap(inRow(found, "美股快读", R.id.subscribe));
        await(() -> server.store().find("themes", "id", "504").getBooleanValue("is_followed"));
        search.finish();

        View recommend = page(activity, RecommendationFragment.class);
        NewsMainFragmentTest.turned(activity.findViewById(com.qualeno.newsmain.R.id.vp_news_main));
        TabLayout pages = recommend.findViewById(com.qualeno.newsmain.R.id.tabLayout);
        Finger.tap(QuotesTests.withText(pages, "关注"));
        View page = page(activity, RecommendThemeFragment.class);
        NewsMainFragmentTest.turned(recommend.findViewById(com.qualeno.newsmain.R.id.recommendViewPager));

        // The row of the user's themes, then what they published, newest first.
        await(() -> texts(page).contains("欧洲央行维持利率不变"));
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.indexOf("美联储议息") < shown.indexOf("美元指数回落，人民币汇率走强"));
        assertTrue(shown.indexOf("美元指数回落，人民币汇率走强") < shown.indexOf("欧洲央行维持利率不变"));

        // pulled down, the list shows 美股快读's live items with their text, the one commented on counting its comment
        server.store().insert("comments", JSONObject.parseObject("{\"id\":\"c78\",\"resource_type\":\"live\",\"resource_id\":\"5101\",\"content\":\"芯片股领涨\"}"));
        RecyclerView list = page.findViewById(com.qualeno.baseui.R.id.base_ptr_recycler);
        Finger.swipe(list, 0.5f, 0.05f, 0.5f, 0.95f);
        View live = liveRow(list, "1");
        assertTrue(texts(live).contains("美股快读"));
        await(() -> NewsMainFragmentTest.rowOrScrolled(list, "美债收益率回落，美元指数走弱。") != null);

        // a finger likes the live row (blue ♥, 1) and the stand-in keeps it; pulled, the row stays liked; a second tap unlikes it
        Finger.tap(live.findViewById(R.id.liveIv));
        await(() -> likesOf5101() == 1);
        server.store().insert("comments", JSONObject.parseObject("{\"id\":\"c79\",\"resource_type\":\"live\",\"resource_id\":\"5101\",\"content\":\"美债\"}"));
        // pulled again once the first pull's header has closed; the row's second comment tells the new list
        await(() -> list.getTop() == 0);
        Finger.swipe(list, 0.5f, 0.05f, 0.5f, 0.95f);
        View liked = liveRow(list, "2");
        assertTrue(texts(liked).toString(), showsLike(liked, "1", R.color.day_mode_text_color_1482f0));
        Finger.tap(liked.findViewById(R.id.liveIv));
        await(() -> likesOf5101() == 0 && showsLike(liked, "", R.color.day_mode_text_color));

        // each followed row, live or article, draws its like button (♥) before the like count and its ✉ before the comment count
        View article = MainScreen.await(() -> NewsMainFragmentTest.rowOrScrolled(list, "美元指数回落，人民币汇率走强"));
        for (View row : new View[]{liked, article}) {
            TextView like = row.findViewById(R.id.liveIv);
            assertEquals(page.getContext().getString(R.string.icon_recommend_like), like.getText().toString());
            assertDrawnBefore(like, row.findViewById(R.id.likeCountTv));
            assertDrawnBefore(Shopper.shown(row, page.getContext().getString(R.string.icon_comment_bubble)), row.findViewById(R.id.commentCountTv));
        }
        // a finger on a followed row's theme name opens the theme, not the item
        StandInServer.settle();
        Finger.tap(article.findViewById(R.id.themeTitleTv));
        View theme = ThemeTestSupport.started(ThemeDetailActivity.class).getWindow().getDecorView();
        await(() -> texts(theme).contains("美联储议息"));
        Finger.tap(liked.findViewById(R.id.themeTitleTv));
        View quickLive = ThemeTestSupport.started(QuickLiveActivity.class).getWindow().getDecorView();
        await(() -> texts(quickLive).contains("美股快读"));
    }

    /** The row of the live item 5101 once it counts its comments so. */
    private static View liveRow(RecyclerView list, String comments) throws InterruptedException {
        return MainScreen.await(() -> {
            View row = NewsMainFragmentTest.rowOrScrolled(list, "纳指期货涨0.6%，大型科技股盘前走强。");
            return row != null && comments.equals(((TextView) row.findViewById(R.id.commentCountTv)).getText().toString()) ? row : null;
        });
    }

    /** The signed-in user's likes of the live item 5101 that the stand-in keeps, and its like count: one, or none. */
    private int likesOf5101() {
        int likes = server.store().where("likes", l -> "u1".equals(l.getString("uid")) && "5101".equals(l.getString("content_id"))).size();
        return likes == server.store().find("lives", "id", "5101").getIntValue("like_count") ? likes : -1;
    }

    /** Whether the row shows its ♥ in the colour and this like count. */
    private static boolean showsLike(View row, String count, int color) {
        return count.equals(((TextView) row.findViewById(R.id.likeCountTv)).getText().toString())
                && row.getContext().getColor(color) == ((TextView) row.findViewById(R.id.liveIv)).getCurrentTextColor();
    }

    /** The icon shows, has a size, draws something and stands on the line just before the count. */
    private static void assertDrawnBefore(View icon, View count) {
        assertTrue(icon + " is not shown with a size", icon != null && icon.isShown() && icon.getWidth() > 0 && icon.getHeight() > 0);
        Bitmap drawn = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(drawn));
        int[] pixels = new int[icon.getWidth() * icon.getHeight()];
        drawn.getPixels(pixels, 0, icon.getWidth(), 0, 0, icon.getWidth(), icon.getHeight());
        assertTrue(icon + " draws nothing", Arrays.stream(pixels).anyMatch(pixel -> Color.alpha(pixel) > 0));
        int[] iconAt = new int[2];
        int[] countAt = new int[2];
        icon.getLocationInWindow(iconAt);
        count.getLocationInWindow(countAt);
        assertTrue(iconAt[0] + icon.getWidth() <= countAt[0]
                && Math.abs(iconAt[1] + icon.getHeight() / 2 - countAt[1] - count.getHeight() / 2) < count.getHeight() / 2);
    }
}
