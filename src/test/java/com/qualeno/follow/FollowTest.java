package com.qualeno.follow;

import static com.qualeno.theme.ThemeTestSupport.addChannel;
import static com.qualeno.theme.ThemeTestSupport.fromMeMenu;
import static com.qualeno.theme.ThemeTestSupport.tabPage;
import static com.qualeno.theme.ThemeTestSupport.await;
import static com.qualeno.theme.ThemeTestSupport.openNewsTab;
import static com.qualeno.theme.ThemeTestSupport.page;
import static com.qualeno.theme.ThemeTestSupport.openRoute;
import static com.qualeno.theme.ThemeTestSupport.started;
import static com.qualeno.theme.ThemeTestSupport.inRow;
import static com.qualeno.theme.ThemeTestSupport.tapMeCount;
import static com.qualeno.theme.ThemeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.Finger;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StandInServer;
import com.qualeno.follow.ui.AddSubscriptionActivity;
import com.qualeno.follow.ui.ColumnsFragment;
import com.qualeno.follow.ui.MyFollowerActivity;
import com.qualeno.follow.ui.NewsFollowFeedFragment;
import com.qualeno.follow.ui.SelectRecommendActivity;
import com.qualeno.follow.ui.UserColumnActivity;
import com.qualeno.follow.widget.MobileAndWeiboView;
import com.qualeno.global.preferences.FollowApi;
import com.qualeno.theme.ThemeDetailActivity;
import com.qualeno.theme.ThemeTestSupport;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Followed authors and columns: who I follow, the column list and my columns. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class FollowTest {

    @Rule
    public final ThemeTestSupport.StandIn server = new ThemeTestSupport.StandIn();

    @Test
    public void myFollowerListsTheFollowedAuthorsWithTheirNewestArticles() throws Exception {
        server.signIn("7001");
        View page = fromMeMenu("我的关注", MyFollowerActivity.class);

        await(() -> texts(page).contains("宏观老张"));
        // The author's newest article, and no author the user does not follow.
        assertTrue(texts(page).contains("A股三大指数集体收涨，成交额破万亿"));
        // the count of the author's new articles reads with its measure word
        assertTrue(texts(page).contains("更新了2篇文章"));
        assertFalse(texts(page).contains("芯片观察员"));
    }

    @Test
    public void followThenUnfollowAnAuthorAnswersStateAndCount() {
        JSONObject followed = JSONObject.parseObject(FollowApi.followAuthor("802", false).blockingFirst());
        assertEquals(true, followed.getBoolean("is_followed"));
        assertEquals(861, followed.getIntValue("follow_count"));
        assertEquals(861, server.store().find("authors", "user_id", "802").getIntValue("follow_count"));

        JSONObject unfollowed = JSONObject.parseObject(FollowApi.followAuthor("802", true).blockingFirst());
        assertEquals(false, unfollowed.getBoolean("is_followed"));
        assertEquals(860, unfollowed.getIntValue("follow_count"));
        // A second unfollow is refused and changes nothing.
        try {
            FollowApi.followAuthor("802", true).blockingFirst();
        } catch (RuntimeException refused) {
            assertEquals(860, server.store().find("authors", "user_id", "802").getIntValue("follow_count"));
            return;
        }
        throw new AssertionError("a second unfollow was accepted");
    }

    @Test
    public void columnListShowsTheColumnsOfEachCategory() throws Exception {
        View page = openRoute("wscn://qualeno.com/column/list").getWindow().getDecorView();

        await(() -> texts(page).contains("宏观观察"));
        assertTrue(texts(page).containsAll(java.util.Arrays.asList("宏观", "产业")));
    }

    @Test
    public void myColumnsShowWhatTheFollowedColumnsPublishedAndTheColumnsFollowed() throws Exception {
        server.signIn("7001");
        // the Me tab's header counts the one column followed; a tap on it opens my columns
        tapMeCount(com.qualeno.find.R.id.columnCountView, "1");
        View page = started(UserColumnActivity.class).getWindow().getDecorView();

        // The latest page: the followed column's article under the column's name.
        await(() -> texts(page).contains("A股三大指数集体收涨，成交额破万亿"));
        assertTrue(texts(page).contains("产业链笔记"));
        assertFalse(texts(page).contains("国际油价连续第三日上涨"));
        // nobody has commented on it at the server: its row shows the comment icon with no count
        assertEquals(View.GONE, inRow(page, "A股三大指数集体收涨，成交额破万亿", R.id.commentCountTv).getVisibility());

        // a finger on the column's name, over its article, opens the column's page (not the article)
        StandInServer.settle();
        Finger.tap(inRow(page, "A股三大指数集体收涨，成交额破万亿", R.id.sbTitleTv));
        View column = started(ThemeDetailActivity.class).getWindow().getDecorView();
        await(() -> texts(column).contains("产业链笔记") && texts(column).contains("已关注"));
        // the top bar, below the status bar, holds its title and back icon whole
        View bar = column.findViewById(com.qualeno.theme.R.id.titleBar);
        TextView title = column.findViewById(com.qualeno.theme.R.id.tv_title);
        assertEquals("产业链笔记", title.getText().toString());
        for (View inBar : new View[]{title, column.findViewById(com.qualeno.theme.R.id.iconBack)}) {
            assertTrue(inBar.getTop() >= bar.getPaddingTop() && inBar.getBottom() <= bar.getHeight());
        }
        // the header counts its articles and followers, each with its label
        await(() -> "2".equals(((TextView) column.findViewById(com.qualeno.theme.R.id.articleCountTv)).getText().toString()));
        assertEquals("2300", ((TextView) column.findViewById(com.qualeno.theme.R.id.followCountTv)).getText().toString());
        assertTrue(texts(column).containsAll(Arrays.asList("篇文章", "人关注")));
        // its articles, newest first, and the chosen one under 精选
        View newest = tabPage(column, 0);
        await(() -> texts(newest).containsAll(Arrays.asList("A股三大指数集体收涨，成交额破万亿", "光伏硅料价格或已见底")));
        View chosen = tabPage(column, 1);
        await(() -> texts(chosen).contains("光伏硅料价格或已见底"));
        assertFalse(texts(chosen).contains("A股三大指数集体收涨，成交额破万亿"));
    }

    @Test
    public void followeeChannelShowsEachFollowedAuthorWithTheNewestArticle() throws Exception {
        server.signIn("7001");
        addChannel(server.store(), "followee-updates", "关注动态", "https://qualeno.com/followee-updates");
        View page = page(openNewsTab("关注动态"), NewsFollowFeedFragment.class);

        await(() -> texts(page).contains("宏观老张"));
        assertTrue(texts(page).contains("A股三大指数集体收涨，成交额破万亿"));
        assertFalse(texts(page).contains("芯片观察员"));

        // 精选推荐 recommends every columnist
        StandInServer.settle();
        ((MobileAndWeiboView) page.findViewById(R.id.topView)).mobile.performClick();
        View recommended = started(SelectRecommendActivity.class).getWindow().getDecorView();
        await(() -> texts(recommended).containsAll(Arrays.asList("宏观老张", "芯片观察员")));
    }

    @Test
    public void columnsChannelShowsWhatTheFollowedColumnsPublished() throws Exception {
        server.signIn("7001");
        addChannel(server.store(), "columns", "专栏", "https://qualeno.com/columns");
        View page = page(openNewsTab("专栏"), ColumnsFragment.class);

        // What the followed column published, then the hot columns (the one not followed too).
        await(() -> texts(page).contains("A股三大指数集体收涨，成交额破万亿") && texts(page).contains("宏观观察"));
        assertFalse(texts(page).contains("国际油价连续第三日上涨"));
        // the header counts the one column followed
        assertFalse(texts(page).contains("你还没有关注专栏"));
        assertEquals("1", ((TextView) page.findViewById(R.id.follow_column_count)).getText().toString());
    }

    @Test
    public void aColumnistFollowedFromTheAddPageIsFollowedAtTheServer() throws Exception {
        server.signIn("7001");
        addChannel(server.store(), "followee-updates", "关注动态", "https://qualeno.com/followee-updates");
        FragmentActivity news = openNewsTab("关注动态");
        View feed = page(news, NewsFollowFeedFragment.class);
        ((MobileAndWeiboView) feed.findViewById(R.id.topView)).weibo.performClick();
        Intent next = shadowOf(news).getNextStartedActivity();
        assertEquals(AddSubscriptionActivity.class.getName(), next.getComponent().getClassName());
        View add = Robolectric.buildActivity(AddSubscriptionActivity.class, next).setup().get().getWindow().getDecorView();

        // The columnist's category, each columnist with the state of their follow.
        await(() -> texts(add).containsAll(Arrays.asList("宏观", "产业")));
        row(add, "产业").performClick();
        await(() -> texts(add).contains("芯片观察员"));
        TextView follow = row(add, "芯片观察员").findViewById(R.id.tv_follow);
        assertEquals("+ 关注", follow.getText().toString());
        follow.performClick();
        // the list is shown again after the follow, so the row may be away for a frame
        await(() -> row(add, "芯片观察员") != null
                && "已关注".equals(((TextView) row(add, "芯片观察员").findViewById(R.id.tv_follow)).getText().toString()));
        assertTrue(server.store().find("authors", "user_id", "802").getBooleanValue("is_followed"));
        assertEquals(861, server.store().find("authors", "user_id", "802").getIntValue("follow_count"));
    }

    @Test
    public void theAddPageListsTheColumnistsFollowedUnderMine() throws Exception {
        server.signIn("7001");
        View add = Robolectric.buildActivity(AddSubscriptionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddSubscriptionActivity.class)).setup().get().getWindow().getDecorView();

        // 我的, the first category and the one shown, lists the columnists the user follows.
        await(() -> texts(add).containsAll(Arrays.asList("我的", "宏观老张")));
        assertFalse(texts(add).contains("芯片观察员"));
    }

    /** The list row that shows this text. */
    private static View row(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            View row = view;
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
