/*
 * Runs a two-step phone registration screen. The first panel takes a mobile number and an SMS
 * code, and the second takes a username and password. The verify button goes through a local
 * length check, a server availability check and a code request. A successful request starts a
 * timer whose ticks reach the UI thread through mHandler to run a resend countdown. The register
 * button checks the code on the server and swaps panels, and the final button validates the
 * account fields, posts the registration, then logs in with the same credentials, stores the user
 * and opens the main screen.
 */
package com.qualeno.wscn.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.qualeno.entity.UserEntity;
import com.qualeno.fragment.UserCenterFragment;
import com.qualeno.global.GlobalContext;
import com.qualeno.magina.utils.MAUtils;
import com.qualeno.news.MainActivity;
import com.qualeno.news.R;
import com.qualeno.utils.Cache;
import com.qualeno.utils.Util;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All four clickable views are handled by one onClick switch on view id. The swipe-back base class
 * lets the user dismiss the screen with a gesture.
 */
public class RegisterMsgActivity extends SwipeBackActivity implements View.OnClickListener{

    /**
     * Shared by the three network steps. Each step puts a fresh loading dialog here, and the
     * callbacks dismiss whichever one is stored at that moment, skipping dismissal once the
     * activity is finishing.
     */
    private Dialog dialogLoading;

    //定义一个表示时间的常量，设为60秒
    public static final int TIME=60;

    //定义控件
    private TextView mEnterEmail;
    private Button mButVerify;
    private Button mButRegister;
    private TextView mActionBarText;
    private View mEditLayout,mEditSuccessLayout;
    private View mTopLayout;
    private View mActionBar;
    private View mDividerLine;
    private View mDividerLine1,mDividerSuccessLine1;
    private View mDividerLine2,mDividerSuccessLine2;
    private View mDividerLine3,mDividerSuccessLine3;
    private View mTelephoneLayout;
    private View mTelephoneSuccessLayout;
    private View mVerificationCodeLayout;
    private View mVerificationCodeSuccessLayout;
    private EditText mTelephone,mUsername;
    private AutoCompleteTextView mVerificationCode,mPassword;
    private Button mButSuccessRegister;
    private RelativeLayout mRegisterLayout, mRegisterSuccessLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_msg);
        // getExtras() returns null when the starting intent has no extras, so callers must supply
        // the isSubscription flag. The flag only decides whether the subscription analytics event
        // is sent after login.
        mIsFromSubscription = getIntent().getExtras().getBoolean("isSubscription");

        //初始化控件
        mButVerify = (Button)findViewById(R.id.verify);
        mButRegister = (Button)findViewById(R.id.but_register);
        mEnterEmail = (TextView)findViewById(R.id.text_view_email_register);

        mTopLayout = findViewById(R.id.top_layout);
        mActionBar = findViewById(R.id.action_bar);
        mActionBarText = (TextView)findViewById(R.id.action_bar_text);
        mDividerLine = findViewById(R.id.divider_line);

        mTelephoneLayout = findViewById(R.id.login_edit_telephone_layout);
        mVerificationCodeLayout = findViewById(R.id.login_edit_verification_code_layout);
        mTelephone = (EditText)findViewById(R.id.telephone);
        mVerificationCode = (AutoCompleteTextView)findViewById(R.id.verification_code);
        mEditLayout = findViewById(R.id.edit_layout);
        mDividerLine1 = findViewById(R.id.divider_line1);
        mDividerLine2 = findViewById(R.id.divider_line2);
        mDividerLine3 = findViewById(R.id.divider_line3);
        mRegisterLayout = (RelativeLayout) findViewById(R.id.register_layout);

        mTelephoneSuccessLayout = findViewById(R.id.login_edit_telephone_success_layout);
        mVerificationCodeSuccessLayout = findViewById(R.id.login_edit_verification_code_success_layout);
        mUsername = (EditText)findViewById(R.id.username);
        mPassword = (AutoCompleteTextView)findViewById(R.id.password);
        mEditSuccessLayout = findViewById(R.id.edit_success_layout);
        mDividerSuccessLine1 = findViewById(R.id.divider_success_line1);
        mDividerSuccessLine2 = findViewById(R.id.divider_success_line2);
        mDividerSuccessLine3 = findViewById(R.id.divider_success_line3);
        mButSuccessRegister = (Button)findViewById(R.id.but_success_register);

        mRegisterLayout = (RelativeLayout) findViewById(R.id.register_layout);
        // The success panel holds the username and password fields and stays hidden until
        // checkCaptcha gets a true result from the server.
        mRegisterSuccessLayout = (RelativeLayout) findViewById(R.id.register_success_layout);
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(1);
        // Setting the edge size to the screen width makes the tracked edge zone as wide as the
        // whole screen.
        mSwipeBackLayout.setEdgeSize(Util.getScreenWidth(this));

        mButVerify.setOnClickListener(this);
        mEnterEmail.setOnClickListener(this);
        mButRegister.setOnClickListener(this);
        mButSuccessRegister.setOnClickListener(this);

        // Must run after every view lookup above, since it recolours those views. In day mode it
        // changes nothing, so the layout's own colours stay.
        changeMode();

        // Built on the UI thread, so handleMessage runs there and is the only place the countdown
        // touches views. Trace: mNum starts at TIME (60), and each one-second tick decrements and
        // shows it. The tick that takes it to -1 stops the timer, resets mNum to 60, clears
        // mIsVerifying and restores the button text in the same call, so the lock lasts about 61
        // ticks.
        mHandler= new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case EVENT_LOCK_WINDOW:
                        mNum--;
                        mButVerify.setText("重发(" + mNum + ")");
                        //当时间到0时,手动结束任务
                        if (mNum < 0) {
                            // Cancelling and purging drops the scheduled task. Nulling mTimer
                            // tells postMoible and onDestroy there is no live timer.
                            mTimer.cancel();//停止计时器
                            mTimer.purge();
                            mTimer=null;
                            mNum=TIME;//重置时间

                            // Clearing this re-enables the verify branch of onClick, so a new code
                            // can be requested.
                            mIsVerifying = false;
                            mButVerify.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_jiaoyi));
                            mButVerify.setText("验证");
                        }
                        break;
                }
            }
        };
    }


    public void onResume() {
        super.onResume();
        // Starts the analytics session, paired with the call in onPause below. JPush gets the same
        // resume/pause pairing.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticking and drops any queued tick, so no EVENT_LOCK_WINDOW message reaches the
        // handler after the views are gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mHandler != null) {
            mHandler.removeMessages(EVENT_LOCK_WINDOW);
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The transition is set right after super.finish, so every exit, including clickBtn and
        // enterApp, slides this screen out to the left.
        super.finish();
        overridePendingTransition(R.anim.no_anim, R.anim.push_left_out);
    }

    /**
     * Message code for countdown ticks, shared by MyTimerTask, the handler and onDestroy.
     */
    private final int EVENT_LOCK_WINDOW=256;

    /**
     * Starts as an unscheduled Timer. postMoible cancels whatever is here before installing a new
     * one, so at most one countdown ticks at a time.
     */
    private Timer mTimer = new Timer();
    private Handler mHandler;
    /**
     * Seconds left in the resend countdown, reset to TIME when it runs out.
     */
    private int mNum = TIME;
    /**
     * True from a successful code request until the countdown ends. While it is set, taps on the
     * verify button are ignored.
     */
    private boolean mIsVerifying = false;
    /**
     * Snapshot of the code and number taken when the register button is pressed. checkAccount
     * sends these instead of re-reading the hidden first-panel fields.
     */
    private String mCaptcha = "";
    private String mTelephoneNumber = "";
    private boolean mIsFromSubscription;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify:
                // Ignored while the countdown runs, so a new code cannot be requested before it
                // ends.
                if (!mIsVerifying) {
                    localCheckMobile(mTelephone.getText().toString());
                }
                break;
            case R.id.but_register:
                // Captured before the server check, so the later registration post carries exactly
                // the values checked here.
                mTelephoneNumber = mTelephone.getText().toString();
                mCaptcha = mVerificationCode.getText().toString();
                checkCaptcha(mTelephone.getText().toString(),mVerificationCode.getText().toString());
                break;
            case R.id.but_success_register:
                checkAccount();
                break;
            case R.id.text_view_email_register:
                // Opens the e-mail registration screen with a slide-in animation. This activity is
                // not finished, so it stays underneath.
                Intent intent = new Intent();
                //切换Activity
                intent.setClass(RegisterMsgActivity.this, RegisterEmailActivity.class);
                //开启一个新的Activity
                RegisterMsgActivity.this.startActivity(intent);
                overridePendingTransition(R.anim.push_left_in,R.anim.no_anim);
                break;
        }
    }

    public void changeMode(){
        // Only night mode is handled here. Every view found in onCreate gets the dark edit-text
        // background or divider colour, and the input fields get white text.
        if (Util.getIsNightMode(this)){
            mTopLayout.setBackgroundColor(getResources().getColor(R.color.ui_bottom_color));
            mActionBar.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));
            mActionBarText.setTextColor(getResources().getColor(R.color.chame_me));
            mDividerLine.setBackgroundColor(getResources().getColor(R.color.ui_listview_color));
            mTelephoneLayout.setBackgroundResource(R.drawable.edittext_night_normal);
            mVerificationCodeLayout.setBackgroundResource(R.drawable.edittext_night_normal);
            mTelephone.setBackgroundResource(R.drawable.edittext_night_normal);
            mVerificationCode.setBackgroundResource(R.drawable.edittext_night_normal);
            mEditLayout.setBackgroundResource(R.drawable.edittext_night_normal);
            mDividerLine1.setBackgroundColor(getResources().getColor(R.color.ui_listview_color));
            mDividerLine2.setBackgroundColor(getResources().getColor(R.color.ui_listview_color));
            mDividerLine3.setBackgroundColor(getResources().getColor(R.color.ui_listview_color));
            mTelephone.setTextColor(getResources().getColor(R.color.white));
            mVerificationCode.setTextColor(getResources().getColor(R.color.white));
            mTelephoneSuccessLayout.setBackgroundResource(R.drawable.edittext_night_normal);
            mVerificationCodeSuccessLayout.setBackgroundResource(R.drawable.edittext_night_normal);
            mUsername.setBackgroundResource(R.drawable.edittext_night_normal);
            mPassword.setBackgroundResource(R.drawable.edittext_night_normal);
            mEditSuccessLayout.setBackgroundResource(R.drawable.edittext_night_normal);
            mDividerSuccessLine1.setBackgroundColor(getResources().getColor(R.color.ui_listview_color));
            mDividerSuccessLine2.setBackgroundColor(getResources().getColor(R.color.ui_listview_color));
            mDividerSuccessLine3.setBackgroundColor(getResources().getColor(R.color.ui_listview_color));
            mUsername.setTextColor(getResources().getColor(R.color.white));
            mPassword.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Closes the screen; the overridden finish supplies the exit animation.
     */
    public void clickBtn(View v) {
        //销毁该Activity
        finish();
    }

    /**
     * Asks the server to send an SMS code to the number. It is only called from checkMobile after
     * that check returns result true.
     */
    public void postMoible(String contact) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("mobile", contact);
        // A GET with the number as the mobile parameter. The response body is not read, so any
        // success status starts the countdown.
        client.get(this, "http://api.newsapp.example:80/v2/register/mobile/captcha", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Any earlier timer is cancelled before the new one is scheduled. The first tick
                // comes after one second, then one comes every second.
                if (mTimer != null) {
                    mTimer.cancel();
                }
                mTimer = new Timer();
                mTimerTask = new MyTimerTask();
                mTimer.schedule(mTimerTask, 1000, 1000);
                // The button switches to the busy background, and mIsVerifying blocks further
                // requests until the handler ends the countdown.
                mButVerify.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_verifying));
                mIsVerifying = true;
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Any transport or HTTP error shows the mobile-check dialog, the same one
                // localCheckMobile shows for a wrong-length number.
                NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(RegisterMsgActivity.this);
                dialogBuilder.withTitle(null)
                        .withMessage(null)
                        .withDuration(500)
                        .isCancelableOnTouchOutside(true)
                        .withEffect(Effectstype.RotateBottom)
                        .setCustomView(R.layout.dialog_check_mobile,RegisterMsgActivity.this)
                        .show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Second stage of the verify flow, after localCheckMobile. It shows a loading dialog that
     * cannot be dismissed by touching outside, then asks the server whether the number can be
     * registered.
     */
    public  void checkMobile(String contact){
        dialogLoading = new Dialog(RegisterMsgActivity.this, R.style.loading_dialog);
        dialogLoading.setContentView(R.layout.dialog_loading);
        dialogLoading.setCanceledOnTouchOutside(false);
        dialogLoading.show();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("mobile", contact);
        client.get(this, "http://api.newsapp.example:80/v2/register/mobile/check", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String jsonString = new String(bytes);
                try {
                    JSONObject obj = new JSONObject(jsonString);
                    // getString throws if result is missing, which lands in the catch and shows
                    // nothing. Any value other than true or false is also ignored.
                    String result = obj.getString("result");
                    // true leads straight to the SMS code request; false shows the number-exists
                    // dialog.
                    if (result.equals("true")) {
                        postMoible(contact);
                    } else if (result.equals("false")){
                        NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(RegisterMsgActivity.this);
                        dialogBuilder.withTitle(null)
                                .withMessage(null)
                                .withDuration(500)
                                .isCancelableOnTouchOutside(true)
                                .withEffect(Effectstype.RotateBottom)
                                .setCustomView(R.layout.dialog_mobile_exist,RegisterMsgActivity.this)
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(RegisterMsgActivity.this);
                dialogBuilder.withTitle(null)
                        .withMessage(null)
                        .withDuration(500)
                        .isCancelableOnTouchOutside(true)
                        .withEffect(Effectstype.RotateBottom)
                        .setCustomView(R.layout.dialog_check_mobile,RegisterMsgActivity.this)
                        .show();
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // The loading dialog is closed whatever the outcome, but not once the activity is
                // finishing.
                if (dialogLoading != null && !RegisterMsgActivity.this.isFinishing()) {
                    dialogLoading.dismiss();
                }
            }
        });
    }

    /**
     * Checks the number and SMS code together. The availability check is not repeated, so the
     * number in the field at this moment is what the server sees.
     */
    public  void checkCaptcha(String contact,String captcha){
        dialogLoading = new Dialog(RegisterMsgActivity.this, R.style.loading_dialog);
        dialogLoading.setContentView(R.layout.dialog_loading);
        dialogLoading.setCanceledOnTouchOutside(false);
        dialogLoading.show();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("mobile", contact);
        params.put("captcha", captcha);
        client.get(this, "http://api.newsapp.example:80/v2/register/mobile/captcha/check", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String jsonString = new String(bytes);
                try {
                    JSONObject obj = new JSONObject(jsonString);
                    String result = obj.getString("result");
                    // An accepted code hides the first panel and reveals the username and password
                    // panel. Nothing is registered yet.
                    if (result.equals("true")) {
                        mRegisterSuccessLayout.setVisibility(View.VISIBLE);
                        mRegisterLayout.setVisibility(View.GONE);
                    } else if (result.equals("false")){
                        NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(RegisterMsgActivity.this);
                        dialogBuilder.withTitle(null)
                                .withMessage(null)
                                .withDuration(500)
                                .isCancelableOnTouchOutside(true)
                                .withEffect(Effectstype.RotateBottom)
                                .setCustomView(R.layout.dialog_captcha_failure,RegisterMsgActivity.this)
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(RegisterMsgActivity.this);
                dialogBuilder.withTitle(null)
                        .withMessage(null)
                        .withDuration(500)
                        .isCancelableOnTouchOutside(true)
                        .withEffect(Effectstype.RotateBottom)
                        .setCustomView(R.layout.dialog_check_mobile,RegisterMsgActivity.this)
                        .show();
            }

            @Override
            public void onFinish() {
                super.onFinish();

                if (dialogLoading != null && !RegisterMsgActivity.this.isFinishing()) {
                    dialogLoading.dismiss();
                }
            }
        });
    }


    /**
     * Only the length is checked: exactly 11 characters passes to checkMobile. A 10-character or
     * empty input shows the dialog and sends nothing, and the characters themselves are not
     * checked here.
     */
    public void localCheckMobile(String mobile){
        if (mobile.length() != 11) {
            NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
            dialogBuilder.withTitle(null)
                    .withMessage(null)
                    .withDuration(500)
                    .isCancelableOnTouchOutside(true)
                    .withEffect(Effectstype.RotateBottom)
                    .setCustomView(R.layout.dialog_check_mobile,this)
                    .show();
        } else {
            checkMobile(mobile);
        }
    }

    /**
     * Runs the checks in order and stops at the first failure with an alert: empty username,
     * username pattern, empty password, password pattern, then network availability. Only when all
     * pass does it post the registration.
     */
    public void checkAccount(){
        String name = mUsername.getText().toString();
        String password_string = mPassword.getText().toString();

        if("".equals(name)){
            new AlertDialog.Builder(this).setMessage("用户名不能空，请输入" +
                    "用户名").setTitle("注册失败").setPositiveButton("确定", null).create().show();
        } else {
            // The username needs at least 4 letters, digits or underscores: ab_1 passes, while ab1
            // and ab-12 fail.
            Pattern p = Pattern.compile("^[a-zA-Z0-9_]{4,}$");
            Matcher m = p.matcher(name);

            if(!m.matches()) {
                new AlertDialog.Builder(this).setMessage("用户名为数字，下划线，" +
                        "字母且不能少于4位").setTitle("注册失败").setPositiveButton("确定", null).create().show();
            } else if ("".equals(password_string)) {
                new AlertDialog.Builder(this).setMessage("密码不能为空，请重新" +
                        "输入").setTitle("注册失败").setPositiveButton("确定", null).create().show();
            } else {

                // The password also allows hyphens and needs at least 6 characters: abc-12 passes,
                // while abc12 and abc 123 fail.
                p = Pattern.compile("^[a-zA-Z0-9_-]{6,}$");
                m = p.matcher(password_string);

                if (!m.matches()) {
                    new AlertDialog.Builder(this).setMessage("密码不能少于6位，" +
                            "请重新输入").setTitle("注册失败").setPositiveButton("确定", null).create().show();
                } else {

                    if (!MAUtils.isNetworkAvailable(getApplicationContext())) {
                        new AlertDialog.Builder(this).setTitle("网络连接异常").setMessage("您的网络存在异常，请检查网络")
                                .setPositiveButton("确定", null).create().show();
                    } else {
                        // This dialog stays up through the follow-up login. This request's
                        // onFailure closes it, or on success loginWithPassword's onFinish does,
                        // since this handler has no onFinish.
                        dialogLoading = new Dialog(this, R.style.loading_dialog);
                        dialogLoading.setContentView(R.layout.dialog_loading);
                        dialogLoading.setCanceledOnTouchOutside(false);
                        dialogLoading.show();

                        StringEntity params = null;
                        // The body carries the second panel's username and password, plus the
                        // number and code captured when the register button was pressed.
                        JSONObject obj = new JSONObject();

                        try {
                            obj.put("username",mUsername.getText().toString());
                            obj.put("mobile",mTelephoneNumber);
                            obj.put("password", mPassword.getText().toString());
                            obj.put("captcha", mCaptcha);
                            params = new StringEntity(obj.toString(), "UTF-8");
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        // 只记录用户名，不记录密码
                        Log.d("新闻客户端", "username: " + mUsername.getText().toString());


                        AsyncHttpClient client = new AsyncHttpClient();
                        // The ten-second timeout applies only to this request, because each call
                        // builds its own client.
                        client.setTimeout(10000);

                        client.post(this, "https://api.newsapp.example/v2/register/mobile", params, "application/json", new AsyncHttpResponseHandler() {


                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] errArrByte, Throwable throwable) {
                                Log.d("新闻客户端", "login fail!");
                                if (errArrByte != null) {
                                    Log.d("新闻客户端", new String(errArrByte));
                                }
                                String message = "";
                                if (errArrByte != null) {
                                    String errJsonStr = new String(errArrByte);
                                    Log.d("新闻客户端", "error message: " + errJsonStr);

                                    JSONArray errArr;
                                    try {
                                        // Expects a body shaped like {"errors":[{"message":...}]},
                                        // and only the first entry is used. A body without that
                                        // shape is caught and leaves message empty.
                                        errArr = new JSONObject(errJsonStr).getJSONArray("errors");
                                        String[] errDesArr = getResources().getStringArray(R.array.error_des);
                                        String[] errTransArr = getResources().getStringArray(R.array.error_trans);

                                        JSONObject errObj = errArr.getJSONObject(0);
                                        Log.d("新闻客户端", "message: " + errObj.getString("message"));
                                        // error_des and error_trans are parallel arrays. A message
                                        // equal to item 2 of error_des shows item 2 of
                                        // error_trans. No match leaves message empty, so no toast
                                        // appears.
                                        for (int i = 0; i < errDesArr.length; i++) {
                                            if (errObj.getString("message").equals(errDesArr[i])) {
                                                message = errTransArr[i];
                                                break;
                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                if (!message.equals("")) {
                                    Toast.makeText(RegisterMsgActivity.this, message, Toast.LENGTH_LONG).show();
                                }

                                if (dialogLoading!=null && !RegisterMsgActivity.this.isFinishing()) {
                                    dialogLoading.dismiss();
                                }
                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] content) {
                                // A successful registration triggers an immediate login with the
                                // same username and password, so the user is not asked to sign in.
                                loginWithPassword();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Logs in with the username sent as the identify field. On HTTP 200 the response body becomes
     * the app-wide user.
     */
    public void loginWithPassword() {

        StringEntity params = null;
        JSONObject obj = new JSONObject();

        try {
            obj.put("identify", mUsername.getText().toString());
            obj.put("password", mPassword.getText().toString());

            params = new StringEntity(obj.toString(), "UTF-8");
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 只记录用户名，不记录密码
        Log.d("新闻客户端", "identify: " + mUsername.getText().toString());


        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(10000);

        client.post(RegisterMsgActivity.this, "https://api.newsapp.example/v2/login", params, "application/json", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] content) {

                Log.d("新闻客户端", "login suc!");
                Log.d("新闻客户端", "得到的返回码: " + String.valueOf(statusCode));

                // Any other success status changes nothing on screen; only onFinish runs, closing
                // the loading dialog.
                if (statusCode == 200) {
                    String contentJsonStr = new String(content);

                    Gson gson = new Gson();
                    // Gson maps the whole response onto UserEntity. The result is set in
                    // GlobalContext and also saved through Cache under the key user.
                    UserEntity user = gson.fromJson(contentJsonStr, UserEntity.class);
                    GlobalContext.getInstance().setUser(user);
                    Cache.saveObject(RegisterMsgActivity.this, user, "user");

                    // The user-center screen is told to refresh only if its static handler exists.
                    // The MainActivity flag is set only in that case too.
                    if (UserCenterFragment.sHandler != null) {
                        UserCenterFragment.sHandler.sendEmptyMessage(0);
                        MainActivity.LOGIN_STATUS_CHANGED = true;
                    }

                    if (mIsFromSubscription) {
                        MobclickAgent.onEvent(RegisterMsgActivity.this,"subscription_sign_successful");
                    }

                    // Passes 4 through enterApp as MainActivity's index extra, and this screen
                    // then finishes.
                    enterApp(4);

                }
            }


            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Only a toast is shown here; the loading dialog is closed in onFinish.
                Toast.makeText(RegisterMsgActivity.this,"登录失败",Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFinish() {
                super.onFinish();

                if (dialogLoading!=null && !RegisterMsgActivity.this.isFinishing()) {
                    dialogLoading.dismiss();
                }
            }
        });
    }

    /**
     * Opens MainActivity with the given value in the index extra, then finishes, so back does not
     * return to this screen.
     */
    protected void enterApp(int type) {
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("index", type);
        RegisterMsgActivity.this.startActivity(i);
        finish();
    }

    /**
     * Runs on the Timer's background thread. It touches no views and only forwards a tick message
     * to mHandler, which does the UI work.
     */
    class MyTimerTask extends TimerTask{

        @Override
        public void run() {
            Message msg = mHandler.obtainMessage(EVENT_LOCK_WINDOW);
            msg.sendToTarget();

        }
    }

    /**
     * Holds the task scheduled in postMoible and is replaced on each successful code request.
     */
    private MyTimerTask mTimerTask;
    /**
     * Set up in onCreate with the screen-wide edge size.
     */
    private SwipeBackLayout mSwipeBackLayout;

}
