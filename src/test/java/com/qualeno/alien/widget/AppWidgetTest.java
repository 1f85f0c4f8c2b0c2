package com.qualeno.alien.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.Finger;
import com.qualeno.alien.R;
import com.qualeno.alien.StartedApp;
import com.qualeno.newsdetail.Main.NewsDetailActivityNew;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;


/** The home-screen widget: three headlines a page from the server, paged by its arrows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppWidgetTest.HomeScreen.class)
public class AppWidgetTest {

    /**
     * The home screen's part: an update for the provider reaches each of its widgets; a partial one is applied onto
     * what each widget shows.
     */
    @Implements(AppWidgetManager.class)
    public static class HomeScreen extends ShadowAppWidgetManager {
        /**
         * Every widget id of the provider gets the full update through the per-id overload, so an
         * update sent by provider name reaches the widget that createWidget made.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }

        @Implementation
        protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
            // Reapplied onto the view already shown, so whatever the partial RemoteViews do not
            // set keeps its earlier state, unlike a full update.
            for (int appWidgetId : appWidgetIds) {
                views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId));
            }
        }
    }

    @Rule
    public final StartedApp start = new StartedApp();

    private Application app;

    @Before
    public void setUp() {
        app = start.app;
        // No image host here: the headlines come without pictures.
        for (JSONObject article : start.server.store().all("articles")) {
            article.remove("image_uri");
        }
    }

    /**
     * Casts to TextView: an id that is missing or belongs to another kind of view throws here
     * rather than failing an assertion.
     */
    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /**
     * getViewFor is read again each round, since with recreated views each update gives a new
     * view; the one showing the title is returned, and the failure message names the title
     * actually shown.
     */
    private static View awaitTitle(ShadowAppWidgetManager widgets, int widgetId, String title) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            View view = widgets.getViewFor(widgetId);
            if (title.equals(text(view, R.id.widget_first_news_title))) {
                return view;
            }
            if (System.currentTimeMillis() > end) {
                fail("widget shows \"" + text(view, R.id.widget_first_news_title) + "\", not \"" + title + "\"");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void listsTheNewestHeadlinesAndPagesOnToTheNextThree() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget inflates medusa_appwidget and hands the new id to AppWidget, whose
        // headlines come from the server, hence the wait that follows.
        int widgetId = widgets.createWidget(AppWidget.class, R.layout.medusa_appwidget);

        View page1 = awaitTitle(widgets, widgetId, "央行宣布下调存款准备金率0.5个百分点");
        assertEquals("美元指数回落，人民币汇率走强", text(page1, R.id.widget_second_news_title));
        assertEquals("A股三大指数集体收涨，成交额破万亿", text(page1, R.id.widget_third_news_title));
        // The home screen (an activity here) shows the widget: its buttons' words show whole; a tap on a headline
        // opens it, one on 下一页 pages on.
        Activity home = Robolectric.buildActivity(Activity.class).setup().visible().get();
        // In a visible window the widget's view is measured and laid out; getLayout and the
        // heights below need that.
        home.setContentView(page1);
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.widget_left, R.id.widget_right, R.id.widget_update}) {
            TextView button = page1.findViewById(id);
            // The text's laid-out height must fit inside the view's height minus its top and
            // bottom padding: 96 px with 12 px of padding on each side leaves 72 px.
            assertTrue(button.getText() + " is cut", button.getLayout().getHeight()
                    <= button.getHeight() - button.getCompoundPaddingTop() - button.getCompoundPaddingBottom());
        }
        Finger.tap(page1.findViewById(R.id.widget_second_news));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailActivityNew.class.getName(), opened.getComponent().getClassName());
        // String.valueOf compares the nid extra as text, whether it was put as a number or as a
        // string.
        assertEquals("3002", String.valueOf(opened.getExtras().get("nid")));

        Finger.tap(page1.findViewById(R.id.widget_right));
        View page2 = awaitTitle(widgets, widgetId, "国际油价连续第三日上涨");
        assertEquals("新能源车企公布十月交付量", text(page2, R.id.widget_third_news_title));
        // page1's arrow again: without recreated views, updates are applied onto the same view, so
        // page1 is what the home screen shows.
        Finger.tap(page1.findViewById(R.id.widget_right));
        awaitTitle(widgets, widgetId, "沪指收复3400点，券商股集体走强");

        // The last page holds one headline: it shows alone, the rows it does not fill are hidden.
        JSONObject oldest = new JSONObject();
        oldest.put("id", "3090");
        oldest.put("title", "十月社会消费品零售总额公布");
        // Its display_time puts it after every headline of the three earlier pages: the fourth
        // page shows it alone (the variable below is named page3).
        oldest.put("display_time", 1600000000L);
        oldest.put("channels", List.of("global"));
        start.server.store().insert("articles", oldest);
        Finger.tap(page1.findViewById(R.id.widget_right));
        View page3 = awaitTitle(widgets, widgetId, "十月社会消费品零售总额公布");
        // INVISIBLE, not GONE: the rows it does not fill keep their space in the layout.
        assertEquals(View.INVISIBLE, page3.findViewById(R.id.widget_second_news).getVisibility());
        assertEquals(View.INVISIBLE, page3.findViewById(R.id.widget_third_news).getVisibility());
        Finger.tap(page3.findViewById(R.id.widget_first_news));
        assertEquals("3090", String.valueOf(shadowOf(app).getNextStartedActivity().getExtras().get("nid")));
    }

    @Test
    public void theArrowsStillPageAfterTheWidgetIsRedrawn() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // A real home screen draws each update afresh, keeping nothing of the views before.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        int widgetId = widgets.createWidget(AppWidget.class, R.layout.medusa_appwidget);
        View page1 = awaitTitle(widgets, widgetId, "央行宣布下调存款准备金率0.5个百分点");
        Activity home = Robolectric.buildActivity(Activity.class).setup().visible().get();
        home.setContentView(page1);
        shadowOf(Looper.getMainLooper()).idle();
        Finger.tap(page1.findViewById(R.id.widget_right));
        View page2 = awaitTitle(widgets, widgetId, "国际油价连续第三日上涨");
        // Each update built a new view, so page2 goes on screen in place of page1; a tap on
        // page1's arrow would hit a view that no longer belongs to the widget.
        home.setContentView(page2);
        shadowOf(Looper.getMainLooper()).idle();
        Finger.tap(page2.findViewById(R.id.widget_right));
        awaitTitle(widgets, widgetId, "沪指收复3400点，券商股集体走强");
    }
}
