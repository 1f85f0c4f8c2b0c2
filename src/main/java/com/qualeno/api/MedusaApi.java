/*
 * Static helpers that turn app actions into HTTP calls through ApiHttpClient. Each method takes an
 * address, either passed in by the caller or taken from ServerAPI, may add query parameters or a
 * UTF-8 string body, and hands the caller's response handler to a GET, POST, PUT or DELETE. No
 * method returns a result; outcomes arrive only through the handler. Calls tied to the signed-in
 * user invoke ApiHttpClient.addHeader before the request, while public feeds skip it. When
 * building a body or query fails, the exception is printed and the request is not sent, so the
 * handler is never called.
 */
package com.qualeno.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qualeno.utils.TLog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口请求封装.
 */
public class MedusaApi {
    public static void getUserInfo(AsyncHttpResponseHandler handler) {
        ApiHttpClient.addHeader();
        ApiHttpClient.get(ServerAPI.USER_INFO, handler);
    }

    /**
     * Unlike most per-user calls here, this does not call addHeader. id and thread_id go to
     * COMMENTS_HOT as query parameters.
     */
    public static void getNewsDetailHotComments(String id, String thread_id,
                                                AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("thread_id", thread_id);

        ApiHttpClient.get(ServerAPI.COMMENTS_HOT, params, handler);
    }

    public static void getNewsList(String url, int limit, int page,
                                   AsyncHttpResponseHandler handler, boolean addHeader) {
        if (addHeader)
            ApiHttpClient.addHeader();
        RequestParams params = new RequestParams();
        params.put("limit", limit);
        params.put("page", page);
        // _eva_t is the current Unix time in whole seconds. For example, 1700000000123 ms / 1000
        // gives 1700000000, so each call sends a fresh value.
        params.put("_eva_t", System.currentTimeMillis() / 1000);
        ApiHttpClient.get(url, params, handler);
    }

    /**
     * Shorthand for public feeds: it issues the same request with addHeader set to false.
     */
    public static void getNewsList(String url, int limit, int page, AsyncHttpResponseHandler handler) {
        getNewsList(url, limit, page, handler, false);
    }

    public static void getNewsDetailInfo(String url, AsyncHttpResponseHandler handler, boolean addHeader) {
        if (addHeader)
            ApiHttpClient.addHeader();
        ApiHttpClient.get(url, handler);
    }

    public static void getWscnSplashAds(String url, AsyncHttpResponseHandler handler) {
        ApiHttpClient.get(url, handler);
    }

    public static void getSpecialDetailList(String url, AsyncHttpResponseHandler handler) {
        ApiHttpClient.get(url, handler);
    }

    public static void getGlobalNewsList(String url, AsyncHttpResponseHandler handler) {
        // setConnectTimedOut is applied to the client before this GET, which the other plain GET
        // helpers do not do.
        ApiHttpClient.setConnectTimedOut();
        ApiHttpClient.get(url, handler);
    }

    public static void uploadDebugLog(Context context, String url, StringEntity stringEntity, AsyncHttpResponseHandler httpResponseHandler) {
        ApiHttpClient.post(context, url, stringEntity, httpResponseHandler);
    }

    public static void sendReportComment(String id, AsyncHttpResponseHandler handler) {
        ApiHttpClient.addHeader();
        // The report path is built by plain concatenation, so id "42" gives API_BASE +
        // "comment/42/report". The POST carries no body.
        ApiHttpClient.post(ServerAPI.API_BASE + "comment/" + id + "/report", handler);
    }

    public static void getUserSubscriptionList(String url, AsyncHttpResponseHandler handler) {
        ApiHttpClient.addHeader();
        RequestParams params = new RequestParams();
        // Here page, limit and _eva_t are passed as strings. The first page and a limit of 200 are
        // fixed rather than taken from the caller.
        params.put("page", "1");
        params.put("limit", "200");
        params.put("_eva_t", "" + System.currentTimeMillis() / 1000);
        ApiHttpClient.get(url, params, handler);
    }

    /**
     * Builds a one-element stars array such as
     * {"stars":[{"createdAt":"1700000000","symbol":"600000","type":"stock","isDeleted":false}]}
     * and POSTs it to ADD_SINGLE_STOCK. createdAt is a string of seconds because of the + ""
     * concatenation.
     */
    public static void addSingleStock(Context mContext, String symbol, String type, String vendor, AsyncHttpResponseHandler handler) {
        ApiHttpClient.addHeader();
        try {
            JSONObject myJsonObject =new JSONObject();
            JSONArray stars =new JSONArray();

            JSONObject star =new JSONObject();
            star.put("createdAt",System.currentTimeMillis()/1000+"");
            star.put("symbol",symbol);
            star.put("type",type);
            star.put("isDeleted",false);
            // When vendor is null it is left out of the object entirely rather than sent as a null
            // value.
            if (vendor!=null) {
                star.put("vendor",vendor);
            }

            stars.put(star);
            myJsonObject.put("stars",stars);

            TLog.log("添加个股："+myJsonObject.toString());
            StringEntity stringEntity = new StringEntity(myJsonObject.toString(), "utf-8");
            ApiHttpClient.post(mContext, ServerAPI.ADD_SINGLE_STOCK, stringEntity, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }
    public static void deleteSingleStock(String symbol, String type, String vendor, AsyncHttpResponseHandler handler) {
        ApiHttpClient.addHeader();
        // Parameters are written into the URL text rather than RequestParams, and values are
        // appended as given. Symbol "600000" and type "stock" give "?symbol=600000&type=stock",
        // and "&vendor=..." is added only when vendor is non-null.
        String params="?symbol="+symbol+"&type="+type;
        if (vendor!=null) {
            params=params+"&vendor="+vendor;
        }

        ApiHttpClient.delete(ServerAPI.DELETE_SINGLE_STOCK+params, handler);
    }
    public static void getUserStock(AsyncHttpResponseHandler handler) {
        ApiHttpClient.addHeader();
        ApiHttpClient.get(ServerAPI.GET_USER_STOCK, handler);
    }
    /**
     * Sends the caller's string unchanged as a UTF-8 PUT body to PUT_EDIT_USER_STOCK.
     * putEditResult below issues the identical request.
     */
    public static void putLocalCustom(Context context,String stocks, AsyncHttpResponseHandler handler) {
        ApiHttpClient.addHeader();
        try {
            StringEntity stringEntity=new StringEntity(stocks,"utf-8");
            ApiHttpClient.put(context, ServerAPI.PUT_EDIT_USER_STOCK,stringEntity, handler);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }
    public static void putEditResult(Context context,String stocks, AsyncHttpResponseHandler handler) {
        ApiHttpClient.addHeader();
        try {
            StringEntity stringEntity=new StringEntity(stocks,"utf-8");
            ApiHttpClient.put(context, ServerAPI.PUT_EDIT_USER_STOCK,stringEntity, handler);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取航标广告，
     * @param url
     * @param params
     * @param handler
     */
    public static void requestAirwaveAd(String url, HashMap<String, String> params, AsyncHttpResponseHandler handler) {
        // With null params nothing is sent and the handler is never called.
        if (params != null) {
            try {
                String sendLink = "";
                // Keys come out in HashMap order, not insertion order, and entries with null
                // values are skipped. Every kept pair ends in "&", so {a=1, b=null} gives "a=1&",
                // and an empty map leaves just url + "?".
                Iterator<String> iterator = params.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (params.get(key) != null) {
                        sendLink += key + "=" + params.get(key) + "&";
                    }
                }
                TLog.log(sendLink);
                ApiHttpClient.get(url + "?" + sendLink, handler);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plain GET to any address the caller supplies, with no header and no parameters.
     */
    public static void get(String url,AsyncHttpResponseHandler handler){
        ApiHttpClient.get(url,handler);
    }

    public static void getAppConfig(String url, AsyncHttpResponseHandler handler) {
        ApiHttpClient.get(url, handler);
    }

    public static void getSearchAd(String url, AsyncHttpResponseHandler handler) {
        ApiHttpClient.get(url, handler);
    }


    /**
     * The caller supplies the full vote address. This POSTs to it, and deleteCommentVote below
     * sends a DELETE to such an address; both call addHeader first.
     */
    public static void postCommentVote(String url, AsyncHttpResponseHandler handler) {
        ApiHttpClient.addHeader();
        ApiHttpClient.post(url, handler);
    }

    public static void deleteCommentVote(String url, AsyncHttpResponseHandler handler) {
        ApiHttpClient.addHeader();
        ApiHttpClient.delete(url, handler);
    }

    public static void getChatRoomDetail(String url, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        ApiHttpClient.get(url, asyncHttpResponseHandler);
    }

    public static void getChatRoomPeopleCount(String url, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        ApiHttpClient.get(url, asyncHttpResponseHandler);
    }

    public static void getChatRoomArticles(String url, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        ApiHttpClient.get(url, asyncHttpResponseHandler);
    }

    public static void getChatRoomCompereTopic(String url, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        ApiHttpClient.get(url, asyncHttpResponseHandler);
    }

    /**
     * Same as the plain GET helpers, except that addHeader runs first.
     */
    public static void getListByID(String url, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        ApiHttpClient.addHeader();
        ApiHttpClient.get(url, asyncHttpResponseHandler);
    }

    /**
     * jsonObjectEntity is sent unchanged as the UTF-8 POST body to API_BASE + "comments"; no JSON
     * is built or checked here.
     */
    public static void sendComments(Context context, String jsonObjectEntity, AsyncHttpResponseHandler handler) {
        ApiHttpClient.addHeader();
        try {
            StringEntity stringEntity = new StringEntity(jsonObjectEntity, "utf-8");
            ApiHttpClient.post(context, ServerAPI.API_BASE + "comments", stringEntity, handler);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void getHasSubscriptionId(String id, AsyncHttpResponseHandler handler) {
        ApiHttpClient.addHeader();
        // The id is appended straight onto HAS_SUBSCRIPTION_ID, which ends in "/", so id "7"
        // yields a path ending in authors/7.
        ApiHttpClient.get(ServerAPI.HAS_SUBSCRIPTION_ID+id, handler);
    }

    /**
     * POSTs {"targetId": id} to SUBSCRIPTION_USER_STAR. addHeader runs inside the try after the
     * object is built, so a JSONException skips both the header and the request.
     */
    public static void addSubscription(Context context, String id, AsyncHttpResponseHandler handler) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("targetId", id);
            ApiHttpClient.addHeader();
            StringEntity stringEntity = new StringEntity(jsonObject.toString(), "utf-8");
            ApiHttpClient.post(context, ServerAPI.SUBSCRIPTION_USER_STAR, stringEntity, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


}
