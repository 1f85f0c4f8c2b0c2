/*
 * Downloads a JSON array of live news items over HTTP and turns each element into a
 * LiveNewsEntity. The title and content are converted from HTML to text, and the creation
 * timestamp is formatted before the entity is added to the shared list.
 */
package com.qualeno.entity;

import com.qualeno.utils.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveNewsListEntity extends BaseEntity {

	private static final long serialVersionUID = -6599519778847731494L;

	private ArrayList<LiveNewsEntity> newslist = new ArrayList<LiveNewsEntity>();

	/**
	 * Blocking call that opens a new client for each request. It returns null on any protocol, I/O
	 * or JSON error, so callers must check the result.
	 */
	public static LiveNewsListEntity getData(String URL) {

		LiveNewsListEntity list = new LiveNewsListEntity();
		HttpGet getMethod = new HttpGet(URL);
		HttpClient httpClient = new DefaultHttpClient();
		// Both timeouts are in milliseconds, so connecting and each socket read wait up to ten
		// seconds.
		httpClient.getParams().setParameter("http.connection.timeout", 10000);
		httpClient.getParams().setParameter("http.socket.timeout", 10000);
		try {
			HttpResponse response = httpClient.execute(getMethod);

			String jsonStr = EntityUtils.toString(response.getEntity(), "utf-8");
			// The body must be a top-level JSON array. An object, or any element that lacks one of
			// the five keys read below, throws JSONException, and the whole result then becomes
			// null rather than a partial list.
			JSONArray jsonArray = new JSONArray(jsonStr);
			LiveNewsEntity tempBean;
			JSONObject obj;
			for (int i = 0; i < jsonArray.length(); i++) {
				obj = jsonArray.getJSONObject(i);
				tempBean = new LiveNewsEntity();
				tempBean.setNid(obj.getString("nid"));
				tempBean.setNewsTitle(Util.htmlToText(obj.getString("node_title")));
				tempBean.setNewsContent(Util.htmlToText(obj.getString("node_content")));
				tempBean.setNewsTime(Util.getDateFromTimestamp(obj.getString("node_created"), "yyyy-MM-dd HH:mm"));
				tempBean.setNewsIcon(Util.getLiveImageIcon(obj.getString("node_icon")));
				list.getLiveNewslist().add(tempBean);
			}

			// The update time is stamped only after every element has parsed.
			list.setUpdateTime(new Date().getTime());

		} catch (ClientProtocolException e) {
			System.out.println(e);
			list = null;
		} catch (IOException e) {
			System.out.println(e);
			list = null;
		} catch (JSONException e) {
			System.out.println(e);
			list = null;
		} finally {
			// Runs on success and on failure alike, releasing the connections of this call's
			// client.
			httpClient.getConnectionManager().shutdown();
		}

		return list;
	}

	public ArrayList<LiveNewsEntity> getLiveNewslist() {
		return newslist;
	}

}
