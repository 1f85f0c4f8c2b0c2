/*
 * Fetches a comment thread over HTTP and hands the parsed result to a CommentsFragment through its
 * load callbacks. getData builds an empty list object and sends a GET. On success it fills thread
 * ID, comment status and comments from the JSON before calling onLoadSuccess. Any JSONException is
 * reported through onLoadFailure instead.
 */
package com.qualeno.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qualeno.fragment.CommentsFragment;
import com.qualeno.global.GlobalContext;
import com.qualeno.utils.TLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListEntity extends BaseEntity {

	private String threadId;
	private String commentStatus;
	private ArrayList<CommentEntity> commentList = new ArrayList<CommentEntity>();

	public CommentListEntity() {
	}

	/**
	 * Returns at once; the request runs asynchronously, and the fragment learns the outcome only
	 * through onLoadStart, onLoadFinish and one of onLoadSuccess or onLoadFailure.
	 */
	public static void getData(final CommentsFragment context, String URL) {
		final CommentListEntity list = new CommentListEntity();
		AsyncHttpClient client = new AsyncHttpClient();
		// Sends the logged-in user's API key as a token Authorization header; without a user the
		// request goes out with no such header.
		if(GlobalContext.getInstance().getUser()!=null){
            client.addHeader("Authorization","token "+GlobalContext.getInstance().getUser().getToken().getApikey());
        }
		client.get(URL, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				context.onLoadStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				context.onLoadFinish();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				context.onLoadFailure(statusCode, headers, responseBody, error);
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				
				// Decodes the body with the platform default charset.
				String jsonStr = new String(responseBody);
				TLog.log("$$"+jsonStr);
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					// thread is optional, and without it the status stays null; if thread exists
					// but is not an object or lacks commentStatus, getJSONObject or getString
					// throws, so the whole response is reported as a failure.
					if(jsonObject.has("thread")){
                        if(jsonObject.getJSONObject("thread")!=null){
                            if(jsonObject.getJSONObject("thread").getString("commentStatus")!=null){
                                String commentStatus = jsonObject.getJSONObject("thread").getString("commentStatus");
                                list.setCommentStatus(commentStatus);
                            }

                        }
                    }
                    // A missing threadId throws here and skips comment parsing; the fragment then
                    // gets onLoadFailure.
                    TLog.log("ThreadId : "+jsonObject.getString("threadId"));
                    list.setThreadId(jsonObject.getString("threadId"));
					// comments must be present; Gson turns its JSON array text into CommentEntity
					// objects, which are appended to the list.
					String commentsStr = jsonObject.getString("comments");
					Gson gson = new Gson();
					Type listType = new TypeToken<List<CommentEntity>>() {
					}.getType();
					List<CommentEntity> commentList = gson.fromJson(commentsStr, listType);
					list.getNewslist().addAll(commentList);
					list.setUpdateTime(new Date().getTime());
				} catch (JSONException e) {
					e.printStackTrace();
					context.onLoadFailure(statusCode, headers, responseBody, e);
					return;
				}			
				// Reached only when the response was parsed without a JSONException.
				context.onLoadSuccess(list);
			}
		});
	}


	/**
	 * Returns the live list, not a copy, so changes made by callers alter this object's contents.
	 */
	public ArrayList<CommentEntity> getNewslist() {
		return commentList;
	}


	public String getThreadId() {
		return threadId;
	}

	public void setThreadId(String threadId) {
		this.threadId = threadId;
	}

    public String getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(String commentStatus) {
        this.commentStatus = commentStatus;
    }
}
