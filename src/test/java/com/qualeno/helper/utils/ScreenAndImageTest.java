/*
 * Checks pixel conversion and image URL building on a Robolectric screen 360dp wide at xxhdpi, a
 * density of 3. The size conversions follow that density. The cases expect an imageView2 size
 * query appended to sized http(s) URLs without a query, and every other URL returned unchanged.
 */
package com.qualeno.helper.utils;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.screen.DensityUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ScreenAndImageTest {

    @Before
    public void setUp() {
        UtilsContextManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void dpConvertsAtTheScreenDensityRoundingToNearestPixel() {
        // 10dp × 3 = 30px; 0.5dp × 3 = 1.5 rounds to 2; 360dp × 3 gives a width of 1080; 12sp at
        // the default font scale gives 36.
        assertEquals(30, DensityUtils.dp2px(10f));
        assertEquals(2, DensityUtils.dpToPx(0.5f));
        assertEquals(1080, DensityUtils.getScreenWidth());
        assertEquals(36, DensityUtils.sp2px(12f));
    }

    @Test
    public void imageUrlsAskTheServerForTheShownSize() {
        String url = "https://img.example.com/a.jpg";
        // With both sides given, mode 1 carries w and h. With one side, mode 2 carries only that
        // side. With neither, the URL comes back as it was.
        assertEquals(url + "?imageView2/1/w/200/h/100", ImageUrlUtils.resize(url, 200, 100));
        assertEquals(url + "?imageView2/2/w/640", ImageUrlUtils.getResizedUrl(url, 640, 0));
        assertEquals(url + "?imageView2/2/h/90", ImageUrlUtils.resizeUrl(url, 0, 90));
        assertEquals(url, ImageUrlUtils.resize(url, 0, 0));
        // A URL that already has a query, a file URL and null (which becomes "") are all expected
        // to skip resizing.
        assertEquals(url + "?x=1", ImageUrlUtils.resize(url + "?x=1", 200, 100));
        assertEquals("file:///a.png", ImageUrlUtils.resize("file:///a.png", 200, 100));
        assertEquals("", ImageUrlUtils.resize(null, 200, 100));
        // Blur settings are expected after a "|" as imageMogr2/blur/25x20, following the mode-2
        // width.
        assertEquals(url + "?imageView2/2/w/720|imageMogr2/blur/25x20",
                ImageUrlUtils.getProcessedUrl(url, 720, 0, 25, 20));

        // Layout params of 120 by 80 give both sides. A view without params is expected to fall
        // back to the screen width of 1080.
        View sized = new View(RuntimeEnvironment.getApplication());
        sized.setLayoutParams(new ViewGroup.LayoutParams(120, 80));
        assertEquals(url + "?imageView2/1/w/120/h/80", ImageUrlUtils.getSizedUrl(url, sized));
        View unsized = new View(RuntimeEnvironment.getApplication());
        assertEquals(url + "?imageView2/2/w/1080", ImageUrlUtils.buildUrl(url, unsized));
    }
}
