/*
 * Shows a web page whose URL arrives in the launching intent, puts the page's reported title in
 * the action bar and lets the user share that title together with the starting URL. Link clicks
 * either stay in the WebView or open in an external viewer, depending on the starting URL and a
 * jump=webview marker. Page scripts call back through an object named wscntrade to report buy,
 * sell or transfer results as JSON, and each report shows a toast and closes the screen. Back
 * walks the web history first.
 */
package com.qualeno.news;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.sharesdk.onekeyshare.OnekeyShare;
import com.umeng.analytics.MobclickAgent;
import com.qualeno.utils.Util;
import com.qualeno.view.ProgressWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends Activity {

	private WebView mWebView;

	private TextView mTitle;
	private RelativeLayout action_bar;// 控制黑夜模式的顶部栏目背景变化
	/**
	 * Starting URL, set only in onCreate. Link routing and sharing both read it, so it still holds
	 * the first page's URL after the user navigates.
	 */
	public String url;
	public String title;

	public static final String ARG_URL = "url";
	/**
	 * Empty until the page reports a title; clickShare reads the empty string as still loading.
	 */
	public String sharetitle = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_ad);
		Intent intent = getIntent();

		url = intent.getStringExtra(ARG_URL);
		title = intent.getStringExtra("title");
		mTitle = (TextView) findViewById(R.id.action_bar_text);
		action_bar = (RelativeLayout) findViewById(R.id.action_bar);
		if (Util.getIsNightMode(this)) {
			action_bar.setBackgroundColor(getResources().getColor(
					R.color.ui_actionbar));
		}
		// 创建的WebView是自己定义的，继承自原生的WebView,加了一个ProgressBar
		mWebView = new ProgressWebView(this);
		// 设置app和js的交互, 注意这里的参数
		// wscntrade两个参数的一致性很重要, 比如js端的方法写成了wscntrade.callMobile()), 那么
		// 原生方法的指定的名字必须是wscntrade, 否则无法交互
		mWebView = (WebView) findViewById(R.id.ads_webview);
		// Registered before loadUrl so the object already exists when the first page's scripts
		// run.
		mWebView.addJavascriptInterface(new IJavascriptHandler(), // IJavascriptHandler继承自Object,
																	// 里面是提供给js的方法列表
				"wscntrade");
		// 显示网页标题

		WebChromeClient wvcc = new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				sharetitle = title;
				mTitle.setText(sharetitle);
			}
		};
		mWebView.setWebChromeClient(wvcc);
		// 设置webview，处理跳转
		mWebView.setWebViewClient(new WebViewClient() {
			// 处理https请求的证书错误
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Every certificate error cancels the load, so a page with a certificate problem
				// does not display.
				handler.cancel();
			}

			// 控制页面的跳转, 跳到浏览器页面还是留在当前webview
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.d("WebViewActivity.this.url", WebViewActivity.this.url);
				Log.d("url", url);
				// Six of the seven tests read the starting URL, not the clicked one. If the
				// starting URL contains any listed prefix or jump=webview, every link stays in
				// this WebView. Otherwise a link stays only when jump=webview sits past index 0 in
				// it. So a starting page on another host, followed by a clicked link without the
				// marker, opens externally.
				if (WebViewActivity.this.url.indexOf("http://www.baidu.com/") < 0
						&& WebViewActivity.this.url.indexOf("http://t.cn") < 0
						&& WebViewActivity.this.url
								.indexOf("http://203.0.113.10:8089") < 0
						&& WebViewActivity.this.url
								.indexOf("http://news.example/stockspublic/brokerReturn/") < 0
						&& WebViewActivity.this.url
								.indexOf("trade.broker.example/") < 0
						&& WebViewActivity.this.url
								.indexOf("jump=webview") < 0
						&& url.indexOf("jump=webview") <= 0) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					// Returning true stops the WebView from also loading the link once ACTION_VIEW
					// has it.
					startActivity(intent);
					return true;
				}
				return false;
			}
		});

		System.out.println("=======网页的url===" + url);
		// 初始化设置，打开绘图缓存
		mWebView.setDrawingCacheEnabled(true);
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		// JavaScript has to be on for pages to reach wscntrade.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.loadUrl(url);

	}

	public void clickFinish(View v) {
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Runs on every finish, including the back button, clickFinish and the JavaScript handler,
		// so each exit uses the same slide-out animation.
		overridePendingTransition(R.anim.no_anim, R.anim.push_left_out);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView's history; only when none is left does default handling
		// finish the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	

	public void clickShare(View view) {
		System.out.println("====shareTitle" + sharetitle);
		if ("".equals(sharetitle)) {
			Toast.makeText(WebViewActivity.this.getApplicationContext(),
					"请稍等，内容正在加载...", Toast.LENGTH_SHORT).show();
			return;
		}

		ShareSDK.getPlatform(QQ.NAME).SSOSetting(false);
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(sharetitle);
		// Share text is the title followed by the starting URL in brackets; for example, title
		// Quote with URL u gives Quote【u】.
		oks.setText(sharetitle + "【" + url + "】");
		oks.setUrl(url);
		oks.setNotification(R.drawable.ic_launcher,
				getString(R.string.app_name));
		oks.show(WebViewActivity.this);
	}

	/**
	 * Called from page JavaScript through wscntrade. sendToAndroid expects JSON with type and
	 * resultno fields, where a resultno of 0 means success.
	 */
	final class IJavascriptHandler {
		// 这里面的方法对js是可见的, 并且必须有JavascriptInterface这个注解(>=API17)
		@JavascriptInterface
		public void sendToAndroid(String json) {
			JSONObject resultObj;
			try {
				resultObj = new JSONObject(json);

				String type = resultObj.getString("type");
				String isSuccess = resultObj.getString("resultno");

				// Every branch shows a toast and then finishes. For example,
				// {"type":"sell","resultno":"0"} shows the sell success toast, while an unknown
				// type, or a missing key that raises JSONException, shows the generic failure
				// toast.
				if (type.equals("buy")) {
					if (isSuccess.equals("0")) {
						Toast.makeText(WebViewActivity.this, "委托买入成功！",
								Toast.LENGTH_SHORT).show();
						WebViewActivity.this.finish();
					} else {
						Toast.makeText(WebViewActivity.this, "委托买入失败！",
								Toast.LENGTH_SHORT).show();
						WebViewActivity.this.finish();
					}

				} else if (type.equals("sell")) {
					if (isSuccess.equals("0")) {
						Toast.makeText(WebViewActivity.this, "委托卖出成功！",
								Toast.LENGTH_SHORT).show();
						WebViewActivity.this.finish();
					} else {
						Toast.makeText(WebViewActivity.this, "委托卖出失败！",
								Toast.LENGTH_SHORT).show();
						WebViewActivity.this.finish();
					}

				} else if (type.equals("fundTransfer")) {
					if (isSuccess.equals("0")) {
						Toast.makeText(WebViewActivity.this, "转账成功！",
								Toast.LENGTH_SHORT).show();
						WebViewActivity.this.finish();
					} else {
						Toast.makeText(WebViewActivity.this, "转账失败！",
								Toast.LENGTH_SHORT).show();
						WebViewActivity.this.finish();
					}

				} else {
					Toast.makeText(WebViewActivity.this, "操作失败！",
							Toast.LENGTH_SHORT).show();
					WebViewActivity.this.finish();
				}

			} catch (JSONException e) {
				Toast.makeText(WebViewActivity.this, "操作失败！",
						Toast.LENGTH_SHORT).show();
				WebViewActivity.this.finish();
				e.printStackTrace();
			}
		}
	}
}
