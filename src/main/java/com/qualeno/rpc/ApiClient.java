/*
 * Holds one process-wide client: getInstance creates it lazily, and getStack builds the OkHttp
 * stack on first use with RpcInterceptor, fixed timeouts and any added interceptors, rebuilding it
 * after addInterceptor clears it. enqueue sends a UrlRequest asynchronously and routes outcomes to
 * the request's own listeners: a parsed result goes to the response listener, and a
 * ResponseException goes to the error listener. A separate in-memory LRU of timestamped string
 * answers serves getCache and putCache, and release tears both down.
 */
package com.qualeno.rpc;

import android.util.LruCache;

import com.pelviza.network.NetworkException;
import com.pelviza.network.NetworkResponse;
import com.pelviza.network.ParseException;
import com.pelviza.network.ResponseException;
import com.pelviza.network.core.NetworkRequest;
import com.pelviza.network.core.UrlRequest;
import com.pelviza.network.http.OkHttpStack;
import com.qualeno.helper.utils.error.ErrorCode;
import com.qualeno.rpc.exception.ErrorHandler;
import com.qualeno.rpc.interceptor.RpcInterceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The app's HTTP client: one OkHttpClient with the common headers (RpcInterceptor), the response
 * cache that cacheable requests fill, and the app's error handler (from its RpcProvider).
 */
public class ApiClient {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile ApiClient instance;

    /**
     * The map is swapped whole by setHeaders rather than mutated; volatile makes the new map
     * visible to readers without locking.
     */
    private volatile Map<String, String> headers = Collections.emptyMap();
    private final List<Interceptor> interceptors = new ArrayList<>();
    private OkHttpStack stack;
    private RpcProvider rpcProvider;
    /**
     * Holds up to 200 entries, since LruCache counts one per entry unless sizeOf is overridden;
     * beyond that, the least recently used entry is dropped.
     */
    private final LruCache<String, CacheEntry> cache = new LruCache<>(200);

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        return getStack().getClient();
    }

    /**
     * Builds the stack lazily with RpcInterceptor added first, so it runs before the later
     * interceptors; synchronized so that two threads cannot build two clients.
     */
    private synchronized OkHttpStack getStack() {
        if (stack == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(new RpcInterceptor())
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS);
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            stack = new OkHttpStack(builder.build());
        }
        return stack;
    }

    /** Later calls get a client with the interceptor added. */
    public synchronized void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        // Dropping the stack forces getStack to rebuild it with the new list, while Call objects
        // already created stay bound to the old client.
        stack = null;
    }

    /** Replaces the headers sent with every request. */
    public void setHeaders(Map<String, String> headers) {
        // The map is copied and then wrapped, so later changes to the caller's map do not reach
        // this client; a null map throws.
        this.headers = Collections.unmodifiableMap(new HashMap<>(headers));
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setRpcProvider(RpcProvider rpcProvider) {
        this.rpcProvider = rpcProvider;
    }

    public ErrorHandler getErrorHandler() {
        return rpcProvider == null ? null : rpcProvider.getErrorHandler();
    }

    public Call newCall(NetworkRequest request) throws NetworkException {
        return getStack().newCall(request);
    }

    /** Runs the request on the calling thread; the caller closes the response. */
    public Response execute(NetworkRequest request) throws IOException {
        return newCall(request).execute();
    }

    /**
     * Runs the request on OkHttp's threads and hands its listeners the parsed Response, or the
     * failure (no answer, an HTTP error, a body its parser refused).
     */
    public void enqueue(final UrlRequest request) {
        Call call;
        try {
            call = newCall(request);
        } catch (NetworkException e) {
            // A request that cannot be turned into a call fails at once through its error
            // listener, with no network attempt.
            fail(request, new ResponseException(ErrorCode.DEFAULT, e.getMessage(), e));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                fail(request, new ResponseException(ErrorCode.NETWORK_ERROR, e.getMessage(), e));
            }

            @Override
            public void onResponse(Call done, Response response) {
                // try-with-resources closes the response on every exit, including the early return
                // for a non-2xx status.
                try (Response answer = response) {
                    NetworkResponse data = OkHttpStack.toNetworkResponse(answer);
                    // Integer division keeps only the first digit: 204/100 is 2 and passes, while
                    // 304/100 is 3 and fails as a server error.
                    if (data.statusCode / 100 != 2) {
                        fail(request, new ResponseException(data.statusCode, ErrorCode.SERVER_ERROR, "HTTP " + data.statusCode, null));
                        return;
                    }
                    com.pelviza.network.core.Response parsed = request.parseNetworkResponse(data);
                    if (request.getResponseListener() != null) {
                        request.getResponseListener().onResponse(parsed);
                    }
                } catch (ParseException | IOException e) {
                    // Parse failures and body read errors both reach the error listener with
                    // SERVER_ERROR.
                    fail(request, new ResponseException(ErrorCode.SERVER_ERROR, e.getMessage(), e));
                }
            }
        });
    }

    private static void fail(UrlRequest request, ResponseException error) {
        if (request.getErrorListener() != null) {
            request.getErrorListener().onErrorResponse(error);
        }
    }

    /** The cached answer for key, or null when there is none or it is older than maxAgeMillis. */
    public String getCache(String key, long maxAgeMillis) {
        CacheEntry entry = cache.get(key);
        // Stale entries are ignored but not removed; for example, an entry stored 5000 ms ago,
        // read with maxAgeMillis 3000, returns null but stays in the cache.
        if (entry == null || System.currentTimeMillis() - entry.time > maxAgeMillis) {
            return null;
        }
        return entry.data;
    }

    public void putCache(String key, String data) {
        cache.put(key, new CacheEntry(data, System.currentTimeMillis()));
    }

    /** On exit: cancels running calls, closes idle connections and drops the cache. */
    public synchronized void release() {
        // stack is null when none has been built yet or addInterceptor just dropped it, and in
        // that case only the cache is cleared.
        if (stack != null) {
            stack.getClient().dispatcher().cancelAll();
            stack.getClient().connectionPool().evictAll();
        }
        cache.evictAll();
    }

    private static final class CacheEntry {
        final String data;
        final long time;

        CacheEntry(String data, long time) {
            this.data = data;
            this.time = time;
        }
    }
}
