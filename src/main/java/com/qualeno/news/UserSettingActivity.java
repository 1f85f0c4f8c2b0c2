/*
 * Builds the settings screen: onCreate binds the rows and dividers, applies the stored day or
 * night palette, hides rows based on install channel and login state, and starts a background
 * version check that can only reveal the new-version label. The public methods that take a View
 * open other screens with a slide-in animation, clear caches, share the app through OnekeyShare,
 * re-check the version, or log out. The lookups in getBackgroundId and getDividerId must run
 * before changeMode and the visibility checks, because those only touch the fields the lookups
 * fill. The red/green label is set in onCreate and again in onResume, so a change made on
 * RedGreenSettingActivity shows when the user comes back.
 */
package com.qualeno.news;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sharesdk.onekeyshare.OnekeyShare;
import com.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.qualeno.db.DBHelper;
import com.qualeno.fragment.UserCenterFragment;
import com.qualeno.global.GlobalContext;
import com.qualeno.magina.utils.MAHttpHelper;
import com.qualeno.utils.Cache;
import com.qualeno.utils.Util;
import com.qualeno.view.RippleLinearLayout;

import java.util.HashSet;
import java.util.Set;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends SwipeBackActivity, so the screen can also be closed with a swipe gesture; onCreate
 * configures how that gesture starts.
 */
public class UserSettingActivity extends SwipeBackActivity {
	private TextView imageLoaderCache,versionText;
	private RelativeLayout actionBar;
	private RelativeLayout setting,topLayout;
	private ScrollView scroller;
	private TextView newVersion;
	/**
	 * Declared here but never assigned by the methods in this class; createDialg returns its
	 * dialog to the caller rather than storing it.
	 */
	private Dialog dialog;// dialog
	private Util util;
	private boolean isSuccess = false;
	private RippleLinearLayout clearCahce, recommendFridens, recommendProduce,
			faceBack, debugLogLayout, declarationClause, aboutUs, edition,
			loginOutLayout, redGreenLayout;
	private LinearLayout layout3;
	private TextView mRedGreenText;
	/**
	 * Handler created on the thread that builds the activity (the main thread), so its messages
	 * run on the UI thread; message codes 1 and 2 each set a JPush delivery window for all seven
	 * days.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Days 0 to 6 give a set covering the whole week, so only the hour range differs
				// between the two cases.
				Set<Integer> days = new HashSet<Integer>();
				days.add(0);
				days.add(1);
				days.add(2);
				days.add(3);
				days.add(4);
				days.add(5);
				days.add(6);

				// Hours 0 to 23 allow pushes at any hour of the day.
				JPushInterface.setPushTime(getApplicationContext(), days, 0, 23);
				break;
			case 2:
				Set<Integer> nightDays = new HashSet<Integer>();
				nightDays.add(0);
				nightDays.add(1);
				nightDays.add(2);
				nightDays.add(3);
				nightDays.add(4);
				nightDays.add(5);
				nightDays.add(6);

				// Same seven days but with hours 6 to 22, which narrows the window that case 1
				// leaves fully open.
				JPushInterface.setPushTime(getApplicationContext(), nightDays, 6, 22);
				break;
			}
		}
	};
	/**
	 * divider11 is bound to the view with id layout2, not to a divider_line id; setDividerColor
	 * still colors it like the others.
	 */
	private View divider1,divider2,divider3,divider4,divider5,divider6,divider7,divider8,divider9,divider10,
				divider11,divider12,divider13,divider14,divider15;
	private SwipeBackLayout mSwipeBackLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_setting);
		util = new Util();
		// Both lookup methods must finish before any line below, since the label, visibility and
		// color calls use the fields they assign.
		getBackgroundId();
		getDividerId();
		if(Util.getRedGreen(UserSettingActivity.this)){
			mRedGreenText.setText("绿涨红跌");
		}else{
			mRedGreenText.setText("红涨绿跌");
		}
		// Shows the cache size that Util computes at creation; removeImageLoaderCahce later
		// overwrites this label with a fixed value.
		imageLoaderCache.setText(util.getImageLoaderCache());
		// getVersionName is wrapped in a try block, so if it fails the version label keeps its
		// layout text and the screen still opens.
		try {
			versionText.setText(Util.getVersionName(this));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Applies the saved theme once; no other method in this class calls changeMode again.
		changeMode(Util.getIsNightMode(UserSettingActivity.this));

		// 部分渠道隐藏应用推荐
		String channel = Util.getChannel(UserSettingActivity.this);
		// On these three channels both the app-recommendation row and the divider above it
		// (divider6) are hidden, so no stray line is left behind.
		if (channel.equals("anzhi") || channel.equals("huawei")|| channel.equals("360cn")) {
			divider6.setVisibility(View.GONE);
			recommendProduce.setVisibility(View.GONE);
		}
		
		// With no logged-in user, the logout row and its two dividers (divider10 and divider12)
		// are hidden together; otherwise all three are shown.
		if(GlobalContext.getInstance().getUser() == null){
			loginOutLayout.setVisibility(View.GONE);
			divider10.setVisibility(View.GONE);
			divider12.setVisibility(View.GONE);
		}else{
			loginOutLayout.setVisibility(View.VISIBLE);
			divider10.setVisibility(View.VISIBLE);
			divider12.setVisibility(View.VISIBLE);
		}
		
		mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        // Uses the full screen width as the edge size, so a left-edge swipe-back can start from
        // any horizontal position.
        mSwipeBackLayout.setEdgeSize(Util.getScreenWidth(UserSettingActivity.this));
        
		// A silent check: on success it only reveals newVersion, and on failure it does nothing;
		// checkUpdate is the version that gives the user feedback.
		AsyncHttpClient mHttpClient = new AsyncHttpClient();
		mHttpClient.get(
				"http://api.newsapp.example/apiv1/android_version.json",
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] header, byte[] response) {
						// Decodes the response bytes with the platform default charset before
						// parsing them as JSON.
						String str = new String(response);
						try {
							JSONObject json = new JSONObject(str);
							// version_code is read as a string and then parsed. A missing key
							// raises JSONException, and a non-numeric value raises
							// NumberFormatException, which the general Exception catch handles.
							String version_code = json.getString("version_code");
							int code = Integer.parseInt(version_code);
							// Example: installed code 12 and remote "15" gives 12 < 15, so the
							// label appears. Equal or higher remote codes leave it hidden.
							if (Util.getVersionCode(UserSettingActivity.this) < code) {
								newVersion.setVisibility(View.VISIBLE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] header, byte[] responseBody,
							Throwable error) {

					}
				});
	}
	

	/**
	 * Its View parameter is ignored, and it just runs the checkUpdate request.
	 */
	public void checkVersion(View v) {
		checkUpdate();
	}

	/**
	 * Fetches the same version JSON as onCreate, but it tells the user about every outcome: an
	 * update prompt, an already-latest toast, or a failure toast.
	 */
	private void checkUpdate() {
		AsyncHttpClient mHttpClient = new AsyncHttpClient();
		mHttpClient.get(
				"http://api.newsapp.example/apiv1/android_version.json",
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] header, byte[] response) {
						String str = new String(response);
						Log.d("test", str + "");
						try {
							JSONObject json = new JSONObject(str);
							String version_code = json.getString("version_code");
							int code = Integer.parseInt(version_code);
							Log.d("test", "code: " + code);
							Log.d("test", "SystemCode: "
									+ Util.getVersionCode(UserSettingActivity.this));
							// The comparison is the same as in onCreate, but when the app is
							// outdated this path also hands off to UmengUpdateAgent for the update
							// flow.
							if (Util.getVersionCode(UserSettingActivity.this) < code) {
								newVersion.setVisibility(View.VISIBLE);
								UmengUpdateAgent.update(UserSettingActivity.this);
								// Called after update(), so the config change does not affect the
								// update request that was just started.
								UmengUpdateAgent.setUpdateCheckConfig(false);
							} else {
								Toast.makeText(UserSettingActivity.this,
										"已是最新版本", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] header, byte[] responseBody,
							Throwable error) {
						// Only network or HTTP failures reach this toast; parse errors in
						// onSuccess are caught there and produce no message.
						Toast.makeText(UserSettingActivity.this, "检测版本失败",
								Toast.LENGTH_SHORT).show();
					}
				});

	}

	/**
	 * Builds a centered dialog that wraps the given view and sizes it from the screen. For a
	 * 1080x1920 display it is 1020 px wide (width minus 60) and 384 px tall (20% of the height).
	 */
	public Dialog createDialg(View loadingView) {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		int height = metric.heightPixels; // 屏幕高度（像素）
		Dialog alertDialog = new Dialog(this, R.style.dialog);
		alertDialog.setContentView(loadingView);
		Window dialogWindow = alertDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = width - 60; // 宽度
		// The cast truncates: a height of 1281 px gives 256.2, which becomes 256.
		lp.height = (int) (height * 0.2); // 高度
		dialogWindow.setAttributes(lp);
		// Turns off dismissal by an outside touch; back-key behaviour is left at the Dialog
		// default.
		alertDialog.setCanceledOnTouchOutside(false);
		return alertDialog;
	}
	
	/**
	 * Picks color resource ids for the night or day palette. It sets the scroll view, top layout
	 * and action bar directly, then passes the row and divider resource ids to the two helpers,
	 * which resolve them to colors.
	 */
	public void changeMode(boolean isNight){
		int backgroundColor, dividerColor;
		if(isNight){
			backgroundColor = R.color.tab_color;
			dividerColor = R.color.ui_listview_color;
			scroller.setBackgroundColor(getResources().getColor(R.color.night_middle_color));
			topLayout.setBackgroundColor(getResources().getColor(R.color.ui_bottom_color));
			setting.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));
		}else{
			backgroundColor = R.color.white;
			dividerColor = R.color.divider_line;
			scroller.setBackgroundColor(getResources().getColor(R.color.day_color));
			topLayout.setBackgroundColor(getResources().getColor(R.color.day_color));
			setting.setBackgroundColor(getResources().getColor(R.color.action_bar));
		}
		// These helpers take a resource id and call getColor themselves, so passing an
		// already-resolved color value here would be read as a resource id.
		setBackgroundColor(backgroundColor);
		setDividerColor(dividerColor);
	}
	
	/**
	 * Colors all fifteen divider fields, including the layout2 view held in divider11. It needs
	 * getDividerId to have run first.
	 */
	public void setDividerColor(int color){
		divider1.setBackgroundColor(getResources().getColor(color));
		divider2.setBackgroundColor(getResources().getColor(color));
		divider3.setBackgroundColor(getResources().getColor(color));
		divider4.setBackgroundColor(getResources().getColor(color));
		divider5.setBackgroundColor(getResources().getColor(color));
		divider6.setBackgroundColor(getResources().getColor(color));
		divider7.setBackgroundColor(getResources().getColor(color));
		divider8.setBackgroundColor(getResources().getColor(color));
		divider9.setBackgroundColor(getResources().getColor(color));
		divider10.setBackgroundColor(getResources().getColor(color));
		divider11.setBackgroundColor(getResources().getColor(color));
		divider12.setBackgroundColor(getResources().getColor(color));
		divider13.setBackgroundColor(getResources().getColor(color));
		divider14.setBackgroundColor(getResources().getColor(color));
		divider15.setBackgroundColor(getResources().getColor(color));
	}
	
	/**
	 * Colors the setting rows and layout3 with the same background. loginOutLayout is not in this
	 * list, so it keeps its layout color in both modes.
	 */
	public void setBackgroundColor(int color){
		clearCahce.setBackgroundColor(getResources().getColor(color));
		recommendProduce.setBackgroundColor(getResources().getColor(color));
		recommendFridens.setBackgroundColor(getResources().getColor(color));
		faceBack.setBackgroundColor(getResources().getColor(color));
		debugLogLayout.setBackgroundColor(getResources().getColor(color));
		declarationClause.setBackgroundColor(getResources().getColor(color));
		aboutUs.setBackgroundColor(getResources().getColor(color));
		edition.setBackgroundColor(getResources().getColor(color));
		layout3.setBackgroundColor(getResources().getColor(color));
		redGreenLayout.setBackgroundColor(getResources().getColor(color));
	}
	
	/**
	 * Fills the fifteen divider fields. Ids 11 to 14 map to divider12 through divider15 because
	 * divider11 takes layout2.
	 */
	public void getDividerId(){
		divider1 = (View)findViewById(R.id.divider_line);
		divider2 = (View)findViewById(R.id.divider_line2);
		divider3 = (View)findViewById(R.id.divider_line3);
		divider4 = (View)findViewById(R.id.divider_line4);
		divider5 = (View)findViewById(R.id.divider_line5);
		divider6 = (View)findViewById(R.id.divider_line6);
		divider7 = (View)findViewById(R.id.divider_line7);
		divider8 = (View)findViewById(R.id.divider_line8);
		divider9 = (View)findViewById(R.id.divider_line9);
		divider10 = (View)findViewById(R.id.divider_line10);
		divider11 = (View)findViewById(R.id.layout2);
		divider12 = (View)findViewById(R.id.divider_line11);
		divider13 = (View)findViewById(R.id.divider_line12);
		divider14 = (View)findViewById(R.id.divider_line13);
		divider15 = (View)findViewById(R.id.divider_line14);
	}

	/**
	 * Binds the action bar, labels, scroll container and the rows that setBackgroundColor and the
	 * visibility checks use.
	 */
	public void getBackgroundId() {
		setting = (RelativeLayout) findViewById(R.id.action_bar);
		imageLoaderCache = (TextView) findViewById(R.id.imageloader_cache);
		versionText = (TextView) findViewById(R.id.version);
		
		topLayout = (RelativeLayout) findViewById(R.id.top_layout);
		scroller = (ScrollView)findViewById(R.id.top_scroll);
		
		
		clearCahce = (RippleLinearLayout) findViewById(R.id.clear_cache);
		recommendFridens = (RippleLinearLayout) findViewById(R.id.recommend_frinds);
		recommendProduce = (RippleLinearLayout) findViewById(R.id.recommend_products);
		faceBack = (RippleLinearLayout) findViewById(R.id.feedback);
		debugLogLayout = (RippleLinearLayout) findViewById(R.id.debug_help);
		declarationClause = (RippleLinearLayout) findViewById(R.id.declaration_clause);
		aboutUs = (RippleLinearLayout) findViewById(R.id.about_us);
		edition = (RippleLinearLayout) findViewById(R.id.edition);
		loginOutLayout = (RippleLinearLayout)findViewById(R.id.login_out_layout);
		layout3 = (LinearLayout)findViewById(R.id.layout3);
		redGreenLayout = (RippleLinearLayout)findViewById(R.id.red_green_setting);
		mRedGreenText = (TextView)findViewById(R.id.red_green_text_user_setting);
		newVersion = (TextView) findViewById(R.id.new_version_text);
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish() so the custom exit animation replaces the default close
		// transition. It covers every close path that goes through finish(), including finishClick
		// and exit.
		overridePendingTransition(R.anim.no_anim,R.anim.push_left_out);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reads the preference again so any change made on RedGreenSettingActivity (opened by
		// redGreenClick) shows as soon as this screen resumes.
		if(Util.getRedGreen(UserSettingActivity.this)){
			mRedGreenText.setText("绿涨红跌");
		}else{
			mRedGreenText.setText("红涨绿跌");
		}
		// Paired with MobclickAgent.onPause in onPause, so analytics sees matching start and end
		// events for this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Logs out by clearing state in several places in this order: it sets the JPush alias to an
	 * empty string, clears the in-memory user, clears the cached user, removes the HTTP auth
	 * token, and then notifies other screens.
	 */
	public void exit(View v) {
		JPushInterface.setAlias(UserSettingActivity.this,"",null);
		GlobalContext.getInstance().setUser(null);
		// Saves null under the key "user" so a cached login is not restored later; the key must
		// match the one used where the user is loaded.
		Cache.saveObject(this, null, "user");
		MAHttpHelper.removeAuthToken();
		// Sends message 0 through UserCenterFragment's static handler, which must already exist or
		// this call will fail.
		UserCenterFragment.sHandler.sendEmptyMessage(0);
		// Sets a static flag on MainActivity instead of sending it a direct callback; MainActivity
		// reads the flag on its own schedule.
		MainActivity.LOGIN_STATUS_CHANGED = true;
		this.finish();
	}

	// 删除缓存
	public void removeImageLoaderCahce(View v) {
		// Clears both the memory and disk caches of the shared ImageLoader singleton.
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
		DBHelper dbHelper = new DBHelper(this);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		//清空数据库存储的数据
		db.delete("download_news", null,null);
		// The database opened from DBHelper is closed here, in the same method that opened it.
		db.close();
		Toast t = Toast.makeText(this, "缓存清理成功", Toast.LENGTH_SHORT);
		t.show();
		// Sets the label to a fixed "0MB" rather than measuring the cache again after clearing it.
		imageLoaderCache.setText("0MB");
	}

	// 把应用推荐给你的朋友们
	public void recommendToFriends() {
		
		String title = "财经快讯，最优秀的财经app，推荐给你。";
		String contentUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.qualeno.news&g_f=992721";
		String shareContent = "亲，我刚刚安装了【财经快讯】移动客户端。这里有全球所有重要市场的实时价格，还有影响市场的实时新闻与深度分析。它是迄今为止我用过的最好的财经类app，推荐你也来下载：";
		
		// The title and URL apply to every platform; the callback below then changes the text,
		// share type and image for each platform before sending.
		OnekeyShare oks = new OnekeyShare();
		
		oks.setTitle(title);
		
		oks.setUrl(contentUrl);
		ShareContentCustomize mShareContentCustomize = 
				new ShareContentCustomize(contentUrl,shareContent);
		oks.setShareContentCustomizeCallback(mShareContentCustomize);
		
		// 通知栏标题
		oks.setNotification(R.drawable.ic_launcher,
				getString(R.string.app_name));
		
		// 启动分享界面
		oks.show(UserSettingActivity.this);
	}

	/**
	 * Inner class rather than a static one, because onShare calls the activity's getResources() to
	 * load the share icon.
	 */
	public class ShareContentCustomize implements ShareContentCustomizeCallback{

		/**
		 * Holds the content URL; onShare uses it only as the QQ title link.
		 */
		private String titleUrl;
		private String shareContent;
		
		public ShareContentCustomize(String contentUrl, String shareContent) {
			titleUrl = contentUrl;
			this.shareContent = shareContent;
		}

		@Override
		public void onShare(Platform plat, Platform.ShareParams paramsToShare) {
			// The two Wechat platforms get share type 4, a 150x150 thumbnail and their own
			// download link. All other platforms get the text with a different link, and QQ also
			// gets the title URL.
			if(Wechat.NAME.equals(plat.getName()) || 
					WechatMoments.NAME.equals(plat.getName())){
				paramsToShare.setShareType(4);
				
				// Decodes the full share_icon drawable on every Wechat share and then scales it.
				// The thumbnail, not the decoded original, is what gets attached.
				Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_icon);
				// The last argument true enables filtering, which smooths the image when it is
				// scaled to 150x150.
				Bitmap thumb = Bitmap.createScaledBitmap(mBitmap, 150, 150, true);
				paramsToShare.setImageData(thumb);
				paramsToShare.setText(shareContent + "http://weixin.newsapp.example/download.html");
			}else{
				// Appended directly after shareContent with no separator, so the link follows the
				// sentence's trailing colon.
				paramsToShare.setText(shareContent + "http://activity.newsapp.example/app/index.html");
				if(QQ.NAME.equals(plat.getName())){
					paramsToShare.setTitleUrl(titleUrl);
				}
			}
		}
	}


	/**
	 * Opens RecommendActivity. Like the other navigation handlers, it calls
	 * overridePendingTransition right after startActivity so the slide-in replaces the default
	 * open animation.
	 */
	public void recommandAppsClick(View v) {
		Intent intent = new Intent();
		intent.setClass(UserSettingActivity.this, RecommendActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
	}

	public void suggestionClick(View v) {
		// FeedbackAgent starts its own feedback activity, and the transition set right after
		// applies to that launch.
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.startFeedbackActivity();
		overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
	}

	public void debugHelpClick(View v) {
		Intent intent = new Intent();
		intent.setClass(UserSettingActivity.this, DebugHelpActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);

	}

	public void aboutUsClick(View v) {
		Intent intent = new Intent();
		intent.setClass(UserSettingActivity.this, AboutUsActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
	}

	// 版权声明
	public void declarationsClick(View v) {
		// Uses the two-argument Intent constructor, which sets the same explicit target as the
		// setClass calls in the other handlers.
		Intent intent = new Intent(UserSettingActivity.this,DeclarationActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in,R.anim.no_anim);
	}
	
	/**
	 * Takes a View and delegates to recommendToFriends, which itself has no View parameter.
	 */
	public void recommendFriendsClick(View v) {
		recommendToFriends();
	}
	/**
	 * Goes through the overridden finish(), so the custom exit animation still plays.
	 */
	public void finishClick(View v){
		finish();
	}
	
	/**
	 * Opens the screen where the red/green convention is changed; onResume refreshes the label
	 * when the user returns.
	 */
	public void redGreenClick(View v){
		Intent intent = new Intent(UserSettingActivity.this,RedGreenSettingActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in,R.anim.no_anim);
	}

}
