/*
 * Fetches a list of news items with a blocking HTTP GET and parses it into a NewsListEntity.
 * getData reads the body as UTF-8, takes the "results" value of the top-level JSON object, and
 * lets Gson turn it into NewsEntity objects. It then copies them into the entity and stamps the
 * update time. The client is shut down after every call, and any caught failure returns null
 * instead of a partly filled list.
 */
package com.qualeno.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListEntity extends BaseEntity {
    private static final long   serialVersionUID = -8301535634540899880L;
    /**
     * Always the same list object: setNewslist clears it and refills it rather than replacing it,
     * so references from getNewslist see later updates.
     */
    private ArrayList<NewsEntity> newslist         = new ArrayList<NewsEntity>();
    /**
     * Blocks the calling thread until the response arrives or a 10-second timeout expires.
     */
    public static NewsListEntity getData(String URL) {
        NewsListEntity list       = new NewsListEntity();
        HttpGet        getMethod = new HttpGet(URL);
        HttpClient     httpClient = new DefaultHttpClient();
        //设置超时时间
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
        // Both timeouts are in milliseconds: 10000 is 10 seconds to connect and 10 seconds of
        // silence while reading.
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
        HttpResponse response;

        try {
            response = httpClient.execute(getMethod);
            String jsonStr = EntityUtils.toString(response.getEntity(), "utf-8");
            // A body with no "results" key throws JSONException, which is handled below by
            // returning null.
            String resStr = new JSONObject(jsonStr).getString("results");
            Gson gson = new Gson();
            // The elements are parsed as NewsEntity; the result is typed as
            // List<NewsEntity>, an unchecked assignment from the raw Type.
            Type listType = new TypeToken<List<NewsEntity>>(){}.getType();
            List<NewsEntity> newsList = gson.fromJson(resStr, listType);
            list.setNewslist(newsList);
            // Recorded as milliseconds since the epoch, at the moment parsing succeeded.
            list.setUpdateTime(new Date().getTime());
        } catch (ClientProtocolException e) {
            System.out.println(e);
            // Every caught failure gives null, so callers must check for null before using the
            // result.
            list = null;
        } catch (IOException e) {
            System.out.println(e);
            list = null;
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        } finally {
            // Runs on success and on failure, releasing the connections of this client, which is
            // created anew for each call.
            httpClient.getConnectionManager().shutdown();
        }

        return list;
    }

    public ArrayList<NewsEntity> getNewslist() {
        return newslist;
    }

    /**
     * Copies the given elements into the existing list, so later changes to the argument do not
     * affect this entity.
     */
    public void setNewslist(List<NewsEntity> list) {
        this.newslist.clear();
        this.newslist.addAll(list);
    }
}
