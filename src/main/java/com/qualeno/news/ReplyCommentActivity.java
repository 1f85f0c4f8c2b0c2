/*
 * Dialog-styled screen for writing a comment or reply on a thread, fed by the intent extras
 * threadId, parentId, comment, source and isComment. The text is kept as a draft per thread in the
 * "reply" preferences under "lastReply" plus the thread id: restored on open when no quoted
 * comment is given, and saved on pause, stop and destroy. sendComment checks login and non-empty
 * text, builds a JSON body and posts it through MedusaApi. Success clears the draft, sets a result
 * for the comments screen or signals UserReplyMeFragment's handler as the extras ask, then closes.
 */
package com.qualeno.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.qualeno.api.MedusaApi;
import com.qualeno.api.ResponseHandler.MessageHumanResponseHandler;
import com.qualeno.entity.UserEntity;
import com.qualeno.fragment.UserReplyMeFragment;
import com.qualeno.global.GlobalContext;
import com.qualeno.utils.TLog;
import com.qualeno.utils.UIHelper;
import com.qualeno.utils.Util;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyCommentActivity extends Activity {

	/**
	 * Intent extra key for the text being replied to; when present it becomes the hint instead of
	 * the saved draft.
	 */
	public static final String ARG_COMMENT = "comment";

	private EditText mCommentEditText;

	private Button mSendCommentBtn;

	private ProgressDialog progressDialog;

	/**
	 * parrentId may be absent; the request then still carries a parentId of "0".
	 */
	private String mThreadId, parrentId;

	private SharedPreferences replySp;

	private SharedPreferences.Editor editor;

	/**
	 * lastReply is the draft text that onStop writes; it is refreshed from the edit box on an
	 * outside touch, a failed login check, a failed send, pause and destroy.
	 */
	private String tempComment, lastReply;

	/**
	 * Incremented only for the debug log line in sendComment.
	 */
	public int count = 0;

	private UserEntity mUser;
	private HashMap<String, String> mParamsMap;
	private boolean isComment = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply_comment);
		// 设置点击layout以外的部分关闭dialog
		setFinishOnTouchOutside(true);
		replySp = getSharedPreferences("reply", Context.MODE_PRIVATE);
		editor = replySp.edit();
		mCommentEditText = (EditText) this.findViewById(R.id.comment);
		tempComment = getIntent().getStringExtra(ARG_COMMENT);
		mThreadId = getIntent().getStringExtra("threadId");
		parrentId = getIntent().getStringExtra("parentId");
		// 标识是不是在用户中心中回复评论
		if (getIntent().getStringExtra("isComment") != null
				&& getIntent().getStringExtra("isComment").equals(
						"true")) {
			isComment = true;
		}

		// A blank or missing quote means a plain comment, so this thread's saved draft is
		// restored; with a quote the box stays empty and shows it as a grey hint.
		if (tempComment == null || tempComment.trim().equals("")) {
			mCommentEditText.setText(replySp.getString(
					"lastReply" + mThreadId, "").toString());
		} else {
			// htmlEncode escapes the quote before it goes into the HTML hint, so a "<" in it shows
			// as text.
			mCommentEditText.setHint(Html.fromHtml("<font color='#AAAAAA'>回复 "
					+ TextUtils.htmlEncode(tempComment) + " : </font>"));
		}
		mSendCommentBtn = (Button) findViewById(R.id.send_comment_btn);
		if (Util.getIsNightMode(this)) {
			findViewById(R.id.comment).setBackgroundDrawable(
					getResources().getDrawable(
							R.drawable.edittext_night_normal));
			findViewById(R.id.send_area).setBackgroundColor(
					getResources().getColor(R.color.night_comment_area));
			((EditText) findViewById(R.id.comment)).setTextColor(getResources()
					.getColor(R.color.chame_me));
		} else {
			findViewById(R.id.send_area).setBackgroundColor(
					getResources().getColor(R.color.day_color));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch no child view consumes saves the current text and closes the screen.
		lastReply = mCommentEditText.getText().toString();
		finish();
		return true;
	}

	/**
	 * 发表一条评论
	 */
	public void sendComment(View v) {
		Log.d("资讯客户端", "点击 count ： " + (count++));
		// 防止多次点击
		mSendCommentBtn.setEnabled(false);
		final String comment = getComment();
		// Each early return re-enables the button; after a request is sent, onSuccess or onFailure
		// re-enables it.
		if (!checkLogin()) {
			UIHelper.showLoginActivity(this, 3);
			mSendCommentBtn.setEnabled(true);
			return;
		} else if (comment.equals("")) {
			mSendCommentBtn.setEnabled(true);
			AlertDialog.Builder msgBox = new AlertDialog.Builder(this);
			msgBox.setMessage("评论内容不能为空！")
					.setTitle("评论失败、")
					.setPositiveButton("确定", null)
					.create().show();
			return;
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("发表评论中");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		// No cancel listener is set, so cancelling only hides the spinner.
		progressDialog.show();
		try {
			JSONObject object = new JSONObject();
			object.put("threadId", mThreadId);
			if (!TextUtils.isEmpty(comment)) {
				object.put("content", comment);
			}
			if (!TextUtils.isEmpty(parrentId)) {
				object.put("parentId", parrentId);
			} else {
				object.put("parentId", "0");
			}
			TLog.log("发表的评论：" + object.toString());

			MedusaApi.sendComments(this, object.toString(),
					new MessageHumanResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							// 评论成功，清除草稿
							editor.remove("lastReply" + mThreadId);
							// After this, clearComment empties the box and finish triggers
							// onPause, which writes the empty box back under the same key.
							editor.commit();
							clearComment();
							mSendCommentBtn.setEnabled(true);
							String mSource;
							mSource = getIntent().getStringExtra("source");
							if (mSource == null) {
								mSource = "";
							}
							// 如果是从评论界面跳转过来的就重新加载评论列表，否则的话不需要
							if (mSource.equals("comments")) {
								// Only sets a result code here; the calling screen decides what to
								// do with it.
								reloadCommentList();
							}
							// 如果在用户中心中回复评论，则刷新用户中心列表
							if (isComment) {
								UserReplyMeFragment.mHandler
										.sendEmptyMessage(0);
							}

							progressDialog.dismiss();
							finish();
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							super.onFailure(statusCode, headers, responseBody,
									error);
							mSendCommentBtn.setEnabled(true);
							// Keeps the typed text as the draft; the screen stays open for another
							// try.
							lastReply = mCommentEditText.getText().toString();
						}

						@Override
						public void onFinish() {
							super.onFinish();
							// On success the dialog is already dismissed and the activity
							// finishing, so this dismiss only acts while the screen stays open, as
							// after a failure.
							if (!isFinishing()) {
								if (progressDialog != null) {
									progressDialog.dismiss();
								}
							}
						}

					});

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void clearComment() {

		mCommentEditText.setText(null);
	}

	private void reloadCommentList() {


		setResult(10001);
	}

	/**
	 * 获取输入的评论
	 */
	public String getComment() {
		// Trimmed, so sendComment rejects whitespace-only text as empty.
		return mCommentEditText.getText().toString().trim();
	}

	/**
	 * 检查是否已经登录
	 */
	private boolean checkLogin() {
		boolean isLogin = true;
		// A null user counts as not logged in.
		mUser = GlobalContext.getInstance().getUser();
		if (mUser == null) {
			isLogin = false;
			// 如果没有登录，则保存草稿
			lastReply = mCommentEditText.getText().toString();
		}
		return isLogin;
	}

	@Override
	protected void onStop() {
		// onPause has just stored the box text into lastReply, so this write repeats that value.
		editor.putString("lastReply" + mThreadId, lastReply);
		editor.commit();
		super.onStop();
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		// Reads the box directly, so the draft is current whenever the screen leaves the
		// foreground.
		MobclickAgent.onPause(this);
		lastReply = mCommentEditText.getText().toString();
		editor.putString("lastReply" + mThreadId, lastReply);
		editor.commit();
		super.onPause();
	}

	@Override
	public void finish() {
		super.finish();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// Reads the box once more so the final save on teardown matches its last text.
		lastReply = mCommentEditText.getText().toString();

		editor.putString("lastReply" + mThreadId, lastReply);
		editor.commit();
	}
}
