/*
 * Runs an email registration screen: a tap on the register button checks the username, email and
 * password in a fixed order against regular expressions, and shows an alert for the first rule
 * that fails. When every rule passes and a network is available, a progress dialog opens and the
 * fields go to MEApiService. The reply arrives as a Message in responseHandler, which closes that
 * dialog and reports either success or the server's error. When the username or email field loses
 * focus, an HTTP check runs and shows a toast if the server answers 409 with exist set. Colors
 * follow the night-mode flag, which is read once at creation.
 */
package com.qualeno.wscn.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qualeno.apiservice.MEApiService;
import com.qualeno.magina.model.MADataResponse;
import com.qualeno.magina.utils.MAUtils;
import com.qualeno.news.R;
import com.qualeno.utils.Util;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterEmailActivity extends SwipeBackActivity{
	
	private AutoCompleteTextView mRegisterName;
	private AutoCompleteTextView mEmail;
	private AutoCompleteTextView passward;
	/**
	 * Rebuilt on each valid submit with the keys username, email and password, then passed to
	 * MEApiService.register.
	 */
	private HashMap<String, Object> map;
	private SwipeBackLayout mSwipeBackLayout;
	/**
	 * Read once in onCreate; changeDividerColor and changeMode both branch on it, so it must be
	 * set before either runs.
	 */
	private boolean isNight;
	private RelativeLayout topLayout;
	private TextView textViewColor;
	private RelativeLayout registTitle;
	private RelativeLayout actionBar;
	private LinearLayout autoComplete;
	private View dividerLine;
	private View divider1, divider2, divider3, divider4;
	/**
	 * Created by showLoginProgress just before the register request and dismissed by
	 * responseHandler.
	 */
	private Dialog mProgressDialog;
	/**
	 * At least four letters, digits or underscores, with nothing else allowed; "ab_1" matches,
	 * "abc" is too short and "ab-c" has a forbidden character.
	 */
	final String REGEX = "^[a-zA-Z0-9_]{4,}$";
	final String EMAIL_REGEX = "^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$";
	/**
	 * At least six letters, digits, underscores or hyphens; "abc-12" matches, "abc12" is one
	 * character short.
	 */
	final String PASS_REGEX = "^[a-zA-Z0-9_-]{6,}$";

	
	/**
	 * init must run before the color and focus-check methods because they all read the view fields
	 * it assigns. The left swipe edge is made as wide as the screen, so a drag starting anywhere
	 * can close the screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_email);
		isNight = Util.getIsNightMode(this);
		init();
		changeDividerColor();
		changeMode();
		checkUsername();
		checkEmail();
	    mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(
                SwipeBackLayout.EDGE_LEFT);
        mSwipeBackLayout.setEdgeSize(Util.getScreenWidth(this));
		
	}
	
	/**
	 * Stores every view the other methods touch; calling those methods before this leaves the
	 * fields null.
	 */
	public void init(){
		registTitle = (RelativeLayout)findViewById(R.id.top_layout);
		actionBar = (RelativeLayout)findViewById(R.id.action_bar_login);
		autoComplete = (LinearLayout)findViewById(R.id.auto_complete_textview);
		mRegisterName = (AutoCompleteTextView)findViewById(R.id.register_name);
		mEmail = (AutoCompleteTextView)findViewById(R.id.register_email);
		passward = (AutoCompleteTextView)findViewById(R.id.passward);
		textViewColor = (TextView)findViewById(R.id.action_bar_text); 
		dividerLine = findViewById(R.id.divider_line);
		divider1 = findViewById(R.id.divider1);
		divider2 = findViewById(R.id.divider2);
		divider3 = findViewById(R.id.divider3);
		divider4 = findViewById(R.id.divider4);
	}
	
	/**
	 * Gives all five dividers one color, chosen by isNight.
	 */
	public void changeDividerColor(){
		if(isNight){
			dividerLine.setBackgroundColor(getResources().getColor(R.color.ui_listview_color));
			divider1.setBackgroundColor(getResources().getColor(R.color.ui_listview_color));
			divider2.setBackgroundColor(getResources().getColor(R.color.ui_listview_color));
			divider3.setBackgroundColor(getResources().getColor(R.color.ui_listview_color));
			divider4.setBackgroundColor(getResources().getColor(R.color.ui_listview_color));
		}else{
			dividerLine.setBackgroundColor(getResources().getColor(R.color.user_center_line));
			divider1.setBackgroundColor(getResources().getColor(R.color.user_center_line));
			divider2.setBackgroundColor(getResources().getColor(R.color.user_center_line));
			divider3.setBackgroundColor(getResources().getColor(R.color.user_center_line));
			divider4.setBackgroundColor(getResources().getColor(R.color.user_center_line));
		}
	}
	
	/**
	 * The night branch also turns the three input texts white; the day branch only resets the
	 * backgrounds and the title color and leaves text colors as the layout set them.
	 */
	public void changeMode(){
		AutoCompleteTextView mRegisterName = (AutoCompleteTextView)findViewById(R.id.register_name);
		if(isNight){
			registTitle.setBackgroundColor(getResources().getColor(R.color.ui_bottom_color));
			actionBar.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));
			autoComplete.setBackgroundResource(R.drawable.edittext_night_normal);
			mRegisterName.setBackgroundResource(R.drawable.edittext_night_normal);
			passward.setBackgroundResource(R.drawable.edittext_night_normal);
			mEmail.setBackgroundResource(R.drawable.edittext_night_normal);
			mRegisterName.setTextColor(getResources().getColor(R.color.white));
			passward.setTextColor(getResources().getColor(R.color.white));
			mEmail.setTextColor(getResources().getColor(R.color.white));
			
			textViewColor.setTextColor(getResources().getColor(R.color.chame_me));
		}else{
			registTitle.setBackgroundColor(getResources().getColor(R.color.day_color));
			actionBar.setBackgroundColor(getResources().getColor(R.color.action_bar));
			autoComplete.setBackgroundResource(R.drawable.edittext_normal);
			mRegisterName.setBackgroundResource(R.drawable.edittext_normal);
			passward.setBackgroundResource(R.drawable.edittext_normal);
			mEmail.setBackgroundResource(R.drawable.edittext_normal);
			textViewColor.setTextColor(getResources().getColor(R.color.title_text));
		}

	}
	
	/**
	 * Closes the screen with the same slide-out animation as onBackPressed;
	 * overridePendingTransition must follow finish directly to apply to this exit.
	 */
	public void clickBtn(View view){
		finish();
	    overridePendingTransition(R.anim.no_anim, R.anim.push_left_out);
	}
	
	/**
	 * Validation stops at the first failing rule in this order: empty name, all-digit name, name
	 * pattern, empty email, email pattern, empty password, password pattern, then the network
	 * check. Only when all of them pass is a request sent. The fields are read untrimmed here.
	 */
	public void registerBtn(View view){
		boolean f = true;
		String name = mRegisterName.getText().toString();
        String emailString = mEmail.getText().toString();
        String passwordString = passward.getText().toString();
        // f stays true only if every character of the name is a digit
        for(int i = 0; i < name.length(); i++){
        	if(!Character.isDigit(name.charAt(i))){
        		f = false;
        	}
        }
        
        // An empty name leaves f true because the loop never runs, so the empty check must come
        // before the all-digit check to get its own message.
        if("".equals(name)){
        	new AlertDialog.Builder(this).setMessage("用户名不能空，请输入用户名").setTitle("注册失败").setPositiveButton("确定", null).create().show();
        }else if(f){
        	new AlertDialog.Builder(this).setMessage("用户名不能只包含数字").setTitle("注册失败").setPositiveButton("确定", null).create().show();
        }else {
        	// "1234" never reaches this pattern, because the all-digit check above has already
        	// rejected it.
        	String REGEX = "^[a-zA-Z0-9_]{4,}$";
        	Pattern pattern = Pattern.compile(REGEX);
        	Matcher matcher = pattern.matcher(name);
        	if(!matcher.matches()){
        		new AlertDialog.Builder(this).setMessage("用户名为数字，下划线，字母且不能少于4位").setTitle("注册失败").setPositiveButton("确定", null).create().show();
        	}else if("".equals(emailString)){
            	new AlertDialog.Builder(this).setMessage("邮箱不能有空，请重新输入").setTitle("注册失败").setPositiveButton("确定", null).create().show();
            }else {
            	String EMAIL_REGEX = "^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$";
            	Pattern patternEmail = Pattern.compile(EMAIL_REGEX);
            	Matcher matcherEmail = patternEmail.matcher(emailString);
            	if(!matcherEmail.matches()){
            		new AlertDialog.Builder(this).setMessage("邮箱格式有误，请重新输入").setTitle("注册失败").setPositiveButton("确定", null).create().show();
            	}else if("".equals(passwordString)){
            		new AlertDialog.Builder(this).setMessage("密码不能为空，请重新输入").setTitle("注册失败").setPositiveButton("确定", null).create().show();
            	}else {
            		String PASS_REGEX = "^[a-zA-Z0-9_-]{6,}$";
            		Pattern patternPass = Pattern.compile(PASS_REGEX);
            		Matcher matcherPass = patternPass.matcher(passwordString);
            		if(!matcherPass.matches()){
            			new AlertDialog.Builder(this).setMessage("密码不能少于6位，请重新输入").setTitle("注册失败").setPositiveButton("确定", null).create().show();
            		}else {
            			
				        // A fresh map on each submit means an earlier attempt's values are never
				        // reused.
				        map = new HashMap<String, Object>();
		                map.put("username", name);
		                map.put("email", emailString);
		                map.put("password", passwordString);
		                // Without a network, only an alert is shown; no progress dialog is opened
		                // and no request is made.
		                if(!MAUtils.isNetworkAvailable(getApplicationContext())){
		                	new AlertDialog.Builder(this)
									.setTitle("网络连接异常")
									.setMessage("您的网络存在异常，请检查网络")
									.setPositiveButton("确定", null)
									.create().show();
		                }else {
		                	// The dialog must exist before register is called, because
		                	// responseHandler dismisses mProgressDialog when the reply arrives.
		                	showLoginProgress();
			                MEApiService.getInstance().register(map, responseHandler);
			                InputMethodManager imm = (InputMethodManager)getSystemService(
			                        Context.INPUT_METHOD_SERVICE); 
			              	// Hides the keyboard of whichever view has focus so the progress
			              	// dialog is not covered.
			              	imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), // 隐藏输入法
			              	    InputMethodManager.HIDE_NOT_ALWAYS);
						}
            			
            		}
	                
				}
            		
            	}
        }
	
	}

    // 189: registration succeeded, 190: registration failed
    private Handler responseHandler = new Handler(){
    	public void handleMessage(Message msg) {
    		// The user may have left the screen meanwhile; its window is gone, so nothing is shown.
    		if (isFinishing()) {
    			return;
    		}
    		// The reply is cast before the switch, but only the failure case reads it.
    		MADataResponse response = (MADataResponse)msg.obj;
    		switch (msg.what) {
			case 189:
				// The dialog is closed first so the result alert is not drawn under the progress
				// dialog.
				mProgressDialog.dismiss();
				new AlertDialog.Builder(RegisterEmailActivity.this)
				     .setTitle("帐号注册成功")
					 .setMessage("提交成功！邮件已发送，请在48小时内查看邮件完成激活，过期即失效")
				     .setPositiveButton("确定", new DialogInterface.OnClickListener() {
					   @Override
					   public void onClick(DialogInterface dialog,int which){
						          // The screen closes only when the user confirms the success
						          // alert, not when the reply arrives.
						          finish();
								  overridePendingTransition(R.anim.no_anim, R.anim.push_left_out);
					         }
				       })
					  .create()
					  .show();
			    
				break;
			case 190:
				System.out.println("出错处理=="+response.getMessage());
				// All four branches do the same thing: they dismiss the progress dialog and show
				// the text that errorDictionanry maps to the server's message, so the last else
				// covers any other message the same way.
				if("ERR_USER_USERNAME_ALREADY_TAKEN".equals(response.getMessage())){
					mProgressDialog.dismiss();
					new AlertDialog.Builder(RegisterEmailActivity.this)
					                .setTitle("注册失败")
					                .setMessage(MADataResponse.errorDictionanry.get(response.getMessage()))
					                .setPositiveButton("确定", null)
					                .create()
					                .show();
				}else if("ERR_USER_EMAIL_ALREADY_TAKEN".equals(response.getMessage())){
					mProgressDialog.dismiss();
					new AlertDialog.Builder(RegisterEmailActivity.this)
				                    .setTitle("注册失败")
					                .setMessage(MADataResponse.errorDictionanry.get(response.getMessage()))
				                    .setPositiveButton("确定", null)
				                    .create()
				                    .show();
				}else if("Username is too long. Maximum 24 characters".equals(response.getMessage())){
					mProgressDialog.dismiss();
					new AlertDialog.Builder(RegisterEmailActivity.this)
				                    .setTitle("注册失败")
				                    .setMessage(MADataResponse.errorDictionanry.get(response.getMessage()))
				                    .setPositiveButton("确定", null)
				                    .create()
				                    .show();
				}else {
					mProgressDialog.dismiss();
					new AlertDialog.Builder(RegisterEmailActivity.this)
				                    .setTitle("注册失败")
				                    .setMessage(MADataResponse.errorDictionanry.get(response.getMessage()))
				                    .setPositiveButton("确定", null)
				                    .create()
				                    .show();
				}
				break;
			}

    	};		
	};
	/**
	 * When the email field loses focus and its trimmed text fits the email pattern, its taken
	 * status is queried; text that does not fit sends no request. A success body is only logged.
	 * The user sees something only when the server answers 409 with a JSON body whose exist flag
	 * is true.
	 */
	private void checkEmail(){
		mEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			    @Override
			public void onFocusChange(View view, boolean hasFoucs) {
		   if(!hasFoucs){
		   String EMAIL_REGEX = "^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$";
		   Pattern p = Pattern.compile(EMAIL_REGEX);
		   Matcher m = p.matcher(mEmail.getText().toString().trim());
		   if(m.matches()){
			 Log.d("@正在检测用户名是否存在", "true");
		     AsyncHttpClient client = new AsyncHttpClient();
		     RequestParams params = new RequestParams();
		     params.add("email", mEmail.getText().toString().trim());
		     client.get("https://api.newsportal.example/v2/register/check", params, new AsyncHttpResponseHandler() {
		    	 
		    	@Override
		    	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		    			String result = new String(responseBody);
		    			Log.d("@正在检测用户名是否存在", result);
				}

			    @Override
				public void onFailure(int statusCode,Header[] headers,byte[] responseBody,Throwable error) {
				 	// Any failure code other than 409 is ignored, so network errors show nothing
				 	// here.
				 	if(statusCode==409){
				 		String result = new String(responseBody);
				 		try {
				 			JSONObject jsonObject = new JSONObject(result);
				 			if(jsonObject.getBoolean("exist")){
				 				Toast toast = Toast.makeText(RegisterEmailActivity.this, "邮箱已存在", Toast.LENGTH_SHORT);
				 		        toast.setGravity(Gravity.CENTER, 0, 0);
				 		        toast.show();
				 			}
				 		} catch (JSONException e) {
							// Reached when the 409 body is not valid JSON or lacks a boolean exist
							// field, since getBoolean throws in that case; the toast is then
							// skipped.
							e.printStackTrace();
						}
				 	}

			      }
		         });
		      }
		    }
		   }
		 });
	}
	
	/**
	 * Works the same way as checkEmail, but sends the trimmed username against the username
	 * pattern, so names under four characters or with other characters are never queried.
	 */
	private void checkUsername(){
		mRegisterName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View view, boolean hasFoucs) {
				if(!hasFoucs){
					String REGEX = "^[a-zA-Z0-9_]{4,}$";
					Pattern p = Pattern.compile(REGEX);
					Matcher m = p.matcher(mRegisterName.getText().toString().trim());
					if(m.matches()){
						Log.d("@正在检测用户名是否存在", "true");
						AsyncHttpClient client = new AsyncHttpClient();
						RequestParams params = new RequestParams();
						params.add("username", mRegisterName.getText().toString().trim());
						client.get("https://api.newsportal.example/v2/register/check", params, new AsyncHttpResponseHandler() {
							
							@Override
							public void onSuccess(int statusCode, Header[] headers,
									byte[] responseBody) {
								String result = new String(responseBody);
								Log.d("@正在检测用户名是否存在", result);
							}

							@Override
							public void onFailure(int statusCode, Header[] headers,
									byte[] responseBody, Throwable error) {
								// A 409 whose body has exist set to false shows nothing, just like
								// any other status.
								if(statusCode==409){
									String result = new String(responseBody);
									try {
										JSONObject jsonObject = new JSONObject(result);
											if(jsonObject.getBoolean("exist")){
												Toast toast = Toast.makeText(RegisterEmailActivity.this, "用户名已存在", Toast.LENGTH_SHORT);
										        toast.setGravity(Gravity.CENTER, 0, 0);
										        toast.show();
											}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
										
							}
						});
					}
				}
			}
		});
	}
	
	/**
	 * Uses the same exit animation as clickBtn so both ways out look alike.
	 */
	@Override
	public void onBackPressed() {
		this.finish();
		overridePendingTransition(R.anim.no_anim, R.anim.push_left_out);
	}
	
	/**
	 * The dialog has to be shown before its window content is replaced with the login_dialog
	 * layout, and progress_txt exists only after that replacement, so the three steps must stay in
	 * this order.
	 */
	private void showLoginProgress() {
		mProgressDialog = new AlertDialog.Builder(this).create();
		mProgressDialog.show();
		mProgressDialog.getWindow().setContentView(R.layout.login_dialog);
		TextView progressTxt = (TextView) mProgressDialog.findViewById(R.id.progress_txt);
		progressTxt.setText("正在注册...");
	}

}
