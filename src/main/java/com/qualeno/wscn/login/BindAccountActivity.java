/*
 * Links a login already obtained elsewhere to an account the user types in. onCreate reads the
 * token, remote user id, adapter key, version, avatar, name and entry type from the launching
 * intent, shows the avatar and name, and applies night colors. doBind sends the typed account and
 * password together with those values as a JSON PUT. On status 200 it stores the returned user
 * globally and in the cache, starts the favorites sync service, then opens either the comment
 * screen or the main screen depending on the entry type.
 */
package com.qualeno.wscn.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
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
import org.json.JSONException;
import org.json.JSONObject;

public class BindAccountActivity extends SwipeBackActivity{

    @InjectView(R.id.avatar)
    ImageView mAvatar;
    @InjectView(R.id.user_name)
    TextView mUserName;
    @InjectView(R.id.user_account)
    EditText mAccount;
    @InjectView(R.id.user_pwd)
    EditText mPassword;

    /**
     * Filled from intent extras in onCreate; a missing extra stays null, and JSONObject.put with a
     * null value removes the key, so that key is left out of the request's access-token object.
     */
    private String mToken;
    private String mRemoteUserId;
    private String mAvatarUrl;
    private String mName;
    private String mAdapterKey;
    private String mVersion;
    /**
     * Read from the login_type extra, defaulting to 0; after a successful bind, 3 leads to the
     * comment screen and any other value to the main screen.
     */
    private int mLoginEntrance;
    @InjectView(R.id.action_bar_text)
    TextView actionBarTextView;
    @InjectView(R.id.action_bar)
    RelativeLayout actionBar;
    @InjectView(R.id.top_layout)
    View mTopLayoutView;

    private SwipeBackLayout mSwipeBackLayout;

    /**
     * Read from the bindType extra and only logged.
     */
    private int mBindType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
        // Must follow setContentView, since the injected views are looked up in the layout it has
        // just set.
        ButterKnife.inject(this);

        // Night mode recolors the action bar, top area and both inputs; in day mode the layout's
        // own colors stay.
        if (Util.getIsNightMode(getApplicationContext())) {
            actionBarTextView.setTextColor(getResources().getColor(R.color.white));
            actionBar.setBackgroundColor(getResources().getColor(R.color.night_color));
            mTopLayoutView.setBackgroundColor(getResources().getColor(R.color.night_middle_color));
            mAccount.setBackgroundResource(R.drawable.edittext_night_normal);
            mPassword.setBackgroundResource(R.drawable.edittext_night_normal);
            mAccount.setTextColor(getResources().getColor(R.color.white));
            mPassword.setTextColor(getResources().getColor(R.color.white));
        }

        mBindType = getIntent().getIntExtra("bindType", 0);
        mToken = getIntent().getStringExtra("token");
        mAvatarUrl = getIntent().getStringExtra("avatar");
        mName = getIntent().getStringExtra("name");
        mLoginEntrance = getIntent().getIntExtra("login_type", 0);
        mAdapterKey = getIntent().getStringExtra("adapterKey");
        mRemoteUserId = getIntent().getStringExtra("remoteUserId");
        mVersion = getIntent().getStringExtra("version");

        // Image loading is skipped for a null or empty URL.
        if(mAvatarUrl != null && !mAvatarUrl.equals("")){
            ImageLoader.getInstance().displayImage(mAvatarUrl, mAvatar);
        }
        mUserName.setText(mName);
        Log.d("NewsApp", "bind type : " + mBindType);
        Log.d("NewsApp", "bind mName : " + mName);
        Log.d("NewsApp", "bind mAvatarUrl : " + mAvatarUrl);

        mSwipeBackLayout = getSwipeBackLayout();

        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        // Setting the tracking edge to the full screen width lets a left-edge swipe that starts
        // anywhere across the screen close it.
        mSwipeBackLayout.setEdgeSize(Util.getScreenWidth(this));
    }

    @OnClick(R.id.registe_btn)
    public void doBind() {
        // The custom layout is set after show(), because AlertDialog installs its own content when
        // first shown and would otherwise replace it.
        final Dialog mProgressDialog = new AlertDialog.Builder(BindAccountActivity.this).create();
        mProgressDialog.show();
        mProgressDialog.getWindow().setContentView(R.layout.login_dialog);
        TextView progressText = (TextView) mProgressDialog.findViewById(R.id.progress_txt);
        progressText.setText("请稍候...");

        JSONObject obj = new JSONObject();
        StringEntity params = null;

        try {
            obj.put("identify", mAccount.getText().toString());
            obj.put("password", mPassword.getText().toString());
            JSONObject tempObj = new JSONObject();
            tempObj.put("token", mToken);
            tempObj.put("adapterKey", mAdapterKey);
            tempObj.put("remoteUserId", mRemoteUserId);
            tempObj.put("version", mVersion);
            // Resulting body: {"identify": account, "password": password, "accesstoken": {"token",
            // "adapterKey", "remoteUserId", "version"}}.
            obj.put("accesstoken", tempObj);
            params = new StringEntity(obj.toString(), "UTF-8");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout in milliseconds, so 10 seconds.
        client.setTimeout(10000);
        client.put(this, "https://api.newsapp.example/v2/login/users",params,"application/json", new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                Log.d("NewsApp", "login fail!");
                Log.d("NewsApp", "得到的返回码: " + String.valueOf(statusCode));
                mProgressDialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                Log.d("NewsApp", "login suc!");
                Log.d("NewsApp", "得到的返回码: " + String.valueOf(statusCode));
                // Only status 200 stores the user and navigates.
                if (statusCode == 200) {
                    MainActivity.LOGIN_STATUS_CHANGED = true;
                    // Decodes the body with the platform default charset.
                    String contentJsonStr = new String(bytes);
                    Log.d("NewsApp", "contentJsonStr: " + contentJsonStr);
                    Gson gson = new Gson();
                    UserEntity user = gson.fromJson(contentJsonStr, UserEntity.class);
                    GlobalContext.getInstance().setUser(user);
                    // The user is kept for the running process in GlobalContext and persisted
                    // under the cache key "user".
                    Cache.saveObject(BindAccountActivity.this, user, "user");

                    startSyncFavDataService();

                    if(mLoginEntrance == 3){
                        backToComment();
                    }else{
                        // Code 4 is passed to MainActivity as the "index" extra.
                        enterApp(4);
                    }
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 启动同步收藏服务
     */
    private void startSyncFavDataService() {
        Intent intent = new Intent(BindAccountActivity.this, SynFavDataService.class);
        startService(intent);
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if ReplyCommentActivity is already in the task, the activities
     * above it, this one included, are closed and it comes to the front.
     */
    protected void backToComment() {
        Log.d("NewsApp", "注册入口：评论");
        Intent intent = new Intent(BindAccountActivity.this, ReplyCommentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Takes a View so it has the signature of a click handler.
     */
    public void clickFinish(View v) {
        finish();
    }

    /**
     * Passes loginMethodCode under "index", then closes this screen so back navigation does not
     * return to it.
     */
    public void enterApp(int loginMethodCode) {
        Intent intent = new Intent(BindAccountActivity.this, MainActivity.class);
        intent.putExtra("index", loginMethodCode);
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        // Every close, including those from enterApp and clickFinish, plays the push-left-out exit
        // animation.
        super.finish();
        overridePendingTransition(R.anim.no_anim, R.anim.push_left_out);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the resume to the analytics agent; onPause reports the matching pause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
