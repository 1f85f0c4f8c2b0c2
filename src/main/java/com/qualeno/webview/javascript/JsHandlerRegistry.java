package com.qualeno.webview.javascript;

import java.util.HashMap;
import java.util.Map;

/**
 * The handlers every page may call, by group name; registered once at start
 * (JsFunctionRegistrar). A web view's own handlers (WSCNWebView.addMethod) come before these.
 */
public class JsHandlerRegistry {

    private static final JsHandlerRegistry INSTANCE = new JsHandlerRegistry();

    private final Map<String, BaseJsHandler> handlers = new HashMap<>();

    public static JsHandlerRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void registerHandler(String url, BaseJsHandler handler) {
        handlers.put(url, handler);
    }

    public synchronized Map<String, BaseJsHandler> copyHandlers() {
        return new HashMap<>(handlers);
    }
}
