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
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.news.censor.ui.ReportReasonActivity;
import com.qualeno.news.censor.ui.ReportResultActivity;
import com.qualeno.rpc.ApiClient;
import com.qualeno.rpc.url.ApiConfig;
import com.qualeno.stubserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Reporting a comment from its menu's link: pick a reason, submit, see the thanks page. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    private ApiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        UtilsContextManager.getInstance().init(app);
        server = ApiServer.startSeeded();
        ApiConfig.setHost(server.baseUrl());
        ApiClient.getInstance().release();
        Router.sharedRouter().attachApplication(app);
        ActivityStack.getInstance().finishAll();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aReportedCommentReachesTheServerWithItsReason() throws Exception {
        Router.sharedRouter().open("https://qualeno.com/censor/report/reason?resource_type=comment&resource_id=5501", app);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ReportReasonActivity.class.getName(), next.getComponent().getClassName());
        ReportReasonActivity reasons = Robolectric.buildActivity(ReportReasonActivity.class, next).setup().visible().get();
        View root = reasons.getWindow().getDecorView();
        assertTrue(texts(root).contains("谩骂"));

        // Without a reason nothing is sent.
        root.findViewById(R.id.reasonBtn).performClick();
        ViewGroup container = root.findViewById(R.id.container);
        container.getChildAt(6).findViewById(R.id.reasonContent).performClick();
        root.findViewById(R.id.reasonBtn).performClick();

        await(() -> ReportResultActivity.class.getName().equals(
                shadowOf(app).peekNextStartedActivity() == null ? null : shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));
        List<JSONObject> reports = server.store().all("content_reports");
        assertEquals(1, reports.size());
        assertEquals("谩骂", reports.get(0).getString("report_type"));
        assertEquals("comment", reports.get(0).getString("resource_type"));
        assertEquals("5501", reports.get(0).getString("resource_id"));
    }
}
