/*
 * A singleton client that talks to the app's news backend and to stock quote services. Each public
 * method builds a URL and hands the request to MAHttpHelper, or for market lists to a blocking
 * SyncHttpClient, together with an anonymous MAApiResponseHandler that turns the reply into an
 * MADataResponse. Asynchronous replies reach the caller through sendMessage, which wraps the
 * response in an android.os.Message whose what field is an integer request code and posts it to
 * the caller's Handler, so UI code tells replies apart by that code and by the response's status
 * type (success, failed, exception or network not available). Server errors are read from the
 * first entry of an "errors" array and, when a match exists, swapped for the text in
 * MADataResponse.errorDictionanry. Stock search and quote text from the external endpoints is cut
 * apart at quotes, semicolons and commas instead of being parsed as JSON, while
 * getMarketListBeanJSON1 alone returns its result directly to its caller.
 */
package com.qualeno.apiservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;
import com.qualeno.bean.SpecialEntity;
import com.qualeno.entity.AGuSearchEntity;
import com.qualeno.entity.AGuStockPriceEntity;
import com.qualeno.entity.MeStockBrief;
import com.qualeno.entity.MeStockRealtimeInfo;
import com.qualeno.entity.NewsEntity;
import com.qualeno.entity.SearchEntity;
import com.qualeno.entity.StarsEntity;
import com.qualeno.entity.UserEntity;
import com.qualeno.magina.interfaces.MAApiResponseHandler;
import com.qualeno.magina.model.MADataResponse;
import com.qualeno.magina.utils.MAApiService;
import com.qualeno.magina.utils.MAHttpHelper;
import com.qualeno.model.MarketBean;
import com.qualeno.utils.JsonUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from the singleton reference the class keeps no mutable fields of its own; per-request
 * state lives in the anonymous callback objects and in the final parameters they capture, so one
 * request's data never leaks into another's callback.
 */
public class MEApiService extends MAApiService {

    /**
     * Lazily created by getInstance and null until the first call; it is never reset, so the same
     * object serves the whole process.
     */
    private static MEApiService instance = null;

    private MEApiService() {
    }

    /**
     * Synchronized on the class, so two threads calling this at the same moment cannot both see
     * null and each build an instance; after the first call every caller receives the same object.
     */
    public synchronized static MEApiService getInstance() {
        if (instance == null) {
            instance = new MEApiService();
        }
        return instance;
    }

    /**
     * Each call allocates a fresh Message, stores requestCode in what and the response in obj,
     * then queues it on handler; handleMessage later runs on the thread whose Looper owns that
     * handler, which is how results produced in HTTP callbacks reach UI code. handler must be
     * non-null because the call is made on it directly.
     */
    public void sendMessage(Handler handler, MADataResponse response, int requestCode) {
        Message msg = new Message();
        msg.what = requestCode;
        msg.obj = response;
        handler.sendMessage(msg);
    }

    /**
     * 用户登录(通过用户名和密码登录)
     *
     * @param identify 用户名
     * @param password 密码
     * @param handler  进行结果的处理
     */
    public void loginWithPassword(String identify,
                                  String password,
                                  final Handler handler) {

        // Every outcome of this request (no network, success, server error, unparsable body) is
        // posted with request code 100, so the handler can only tell them apart by the status type
        // stored on the response.
        String url = "https://api.newsfeed.example/v2/login";

        // The two map keys become the field names of the JSON body that postWithJson sends; the
        // password travels in the request body, not in the URL.
        HashMap<String, Object> params = new HashMap<>();
        params.put("identify", identify);
        params.put("password", password);

        MAHttpHelper.getInstance().postWithJson(url, params, new MAApiResponseHandler() {
            @Override
            public void onNetworkNotAvailiable(Context context) {
                MADataResponse response = new MADataResponse();
                response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_NETWORK_NOT_AVAILABLE);
                MEApiService.this.sendMessage(handler, response, 100);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                UserEntity userEntity = null;
                MADataResponse response = new MADataResponse();

                String backInformation = null;
                try {
                    backInformation = new String(responseBody, "UTF-8");
                    // 先校验返回内容是否为合法JSON
                    JSONObject jsonObject = new JSONObject(backInformation);

                    Gson gson = new Gson();
                    // Gson maps the whole body onto UserEntity: JSON fields that UserEntity does
                    // not declare are skipped, and declared fields missing from the JSON keep
                    // their Java defaults (null, 0 or false).
                    userEntity = gson.fromJson(backInformation, UserEntity.class);
                    response.setResponseModel(userEntity);
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_SUCCESS);

                } catch (UnsupportedEncodingException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                } catch (JSONException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }

                // Posted after the try, so both the success path and the two catch paths deliver
                // exactly one message with code 100.
                MEApiService.this.sendMessage(handler, response, 100);
            }

            @Override
            public void onRequestFailed(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MADataResponse response = new MADataResponse();

                String backInformation = null;
                try {
                    String error_msg = "";
                    // The failure body is decoded before any parsing; for a body such as
                    // {"errors":[{"message":"X"}]} the steps below end with message "X", or its
                    // dictionary translation, and status RESPONSE_FAILED.
                    backInformation = new String(responseBody, "UTF-8");
                    JSONObject jsonObject = new JSONObject(backInformation);
                    // A body that parses as JSON but has no errors key, or has an empty errors
                    // array, still ends as RESPONSE_FAILED, only with the empty message set at the
                    // top of the try; a body that is not JSON at all lands in the JSONException
                    // branch instead.
                    if (jsonObject.has("errors")) {
                        JSONArray errorArrs = jsonObject.getJSONArray("errors");
                        if (errorArrs.length() > 0) {
                            //取一个错误信息就ok
                            JSONObject obj = (JSONObject) errorArrs.get(0);
                            error_msg = obj.getString("message");
                            // errorDictionanry maps raw server messages to display text; a message
                            // with no entry passes through unchanged. Example: with an entry X to
                            // Y, message X becomes Y, while message Z without an entry stays Z.
                            if (MADataResponse.errorDictionanry.containsKey(error_msg)) {
                                error_msg = MADataResponse.errorDictionanry.get(error_msg);
                            }
                        }
                    }
                    response.setMessage(error_msg);
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_FAILED);

                } catch (UnsupportedEncodingException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                } catch (JSONException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }

                MEApiService.this.sendMessage(handler, response, 100);
            }
        });
    }

    /**
     * 用户登录(通过第三方登录)
     *
     * @param params  第三方返回的参数
     * @param handler 进行结果的处理
     */
    public void loginWithToken(HashMap<String, Object> params, final Handler handler) {
        // The caller's map, filled with values returned by a third-party sign-in, is posted as-is
        // with no keys added or removed; all three callbacks of this request use request code 101.
        String url = "https://api.newsfeed.example/v2/login/accesstokens";
        MAHttpHelper.getInstance().postWithJson(url, params, new MAApiResponseHandler() {
            @Override
            public void onNetworkNotAvailiable(Context context) {
                MADataResponse response = new MADataResponse();
                response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_NETWORK_NOT_AVAILABLE);
                MEApiService.this.sendMessage(handler, response, 101);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MADataResponse response = new MADataResponse();

                String backInformation;
                try {
                    backInformation = new String(responseBody, "UTF-8");
                    // Unlike loginWithPassword, the success model is the raw UTF-8 body as a
                    // String with no parsing or validation, leaving the handler to interpret it.
                    response.setResponseModel(backInformation);
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_SUCCESS);
                } catch (UnsupportedEncodingException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }
                MEApiService.this.sendMessage(handler, response, 101);
            }

            @Override
            public void onRequestFailed(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MADataResponse response = new MADataResponse();

                String backInformation;
                try {
                    String error_msg = "";
                    backInformation = new String(responseBody, "UTF-8");
                    JSONObject jsonObject = new JSONObject(backInformation);
                    // Same error extraction as the password login: only the first element of
                    // errors is read, and its message is looked up in the shared dictionary before
                    // being stored.
                    if (jsonObject.has("errors")) {
                        JSONArray errorArrs = jsonObject.getJSONArray("errors");
                        if (errorArrs.length() > 0) {
                            //取一个错误信息就ok
                            JSONObject obj = (JSONObject) errorArrs.get(0);
                            error_msg = obj.getString("message");
                            if (MADataResponse.errorDictionanry.containsKey(error_msg)) {
                                error_msg = MADataResponse.errorDictionanry.get(error_msg);
                            }
                        }
                    }
                    response.setMessage(error_msg);
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_FAILED);

                } catch (UnsupportedEncodingException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                } catch (JSONException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }
                MEApiService.this.sendMessage(handler, response, 101);
            }
        });
    }

    /**
     * 用户注册
     *
     * @param params  注册时使用的字段
     * @param handler 进行结果的处理
     */
    public void register(HashMap<String, Object> params, final Handler handler) {

        // Registration goes through MAHttpHelper.registerUser instead of postWithJson, and its
        // callbacks post three different codes: 191 when offline, 189 after a success reply
        // (including when that reply fails to parse), and 190 after a server error.
        String url = "https://api.newsfeed.example/v2/register";

        MAHttpHelper.getInstance().registerUser(url, params, new MAApiResponseHandler() {
            @Override
            public void onNetworkNotAvailiable(Context context) {
                MADataResponse response = new MADataResponse();
                response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_NETWORK_NOT_AVAILABLE);
                MEApiService.this.sendMessage(handler, response, 191);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                UserEntity userEntity = null;
                String backInformation;
                JSONObject jsonObject;


                MADataResponse maDataResponse = new MADataResponse();
                try {
                    backInformation = new String(responseBody, "UTF-8");
                    // 先校验返回内容是否为合法JSON
                    jsonObject = new JSONObject(backInformation);

                    Gson gson = new Gson();
                    // Parsing only runs after the JSONObject check above succeeds, so a body that
                    // is not JSON is reported under the JSONException message rather than reaching
                    // Gson.
                    userEntity = gson.fromJson(backInformation, UserEntity.class);
                    maDataResponse.setResponseModel(userEntity);
                    maDataResponse.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_SUCCESS);
                } catch (UnsupportedEncodingException e) {
                    maDataResponse.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    maDataResponse.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                } catch (JSONException e) {
                    maDataResponse.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    maDataResponse.setMessage("JSONException");
                    e.printStackTrace();
                }


                MEApiService.this.sendMessage(handler, maDataResponse, 189);
            }

            @Override
            public void onRequestFailed(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                String backInformation;
                JSONObject jsonObject;
                // Starts as null so that a body with no errors key skips the lookup below through
                // the null check instead of throwing.
                JSONArray jsonArray = null;

                MADataResponse maDataResponse = new MADataResponse();
                try {
                    String err_msg = "";
                    backInformation = new String(responseBody, "UTF-8");

                    jsonObject = new JSONObject(backInformation);

                    if (jsonObject.has("errors")) {
                        jsonArray = jsonObject.getJSONArray("errors");
                    }

                    if (jsonArray != null && jsonArray.length() > 0) {

                        JSONObject obj = jsonArray.getJSONObject(0);
                        err_msg = obj.getString("message");

                        if (MADataResponse.errorDictionanry.containsKey(err_msg)) {
                            err_msg = MADataResponse.errorDictionanry.get(err_msg);
                        }
                    }

                    // On this path only the message is assigned; the status is never set here, and
                    // both catch blocks only print the trace, so the response posted with code 190
                    // carries whatever MADataResponse holds when freshly built.
                    maDataResponse.setMessage(err_msg);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MEApiService.this.sendMessage(handler, maDataResponse, 190);


            }
        });
    }

    /**
     * 获取用户收藏详情
     *
     * @param type         收藏类型(news或live)
     * @param access_token 认证
     * @param page         页码
     * @param handler      进行结果的处理
     */
    public void getUserStars(final String type, String access_token, int page, final Handler handler) {

        // type selects the endpoint: "news" reads the post stars list and "live" reads the
        // live-news stars list; any other value leaves url as the empty string. Both URLs fix
        // limit=20 and append the caller's page number unchanged.
        String url = "";

        if (type.equals("news")) {
            url = "https://api.newsfeed.example/v2/stars?limit=20&page=" + page;
        }

        if (type.equals("live")) {
            url = "https://api.newsfeed.example/v2/livenews/stars?limit=20&page=" + page;
        }


        // The access token is handed to doGetWithToken and no query map is passed, because paging
        // is already encoded in the URL.
        MAHttpHelper.getInstance().doGetWithToken(url, access_token, null, new MAApiResponseHandler() {
            @Override
            public void onNetworkNotAvailiable(Context context) {
                MADataResponse response = new MADataResponse();
                response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_NETWORK_NOT_AVAILABLE);
                // The offline code depends on type: 113 when it is "live", 125 for anything else.
                int flag = "live".equals(type) ? 113 : 125;
                MEApiService.this.sendMessage(handler, response, flag);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MADataResponse response = new MADataResponse();

                String backInformation = null;
                try {
                    backInformation = new String(responseBody, "UTF-8");
                    JSONObject jsonObject = new JSONObject(backInformation);
                    // The star list sits under the results key; it is taken out as a JSON string
                    // and given to Gson with a TypeToken, because List<StarsEntity> cannot be
                    // written as a Class literal once generics are erased.
                    String topNews = jsonObject.getString("results");
                    Log.d("NewsFeed", "getUserStars results: " + topNews);

                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<StarsEntity>>() {
                    }.getType();
                    List<StarsEntity> topNewses = gson.fromJson(topNews, listType);
                    response.setResponseModel(topNewses);
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_SUCCESS);
                } catch (UnsupportedEncodingException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                } catch (JSONException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }
                // Success code: 126 when type is "live", 124 for any other value, including
                // "news".
                int flag = "live".equals(type) ? 126 : 124;
                MEApiService.this.sendMessage(handler, response, flag);

            }

            @Override
            public void onRequestFailed(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MADataResponse response = new MADataResponse();

                String backInformation = null;
                try {
                    String error_msg = "";
                    backInformation = new String(responseBody, "UTF-8");
                    // A failure body of exactly "error null" ends the callback here without
                    // posting anything, so the handler receives no message for that reply at all.
                    if (backInformation.equals("error null")) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(backInformation);
                    if (jsonObject.has("errors")) {
                        JSONArray errorArrs = jsonObject.getJSONArray("errors");
                        if (errorArrs.length() > 0) {
                            //取一个错误信息就ok
                            JSONObject obj = (JSONObject) errorArrs.get(0);
                            error_msg = obj.getString("message");
                            if (MADataResponse.errorDictionanry.containsKey(error_msg)) {
                                error_msg = MADataResponse.errorDictionanry.get(error_msg);
                            }
                        }
                    }
                    response.setMessage(error_msg);
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_FAILED);
                } catch (UnsupportedEncodingException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                } catch (JSONException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }
                // Failure code: 113 when type is "live", matching its offline code, and 112
                // otherwise.
                int flag = "live".equals(type) ? 113 : 112;
                MEApiService.this.sendMessage(handler, response, flag);
            }
        });
    }

    /**
     * 获给定ID的直播的详情
     *
     * @param id      直播的id
     * @param handler 进行结果的处理
     */
    public void getLiveNewsDetail(String id, final Handler handler) {

        // Plain HTTP on explicit port 80 with the id appended to the path without encoding, so the
        // id must already be path-safe text.
        String url = "http://api.newsfeed.example:80/v2/livenews/" + id;

        Log.d("NewsFeed", "url: " + url);

        // No query parameters are sent; all three callbacks post request code 121.
        MAHttpHelper.getInstance().doGet(url, null, new MAApiResponseHandler() {
            @Override
            public void onNetworkNotAvailiable(Context context) {
                MADataResponse response = new MADataResponse();
                response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_NETWORK_NOT_AVAILABLE);
                MEApiService.this.sendMessage(handler, response, 121);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MADataResponse response = new MADataResponse();

                String backInformation = null;
                try {
                    backInformation = new String(responseBody, "UTF-8");

                    Gson gson = new Gson();
                    // The whole body is one NewsEntity; because the catch below takes any
                    // Exception, a Gson parse error or a null body is also reported as
                    // RESPONSE_EXCEPTION instead of escaping the callback.
                    NewsEntity livenews = gson.fromJson(backInformation, NewsEntity.class);

                    response.setResponseModel(livenews);
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_SUCCESS);
                } catch (Exception e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }

                MEApiService.this.sendMessage(handler, response, 121);

            }

            @Override
            public void onRequestFailed(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MADataResponse response = new MADataResponse();

                String backInformation = null;
                try {
                    String error_msg = "";
                    backInformation = new String(responseBody, "UTF-8");
                    // As in the other failure handlers, a body of exactly "error null" returns
                    // without posting, so code 121 is not sent for it.
                    if (backInformation.equals("error null")) {
                        return;
                    }
                    Log.d("content error", backInformation);
                    JSONObject jsonObject = new JSONObject(backInformation);
                    if (jsonObject.has("errors")) {
                        JSONArray errorArrs = jsonObject.getJSONArray("errors");
                        if (errorArrs.length() > 0) {
                            //取一个错误信息就ok
                            JSONObject obj = (JSONObject) errorArrs.get(0);
                            error_msg = obj.getString("message");
                            if (MADataResponse.errorDictionanry.containsKey(error_msg)) {
                                error_msg = MADataResponse.errorDictionanry.get(error_msg);
                            }
                        }
                    }
                    response.setMessage(error_msg);
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_FAILED);
                } catch (UnsupportedEncodingException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                } catch (JSONException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }

                MEApiService.this.sendMessage(handler, response, 121);
            }
        });
    }

    /**
     * 收藏某条直播
     *
     * @param id             直播ID
     * @param access_token     认证
     * @param handler 进行结果的处理
     */
    public void putFavLiveNews(int id, String access_token, final Handler handler) {

        // %1$s formats the int id as its decimal string, e.g. id 42 gives the path
        // livenews/42/stars. The same URL is used with PUT here, GET in getFavLiveNews and DELETE
        // in delFavLiveNews.
        String url = String.format("https://api.newsfeed.example/v2/livenews/%1$s/stars", id);
        Log.d("NewsFeed", "url: " + url);

        // PUT with the token and a null params argument; all three callbacks post request code
        // 114.
        MAHttpHelper.getInstance().putWithToken(url, access_token, null, new MAApiResponseHandler() {
            @Override
            public void onNetworkNotAvailiable(Context context) {
                MADataResponse response = new MADataResponse();
                response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_NETWORK_NOT_AVAILABLE);
                MEApiService.this.sendMessage(handler, response, 114);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MADataResponse response = new MADataResponse();

                String backInformation = null;
                try {
                    backInformation = new String(responseBody, "UTF-8");

                    Gson gson = new Gson();
                    StarsEntity star = gson.fromJson(backInformation, StarsEntity.class);

                    // Only the id of the returned StarsEntity becomes the model, not the whole
                    // entity, so the handler receives whatever getId yields.
                    response.setResponseModel(star.getId());
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_SUCCESS);
                } catch (UnsupportedEncodingException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }

                MEApiService.this.sendMessage(handler, response, 114);
            }

            @Override
            public void onRequestFailed(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MADataResponse response = new MADataResponse();

                String backInformation = null;
                try {
                    String error_msg = "";
                    backInformation = new String(responseBody, "UTF-8");
                    if (backInformation.equals("error null")) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(backInformation);
                    if (jsonObject.has("errors")) {
                        JSONArray errorArrs = jsonObject.getJSONArray("errors");
                        if (errorArrs.length() > 0) {
                            //取一个错误信息就ok
                            JSONObject obj = (JSONObject) errorArrs.get(0);
                            error_msg = obj.getString("message");
                            if (MADataResponse.errorDictionanry.containsKey(error_msg)) {
                                error_msg = MADataResponse.errorDictionanry.get(error_msg);
                            }
                        }
                    }
                    response.setMessage(error_msg);
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_FAILED);
                } catch (UnsupportedEncodingException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                } catch (JSONException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }

                MEApiService.this.sendMessage(handler, response, 114);
            }
        });
    }

    /**
     * 返回ID指定的直播的收藏信息
     *
     * @param id             直播ID
     * @param access_token     认证
     * @param handler 进行结果的处理
     */
    public void getFavLiveNews(String id, String access_token, final Handler handler) {
        Log.d("NewsFeed", "getFavLiveNews id: " + id);

        // id is a String here while putFavLiveNews and delFavLiveNews take an int; %1$s inserts
        // either form into the same URL pattern unchanged.
        String url = String.format("https://api.newsfeed.example/v2/livenews/%1$s/stars", id);
        Log.d("NewsFeed", "url: " + url);

        MAHttpHelper.getInstance().doGetWithToken(url, access_token, null, new MAApiResponseHandler() {
            @Override
            public void onNetworkNotAvailiable(Context context) {
                MADataResponse response = new MADataResponse();
                response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_NETWORK_NOT_AVAILABLE);
                MEApiService.this.sendMessage(handler, response, 115);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MADataResponse response = new MADataResponse();

                String backInformation = null;
                try {
                    backInformation = new String(responseBody, "UTF-8");

                    Gson gson = new Gson();
                    StarsEntity star = gson.fromJson(backInformation, StarsEntity.class);

                    // Here the full StarsEntity is the model; the broad catch that follows also
                    // converts Gson errors and null-body failures into RESPONSE_EXCEPTION. Every
                    // callback of this request posts code 115.
                    response.setResponseModel(star);
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_SUCCESS);
                } catch (UnsupportedEncodingException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                } catch (Exception e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }

                MEApiService.this.sendMessage(handler, response, 115);
            }

            @Override
            public void onRequestFailed(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MADataResponse response = new MADataResponse();

                String backInformation = null;
                try {
                    String error_msg = "";
                    backInformation = new String(responseBody, "UTF-8");
                    if (backInformation.equals("error null")) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(backInformation);
                    if (jsonObject.has("errors")) {
                        JSONArray errorArrs = jsonObject.getJSONArray("errors");
                        if (errorArrs.length() > 0) {
                            //取一个错误信息就ok
                            JSONObject obj = (JSONObject) errorArrs.get(0);
                            error_msg = obj.getString("message");
                            if (MADataResponse.errorDictionanry.containsKey(error_msg)) {
                                error_msg = MADataResponse.errorDictionanry.get(error_msg);
                            }
                        }
                    }
                    response.setMessage(error_msg);
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_FAILED);
                } catch (UnsupportedEncodingException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                } catch (JSONException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }

                MEApiService.this.sendMessage(handler, response, 115);
            }
        });
    }

    /**
     * 返回ID指定的新闻的收藏信息
     *
     * @param id             新闻ID
     * @param access_token     认证
     * @param handler 进行结果的处理
     */
    public void getFavNews(String id, String access_token, final Handler handler) {
        Log.d("NewsFeed", "getFavNews id: " + id);

        // The posts counterpart of getFavLiveNews: same GET with token against the stars
        // sub-resource, with request code 118 on every path.
        String url = String.format("https://api.newsfeed.example/v2/posts/%1$s/stars", id);
        Log.d("NewsFeed", "url: " + url);

        MAHttpHelper.getInstance().doGetWithToken(url, access_token, null, new MAApiResponseHandler() {
            @Override
            public void onNetworkNotAvailiable(Context context) {
                MADataResponse response = new MADataResponse();
                response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_NETWORK_NOT_AVAILABLE);
                MEApiService.this.sendMessage(handler, response, 118);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MADataResponse response = new MADataResponse();

                String backInformation = null;
                try {
                    backInformation = new String(responseBody, "UTF-8");

                    Gson gson = new Gson();
                    StarsEntity star = gson.fromJson(backInformation, StarsEntity.class);

                    response.setResponseModel(star);
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_SUCCESS);
                } catch (UnsupportedEncodingException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                } catch (JsonSyntaxException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("JsonSyntaxException");
                    e.printStackTrace();
                }

                MEApiService.this.sendMessage(handler, response, 118);
            }

            @Override
            public void onRequestFailed(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MADataResponse response = new MADataResponse();

                String backInformation = null;
                try {
                    String error_msg = "";
                    // A null failure body skips parsing entirely, and the response is then posted
                    // under code 118 with no status or message assigned.
                    if (responseBody != null) {
                        backInformation = new String(responseBody, "UTF-8");
                        if (backInformation.equals("error null")) {
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(backInformation);
                        if (jsonObject.has("errors")) {
                            JSONArray errorArrs = jsonObject.getJSONArray("errors");
                            if (errorArrs.length() > 0) {
                                //取一个错误信息就ok
                                JSONObject obj = (JSONObject) errorArrs.get(0);
                                error_msg = obj.getString("message");
                                if (MADataResponse.errorDictionanry.containsKey(error_msg)) {
                                    error_msg = MADataResponse.errorDictionanry.get(error_msg);
                                }
                            }
                        }
                        response.setMessage(error_msg);
                        response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_FAILED);
                    }
                } catch (UnsupportedEncodingException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                } catch (JSONException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }

                MEApiService.this.sendMessage(handler, response, 118);
            }
        });
    }

    /**
     * 取消指定ID直播的收藏
     *
     * @param id             直播ID
     * @param access_token     认证
     * @param handler 进行结果的处理
     */
    public void delFavLiveNews(int id, String access_token, final Handler handler) {

        Log.d("NewsFeed", "delFavLiveNews id: " + id);

        // DELETE on the same stars URL that putFavLiveNews writes to; all three callbacks post
        // request code 116.
        String url = String.format("https://api.newsfeed.example/v2/livenews/%1$s/stars", id);
        Log.d("NewsFeed", "url: " + url);

        // delWithToken takes no params argument, unlike the GET and PUT helpers used above.
        MAHttpHelper.getInstance().delWithToken(url, access_token, new MAApiResponseHandler() {
            @Override
            public void onNetworkNotAvailiable(Context context) {
                MADataResponse response = new MADataResponse();
                response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_NETWORK_NOT_AVAILABLE);
                MEApiService.this.sendMessage(handler, response, 116);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MADataResponse response = new MADataResponse();

                String backInformation = null;
                try {
                    backInformation = new String(responseBody, "UTF-8");

                    Gson gson = new Gson();
                    StarsEntity star = gson.fromJson(backInformation, StarsEntity.class);

                    // The model is the id read from the body the server returns for the DELETE,
                    // parsed as a StarsEntity.
                    response.setResponseModel(star.getId());
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_SUCCESS);
                } catch (UnsupportedEncodingException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }

                MEApiService.this.sendMessage(handler, response, 116);
            }

            @Override
            public void onRequestFailed(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MADataResponse response = new MADataResponse();

                String backInformation = null;
                try {
                    String error_msg = "";
                    backInformation = new String(responseBody, "UTF-8");
                    if (backInformation.equals("error null")) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(backInformation);
                    if (jsonObject.has("errors")) {
                        JSONArray errorArrs = jsonObject.getJSONArray("errors");
                        if (errorArrs.length() > 0) {
                            //取一个错误信息就ok
                            JSONObject obj = (JSONObject) errorArrs.get(0);
                            error_msg = obj.getString("message");
                            if (MADataResponse.errorDictionanry.containsKey(error_msg)) {
                                error_msg = MADataResponse.errorDictionanry.get(error_msg);
                            }
                        }
                    }
                    response.setMessage(error_msg);
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_FAILED);
                } catch (UnsupportedEncodingException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                } catch (JSONException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }

                MEApiService.this.sendMessage(handler, response, 116);
            }
        });
    }

    /**
     * 收藏某条新闻
     *
     * @param id             新闻ID
     * @param access_token     认证
     * @param handler 进行结果的处理
     */
    public void putFavNews(int id, String access_token, final Handler handler) {

        // The posts counterpart of putFavLiveNews. Offline and failure replies use request code
        // 117, while a processed success reply is posted as 122, so a handler for this call
        // listens for both codes.
        String url = String.format("https://api.newsfeed.example/v2/posts/%1$s/stars", id);
        Log.d("NewsFeed", "url: " + url);

        MAHttpHelper.getInstance().putWithToken(url, access_token, null, new MAApiResponseHandler() {
            @Override
            public void onNetworkNotAvailiable(Context context) {
                MADataResponse response = new MADataResponse();
                response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_NETWORK_NOT_AVAILABLE);
                MEApiService.this.sendMessage(handler, response, 117);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MADataResponse response = new MADataResponse();

                String backInformation = null;
                try {
                    backInformation = new String(responseBody, "UTF-8");

                    Gson gson = new Gson();
                    StarsEntity star = gson.fromJson(backInformation, StarsEntity.class);

                    response.setResponseModel(star.getId());
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_SUCCESS);
                } catch (UnsupportedEncodingException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }

                MEApiService.this.sendMessage(handler, response, 122);
            }

            @Override
            public void onRequestFailed(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MADataResponse response = new MADataResponse();

                String backInformation = null;
                try {
                    String error_msg = "";
                    backInformation = new String(responseBody, "UTF-8");
                    if (backInformation.equals("error null")) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(backInformation);
                    if (jsonObject.has("errors")) {
                        JSONArray errorArrs = jsonObject.getJSONArray("errors");
                        if (errorArrs.length() > 0) {
                            //取一个错误信息就ok
                            JSONObject obj = (JSONObject) errorArrs.get(0);
                            error_msg = obj.getString("message");
                            if (MADataResponse.errorDictionanry.containsKey(error_msg)) {
                                error_msg = MADataResponse.errorDictionanry.get(error_msg);
                            }
                        }
                    }
                    response.setMessage(error_msg);
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_FAILED);
                } catch (UnsupportedEncodingException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                } catch (JSONException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }

                MEApiService.this.sendMessage(handler, response, 117);
            }
        });
    }

    /**
     * 删除指定ID新闻的收藏
     *
     * @param id             新闻ID
     * @param access_token     认证
     * @param handler 进行结果的处理
     */
    public void delFavNews(int id, String access_token, final Handler handler) {

        // Offline and failure replies use request code 119, a processed success reply uses 123;
        // the success model is the id read from the returned StarsEntity.
        String url = String.format("https://api.newsfeed.example/v2/posts/%1$s/stars", id);
        Log.d("NewsFeed", "url: " + url);

        MAHttpHelper.getInstance().delWithToken(url, access_token, new MAApiResponseHandler() {
            @Override
            public void onNetworkNotAvailiable(Context context) {
                MADataResponse response = new MADataResponse();
                response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_NETWORK_NOT_AVAILABLE);
                MEApiService.this.sendMessage(handler, response, 119);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MADataResponse response = new MADataResponse();

                String backInformation = null;
                try {
                    backInformation = new String(responseBody, "UTF-8");

                    Gson gson = new Gson();
                    StarsEntity star = gson.fromJson(backInformation, StarsEntity.class);

                    response.setResponseModel(star.getId());
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_SUCCESS);
                } catch (UnsupportedEncodingException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }

                MEApiService.this.sendMessage(handler, response, 123);
            }

            @Override
            public void onRequestFailed(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MADataResponse response = new MADataResponse();

                String backInformation = null;
                try {
                    String error_msg = "";
                    backInformation = new String(responseBody, "UTF-8");
                    if (backInformation.equals("error null")) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(backInformation);
                    if (jsonObject.has("errors")) {
                        JSONArray errorArrs = jsonObject.getJSONArray("errors");
                        if (errorArrs.length() > 0) {
                            //取一个错误信息就ok
                            JSONObject obj = (JSONObject) errorArrs.get(0);
                            error_msg = obj.getString("message");
                            if (MADataResponse.errorDictionanry.containsKey(error_msg)) {
                                error_msg = MADataResponse.errorDictionanry.get(error_msg);
                            }
                        }
                    }
                    response.setMessage(error_msg);
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_FAILED);
                } catch (UnsupportedEncodingException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                } catch (JSONException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }

                MEApiService.this.sendMessage(handler, response, 119);
            }
        });
    }

    //专辑列表页的数据
    public void getSpecialListEntity(String Url, final Handler handler) {

        //返回值是List<SpecialEntity>
        MAHttpHelper.getInstance().dealJsonWithSpecial(Url, new MAApiResponseHandler() {

            // Assigned by onSuccess just before it becomes the response model; each
            // getSpecialListEntity call creates a new callback object, so lists from separate
            // calls never share this field.
            List<SpecialEntity> specialArticlesEntitiesList;

            @Override
            public void onNetworkNotAvailiable(Context context) {
                MADataResponse maDataResponse = new MADataResponse();
                maDataResponse.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_NETWORK_NOT_AVAILABLE);

                // The caller supplies the full URL, passed to dealJsonWithSpecial; codes are 100
                // offline, 127 after a success reply and 188 after a server error.
                MEApiService.this.sendMessage(handler, maDataResponse, 100);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                MADataResponse maDataResponse = new MADataResponse();

                String content = null;
                try {

                    content = new String(responseBody, "UTF-8");
                    JSONObject jsonObject = new JSONObject(content);
                    String topNews = jsonObject.getString("results");
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<SpecialEntity>>() {
                    }.getType();
                    // The album list lives under results; Gson with a TypeToken yields
                    // List<SpecialEntity>, and an empty JSON array gives an empty list rather than
                    // null.
                    specialArticlesEntitiesList = gson.fromJson(topNews, listType);
                    maDataResponse.setResponseModel(specialArticlesEntitiesList);
                    maDataResponse.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_SUCCESS);

                } catch (UnsupportedEncodingException e) {
                    maDataResponse.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    maDataResponse.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                } catch (JSONException e) {
                    maDataResponse.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    maDataResponse.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }

                MEApiService.this.sendMessage(handler, maDataResponse, 127);

            }

            @Override
            public void onRequestFailed(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MADataResponse maDataResponse = new MADataResponse();

                String content = null;
                try {
                    String error_msg = "";
                    content = new String(responseBody, "UTF-8");
                    // A body of exactly "error null" returns without posting, so code 188 is not
                    // sent for it.
                    if (content.equals("error null")) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(content);

                    // Same first-error extraction as the user-facing requests: index 0 of errors,
                    // its message, then the dictionary lookup.
                    if (jsonObject.has("errors")) {
                        //如果已经有了errors这个字段的话,就会执行
                        JSONArray errorArray = jsonObject.getJSONArray("errors");
                        if (errorArray.length() > 0) {
                            JSONObject obj = (JSONObject) errorArray.get(0);
                            error_msg = obj.getString("message");
                            //messges这个就是没封装好的错误信息
                            if (MADataResponse.errorDictionanry.containsKey(error_msg)) {
                                error_msg = MADataResponse.errorDictionanry.get(error_msg);
                            }
                        }
                    }
                    maDataResponse.setMessage(error_msg);
                    maDataResponse.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_FAILED);
                } catch (UnsupportedEncodingException e) {
                    maDataResponse.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    maDataResponse.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                } catch (JSONException e) {
                    maDataResponse.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    maDataResponse.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }

                MEApiService.this.sendMessage(handler, maDataResponse, 188);

            }
        });

    }

    /**
     * Fetches one album's detail from the caller's URL; view is forwarded to
     * dealJsonWithSpecialDetial and used nowhere else in this method. Codes are 100 offline, 127
     * on success and 188 on failure.
     */
    public void getSpecialDetailListNews(String ur, final Handler handler, final View view) {
        MAHttpHelper.getInstance().dealJsonWithSpecialDetial(view, ur, new MAApiResponseHandler() {
            List<SpecialEntity> specialArticlesEntitiesList;
            // Holds the album parsed by the latest success of this callback object, which is then
            // stamped and used as the model.
            SpecialEntity specialEntity;

            @Override
            public void onNetworkNotAvailiable(Context context) {
                MADataResponse maDataResponse = new MADataResponse();
                maDataResponse.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_NETWORK_NOT_AVAILABLE);

                MEApiService.this.sendMessage(handler, maDataResponse, 100);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] resp) {

                MADataResponse maDataResponse = new MADataResponse();
                String content = null;
                try {
                    content = new String(resp, "UTF-8");
                    JSONObject jsonObject = new JSONObject(content);
                    String eachResult = jsonObject.getString("results");
                    Gson gson = new Gson();
                    // results here is a single object, not a list, so the TypeToken names
                    // SpecialEntity itself and works the same as passing SpecialEntity.class.
                    Type listType = new TypeToken<SpecialEntity>() {
                    }.getType();
                    specialEntity = gson.fromJson(eachResult, listType);

                    //定位时间戳
                    long currentTime = new Date().getTime();

                    // Stamps the parsed album with the device clock in milliseconds since the Unix
                    // epoch, taken at the moment the reply was parsed rather than when the request
                    // was sent.
                    specialEntity.setUpdateTimeSet(currentTime);

                    maDataResponse.setResponseModel(specialEntity);
                    maDataResponse.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_SUCCESS);
                } catch (UnsupportedEncodingException e) {
                    maDataResponse.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    maDataResponse.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                } catch (JSONException e) {
                    maDataResponse.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    maDataResponse.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }
                MEApiService.this.sendMessage(handler, maDataResponse, 127);
            }

            @Override
            public void onRequestFailed(int statusCode, Header[] headers, byte[] resp, Throwable error) {
                MADataResponse maDataResponse = new MADataResponse();
                String content = null;
                try {
                    String err_msg = "";
                    content = new String(resp, "UTF-8");
                    // Unlike the album list request, an "error null" body here still posts code
                    // 188, with a response that has no status or message set, before returning.
                    if (content.equals("error null")) {
                        MEApiService.this.sendMessage(handler, maDataResponse, 188);

                        return;
                    }
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.has("errors")) {
                        JSONArray errorArray = jsonObject.getJSONArray("errors");
                        if (errorArray.length() > 0) {
                            JSONObject object = (JSONObject) errorArray.get(0);
                            err_msg = object.getString("message");
                            if (MADataResponse.errorDictionanry.containsKey(err_msg)) {
                                err_msg = MADataResponse.errorDictionanry.get(err_msg);
                            }
                        }
                    }
                    maDataResponse.setMessage(err_msg);
                    maDataResponse.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_FAILED);
                } catch (UnsupportedEncodingException e) {
                    maDataResponse.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    maDataResponse.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                } catch (JSONException e) {
                    maDataResponse.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    maDataResponse.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }
                Log.d("NewsFeed", "--因为错误发出可以调用handle改变ui");
                // Posted after the try, so a server error and both exception paths all reach the
                // handler as code 188.
                MEApiService.this.sendMessage(handler, maDataResponse, 188);
            }
        });
    }

    /**
     * 按照关键字去新浪查股票
     */

    public void getStockInfoByString(String inputText, final Handler handler) {
        Log.d("adsf", "==========");
        String keySearch = "";
        try {
            // URL-encodes the input as UTF-8: a space becomes + and each non-ASCII character
            // becomes its %XX bytes. UTF-8 is a charset every Java platform must support, so the
            // catch does not run in practice, and keySearch would otherwise stay empty.
            keySearch = URLEncoder.encode(inputText, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //http://suggest3.sinajs.cn/suggest/type=11%2C12%2C13%2C14%2C15&key=j
        String url = "http://suggest3.sinajs.cn/suggest/type=11,12,13,14,15&key=" + keySearch;

        // An empty map, since all query data is already in the URL.
        HashMap<String, Object> params = new HashMap<>();

        // Every callback of this request posts code 189.
        MAHttpHelper.getInstance().doGet(url, params, new MAApiResponseHandler() {
            @Override
            public void onNetworkNotAvailiable(Context context) {
                MADataResponse response = new MADataResponse();
                response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_NETWORK_NOT_AVAILABLE);
                MEApiService.this.sendMessage(handler, response, 189);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MADataResponse response = new MADataResponse();

                String content = null;
                try {
                    // The suggestion reply is decoded as GBK, a Chinese character set, instead of
                    // UTF-8.
                    content = new String(responseBody, "GBK");

                    ArrayList<MeStockBrief> array = new ArrayList<MeStockBrief>();

                    if (content != null && content != "") {
                        //进行字符串分割
                        String[] listContent = content.split("\"");
                        // The payload is the text between the first pair of double quotes.
                        // Example: the body x="f0,f1,f2,f3,f4,f5;g0,g1,g2,g3,g4,g5" splits into x=
                        // and the quoted text, so index 1 holds both entries; a body with no
                        // double quote gives a single element and an empty list.
                        if (listContent.length > 1) {
                            String sra = listContent[1];
                            // An empty payload, such as x="", leaves the list empty, and that is
                            // still reported as a success.
                            if (sra.length() > 0) {
                                Log.d("stock", sra);
                                // Each semicolon-separated entry is one match and each
                                // comma-separated field a column: for f0,f1,f2,f3,f4,f5 the name
                                // is f4, the short name f5, the stock code f3 and the stock number
                                // f2, with f0 and f1 unread. Every entry therefore needs at least
                                // six fields, since index 5 is read.
                                String[] sraEach = sra.split(";");
                                for (String briefString : sraEach) {
                                    String[] briefArr = briefString.split(",");

                                    MeStockBrief meStockBrief = new MeStockBrief();
                                    meStockBrief.setName(briefArr[4]);
                                    meStockBrief.setShortName(briefArr[5]);
                                    meStockBrief.setStockCode(briefArr[3]);
                                    meStockBrief.setStockNumber(briefArr[2]);
                                    array.add(meStockBrief);
                                }
                            }
                        }
                    }
                    // The model is always a non-null list here, possibly empty, reported with
                    // RESPONSE_SUCCESS.
                    response.setResponseModel(array);
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_SUCCESS);
                } catch (UnsupportedEncodingException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }
                MEApiService.this.sendMessage(handler, response, 189);
            }

            @Override
            public void onRequestFailed(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The body and the error are ignored; the handler receives RESPONSE_FAILED with an
                // empty message under the same code 189.
                MADataResponse response = new MADataResponse();

                try {
                    String error_msg = "";
                    response.setMessage(error_msg);
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_FAILED);

                } catch (Exception e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }
                MEApiService.this.sendMessage(handler, response, 189);
            }
        });
    }

    /**
     * Searches the app's own market suggestion endpoint; length is not used in the request and is
     * only stored back on the success response through setInputLength, for the handler to read.
     */
    public void getAGuStockByString(String inputText, final Handler handler, final int length) {
        Log.d("content====", "true");
        // Starts as the raw input, so if encoding failed the unencoded text would be sent; with
        // UTF-8 that branch does not occur.
        String keySearch = inputText;
        try {
            keySearch = URLEncoder.encode(inputText, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> params = new HashMap<>();
        // Offline and failure replies post 189, the success callback posts 203, so the success
        // code differs from the other two.
        MAHttpHelper.getInstance().doGet("http://markets.newsfeed.example:80/v2/finances/suggestion?q=" + keySearch, params, new MAApiResponseHandler() {
            @Override
            public void onNetworkNotAvailiable(Context context) {
                MADataResponse response = new MADataResponse();
                response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_NETWORK_NOT_AVAILABLE);
                MEApiService.this.sendMessage(handler, response, 189);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MADataResponse response = new MADataResponse();

                String content = null;
                try {
                    content = new String(responseBody, "UTF-8");
                    Log.d("content====", "" + content);

                    JSONObject jsonObject = new JSONObject(content);
                    String topNews = jsonObject.getString("results");
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<AGuSearchEntity>>() {
                    }.getType();
                    // The matches under results become List<AGuSearchEntity>; a missing results
                    // key throws JSONException and is reported as RESPONSE_EXCEPTION.
                    List<AGuSearchEntity> aGuSearchEntities = gson.fromJson(topNews, listType);
                    response.setResponseModel(aGuSearchEntities);
                    response.setInputLength(length);
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_SUCCESS);
                } catch (UnsupportedEncodingException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                } catch (JSONException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("JSONException");
                    e.printStackTrace();
                }
                MEApiService.this.sendMessage(handler, response, 203);
            }

            @Override
            public void onRequestFailed(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MADataResponse response = new MADataResponse();

                String content;
                try {
                    content = new String(responseBody, "UTF-8");
                    Log.d("content====", "" + content);
                    String error_msg = "";
                    response.setMessage(error_msg);
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_FAILED);
                } catch (Exception e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }
                MEApiService.this.sendMessage(handler, response, 189);
            }
        });
    }

    /**
     * 搜索新闻或者是直播源的源码
     */
    public void getNewsSources(String url, final Handler handler) {
        // The caller supplies the full search URL. Codes are 100 offline, 131 after a success
        // reply, 129 after a server error and 130 when the failure body is exactly "error null".
        MAHttpHelper.getInstance().getNewsSearchSource(url, new MAApiResponseHandler() {
            List<SearchEntity> searchEntities;

            @Override
            public void onNetworkNotAvailiable(Context context) {
                MADataResponse maDataResponse = new MADataResponse();
                maDataResponse.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_NETWORK_NOT_AVAILABLE);

                MEApiService.this.sendMessage(handler, maDataResponse, 100);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MADataResponse maDataResponse = new MADataResponse();
                // total starts at 0 and is replaced by paginator.total when results is non-empty;
                // e.g. a 10-item results array with paginator {"total":57} posts a 10-item model
                // with total 57, and an empty array posts total 0.
                int total = 0;

                String content = null;
                try {
                    content = new String(responseBody, "UTF-8");
                    JSONObject jsonObject = new JSONObject(content);
                    String topNews = jsonObject.getString("results");
                    Gson gson = new Gson();

                    Type listType = new TypeToken<List<SearchEntity>>() {
                    }.getType();
                    searchEntities = gson.fromJson(topNews, listType);

                    if (searchEntities.size() == 0 || (jsonObject.getString("paginator") == "null")) {
                        total = 0;
                    } else {
                        // getJSONObject throws JSONException if paginator is not an object, which
                        // is reported as RESPONSE_EXCEPTION.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("paginator");
                        total = jsonObject1.getInt("total");
                    }

                    maDataResponse.setResponseModel(searchEntities);
                    maDataResponse.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_SUCCESS);

                    maDataResponse.setTotal(total);
                    maDataResponse.setResponseModel(searchEntities);
                    maDataResponse.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_SUCCESS);
                } catch (UnsupportedEncodingException e) {
                    maDataResponse.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    maDataResponse.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                } catch (JSONException e) {
                    maDataResponse.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    maDataResponse.setMessage("JSONException");
                    e.printStackTrace();
                }

                MEApiService.this.sendMessage(handler, maDataResponse, 131);

            }

            @Override
            public void onRequestFailed(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MADataResponse maDataResponse = new MADataResponse();

                String content = null;
                try {
                    String error_msg = "";
                    content = new String(responseBody, "UTF-8");
                    if (content.equals("error null")) {
                        // Unlike most failure handlers in this class, an "error null" body still
                        // posts, using code 130 with no status or message set, before returning.
                        MEApiService.this.sendMessage(handler, maDataResponse, 130);

                        return;
                    }


                    // The inner try keeps a failure body that is not JSON from skipping the
                    // status: the message stays empty and RESPONSE_FAILED is still set below.
                    try {
                        JSONObject jsonObject = new JSONObject(content);


                        if (jsonObject.has("errors")) {
                            JSONArray errorArray = jsonObject.getJSONArray("errors");
                            if (errorArray.length() > 0) {
                                JSONObject object = (JSONObject) errorArray.get(0);
                                error_msg = object.getString("message");
                                if (MADataResponse.errorDictionanry.containsKey(error_msg)) {
                                    error_msg = MADataResponse.errorDictionanry.get(error_msg);
                                }
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    maDataResponse.setMessage(error_msg);
                    maDataResponse.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_FAILED);
                } catch (UnsupportedEncodingException e) {
                    // Only an encoding failure lands here, leaving the response without status or
                    // message before code 129 is posted.
                    e.printStackTrace();
                }

                MEApiService.this.sendMessage(handler, maDataResponse, 129);
            }
        });
    }

    /**
     * 通过股票代码，输出股票的相关信息
     *
     * @param stockcode
     * @param handler
     */
    public void getStockDetailByCode(String stockcode, final Handler handler) {
        //http://hq.sinajs.cn/rn=1448691454942&list=sz399419
        String url = "http://hq.sinajs.cn/rn=" + Long.toString(System.currentTimeMillis()) + "&list=" + stockcode;

        // rn carries System.currentTimeMillis(), so each request URL differs from the previous
        // one; list is the caller's stock code, inserted without encoding. The params map stays
        // empty.
        HashMap<String, Object> params = new HashMap<>();

        // All three callbacks of this request post code 200.
        MAHttpHelper.getInstance().doGet(url, params, new MAApiResponseHandler() {
            @Override
            public void onNetworkNotAvailiable(Context context) {
                MADataResponse response = new MADataResponse();
                response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_NETWORK_NOT_AVAILABLE);
                MEApiService.this.sendMessage(handler, response, 200);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MADataResponse response = new MADataResponse();

                String content = null;
                try {
                    // Quote text is decoded as GBK, like the suggestion reply in
                    // getStockInfoByString.
                    content = new String(responseBody, "GBK");

                    MeStockRealtimeInfo stockInfo = new MeStockRealtimeInfo();

                    if (content != null && content != "") {
                        //进行字符串分割
                        String[] listContent = content.split("\"");
                        // Fields come from between the first pair of double quotes, split on
                        // commas: a body v="a,b,c" yields the three fields a, b and c, which
                        // initWithArray consumes.
                        if (listContent.length > 1) {
                            String sra = listContent[1];
                            String[] sraEach = sra.split(",");
                            // A quoted payload without a comma, including v="" which splits into
                            // one empty field, makes the model null instead of a half-filled
                            // object.
                            if (sraEach.length > 1) {
                                stockInfo.initWithArray(sraEach);
                            } else {
                                stockInfo = null;
                            }
                        }
                    }
                    // Three model states reach the handler, all as RESPONSE_SUCCESS: a filled
                    // object, null, or the fresh unfilled object when the body contains no double
                    // quote.
                    response.setResponseModel(stockInfo);
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_SUCCESS);
                } catch (UnsupportedEncodingException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }
                MEApiService.this.sendMessage(handler, response, 200);
            }

            @Override
            public void onRequestFailed(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The body and error are not inspected; the handler receives RESPONSE_FAILED with
                // an empty message under code 200.
                MADataResponse response = new MADataResponse();

                try {
                    String error_msg = "";
                    response.setMessage(error_msg);
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_FAILED);

                } catch (Exception e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }
                MEApiService.this.sendMessage(handler, response, 200);
            }
        });
    }

    /**
     * 股票价格单独请求
     */
    public void getAGuStockDetail(String inputText, final Handler handler) {
        HashMap<String, Object> params = new HashMap<>();
        // The symbol is sent as a params entry handed to doGet, not written into the URL by this
        // method.
        params.put("symbol", inputText);

        // Offline and failure replies post 200, the same code getStockDetailByCode uses, while the
        // success callback posts 204.
        MAHttpHelper.getInstance().doGet("http://markets.newsfeed.example/v1/price.json", params, new MAApiResponseHandler() {
            @Override
            public void onNetworkNotAvailiable(Context context) {
                MADataResponse response = new MADataResponse();
                response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_NETWORK_NOT_AVAILABLE);
                MEApiService.this.sendMessage(handler, response, 200);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MADataResponse response = new MADataResponse();
                String content = null;
                try {
                    content = new String(responseBody, "UTF-8");
                    JSONObject jsonObject = new JSONObject(content);
                    String topNews = jsonObject.getString("results");
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<AGuStockPriceEntity>>() {
                    }.getType();
                    // results becomes List<AGuStockPriceEntity>, one price entity per element of
                    // the JSON array.
                    List<AGuStockPriceEntity> aGuStockPriceEntities = gson.fromJson(topNews, listType);
                    response.setResponseModel(aGuStockPriceEntities);
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_SUCCESS);
                } catch (UnsupportedEncodingException e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                } catch (JSONException e) {
                    // A body without a results key only prints the trace, so the response is
                    // posted under 204 with no status set.
                    e.printStackTrace();
                }
                MEApiService.this.sendMessage(handler, response, 204);
            }

            @Override
            public void onRequestFailed(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MADataResponse response = new MADataResponse();

                try {
                    String error_msg = "";
                    response.setMessage(error_msg);
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_FAILED);

                } catch (Exception e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }
                MEApiService.this.sendMessage(handler, response, 200);
            }
        });
    }

    /**
     * 沪深加美标的实时数据取得(最最新的)
     *
     * @param url
     * @param handler
     */
    public void getHuShenInformation(String url, final Handler handler) {
        HashMap<String, Object> params = new HashMap<>();
        // The caller supplies the URL and an empty params map is sent; offline and success replies
        // post 201, failures post 202.
        MAHttpHelper.getInstance().doGet(url, params, new MAApiResponseHandler() {
            @Override
            public void onNetworkNotAvailiable(Context context) {
                MADataResponse response = new MADataResponse();
                response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_NETWORK_NOT_AVAILABLE);
                MEApiService.this.sendMessage(handler, response, 201);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MADataResponse maDataResponse = new MADataResponse();
                String content = null;
                try {
                    // The charset name is matched case-insensitively, so utf-8 decodes the same as
                    // UTF-8.
                    content = new String(responseBody, "utf-8");
                    JSONObject jsonObject = new JSONObject(content);
                    System.out.println("输出沪深数据====" + jsonObject);
                    String reslut = jsonObject.getString("results");

                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<AGuSearchEntity>>() {
                    }.getType();
                    // For a List type Gson builds an ArrayList by default, which this
                    // ArrayList-typed assignment relies on.
                    ArrayList<AGuSearchEntity> searchEntities = gson.fromJson(reslut, listType);


                    maDataResponse.setResponseModel(searchEntities);
                    maDataResponse.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_SUCCESS);


                } catch (UnsupportedEncodingException e) {
                    // Both exception paths only print the trace, so the response reaches the
                    // handler under 201 with neither model nor status set.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MEApiService.this.sendMessage(handler, maDataResponse, 201);

            }

            @Override
            public void onRequestFailed(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                MADataResponse response = new MADataResponse();

                try {
                    String error_msg = "";
                    response.setMessage(error_msg);
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_FAILED);

                } catch (Exception e) {
                    response.setHttpStatusCode(MADataResponse.MAResponseType.RESPONSE_EXCEPTION);
                    response.setMessage("UnsupportedEncodingException");
                    e.printStackTrace();
                }
                MEApiService.this.sendMessage(handler, response, 202);

            }
        });
    }

    /**
     * Returns the list directly instead of posting to a Handler. channel must be non-null because
     * equals is called on it; any value other than "custom" is appended as the channel query
     * parameter.
     */
    public ArrayList<MarketBean> getMarketListBeanJSON1(String channel, final ArrayList<String> symbolStringArray, final Context context) {
        String URL;
        // "custom" requests the quote list with no channel filter; the symbols wanted are then
        // picked out on the client side below.
        if (channel.equals("custom")) {
            URL = "http://markets.newsfeed.example/v1/quotes.json";
        } else {
            URL = "http://markets.newsfeed.example/v1/quotes.json?channel=" + channel;
        }
        // Final so the anonymous callback can add to it; this same object is returned at the end.
        final ArrayList<MarketBean> list = new ArrayList<MarketBean>();

        // The call blocks the current thread until the reply is processed or the timeout passes,
        // and Android refuses network access on the main thread, so this method belongs on a
        // worker thread.
        AsyncHttpClient client = new SyncHttpClient();
        // Timeout in milliseconds: 10000 is ten seconds.
        client.setTimeout(10000);

        // 请求在本线程同步执行，列表在返回前由回调填充
        client.get(URL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    //进行获取值以及数据的解析
                    String content = new String(responseBody, "UTF-8");
                    // A body that is not JSON or lacks a results array throws JSONException,
                    // caught at the end, and the list is returned empty.
                    JSONObject jsonObject = new JSONObject(content);
                    //先获取其中的数组
                    JSONArray resultArr = jsonObject.getJSONArray("results");

                    //如果你传递的是一个参数,那么你的就应该只去取出对应的值
                    if (symbolStringArray.size() > 0) {
                        //去匹配一下这里对应的阿个数组内部的东西
                        for (int j = 0; j < symbolStringArray.size(); j++) {
                            // The outer loop runs over requested symbols and the inner over all
                            // results, so output order follows symbolStringArray, a symbol with no
                            // match adds nothing and a symbol listed twice adds two beans; the
                            // cost is requested times returned comparisons, e.g. 5 × 40 = 200.
                            for (int i = 0; i < resultArr.length(); i++) {
                                JSONObject obj = resultArr.getJSONObject(i);
                                String symbolValue = obj.getString("symbol");

                                if (symbolValue.equals(symbolStringArray.get(j))) {
                                    MarketBean tempBean = new MarketBean();
                                    // numberFormat is used as the DecimalFormat pattern for every
                                    // numeric field of this quote. Example: pattern 0.00 and
                                    // prevClose 3.14159 give 3.14; DecimalFormat rounds half-even
                                    // by default, so 2.125 gives 2.12.
                                    String numberFormat = obj.getString("numberFormat");
                                    tempBean.setNumberFormat(numberFormat);

                                    tempBean.setId(obj.getString("id"));
                                    tempBean.setTitle(obj.getString("title"));
                                    tempBean.setSymbol(obj.getString("symbol"));

                                    // Each value goes from String to float to formatted String;
                                    // parseFloat throws NumberFormatException for text that is not
                                    // a number.
                                    tempBean.setPrevClose(new DecimalFormat(numberFormat).format(Float.parseFloat(obj.getString("prevClose"))));
                                    tempBean.setOpen(new DecimalFormat(numberFormat).format(Float.parseFloat(obj.getString("open"))));
                                    tempBean.setDayRangeHigh(new DecimalFormat(numberFormat).format(Float.parseFloat(obj.getString("dayRangeHigh"))));
                                    tempBean.setDayRangeLow(new DecimalFormat(numberFormat).format(Float.parseFloat(obj.getString("dayRangeLow"))));

                                    list.add(tempBean);
                                }
                            }
                        }
                    } else {
                        //如果没有数据的话，那么我只需要普通的相应就可以了
                        for (int i = 0; i < resultArr.length(); i++) {
                            JSONObject obj = resultArr.getJSONObject(i);
                            MarketBean tempBean = new MarketBean();
                            String numberFormat = obj.getString("numberFormat");
                            tempBean.setNumberFormat(numberFormat);

                            tempBean.setId(obj.getString("id"));
                            tempBean.setTitle(obj.getString("title"));
                            tempBean.setSymbol(obj.getString("symbol"));

                            tempBean.setPrevClose(new DecimalFormat(numberFormat).format(Float.parseFloat(obj.getString("prevClose"))));
                            tempBean.setOpen(new DecimalFormat(numberFormat).format(Float.parseFloat(obj.getString("open"))));
                            tempBean.setDayRangeHigh(new DecimalFormat(numberFormat).format(Float.parseFloat(obj.getString("dayRangeHigh"))));
                            tempBean.setDayRangeLow(new DecimalFormat(numberFormat).format(Float.parseFloat(obj.getString("dayRangeLow"))));

                            list.add(tempBean);
                        }

                        // Prices, changes and rates are filled in only in this no-filter branch;
                        // beans built by the symbol filter above carry no price, change or rate.
                        if (list.size() > 0) {
                            StringBuffer strBuffer = new StringBuffer();
                            // Joins all symbols with underscores: every symbol but the last gets a
                            // trailing _, then the last is appended bare, so A, B and C give
                            // A_B_C.
                            for (int i = 0; i < list.size() - 1; i++) {
                                strBuffer.append(list.get(i).getSymbol() + "_");
                            }
                            strBuffer.append(list.get(list.size() - 1).getSymbol());


                            //然后循环去加载
                            try {
                                HashMap<String, String> priceList = new HashMap<String, String>();
                                // getMapSymbolPrice receives the joined string and returns a map
                                // keyed by symbol, replacing the empty map created on the line
                                // above.
                                priceList = JsonUtil.getMapSymbolPrice(strBuffer.toString());
                                for (int i = 0; i < list.size(); i++) {
                                    // The per-item try means one bad quote, e.g. a symbol missing
                                    // from the price map, where parseFloat(null) throws
                                    // NullPointerException, leaves only that bean without price,
                                    // change and rate, and later items are still processed.
                                    try {
                                    String symbol = list.get(i).getSymbol();
                                    String price = priceList.get(symbol);
                                    // The price is formatted with the bean's own numberFormat, so
                                    // each instrument keeps its own number of decimals.
                                    list.get(i).setPrice(new DecimalFormat(list.get(i).getNumberFormat()).format(Float.parseFloat(price)));
                                    //先去获取到近收,然后去或情价格的变化
                                    Float prevClose = Float.parseFloat(list.get(i).getPrevClose());
                                    // prevClose was re-read from the already formatted string, so
                                    // it carries numberFormat's rounding: price 10.5 against a
                                    // formatted prevClose of 10.00 gives change 0.5.
                                    Float change = Float.parseFloat(price) - prevClose;
                                    list.get(i).setChange(new DecimalFormat(list.get(i).getNumberFormat()).format(change));
                                    //再取得最近的变化区别
                                    String changeRate = new DecimalFormat("#0.00%").format(change / prevClose);
                                    // The #0.00% pattern multiplies by 100 and keeps two decimals:
                                    // change 0.5 over prevClose 10.0 is 0.05, shown as 5.00%, and
                                    // a drop of 0.25 from 10.0 shows -2.50%. With prevClose 0 the
                                    // float division yields infinity or NaN rather than an
                                    // exception.
                                    list.get(i).setChangeRate(changeRate);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are not reported back; the caller then receives an empty list, the same
            // result as a reply with no matching quotes.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
        // Because the synchronous client has already run the callback, the list here holds
        // everything onSuccess added, or nothing if the request failed.
        return list;
    }
}
