package com.qualeno.webview.Template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.qualeno.alien.StandInServer;
import com.qualeno.alien.StartedApp;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.global.activity.PdfActivity;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.webview.R;
import com.qualeno.webview.Widget.WSCNWebView;
import com.qualeno.webview.Widget.WSCNWebViewTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** The app's web screens and attachments, opened by the links the app routes. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @Rule
    public final StartedApp start = new StartedApp();

    /**
     * JUnit makes a new instance for each test method, so this list only ever holds the screens of
     * the current test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        StandInServer.settle();
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        // Also finishes activities the app's stack still tracks that openLink did not build.
        ActivityStack.getInstance().finishAll();
    }

    /** Opens url from the app as a link of it is opened, and starts the screen it leads to. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T openLink(String url, Class<T> expected) {
        // The router must report the link as handled. The next intent the app started must name
        // the expected activity, which is then built from that intent and taken up to resumed.
        assertTrue(UrlRouter.open(url, start.app));
        Intent intent = shadowOf(start.app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(expected, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /**
     * True only while the dialog fragment under the tag the screen uses exists, has a dialog and
     * that dialog is showing.
     */
    private static boolean loading(FragmentActivity screen) {
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("");
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    @Test
    public void aWebLinkNoRouteTakesOpensInTheWebScreenWhosePageReachesTheAppsHandlers() throws Exception {
        // A path no route matches, so the router falls back to the web screen; the query is kept,
        // and the loaded URL has to match it exactly.
        String page = start.server.baseUrl() + "/pages/no-route-for-this?from=test";
        WSCNWebViewActivity screen = openLink(page, WSCNWebViewActivity.class);
        WSCNWebView webView = screen.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(page, shadow.getLastLoadedUrl());

        // the page goes back through the app's route: a step of its history first, then out of the screen
        shadow.setCanGoBack(true);
        WSCNWebViewTest.pageCalls(webView, "Native", "route",
                "{\"url\":\"wscn://qualeno.com/nativeapp/api/back\",\"callbackId\":\"b1\"}");
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(screen.isFinishing());
        assertEquals("window.__wscnBridgeCallback && window.__wscnBridgeCallback(\"b1\", {\"success\":true,\"data\":true})",
                shadow.getLastEvaluatedJavascript());

        // With no history left, the same route finishes the screen.
        shadow.setCanGoBack(false);
        WSCNWebViewTest.pageCalls(webView, "Native", "route",
                "{\"url\":\"wscn://qualeno.com/nativeapp/api/back\",\"callbackId\":\"b2\"}");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anArticlesSheetOpensItsFileInTheWebScreenUnderItsTitle() {
        // The file URL and the title travel encoded in the link's url and title parameters; the
        // screen loads the file URL as it is and shows the decoded title.
        String sheet = start.server.baseUrl() + "/files/rates.xlsx";
        WSCNWebViewActivity screen = openLink("wscn://qualeno.com/excel?url=" + Uri.encode(sheet) + "&title="
                + Uri.encode("利率表"), WSCNWebViewActivity.class);
        assertEquals(sheet, shadowOf((WSCNWebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("利率表", ((TitleBar) screen.findViewById(R.id.titleBar)).getTitle().toString());
    }

    @Test
    public void aDownloadByAnInMemoryLinkOfAPageIsLeftAndTheScreenStaysOpen() {
        // The storage permission is granted, so a missing download request cannot come from a
        // refused permission.
        shadowOf(start.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WSCNWebViewActivity screen = openLink(start.server.baseUrl() + "/pages/no-route-for-this", WSCNWebViewActivity.class);
        WSCNWebView webView = screen.findViewById(R.id.webView);
        // A blob: URL points at data held in the page's memory, and the assertion that follows
        // expects the DownloadManager to receive no request for it.
        shadowOf(webView).getDownloadListener().onDownloadStart("blob:" + start.server.baseUrl() + "/report",
                "", "attachment; filename=report.pdf", "application/pdf", 100);
        assertEquals(0, shadowOf((DownloadManager) start.app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPdfWhoseDownloadFailsStopsLoading() throws Exception {
        // (the download that ends, from an article's link: ImagesGalleryActivityTest)
        // a download that fails (nothing listens at the link) takes the loading dialog down
        PdfActivity failed = openLink("wscn://qualeno.com/pdf?url=" + Uri.encode("http://127.0.0.1:1/report.pdf"),
                PdfActivity.class);
        // The sleep lets real time pass while the connection fails; idle then runs the main-looper
        // tasks queued in the meantime, before the dialog is checked.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading(failed));
    }
}
