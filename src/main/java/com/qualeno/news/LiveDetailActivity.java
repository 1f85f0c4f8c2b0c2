/*
 * Shows a swipeable pager of live news items, one LiveDetailFragment per entry, and hosts the
 * action bar for favoriting, sharing, font size and day/night colors. onCreate builds the entry
 * list from the intent, creates the fragments and keeps a parallel isStar list with each page's
 * favorite state. Fragments report a page's favorite id and state through onItemFaved. clickFav
 * sends add or remove requests whose replies come back to the local handler as messages 114 and
 * 116; these update the button and isStar for the page recorded in mFavPageIndex. Font choices are
 * pushed to every fragment and saved through Util.
 */
package com.qualeno.news;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.sharesdk.onekeyshare.OnekeyShare;
import com.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import com.umeng.analytics.MobclickAgent;
import com.qualeno.apiservice.MEApiService;
import com.qualeno.entity.NewsEntity;
import com.qualeno.fragment.LiveDetailFragment;
import com.qualeno.global.GlobalContext;
import com.qualeno.magina.model.MADataResponse;
import com.qualeno.utils.TLog;
import com.qualeno.utils.Util;
import com.qualeno.wscn.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Acts as the fragments' Callbacks target (onItemFaved) and as the click listener for the buttons
 * in the font popup.
 */
public class LiveDetailActivity extends SwipeBackActivity implements LiveDetailFragment.Callbacks, View.OnClickListener {
	public static final String TITLE = "见闻实时新闻 7*24小时不间断";
	public static final String IMAGE_URL = "http://7rf426.com2.z0.glb.qiniucdn.com/live_logo.png";
	public static Handler mHandler;
	public static int CLASS_SERIAL_ID = 102;
	Handler handler;
	/**
	 * Holds the fragments in the same order as mLiveNewsList. The adapter returns them by index,
	 * so index i is page i.
	 */
	public ArrayList<LiveDetailFragment> mArrayListFragment = new ArrayList<LiveDetailFragment>();
	public ArrayList<String> mNidArray = new ArrayList<String>();// 文章的id数组
	private LiveDetailPagerAdapter mFragmentPagerAdapter;
	public ArrayList<NewsEntity> mLiveNewsList;// 新闻的数据
	/**
	 * Id of the item on screen. It starts from the "nid" extra, is replaced on every page change
	 * and is used to build the share link.
	 */
	private String mNid = "";
	private ViewPager mViewPager;
	private int mSelectedPageIndex = 0;
	private int mSelectedFontIndex = 0;
	private boolean isFav = false;
	private boolean isFavClick = false;
	/**
	 * Stays -1 until a fragment calls onItemFaved; clickFav refuses to send a request while it is
	 * negative.
	 */
	private int currentNewsId = -1;// 当前新闻的收藏的id
	/**
	 * Page that was selected when the last favorite request was sent; the handler applies the
	 * reply to this page, not to the page shown now.
	 */
	private int mFavPageIndex = 0;
	private ImageButton mFavImageButton;
	private SwipeBackLayout mSwipeBackLayout;
	/**
	 * One flag per entry in mLiveNewsList, all false at start; it caches the favorite icon state
	 * so a page change can redraw the icon at once.
	 */
	private List<Boolean> isStar;
	private boolean isFavorite = false;
	private boolean isComment = false;
	private Button but_text_middle;
	private Button but_text_small;
	private Button but_text_big;
	private Button but_text_large_big;
	private Button but_day;
	private Button but_night;
	private ProgressDialog progressDialog;
	private RelativeLayout topLayoutView;
	/**
	 * Stays empty unless the intent has a "source" extra. The values "push", "html" and "widget"
	 * turn off the swipe-back gesture and make finish open MainActivity.
	 */
	public String mSource = "";

	/**
	 * Sets the share parameters for each platform the share dialog offers, with the link and text
	 * given at construction.
	 */
	public class ShareContentCustomize implements ShareContentCustomizeCallback {
		private String titleUrl;

		private String shareContent;

		public ShareContentCustomize(String contentUrl, String shareContent) {
			titleUrl = contentUrl;
			this.shareContent = shareContent;
		}

		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

			if (Wechat.NAME.equals(platform.getName())) {

				paramsToShare.setImageUrl(IMAGE_URL);
				paramsToShare.setTitle(TITLE);
				paramsToShare.setUrl(titleUrl);
				paramsToShare.setText(shareContent);
				paramsToShare.setShareType(Platform.SHARE_WEBPAGE);

			} else if (WechatMoments.NAME.equals(platform.getName())) {
				paramsToShare.setImageUrl(IMAGE_URL);
				paramsToShare.setUrl(titleUrl);
				paramsToShare.setText(shareContent);
				paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
			} else if (QQ.NAME.equals(platform.getName())) {
				paramsToShare.setTitle(TITLE);
				// 分享点击跳转的url
				paramsToShare.setTitleUrl(titleUrl);
				paramsToShare.setImageUrl(IMAGE_URL);
				paramsToShare.setText(shareContent);

			} else {
				// Other platforms get no separate link field here, so the URL is appended to the
				// text after a space.
				paramsToShare.setText(shareContent + " " + titleUrl);
				TLog.log(paramsToShare.toString());
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_live);
		mSelectedFontIndex = Util.getFontIndex(this);
		// The intent must carry extras; getString on a null bundle would throw.
		Bundle bundle = getIntent().getExtras();
		mNid = bundle.getString("nid");
		isFavorite = bundle.getBoolean("isFavorite");
		isComment = bundle.getBoolean("isComment");
		// With a "source" extra only the id is known, so the list holds one entity that has only
		// its id set.
		if (bundle.containsKey("source")) {
			mLiveNewsList = new ArrayList<NewsEntity>();
			NewsEntity newsentity = new NewsEntity();
			newsentity.setId(mNid);
			mLiveNewsList.add(newsentity);
			mSource = bundle.getString("source");
		} else {
			// Without "source", the serialized "list" extra must be present. The "nid" extra is
			// expected to match one of its ids.
			mLiveNewsList = (ArrayList<NewsEntity>) getIntent().getSerializableExtra("list");
		}
		mFavImageButton = (ImageButton) findViewById(R.id.action_bar_fav);
		
		 RelativeLayout actionBar = (RelativeLayout) findViewById(R.id.action_bar);
		 topLayoutView=(RelativeLayout) findViewById(R.id.top_layout);
		 // Applies night colors to the action bar, top layout and divider at startup; changeMode
		 // repeats this for later switches.
		 if (Util.getIsNightMode(this)) { 		actionBar.setBackgroundColor(getResources().getColor(R.color.night_color)); 			topLayoutView.setBackgroundColor(getResources().getColor(R.color.night_middle_color));
		          View dividerLine=(View) findViewById(R.id.divider_line);
		          dividerLine.setBackgroundColor(getResources().getColor(R.color.divider_night_line));
                 }
		mViewPager = (ViewPager) findViewById(R.id.view_pager);

		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		// The edge size equals the screen width, so a left-edge swipe-back drag can start anywhere
		// across the screen.
		mSwipeBackLayout.setEdgeSize(Util.getScreenWidth(this));
		if (mSource.equals("push") || mSource.equals("html") || mSource.equals("widget")) {
			mSwipeBackLayout.setEnableGesture(false);
		}

		// A single entry builds its fragment from the id alone. Several entries build fragments
		// from the full entities, and the start page is the entry whose id equals mNid. If no id
		// matches, page 0 is used; if several match, the last one wins. For example, a list of 5
		// where the nid is at index 3 opens on page 3.
		if (mLiveNewsList.size() == 1) {
			LiveDetailFragment liveDetailFragment = LiveDetailFragment.newInstance(mLiveNewsList.get(0).getId());
			mArrayListFragment.add(0, liveDetailFragment);
		} else {
			for (int i = 0; i < mLiveNewsList.size(); i++) {
				if (mNid.equals(mLiveNewsList.get(i).getId())) {
					mSelectedPageIndex = i;
				}
				LiveDetailFragment liveDetailFragment = LiveDetailFragment.newInstance(mLiveNewsList.get(i));
				mArrayListFragment.add(i, liveDetailFragment);
			}
		}
		isStar = new ArrayList<Boolean>();
		for (int i = 0; i < mLiveNewsList.size(); i++) {
			isStar.add(false);
		}
		// Created on the main thread, so the replies to the favorite requests are handled there
		// and may touch views.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// 114: 收藏结果
				if (msg.what == 114) {
					MADataResponse response = (MADataResponse) msg.obj;
					if (response.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_SUCCESS) {
						// The icon and isFav change only if the user is still on the page the
						// request was made for.
						if (mFavPageIndex == mSelectedPageIndex) {
							isFav = true;
							mFavImageButton.setBackgroundResource(R.drawable.action_bar_fav);
						}
						// isStar is indexed by the page that was current when the request was sent,
						// so a swipe before the reply comes back does not update the wrong page.
						isStar.set(mFavPageIndex, true);
						if (progressDialog != null)
							progressDialog.dismiss();
					} else {
						// On failure the tag is set back to false. clickFav had already flipped it
						// to true, so the next tap sends the same add request again.
						if (mFavPageIndex == mSelectedPageIndex)
							mFavImageButton.setTag(false);
						Toast.makeText(LiveDetailActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
						if (progressDialog != null)
							progressDialog.dismiss();
					}
				}
				// 116: 取消收藏结果
				if (msg.what == 116) {
					MADataResponse response = (MADataResponse) msg.obj;
					if (response.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_SUCCESS) {
						if (mFavPageIndex == mSelectedPageIndex) {
							isFav = false;
							mFavImageButton.setBackgroundResource(R.drawable.action_bar_unfav);
						}
						isStar.set(mFavPageIndex, false);
						if (progressDialog != null)
							progressDialog.dismiss();
					} else {
						// Same rollback for a failed removal: the tag returns to true, so the next
						// tap asks to remove again.
						if (mFavPageIndex == mSelectedPageIndex)
							mFavImageButton.setTag(true);
						Toast.makeText(LiveDetailActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
						if (progressDialog != null)
							progressDialog.dismiss();
					}
				}
			}
		};

		// Keeps every page attached, so no fragment is destroyed while the user swipes through the
		// list.
		mViewPager.setOffscreenPageLimit(mLiveNewsList.size());
		mFragmentPagerAdapter = new LiveDetailPagerAdapter(getFragmentManager());
		mViewPager.setAdapter(mFragmentPagerAdapter);
		// Jumps to the start page without a scroll animation.
		mViewPager.setCurrentItem(mSelectedPageIndex, false);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int index) {
				// Updates the index and id, redraws the icon from the cached isStar, then asks the
				// new page's fragment to check the star state for its item id.
				mSelectedPageIndex = index;
				mNid = mArrayListFragment.get(mSelectedPageIndex).mNid;
				if(isStar.get(mSelectedPageIndex)==true){
					mFavImageButton.setBackgroundResource(R.drawable.action_bar_fav);
				}else{
					mFavImageButton.setBackgroundResource(R.drawable.action_bar_unfav);	
				}
				mArrayListFragment.get(mSelectedPageIndex).getIsStar(mLiveNewsList.get(mSelectedPageIndex).getId());

			}
		});
       
	}

	public void clickFinish(View v) {
		this.finish();
	}

	public void clickFav(View v) {
		MobclickAgent.onEvent(LiveDetailActivity.this, "live_detail_mark");
		GlobalContext.getInstance();
		// Users who are not logged in go to LoginActivity and no request is sent.
		if (!GlobalContext.isLogin()) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("login_type", 3);
			startActivity(intent);
		} else {

			// The tap is refused until the current page is ready. That means the tag has been set
			// by onItemFaved, a favorite id exists and the fragment's isClickFav is true.
			if (mFavImageButton.getTag() == null || currentNewsId < 0 || !mArrayListFragment.get(mSelectedPageIndex).isClickFav) {
				Toast.makeText(LiveDetailActivity.this, "请稍后点击", Toast.LENGTH_SHORT).show();
			} else {
				String apikey = GlobalContext.getInstance().getUser().getToken().getApikey();
				// The tag holds a Boolean. True means the item is a favorite now, so the tap
				// removes it; false means the tap adds it.
				boolean iconFav = Boolean.parseBoolean(mFavImageButton.getTag().toString());
				// The page is recorded before the request so the reply updates the page it was
				// meant for, even after a swipe.
				mFavPageIndex = mSelectedPageIndex;
				if (iconFav) {
					MEApiService.getInstance().delFavLiveNews(currentNewsId, apikey, handler);
					progressDialog = new ProgressDialog(LiveDetailActivity.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage("取消收藏");
					progressDialog.setIndeterminate(false);
					progressDialog.setCancelable(true);
					progressDialog.show();
				} else {
					MEApiService.getInstance().putFavLiveNews(currentNewsId, apikey, handler);
					progressDialog = new ProgressDialog(LiveDetailActivity.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage("正在收藏");
					progressDialog.setIndeterminate(false);
					progressDialog.setCancelable(true);
					progressDialog.show();

				}
				// The tag is flipped as soon as the request is sent, before the server answers. If
				// the request fails, the handler sets the tag back while the same page is shown.
				mFavImageButton.setTag(!iconFav);

			}
		}

	}

	/**
	 * Shares the current page's content with a link to its detail page. If the fragment has not
	 * loaded its content yet (null), only a wait message is shown.
	 */
	public void clickShare(View v) {
		MobclickAgent.onEvent(LiveDetailActivity.this, "live_detail_share");
		String data = mArrayListFragment.get(mSelectedPageIndex).mLiveContent;
		final String content;

		if (data == null) {
			Toast.makeText(this, "请稍后...", Toast.LENGTH_SHORT).show();
		} else {
			// If the plain text from htmlToText is longer than 50 characters, its first 50 are
			// used; for example 120 characters of text become 50. Otherwise the data is passed as
			// it is.
			if (Util.htmlToText(data).length() > 50) {
				content = Util.htmlToText(data).substring(0, 50);
			} else {
				content = data;
			}

			// The share link is the detail path plus mNid, so it always points to the page
			// selected now.
			final String mContentUrl = "http://live.qualeno.com/livenews/detail/" + mNid;

			OnekeyShare oks = new OnekeyShare();

			// 分享时Notification的图标和文字
			oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
			// title标题
			oks.setTitle(content);
			// The callback overrides the general title, text and URL set here for Wechat, Moments
			// and QQ.
			oks.setShareContentCustomizeCallback(new ShareContentCustomize(mContentUrl, content));
			// text是分享文本
			oks.setText(Util.htmlToText(content) + " " + mContentUrl);
			oks.setUrl(mContentUrl);

			oks.setImageUrl(IMAGE_URL);

			// 启动分享
			oks.show(this);
		}
	}

	/**
	 * Opens a bottom popup with four font-size buttons and day and night buttons. Each opening
	 * inflates a new view, so the button fields always refer to the popup shown last.
	 */
	public void clickFontZoom(View v) {
		LayoutInflater inflater = getLayoutInflater();
		View popupView = inflater.inflate(R.layout.text_font_popupwindow, null);
		final PopupWindow mPopupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);

		ColorDrawable color = new ColorDrawable(0x90000000);
		mPopupWindow.setBackgroundDrawable(color);

		mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
		but_text_small = (Button) mPopupWindow.getContentView().findViewById(R.id.text_font_small);
		but_text_middle = (Button) mPopupWindow.getContentView().findViewById(R.id.text_font_middle);
		but_text_big = (Button) mPopupWindow.getContentView().findViewById(R.id.text_font_big);
		but_text_large_big = (Button) mPopupWindow.getContentView().findViewById(R.id.text_font_large_big);
		but_day = (Button) mPopupWindow.getContentView().findViewById(R.id.text_font_day);
		but_night = (Button) mPopupWindow.getContentView().findViewById(R.id.text_font_night);
		but_text_small.setOnClickListener(this);
		but_text_middle.setOnClickListener(this);
		but_text_big.setOnClickListener(this);
		but_text_large_big.setOnClickListener(this);
		but_day.setOnClickListener(this);
		but_night.setOnClickListener(this);

		// The saved index maps 0 to the largest size, 1 to big, 2 to middle and 3 to small; the
		// matching button is highlighted.
		mSelectedFontIndex = Util.getFontIndex(this);
		switch (mSelectedFontIndex) {
		case 0: {
			but_text_large_big.setBackgroundResource(R.color.text_font_size_button);
			but_text_large_big.setTextColor(Color.rgb(255, 255, 255));
			break;
		}
		case 1: {
			but_text_big.setBackgroundResource(R.color.text_font_size_button);
			but_text_big.setTextColor(Color.rgb(255, 255, 255));
			break;
		}
		case 2: {
			but_text_middle.setBackgroundResource(R.color.text_font_size_button);
			but_text_middle.setTextColor(Color.rgb(255, 255, 255));
			break;
		}
		case 3: {
			but_text_small.setBackgroundResource(R.color.text_font_size_button);
			but_text_small.setTextColor(Color.rgb(255, 255, 255));

			break;
		}
		default:
			break;

		}
		// Anchored at the bottom of the window of the tapped view, spanning the full width.
		mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void finish() {
		super.finish();
		if (mSource.equals("push") || mSource.equals("html") || mSource.equals("widget")) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("index", 1);
			startActivity(intent);
		} else {
			overridePendingTransition(R.anim.no_anim, R.anim.push_left_out);
		}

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

	/**
	 * Pages come straight from mArrayListFragment, so the list must not change size without the
	 * adapter being told.
	 */
	public class LiveDetailPagerAdapter extends FragmentPagerAdapter {
		public LiveDetailPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			return mArrayListFragment.get(index);
		}

		@Override
		public int getCount() {
			return mArrayListFragment.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager rebuild every page whenever the adapter reports a data
			// change.
			return POSITION_NONE;
		}
	}

	@Override
	public void onItemFaved(int id, boolean isFav) {
		currentNewsId = id;
		this.isFav = isFav;
		if (this.isFav) {
			mFavImageButton.setBackgroundResource(R.drawable.action_bar_fav);
		}
		mFavImageButton.setTag(isFav);
		isStar.set(mSelectedPageIndex, isFav);
		if(isStar.get(mSelectedPageIndex)==true){
			mFavImageButton.setBackgroundResource(R.drawable.action_bar_fav);
		}else{
			mFavImageButton.setBackgroundResource(R.drawable.action_bar_unfav);	
		}
	}

	@Override
	public void onClick(View v) {

		// Each size button resets the other three to the default look and highlights itself. It
		// then stores the new index, applies it to every fragment and saves it with Util. Tapping
		// the size that is already selected changes nothing.
		switch (v.getId()) {
		case R.id.text_font_small: {
			if (mSelectedFontIndex != 3) {
				but_text_middle.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_font_size));
				but_text_middle.setTextColor(Color.rgb(85, 85, 85));
				but_text_big.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_font_size));
				but_text_big.setTextColor(Color.rgb(85, 85, 85));
				but_text_large_big.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_font_size));
				but_text_large_big.setTextColor(Color.rgb(85, 85, 85));

				v.setBackgroundResource(R.color.text_font_size_button);
				((Button) v).setTextColor(Color.rgb(255, 255, 255));
				mSelectedFontIndex = 3;
				for (int i = 0; i < mArrayListFragment.size(); i++) {
					mArrayListFragment.get(i).setWebViewFontSize(mSelectedFontIndex);
				}
				Util.setFontIndex(this, mSelectedFontIndex);
			}
			break;
		}
		case R.id.text_font_middle: {
			if (mSelectedFontIndex != 2) {
				but_text_small.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_font_size));
				but_text_small.setTextColor(Color.rgb(85, 85, 85));
				but_text_big.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_font_size));
				but_text_big.setTextColor(Color.rgb(85, 85, 85));
				but_text_large_big.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_font_size));
				but_text_large_big.setTextColor(Color.rgb(85, 85, 85));

				v.setBackgroundResource(R.color.text_font_size_button);
				((Button) v).setTextColor(Color.rgb(255, 255, 255));
				mSelectedFontIndex = 2;
				for (int i = 0; i < mArrayListFragment.size(); i++) {
					mArrayListFragment.get(i).setWebViewFontSize(mSelectedFontIndex);
				}
				Util.setFontIndex(this, mSelectedFontIndex);

			}
			break;
		}
		case R.id.text_font_big: {
			if (mSelectedFontIndex != 1) {
				but_text_small.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_font_size));
				but_text_small.setTextColor(Color.rgb(85, 85, 85));
				but_text_middle.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_font_size));
				but_text_middle.setTextColor(Color.rgb(85, 85, 85));
				but_text_large_big.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_font_size));
				but_text_large_big.setTextColor(Color.rgb(85, 85, 85));

				v.setBackgroundResource(R.color.text_font_size_button);
				((Button) v).setTextColor(Color.rgb(255, 255, 255));
				mSelectedFontIndex = 1;
				for (int i = 0; i < mArrayListFragment.size(); i++) {
					mArrayListFragment.get(i).setWebViewFontSize(mSelectedFontIndex);
				}
				Util.setFontIndex(this, mSelectedFontIndex);

			}
			break;
		}
		case R.id.text_font_large_big: {
			if (mSelectedFontIndex != 0) {
				but_text_small.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_font_size));
				but_text_small.setTextColor(Color.rgb(85, 85, 85));
				but_text_middle.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_font_size));
				but_text_middle.setTextColor(Color.rgb(85, 85, 85));
				but_text_big.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_font_size));
				but_text_big.setTextColor(Color.rgb(85, 85, 85));

				v.setBackgroundResource(R.color.text_font_size_button);
				((Button) v).setTextColor(Color.rgb(255, 255, 255));
				mSelectedFontIndex = 0;
				for (int i = 0; i < mArrayListFragment.size(); i++) {
					mArrayListFragment.get(i).setWebViewFontSize(mSelectedFontIndex);
				}
				Util.setFontIndex(this, mSelectedFontIndex);

			}
			break;
		}

		}

	}
	/**
	 * Public so the day/night colors can be applied again after the mode changes while this screen
	 * is open. Day mode uses fixed white and light grey colors instead of resources.
	 */
	public void changeMode(){
		 // Both night and day mode reset all three views.
		 if (Util.getIsNightMode(this)) { 		
			  RelativeLayout actionBar = (RelativeLayout) findViewById(R.id.action_bar);
			  actionBar.setBackgroundColor(getResources().getColor(R.color.night_color));
			  topLayoutView.setBackgroundColor(getResources().getColor(R.color.night_middle_color));
	          View dividerLine=(View) findViewById(R.id.divider_line);
	          dividerLine.setBackgroundColor(getResources().getColor(R.color.divider_night_line));
          }else{
        	  RelativeLayout actionBar = (RelativeLayout) findViewById(R.id.action_bar);
              actionBar.setBackgroundColor(Color.parseColor("#ffffff")); 			
      			topLayoutView.setBackgroundColor(Color.parseColor("#f6f6f6"));
      			  View dividerLine=(View) findViewById(R.id.divider_line);
      			dividerLine.setBackgroundColor(getResources().getColor(R.color.divider_line));
          }
		
	}

}
