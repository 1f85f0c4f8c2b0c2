package com.qualeno.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.qualeno.webview.Widget.WSCNWebView;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A page template of the app's assets, played in the web view that loaded it. Robolectric runs no
 * page script, so a test makes the bridge calls that the template's script makes, as the page
 * would (window.WSCNJSBridge.call(group, action, argsJson), each call with its own callbackId as
 * dist/bridge.js numbers them), and reads the screen's answer.
 */
public final class BundledPage {

    private static final String ASSETS = "file:///android_asset/";
    private static final Pattern SCRIPT = Pattern.compile("<script src=\"([^\"]+)\"");

    private final WebView view;
    /** The template's text with that of the scripts it includes. */
    private final StringBuilder text;
    private int callbacks;

    /** The template (its path under the assets, "dist/appNode.html"), which the view must have loaded. */
    public static BundledPage of(WebView view, String template) throws IOException {
        return new BundledPage(view, template);
    }

    private BundledPage(WebView view, String template) throws IOException {
        assertEquals(ASSETS + template, shadowOf(view).getLastLoadedUrl());
        this.view = view;
        text = new StringBuilder(asset(template));
        // the scripts, by their paths relative to it
        Path folder = Paths.get(template).getParent();
        Matcher script = SCRIPT.matcher(asset(template));
        while (script.find()) {
            Path src = folder == null ? Paths.get(script.group(1)) : folder.resolve(script.group(1));
            text.append(asset(src.normalize().toString()));
        }
    }

    /** The text of an asset file. */
    public static String asset(String path) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    /** The page's call of group.action with no arguments of its own. */
    public BundledPage calls(String group, String action) throws Exception {
        return calls(group, action, "{}");
    }

    /** The page's call of group.action with its arguments, which the template's script must make. */
    public BundledPage calls(String group, String action, String args) throws Exception {
        assertTrue("the page makes no call " + group + "." + action,
                text.indexOf("bridge('" + group + "', '" + action + "'") >= 0);
        JSONObject sent = new JSONObject(args);
        sent.put("callbackId", String.valueOf(++callbacks));
        Object bridge = shadowOf(view).getJavascriptInterface(WSCNWebView.BRIDGE);
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, group, action, sent.toString());
        return this;
    }

    /** The last script the screen ran in the page (its last answer). */
    public String answer() {
        return String.valueOf(shadowOf(view).getLastEvaluatedJavascript());
    }
}
