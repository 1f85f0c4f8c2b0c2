package com.qualeno.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Local stand-in of the app's servers, on MockWebServer at 127.0.0.1 on a free port. Its state is
 * a Store (seeded from stubs/server/data or by a test); each answer is computed by the handler of
 * the matching route from that state and the request, in the envelope the app's RPC layer unwraps:
 * {"code": 20000, "message": "OK", "data": ...}, or {"code": error, "message": ...} with an HTTP
 * error status. Unknown paths answer 404 with code 71404.
 */
public class ApiServer {

    public static final int OK = 20000;

    /** Computes the data of an answer (or the whole answer, for files); throws ApiError to refuse. */
    public interface Handler {
        Object handle(Exchange exchange);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            this.handler = handler;
        }

        /** The path variables ({name} segments) when path matches, else null. */
        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != segments.length) {
                return null;
            }
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                if (segments[i].startsWith("{")) {
                    vars.put(segments[i].substring(1, segments[i].length() - 1), path[i]);
                } else if (!segments[i].equals(path[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final Store store;
    private final List<Route> routes = new ArrayList<>();

    public ApiServer(Store store) {
        this.store = store;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return ApiServer.this.dispatch(request);
            }
        });
        AppApi.register(this, store);
        ContentApi.register(this, store);
        MarketApi.register(this, store);
        QuotesApi.register(this, store);
        NewsApi.register(this, store);
        FilesApi.register(this, store);
        MemberApi.register(this, store);
        LiveApi.register(this, store);
        PodcastApi.register(this, store);
        LiveRoomApi.register(this, store);
        AccountApi.register(this, store);
        ArticleApi.register(this, store);
        ShellApi.register(this, store);
        MeApi.register(this, store);
        ThemeApi.register(this, store);
        SearchApi.register(this, store);
        PremiumApi.register(this, store);
        OrderApi.register(this, store);
        NoteApi.register(this, store);
        DownloadApi.register(this, store);
        CensorApi.register(this, store);
        BaikeApi.register(this, store);
        QaApi.register(this, store);
        DistributionApi.register(this, store);
        WalletApi.register(this, store);
        FundApi.register(this, store);
    }

    /** A server on the seed data, already listening. */
    public static ApiServer startSeeded() throws IOException {
        ApiServer server = new ApiServer(Store.seeded());
        server.start();
        return server;
    }

    /** A server on the seed data, already listening on the given port (taken again at once after a shutdown). */
    public static ApiServer startSeeded(int port) throws IOException {
        ApiServer server = new ApiServer(Store.seeded());
        server.server.start(InetAddress.getByName("127.0.0.1"), port);
        return server;
    }

    public void start() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** http://127.0.0.1:port, without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public Store store() {
        return store;
    }

    /** Adds a route; pattern is the path without its leading slash, {name} marks a variable. */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    private MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath().substring(1);
        String[] segments = path.split("/");
        // A HEAD request is answered by its GET route, with the headers alone.
        boolean head = "HEAD".equals(request.getMethod());
        try {
            // Of the routes that match, the one with the fewest variables answers
            // (apiv1/content/articles/page before apiv1/content/articles/{id}).
            Route best = null;
            Map<String, String> bestVars = null;
            for (Route route : routes) {
                Map<String, String> vars = route.match(head ? "GET" : request.getMethod(), segments);
                if (vars != null && (best == null || vars.size() < bestVars.size())) {
                    best = route;
                    bestVars = vars;
                }
            }
            if (best == null) {
                throw new ApiError(404, ApiError.NOT_FOUND, "no route " + request.getMethod() + " /" + path);
            }
            Object data = best.handler.handle(new Exchange(request, bestVars));
            return headersOnly(head, data instanceof MockResponse ? (MockResponse) data : answer(200, OK, "OK", data));
        } catch (ApiError e) {
            return headersOnly(head, answer(e.httpStatus, e.code, e.getMessage(), null));
        } catch (RuntimeException e) {
            // a fault of a route answers as a server does, and the connection is not left waiting
            e.printStackTrace();
            return headersOnly(head, answer(500, 500, String.valueOf(e), null));
        }
    }

    /** For a HEAD request the answer without its body: the length it would have, and no bytes. */
    private static MockResponse headersOnly(boolean head, MockResponse response) {
        Buffer body = response.getBody();
        if (head && body != null) {
            long size = body.size();
            response.setBody(new Buffer()).setHeader("Content-Length", size);
        }
        return response;
    }

    private static MockResponse answer(int status, int code, String message, Object data) {
        JSONObject envelope = new JSONObject(true);
        envelope.put("code", code);
        envelope.put("message", message);
        if (code == OK) {
            envelope.put("data", data);
        }
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue));
    }
}
