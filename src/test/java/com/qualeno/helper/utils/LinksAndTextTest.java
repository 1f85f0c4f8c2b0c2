/*
 * Checks two groups of helpers under Robolectric. The first is URL routing: a mapped custom-scheme
 * link opens its activity with path parameters as extras, and a plain web link opens the web
 * screen configured in the shared UtilsContextManager. The second is text helpers, which colour
 * matched text and clean whitespace while keeping spans on the right characters. The routing test
 * swaps the web screen class on that singleton and puts the old one back in a finally block.
 */
package com.qualeno.helper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.pelviza.router.Router;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.helper.utils.text.TextSpanUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LinksAndTextTest {

    /**
     * Empty activities that only serve as targets; the started intents are compared against their
     * class names.
     */
    public static class WebScreen extends Activity {
    }

    public static class ArticleScreen extends Activity {
    }

    @Test
    public void linksOpenTheirRouteElseWebLinksOpenTheWebScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // the start's web screen comes back after the test: the manager lives as long as the process
        Class<? extends Activity> started = UtilsContextManager.getInstance().getWebActivityClass();
        // The chained call gives the manager the application and then points web links at
        // WebScreen, so openUrl below has a screen to start.
        UtilsContextManager.getInstance().init(app).setWebViewActivity(WebScreen.class);
        try {
            opensLinks(app);
        } finally {
            UtilsContextManager.getInstance().setWebViewActivity(started);
        }
    }

    private static void opensLinks(Application app) {
        // The ":nid" segment is a path parameter, so opening ".../articles/9" is expected to carry
        // "9" under the extra key "nid".
        Router.map("wscn://test.com/articles/:nid", ArticleScreen.class);

        assertTrue(UrlRouter.open("wscn://test.com/articles/9", app));
        // getNextStartedActivity removes the intent it returns. Each call therefore consumes one
        // start, and the null check further down proves the two failed opens started nothing.
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleScreen.class.getName(), article.getComponent().getClassName());
        assertEquals("9", article.getStringExtra("nid"));

        // An https link matches no mapped route, so it is expected to fall back to WebScreen with
        // the whole URL, query included, in the "url" extra.
        assertTrue(UrlRouter.openUrl("https://news.example/a?b=1", app));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebScreen.class.getName(), web.getComponent().getClassName());
        assertEquals("https://news.example/a?b=1", web.getStringExtra("url"));

        // An unmapped path under a mapped host and an empty string are both expected to return
        // false.
        assertFalse(UrlRouter.open("wscn://test.com/nothing", app));
        assertFalse(UrlRouter.open("", app));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(UrlRouter.getIntent("https://news.example/a", app));
        assertTrue(AppInitHelper.isInitialized());
        // The query is expected to be dropped before the extension is taken: "pack.zip?v=2" gives
        // ".zip".
        assertEquals(".zip", UrlRouter.getSuffix("https://cdn.example/t/pack.zip?v=2"));
    }

    @Test
    public void searchMatchesAreColouredAndTextCleanedKeepingSpans() {
        // After "<em>" and "</em>" are removed, "stock" sits at indices 2 to 7 of "A stock rises",
        // which is where the single colour span must be.
        SpannableStringBuilder title = HtmlTextUtils.highlight(new SpannableStringBuilder("A <em>stock</em> rises"), 0xff1482f0);
        assertEquals("A stock rises", title.toString());
        ForegroundColorSpan[] spans = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(2, title.getSpanStart(spans[0]));
        assertEquals(7, title.getSpanEnd(spans[0]));

        // trim drops the two appended newlines, then replace removes the spaces. The one space
        // before "stock" is gone, so the span's start moves from 2 to 1.
        SpannableStringBuilder cleaned = TextFormatter.replace(TextFormatter.trim(title.append("\n\n")), " ", "");
        assertEquals("Astockrises", cleaned.toString());
        assertEquals(1, cleaned.getSpanStart(cleaned.getSpans(0, cleaned.length(), ForegroundColorSpan.class)[0]));

        // "¥20" begins at index 3 of "合计 ¥20": two characters, then a space, then the match.
        Spannable price = TextSpanUtils.highlight("合计 ¥20", "¥20", 0xff000000);
        assertEquals(3, price.getSpanStart(price.getSpans(0, price.length(), ForegroundColorSpan.class)[0]));
        // With an empty first argument, the second is expected to be used, cut to 2 characters and
        // followed by "...".
        assertEquals("王小...", TextSpanUtils.getDisplayName("", "王小明", 2));
    }
}
