/*
 * Loads the comments that reply to the current user without blocking, and reports back to a
 * UserReplyMeFragment. getData adds an Authorization header built from the logged-in user's API
 * key and starts a GET. The handler then relays onStart, onFinish, success and failure to the
 * fragment. On success it parses the "comments" array into MyCommentsEntity objects and hands them
 * over in a new MyCommentsListEntity.
 */
package com.qualeno.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.qualeno.api.ResponseHandler.MedusaAsyncHttpResponseHandler;
import com.qualeno.fragment.UserReplyMeFragment;
import com.qualeno.global.GlobalContext;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyMeListEntity extends BaseEntity{
    private ArrayList<MyCommentsEntity> commentList = new ArrayList<MyCommentsEntity>();

    public static void getData(final UserReplyMeFragment context,String URL) {
        // Created fresh on each call and final so the anonymous handler can fill it, so results
        // from earlier requests never build up.
        final MyCommentsListEntity list       = new MyCommentsListEntity();
        AsyncHttpClient httpClient = new AsyncHttpClient();

        // The header value is "token " followed by the API key, read once when the request is
        // built from the user held in GlobalContext.
        httpClient.addHeader("Authorization", "token " + GlobalContext.getInstance().getUser().getToken().getApikey());
        MedusaAsyncHttpResponseHandler responseHandler = new MedusaAsyncHttpResponseHandler(){
            @Override
            public void onStart() {
                context.onStart();
            }

            @Override
            public void onFinish() {
                // The base handler runs first, then the fragment is told that the request ended,
                // whatever the outcome.
                super.onFinish();
                context.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // Decodes the bytes with the platform default charset.
                String jsonStr = new String(responseBody);
                try {
                    String commentsStr = new JSONObject(jsonStr).getString("comments");
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<MyCommentsEntity>>(){}.getType();
                    List<MyCommentsEntity> commentList = gson.fromJson(commentsStr,listType);
                    // Appends to the list; if "comments" is missing, the fragment is told of the
                    // failure instead.
                    list.getCommentslist().addAll(commentList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse errors go through the fragment's failure path along with the HTTP
                    // status of the otherwise successful response.
                    context.onFailure(statusCode, headers, responseBody, e);
                    return;
                }
                // Runs only after a successful parse.
                context.onSuccess(list);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // Network and HTTP errors reach the fragment unchanged, after the base handler has
                // seen them.
                context.onFailure(statusCode, headers, responseBody, error);
            }
        };
        //执行代码
        httpClient.get(URL, responseHandler);
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public ArrayList<MyCommentsEntity> getCommentslist() {
        return commentList;
    }

}
