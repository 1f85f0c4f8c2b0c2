package com.qualeno.global.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.pelviza.router.Router;
import com.qualeno.alien.lazyload.JsFunctionRegistrar;
import com.qualeno.global.R;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.webview.Widget.WSCNWebView;
import com.qualeno.webview.Widget.WSCNWebViewTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An article page's images open in the gallery on the tapped one, and it pages through them. */
@RunWith(RobolectricTestRunner.class)
public class ImagesGalleryActivityTest {

    @Before
    public void setUp() {
        UtilsContextManager.getInstance().init(RuntimeEnvironment.getApplication());
        // As the start does: the JS bridge handlers and the route tables.
        JsFunctionRegistrar.registerJsFunctions();
        Router.sharedRouter().attachApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aTappedImageOfThePageOpensTheGalleryThereAndItPagesOn() throws Exception {
        AppCompatActivity article = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WSCNWebView page = new WSCNWebView(article);
        WSCNWebViewTest.pageCalls(page, "Show", "showImage", "{\"imageArr\":[\"https://img.qualeno.com/a.png\","
                + "\"https://img.qualeno.com/b.png\",\"https://img.qualeno.com/c.png\"],\"index\":1,"
                + "\"title\":\"央行降准\",\"createAt\":1700000600}");

        Intent opened = shadowOf(article).getNextStartedActivity();
        assertEquals(ImagesGalleryActivity.class.getName(), opened.getComponent().getClassName());
        ImagesGalleryActivity gallery = Robolectric.buildActivity(ImagesGalleryActivity.class, opened).setup().get();
        TextView indicator = gallery.findViewById(R.id.indicator);
        ViewPager pager = gallery.findViewById(R.id.paintings_view_pager);
        assertEquals("2 / 3", indicator.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("央行降准", ((TextView) gallery.findViewById(R.id.titleTv)).getText().toString());

        pager.setCurrentItem(2);
        assertEquals("3 / 3", indicator.getText().toString());
    }
}
