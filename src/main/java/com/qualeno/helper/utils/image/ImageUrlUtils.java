/*
 * Two entry points do all the work, and every other method here delegates to one of them.
 * resize(url, width, height) decides whether a URL may take parameters and picks crop or scale
 * from which sides are positive. resize(url, view) first works out a pixel size from the view,
 * then calls the first one. getProcessedUrl resizes first and adds the blur step only when
 * resizing appended parameters. The class holds no state; only the view-based sizing reads the
 * display metrics.
 */
package com.qualeno.helper.utils.image;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qualeno.helper.utils.screen.DensityUtils;

import java.util.Locale;

/**
 * Builds the URL of an image at the size it is shown, with the image server's processing
 * parameters: {@code ?imageView2/1/w/W/h/H} crops to W x H, {@code ?imageView2/2/w/W} (or
 * {@code /h/H}) scales to that width (height), and {@code |imageMogr2/blur/RxS} blurs. Only http(s)
 * URLs without a query of their own get parameters; any other URL, and a size of 0 x 0, is
 * returned as it is; null gives "". Sizing for a view takes its layout size, else its measured
 * size, else the screen width.
 */
public class ImageUrlUtils {

    /**
     * The URL of the image scaled (one side given) or cropped (both given) to the size in pixels.
     */
    public static String resize(String url, int width, int height) {
        // Null and empty both give "".
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // The scheme check uses a Locale.ROOT lower-case copy, so it ignores case and the device
        // locale. The original url is what gets returned or extended, and a scheme-relative
        // "//host/..." also counts as remote.
        String lower = url.toLowerCase(Locale.ROOT);
        boolean remote = lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("//");
        // A URL that already has a query is left as it is, since appending would put a second '?'
        // in it. A URL with any other scheme, or a relative path, is also left as it is.
        if (!remote || url.contains("?") || (width <= 0 && height <= 0)) {
            return url;
        }
        // Both sides positive gives crop mode 1, e.g. 300 x 200 appends
        // "?imageView2/1/w/300/h/200".
        if (width > 0 && height > 0) {
            return url + "?imageView2/1/w/" + width + "/h/" + height;
        }
        // Exactly one side is positive here, and it picks the scaled side: width 0 (or negative)
        // and height 150 give "?imageView2/2/h/150".
        return url + (width > 0 ? "?imageView2/2/w/" + width : "?imageView2/2/h/" + height);
    }

    /**
     * The URL of the image at the size {@code view} shows it.
     */
    public static String resize(String url, View view) {
        // Both sides stay 0 for a null view, which leads to the screen-width fallback below.
        int width = 0;
        int height = 0;
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // A fixed layout size comes first. It is set before layout, while getWidth() is still
            // 0 then. MATCH_PARENT and WRAP_CONTENT are negative, so for those the measured size
            // is used.
            width = params != null && params.width > 0 ? params.width : view.getWidth();
            height = params != null && params.height > 0 ? params.height : view.getHeight();
        }
        // With no width known, any height is dropped and the image is scaled to the screen width.
        // On a 1080-pixel-wide screen a null view gives "?imageView2/2/w/1080".
        if (width <= 0) {
            width = DensityUtils.getScreenWidth();
            height = 0;
        }
        return resize(url, width, height);
    }

    /**
     * The resized image blurred with the given radius and sigma, e.g. for a backdrop.
     */
    public static String getProcessedUrl(String url, int width, int height, int radius, int sigma) {
        // Resize first, so the blur step follows the size step in the same query.
        String sized = resize(url, width, height);
        return sized.contains("?imageView2") ? sized + "|imageMogr2/blur/" + radius + "x" + sigma : sized;
    }

    /**
     * The same result as getProcessedUrl.
     */
    public static String getResizedUrl(String url, int width, int height, int radius, int sigma) {
        return getProcessedUrl(url, width, height, radius, sigma);
    }

    /**
     * An image URL from a list as it is shown full width.
     */
    public static String formatImageUrl(String url) {
        // Only the width is fixed, so the height follows the image's own aspect ratio.
        return resize(url, DensityUtils.getScreenWidth(), 0);
    }

    /**
     * Whether the host serves images (an img/image/pic host), whose URLs take the parameters.
     */
    public static boolean isImageHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // The match ignores case. "pics.host" and "cdn.img.host" both pass, and so does any host
        // containing "image.".
        String h = host.toLowerCase(Locale.ROOT);
        return h.startsWith("img") || h.startsWith("image") || h.startsWith("pic") || h.contains(".img") || h.contains("image.");
    }

    /**
     * Each view overload from here on returns resize(url, view) unchanged.
     */
    public static String buildImageUrl(String url, View view) {
        return resize(url, view);
    }

    public static String buildSizedUrl(String url, View view) {
        return resize(url, view);
    }

    public static String buildUrl(String url, View view) {
        return resize(url, view);
    }

    public static String createRequest(String url, View view) {
        return resize(url, view);
    }

    public static String fitImageUrl(String url, View view) {
        return resize(url, view);
    }

    public static String fitToView(String url, View view) {
        return resize(url, view);
    }

    public static String fitView(String url, View view) {
        return resize(url, view);
    }

    public static String forView(String url, View view) {
        return resize(url, view);
    }

    public static String formatForView(String url, View view) {
        return resize(url, view);
    }

    public static String formatImageUrl(String url, View view) {
        return resize(url, view);
    }

    public static String formatUrl(String url, View view) {
        return resize(url, view);
    }

    public static String getFitUrl(String url, View view) {
        return resize(url, view);
    }

    public static String getImageUri(String url, View view) {
        return resize(url, view);
    }

    public static String getImageUrl(String url, View view) {
        return resize(url, view);
    }

    public static String getOptimizeUrl(String url, View view) {
        return resize(url, view);
    }

    public static String getResizedUrl(String url, View view) {
        return resize(url, view);
    }

    public static String getSizedUrl(String url, View view) {
        return resize(url, view);
    }

    public static String getTargetUrl(String url, View view) {
        return resize(url, view);
    }

    public static String getUrl(String url, View view) {
        return resize(url, view);
    }

    public static String getUrlForView(String url, View view) {
        return resize(url, view);
    }

    public static String resizeUrl(String url, View view) {
        return resize(url, view);
    }

    public static String resolve(String url, View view) {
        return resize(url, view);
    }

    public static String resolveUrl(String url, View view) {
        return resize(url, view);
    }

    public static String sizeForView(String url, View view) {
        return resize(url, view);
    }

    /**
     * Each width-and-height overload from here on returns resize(url, width, height) unchanged.
     */
    public static String buildImageUrl(String url, int width, int height) {
        return resize(url, width, height);
    }

    public static String buildResizedUrl(String url, int width, int height) {
        return resize(url, width, height);
    }

    public static String buildSizedUrl(String url, int width, int height) {
        return resize(url, width, height);
    }

    public static String buildThumbnailUrl(String url, int width, int height) {
        return resize(url, width, height);
    }

    public static String buildUrl(String url, int width, int height) {
        return resize(url, width, height);
    }

    public static String forSize(String url, int width, int height) {
        return resize(url, width, height);
    }

    public static String format(String url, int width, int height) {
        return resize(url, width, height);
    }

    public static String formatAvatarUrl(String url, int width, int height) {
        return resize(url, width, height);
    }

    public static String formatSizedUrl(String url, int width, int height) {
        return resize(url, width, height);
    }

    public static String formatThumbnail(String url, int width, int height) {
        return resize(url, width, height);
    }

    public static String formatUrl(String url, int width, int height) {
        return resize(url, width, height);
    }

    public static String getImageUrl(String url, int width, int height) {
        return resize(url, width, height);
    }

    public static String getResizeUrl(String url, int width, int height) {
        return resize(url, width, height);
    }

    public static String getResizedUrl(String url, int width, int height) {
        return resize(url, width, height);
    }

    public static String getScaledUrl(String url, int width, int height) {
        return resize(url, width, height);
    }

    public static String getSizedUrl(String url, int width, int height) {
        return resize(url, width, height);
    }

    public static String getUrl(String url, int width, int height) {
        return resize(url, width, height);
    }

    public static String resizeImageUrl(String url, int width, int height) {
        return resize(url, width, height);
    }

    public static String resizeUrl(String url, int width, int height) {
        return resize(url, width, height);
    }

    public static String scale(String url, int width, int height) {
        return resize(url, width, height);
    }

    public static String thumbnail(String url, int width, int height) {
        return resize(url, width, height);
    }
}
