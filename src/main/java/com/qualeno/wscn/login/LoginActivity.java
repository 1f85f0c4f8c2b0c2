/*
 * Signs a user in by account and password, by Weibo through ShareSDK, or by QQ through the Tencent
 * SDK, each ending in an MEApiService request whose reply arrives on responseHandler. Case 100
 * handles the password reply; case 101 parses a JSON string reply, and an id of "0" there sends
 * the collected token data to BindChooseActivity instead of signing in. On success, user is set
 * and setAliasInLogin posts to aliasHandle according to the static QQLogin marker. Both success
 * paths store the user globally and in the cache, start SynFavDataService, then finish or open
 * MainActivity depending on the entrance code read in onCreate.
 */
package com.qualeno.wscn.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.google.gson.Gson;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.qualeno.AppContext;
import com.qualeno.apiservice.MEApiService;
import com.qualeno.entity.UserEntity;
import com.qualeno.fragment.UserCenterFragment;
import com.qualeno.global.GlobalContext;
import com.qualeno.magina.model.MADataResponse;
import com.qualeno.magina.utils.MALog;
import com.qualeno.news.MainActivity;
import com.qualeno.news.R;
import com.qualeno.news.WebViewActivity;
import com.qualeno.service.SynFavDataService;
import com.qualeno.utils.Cache;
import com.qualeno.utils.TLog;
import com.qualeno.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PlatformActionListener so ShareSDK's Weibo results come back through onComplete,
 * onError and onCancel below; authorize registers this activity as that listener.
 */
public class LoginActivity extends SwipeBackActivity implements PlatformActionListener {

    /**
     * mLoginEntrance holds one of these entrance codes, read from the ARG_LOGIN extra.
     * doLoginWithToken branches only on the raw values 2 (reads the Tencent session) and 1 (reads
     * the Weibo fields), whatever constant name the caller used.
     */
    public static final int LOGIN_DIRECT = 0;
    public static final int LOGIN_BY_WB = 2;
    public static final int LOGIN_BY_QQ = 1;
    public static final int LOGIN_FROM_COMMENT = 3;
    public static final int LOGIN_FROM_MARKET = 4;
    public static final int LOGIN_FROM_SUBSCRIPTION_DETAIL = 5;
    /**
     * goBind forwards mLoginEntrance under the same "login_type" key, so the next screen receives
     * the original entrance.
     */
    public static final String ARG_LOGIN = "login_type";
    @InjectView(R.id.login_name)
    AutoCompleteTextView mUser;
    @InjectView(R.id.login_pwd)
    AutoCompleteTextView mPassword;
    @InjectView(R.id.action_bar_text)
    TextView actionBarTextView;
    @InjectView(R.id.action_bar_login)
    RelativeLayout actionBar;
    @InjectView(R.id.top_layout)
    View mTopLayoutView;
    @InjectView(R.id.auto_complete)
    LinearLayout autoComplete;
    @InjectView(R.id.scroll_view)
    View scroll;
    private SwipeBackLayout mSwipeBackLayout;
    private Dialog mProgressDialog;
    private boolean isNight;
    private View dividerLine;
    private View divider1;
    /**
     * Static, so it is shared by every instance of this activity; loginByQq logs out any previous
     * instance before replacing it.
     */
    private static Tencent mTencent;
    private String mAvatar;
    private String mUserName;
    private UserInfo mQQInfo;
    private int mLoginType;
    /**
     * adapterKey, remoteUserId, mToken and version are filled by doLoginWithToken and read only by
     * goBind.
     */
    private String adapterKey;
    private String remoteUserId;
    private String mToken;
    private String version;
    private int mLoginEntrance;
    /**
     * mWbToken and mWbUid come from ShareSDK's platform database in onComplete and feed the Weibo
     * branch of doLoginWithToken.
     */
    private String mWbToken;
    private String mWbUid;
    //登录成功返回的数据
    UserEntity user;
    //记录登录方式
    private static String QQLogin = "";
    //记录登录是否来自专栏
    private boolean mIsFromSubscription;

    /**
     * Handles QQ login results. The token and openid must be stored on mTencent first, because
     * updateUserInfo only requests the profile when the session is valid.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            initOpenidAndToken(values);
            //获取用户信息
            updateUserInfo();
        }
    };

    /**
     * Message 0 carries the QQ profile JSON posted by updateUserInfo; avatar and nickname are
     * saved for goBind, then doLoginWithToken(2) reads the Tencent session. Message 2 comes from
     * the Weibo onComplete and calls doLoginWithToken(1), the Weibo branch.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    JSONObject response = (JSONObject) msg.obj;
                    try {
                        mAvatar = response.getString("figureurl_qq_2");
                        mUserName = response.getString("nickname");
                        // If either profile key is missing, getString throws, the exception is
                        // caught and printed, and no login request is sent.
                        doLoginWithToken(LOGIN_BY_WB);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
                case 2:
                    doLoginWithToken(LOGIN_BY_QQ);
                    break;
            }
        }
    };

    private String expireTime;
    private String remoteImageUrl;
    private String remoteNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        isNight = Util.getIsNightMode(getApplicationContext());
        // Opening this screen signs out any current user: the global user is cleared and the
        // cached "user" entry is saved as null.
        if (GlobalContext.getInstance().getUser() != null) {
            GlobalContext.getInstance().setUser(null);
            Cache.saveObject(this, null, "user");
        }
        // The divider views must be looked up before changeDividerColor uses them, and
        // ButterKnife.inject must have run before changeMange touches the injected fields.
        initGetDividerId();
        mLoginEntrance = getIntent().getIntExtra(ARG_LOGIN, LOGIN_DIRECT);
        changeMange();
        changeDividerColor();
        // With no extras at all, the subscription flag stays false; otherwise a missing
        // "isSubscription" key also reads as false.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            mIsFromSubscription = false;
        } else {
            mIsFromSubscription = bundle.getBoolean("isSubscription");
        }
        // Past usernames are stored as a "size" count plus keys "user_0" to "user_{size-1}"; for
        // example, size 2 loads user_0 and user_1 into the dropdown. syncDateAndUpdateUi appends
        // to this list.
        SharedPreferences mSharedPreference = getSharedPreferences("user_name", MODE_PRIVATE);
        List<String> mList = new ArrayList<>();
        int size = mSharedPreference.getInt("size", 0);
        for (int i = 0; i < size; i++) {
            mList.add(mSharedPreference.getString("user_" + i, ""));
        }
        ArrayAdapter adapter = new
                ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, mList);
        mUser.setAdapter(adapter);
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        // Setting the edge size to the screen width lets a left-edge swipe gesture start anywhere
        // across the screen.
        mSwipeBackLayout.setEdgeSize(Util.getScreenWidth(this));

    }

    //获取线的id
    public void initGetDividerId() {
        dividerLine = findViewById(R.id.divider_line);
        divider1 = findViewById(R.id.divider1);
    }

    //更变线的颜色
    public void changeDividerColor() {
        // Both divider views get the same color, chosen from the night-mode flag read in onCreate.
        if (isNight) {
            dividerLine.setBackgroundColor(getResources().getColor(R.color.user_center_divider));
            divider1.setBackgroundColor(getResources().getColor(R.color.user_center_divider));
        } else {
            dividerLine.setBackgroundColor(getResources().getColor(R.color.user_center_line));
            divider1.setBackgroundColor(getResources().getColor(R.color.user_center_line));
        }
    }

    //更改颜色
    public void changeMange() {
        // The day branch sets fewer views, so actionBarTextView, mTopLayoutView and the text
        // colors keep their layout defaults in day mode.
        if (isNight) {
            actionBarTextView.setTextColor(getResources().getColorStateList(R.color.chame_me));
            mTopLayoutView.setBackgroundColor(getResources().getColor(R.color.ui_bottom_color));
            actionBar.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));
            mUser.setBackgroundResource(R.drawable.edittext_night_normal);
            mPassword.setBackgroundResource(R.drawable.edittext_night_normal);
            mUser.setTextColor(getResources().getColor(R.color.white));
            mPassword.setTextColor(getResources().getColor(R.color.white));
            autoComplete.setBackgroundResource(R.drawable.edittext_night_normal);
            scroll.setBackgroundColor(getResources().getColor(R.color.ui_bottom_color));

        } else {
            actionBar.setBackgroundColor(getResources().getColor(R.color.action_bar));
            mUser.setBackgroundResource(R.drawable.edittext_normal);
            mPassword.setBackgroundResource(R.drawable.edittext_normal);
            autoComplete.setBackgroundResource(R.drawable.edittext_normal);
            scroll.setBackgroundColor(getResources().getColor(R.color.day_color));
        }
    }


    public void clickFinish(View v) {
        finish();
    }


    /**
     * Marks the login as third-party, so a successful sign-in is routed by setAliasInLogin to
     * syncDateInQQAndWb.
     */
    @OnClick(R.id.login_wb_btn)
    public void loginByWeibo() {
        //记录用户是第三方登录
        QQLogin = "QQLogin";
        //友盟统计
        MobclickAgent.onEvent(this, "me_signin_sina");
        //新浪微博平台
        Platform plat = new SinaWeibo(this);
        authorize(plat);
    }

    /**
     * 授权
     */
    private void authorize(Platform plat) {
        // A still-valid account is removed first so the user authorizes again. showUser then
        // requests the profile, with the result delivered to this activity's
        // PlatformActionListener methods.
        if (plat == null) {
            return;
        }
        //判断授权是否有效，如果有效，则移除之前的授权
        if (plat.isValid()) {
            plat.removeAccount();
        }
        plat.setPlatformActionListener(this);
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(false);
        //获取用户资料
        plat.showUser(null);
    }

    @OnClick(R.id.login_qq_btn)
    public void loginByQq() {
        //记录用户是第三方登录
        QQLogin = "QQLogin";
        //友盟统计
        MobclickAgent.onEvent(this, "me_signin_qq");

        // Any previous Tencent instance is logged out before a new one is created for this
        // attempt.
        if (mTencent != null) {
            mTencent.logout(this);
        }
        //创建Tencent实例
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // This does nothing unless the new instance already reports a valid session; the usual
        // profile request is made from loginListener once login completes.
        updateUserInfo();
        // Results go to loginListener, either directly or through onActivityResult when the SDK
        // returns its login data there.
        mTencent.login(this, "all", loginListener);
    }

    /**
     * Clears the third-party marker, shows a dialog and returns if the username is empty or the
     * network is down, then hides the keyboard, shows progress and sends the trimmed credentials.
     */
    @OnClick(R.id.login_btn)
    public void enterApp() {
        Log.d("NewsApp", "登录");
        //友盟统计
        if (mIsFromSubscription) {
            MobclickAgent.onEvent(this, "subscription_login");
        }
        //记录用户不是第三方登录
        QQLogin = "";
        if ("".equals(mUser.getText().toString())) {
            new AlertDialog.Builder(this).setTitle("登录失败")
                    .setMessage("账号不能为空，请输入用户名或邮箱").setPositiveButton("确定", null).create().show();
        } else if (!Util.isNetworkConnected(this)) {
            new AlertDialog.Builder(this).setTitle("登录失败")
                    .setMessage("请检查网络是否连接").setPositiveButton("确定", null).create().show();
        } else {
            MobclickAgent.onEvent(this, "me_signin_wallstreet");
            mLoginType = LOGIN_DIRECT;
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // On a successful password login this dialog is not dismissed by the handler; it stays
            // until onDestroy dismisses it after finish.
            showLoginProgress();
            String identify = mUser.getText().toString().trim();
            String password = mPassword.getText().toString().trim();
            MEApiService.getInstance().loginWithPassword(identify, password, responseHandler);
        }
    }

    /**
     * Forwards the subscription flag, so the registration screen can tell where the user came
     * from.
     */
    @OnClick(R.id.register_tv)
    //此处用来开启注册界面
    public void enterRegister() {
        //友盟统计
        if (mIsFromSubscription) {
            MobclickAgent.onEvent(this, "subscription_signup");
        }
        Intent intent = new Intent();
        intent.setClass(this, RegisterMsgActivity.class);
        //用bundle将是否来自专栏传到注册页面
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSubscription", mIsFromSubscription);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(com.qualeno.news.R.anim.push_left_in, com.qualeno.news.R.anim.no_anim);
    }

    private void startSyncFavDataService() {
        Intent service = new Intent(this, SynFavDataService.class);
        startService(service);
    }

    /**
     * Each call creates a new dialog and replaces the mProgressDialog reference. The content is
     * set on the window after show(), which replaces the default alert layout with login_dialog so
     * findViewById can reach progress_txt.
     */
    private void showLoginProgress() {
        mProgressDialog = new AlertDialog.Builder(this).create();
        mProgressDialog.show();
        mProgressDialog.getWindow().setContentView(R.layout.login_dialog);
        TextView progressTxt = (TextView) mProgressDialog.findViewById(R.id.progress_txt);
        progressTxt.setText("正在登录...");
    }

    //此处用来用第三方登录时的操作.如token与adapterKey
    //QQ登录传入2，微博登录传入1
    private void doLoginWithToken(int loginType) {
        mLoginType = loginType;
        showLoginProgress();
        HashMap<String, Object> params = new HashMap<>();
        params.put("version", "OAuth2");
        if (loginType == 2) {
            adapterKey = "tencent";
            mToken = mTencent.getAccessToken();
            remoteUserId = mTencent.getOpenId();
            version = "OAuth2";
            TLog.log("adapterKey: tencent remoteUserId: " + mTencent.getOpenId());
            params.put("adapterKey", "tencent");
            params.put("token", mTencent.getAccessToken());
            params.put("remoteUserId", mTencent.getOpenId());
            //友盟统计
            MobclickAgent.onEvent(this, "me_signin_qq_successful");
        } else if (loginType == 1) {
            params.put("adapterKey", "weibo");
            params.put("token", mWbToken);
            params.put("remoteUserId", mWbUid);
            adapterKey = "weibo";
            remoteUserId = mWbUid;
            version = "OAuth2";
            mToken = mWbToken;
            MobclickAgent.onEvent(this, "me_signin_sina_successful");
        }
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The decor view's window token is used so this works even when no view has focus.
        MEApiService.getInstance().loginWithToken(params, responseHandler);
    }

    /**
     * Starts BindChooseActivity without finishing this one. avatar and name are whatever the
     * profile callbacks stored, and may be null.
     */
    private void goBind() {
        Intent intent = new Intent(this, BindChooseActivity.class);
        intent.putExtra("adapterKey", adapterKey);
        intent.putExtra("remoteUserId", remoteUserId);
        intent.putExtra("loginType", mLoginType);
        intent.putExtra("version", version);
        intent.putExtra("token", mToken);
        intent.putExtra("avatar", mAvatar);
        intent.putExtra("name", mUserName);
        intent.putExtra("login_type", mLoginEntrance);
        startActivity(intent);
        overridePendingTransition(com.qualeno.news.R.anim.push_left_in, com.qualeno.news.R.anim.no_anim);
    }

    /**
     * Overload of the no-argument click handler. It opens MainActivity on the given index and
     * finishes this screen; both success paths pass 4.
     */
    public void enterApp(int code) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("index", code);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.btn_back)
    public void clickBack() {
        finish();
    }

    /**
     * Only this one request/result code pair is handed to the Tencent SDK, which reports through
     * loginListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10100 && resultCode == 10101) {
            mTencent.handleLoginData(data, loginListener);
        }
    }

    /**
     * Umeng and JPush session tracking is paired with the calls in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    /**
     * Overridden so every finish, whether from the back button or after a successful login, plays
     * the slide-out animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.no_anim, com.qualeno.news.R.anim.push_left_out);
    }

    /**
     * The session is updated only when all three values are non-empty. A missing key throws, and
     * the exception is swallowed, which leaves the session unchanged, so updateUserInfo then does
     * nothing.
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
        } catch (Exception ignored) {
        }
    }

    private void updateUserInfo() {
        // The profile request is skipped without a valid session; errors and cancellation are
        // ignored, so no login request follows in those cases.
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {

                @Override
                public void onError(UiError e) {

                }

                @Override
                public void onComplete(final Object response) {
                    Log.d("NewsApp", "qq login complete");
                    // The profile reply is posted to mHandler as message 0, so parsing and the
                    // login request run on the handler's thread instead of inside the SDK
                    // callback.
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

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {

        // The login continues only if the platform is authorized and has a non-empty user id, in
        // which case message 2 is posted to mHandler.
        if (plat.isValid()) {
            mWbToken = plat.getDb().getToken();
            mWbUid = plat.getDb().getUserId();
            mAvatar = plat.getDb().getUserIcon();
            mUserName = plat.getDb().getUserName();
            if (!TextUtils.isEmpty(mWbUid)) {
                //用微博token登录
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Weibo errors and cancellation show nothing; no progress dialog is open at this point.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    @Override
    protected void onDestroy() {
        // Dismisses any progress dialog left showing, such as after a successful password login,
        // so it does not outlive the activity window.
        super.onDestroy();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Casts each completed response to JSONObject and hands it to doComplete, which loginListener
     * overrides; errors and cancellation show a toast and dismiss through the sso helper.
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
            com.qualeno.sso.Util.toastMessage(LoginActivity.this, "onError: " + e.errorDetail);
            com.qualeno.sso.Util.dismissDialog();
        }

        @Override
        public void onCancel() {
            com.qualeno.sso.Util.toastMessage(LoginActivity.this, "onCancel: ");
            com.qualeno.sso.Util.dismissDialog();
        }

    }

    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is expected to be an MADataResponse. A null response, or a status other than
            // the three checked, does nothing and leaves the progress dialog showing.
            MADataResponse response = null;
            response = (MADataResponse) msg.obj;
            switch (msg.what) {
                //账号密码登录
                case 100:
                    if (response != null) {
                        if (response.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_SUCCESS) {
                            MALog.i(this, "response.getDatasucces(): " + response.getResponseModel());
                            //友盟统计
                            if (mIsFromSubscription) {
                                MobclickAgent.onEvent(LoginActivity.this, "subscription_login_successful");
                            }
                            // The response model is already a UserEntity for the password reply,
                            // unlike case 101, which parses a JSON string.
                            user = (UserEntity) response.getResponseModel();
                            //登录成功后向SharePreference中记录上次登录的用户名
                            setAliasInLogin(user.getId());

                        } else if (response.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_NETWORK_NOT_AVAILABLE) {
                            MALog.i(this, "response.networknotavailable");
                            mProgressDialog.dismiss();
                            new AlertDialog.Builder(LoginActivity.this).setTitle("登录失败")
                                    .setMessage("请检查网络是否连接").setPositiveButton("确定", null).create().show();
                        } else if (response.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_FAILED) {
                            MALog.i(this, "response.faild " + response.getMessage());
                            mProgressDialog.dismiss();
                            new AlertDialog.Builder(LoginActivity.this).setTitle("登录失败")
                                    .setMessage(response.getMessage()).setPositiveButton("确定", null).create().show();
                        }

                    }
                    break;
                case 101:
                    if (response != null) {
                        if (response.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_SUCCESS) {
                            MALog.i(this, "response.getDatasucces(): " + response.getResponseModel());
                            mProgressDialog.dismiss();
                            String contentJsonStr = null;
                            try {
                                // The token reply's model is a JSON string. An id of "0" leads to
                                // goBind; any other id is parsed in full into a UserEntity. A
                                // malformed string is only printed, and the dialog is already
                                // dismissed at that point.
                                contentJsonStr = (String) response.getResponseModel();
                                JSONObject jsonObject = new JSONObject(contentJsonStr);
                                String id = jsonObject.getString("id");
                                Log.d("NewsApp", "id: " + id);
                                if (id.equals("0")) {
                                    goBind();
                                } else {
                                    Gson gson = new Gson();
                                    user = gson.fromJson(contentJsonStr, UserEntity.class);
                                    setAliasInLogin(user.getId());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if (response.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_NETWORK_NOT_AVAILABLE) {
                            MALog.i(this, "response.networknotavailable");
                            mProgressDialog.dismiss();
                            new AlertDialog.Builder(LoginActivity.this).setTitle("登录失败")
                                    .setMessage("请检查网络是否连接").setPositiveButton("确定", null).create().show();
                        } else if (response.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_FAILED) {
                            MALog.i(this, "response.faild " + response.getMessage());
                            mProgressDialog.dismiss();
                            new AlertDialog.Builder(LoginActivity.this).setTitle("登录失败")
                                    .setMessage(response.getMessage()).setPositiveButton("确定", null).create().show();
                        }

                    }
                    break;
            }
        }
    };

    //根据登录方式完成登录后的处理
    private Handler aliasHandle = new Handler() {
        // Message 1 (password login) and message 3 (third-party login) finish the sign-in only
        // when user is set. Message 2 dismisses the dialog, shows a failure prompt and clears
        // user.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (user != null) {
                        syncDateAndUpdateUi();
                    }
                    break;
                case 2:
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    //跳出对话框提示用户登录失败
                    new AlertDialog.Builder(LoginActivity.this).setTitle("登录失败")
                            .setMessage("登录失败，请重新登录").setPositiveButton("确定", null).create().show();
                    user = null;
                    break;
                case 3:
                    if (user != null) {
                        syncDateInQQAndWb();
                    }
                    break;
            }

        }
    };

    /**
     * 登录成功后按登录方式通知aliasHandle
     */
    public void setAliasInLogin(String id) {
        // Routing depends only on the static QQLogin marker: the Weibo and QQ buttons set it to
        // "QQLogin" and the password button clears it. Because it is static, the value from the
        // last button press carries across instances.
        Log.d("设置alias中", "true");
        //判断是不是第三方登录.QQLogin为"QQLogin"代表是.
        if (!"QQLogin".equals(QQLogin)) {
            aliasHandle.sendEmptyMessage(1);

        } else {
            aliasHandle.sendEmptyMessage(3);
        }

    }

    /**
     * 用于账号密码登录时同步并更新Ui
     */

    public void syncDateAndUpdateUi() {
        // The user is published to GlobalContext and the cache before the favorites sync starts.
        // UserCenterFragment is notified, and LOGIN_STATUS_CHANGED is set, only when that
        // fragment's static handler exists.
        GlobalContext.getInstance().setUser(user);
        Cache.saveObject(LoginActivity.this, user, "user");
        startSyncFavDataService();
        if (UserCenterFragment.sHandler != null) {
            UserCenterFragment.sHandler.sendEmptyMessage(0);
            MainActivity.LOGIN_STATUS_CHANGED = true;
        }
        SharedPreferences mSharedPreference =
                getSharedPreferences("user_name", MODE_PRIVATE);

        // The username field's raw, untrimmed text is compared with each saved name. An exact
        // match skips saving; otherwise it is appended at index size. For example, with size 2 a
        // new name is written to user_2 and size becomes 3. Both branches write the same keys.
        int size = mSharedPreference.getInt("size", 0);
        boolean isDouble = false;
        for (int i = 0; i < size; i++) {
            if (mUser.getText().toString().equals(mSharedPreference.getString("user_" + i, ""))) {
                isDouble = true;
                break;
            } else {
                Log.d("user", mSharedPreference.getString("user_" + i, ""));
            }
        }
        if (isDouble) {
            //跳过相同用户名
        } else {
            if (size == 0) {//需要存放的第一个
                SharedPreferences.Editor editor = mSharedPreference.edit();
                editor.putString("user_" + size, mUser.getText().toString());
                size++;
                editor.putInt("size", size);
                // commit writes synchronously, so the list is saved before the screen finishes.
                editor.commit();
            } else {

                SharedPreferences.Editor editor = mSharedPreference.edit();
                editor.putString("user_" + size, mUser.getText().toString());
                size++;
                editor.putInt("size", size);//改变size
                editor.commit();
            }
        }
        // The comment, market and subscription-detail entrances return to the caller with a toast;
        // every other entrance opens MainActivity on index 4.
        if ((mLoginEntrance == LOGIN_FROM_COMMENT)|| (mLoginEntrance == LOGIN_FROM_MARKET)|| (mLoginEntrance == LOGIN_FROM_SUBSCRIPTION_DETAIL)){
            AppContext.showToast("登录成功");
            finish();
        }else {
            enterApp(4);
        }
    }

    /*用于处理QQ和WB登录时Ui的变化 */
    public void syncDateInQQAndWb() {
        // Same sign-in steps as the password path, except that no username is recorded and the
        // toast comes from Toast instead of AppContext.
        GlobalContext.getInstance().setUser(user);
        Cache.saveObject(LoginActivity.this, user, "user");
        startSyncFavDataService();
        if (UserCenterFragment.sHandler != null) {
            UserCenterFragment.sHandler.sendEmptyMessage(0);
            MainActivity.LOGIN_STATUS_CHANGED = true;
        }
        // As in the password path, comment, market and subscription-detail entrances return to
        // the caller.
        if ((mLoginEntrance == LOGIN_FROM_COMMENT) || (mLoginEntrance == LOGIN_FROM_MARKET) || (mLoginEntrance == LOGIN_FROM_SUBSCRIPTION_DETAIL)) {
            Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            enterApp(4);
        }
    }

    public void findPwd(View view) {
        // Opens the password page in WebViewActivity with the same slide-in transition as other
        // forward navigation from this screen.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", "http://m.news.example/users/password");
        startActivity(intent);
        overridePendingTransition(com.qualeno.news.R.anim.push_left_in, com.qualeno.news.R.anim.no_anim);
    }

}
