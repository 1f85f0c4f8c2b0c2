/*
 * Lets a logged-in user bind a mobile number or, when one is already active, replace it in two
 * verified steps. initView picks the mode from the global user's mobile status, wires the verify
 * and submit buttons, and applies day or night colours. In change mode a code is requested through
 * postCode. In bind mode the path is localCheckMobile, then checkMobile, then postMoible. Each
 * successful request starts a Timer whose task posts a message every second to mHandler, which
 * counts mNum down on the button and unlocks it when the count ends. checkCaptcha submits the
 * number and code; in change mode the first success only confirms the old number, and the second
 * saves the new one and closes the screen.
 */
package com.qualeno.news;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.InjectView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qualeno.base.BaseActivity;
import com.qualeno.global.GlobalContext;
import com.qualeno.utils.Cache;
import com.qualeno.utils.Util;
import com.qualeno.view.HeaderView;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class EditMobileActivity extends BaseActivity{
    /**
     * 验证码间隔时间
     */
    public static final int TIME = 60;
    /**
     * 顶栏
     */
    @InjectView(R.id.header_view)
    HeaderView header_view;
    /**
     * 滑动返回布局
     */
    private SwipeBackLayout mSwipeBackLayout;
    /**
     * 计时器的消息类型
     */
    private final int EVENT_LOCK_WINDOW = 0x00000100;
    /**
     * 计时器及任务
     */
    private Timer mTimer = new Timer();
    /**
     * Replaced with a new task each time a countdown starts. The task only posts
     * EVENT_LOCK_WINDOW, so all counting happens in mHandler, not on the Timer thread.
     */
    private MyTimerTask mTimerTask;
    /**
     * 定时器,一分钟的倒计时
     */
    private int mNum = 60;
    /**
     * 主线程
     */
    private Handler mHandler;
    /**
     * 手机号
     */
    @InjectView(R.id.telephone)
    EditText mTelephone;
    /**
     * 验证码
     */
    @InjectView(R.id.verification_code)
    EditText mCode;
    /**
     * 验证按钮
     */
    @InjectView(R.id.verify)
    Button mButVerify;
    /**
     * 注册按钮
     */
    @InjectView(R.id.but_register)
    Button mButRegister;
    /**
     * checkCaptcha and checkMobile share this field. Each call builds a new dialog, overwrites the
     * field, and dismisses whatever the field holds when its request finishes. postCode's onFinish
     * also dismisses the current one.
     */
    private Dialog dialogLoading;
    /**
     * These three layouts receive the main background colour in setBackgroundColor.
     */
    @InjectView(R.id.login_edit_telephone_layout)
    RelativeLayout mLoginEditTelephoneLayout;
    @InjectView(R.id.login_edit_verification_code_layout)
    RelativeLayout mLoginEditVerificationCodeLayout;
    @InjectView(R.id.edit_layout)
    RelativeLayout mEditLayout;
    @InjectView(R.id.scroll_view)
    ScrollView mScrollView;
    /**
     * These divider views are recoloured by setDividerColor when the mode is applied.
     */
    @InjectView(R.id.divider_line)
    View mDividerLine;
    @InjectView(R.id.divider_line1)
    View mDividerLine1;
    @InjectView(R.id.divider_line2)
    View mDividerLine2;
    @InjectView(R.id.divider_line3)
    View mDividerLine3;
    @InjectView(R.id.divider_line4)
    View mDividerLine4;
    /**
     * 标记是否为修改手机号
     */
    private boolean isEditMobile = false;
    @Override
    protected int getLayoutId(){
        return R.layout.activity_edit_mobile;
    }
    @Override
    public void initView(){
        // The injected fields are used right after this call, so they must already be bound when
        // it returns.
        super.initView();
        header_view.setMode(Util.getIsNightMode(this));
        // With no mobile status the screen finishes with an error toast. finish() does not return
        // from this method, so the handler and listeners below are still set up.
        if (GlobalContext.getInstance().getUser().getMobileStatus() != null)
        {
            // Only the status "active" selects change mode with the old-number hint. Any other
            // non-null status selects bind mode.
            if (GlobalContext.getInstance().getUser().getMobileStatus().equals("active"))
            {
                //已经绑定过手机号
                header_view.setTitle("修改手机号");
                mTelephone.setHint("原手机号");
                isEditMobile = true;
            }else
            {
                isEditMobile = false;
                header_view.setTitle("绑定手机号");
                mTelephone.setHint("大陆手机号");
            }
        }else
        {
            finish();
            overridePendingTransition(R.anim.no_anim,R.anim.push_left_out);
            Toast.makeText(this, "未知错误", Toast.LENGTH_SHORT).show();
        }
        // The Handler is created on the UI thread, so handleMessage runs there and may update
        // mButVerify even though the ticks come from the Timer thread.
        mHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case EVENT_LOCK_WINDOW:
                        //60秒递减
                        mNum--;
                        if (mButVerify != null)
                        {
                            mButVerify.setText("重发(" + mNum + ")");
                            // Once the count falls below zero, the timer is cancelled and nulled,
                            // and mNum returns to TIME. Clearing mIsVerifying makes the button
                            // accept clicks again.
                            if (mNum < 0)
                            {
                                if (mTimer != null)
                                {
                                    mTimer.cancel();
                                    mTimer.purge();
                                    mTimer = null;
                                }
                                mNum = TIME;
                                mIsVerifying = false;
                                mButVerify.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_jiaoyi));
                                mButVerify.setText("验证");
                            }
                        }
                        break;
                }
            }
        };
        mButVerify.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clicks are ignored while a countdown is running.
                if (!mIsVerifying){
                    //进入编辑页或者绑定手机页的方式不一样所以必须作为两块不同的逻辑
                    if (isEditMobile)
                    {
                        /*记录用户的原手机号以进行判断输入的原手机号是否有效*/
                        if (GlobalContext.getInstance().getUser().getMobile() != null)
                        {
                            // After the old number is confirmed, the field holds the new number,
                            // so the code is requested without comparing it to the stored mobile.
                            if (isVerifiedOldMobile)
                            {
                                postCode();
                            }else
                            {
                                // The trimmed input must equal the stored mobile exactly. On a
                                // mismatch an alert is shown and no code is requested.
                                if (GlobalContext.getInstance().getUser().getMobile().equals(mTelephone.getText().toString().trim()))
                                {
                                    //用户原手机号与所填写的一致
                                    postCode();
                                }else
                                {
                                    new AlertDialog.Builder(EditMobileActivity.this).setMessage("与帐号原手机号不匹配").setTitle("注册失败").setPositiveButton("确定",null).create().show();
                                }
                            }
                        }else
                        {
                            Toast.makeText(EditMobileActivity.this, "未检测到原手机号，请退出后再试", Toast.LENGTH_SHORT).show();
                        }
                    }else
                    {
                        //在请求验证码之前先对手机号进行本地检验和联网检验
                        localCheckMobile(mTelephone.getText().toString());
                    }
                }
            }
        });
        mButRegister.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mTelephoneNumber = mTelephone.getText().toString();
                mCaptcha = mCode.getText().toString();
                // Submits the number and code. What happens on success depends on isEditMobile and
                // isVerifiedOldMobile.
                checkCaptcha(mTelephone.getText().toString(),mCode.getText().toString());
            }
        });
        // Night mode is read again here to colour the form fields and dividers.
        changeMode(Util.getIsNightMode(this));
    }

    /**
     * 发送验证码
     */
    public void postCode(){
        // Only the change flow calls this. It sends the trimmed number with identifierType
        // "mobile" and role "USR_EDIT" as a JSON body.
        JSONObject jsonObject = new JSONObject();
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        try
        {
            jsonObject.put("identifier",mTelephone.getText().toString().trim());
            jsonObject.put("identifierType","mobile");
            jsonObject.put("role","USR_EDIT");

            // The StringEntity constructor declares UnsupportedEncodingException. If it or put
            // fails, the exception is only printed, no request is sent, and the button stays
            // unlocked.
            StringEntity entity = new StringEntity(jsonObject.toString());

            Log.d("@换手机",jsonObject.toString());
            // The header value is "token " followed by the user's API key. The user and its token
            // must be non-null here.
            asyncHttpClient.addHeader("Authorization","token "+ GlobalContext.getInstance().getUser().getToken().getApikey());
            asyncHttpClient.post(this, "https://api.newsfeed.example/v2/users/verification",entity,"application/json",new AsyncHttpResponseHandler(){
                @Override
                public void onSuccess(int i,Header[] headers,byte[] bytes){
                    String str = new String(bytes);
                    Log.d("@换手机", "成功    " + str);
                    //启动计时器
                    if (mTimer != null)
                    {
                        // Any earlier Timer is cancelled first, so only one countdown posts ticks
                        // at a time.
                        mTimer.cancel();
                    }
                    mTimer = new Timer();
                    mTimerTask = new MyTimerTask();
                    // The first tick comes after 1000 ms, then one every 1000 ms.
                    mTimer.schedule(mTimerTask,1000,1000);
                    mButVerify.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_verifying));
                    // Locks the verify button until the handler's countdown reaches below zero.
                    mIsVerifying = true;
                }

                @Override
                public void onFailure(int i,Header[] headers,byte[] bytes,Throwable throwable){
                    // 网络错误时没有响应体
                    String str = bytes != null ? new String(bytes) : "";
                    Log.d("@换手机", "失败   " + str);
                    // Every failure, whatever its status, shows the check-mobile dialog.
                    NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(EditMobileActivity.this);
                    dialogBuilder.
                        withTitle(null).
                        withMessage(null).
                        withDuration(500).
                        isCancelableOnTouchOutside(true).
                        withEffect(Effectstype.RotateBottom)
                                      .
                        setCustomView(R.layout.dialog_check_mobile, EditMobileActivity.this).
                        show();
                }

                @Override
                public void onFinish(){
                    super.onFinish();
                    // The isFinishing check avoids dismissing a dialog on an activity that is
                    // already closing.
                    if (dialogLoading != null && !isFinishing())
                    {
                        dialogLoading.dismiss();
                    }
                }
            });
        }catch(JSONException e){
            e.printStackTrace();
        }catch(UnsupportedEncodingException e){
            e.printStackTrace();
        }
    }
    /**
     * 提交验证码以绑定或修改手机号
     * @param mobile 手机
     * @param captcha 验证码
     */
    public void checkCaptcha(String mobile,final String captcha){
        // The loading dialog is shown before the request and dismissed in onFinish, so it covers
        // both success and failure.
        dialogLoading = new Dialog(this,R.style.loading_dialog);
        dialogLoading.setContentView(R.layout.dialog_loading);
        dialogLoading.setCanceledOnTouchOutside(false);
        if (!isFinishing())
        {
            dialogLoading.show();
        }
        JSONObject jsonObject = new JSONObject();
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        try
        {
            // Both values are re-read from the fields and trimmed, then sent as a JSON body with
            // PUT.
            jsonObject.put("mobile",mTelephone.getText().toString().trim());
            jsonObject.put("mobileCaptcha",mCode.getText().toString().trim());

            StringEntity entity = new StringEntity(jsonObject.toString());

            asyncHttpClient.addHeader("Authorization","token "+ GlobalContext.getInstance().getUser().getToken().getApikey());
            asyncHttpClient.put(this, "https://api.newsfeed.example/v2/users/mobile",entity,"application/json",new AsyncHttpResponseHandler(){
                @Override
                public void onSuccess(int i,Header[] headers,byte[] bytes){
                    String str = new String(bytes);
                    Log.d("@个人资料页 绑定/修改手机",str);
                    try
                    {
                       JSONObject jsonObject = new JSONObject(str);
                       // A response body without a "result" key throws JSONException here, so none
                       // of the state changes below happen and the screen stays as it was.
                       String result = jsonObject.getString("result");
                        if (isEditMobile)
                        {
                            // First success in change mode: the old number is confirmed. The
                            // fields are cleared, and the countdown is stopped and reset so the
                            // new number can get its own code at once.
                            if (!isVerifiedOldMobile)
                            {
                                //当修改手机号时,第一次输入验证码验证原手机号
                                mTelephone.setHint("新手机号（大陆）");
                                mCode.setText("");
                                mTelephone.setText("");
                                if (mTimer != null)
                                {
                                    mTimer.cancel();
                                    mTimer.purge();
                                    mTimer = null;
                                }
                                mNum = TIME;
                                mIsVerifying = false;
                                mButVerify.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_jiaoyi));
                                mButVerify.setText("验证");
                                // From now on the verify button skips the comparison with the
                                // stored mobile.
                                isVerifiedOldMobile = true;
                            }else
                            {
                                //当修改手机号时,第二次才输入验证码验证新输入的手机号，并保存返回
                                GlobalContext.getInstance().getUser().setMobile(mTelephone.getText().toString().trim());
                                Cache.saveObject(EditMobileActivity.this,GlobalContext.getInstance().getUser(),"user");
                                finish();
                                overridePendingTransition(R.anim.no_anim,R.anim.push_left_out);
                                Toast.makeText(EditMobileActivity.this, "修改手机号成功", Toast.LENGTH_SHORT).show();
                            }
                        }else
                        {
                            //当绑定手机号的时候，验证并保存返回
                            GlobalContext.getInstance().getUser().setMobile(mTelephone.getText().toString().trim());
                            Cache.saveObject(EditMobileActivity.this,GlobalContext.getInstance().getUser(),"user");
                            finish();
                            overridePendingTransition(R.anim.no_anim,R.anim.push_left_out);
                            Toast.makeText(EditMobileActivity.this, "绑定手机号成功", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int i,Header[] headers,byte[] bytes,Throwable throwable){
                    // 网络错误时没有响应体
                    String str = bytes != null ? new String(bytes) : "";
                    Log.d("@失败", str);
                    // Status 400 shows the captcha-failure dialog. Any other failure status shows
                    // the check-mobile dialog.
                    if (i == 400)
                    {
                        NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(EditMobileActivity.this);
                        dialogBuilder.
                            withTitle(null).
                                    withMessage(null).
                                    withDuration(500).
                                    isCancelableOnTouchOutside(true).
                                    withEffect(Effectstype.RotateBottom)
                                      .
                                    setCustomView(R.layout.dialog_captcha_failure, EditMobileActivity.this).
                                    show();
                    }else
                    {
                        NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(EditMobileActivity.this);
                        dialogBuilder.
                                withTitle(null).
                                withMessage(null).
                                withDuration(500).
                                isCancelableOnTouchOutside(true).
                                withEffect(Effectstype.RotateBottom)
                                      .
                                setCustomView(R.layout.dialog_check_mobile, EditMobileActivity.this).
                                show();
                    }

                }

                @Override
                public void onFinish(){
                    super.onFinish();
                    if (dialogLoading != null && !isFinishing())
                    {
                        dialogLoading.dismiss();
                    }
                }
            });
        }catch(JSONException e){
            e.printStackTrace();
        }catch(UnsupportedEncodingException e){
            e.printStackTrace();
        }
    }

    /**
     * 标记是否正在验证，如果正在验证不允许点击按钮，必须等到过了60秒才可以
     */
    private boolean mIsVerifying = false;
    /**
     * 标记是原手机号是否验证
     */
    private boolean isVerifiedOldMobile = false;
    /**
     * 用户输入的验证码
     */
    private String mCaptcha = "";
    /**
     * 用户输入的手机号
     */
    private String mTelephoneNumber = "";
    /**
     * 本地检验输入的手机号是否是大陆的手机号
     * @param mobile 手机号
     */
    public void localCheckMobile(String mobile){
        // Only the length is checked: the text must be exactly 11 characters. For example, a
        // 10-digit entry, or 11 digits followed by a space, opens the error dialog and sends no
        // request.
        if (mobile.length() != 11)
        {
            NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(EditMobileActivity.this);
            dialogBuilder.
                    withTitle(null).
                    withMessage(null).
                    withDuration(500).
                    isCancelableOnTouchOutside(true).
                    withEffect(Effectstype.RotateBottom)
                    .
                    setCustomView(R.layout.dialog_check_mobile, EditMobileActivity.this).
                    show();
        }else
        {
            // A number of the right length still has to pass the server check before a code is
            // requested.
            checkMobile(mobile);
        }
    }
    /**
     * 检验输入的手机号是否是新的
     * @param mobile 手机号
     */
    public void checkMobile(final String mobile){
        // Uses the same shared loading dialog, which is dismissed in onFinish.
        dialogLoading = new Dialog(this,R.style.loading_dialog);
        dialogLoading.setContentView(R.layout.dialog_loading);
        dialogLoading.setCanceledOnTouchOutside(false);
        if (!isFinishing())
        {
            dialogLoading.show();
        }
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The number is sent as the "mobile" query parameter of a GET request, with no
        // Authorization header.
        params.put("mobile",mobile);
        asyncHttpClient.get(this, "https://api.newsfeed.example/v2/register/mobile/check",params,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes){
                String str = new String(bytes);
                try
                {
                    JSONObject json = new JSONObject(str);
                    String result = json.getString("result");
                    // "true" goes on to request a code. "false" shows the number-exists dialog.
                    // Any other value shows nothing and leaves the button unlocked.
                    if (result.equals("true"))
                    {
                        postMoible(mobile);
                    }else if (result.equals("false"))
                    {
                        NiftyDialogBuilder.getInstance(EditMobileActivity.this).
                                withTitle(null).
                                withMessage(null).
                                withDuration(500).
                                isCancelableOnTouchOutside(true).
                                withEffect(Effectstype.RotateBottom)
                                .
                                setCustomView(R.layout.dialog_mobile_exist, EditMobileActivity.this).
                                show();
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable){
                // Any failure status shows the check-mobile dialog, and no code is requested.
                NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(EditMobileActivity.this);
                dialogBuilder.
                        withTitle(null).
                        withMessage(null).
                        withDuration(500).
                        isCancelableOnTouchOutside(true).
                        withEffect(Effectstype.RotateBottom)
                        .
                        setCustomView(R.layout.dialog_check_mobile, EditMobileActivity.this).
                        show();
            }
            @Override
            public void onFinish(){
                super.onFinish();
                if (dialogLoading != null && !isFinishing())
                {
                    dialogLoading.dismiss();
                }
            }
        });
    }

    /**
     * 检验手机号通过，发送验证码
     * @param mobile 手机号
     */
    public void postMoible(String mobile){
        // Requests a bind-mode code with a GET request that carries the number as a parameter. It
        // sends no Authorization header and shows no loading dialog.
        final AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("mobile",mobile);
        asyncHttpClient.get(this,"https://api.newsfeed.example/v2/register/mobile/captcha",params,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int i,Header[] headers,byte[] bytes){
                //启动计时器
                if (mTimer != null)
                {
                    mTimer.cancel();
                }
                mTimer = new Timer();
                mTimerTask = new MyTimerTask();
                mTimer.schedule(mTimerTask,1000,1000);
                mButVerify.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_verifying));
                mIsVerifying = true;
            }

            @Override
            public void onFailure(int i,Header[] headers,byte[] bytes,Throwable throwable)
            {
                // A failed code request shows the check-mobile dialog and leaves the button
                // unlocked.
                NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(EditMobileActivity.this);
                dialogBuilder.
                        withTitle(null).
                        withMessage(null).
                        withDuration(500).
                        isCancelableOnTouchOutside(true).
                        withEffect(Effectstype.RotateBottom)
                        .
                        setCustomView(R.layout.dialog_check_mobile, EditMobileActivity.this).
                        show();
            }

            @Override
            public void onFinish()
            {
                // No loading dialog was shown for this request, so there is nothing to dismiss
                // here.
                super.onFinish();
            }

        });
    }
    /**
     * 日间/夜间模式切换
     * @param isNightMode 是否为夜间模式
     */
    private void changeMode(boolean isNightMode)
    {
        // The two colour resource ids are chosen first and then applied by the helpers below.
        int backGround, dividerLayout;
        if (isNightMode)
        {
            // Night mode also recolours the scroll view and the text of both inputs. Day mode
            // leaves those as the layout set them.
            backGround = R.color.tab_color;
            dividerLayout = R.color.ui_listview_color;
            mScrollView.setBackgroundColor(getResources().getColor(R.color.night_middle_color));
            mTelephone.setTextColor(getResources().getColor(R.color.text_color_aaaaaa));
            mCode.setTextColor(getResources().getColor(R.color.text_color_aaaaaa));
        } else
        {
            backGround = R.color.white;
            dividerLayout = R.color.divider_line;

        }
        // Both colour branches end here, so the backgrounds and dividers are set in either mode.
        setBackgroundColor(backGround);
        setDividerColor(dividerLayout);
    }
    /**
     * 设置背景主色
     * @param color 颜色资源id
     */
    private void setBackgroundColor(int color)
    {
        // Each call resolves a resource id to a colour value before applying it, so color must be
        // a colour resource id, not a raw colour.
        mLoginEditTelephoneLayout.setBackgroundColor(getResources().getColor(color));
        mLoginEditVerificationCodeLayout.setBackgroundColor(getResources().getColor(color));
        mTelephone.setBackgroundColor(getResources().getColor(color));
        mCode.setBackgroundColor(getResources().getColor(color));
        mEditLayout.setBackgroundColor(getResources().getColor(color));
    }
    /**
     * 每个布局间的分隔线颜色
     * @param color 颜色资源id
     */
    private void setDividerColor(int color)
    {
        mDividerLine1.setBackgroundColor(getResources().getColor(color));
        mDividerLine2.setBackgroundColor(getResources().getColor(color));
        mDividerLine3.setBackgroundColor(getResources().getColor(color));
        mDividerLine4.setBackgroundColor(getResources().getColor(color));
    }
    /**
     * 计时器任务
     */
    class MyTimerTask extends TimerTask
    {
        /**
         * Runs on the Timer's background thread. It only posts a message, so all view updates
         * happen in mHandler on the UI thread. mHandler must already be set by initView.
         */
        @Override
        public void run(){
            Message message = mHandler.obtainMessage(EVENT_LOCK_WINDOW);
            message.sendToTarget();
        }
    }

    @Override
    protected void onDestroy(){
        // Cancelling the timer stops further ticks after the screen is destroyed. purge drops the
        // cancelled tasks, and the field is nulled before the base class finishes teardown.
        if (mTimer != null)
        {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        super.onDestroy();
    }
}
