/*
 * Opens the discussion screen through the app's router for discuss and vote links and checks the
 * text it shows from the test server's data. The StartedApp rule supplies the application and the
 * server, and setUp finishes every activity in ActivityStack before each test. open() routes a
 * link, checks that the started intent targets IntDiscussionActivity, builds that activity from
 * the intent and returns its decor view for text searches.
 */
package com.qualeno.interactive;

import static com.qualeno.find.Main.MeScreens.await;
import static com.qualeno.find.Main.MeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.pelviza.router.Router;
import com.qualeno.alien.StartedApp;
import com.qualeno.baseui.manager.ActivityStack;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A topic's discussion and a vote topic, opened by the links the app maps (discuss/:nid, vote/:nid). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class IntDiscussionActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    @Before
    public void setUp() {
        ActivityStack.getInstance().finishAll();
    }

    private View open(String url) {
        // Under Robolectric, opening a link only records the start intent, so the screen is built
        // by hand from it below.
        Router.sharedRouter().open(url, start.app);
        Intent next = shadowOf(start.app).getNextStartedActivity();
        assertEquals(IntDiscussionActivity.class.getName(), next.getComponent().getClassName());
        // setup().visible() attaches and lays out the views, so list rows are created and their
        // texts can be found.
        FragmentActivity screen = Robolectric.buildActivity(IntDiscussionActivity.class, next).setup().visible().get();
        return screen.getWindow().getDecorView();
    }

    private void comment(String topic, String text) {
        // The JSON is built by concatenation, so the text must hold no quote or backslash. The
        // comment's id is "c" plus the topic.
        start.server.store().insert("interactive_comments", JSON.parseObject("{\"id\":\"c" + topic + "\",\"interactive_id\":\""
                + topic + "\",\"content\":\"" + text + "\",\"created_at\":1700001000,\"like_count\":3,"
                + "\"user_info\":{\"uid\":\"u5\",\"display_name\":\"老张\"}}"));
    }

    @Test
    public void aDiscussionShowsTheTopicAndItsComments() throws Exception {
        // The comment is stored before the screen opens, so the first load already includes it.
        comment("902", "长期持有指数基金");
        View root = open("wscn://qualeno.com/discuss/902");
        await(() -> texts(root).contains("聊聊你最近的投资心得") && texts(root).contains("长期持有指数基金"));
    }

    @Test
    public void aVoteTopicWithoutCommentsShowsItsQuestionOptionsAndNoComments() throws Exception {
        View root = open("wscn://qualeno.com/vote/901");
        // The question is checked on the joined texts, so it matches as part of a longer text,
        // while the option and empty-list words must each be a whole text.
        await(() -> texts(root).contains("看好") && texts(root).contains("不看好") && texts(root).contains("暂无评论")
                && String.join("|", texts(root)).contains("下半年A股 (单选)"));
    }
}
