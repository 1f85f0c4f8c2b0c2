/*
 * Opens an article from the 资讯 tab, hands its images to the gallery the way the page's script
 * does, then follows its PDF link into the viewer. The article's HTML is read from its detail
 * fragment and searched with regular expressions for the image sources and the PDF link, so every
 * expected value comes from the article itself. The gallery is checked on its indicator, pager and
 * title; the viewer is checked on the URL it received, on its loading dialog going away, and on
 * the file that URL serves.
 */
package com.qualeno.global.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.pelviza.network.core.NetworkRequest;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StartedApp;
import com.qualeno.global.R;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.newsdetail.Main.NewsDetailActivityNew;
import com.qualeno.newsmain.Main.NewsMainFragment;
import com.qualeno.newsmain.Main.NewsMainFragmentTest;
import com.qualeno.rpc.ApiClient;
import com.qualeno.webview.BundledPage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** An article's images open in the gallery on the tapped one, which pages through them; its PDF link opens the viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class ImagesGalleryActivityTest {

    // Supplies the running app that MainScreen.tab opens the news tab in.
    @Rule
    public final StartedApp start = new StartedApp();

    @After
    public void closeScreens() {
        MainScreen.close();
    }

    @Test
    public void anArticlesTappedImageOpensTheGalleryThereAndItsPdfLinkTheViewer() throws Exception {
        NewsDetailActivityNew article = NewsMainFragmentTest.readArticle(
                MainScreen.tab(start.app, "资讯", NewsMainFragment.class), "国际油价连续第三日上涨");
        WebView text = article.detailFragment.requireView().findViewById(com.qualeno.newsdetail.R.id.webView);
        // newsEntity is read reflectively; its content is the article HTML that both regular
        // expressions below search.
        String content = ((NewsDetailEntity) ReflectionHelpers.getField(article.detailFragment, "newsEntity")).content;

        // the page's script hands a tapped image of the text to the gallery, with the others
        List<String> images = new ArrayList<>();
        Matcher image = Pattern.compile("<img src=\"([^\"]+)\"").matcher(content);
        while (image.find()) {
            images.add(image.group(1));
        }
        assertEquals(2, images.size());
        // The host is matched as [^/]+, so the check holds whatever address the server runs on.
        assertTrue(images.toString(), images.get(0).matches("http://[^/]+/images/oil_price.png")
                && images.get(1).matches("http://[^/]+/images/oil_stock.png"));
        // The same three keys the page script passes on a tap; index 0 means the first image was
        // tapped.
        JSONObject tapped = new JSONObject();
        tapped.put("imageArr", images);
        tapped.put("index", 0);
        tapped.put("title", "国际油价连续第三日上涨");
        BundledPage.of(text, "dist/appNode.html").calls("Show", "showImage", tapped.toJSONString());

        ImagesGalleryActivity gallery = NewsMainFragmentTest.openedScreen(ImagesGalleryActivity.class);
        TextView indicator = gallery.findViewById(R.id.indicator);
        ViewPager pager = gallery.findViewById(R.id.paintings_view_pager);
        // The indicator reads position plus one over the image count: index 0 of 2 shows "1 / 2",
        // and after paging to index 1 it shows "2 / 2".
        assertEquals("1 / 2", indicator.getText().toString());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("国际油价连续第三日上涨", ((TextView) gallery.findViewById(R.id.titleTv)).getText().toString());
        pager.setCurrentItem(1);
        assertEquals("2 / 2", indicator.getText().toString());

        // the text's PDF link, tapped, opens the viewer, which downloads the file: its loading dialog goes
        Matcher pdf = Pattern.compile("href=\"(wscn://qualeno.com/pdf[^\"]+)\"").matcher(content);
        // The content is the failure message, so a missing link shows the HTML that was searched.
        assertTrue(content, pdf.find());
        shadowOf(text).getWebViewClient().shouldOverrideUrlLoading(text, pdf.group(1));
        PdfActivity viewer = NewsMainFragmentTest.openedScreen(PdfActivity.class);
        assertTrue(viewer.getIntent().getStringExtra("url").matches("http://[^/]+/files/oil_report.pdf"));
        MainScreen.until(() -> {
            // Passes once there is no such fragment, no dialog, or a hidden one, so it also passes
            // if the dialog never showed.
            DialogFragment loading = (DialogFragment) viewer.getSupportFragmentManager().findFragmentByTag("");
            return loading == null || loading.getDialog() == null || !loading.getDialog().isShowing();
        });
        // what it downloaded: a PDF of one page with a line of text (Robolectric has no PDF renderer to draw it)
        try (okhttp3.Response file = ApiClient.getInstance().execute(new NetworkRequest(viewer.getIntent().getStringExtra("url")))) {
            String shown = file.body().string();
            // \b keeps "/Type /Pages", the page tree, from matching, so one find followed by a
            // failed second find means exactly one page object.
            Matcher pages = Pattern.compile("/Type /Page\\b").matcher(shown);
            assertTrue(shown, shown.startsWith("%PDF-") && pages.find() && !pages.find()
                    && shown.contains("(Oil report: Brent crude at 85 USD a barrel) Tj"));
        }
    }
}
