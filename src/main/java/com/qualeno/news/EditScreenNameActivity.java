/*
 * Lets a signed-in user change their screen name. Views are bound by annotation, and initView
 * applies night or day colors to the header, the input row and the dividers. submitClick shows a
 * modal loading dialog and sends the trimmed text as JSON in an authorized PUT. On a parsable
 * reply it stores the returned name on the global user, caches that user, closes the screen and
 * shows a toast. Failures only show a toast.
 */
package com.qualeno.news;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qualeno.base.BaseActivity;
import com.qualeno.global.GlobalContext;
import com.qualeno.utils.Cache;
import com.qualeno.utils.Util;
import com.qualeno.view.HeaderView;

import java.io.UnsupportedEncodingException;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class EditScreenNameActivity extends BaseActivity {

	@InjectView(R.id.screen_name)
	EditText mScreenName;
	@InjectView(R.id.header_view)
	HeaderView header_view;
	/**
	 * A new dialog is created on each submit, and the response callbacks dismiss whichever
	 * instance this field holds at that moment.
	 */
	private Dialog dialogLoading;
	@InjectView(R.id.top_layout)
	LinearLayout mTopLayout;
	@InjectView(R.id.screen_name_layout)
	RelativeLayout mScreenNameLayout;
	@InjectView(R.id.divider_line2)
	View mDividerLine2;
	@InjectView(R.id.divider_line3)
	View mDividerLine3;
	private SwipeBackLayout mSwipeBackLayout;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_edit_screen_name;
	}

	@Override
	public void initView() {
		super.initView();
		//使用Util中封装的get和set存取数据，来控制夜间模式
		changeMode(Util.getIsNightMode(this));
		//header也需要根据模式而改变
		header_view.setMode(Util.getIsNightMode(this)); 
		
	}



	public void submitClick(View v) {
		dialogLoading = new Dialog(this, R.style.loading_dialog);
		dialogLoading.setContentView(R.layout.dialog_loading);
		// Taps outside do not close the dialog, so it stays until a callback dismisses it.
		dialogLoading.setCanceledOnTouchOutside(false);
		dialogLoading.show();
		JSONObject jsonObject = new JSONObject();
		AsyncHttpClient client = new AsyncHttpClient();
		try {

			jsonObject.put("screenName", mScreenName.getText().toString()
					.trim());

			StringEntity entity = new StringEntity(jsonObject.toString(),
					"utf-8");
			Log.d("@换昵称", jsonObject.toString());
			// The current user's apikey is sent in the Authorization header in the form "token
			// <apikey>".
			client.addHeader("Authorization", "token "
					+ GlobalContext.getInstance().getUser().getToken()
							.getApikey());
			client.put(this, "http://api.newsapp.example:80/v2/users/screen-name",
					entity, "application/json", new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							String result = new String(responseBody);
							Log.d("@换昵称", result);

							try {
								Log.d("@换昵称", "成功    ");
								JSONObject jsonObject = new JSONObject(result);
								// The new name is read from result.message.screenName. If any
								// level is missing, the JSONException is only printed, the screen
								// stays open, and onFinish closes the dialog.
								JSONObject jsonObject1 = jsonObject
										.getJSONObject("result");
								JSONObject jsonObject2 = jsonObject1
										.getJSONObject("message");
								GlobalContext.getInstance()
										.getUser()
										.setScreenName(
												jsonObject2
														.getString("screenName"));

								// The user is saved under the key "user" right after the in-memory
								// update, so both hold the same new name.
								Cache.saveObject(EditScreenNameActivity.this,
										GlobalContext.getInstance().getUser(),
										"user");
								dialogLoading.dismiss();
								finish();
								overridePendingTransition(R.anim.no_anim,
										R.anim.push_left_out);
								Toast.makeText(EditScreenNameActivity.this,
										"昵称修改成功", Toast.LENGTH_SHORT).show();
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							String result = responseBody != null ? new String(responseBody) : "";
							Log.d("@换昵称", "失败   " + result);
							Toast.makeText(EditScreenNameActivity.this,
									"昵称修改失败", Toast.LENGTH_SHORT).show();

						}

						@Override
						public void onFinish() {
							super.onFinish();
							// After a successful finish(), isFinishing is true, so the dialog
							// already dismissed in onSuccess is not dismissed again. On a failure
							// or a parse error, this is what closes it.
							if (dialogLoading != null && !isFinishing()) {
								dialogLoading.dismiss();
							}

						}
					});

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}
	private void changeMode(boolean mode)
	{
		int backgroundColor = R.color.white;
		int dividerColor = R.color.divider_line;
		// Only night mode changes the top layout and text colors. Day mode leaves them as the
		// layout defines them and applies just the white background and the default divider color.
		if(mode)
		{
			backgroundColor = R.color.tab_color;
			dividerColor = R.color.ui_listview_color;
			mTopLayout.setBackgroundColor(getResources().getColor(R.color.night_middle_color));
			mScreenName.setTextColor(getResources().getColor(R.color.text_color_aaaaaa));
		}
		setBackgroundColor(backgroundColor);
		setDividerColor(dividerColor);
	}
	private void setBackgroundColor(int backgroundColor)
	{
		mScreenNameLayout.setBackgroundColor(getResources().getColor(backgroundColor));
		mScreenName.setBackgroundColor(getResources().getColor(backgroundColor));
	}
	private void setDividerColor(int dividerColor)
	{
		mDividerLine2.setBackgroundColor(getResources().getColor(dividerColor));
		mDividerLine3.setBackgroundColor(getResources().getColor(dividerColor));
	}
}
