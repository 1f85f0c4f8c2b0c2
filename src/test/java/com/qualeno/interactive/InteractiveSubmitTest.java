/*
 * Takes a signed-in user from the News tab search to a topic's question form, and checks the
 * form's title check and what the server stores. The search for "传闻" on the 互动 tab lists the
 * topic, and a tap opens it. A tap on "我要提问" then starts PublicSketchActivty. The form is
 * submitted once without a title and once with one. Each await holds the test until the screen
 * shows what the next step taps.
 */
package com.qualeno.interactive;

import static com.qualeno.theme.ThemeTestSupport.await;
import static com.qualeno.theme.ThemeTestSupport.page;
import static com.qualeno.theme.ThemeTestSupport.searchFromNewsTab;
import static com.qualeno.theme.ThemeTestSupport.started;
import static com.qualeno.theme.ThemeTestSupport.tap;
import static com.qualeno.theme.ThemeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StandInServer;
import com.qualeno.interactive.fragment.InteractiveSearchFragment;
import com.qualeno.theme.ThemeTestSupport;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A user proposes a topic of their own: it waits for review on the server; a topic needs a title. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class InteractiveSubmitTest {

    @Rule
    public final ThemeTestSupport.StandIn server = new ThemeTestSupport.StandIn();

    @Test
    public void aProposedTopicIsKeptForReviewAndOneWithoutTitleIsNotSent() throws Exception {
        // Signing in as u1 lets the stored topic be found by its publisher.
        server.signIn("u1");
        // the 留言 topic, found by the search, asks for questions of one's own
        View found = page(searchFromNewsTab("传闻", "互动"), InteractiveSearchFragment.class);
        await(() -> texts(found).contains("市场传闻求证"));
        StandInServer.settle();
        tap(found, "市场传闻求证");
        View topic = started(IntDiscussionActivity.class).getWindow().getDecorView();
        await(() -> texts(topic).contains("对留言有疑问？"));
        StandInServer.settle();
        tap(topic, "我要提问");
        Activity sketch = started(PublicSketchActivty.class);
        EditText title = sketch.findViewById(R.id.title_tv);
        EditText background = sketch.findViewById(R.id.description_tv);

        // With only the description filled, submit must show the title prompt and keep the form
        // open.
        background.setText("想听听大家的看法");
        sketch.findViewById(R.id.submit).performClick();
        assertEquals("请输入话题标题", ShadowToast.getTextOfLatestToast());
        assertFalse(sketch.isFinishing());

        title.setText("年轻人该不该买黄金");
        sketch.findViewById(R.id.submit).performClick();
        // Submitting completes asynchronously, and the form finishes only after success.
        await(sketch::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Exactly one topic by u1 shows the titleless submit stored nothing. The stored topic
        // keeps the given title and the status "reviewing".
        List<JSONObject> proposed = server.store().where("interactives", t -> "u1".equals(t.getString("publisher")));
        assertEquals(1, proposed.size());
        assertEquals("年轻人该不该买黄金", proposed.get(0).getString("title"));
        assertEquals("reviewing", proposed.get(0).getString("status"));
    }
}
