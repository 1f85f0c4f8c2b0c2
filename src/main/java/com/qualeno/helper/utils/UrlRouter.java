package com.qualeno.helper.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.pelviza.router.RouteNotFoundException;
import com.pelviza.router.Router;

import java.util.Locale;

/**
 * Opens the app's links through the router. A web link (http, https) or a page of the app's
 * assets (file:///android_asset/) that no route takes opens in the web screen registered with
 * UtilsContextManager, with the link in the "url" extra; any other link without a route is
 * logged and dropped. Without a context the application opens it.
 */
public class UrlRouter {

    private static final String TAG = "UrlRouter";

    /**
     * Opens {@code url} with the extras; false when nothing could open it.
     */
    public static boolean open(String url, Context context, Bundle extras) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        AppInitHelper.init();
        try {
            Router.sharedRouter().open(url, extras, context);
            return true;
        } catch (RouteNotFoundException e) {
            Intent intent = webIntent(url, context, extras);
            if (intent == null) {
                Log.w(TAG, e.getMessage());
                return false;
            }
            ActivityNavigator.startActivity(intent, context != null ? context : UtilsContextManager.getInstance().getContext());
            return true;
        }
    }

    public static boolean open(String url, Context context) {
        return open(url, context, null);
    }

    public static boolean open(String url) {
        return open(url, null, null);
    }

    public static boolean openUrl(String url) {
        return open(url, null, null);
    }

    public static boolean openUrl(String url, Context context, Bundle extras) {
        return open(url, context, extras);
    }

    public static boolean openUri(String url) {
        return open(url, null, null);
    }

    public static boolean route(String url) {
        return open(url, null, null);
    }

    public static boolean route(String url, Context context) {
        return open(url, context, null);
    }

    public static boolean route(String url, Context context, Bundle extras) {
        return open(url, context, extras);
    }

    public static boolean openUrl(String url, Context context) {
        return open(url, context, null);
    }

    public static boolean navigate(String url, Context context) {
        return open(url, context, null);
    }

    public static boolean go(String url, Context context) {
        return open(url, context, null);
    }

    public static boolean openWithContext(String url, Context context) {
        return open(url, context, null);
    }

    public static boolean openInContext(String url, Context context) {
        return open(url, context, null);
    }

    public static boolean openUri(String url, Context context) {
        return open(url, context, null);
    }

    public static boolean openUri(String url, Context context, Bundle extras) {
        return open(url, context, extras);
    }

    public static boolean navigate(String url, Context context, Bundle extras) {
        return open(url, context, extras);
    }

    public static boolean openWithBundle(String url, Context context, Bundle extras) {
        return open(url, context, extras);
    }

    public static boolean openWithExtras(String url, Context context, Bundle extras) {
        return open(url, context, extras);
    }

    public static boolean openWithArgs(String url, Context context, Bundle extras) {
        return open(url, context, extras);
    }

    public static boolean routeWithBundle(String url, Context context, Bundle extras) {
        return open(url, context, extras);
    }

    public static boolean openUriWithBundle(String url, Context context, Bundle extras) {
        return open(url, context, extras);
    }

    public static boolean openUrlWithBundle(String url, Context context, Bundle extras) {
        return open(url, context, extras);
    }

    /**
     * The intent that opening {@code url} starts: its route's screen, else the web screen for a
     * web link; null when neither takes it or its route runs code instead of a screen.
     */
    public static Intent buildIntent(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        AppInitHelper.init();
        if (Router.sharedRouter().hasRoute(url)) {
            return Router.sharedRouter().intentFor(url, null, context);
        }
        return webIntent(url, context, null);
    }

    public static Intent resolveIntent(String url, Context context) {
        return buildIntent(url, context);
    }

    /**
     * The intent of the route of {@code url} only (no web fallback), null without one.
     */
    public static Intent getIntent(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        AppInitHelper.init();
        return Router.sharedRouter().intentFor(url, null, context);
    }

    public static Intent findRoute(String url, Context context) {
        return getIntent(url, context);
    }

    /**
     * The intent of a fragment route, for selecting its fragments in the screen already shown.
     */
    public static Intent routeUrl(String url, Context context) {
        return getIntent(url, context);
    }

    private static Intent webIntent(String url, Context context, Bundle extras) {
        String scheme = Uri.parse(url).getScheme();
        Class<? extends Activity> web = UtilsContextManager.getInstance().getWebActivityClass();
        boolean page = url.startsWith(FileIoUtils.getAssetUrl(""));
        if (web == null || scheme == null || !(page || scheme.toLowerCase(Locale.ROOT).startsWith("http"))) {
            return null;
        }
        Intent intent = new Intent(context != null ? context : UtilsContextManager.getInstance().getContext(), web);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("url", url);
        return intent;
    }

    /**
     * The activity a context belongs to (through its wrappers), null when there is none.
     */
    public static Activity getActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    public static Activity findActivity(Context context) {
        return getActivity(context);
    }

    /**
     * The file extension of the link's path with its dot (".zip"), "" without one.
     */
    public static String getSuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot) : "";
    }
}
