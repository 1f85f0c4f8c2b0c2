/*
 * Creates six JavaScript handlers and registers each one with the shared JsHandlerRegistry, under
 * the URL returned by that handler's own getUrl. AppInitializer calls this during RPC setup inside
 * a try. An exception while building or registering any handler is printed there and skips the
 * handlers after it.
 */
package com.qualeno.alien.lazyload;

import com.qualeno.alien.jsfunction.ActionJsHandler;
import com.qualeno.alien.jsfunction.CommonJsHandler;
import com.qualeno.alien.jsfunction.NativeJsHandler;
import com.qualeno.alien.jsfunction.ShareJsHandler;
import com.qualeno.alien.jsfunction.ShowImageJsHandler;
import com.qualeno.alien.jsfunction.WebViewJsHandler;
import com.qualeno.webview.javascript.JsHandlerRegistry;

public class JsFunctionRegistrar {

    public static void registerJsFunctions() {
        CommonJsHandler commonHandler = new CommonJsHandler();
        JsHandlerRegistry.getInstance().registerHandler(commonHandler.getUrl(), commonHandler);

        WebViewJsHandler webHandler = new WebViewJsHandler();
        JsHandlerRegistry.getInstance().registerHandler(webHandler.getUrl(), webHandler);

        ShareJsHandler shareHandler = new ShareJsHandler();
        JsHandlerRegistry.getInstance().registerHandler(shareHandler.getUrl(), shareHandler);

        NativeJsHandler nativeHandler = new NativeJsHandler();
        JsHandlerRegistry.getInstance().registerHandler(nativeHandler.getUrl(), nativeHandler);

        ShowImageJsHandler showImageHandler = new ShowImageJsHandler();
        JsHandlerRegistry.getInstance().registerHandler(showImageHandler.getUrl(), showImageHandler);

        ActionJsHandler actionHandler = new ActionJsHandler();
        JsHandlerRegistry.getInstance().registerHandler(actionHandler.getUrl(), actionHandler);
    }
}
