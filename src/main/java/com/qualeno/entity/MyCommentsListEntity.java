/*
 * Loads the current user's comments asynchronously and reports progress to a
 * UserMyCommentFragment. getData adds the user's API key as a token header and issues a GET
 * request. It forwards the client's start, finish and failure callbacks to the fragment unchanged.
 * On success it reads the "comments" string from the response object, lets Gson turn it into
 * MyCommentsEntity items, and hands the filled list to the fragment.
 */
package com.qualeno.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qualeno.fragment.UserMyCommentFragment;
import com.qualeno.global.GlobalContext;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCommentsListEntity {

	private ArrayList<MyCommentsEntity> commentList = new ArrayList<MyCommentsEntity>();

	/**
	 * Returns at once; the result arrives later through the fragment's onSuccess or onFailure,
	 * bracketed by onStart and onFinish.
	 */
	public static void getData(final UserMyCommentFragment context, String URL) {

		// A new list is made for each call and is final so the anonymous handler can fill it.
		final MyCommentsListEntity list = new MyCommentsListEntity();
		AsyncHttpClient client = new AsyncHttpClient();
		// The token is read when the request is built. If the user or token chain yields null, a
		// NullPointerException is thrown before any request is sent.
		client.addHeader("Authorization", "token " + GlobalContext.getInstance().getUser().getToken().getApikey());
		client.get(URL, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				context.onStart();
			}

			@Override
			public void onFinish() {
				context.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				// Decodes the body with the platform default charset.
				String jsonStr = new String(responseBody);

				try {
					// On a JSONException the fragment receives onFailure instead. Gson errors
					// from fromJson are not caught.
					String commentsStr = new JSONObject(jsonStr).getString("comments");
					Gson gson = new Gson();
					Type listType = new TypeToken<List<MyCommentsEntity>>() {
					}.getType();

					List<MyCommentsEntity> commentList = gson.fromJson(commentsStr, listType);

					list.getCommentslist().addAll(commentList);

				} catch (JSONException e) {
					e.printStackTrace();
					context.onFailure(statusCode, headers, responseBody, e);
					return;
				}

				// Reached only when parsing succeeded, so the fragment never gets both onFailure
				// and onSuccess for one response.
				context.onSuccess(list);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				context.onFailure(statusCode, headers, responseBody, error);
			}
		});

	}

	public ArrayList<MyCommentsEntity> getCommentslist() {
		return commentList;
	}
}
