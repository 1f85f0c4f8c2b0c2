/*
 * Acts as a signed-in user on the topic screens, reached through search and taps, and checks both
 * the screen and the server's store. The StandIn rule supplies the server. setUp finishes open
 * activities and signs in "u1", the id every store query below filters on. topic() opens a topic
 * by searching from the News tab and tapping its title on the 互动 tab. row() climbs from a matching
 * TextView up to its RecyclerView row so that row buttons can be found by id. await() polls until
 * the screen or the store reaches the expected state, and StandInServer.settle() runs before
 * several taps.
 */
package com.qualeno.interactive;

import static com.qualeno.theme.ThemeTestSupport.await;
import static com.qualeno.theme.ThemeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.Finger;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StandInServer;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.global.dialog.IntCommentDialog;
import com.qualeno.interactive.api.VoteRequest;
import com.qualeno.interactive.fragment.InteractiveSearchFragment;
import com.qualeno.quotes.QuotesTests;
import com.qualeno.theme.ThemeTestSupport;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Taking part in a topic: voting in its poll (once) and posting in its discussion (not empty). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class IntParticipationTest {

    @Rule
    public final ThemeTestSupport.StandIn server = new ThemeTestSupport.StandIn();

    @Before
    public void setUp() {
        ActivityStack.getInstance().finishAll();
        server.signIn("u1");
    }

    @Test
    public void aVoteIsCountedOnceAndASecondIsRefused() throws Exception {
        // Searching "A股" lists the poll topic, which is then tapped open.
        Activity screen = topic("A股", "下半年你看好A股吗？");
        View root = screen.getWindow().getDecorView();
        await(() -> texts(root).contains("不看好"));
        // the time left to vote, counted in days
        assertTrue(texts(root).toString(), texts(root).stream().anyMatch(t -> t.matches("还剩 \\d{1,4} 天.*")));
        row(root, "看好").performClick();
        // The picked option shows checked once the list has redrawn.
        await(() -> ((CheckBox) row(root, "看好").findViewById(R.id.checkBox)).isChecked());
        screen.findViewById(R.id.submitTv).performClick();

        await(() -> texts(root).contains("已投票"));
        List<JSONObject> votes = server.store().where("interactive_votes", v -> "u1".equals(v.getString("uid")));
        assertEquals(1, votes.size());
        // The stored option_ids array prints as ["v1"]; removing the quotes compares it as "[v1]".
        assertEquals("[v1]", votes.get(0).getJSONArray("option_ids").toString().replace("\"", ""));
        // The first option's stored count is expected to read 11 once this vote is counted.
        assertEquals(11, server.store().find("interactives", "id", "901").getJSONObject("vote")
                .getJSONArray("options").getJSONObject(0).getIntValue("count"));

        // A second vote, for option v2, is sent straight through VoteRequest without the screen.
        // blockingFirst rethrows the refusal as a RuntimeException. fail() throws an
        // AssertionError, so the catch cannot swallow it, and the store must still hold one vote
        // by u1.
        Bundle again = new Bundle();
        again.putString("nid", "901");
        again.putString("ids", "v2");
        try {
            new VoteRequest(again).toObservable().blockingFirst();
            fail("a second vote was accepted");
        } catch (RuntimeException refused) {
            assertEquals(1, server.store().where("interactive_votes", v -> "u1".equals(v.getString("uid"))).size());
        }
    }

    @Test
    public void aPostJoinsTheDiscussionAndAnEmptyOneIsNotSent() throws Exception {
        // The search page is kept so the same topic can be reopened from it later.
        View found = ThemeTestSupport.page(ThemeTestSupport.searchFromNewsTab("投资", "互动"), InteractiveSearchFragment.class);
        Activity screen = topic(found, "聊聊你最近的投资心得");
        View root = screen.getWindow().getDecorView();
        await(() -> texts(root).contains("聊聊你最近的投资心得"));
        screen.findViewById(R.id.joinDiscussBtn).performClick();
        // The join button starts IntDiscussionPostActivity, which is built by hand from the
        // recorded intent.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(IntDiscussionPostActivity.class.getName(), next.getComponent().getClassName());
        Activity post = Robolectric.buildActivity(IntDiscussionPostActivity.class, next).setup().get();

        // An empty post is expected to show the prompt toast and leave the screen open.
        post.findViewById(R.id.discussPost).performClick();
        assertEquals("说说你的看法", ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());

        ((EditText) post.findViewById(R.id.postContent)).setText("定投三年了，心态最重要");
        post.findViewById(R.id.discussPost).performClick();
        // Sending completes asynchronously, and the screen finishes only after success.
        await(post::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        // Later awaits read reply_count and like_count from this same first object.
        List<JSONObject> posts = server.store().where("interactive_comments", c -> "902".equals(c.getString("interactive_id"))
                && "定投三年了，心态最重要".equals(c.getString("content")));
        assertEquals(1, posts.size());
        assertEquals("u1", posts.get(0).getJSONObject("user_info").getString("uid"));

        // back in the discussion, the post it was handed shows, to be shared as a poster and replied to
        shadowOf(screen).receiveResult(next, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        await(() -> texts(root).contains("定投三年了，心态最重要"));
        View row = row(root, "定投三年了，心态最重要");
        assertEquals(View.VISIBLE, row.findViewById(com.qualeno.global.R.id.share_copy).getVisibility());
        StandInServer.settle();
        row.findViewById(com.qualeno.global.R.id.comment).performClick();
        IntCommentDialog[] dialog = new IntCommentDialog[1];
        // A one-element array lets the lambda store the dialog it finds. The wait also needs the
        // dialog's view to exist, since its fields are used next.
        await(() -> (dialog[0] = ThemeTestSupport.find(((FragmentActivity) screen).getSupportFragmentManager(), IntCommentDialog.class)) != null
                && dialog[0].getView() != null);
        ((EditText) dialog[0].getView().findViewById(com.qualeno.global.R.id.editText)).setText("同感");
        dialog[0].getView().findViewById(com.qualeno.global.R.id.send).performClick();
        // The reply must raise reply_count to 1 and be stored first in replied_by.
        await(() -> posts.get(0).getIntValue("reply_count") == 1);
        assertEquals("同感", posts.get(0).getJSONArray("replied_by").getJSONObject(0).getString("content"));

        // the post is liked, and once the discussion is opened again the like is taken back
        StandInServer.settle();
        Finger.tap(row(root, "定投三年了，心态最重要").findViewById(com.qualeno.global.R.id.upVoteTv));
        await(() -> posts.get(0).getIntValue("like_count") == 1);
        // The topic is opened again as a new screen, so the post's row is looked up in that
        // screen's view tree.
        View again = topic(found, "聊聊你最近的投资心得").getWindow().getDecorView();
        await(() -> texts(again).contains("定投三年了，心态最重要"));
        StandInServer.settle();
        Finger.tap(row(again, "定投三年了，心态最重要").findViewById(com.qualeno.global.R.id.upVoteTv));
        await(() -> posts.get(0).getIntValue("like_count") == 0);
        // Taking the like back must also leave no like record for u1.
        assertTrue(server.store().where("interactive_comment_likes", l -> "u1".equals(l.getString("uid"))).isEmpty());
    }

    @Test
    public void aLikedPostCountsTheLikeAtTheServer() throws Exception {
        // The comment starts with like_count 3, which the screen must show before the tap.
        server.store().insert("interactive_comments", JSONObject.parseObject("{\"id\":\"c902\",\"interactive_id\":\"902\","
                + "\"content\":\"长期持有指数基金\",\"created_at\":1700001000,\"like_count\":3,"
                + "\"user_info\":{\"uid\":\"u5\",\"display_name\":\"老张\"}}"));
        Activity screen = ThemeTestSupport.openRoute("wscn://qualeno.com/discuss/902");
        View root = screen.getWindow().getDecorView();
        await(() -> texts(root).contains("长期持有指数基金"));
        TextView likes = row(root, "长期持有指数基金").findViewById(com.qualeno.global.R.id.upVoteTv);
        assertEquals("3", likes.getText().toString());
        // The list loads again once its frames are drawn (the clock moves on): a load sent before the
        // like and answered after it would show the old count again, so the screen runs its frames
        // (half a second of the clock, MainScreen's wait) and their calls first.
        long framesRun = SystemClock.uptimeMillis() + 500;
        await(() -> SystemClock.uptimeMillis() >= framesRun);
        StandInServer.settle();

        // After the tap, the screen must read 4 and the store must hold the new count and exactly
        // one like record for u1.
        likes.performClick();
        await(() -> "4".equals(((TextView) row(root, "长期持有指数基金").findViewById(com.qualeno.global.R.id.upVoteTv)).getText().toString()));
        assertEquals(4, server.store().find("interactive_comments", "id", "c902").getIntValue("like_count"));
        assertEquals(1, server.store().where("interactive_comment_likes", l -> "u1".equals(l.getString("uid"))).size());
    }

    /** The topic of this title, tapped among what the search's 互动 tab finds for the query. */
    private static Activity topic(String query, String title) throws Exception {
        return topic(ThemeTestSupport.page(ThemeTestSupport.searchFromNewsTab(query, "互动"), InteractiveSearchFragment.class), title);
    }

    /** The same among the topics the search shows. */
    private static Activity topic(View found, String title) throws Exception {
        // The title must appear in the search results before the tap. started() then returns the
        // IntDiscussionActivity that the tap started.
        await(() -> texts(found).contains(title));
        StandInServer.settle();
        Finger.tap(QuotesTests.withText(found, title));
        return ThemeTestSupport.started(IntDiscussionActivity.class);
    }

    /** The list row that shows this text. */
    private static View row(View view, String text) {
        // String.valueOf also covers a null text. The matching TextView must sit inside a
        // RecyclerView, as the climb stops only at a row whose parent is one.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            View row = view;
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row;
        }
        // The search is depth-first in child order, so the first match wins; null means no view in
        // the tree shows the text.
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
