package com.qualeno.global.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.qualeno.alien.StandInServer;
import com.qualeno.alien.StartedApp;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.global.R;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.webview.Template.WSCNWebViewActivity;
import com.qualeno.webview.Widget.WSCNWebView;
import com.qualeno.webview.Widget.WSCNWebViewTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A page's images open in the gallery on the tapped one, and it pages through them. */
@RunWith(RobolectricTestRunner.class)
public class ImagesGalleryActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    @After
    public void closeScreens() {
        ActivityStack.getInstance().finishAll();
    }

    @Test
    public void aTappedImageOfThePageOpensTheGalleryThereAndItPagesOn() throws Exception {
        UrlRouter.open(start.server.baseUrl() + "/pages/rates", start.app);
        ActivityController<WSCNWebViewActivity> page = Robolectric.buildActivity(WSCNWebViewActivity.class,
                shadowOf(start.app).getNextStartedActivity()).setup();
        WSCNWebViewTest.pageCalls(page.get().findViewById(com.qualeno.webview.R.id.webView), "Show", "showImage",
                "{\"imageArr\":[\"https://img.qualeno.com/a.png\",\"https://img.qualeno.com/b.png\","
                + "\"https://img.qualeno.com/c.png\"],\"index\":1,\"title\":\"央行降准\",\"createAt\":1700000600}");

        Intent opened = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(ImagesGalleryActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<ImagesGalleryActivity> gallery = Robolectric.buildActivity(ImagesGalleryActivity.class, opened).setup();
        TextView indicator = gallery.get().findViewById(R.id.indicator);
        ViewPager pager = gallery.get().findViewById(R.id.paintings_view_pager);
        assertEquals("2 / 3", indicator.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("央行降准", ((TextView) gallery.get().findViewById(R.id.titleTv)).getText().toString());

        pager.setCurrentItem(2);
        assertEquals("3 / 3", indicator.getText().toString());
        StandInServer.settle();
        gallery.pause().stop().destroy();
        page.pause().stop().destroy();
    }
}
