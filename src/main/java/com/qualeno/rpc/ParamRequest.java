package com.qualeno.rpc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelviza.network.NetworkResponse;
import com.pelviza.network.ParseException;
import com.pelviza.network.ResponseException;
import com.pelviza.network.core.NetworkRequest;
import com.pelviza.network.http.OkHttpStack;
import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.helper.utils.encrypt.SignUtils;
import com.qualeno.helper.utils.error.ErrorCode;
import com.qualeno.rpc.coroutine.RpcResult;
import com.qualeno.rpc.exception.ErrorDispatcher;
import com.qualeno.rpc.url.UrlBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * A call of the main API. A subclass names its path (relative to ApiConfig's host, or a full URL),
 * its query or form params, its method and its parser; the request runs on OkHttp off the main
 * thread, unwraps the server's envelope {"code", "message", "data"}, parses "data" and calls back
 * on the main thread. A failure goes to ErrorDispatcher (toast or the app's error handler) and to
 * the callback's onError. The hooks carry several names (getUrl, getPath, getRequestUrl, ... ) as
 * the subclasses override them; each name falls through to the next.
 */
public class ParamRequest<T> implements RpcRequest<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected RequestCallback<T> callback;
    protected Bundle bundle = new Bundle();

    private BulletinParserResult parser;
    private boolean cacheEnabled = true;
    private boolean cacheFirst;
    private long cacheTime;
    private boolean showToast = true;
    private boolean needToken = true;
    private boolean needLogin = true;
    private String token;
    private boolean signed;
    private boolean retryEnabled = true;
    private long connectTimeout;
    private long readTimeout;
    private Lifecycle lifecycle;

    public ParamRequest() {
    }

    public ParamRequest(RequestCallback<T> callback) {
        this.callback = callback;
    }

    public ParamRequest(RequestCallback<T> callback, Bundle bundle) {
        this.callback = callback;
        this.bundle = bundle;
    }

    public ParamRequest(Bundle bundle) {
        this.bundle = bundle;
    }

    // ---- what the request is: path, params, method, parser ----

    public String getUrl() {
        return getPath();
    }

    public String getPath() {
        return getRequestUrl();
    }

    public String getRequestUrl() {
        return getApiPath();
    }

    public String getApiPath() {
        return path();
    }

    public String path() {
        return buildUrl();
    }

    public String buildUrl() {
        return "";
    }

    public Map<String, String> getParams() {
        return getRequestParams();
    }

    public Map<String, String> getRequestParams() {
        return params();
    }

    public Map<String, String> params() {
        return buildParams();
    }

    public Map<String, String> buildParams() {
        return new HashMap<>();
    }

    /** NetworkRequest.GET, POST, PUT or DELETE. */
    public int getMethod() {
        return getRequestType();
    }

    public int getRequestType() {
        return getTabType();
    }

    public int getTabType() {
        return requestMethod();
    }

    public int requestMethod() {
        return NetworkRequest.GET;
    }

    /** Without a parser the payload reaches the callback as text. */
    public BulletinParserResult getParser() {
        return parser != null ? parser : createParser();
    }

    public BulletinParserResult createParser() {
        return parser();
    }

    public BulletinParserResult parser() {
        return getResponseParser();
    }

    public BulletinParserResult getResponseParser() {
        return null;
    }

    public ParamRequest<T> setParser(BulletinParserResult parser) {
        this.parser = parser;
        return this;
    }

    // ---- the bundle as params ----

    /** Every bundle entry as text; null entries are left out. */
    public HashMap<String, String> getBundleParams() {
        HashMap<String, String> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value != null) {
                    map.put(key, String.valueOf(value));
                }
            }
        }
        return map;
    }

    public HashMap<String, String> getHashMapFromBundle() {
        return getBundleParams();
    }

    public HashMap<String, String> hashMapFromBundle() {
        return getBundleParams();
    }

    public HashMap<String, String> bundleToMap() {
        return getBundleParams();
    }

    /** The params every request starts from: the bundle's entries. */
    public HashMap<String, String> getDefaultParams() {
        return getBundleParams();
    }

    public HashMap<String, String> getBaseParams() {
        return getBundleParams();
    }

    public HashMap<String, String> baseParams() {
        return getBundleParams();
    }

    public HashMap<String, String> getParamMap() {
        return getBundleParams();
    }

    public HashMap<String, String> getMapFromBundle() {
        return getBundleParams();
    }

    // ---- options ----

    public ParamRequest<T> setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    /** Same as setCacheEnabled. */
    public ParamRequest<T> setCacheable(boolean cacheable) {
        return setCacheEnabled(cacheable);
    }

    public ParamRequest<T> setUseCache(boolean useCache) {
        return setCacheEnabled(useCache);
    }

    public ParamRequest<T> setShouldCache(boolean shouldCache) {
        return setCacheEnabled(shouldCache);
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    /** Answer from the cache first (isCache true), then from the network. */
    public ParamRequest<T> setCacheFirst(boolean cacheFirst) {
        this.cacheFirst = cacheFirst;
        return this;
    }

    /** A cached answer younger than this many milliseconds is used instead of the network. */
    public ParamRequest<T> setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    /** Same as setCacheTime. */
    public ParamRequest<T> setCacheExpiry(long millis) {
        return setCacheTime(millis);
    }

    /** Same as setCacheEnabled. */
    public ParamRequest<T> setSaveCache(boolean saveCache) {
        return setCacheEnabled(saveCache);
    }

    public ParamRequest<T> setBatchLongTime(long time) {
        return setCacheTime(time);
    }

    /** Whether ErrorDispatcher shows the server's message of a failure as a toast. */
    public ParamRequest<T> setShowToast(boolean showToast) {
        this.showToast = showToast;
        return this;
    }

    /** False sends the request without the user's token. */
    public ParamRequest<T> setNeedToken(boolean needToken) {
        this.needToken = needToken;
        return this;
    }

    public ParamRequest<T> setAuthRequired(boolean authRequired) {
        return setNeedToken(authRequired);
    }

    /** False: a failure (login expired included) reaches only the callback, without toast or error handler. */
    public ParamRequest<T> setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
        return this;
    }

    /** Sends this token as the user's (X-Ivanka-Token) instead of the client's. */
    public ParamRequest<T> setToken(String token) {
        this.token = token;
        return this;
    }

    /** The user the request is made for, kept as the bundle's "uid" entry. */
    public ParamRequest<T> setUserId(String userId) {
        bundle.putString("uid", userId);
        return this;
    }

    /** Signs the request: X-Ivanka-Sign, its token signed with the app's key. */
    public ParamRequest<T> applySignature() {
        this.signed = true;
        return this;
    }

    /**
     * A request that needs the signed-in user sends the token; one that does not keeps the token
     * setting it has (a signed-in user is still known to the server).
     */
    public ParamRequest<T> setRequireLogin(boolean requireLogin) {
        if (requireLogin) {
            setNeedToken(true);
        }
        return this;
    }

    /** False gives up at once when the connection fails instead of trying once more. */
    public ParamRequest<T> setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
        return this;
    }

    public ParamRequest<T> setConnectionTimeOut(long millis) {
        this.connectTimeout = millis;
        this.readTimeout = millis;
        return this;
    }

    public ParamRequest<T> setTimeout(long millis) {
        return setConnectionTimeOut(millis);
    }

    /** Answers that arrive after the lifecycle is destroyed are dropped. */
    public ParamRequest<T> bindLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }

    // ---- building the HTTP exchange ----

    protected String resolveUrl(Map<String, String> query) {
        String path = getUrl();
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return query == null || query.isEmpty() ? path : UrlBuilder.appendQuery(path, query);
        }
        return UrlBuilder.buildUrl(path, query == null || query.isEmpty() ? null : query);
    }

    /** Params without their null values, which a URL or form cannot carry. */
    protected Map<String, String> collectParams() {
        Map<String, String> params = new HashMap<>();
        Map<String, String> given = getParams();
        if (given != null) {
            for (Map.Entry<String, String> entry : given.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return params;
    }

    /**
     * GET and DELETE send the params in the query; POST and PUT send them as a form. The answer
     * may be cached when the request reads the cache (cache first or a cache time).
     */
    public NetworkRequest createRequest() {
        int method = getMethod();
        Map<String, String> params = collectParams();
        boolean inQuery = method == NetworkRequest.GET || method == NetworkRequest.DELETE;
        StringRequest request = new StringRequest(resolveUrl(inQuery ? params : null));
        if (!inQuery) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            try {
                okio.Buffer buffer = new okio.Buffer();
                FormBody body = form.build();
                body.writeTo(buffer);
                request.setBody(buffer.readByteArray(), body.contentType().toString());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return configure(request);
    }

    /** Method, token, cache and timeouts of this request onto the exchange. */
    protected NetworkRequest configure(NetworkRequest request) {
        request.setMethod(getMethod());
        if (!needToken) {
            request.addHeaders(Collections.singletonMap("X-Ivanka-Token", ""));
        } else if (token != null) {
            request.addHeaders(Collections.singletonMap("X-Ivanka-Token", token));
        }
        if (signed) {
            request.addHeaders(Collections.singletonMap("X-Ivanka-Sign", SignUtils.sign(token, "SIGN_KEY_PLACEHOLDER")));
        }
        request.setCacheable(cacheEnabled && (cacheFirst || cacheTime > 0));
        return request.setConnectTimeout(connectTimeout).setReadTimeout(readTimeout);
    }

    // ---- running ----

    /** Runs the request; the answer reaches the callback on the main thread. */
    @Override
    public void execute() {
        final NetworkRequest request;
        try {
            request = createRequest();
        } catch (RuntimeException e) {
            deliverFailure(new ResponseException(ErrorCode.DEFAULT, e.getMessage(), e));
            return;
        }
        if (cacheEnabled && (cacheFirst || cacheTime > 0)) {
            String cached = ApiClient.getInstance().getCache(request.getCacheKey(), cacheFirst ? Long.MAX_VALUE : cacheTime);
            if (cached != null) {
                try {
                    deliverSuccess(parseData(cached), true);
                    if (!cacheFirst) {
                        return;
                    }
                } catch (ParseException ignored) {
                    // a cached answer that no longer parses is fetched again
                }
            }
        }
        final Call call;
        try {
            call = ApiClient.getInstance().newCall(request);
        } catch (IOException e) {
            deliverFailure(new ResponseException(ErrorCode.NETWORK_ERROR, e.getMessage(), e));
            return;
        }
        call.enqueue(new Callback() {
            private boolean retried;

            @Override
            public void onFailure(Call failed, IOException e) {
                if (retryEnabled && !retried && !failed.isCanceled()) {
                    retried = true;
                    failed.clone().enqueue(this);
                    return;
                }
                deliverFailure(new ResponseException(ErrorCode.NETWORK_ERROR, e.getMessage(), e));
            }

            @Override
            public void onResponse(Call done, Response response) {
                try {
                    T data = handleResponse(request, OkHttpStack.toNetworkResponse(response));
                    deliverSuccess(data, false);
                } catch (ResponseException e) {
                    deliverFailure(e);
                } catch (IOException e) {
                    deliverFailure(new ResponseException(ErrorCode.NETWORK_ERROR, e.getMessage(), e));
                } catch (RuntimeException e) {
                    deliverFailure(new ResponseException(ErrorCode.SERVER_ERROR, e.getMessage(), e));
                } finally {
                    response.close();
                }
            }
        });
    }

    public void start() {
        execute();
    }

    public void send() {
        execute();
    }

    public void request() {
        execute();
    }

    public T fetchSync() throws ResponseException {
        return requestSync();
    }

    /** Runs the request on the calling thread and returns the parsed data. */
    public T requestSync() throws ResponseException {
        NetworkRequest request;
        try {
            request = createRequest();
            if (cacheEnabled && cacheTime > 0) {
                String cached = ApiClient.getInstance().getCache(request.getCacheKey(), cacheTime);
                if (cached != null) {
                    return parseData(cached);
                }
            }
            try (Response response = ApiClient.getInstance().execute(request)) {
                return handleResponse(request, OkHttpStack.toNetworkResponse(response));
            }
        } catch (ParseException e) {
            throw new ResponseException(ErrorCode.SERVER_ERROR, e.getMessage(), e);
        } catch (IOException | RuntimeException e) {
            throw new ResponseException(ErrorCode.NETWORK_ERROR, e.getMessage(), e);
        }
    }

    /** Runs when subscribed, on the io scheduler; a failure arrives as ResponseException. */
    @Override
    public Observable<T> toObservable() {
        return Observable.fromCallable(this::requestSync).subscribeOn(Schedulers.io());
    }

    public Observable<T> observable() {
        return toObservable();
    }

    public Observable<T> asObservable() {
        return toObservable();
    }

    public Observable<T> observe() {
        return toObservable();
    }

    public Observable<T> rxRequest() {
        return toObservable();
    }

    @Override
    public RpcResult<T> fetchResult() {
        try {
            return new RpcResult<>(RpcConstants.RESULT_OK, requestSync(), null);
        } catch (ResponseException e) {
            if (needLogin) {
                ErrorDispatcher.handleResponse(e.getBody(), showToast, e.getStatusCode());
            }
            return new RpcResult<>(e.getCode(), null, e.getMessage());
        }
    }

    /** Hands the failure to ErrorDispatcher and returns its code, for views that show it. */
    public int parseError(Throwable error) {
        if (error instanceof ResponseException) {
            ResponseException e = (ResponseException) error;
            ErrorDispatcher.handleResponse(e.getBody(), showToast, e.getStatusCode());
            return e.getCode();
        }
        return 0;
    }

    /**
     * Unwraps the envelope: a 2xx answer whose code is the success code gives its data to the
     * parser (and to the cache when the request is cacheable); anything else is a
     * ResponseException with the server's code and message.
     */
    protected T handleResponse(NetworkRequest request, NetworkResponse response) throws ResponseException {
        String body = request instanceof StringRequest ? ((StringRequest) request).parseResponse(response)
                : new String(response.data, StandardCharsets.UTF_8);
        JSONObject envelope = null;
        try {
            Object json = body == null || body.isEmpty() ? null : JSON.parse(body);
            if (json instanceof JSONObject) {
                envelope = (JSONObject) json;
            }
        } catch (RuntimeException ignored) {
            // not JSON: an HTTP error page, handled below
        }
        if (envelope == null || !envelope.containsKey("code")) {
            throw new ResponseException(response.statusCode, ErrorCode.SERVER_ERROR, "HTTP " + response.statusCode, null);
        }
        int code = envelope.getIntValue("code");
        if (response.statusCode / 100 != 2 || code != RpcConstants.SUCCESS_CODE) {
            throw new ResponseException(response.statusCode, code, envelope.getString("message"), body);
        }
        String data = envelope.getString("data");
        try {
            T result = parseData(data);
            if (request.isCacheable() && data != null) {
                ApiClient.getInstance().putCache(request.getCacheKey(), data);
            }
            return result;
        } catch (ParseException e) {
            throw new ResponseException(response.statusCode, ErrorCode.SERVER_ERROR, e.getMessage(), null);
        }
    }

    @SuppressWarnings("unchecked")
    protected T parseData(String data) throws ParseException {
        BulletinParserResult parser = getParser();
        return parser == null ? (T) data : (T) parser.parse(data);
    }

    private boolean isGone() {
        return lifecycle != null && lifecycle.getCurrentState() == Lifecycle.State.DESTROYED;
    }

    private void deliverSuccess(final T data, final boolean isCache) {
        MAIN.post(() -> {
            if (callback != null && !isGone()) {
                callback.onSuccess(data, isCache);
            }
        });
    }

    private void deliverFailure(final ResponseException e) {
        MAIN.post(() -> {
            if (needLogin) {
                ErrorDispatcher.handleResponse(e.getBody(), showToast, e.getStatusCode());
            }
            if (callback != null && !isGone()) {
                callback.onError(e.getCode(), e.getMessage());
            }
        });
    }
}
