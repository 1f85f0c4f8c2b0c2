/*
 * Drives the web view's JavaScript bridge the way a page would, and checks how each call is
 * routed. A handler registered on the shared JsHandlerRegistry answers while the view has none of
 * its own for that group. Once a handler is added with addMethod, that handler takes over. A view
 * built on a context that is not an activity gets no answer. Every call goes through pageCalls,
 * which reaches the bridge by reflection and then drains the main looper so the evaluated
 * JavaScript can be read.
 */
package com.qualeno.webview.Widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.qualeno.webview.javascript.BaseJsHandler;
import com.qualeno.webview.javascript.JsBridge;
import com.qualeno.webview.javascript.JsHandlerRegistry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WSCNWebViewTest {

    /**
     * Records each action and the activity it saw, then answers the page with twice the argument n
     * under the page's callback id; for example, n 21 comes back as data 42. The constructor
     * stores the group in the inherited url field.
     */
    static class EchoHandler extends BaseJsHandler {
        final List<String> calls = new ArrayList<>();
        Activity seen;

        EchoHandler(String group) {
            url = group;
        }

        @Override
        public void handle(WSCNWebView webView, String action, JSONObject args) {
            calls.add(action);
            // The activity is read while handling, so the test can check that the shared handler
            // saw the view's own activity.
            seen = getAppCompatActivity();
            webView.loadJavaScript(args.optString("callbackId"), JsBridge.createResponse(true, args.optInt("n") * 2));
        }
    }

    /**
     * The shadow returns the bridge only as an Object, so its three-string call method is looked
     * up and invoked reflectively. The main looper is then idled so that queued handler work and
     * the evaluated reply have run before the caller asserts.
     */
    public static void pageCalls(WSCNWebView view, String group, String action, String args) throws Exception {
        Object bridge = shadowOf(view).getJavascriptInterface(WSCNWebView.BRIDGE);
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, group, action, args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageCallsReachTheViewsOwnHandlerFirstThenTheSharedOneAndGetTheAnswerByCallbackId() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WSCNWebView view = new WSCNWebView(activity);
        EchoHandler shared = new EchoHandler("Calc");
        EchoHandler own = new EchoHandler("Calc");
        JsHandlerRegistry.getInstance().registerHandler("Calc", shared);

        // n 21 doubles to 42, which appears in the evaluated callback together with callback id
        // c1.
        pageCalls(view, "Calc", "double", "{\"callbackId\":\"c1\",\"n\":21}");
        assertEquals(1, shared.calls.size());
        assertSame(activity, shared.seen);
        assertEquals("window.__wscnBridgeCallback && window.__wscnBridgeCallback(\"c1\", {\"success\":true,\"data\":42})",
                shadowOf(view).getLastEvaluatedJavascript());

        // With its own Calc handler, the view no longer reaches the shared one, so the shared
        // count stays at one.
        view.addMethod(own);
        pageCalls(view, "Calc", "double", "{\"callbackId\":\"c2\",\"n\":1}");
        assertEquals(1, shared.calls.size());
        assertEquals(1, own.calls.size());

        // a page outside an activity gets no answer from shared handlers
        WSCNWebView detached = new WSCNWebView(activity.getApplicationContext());
        EchoHandler orphan = new EchoHandler("Orphan");
        JsHandlerRegistry.getInstance().registerHandler("Orphan", orphan);
        pageCalls(detached, "Orphan", "double", "{\"callbackId\":\"c3\"}");
        assertEquals(0, orphan.calls.size());
        // The result is null rather than an error reply: the page receives nothing at all.
        assertNull(shadowOf(detached).getLastEvaluatedJavascript());
    }
}
