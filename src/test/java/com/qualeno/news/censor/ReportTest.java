/*
 * Robolectric tests of the content-report flow. A report link opened through UrlRouter starts
 * ReportReasonActivity, a reason row is chosen from its container, and the submit button sends the
 * report to the stub server before ReportResultActivity follows. Each test builds the started
 * intents into activities itself. Each then checks that content_reports holds one row with the
 * chosen reason and the reported resource. The second test destroys the reason screen before the
 * server's answer is handled.
 */
package com.qualeno.news.censor;

import static com.qualeno.find.Main.MeScreens.await;
import static com.qualeno.find.Main.MeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.pelviza.router.Router;
import com.qualeno.alien.StandInServer;
import com.qualeno.alien.StartedApp;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.news.censor.ui.ReportReasonActivity;
import com.qualeno.news.censor.ui.ReportResultActivity;
import com.qualeno.stubserver.ApiServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Reporting a comment from its menu's link: pick a reason, submit, see the thanks page. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = start.app;
        server = start.server;
        // Clears activities left by earlier tests so that started intents and screens belong to
        // this test only.
        ActivityStack.getInstance().finishAll();
    }

    @Test
    public void aReportedCommentReachesTheServerWithItsReason() throws Exception {
        // The link the comment menu's report item opens (the article menu's is on its own host).
        UrlRouter.openUrl("https://news.example/censor/report/reason?resource_type=comment&resource_id=5501");
        // The article menu's report link, on another host, must have a route too, though only the
        // comment link is followed here.
        assertTrue(Router.sharedRouter().hasRoute("https://newsapp.example/censor/report/reason?resource_type=article&resource_id=1"));
        // The link only queues an intent on the application; the test reads it and builds the
        // activity itself.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ReportReasonActivity.class.getName(), next.getComponent().getClassName());
        ReportReasonActivity reasons = Robolectric.buildActivity(ReportReasonActivity.class, next).setup().visible().get();
        View root = reasons.getWindow().getDecorView();
        assertTrue(texts(root).contains("谩骂"));

        // Without a reason nothing is sent.
        root.findViewById(R.id.reasonBtn).performClick();
        ViewGroup container = root.findViewById(R.id.container);
        // Picks the row at index 6 of the reasons container, whose reason the assertions expect to
        // be 谩骂.
        container.getChildAt(6).findViewById(R.id.reasonContent).performClick();
        root.findViewById(R.id.reasonBtn).performClick();

        // peek leaves the intent queued so the thanks page can be built from it below, and yields
        // null while nothing has started.
        await(() -> ReportResultActivity.class.getName().equals(
                shadowOf(app).peekNextStartedActivity() == null ? null : shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));
        // Exactly one report, with the reason text and the resource type and id from the link's
        // query.
        List<JSONObject> reports = server.store().all("content_reports");
        assertEquals(1, reports.size());
        assertEquals("谩骂", reports.get(0).getString("report_type"));
        assertEquals("comment", reports.get(0).getString("resource_type"));
        assertEquals("5501", reports.get(0).getString("resource_id"));

        // The thanks page takes the reasons' place.
        View thanks = Robolectric.buildActivity(ReportResultActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().visible().get().getWindow().getDecorView();
        // The page's texts are passed as the message so that a failure shows what the page holds.
        assertTrue(texts(thanks).toString(), texts(thanks).contains("举报已提交，我们会尽快处理"));
    }

    @Test
    public void aReportSentJustBeforeLeavingTheScreenIsKept() throws Exception {
        UrlRouter.openUrl("https://news.example/censor/report/reason?resource_type=comment&resource_id=5501");
        ActivityController<ReportReasonActivity> screen = Robolectric.buildActivity(ReportReasonActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible();
        View root = screen.get().getWindow().getDecorView();
        ViewGroup container = root.findViewById(R.id.container);
        container.getChildAt(6).findViewById(R.id.reasonContent).performClick();
        root.findViewById(R.id.reasonBtn).performClick();

        // The user leaves before the answer comes: the answer, handled after, crashed the app.
        screen.pause().stop().destroy();
        // Lets the stub server finish the pending submit after the screen is gone.
        StandInServer.settle();
        List<JSONObject> reports = server.store().all("content_reports");
        // The report still arrives exactly once, with its reason.
        assertEquals(1, reports.size());
        assertEquals("谩骂", reports.get(0).getString("report_type"));
    }
}
