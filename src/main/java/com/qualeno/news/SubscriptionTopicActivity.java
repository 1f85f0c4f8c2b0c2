/*
 * Shows a subscription topic as a list of articles loaded through the base list activity, under a
 * header with the topic title over a blurred copy of the topic image, and adds sharing and
 * night-mode colours. initData reads the topic id and share url from the intent extras, and getUrl
 * builds the request from that id, so initData has to run before initView starts loading. fillData
 * fills the header from the response's results object, while getArrayList turns the article JSON
 * into entities. The title, image url and page url gathered this way are what clickShare later
 * hands to the share sheet.
 */
package com.qualeno.news;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sharesdk.onekeyshare.OnekeyShare;
import com.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import com.qualeno.AppContext;
import com.qualeno.adapter.SubscriptionTopicAdapter;
import com.qualeno.base.BaseListActivity;
import com.qualeno.base.BaseListAdapter;
import com.qualeno.bean.SubscriptionTopicEntity;
import com.qualeno.utils.UIHelper;
import com.qualeno.utils.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionTopicActivity extends BaseListActivity {

	private TextView mHeaderTitle;
	private RelativeLayout mHeaderTopLayout;
	private View mHeaderView;
	private String mUrl;
	/**
	 * Set only when the response carries an image url; otherwise it stays null and clickShare
	 * skips setImageUrl.
	 */
	private String mImageUrl;
	private String mId;

	@InjectView(R.id.action_bar)
	RelativeLayout action_bar;
	@InjectView(R.id.action_bar_text)
	TextView action_bar_text;
	@InjectView(R.id.divider_line)
	View divider_line;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_subscription_topic;
	}

	@Override
	protected BaseListAdapter getListAdapter() {
		return new SubscriptionTopicAdapter();
	}

	@Override
	protected String getUrl() {
		// With no id extra, mId is empty and the request goes to the bare topics path ending in a
		// slash.
		return "http://api.newsfeed.example:80/v2/subscription/topics/" + mId;
	}

	@Override
	protected String getJsonArrayName() {
		return "articles";
	}

	@Override
	protected int getActivityType() {
		return 1;
	}

	@Override
	public void initData() {
		super.initData();

		Bundle bundle = getIntent().getExtras();

		// A missing or empty extra becomes an empty string rather than null, so getUrl and the
		// share text never concatenate the word null.
		if (!TextUtils.isEmpty(bundle.getString("id"))) {
			mId = bundle.getString("id");
		} else {
			mId = "";
		}

		if (!TextUtils.isEmpty(bundle.getString("url"))) {
			mUrl = bundle.getString("url");
		} else {
			mUrl = "";
		}

	}

	@Override
	public void initView() {
		super.initView();

		Util.doPointUmeng(this, "subscription_special");

		// Inflated once and kept, so a repeated initView reuses the same header view.
		if (mHeaderView == null) {
			mHeaderView = View.inflate(this, R.layout.header_subscription_topic,
					null);
		}
		mHeaderTitle = (TextView) mHeaderView.findViewById(R.id.top_title);
		mHeaderTopLayout = (RelativeLayout) mHeaderView
				.findViewById(R.id.top_layout);
		// The header is added before loading, so it takes list position 0 and onItemClick has to
		// subtract it.
		mListView.addHeaderView(mHeaderView);
		// Loading starts only here, after initData has set the mId that getUrl needs.
		loadData(true);
	}

	@Override
	protected void fillData(Object obj) {
		super.fillData(obj);

		// The base class passes the raw response text here.
		String jsonStr = (String) obj;

		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// getJSONObject and getString throw when a key is missing, which jumps to the catch
			// and leaves the rest of the header and mImageUrl unset.
			JSONObject resultsJson = jsonObject.getJSONObject("results");
			if (!TextUtils.isEmpty(resultsJson.getString("title")))
				mHeaderTitle.setText(Util.htmlToText(resultsJson
						.getString("title")));
			if (resultsJson.getJSONObject("img") != null
					&& !TextUtils.isEmpty(resultsJson.getJSONObject("img")
							.getString("url"))) {
				mImageUrl = resultsJson.getJSONObject("img").getString("url");
				// The image loads asynchronously; only a completed load changes the header, and
				// failed or cancelled loads leave the background as it was.
				ImageLoader.getInstance().loadImage(
						resultsJson.getJSONObject("img").getString("url"),
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {

							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {

								// The blurred bitmap becomes the background of the header's top
								// layout, behind the title.
								mHeaderTopLayout.setBackgroundDrawable(Util
										.BoxBlurFilter(loadedImage, 10, 10, 20));

							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {

							}
						});
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		// List positions count the header first: with one header, position 1 maps to adapter index
		// 0, and a tap on the header gives -1 and is ignored.
		int index = position - mListView.getHeaderViewsCount();
		if (index >= 0 && index < mAdapter.getCount()) {
			Util.doPointUmeng(this, "subscription_special_detail");

			SubscriptionTopicEntity subscriptionTopicEntity = ((SubscriptionTopicEntity) mAdapter
					.getData().get(index));

			UIHelper.showNewsDetail(this, subscriptionTopicEntity.getId(),
					"subscription", subscriptionTopicEntity.getImg().getUrl(),
					"subscription");
			
			// Stores the opened article id under this screen's own preference name so the base
			// class can mark it as read.
			saveToReadedList(view, "readed_subscription_topic_list.pref", subscriptionTopicEntity.getId());
		}
	}

	@Override
	protected ArrayList<SubscriptionTopicEntity> getArrayList(String jsonStr) {
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
		// SubscriptionTopicEntity objects rather than generic maps.
		Type type = new TypeToken<ArrayList<SubscriptionTopicEntity>>() {
		}.getType();
		ArrayList<SubscriptionTopicEntity> articles = gson.fromJson(jsonStr,
				type);
		return articles;
	}
	
	@Override
	public void changeMode() {
		super.changeMode();
		// Night mode recolours the action bar, its title and divider; day mode only resets the top
		// layout and leaves the other views as they are.
		if (Util.getIsNightMode(this)) {
			action_bar_text.setTextColor(getResources().getColorStateList(R.color.chame_me));
			action_bar.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));
			divider_line.setBackgroundColor(getResources().getColor(R.color.divider_night_line));
			mTopLayoutView.setBackgroundColor(Color.parseColor("#242424"));
		
		} else {
			mTopLayoutView.setBackgroundColor(Color.parseColor("#f6f6f6"));
		}
	}

	public void clickShare(View view) {

		Util.doPointUmeng(this, "subscription_special_share");

		// An empty header title means fillData has not filled it yet, so the user is asked to wait
		// instead of sharing empty content.
		if (TextUtils.isEmpty(mHeaderTitle.getText().toString()))
			AppContext.showToast("请稍等，内容正在加载...");
		else {
			ShareSDK.getPlatform(QQ.NAME).SSOSetting(false);
			final OnekeyShare oks = new OnekeyShare();
			oks.setTitle(mHeaderTitle.getText().toString());

			// Per-platform changes come from ShareContentCustomize, which gets the page url, the
			// title as both summary and title, and the image url.
			oks.setShareContentCustomizeCallback(new ShareContentCustomize(mUrl,
					mHeaderTitle.getText().toString(), mImageUrl, mHeaderTitle
							.getText().toString()));
			// Default text is the title and page url, e.g. a title of "Topic" gives "Topic : "
			// followed by the url.
			oks.setText(mHeaderTitle.getText().toString() + " : " + mUrl);
			if (!TextUtils.isEmpty(mImageUrl))
				oks.setImageUrl(mImageUrl);			
			oks.setUrl(mUrl);
			
			oks.setNotification(R.drawable.ic_launcher,
					getString(R.string.app_name));
			oks.show(this);
		}

	}

	/**
	 * Called by the share sheet for the chosen platform to rewrite the share parameters just
	 * before sending.
	 */
	public class ShareContentCustomize implements ShareContentCustomizeCallback {
		private String titleUrl;
		private String summary;
		private String imageUrl;
		private String title;

		public ShareContentCustomize(String url, String summary,
				String imgurl, String title) {
			this.titleUrl = url;
			this.summary = summary;
			this.imageUrl = imgurl;
			this.title = title;
		}

		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			if (Wechat.NAME.equals(platform.getName())
					|| WechatMoments.NAME.equals(platform.getName())) {
				// Both WeChat targets get the image url with this suffix appended.
				paramsToShare.setImageUrl(imageUrl + "!app.sharedimage");
				// share as a web page
				paramsToShare.setShareType(4);
			} else if (SinaWeibo.NAME.equals(platform.getName())) {
				// The title in brackets is prefixed to the summary, which here is the title too,
				// then the text is cut to 80 characters: a 90-character result keeps its first 80
				// and gets "..." before the url, while a 30-character one is followed straight by
				// the url.
				summary = "【"+title+"】"+summary;
				if (summary.length() >= 80) {
					summary = summary.substring(0, 80);
					paramsToShare.setText(summary +"..."+titleUrl);
				} else 
					paramsToShare.setText(summary+titleUrl);
			}	else if (QQ.NAME.equals(platform.getName())) {
				// QQ gets the page as title link plus the suffixed image; its text stays as set on
				// the share sheet.
				paramsToShare.setTitleUrl(this.titleUrl);
				paramsToShare.setImageUrl(imageUrl + "!app.sharedimage");
			} else {	
				// Other platforms get summary and url joined with no separator.
				paramsToShare.setText(summary+titleUrl);
			}
		}

	}

}
