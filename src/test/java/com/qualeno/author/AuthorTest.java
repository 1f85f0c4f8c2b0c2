package com.qualeno.author;

import static com.qualeno.theme.ThemeTestSupport.await;
import static com.qualeno.theme.ThemeTestSupport.belowBar;
import static com.qualeno.theme.ThemeTestSupport.fromMeMenu;
import static com.qualeno.theme.ThemeTestSupport.inRow;
import static com.qualeno.theme.ThemeTestSupport.addChannel;
import static com.qualeno.theme.ThemeTestSupport.openNewsTab;
import static com.qualeno.theme.ThemeTestSupport.page;
import static com.qualeno.theme.ThemeTestSupport.started;
import static com.qualeno.theme.ThemeTestSupport.tap;
import static com.qualeno.theme.ThemeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.qualeno.alien.Finger;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StandInServer;
import com.qualeno.author.main.AuthorMainActivity;
import com.qualeno.baseui.manager.PageStateLayout;
import com.qualeno.follow.ui.MyFollowerActivity;
import com.qualeno.follow.ui.NewsFollowFeedFragment;
import com.qualeno.follow.ui.SelectRecommendActivity;
import com.qualeno.follow.widget.MobileAndWeiboView;
import com.qualeno.newsdetail.Main.CommentReplyActivity;
import com.qualeno.newsdetail.Main.NewsDetailActivityNew;
import com.qualeno.newsmain.Main.NewsMainFragmentTest;
import com.qualeno.quotes.QuotesTests;
import com.qualeno.stubserver.ApiError;
import com.qualeno.theme.ThemeTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** An author's page and the push of their new articles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class AuthorTest {

    @Rule
    public final ThemeTestSupport.StandIn server = new ThemeTestSupport.StandIn();

    @Test
    public void authorPageShowsTheAuthorTheirHonorAndWhatTheyPublished() throws Exception {
        server.signIn("7001");
        // the author, among those the user follows (the Me tab's 我的关注)
        View followed = fromMeMenu("我的关注", MyFollowerActivity.class);
        await(() -> texts(followed).contains("宏观老张"));
        tap(followed, "宏观老张");
        View page = started(AuthorMainActivity.class).getWindow().getDecorView();

        // the author's comment on their article is a dynamic, under the article it is on
        await(() -> texts(page).contains("宏观老张") && texts(page).toString().contains("国际油价连续第三日上涨")
                && texts(page).contains("油价连涨三日，通胀回落的节奏可能要放慢了。"));
        assertTrue(texts(page).toString().contains("年度作者"));
        // the back arrow reads on the header's placeholder art, which stands behind it
        int header = ((GradientDrawable) page.findViewById(R.id.top_bg).getBackground()).getColor().getDefaultColor();
        assertTrue(ColorUtils.calculateContrast(((TextView) page.findViewById(R.id.icon_back)).getCurrentTextColor(), header) >= 4.5);
        // a swipe up over the column scrolls the author's header away under the bar; a swipe down brings it back,
        // the name below the bar
        View name = page.findViewById(R.id.user_name);
        View bar = page.findViewById(R.id.titleBar);
        Finger.swipe(page.findViewById(R.id.view_pager), 0.5f, 0.6f, 0.5f, 0.1f);
        assertFalse(belowBar(name, bar));
        Finger.swipe(page.findViewById(R.id.view_pager), 0.5f, 0.1f, 0.5f, 0.6f);
        assertTrue(belowBar(name, bar));

        // under the dynamics' tab, the dynamic's like and share buttons are the placeholders that carry their words
        // (赞, 分享); a tap on the like likes the comment, whose count then shows beside the liked placeholder
        Finger.tap(QuotesTests.withText(page.findViewById(R.id.tabLayout), "动态"));
        NewsMainFragmentTest.turned(page.findViewById(R.id.view_pager));
        String comment = "油价连涨三日，通胀回落的节奏可能要放慢了。";
        TextView like = (TextView) inRow(page, comment, R.id.like);
        assertEquals(R.drawable.global_comment_unliked, shadowOf(like.getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals("", like.getText().toString());
        assertEquals(R.drawable.global_comment_share,
                shadowOf(((TextView) inRow(page, comment, R.id.share)).getCompoundDrawables()[0]).getCreatedFromResId());
        Finger.tap(like);
        await(() -> String.valueOf(server.store().find("comments", "id", "9001").get("liked_by")).contains("7001"));
        await(() -> "1".contentEquals(((TextView) inRow(page, comment, R.id.like)).getText()));
        assertEquals(R.drawable.global_comment_liked,
                shadowOf(((TextView) inRow(page, comment, R.id.like)).getCompoundDrawables()[0]).getCreatedFromResId());

        // a dynamic's article opens the article; its summary, the comment, opens the comment with its replies
        StandInServer.settle();
        tap(page, "国际油价连续第三日上涨");
        started(NewsDetailActivityNew.class);
        StandInServer.settle();
        tap(page, "油价连涨三日，通胀回落的节奏可能要放慢了。");
        View replies = started(CommentReplyActivity.class).getWindow().getDecorView();
        await(() -> texts(replies).contains("评论详情") && texts(replies).contains("油价连涨三日，通胀回落的节奏可能要放慢了。")
                && texts(replies).contains("同意，下周的库存数据是关键。"));
    }

    @Test
    public void authorPageShowsItsLoadingIndicatorWhileTheAuthorLoadsAndItsFailureAfter() throws Exception {
        server.signIn("7001");
        View followed = fromMeMenu("我的关注", MyFollowerActivity.class);
        await(() -> texts(followed).contains("宏观老张"));
        // the author's profile answers only once the page has been looked at
        CountDownLatch looked = new CountDownLatch(1);
        server.server.route("GET", "apiv1/user/ucenter/801", ex -> {
            try {
                looked.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            throw ApiError.notFound("author");
        });
        tap(followed, "宏观老张");
        View page = started(AuthorMainActivity.class).getWindow().getDecorView();
        try {
            // while the author loads, the page shows its loading indicator, not the failure
            assertTrue(loadingShown(page));
            assertFalse(texts(page).contains("加载失败"));
        } finally {
            looked.countDown();
        }
        // the server's refusal then shows as the failure, not as a spinner that never ends
        await(() -> texts(page).contains("加载失败"));
    }

    /** Whether the loading view of the page's state layout shows under view. */
    private static boolean loadingShown(View view) {
        if (view.isShown() && Integer.valueOf(PageStateLayout.StateType.LOADING).equals(view.getTag())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (loadingShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void pushToggleTurnsTheAuthorsArticlePushesOnAndOff() throws Exception {
        server.signIn("7001");
        // 精选推荐, over the News tab's 关注动态: a follow, by the button on an author's row, asks whether to push
        // the author's articles; 确定 turns them on, and after an unfollow and a new follow, 取消 turns them off
        addChannel(server.store(), "followee-updates", "关注动态", "https://qualeno.com/followee-updates");
        FragmentActivity news = openNewsTab("关注动态");
        View feed = page(news, NewsFollowFeedFragment.class);
        await(() -> texts(feed).contains("宏观老张"));
        NewsMainFragmentTest.turned(news.findViewById(com.qualeno.newsmain.R.id.vp_news_main));
        StandInServer.settle();
        Finger.tap(((MobileAndWeiboView) feed.findViewById(com.qualeno.follow.R.id.topView)).mobile);
        FragmentActivity host = started(SelectRecommendActivity.class);
        View list = host.getWindow().getDecorView();
        await(() -> texts(list).contains("芯片观察员"));
        for (int answer : new int[]{R.id.toggleOkTv, R.id.cancelTv}) {
            if (answer == R.id.cancelTv) {
                StandInServer.settle();
                Finger.tap(inRow(list, "芯片观察员", com.qualeno.follow.R.id.followBtn));
                await(() -> !server.store().find("authors", "user_id", "802").getBooleanValue("is_followed"));
            }
            StandInServer.settle();
            Finger.tap(inRow(list, "芯片观察员", com.qualeno.follow.R.id.followBtn));
            await(() -> dialog(host) != null && dialog(host).getView() != null && dialog(host).getView().isShown());
            // the box asks its question and its two buttons carry their words
            assertEquals("[开启文章推送，作者发布新文章时第一时间通知你, 取消, 确定]", texts(dialog(host).getView()).toString());
            Finger.tap(dialog(host).getView().findViewById(answer));
            await(() -> dialog(host) == null);
            assertEquals(answer == R.id.toggleOkTv, server.store().find("authors", "user_id", "802").getBooleanValue("remind"));
        }
    }

    private static DialogFragment dialog(FragmentActivity host) {
        return (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("AUTHOR_PUSH_TOGGLE_ACTION");
    }
}
