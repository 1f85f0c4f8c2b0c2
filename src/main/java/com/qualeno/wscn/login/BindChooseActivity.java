/*
 * Screen for finishing an account sign-up after a third-party login: it reads the remote login's
 * token, identity and login type from the launching intent, and lets the user enter a user name,
 * email and password. registerButton posts these together with the token as JSON, then on a 200
 * reply stores the returned user globally and in the cache, starts data syncing and moves on to
 * the comment screen or the main screen. The bind button instead passes the same intent on to
 * BindAccountActivity. changeMode switches every injected background, text colour and divider
 * between the night and day palettes.
 */
package com.qualeno.wscn.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.qualeno.entity.UserEntity;
import com.qualeno.global.GlobalContext;
import com.qualeno.news.MainActivity;
import com.qualeno.news.R;
import com.qualeno.news.ReplyCommentActivity;
import com.qualeno.service.SynFavDataService;
import com.qualeno.utils.Cache;
import com.qualeno.utils.Util;

import java.io.UnsupportedEncodingException;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//注册绑定账号

public class BindChooseActivity extends SwipeBackActivity{

    /**
     * The three text fields below are read when the registration JSON is built and re-skinned by
     * changeMode.
     */
    @InjectView(R.id.textview_user_name)
    TextView userName;
    @InjectView(R.id.textview_email_number)
    TextView emailNumber;
    @InjectView(R.id.textview_passward_number)
    TextView passwareNumber;
    private int registeType;//记录用选择选哪个注册
    /**
     * mToken, mVersion, mAdapterKey and mRemoteUserId are filled by init only when mLoginType is 1
     * or 2; in every other case they stay null.
     */
    private String mToken;//绑定Token
    private String mVersion;
    private String mAvatarUrl;//绑定用户头像
    private String mName;//绑定用户名
    private String mAdapterKey;
    private String mRemoteUserId;
    private boolean isNight;
    /**
     * Read from the "loginType" extra, default 0; only 1 and 2 make init load token data and make
     * registerButton send a request.
     */
    private int mLoginType;
    /**
     * Read from the "login_type" extra, a different key from mLoginType; after a successful
     * registration, 3 returns to the comment screen and any other value opens the main screen.
     */
    private int mLoginEntrance;
    private SwipeBackLayout mSwipeBackLayout;

    @InjectView(R.id.action_bar)
    RelativeLayout actionBar;
    @InjectView(R.id.top_layout)
    View mTopLayoutView;
    @InjectView(R.id.register_text)
    TextView register_text;

    @InjectView(R.id.scrollview_background)
    ScrollView scrollView_background;

    @InjectView(R.id.linearlayout_bottom_background)
    LinearLayout  linearLayout_bottom_background;


    @InjectView(R.id.all_text_background)
    LinearLayout all_text_background;
    @InjectView(R.id.user_textview_background)
    LinearLayout user_textview_background;
    @InjectView(R.id.email_textview_background)
    LinearLayout email_textview_background;
    @InjectView(R.id.passward_textview_background)
    LinearLayout passward_textview_background;
    /**
     * These dividers are not injected, so onCreate must find them before changeMode paints them.
     */
    private View divider1;
    private View divider2;
    private View divider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_choose);
        // Injection has to come before changeMode, which uses every injected field.
        ButterKnife.inject(this);
        isNight = Util.getIsNightMode(this);
        mLoginType = getIntent().getIntExtra("loginType", 0);
        divider1 = findViewById(R.id.divider_line1);
        divider = findViewById(R.id.divider);
        divider2 = findViewById(R.id.divider_line2);
        init();
        changeMode(isNight);

        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        // Setting the edge size to the full screen width lets a swipe starting anywhere along the
        // left-to-right span close the screen, not only one starting at the very edge.
        mSwipeBackLayout.setEdgeSize(Util.getScreenWidth(this));
    }


    /**
     * Both branches touch the same set of views, so any view added to one palette needs a matching
     * line in the other.
     */
    public void changeMode(boolean isNight){
        if(isNight){
            scrollView_background.setBackgroundColor(getResources().getColor(R.color.ui_bottom_color));
            actionBar.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));
            mTopLayoutView.setBackgroundColor(getResources().getColor(R.color.ui_bottom_color));
            linearLayout_bottom_background.setBackgroundColor(getResources().getColor(R.color.ui_bottom_color));
            register_text.setTextColor(getResources().getColor(R.color.chame_me));


            all_text_background.setBackgroundColor(getResources().getColor(R.color.tab_color));
            user_textview_background.setBackgroundColor(getResources().getColor(R.color.tab_color));
            email_textview_background.setBackgroundColor(getResources().getColor(R.color.tab_color));
            passward_textview_background.setBackgroundColor(getResources().getColor(R.color.tab_color));

            userName.setBackgroundResource(R.drawable.edittext_night_normal);
            emailNumber.setBackgroundResource(R.drawable.edittext_night_normal);
            passwareNumber.setBackgroundResource(R.drawable.edittext_night_normal);
            divider.setBackgroundColor(getResources().getColor(R.color.ui_listview_color));
            divider1.setBackgroundColor(getResources().getColor(R.color.ui_listview_color));
            divider2.setBackgroundColor(getResources().getColor(R.color.ui_listview_color));

        }else{
            scrollView_background.setBackgroundColor(getResources().getColor(R.color.day_color));
            actionBar.setBackgroundColor(getResources().getColor(R.color.action_bar));
            mTopLayoutView.setBackgroundColor(getResources().getColor(R.color.day_color));
            linearLayout_bottom_background.setBackgroundColor(getResources().getColor(R.color.day_color));

            register_text.setTextColor(getResources().getColor(R.color.normol));

            all_text_background.setBackgroundColor(getResources().getColor(R.color.white));
            user_textview_background.setBackgroundColor(getResources().getColor(R.color.white));
            email_textview_background.setBackgroundColor(getResources().getColor(R.color.white));
            passward_textview_background.setBackgroundColor(getResources().getColor(R.color.white));


            userName.setBackgroundResource(R.drawable.edittext_normal);
            emailNumber.setBackgroundResource(R.drawable.edittext_normal);
            passwareNumber.setBackgroundResource(R.drawable.edittext_normal);
            divider.setBackgroundColor(getResources().getColor(R.color.user_center_line));
            divider1.setBackgroundColor(getResources().getColor(R.color.user_center_line));
            divider2.setBackgroundColor(getResources().getColor(R.color.user_center_line));
        }
    }

    @OnClick(R.id.bind_btn)
    public void bindAccount() {
        // The incoming intent is reused, so every extra it carries, such as token, name and
        // remoteUserId, reaches BindAccountActivity along with the added bindType.
        Intent intent = getIntent();
        intent.putExtra("bindType",mLoginType);
        intent.setClass(this, BindAccountActivity.class);
        startActivity(intent);
        // Runs right after startActivity so the new screen slides in from the left while this one
        // stays still.
        overridePendingTransition(R.anim.push_left_in,R.anim.no_anim);
    }

    //初始化注册类型信息
    public void init(){
        mLoginEntrance = getIntent().getIntExtra("login_type",0); //记录用户从何处登录的
        switch (mLoginType){
            case 1:
            case 2:
                mToken = getIntent().getStringExtra("token");
                mAvatarUrl = getIntent().getStringExtra("avatar");
                // These fields stay null whenever the intent lacks the matching extra.
                mName = getIntent().getStringExtra("name");
                mAdapterKey = getIntent().getStringExtra("adapterKey");
                mRemoteUserId = getIntent().getStringExtra("remoteUserId");
                mVersion = getIntent().getStringExtra("version");
                break;
        }
        Log.d("NewsApp", "registe type : " + registeType);
        Log.d("NewsApp", "registe mName : " + mName);
        Log.d("NewsApp", "registe mAvatarUrl : " + mAvatarUrl);
    }

    /**
     * Cases 1 and 2 run the same request; for any other mLoginType, including the default 0, the
     * press does nothing.
     */
    public void registerButton(View v){
        switch (mLoginType){
            case 1:
                registeBindToken();
                break;
            case 2:
                registeBindToken();
                break;
        }
    }

    private void registeBindToken() {
        // The content view is set only after show(), so the custom login_dialog layout takes the
        // place of the dialog's own layout.
        final Dialog mProgressDialog = new AlertDialog.Builder(this).create();
        mProgressDialog.show();
        mProgressDialog.getWindow().setContentView(R.layout.login_dialog);
        TextView progressTxt = (TextView)mProgressDialog.findViewById(R.id.progress_txt);
        progressTxt.setText("请稍后...");
        JSONObject obj = new JSONObject();
        StringEntity params = null;
        try {
            // Builds a body of the form {"username":…, "email":…, "password":…,
            // "accesstoken":{"token":…, "adapterKey":…, "remoteUserId":…, "version":…}}; with
            // org.json, putting a null value leaves that key out, so null token fields are simply
            // missing.
            obj.put("username", userName.getText().toString());
            obj.put("email",emailNumber.getText().toString());
            obj.put("password",passwareNumber.getText().toString());
            JSONObject tempObj = new JSONObject();
            tempObj.put("token",mToken);
            tempObj.put("adapterKey", mAdapterKey);
            tempObj.put("remoteUserId", mRemoteUserId);
            tempObj.put("version", mVersion);
            obj.put("accesstoken", tempObj);
            // The body is encoded as UTF-8 to match the application/json content type sent with
            // the post below.
            params = new StringEntity(obj.toString(), "UTF-8");
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is in milliseconds, so 10000 allows ten seconds.
        client.setTimeout(10000);
        client.post(this, "https://api.newsapp.example/v2/register/accesstokens",params,"application/json",new AsyncHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                Log.d("NewsApp", "login fail!");
                Log.d("NewsApp", "得到的返回码: " + String.valueOf(statusCode));
                String message = "";
                if(errorResponse!=null){
                    try{
                        String errJsonStr = new String(errorResponse);
                        Log.d("NewsApp", "error message: " + errJsonStr);
                        // The error body is expected to look like {"errors":[{"message":…}]}, and
                        // only the first entry of errors is used.
                        JSONArray errArr = new JSONObject(errJsonStr).getJSONArray("errors");
                        String[] errDesArr = getResources().getStringArray(R.array.error_des);
                        String[] errTransArr = getResources().getStringArray(R.array.error_trans);
                        JSONObject errObj = (JSONObject)errArr.getJSONObject(0);
                        Log.d("NewsApp", "message: " + errObj.getString("message"));
                        // error_des and error_trans are treated as parallel arrays: if the server
                        // message equals error_des[2], for example, the toast shows
                        // error_trans[2].
                        for(int i=0;i<errDesArr.length;i++){
                            if(errObj.getString("message").equals(errDesArr[i])){
                                message = (errTransArr[i]);
                                break;
                            }
                        }
                    }catch (JSONException e1){
                        e1.printStackTrace();
                    }catch (Exception e1){
                        e1.printStackTrace();
                    }

                }

                // An empty message means no body, a body that did not parse, or a server text with
                // no match, and in those cases no toast is shown.
                if(!message.equals("")){
                    Toast.makeText(BindChooseActivity.this, message, Toast.LENGTH_LONG).show();
                }
                // The dialog is closed on every failure path, whether or not a message was found.
                mProgressDialog.dismiss();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("NewsApp", "login suc!");
                Log.d("NewsApp", "得到的返回码: " + String.valueOf(statusCode));
                // Only status 200 gets past this check.
                if(statusCode==200){
                    // A static flag raised so MainActivity can tell that the logged-in user has
                    // changed.
                    MainActivity.LOGIN_STATUS_CHANGED = true;
                    String contentJsonStr = new String(responseBody);
                    Log.d("NewsApp", "contentJsonStr: " + contentJsonStr);
                    Gson gson = new Gson();
                    UserEntity user = gson.fromJson(contentJsonStr, UserEntity.class);
                    //保存用户信息
                    GlobalContext.getInstance().setUser(user);
                    // The user is kept in two places: in memory through GlobalContext for the
                    // running process, and in the cache under the key "user".
                    Cache.saveObject(BindChooseActivity.this, user, "user");

                    mProgressDialog.dismiss();
                    Log.d("NewsApp", "mLoginEntrance: " + mLoginEntrance);
                    //启动同步的service
                    startSyncFavDataService();
                    if(mLoginEntrance==3){
                        backToComment();
                    }else{
                        // Index 4 is passed to MainActivity as its "index" extra.
                        enterApp(4);
                    }

                }
            }

        });
    }
    private void startSyncFavDataService() {
        //启动服务同步本地和云端数据
        Intent intent = new Intent(this, SynFavDataService.class);
        // startService is used, so the sync runs without being tied to this screen's lifetime.
        startService(intent);
    }

    protected void backToComment() {
        Log.d("NewsApp", "注册入口：评论");
        Intent intent = new Intent(this, ReplyCommentActivity.class);
        // With CLEAR_TOP, if a ReplyCommentActivity is already in the task, the screens above it,
        // this one included, are closed and the user returns to it; this screen does not call
        // finish itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    protected void enterApp(int index) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("index",index);
        startActivity(intent);
        // Finishing here goes through the overridden finish, so leaving for the main screen also
        // uses the slide-out animation.
        finish();
    }
    public void clickFinish(View view) {
        finish();
    }
    @Override
    public void finish() {
        super.finish();
        // Setting the transition after super.finish gives every close path, clickFinish and
        // enterApp alike, the same push_left_out exit.
        overridePendingTransition(R.anim.no_anim, R.anim.push_left_out);
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟的统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The MobclickAgent onResume and onPause calls come as a pair, so the analytics session
        // for this screen starts and ends with its visibility.
        MobclickAgent.onPause(this);
    }
}
