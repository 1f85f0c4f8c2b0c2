package com.pelviza.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.pelviza.router.model.FragmentRouterModel;
import com.pelviza.router.model.RouterOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps url patterns to activities or callbacks and opens urls through them.
 * <p>
 * A pattern is "scheme://host/path?query". A path segment or query value ":name" takes any number
 * into the parameter name, ":name{string}" takes any text; other parts must be equal. Opening a url
 * puts the path parameters and every query parameter of the url into the activity's intent as
 * strings (or into RouterContext.getParams for a callback). When several mappings match, the higher
 * weight wins, then the one with more fixed parts, then the later mapping.
 * <p>
 * Mapping an activity with FragmentRouterModels also maps the last url of each model to that
 * activity: opening it starts the activity with the url in the "fragment_router" extra, and
 * RouterInject.kt then selects each fragment of the model's path.
 */
public class Router {

    private static final String TAG = "Router";

    /**
     * Extra that carries the fragment url a fragment route was opened with.
     */
    public static final String FRAGMENT_ROUTER = "fragment_router";

    /** The host the route tables map the app's own links under. */
    private static final String APP_HOST = "qualeno.com";

    private static final String INIT_PACKAGE = "com.pelviza.router.init.RouterInit_";

    /**
     * The route tables attachApplication runs (com.pelviza.router.init). RouterInit_ps, _medusa, _global
     * and _message are older copies of Premium, Alien, WallstreetGlobal and MessageCenter and stay out.
     */
    private static final String[] INIT_TABLES = {
            "Account", "Alien", "Author", "Censor", "Download", "Entry", "Find", "Follow", "IT",
            "InterActive", "Live", "LiveRoom", "Member", "MessageCenter", "NewsDetail", "NewsMain", "Note",
            "Order", "Podcast", "Premium", "QA", "Quotes", "Search", "Setting", "Theme", "Topic",
            "WallstreetGlobal", "fund2"
    };

    private static final Router sharedRouter = new Router();

    private final List<Route> routes = new ArrayList<>();
    private int mapped;
    private Context applicationContext;
    private volatile boolean loadingFinish;

    public static Router sharedRouter() {
        return sharedRouter;
    }

    public static void map(String url, Class<?> activityClass) {
        sharedRouter.add(url, activityClass, null, null, null);
    }

    public static void map(String url, Class<?> activityClass, RouterOptions options) {
        sharedRouter.add(url, activityClass, null, options, null);
    }

    /**
     * Maps url to the activity, and the last url of each model to the same activity with the model's
     * fragment path.
     */
    public static void map(String url, Class<?> activityClass, FragmentRouterModel... models) {
        sharedRouter.add(url, activityClass, null, null, null);
        if (models == null) {
            return;
        }
        for (FragmentRouterModel model : models) {
            if (model != null && model.getFragmentRouterUrl() != null) {
                sharedRouter.add(model.getFragmentRouterUrl(), activityClass, null, null, model.getFragmentRouters());
            }
        }
    }

    public static void map(String url, RouterCallback callback) {
        sharedRouter.add(url, null, callback, null, null);
    }

    /**
     * Runs every route table, then lets the router load the parameters and fragment routes of the
     * activities and fragments the application creates (RouterInject.kt).
     */
    public void attachApplication(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        for (String table : INIT_TABLES) {
            try {
                Class.forName(INIT_PACKAGE + table).getMethod("init").invoke(null);
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "route table not in this build: RouterInit_" + table);
            } catch (Exception e) {
                Log.e(TAG, "route table RouterInit_" + table + " failed", e);
            }
        }
        if (applicationContext instanceof Application) {
            RouterInjectKt.registerInjection((Application) applicationContext);
        }
        loadingFinish = true;
    }

    /**
     * True once attachApplication has run the route tables.
     */
    public boolean isLoadingFinish() {
        return loadingFinish;
    }

    public void open(String url) {
        open(url, null, null);
    }

    public void open(String url, Context context) {
        open(url, null, context);
    }

    public void open(String url, Bundle extras) {
        open(url, extras, null);
    }

    /**
     * Starts the activity of the url (from a context that is no Activity in a new task) or runs its
     * callback.
     *
     * @throws RouteNotFoundException when nothing matches the url
     */
    public void open(String url, Bundle extras, Context context) {
        Match match = find(url);
        if (match == null) {
            throw new RouteNotFoundException(url);
        }
        Context from = context != null ? context : applicationContext;
        if (match.route.callback != null) {
            // A callback reads the url and its parameters from its extras, as an activity reads
            // them from its intent; given extras win.
            Bundle callbackExtras = extras != null ? new Bundle(extras) : new Bundle();
            for (Map.Entry<String, String> param : match.params.entrySet()) {
                if (!callbackExtras.containsKey(param.getKey())) {
                    callbackExtras.putString(param.getKey(), param.getValue());
                }
            }
            if (!callbackExtras.containsKey("url")) {
                callbackExtras.putString("url", url);
            }
            match.route.callback.run(new RouterContext(match.params, callbackExtras, from));
            return;
        }
        Intent intent = intentFor(match, url, extras, from);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    /**
     * The intent that open would start for the url, or null when the url has no route or maps to a
     * callback.
     */
    public Intent intentFor(String url, Bundle extras, Context context) {
        Match match = find(url);
        if (match == null || match.route.callback != null) {
            return null;
        }
        return intentFor(match, url, extras, context != null ? context : applicationContext);
    }

    public boolean hasRoute(String url) {
        return find(url) != null;
    }

    /**
     * The fragment path of the fragment route that matches url, or the url alone when none does.
     */
    public List<String> fragmentChain(String url) {
        Match match = find(url);
        if (match != null && match.route.chain != null) {
            return match.route.chain;
        }
        return Collections.singletonList(url);
    }

    /**
     * Whether a fragment with the url fragmentUrl lies on the path to target: it is the target, or it
     * matches one url of the path without contradicting the target's parameters.
     */
    public boolean isOnFragmentPath(String fragmentUrl, String target) {
        if (TextUtils.isEmpty(fragmentUrl)) {
            return false;
        }
        if (fragmentUrl.equals(target)) {
            return true;
        }
        Match targetMatch = find(target);
        Map<String, String> targetParams = targetMatch != null ? targetMatch.params : Collections.<String, String>emptyMap();
        Parts fragment = Parts.parse(fragmentUrl);
        for (String pattern : fragmentChain(target)) {
            Map<String, String> params = match(Parts.parse(pattern), fragment);
            if (params != null && agrees(params, targetParams)) {
                return true;
            }
        }
        return false;
    }

    private static boolean agrees(Map<String, String> params, Map<String, String> targetParams) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = targetParams.get(entry.getKey());
            if (value != null && !value.equals(entry.getValue())) {
                return false;
            }
        }
        return true;
    }

    private Intent intentFor(Match match, String url, Bundle extras, Context context) {
        Intent intent = new Intent(context, match.route.activityClass);
        // The link the screen was opened by, under both names screens read it by; the route's
        // parameters and the caller's extras come after and win.
        intent.putExtra("targetUrl", url);
        intent.putExtra("url", url);
        if (match.route.options != null && match.route.options.getDefaultParams() != null) {
            intent.putExtras(match.route.options.getDefaultParams());
        }
        for (Map.Entry<String, String> param : match.params.entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!intent.hasExtra("url")) {
            intent.putExtra("url", url);
        }
        if (match.route.chain != null) {
            intent.putExtra(FRAGMENT_ROUTER, url);
        }
        return intent;
    }

    private synchronized void add(String url, Class<?> activityClass, RouterCallback callback,
                                  RouterOptions options, List<String> chain) {
        if (url == null) {
            return;
        }
        Route route = new Route(Parts.parse(url), activityClass, callback, options, chain, mapped++);
        // A url mapped again replaces its earlier mapping, unless that one weighs more.
        for (int i = 0; i < routes.size(); i++) {
            Route old = routes.get(i);
            if (old.pattern.text.equals(route.pattern.text)) {
                if (old.weight() <= route.weight()) {
                    routes.set(i, route);
                }
                return;
            }
        }
        routes.add(route);
    }

    private synchronized Match find(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Parts parts = Parts.parse(url);
        Match best = null;
        for (Route route : routes) {
            Map<String, String> params = match(route.pattern, parts);
            if (params != null && (best == null || route.beats(best.route))) {
                best = new Match(route, params);
            }
        }
        if (best == null && !parts.scheme.isEmpty() && parts.host.endsWith(".example")) {
            // the app's own links name its routes under other hosts and schemes (app://news.example/login,
            // demo://router.example/..., https://news.example/articles/1) than the tables map them under:
            // such a link is taken by a route that maps its path, under the link's scheme (app:// as wscn://)
            // and the tables' host first
            String scheme = "app".equals(parts.scheme) ? "wscn" : parts.scheme;
            int bestRank = -1;
            for (Route route : routes) {
                parts.scheme = route.pattern.scheme;
                parts.host = route.pattern.host;
                Map<String, String> params = match(route.pattern, parts);
                int rank = (scheme.equals(route.pattern.scheme) ? 2 : 0) + (APP_HOST.equals(route.pattern.host) ? 1 : 0);
                if (params != null && (rank > bestRank || rank == bestRank && route.beats(best.route))) {
                    best = new Match(route, params);
                    bestRank = rank;
                }
            }
        }
        return best;
    }

    /**
     * The parameters of url under pattern (path and pattern query parameters, then the url's other
     * query parameters), or null when it does not match.
     */
    private static Map<String, String> match(Parts pattern, Parts url) {
        if (!pattern.scheme.equalsIgnoreCase(url.scheme) || !pattern.host.equalsIgnoreCase(url.host)
                || pattern.path.size() != url.path.size()) {
            return null;
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < pattern.path.size(); i++) {
            if (!matchPart(pattern.path.get(i), url.path.get(i), params)) {
                return null;
            }
        }
        for (Map.Entry<String, String> query : pattern.query.entrySet()) {
            String value = url.query.get(query.getKey());
            if (value == null || !matchPart(query.getValue(), value, params)) {
                return null;
            }
        }
        for (Map.Entry<String, String> query : url.query.entrySet()) {
            if (!pattern.query.containsKey(query.getKey()) && !params.containsKey(query.getKey())) {
                params.put(query.getKey(), query.getValue());
            }
        }
        return params;
    }

    private static boolean matchPart(String pattern, String value, Map<String, String> params) {
        if (!pattern.startsWith(":")) {
            return pattern.equals(value);
        }
        String name = pattern.substring(1);
        if (name.endsWith("{string}")) {
            name = name.substring(0, name.length() - "{string}".length());
            if (value.isEmpty()) {
                return false;
            }
        } else if (!TextUtils.isDigitsOnly(value) || value.isEmpty()) {
            return false;
        }
        params.put(name, value);
        return true;
    }

    private static class Route {
        final Parts pattern;
        final Class<?> activityClass;
        final RouterCallback callback;
        final RouterOptions options;
        final List<String> chain;
        final int order;
        final int fixedParts;

        Route(Parts pattern, Class<?> activityClass, RouterCallback callback, RouterOptions options,
              List<String> chain, int order) {
            this.pattern = pattern;
            this.activityClass = activityClass;
            this.callback = callback;
            this.options = options;
            this.chain = chain;
            this.order = order;
            int fixed = 0;
            for (String part : pattern.path) {
                fixed += part.startsWith(":") ? 0 : 1;
            }
            for (String part : pattern.query.values()) {
                fixed += part.startsWith(":") ? 0 : 1;
            }
            this.fixedParts = fixed;
        }

        int weight() {
            return options != null ? options.getWeight() : 0;
        }

        boolean beats(Route other) {
            if (weight() != other.weight()) {
                return weight() > other.weight();
            }
            if (fixedParts != other.fixedParts) {
                return fixedParts > other.fixedParts;
            }
            return order > other.order;
        }
    }

    private static class Match {
        final Route route;
        final Map<String, String> params;

        Match(Route route, Map<String, String> params) {
            this.route = route;
            this.params = params;
        }
    }

    /**
     * A url or pattern cut into scheme, host, path segments and query parameters (decoded).
     */
    private static class Parts {
        String text;
        String scheme = "";
        String host = "";
        final List<String> path = new ArrayList<>();
        final Map<String, String> query = new LinkedHashMap<>();

        static Parts parse(String url) {
            Parts parts = new Parts();
            parts.text = url;
            String rest = url;
            int hash = rest.indexOf('#');
            if (hash >= 0) {
                rest = rest.substring(0, hash);
            }
            int scheme = rest.indexOf("://");
            if (scheme >= 0) {
                parts.scheme = rest.substring(0, scheme);
                rest = rest.substring(scheme + 3);
            }
            int question = rest.indexOf('?');
            if (question >= 0) {
                for (String pair : rest.substring(question + 1).split("&")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    int equals = pair.indexOf('=');
                    String key = Uri.decode(equals >= 0 ? pair.substring(0, equals) : pair);
                    parts.query.put(key, equals >= 0 ? Uri.decode(pair.substring(equals + 1)) : "");
                }
                rest = rest.substring(0, question);
            }
            String[] segments = rest.split("/");
            parts.host = segments[0];
            for (int i = 1; i < segments.length; i++) {
                if (!segments[i].isEmpty()) {
                    parts.path.add(Uri.decode(segments[i]));
                }
            }
            return parts;
        }
    }
}
