package com.qualeno.news.entry;

import static com.qualeno.find.Main.MeScreens.await;
import static com.qualeno.find.Main.MeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.pelviza.router.Router;
import com.qualeno.alien.StartedApp;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.news.entry.ui.EntryDetailActivity;
import com.qualeno.stubserver.ApiServer;
import com.qualeno.webview.BundledPage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An encyclopedia entry, opened by the link an article's text carries. */
@RunWith(RobolectricTestRunner.class)
public class EntryDetailTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = start.app;
        server = start.server;
        ActivityStack.getInstance().finishAll();
    }

    @Test
    public void anEntryLinkShowsItsTitleIntroductionAndModules() throws Exception {
        server.store().insert("baike_entries", JSON.parseObject("{\"id\":\"301\",\"title\":\"存款准备金率\","
                + "\"en_title\":\"Reserve Requirement Ratio\",\"introduce\":\"<p>银行须存放在央行的存款比例。</p>\","
                + "\"modules\":[{\"module_id\":\"1\",\"module_title\":\"定义\",\"content\":\"<p>定义</p>\"},"
                + "{\"module_id\":\"2\",\"module_title\":\"历史调整\",\"content\":\"<p>历次调整</p>\"}]}"));

        Router.sharedRouter().open("wscn://qualeno.com/baike/entries/301", app);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(EntryDetailActivity.class.getName(), next.getComponent().getClassName());
        EntryDetailActivity entry = Robolectric.buildActivity(EntryDetailActivity.class, next).setup().visible().get();
        View root = entry.getWindow().getDecorView();
        // The entry's bundled page asks for the entry on load; the screen shows its title and
        // introduction, and hands the page the entry with its sections.
        BundledPage page = BundledPage.of(root.findViewById(R.id.webView), "dist/appBaike.html").calls("NewsDetail", "loadData");

        await(() -> texts(root).contains("银行须存放在央行的存款比例。"));
        assertTrue(texts(root).contains("存款准备金率"));
        assertTrue(texts(root).contains("Reserve Requirement Ratio"));
        assertTrue(texts(root).contains("历史调整"));
        await(() -> page.answer().contains("历次调整"));
    }
}
