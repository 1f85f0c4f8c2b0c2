/*
 * Lets a signed-in user link or unlink QQ and Sina Weibo accounts with the news backend, and shows
 * each link state as a clickable label. Tapping a label either sends a DELETE for that account's
 * adapterKey or starts the provider's login. QQ goes through the Tencent login and then a
 * user-info request; Weibo goes through a ShareSDK authorization. Both flows end by posting a
 * message to mHandler, which calls doLoginWithToken to POST the token to the server. Link flags
 * live on the shared GlobalContext user, which is cached under "user" after each successful
 * change.
 */
package com.qualeno.news;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.qualeno.entity.UserEntity;
import com.qualeno.global.GlobalContext;
import com.qualeno.magina.model.MADataResponse;
import com.qualeno.magina.utils.MALog;
import com.qualeno.utils.Cache;
import com.qualeno.utils.Util;
import com.qualeno.view.HeaderView;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PlatformActionListener so that ShareSDK reports Weibo authorization results to the
 * onComplete, onError and onCancel methods below.
 */
public class EditWeiboQQActivity extends SwipeBackActivity implements
		PlatformActionListener {

	/**
	 * Set only by responseHandler from a server user payload; the other paths read the user from
	 * GlobalContext instead.
	 */
	UserEntity user;
	@InjectView(R.id.bind_qq_text)
	TextView mBindQQText;
	@InjectView(R.id.bind_weibo_text)
	TextView mBindWeiboText;
	@InjectView(R.id.divider_line2)
	View mDividerLine2;
	@InjectView(R.id.divider_line3)
	View mDividerLine3;
	@InjectView(R.id.divider_line4)
	View mDividerLine4;
	@InjectView(R.id.scroll_view)
	ScrollView mScrollView;
	@InjectView(R.id.header_view)
	HeaderView header_view;
	@InjectView(R.id.qq_weibo_layout)
	LinearLayout mQQWeiboLayout;

	private SwipeBackLayout mSwipeBackLayout;

	/**
	 * Holds the loginType of the latest doLoginWithToken call: 2 for QQ, 1 for Weibo.
	 */
	private int mLoginType;
	/**
	 * Created anew on each QQ bind attempt; it holds the access token and openid that
	 * doLoginWithToken reads for loginType 2.
	 */
	private Tencent mTencent;
	private UserInfo mQQInfo;
	private String mToken;
	private String remoteUserId;
	private String version;
	/**
	 * The Weibo token and user id are captured in onComplete(Platform, ...) and sent by
	 * doLoginWithToken for loginType 1.
	 */
	private String mWbToken;
	private String mWbUid;

	/**
	 * Name and avatar of the account being linked, filled by whichever provider flow ran last;
	 * only the name is sent to the server.
	 */
	private String mUserName;
	private String adapterKey;
	/**
	 * Shared by the bind and unbind requests. Each request replaces it with a new dialog, and
	 * onFinish dismisses whichever one is current.
	 */
	private Dialog dialogLoading;
	private String mAvatar;
	private int mLoginEntrance;
	private Dialog mProgressDialog;
	/**
	 * This is a message code for mHandler, not a loginType: message 2 leads to
	 * doLoginWithToken(1), which is the Weibo path.
	 */
	public static final int LOGIN_BY_WB = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eidt_weibo_qq);
		ButterKnife.inject(this);
		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout
				.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		// The edge size equals the full screen width, so the left-edge swipe-back gesture can
		// start anywhere across the screen.
		mSwipeBackLayout.setEdgeSize(Util.getScreenWidth(this));
		// Labels keep their layout default and switch to the unbind text and color only for
		// accounts the cached user already has linked.
		if (GlobalContext.getInstance().getUser().isBindQQ()) {
			mBindQQText.setText("解除绑定");
			mBindQQText.setTextColor(getResources().getColor(
					R.color.user_center_text));
		}
		if (GlobalContext.getInstance().getUser().isBindWeibo()) {
			mBindWeiboText.setText("解除绑定");
			mBindWeiboText.setTextColor(getResources().getColor(
					R.color.user_center_text));
		}
		// Colors are applied after injection because changeMode writes to the injected views.
		changeMode(Util.getIsNightMode(this));
		header_view.setMode(Util.getIsNightMode(this));
	}

	/**
	 * When mode is true (night), the scroll view gets the night background and the panel and
	 * dividers get darker colors. In day mode the scroll view keeps its layout background.
	 */
	private void changeMode(boolean mode) {
		int background_color;
		int divider_color;
		if (mode) {
			// 夜间模式
			background_color = R.color.tab_color;
			divider_color = R.color.ui_listview_color;
			mScrollView.setBackgroundColor(getResources().getColor(
					R.color.night_middle_color));
		} else { // 白天模式
			background_color = R.color.white;
			divider_color = R.color.divider_line;

		}
		setBackgroundColor(background_color);
		setDividerColor(divider_color);
	}

	private void setBackgroundColor(int color) {
		mQQWeiboLayout.setBackgroundColor(getResources().getColor(color));
	}

	/**
	 * Takes a color resource id, not a color value, and applies the resolved color to all three
	 * dividers.
	 */
	private void setDividerColor(int color) {
		mDividerLine2.setBackgroundColor(getResources().getColor(color));
		mDividerLine3.setBackgroundColor(getResources().getColor(color));
		mDividerLine4.setBackgroundColor(getResources().getColor(color));
	}

	/**
	 * The label toggles. A linked account is unlinked on the server; otherwise any previous
	 * Tencent session is logged out, and a new instance starts login with scope "all" and
	 * loginListener.
	 */
	public void clickBindQQ(View view) {
		if (GlobalContext.getInstance().getUser().isBindQQ()) {
			deleteSocial("tencent");
		} else {
			if (mTencent != null) {
				mTencent.logout(this);
			}
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
			mTencent.login(this, "all", loginListener);
		}
	}

	/**
	 * The token must be stored on mTencent before updateUserInfo runs, because that method's
	 * session check would otherwise fail and nothing would be sent.
	 */
	IUiListener loginListener = new BaseUiListener() {
		@Override
		protected void doComplete(JSONObject values) {
			initOpenidAndToken(values);
			updateUserInfo();

		}
	};

	/**
	 * Routes provider results to doLoginWithToken on the thread that built the activity, so the
	 * dialog and label updates run there. Message 0 carries the QQ user-info JSON and leads to
	 * loginType 2; message 2 leads to loginType 1.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				JSONObject response = (JSONObject) msg.obj;
				try {
					// If either key is missing, the JSONException skips doLoginWithToken, so the
					// QQ link is never sent.
					mAvatar = response.getString("figureurl_qq_2");
					mUserName = response.getString("nickname");

					doLoginWithToken(2);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case 2:
				doLoginWithToken(1);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Asks Tencent for the logged-in QQ profile. It runs only when the session is valid, and
	 * errors or cancellation end the flow silently.
	 */
	private void updateUserInfo() {
		if (mTencent != null && mTencent.isSessionValid()) {
			IUiListener listener = new IUiListener() {

				@Override
				public void onError(UiError e) {
				}

				@Override
				public void onComplete(final Object response) {
					Log.d("@QQ绑定", "qq login complete");
					// The profile response is handed to mHandler as message 0, so parsing and the
					// server call happen through the handler.
					Message msg = new Message();
					msg.obj = response;
					msg.what = 0;
					mHandler.sendMessage(msg);
				}

				@Override
				public void onCancel() {
				}
			};
			mQQInfo = new UserInfo(this, mTencent.getQQToken());
			mQQInfo.getUserInfo(listener);

		}
	}

	/**
	 * Base class for Tencent login listeners. Subclasses override doComplete, which receives the
	 * response cast to JSONObject; errors and cancels show a toast and dismiss the sso dialog.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			doComplete((JSONObject) response);
		}

		protected void doComplete(JSONObject values) {
		}

		@Override
		public void onError(UiError e) {
			com.qualeno.sso.Util.toastMessage(EditWeiboQQActivity.this,
					"onError: " + e.errorDetail);
			com.qualeno.sso.Util.dismissDialog();
		}

		@Override
		public void onCancel() {
			com.qualeno.sso.Util.toastMessage(EditWeiboQQActivity.this,
					"onCancel: ");
			com.qualeno.sso.Util.dismissDialog();
		}
	}

	/**
	 * Stores the token, expiry and openid on mTencent only when all three are non-empty. A missing
	 * key throws, the exception is swallowed, and the session is left unchanged.
	 */
	private void initOpenidAndToken(JSONObject jsonObject) {
		try {
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openId)) {
				mTencent.setAccessToken(token, expires);
				mTencent.setOpenId(openId);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Same toggle as clickBindQQ: a linked Weibo account is unlinked, otherwise a fresh SinaWeibo
	 * authorization starts and reports back to onComplete below.
	 */
	public void clickBindWeibo(View view) {
		if (GlobalContext.getInstance().getUser().isBindWeibo()) {
			deleteSocial("weibo");
		} else {
			authorize(new SinaWeibo(this));
		}
	}

	/**
	 * Sends a DELETE with adapterKey ("weibo" or "tencent") as a query parameter, authorized with
	 * the stored user's API key. On success it clears the matching flag, reverts the label to the
	 * blue "tap to bind" text and re-caches the user. On failure it only shows a toast and leaves
	 * the state unchanged.
	 */
	public void deleteSocial(final String adapterKey) {
		dialogLoading = new Dialog(this, R.style.loading_dialog);
		dialogLoading.setContentView(R.layout.dialog_loading);
		dialogLoading.setCanceledOnTouchOutside(false);
		dialogLoading.show();
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader(
				"Authorization",
				"token "
						+ GlobalContext.getInstance().getUser().getToken()
								.getApikey());
		client.delete("https://api.newsapp.example/v2/users/social?adapterKey="
				+ adapterKey, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.d("@解除绑定成功", new String(responseBody));

				// Any other adapterKey still saves the user and shows the success toast, but
				// changes no flag or label.
				if (adapterKey.equals("weibo")) {
					GlobalContext.getInstance().getUser().setBindWeibo(false);
					mBindWeiboText.setText("点击绑定");
					mBindWeiboText.setTextColor(Color.parseColor("#688fdb"));
				} else if (adapterKey.equals("tencent")) {
					GlobalContext.getInstance().getUser().setBindQQ(false);
					mBindQQText.setText("点击绑定");
					mBindQQText.setTextColor(Color.parseColor("#688fdb"));
				}
				Cache.saveObject(EditWeiboQQActivity.this, GlobalContext
						.getInstance().getUser(), "user");
				Toast.makeText(EditWeiboQQActivity.this, "解除绑定成功",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// responseBody is null when the request never reached the server
				Log.d("@解除绑定失败", responseBody == null ? ""
						: new String(responseBody));
				Toast.makeText(EditWeiboQQActivity.this, "解除绑定失败",
						Toast.LENGTH_SHORT).show();

			}

			// Runs after success or failure, and skips the dismissal when the activity is
			// finishing.
			public void onFinish() {
				super.onFinish();
				if (dialogLoading != null && !isFinishing()) {
					dialogLoading.dismiss();
				}
			}
		});

	}

	/**
	 * 授权
	 */
	private void authorize(Platform plat) {
		if (plat == null) {
			return;
		}

		// An already authorized platform has its account removed first, so each bind asks the user
		// to authorize again.
		if (plat.isValid()) {
			plat.removeAccount();
		}
		plat.setPlatformActionListener(this);
		plat.SSOSetting(false);
		// Requests the authorizing user's own profile; the result arrives at onComplete through
		// the listener set above.
		plat.showUser(null);
	}

	/**
	 * Keeps the token, uid, avatar and name from the platform's stored data. Only a valid platform
	 * with a non-empty uid triggers the server call, via mHandler.
	 */
	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> result) {
		// 绑定微博
		if (plat.isValid()) {
			mWbToken = plat.getDb().getToken();
			mWbUid = plat.getDb().getUserId();
			mAvatar = plat.getDb().getUserIcon();
			mUserName = plat.getDb().getUserName();
			Log.d("@绑定微博", mWbUid + " " + mAvatar + " " + mUserName);

			if (!TextUtils.isEmpty(mWbUid)) {

				mHandler.sendEmptyMessage(LOGIN_BY_WB);

			}

		}
	}

	/**
	 * Weibo errors and cancellations are ignored, so the labels stay as they were.
	 */
	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}

	/**
	 * loginType 2 sends the QQ token and openid with "tencent", and 1 sends the Weibo token and
	 * uid with "weibo"; any other value reuses the fields from the previous call. A Weibo body
	 * looks like
	 * {"adapterKey":"weibo","token":mWbToken,"version":"OAuth2","remoteUserId":mWbUid,"remoteUserName":mUserName}.
	 * JSONObject.put drops a key whose value is null.
	 */
	private void doLoginWithToken(final int loginType) {
		mLoginType = loginType;
		if (loginType == 2) {
			adapterKey = "tencent";
			mToken = mTencent.getAccessToken();
			remoteUserId = mTencent.getOpenId();
			version = "OAuth2";
		} else if (loginType == 1) {
			adapterKey = "weibo";
			remoteUserId = mWbUid;
			version = "OAuth2";
			mToken = mWbToken;
		}

		dialogLoading = new Dialog(this, R.style.loading_dialog);
		dialogLoading.setContentView(R.layout.dialog_loading);
		dialogLoading.setCanceledOnTouchOutside(false);
		dialogLoading.show();
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity;
		JSONObject object = new JSONObject();
		try {
			object.put("adapterKey", adapterKey);
			object.put("token", mToken);
			object.put("version", version);
			object.put("remoteUserId", remoteUserId);
			object.put("remoteUserName", mUserName);

			stringEntity = new StringEntity(object.toString(), "utf-8");
			client.addHeader(
					"Authorization",
					"token "
							+ GlobalContext.getInstance().getUser().getToken()
									.getApikey());
			client.post(this, "https://api.newsapp.example/v2/users/social",
					stringEntity, "application/json",
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							Log.d("@添加绑定成功", new String(responseBody));
							// On success the matching link flag is set, the unbind label is shown,
							// and the user is re-cached under "user".
							if (loginType == 2) {
								GlobalContext.getInstance().getUser()
										.setBindQQ(true);
								mBindQQText.setText("解除绑定");
								mBindQQText.setTextColor(getResources()
										.getColor(R.color.user_center_text));
							} else if (loginType == 1) {
								GlobalContext.getInstance().getUser()
										.setBindWeibo(true);
								mBindWeiboText.setText("解除绑定");
								mBindWeiboText.setTextColor(getResources()
										.getColor(R.color.user_center_text));
							}
							Cache.saveObject(EditWeiboQQActivity.this,
									GlobalContext.getInstance().getUser(),
									"user");
							Toast.makeText(EditWeiboQQActivity.this, "添加绑定成功",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							// A failed request leaves the link flags and labels unchanged.
							Toast.makeText(EditWeiboQQActivity.this, "添加绑定失败",
									Toast.LENGTH_SHORT).show();

						}

						public void onFinish() {
							super.onFinish();
							if (dialogLoading != null && !isFinishing()) {
								dialogLoading.dismiss();
							}
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

	}

	@Override
	public void finish() {
		super.finish();
		// The exit animation is set right after finish so that it applies to this activity's
		// close.
		overridePendingTransition(R.anim.no_anim, R.anim.push_left_out);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng analytics tracks the page session through these paired resume and pause calls.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@SuppressWarnings("unused")
	private Handler responseHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			MADataResponse objResponse = (MADataResponse) msg.obj;
			switch (msg.what) {
			case 101:
				if (objResponse != null) {
					if (objResponse.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_SUCCESS) {
						MALog.i(this,
								"response.getDatasucces(): "
										+ objResponse.getResponseModel());
						mProgressDialog.dismiss();
						try {
							String responseData = (String) objResponse
									.getResponseModel();
							JSONObject jsonObject = new JSONObject(responseData);
							// A missing id throws JSONException, which skips the Gson step and
							// leaves the global user unchanged.
							String id = jsonObject.getString("id");
							Log.d("NewsApp", "id: " + id);

							Gson gson = new Gson();
							user = gson.fromJson(responseData, UserEntity.class);
							GlobalContext.getInstance().setUser(user);
							Cache.saveObject(EditWeiboQQActivity.this, user,
									"user");
						} catch (JSONException e) {
							e.printStackTrace();
						}

					} else if (objResponse.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_NETWORK_NOT_AVAILABLE) {
						MALog.i(this, "response.networknotavailable");
						mProgressDialog.dismiss();
						AlertDialog.Builder builder = new AlertDialog.Builder(
								EditWeiboQQActivity.this);
						builder.setTitle("登录失败").setMessage("请检查网络是否连接")
								.setPositiveButton("确定", null).create().show();
					} else if (objResponse.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_FAILED) {
						MALog.i(this, "response.faild "
								+ objResponse.getMessage());
						mProgressDialog.dismiss();
						// 显示的是后台返回的错误数据
						AlertDialog.Builder builder = new AlertDialog.Builder(
								EditWeiboQQActivity.this);
						builder.setTitle("登录失败")
								.setMessage(objResponse.getMessage())
								.setPositiveButton("确定", null).create().show();

					}
				}
				break;
			}
		};
	};

	/**
	 * Click handler that closes the screen with the animation set in finish.
	 */
	public void finishClick(View view) {
		this.finish();
	}

}
