/*
 * Shows a sign-up form for a user who arrives with an external account, then posts the entered
 * username, email and password along with that account's token data to a registration endpoint.
 * onCreate reads the registration type, token fields, avatar and name from the launching Intent
 * into fields that registeBindToken later packs into a JSON body. The register button reaches
 * registeBindToken through doRegiste, and only for types 1 and 2. A 200 response is parsed into a
 * UserEntity and stored, then a sync service starts and the user is sent on according to the login
 * entrance, while a failure turns the server's first error message into a translated toast.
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
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.qualeno.entity.UserEntity;
import com.qualeno.fragment.JiaoyiFragment;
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

public class RegisterActivity extends SwipeBackActivity{
	@InjectView(R.id.user_account)
	EditText mUser;
	@InjectView(R.id.user_email)
	EditText mEmail;
	@InjectView(R.id.user_pwd)
	EditText mPassword;
	@InjectView(R.id.avatar)
	ImageView mAvatar;
	@InjectView(R.id.user_name)
	TextView mUserName;
	@InjectView(R.id.action_bar_text)
	TextView actionBarTextView;
	@InjectView(R.id.action_bar)
	RelativeLayout actionBar;
	@InjectView(R.id.top_layout)
	View mTopLayoutView;
	
	/**
	 * Read from the "login_type" extra, defaulting to 0; the value 3 returns the user to the
	 * comment screen after success, and any other value opens the main screen.
	 */
	private int mLoginEntrance;
	
	/**
	 * Read from the "regType" extra, defaulting to 0; only 1 and 2 load the token extras and let
	 * the register button send a request.
	 */
	private int registeType;
    private String mToken;	
    private String mAvatarUrl;	
    private String mName;	
    
    private String mAdapterKey;
    private String mRemoteUserId;
    private String mVersion;
	
    private SwipeBackLayout mSwipeBackLayout;
    @Override 
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_register);
    	// Must come after setContentView so the ids are found in the inflated layout.
    	ButterKnife.inject(this);
    	
    	//依据夜间模式设置UI
    	if(Util.getIsNightMode(getApplicationContext())){  
    		actionBarTextView.setTextColor(getResources().getColor(R.color.white));
    		actionBar.setBackgroundColor(getResources().getColor(R.color.night_color));
    		
    		mTopLayoutView.setBackgroundColor(getResources().getColor(R.color.night_middle_color));
    		
    		mUser.setBackgroundResource(R.drawable.edittext_night_normal);
    		mEmail.setBackgroundResource(R.drawable.edittext_night_normal);
    		mPassword.setBackgroundResource(R.drawable.edittext_night_normal);
    		
    		mUser.setTextColor(getResources().getColor(R.color.white));
    		mEmail.setTextColor(getResources().getColor(R.color.white));
    		mPassword.setTextColor(getResources().getColor(R.color.white));
    	}
    	
    	mLoginEntrance = getIntent().getIntExtra("login_type",0);
        registeType=getIntent().getIntExtra("regType", 0);
        
    	//初始化参数
        switch (registeType) {
		case 1:
			mToken=getIntent().getStringExtra("token");
			mAvatarUrl=getIntent().getStringExtra("avatar");
	        mName=getIntent().getStringExtra("name");
	        mAdapterKey=getIntent().getStringExtra("adapterKey");
	        mRemoteUserId=getIntent().getStringExtra("remoteUserId");
	        mVersion=getIntent().getStringExtra("version");
	        break;
		case 2:
			mToken=getIntent().getStringExtra("token");
			mAvatarUrl=getIntent().getStringExtra("avatar");
	        mName=getIntent().getStringExtra("name");
	        mAdapterKey=getIntent().getStringExtra("adapterKey");
	        mRemoteUserId=getIntent().getStringExtra("remoteUserId");
	        mVersion=getIntent().getStringExtra("version");
			break;
		default:
			break;
		}
        Log.d("NewsReader", "registe type : "+registeType);
        // Logs only whether a token exists, never its value.
        Log.d("NewsReader", "registe mToken present : "+(mToken!=null));
        Log.d("NewsReader", "registe mName : "+mName);
        Log.d("NewsReader", "registe mAvatarUrl : "+mAvatarUrl);
        
        // A null or empty URL skips the load and leaves the layout's default image.
        if (mAvatarUrl!=null&&!mAvatarUrl.equals("")) {
        	ImageLoader.getInstance().displayImage(mAvatarUrl, mAvatar);
		}
        
        
        
        mUserName.setText(mName);
        
        mSwipeBackLayout = getSwipeBackLayout();
        // The edge size equals the screen width, so a rightward drag that starts anywhere across
        // the screen can swipe the activity away.
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        mSwipeBackLayout.setEdgeSize(Util.getScreenWidth(this));
    }
    
    /**
     * For any type other than 1 or 2 the button does nothing.
     */
    @OnClick(R.id.registe_btn)public void doRegiste(){
    	switch (registeType) {
		case 1:
			registeBindToken();
			break;

		case 2:
			registeBindToken();
			break;
			
		default:
			break;
		}
    }    
    
    private void registeBindToken() {
		// The dialog is shown first and then its window content is replaced with the progress
		// layout, which is what lets findViewById on the dialog find progress_txt.
		final Dialog mProgressDialog = new AlertDialog.Builder(this).create();
		
		mProgressDialog.show();
		
		mProgressDialog.getWindow().setContentView(R.layout.login_dialog);
		TextView tv = (TextView)mProgressDialog.findViewById(R.id.progress_txt);
		tv.setText("请稍后...");
		
		// The body has the shape
		// {"username","email","password","accesstoken":{"token","adapterKey","remoteUserId","version"}},
		// filled from the form fields and the extras read in onCreate.
		JSONObject obj = new JSONObject();
        StringEntity params = null;
		try {
			obj.put("username", mUser.getText().toString());
			obj.put("email", mEmail.getText().toString());
			obj.put("password", mPassword.getText().toString());
			
			
			JSONObject tempObj = new JSONObject();
			tempObj.put("token", mToken);
			tempObj.put("adapterKey", mAdapterKey);
			tempObj.put("remoteUserId", mRemoteUserId);
			tempObj.put("version", mVersion);
			
			obj.put("accesstoken", tempObj);
			
			// UTF-8 keeps non-ASCII form text intact, and the entity is posted with the content
			// type application/json.
			params = new StringEntity(obj.toString(), "UTF-8");
	        
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		 
        
        
        
        Log.d("NewsReader", "params username: "+obj.optString("username"));
        
        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout in milliseconds, so ten seconds.
        client.setTimeout(10000);
        client.post(this, "https://api.newsreader.example/v2/register/accesstokens",params, "application/json" ,new AsyncHttpResponseHandler() {
	    	
	    	@Override  
            public void onSuccess(int statusCode, Header[] headers, byte[] content) {  
	        	Log.d("NewsReader", "login suc!");
	    		Log.d("NewsReader", "得到的返回码: "+String.valueOf(statusCode));
	    		
	    		
	    		// Only status 200 completes registration; any other success code leaves this block
	    		// unrun.
	    		if (statusCode==200) {
					//已登录状态发生改变
					MainActivity.LOGIN_STATUS_CHANGED = true;
	    			String contentJsonStr = new String(content);
		            Log.d("NewsReader", "contentJsonStr: "+contentJsonStr);
		            
		            Gson gson = new Gson();
		            UserEntity user = gson.fromJson(contentJsonStr, UserEntity.class);
		            
		            // The user is kept in memory and saved under the cache key "user" before the
		            // sync service starts and the next screen opens.
		            GlobalContext.getInstance().setUser(user);
		            Cache.saveObject(RegisterActivity.this, user, "user");
		            
		            mProgressDialog.dismiss();
		            
		            //根据登录入口跳转
		            Log.d("NewsReader", "mLoginEntrance: "+mLoginEntrance);
		            startSyncFavDataService();
		            
		            // Entrance 3 calls backToComment; any other value, for example 0, calls
		            // enterApp(4), which opens MainActivity with index 4 and finishes this screen.
		            switch (mLoginEntrance) {
						case 3:
							backToComment();
							break;
						default:
							enterApp(4);
							break;
		            }
		            
		            //通知交易页刷新
		            JiaoyiFragment.mUpdateHandler.sendEmptyMessage(10003);
	    		}
	    		 
            }  
            
            @Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] error, Throwable e) {
				Log.d("NewsReader", "login fail!");
				Log.d("NewsReader", "得到的返回码: "+String.valueOf(statusCode));
				
				// Stays empty when the body is missing, is not JSON, has no "errors" array or
				// matches no known description, and in those cases no toast is shown.
				String message = "";
				
				if (error!=null) {
					String errJsonStr = new String(error);
					Log.d("NewsReader", "error message: "+errJsonStr);
					
					JSONArray errArr;
					try {
						// Only the first entry of the "errors" array is looked at.
						errArr = new JSONObject(errJsonStr).getJSONArray("errors");
						
						// The two arrays are paired by index: if the message equals error_des[2],
						// the toast shows error_trans[2].
						String[] errDesArr = getResources().getStringArray(R.array.error_des);
						String[] errTransArr = getResources().getStringArray(R.array.error_trans);
						
						JSONObject errObj = errArr.getJSONObject(0);
						
						Log.d("NewsReader", "message: "+errObj.getString("message"));
						
						for (int i = 0; i < errDesArr.length; i++) {
							if (errObj.getString("message").equals(errDesArr[i])) {
								message = errTransArr[i];
								
								break;
							}
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
		        
				
				if(!message.equals("")){
	        		Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_LONG).show();
	        	}
		        
				
				// The dialog closes whether or not a message was found.
				mProgressDialog.dismiss();
			}
        });
    }
    
    private void startSyncFavDataService() {
    	
		Intent intent = new Intent(this, SynFavDataService.class);
        startService(intent);
    }
    
    protected void backToComment() {
		Log.d("NewsReader", "注册入口：评论");
		Intent intent = new Intent(this, ReplyCommentActivity.class);
		// If ReplyCommentActivity is already in the task, the activities above it, this one
		// included, are closed and it is brought forward; this method never calls finish itself.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);    
	}
    
    protected void enterApp(int index) {
		Intent intent = new Intent(this,MainActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
		// Finishing here means Back from the main screen does not return to the registration form.
		finish();
	}
    
    @Override  
    public void finish() {  
        super.finish();  
        // Every exit plays push_left_out with no enter animation, whether it comes from enterApp,
        // clickFinish or the system.
        overridePendingTransition(R.anim.no_anim, R.anim.push_left_out);  
    }  
	
	/**
	 * Uses the View-parameter signature that a layout's android:onClick handler needs.
	 */
	public void clickFinish(View view) {
		finish();
	}
	
    @Override
    public void onResume() {
    	super.onResume();
    	// Analytics session tracking, paired with the call in onPause.
    	MobclickAgent.onResume(this);
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);
    }
}
