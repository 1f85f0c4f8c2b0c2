/*
 * Shows one news article in a swipe pager. Page 0 is a NewsDetailFragment for the nid from the
 * launching intent. Page 1 is a CommentsFragment, added unless the source is a_gu_related_news or
 * subscription. The launch extras decide which analytics events fire, when swipe-back is enabled
 * and which URL the favorite requests use. Toolbar click handlers read the loaded article through
 * the detail fragment's mData to share it, star or unstar it with an authenticated HTTP PUT or
 * DELETE, or open a font and day/night popup whose buttons route back to onClick. EventBus events
 * update the comment count or report comment results between the register call in onCreate and the
 * unregister call in onDestroy.
 */
package com.qualeno.news;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sharesdk.onekeyshare.OnekeyShare;
import com.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import com.umeng.analytics.MobclickAgent;
import com.qualeno.entity.NewsDetailEntity;
import com.qualeno.fragment.CommentsFragment;
import com.qualeno.fragment.FavoriteLiveFragment;
import com.qualeno.fragment.NewsDetailFragment;
import com.qualeno.fragment.UserCenterFragment;
import com.qualeno.fragment.UserMyCommentFragment;
import com.qualeno.fragment.UserReplyMeFragment;
import com.qualeno.global.GlobalContext;
import com.qualeno.utils.HttpGetEvent;
import com.qualeno.utils.HttpPostEvent;
import com.qualeno.utils.TLog;
import com.qualeno.utils.Util;
import com.qualeno.wscn.login.LoginActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.apache.http.Header;

/**
 * Extends SwipeBackActivity so a left-edge drag can close the screen; onCreate sets the tracking
 * edge as wide as the screen, so a drag starting anywhere on it counts.
 */
public class NewsDetailActivity extends SwipeBackActivity implements View.OnClickListener {
    private RelativeLayout mTopLayoutView;
    public static final int UPDATE_FAV_IMAGE = 0;
    public static final String NDETAIL_ENTRANCE_DOWNLOAD = "download";
    private ProgressDialog progressDialog;
    /**
     * mIsStar caches whether the article is starred. mIsSetStar records that this cache was seeded
     * once from the fragment's data, so later taps use the value the HTTP callbacks keep up to
     * date.
     */
    private boolean mIsSetStar, mIsStar;
    /**
     * Image URL from the launch extras. It is passed to the detail fragment and, when non-null,
     * set as the share image.
     */
    public String mImageUrl;

    public static int CLASS_TAG = 101;
    /**
     * Launch origin, taken from the "source" extra, or "post" when that key is absent. It picks
     * the analytics label, the swipe-back rules, whether the comments page exists and the last
     * path segment of the favorite URL.
     */
    public String mSource = "";

    public NewsDetailFragment newsDetail;
    private ViewPager mViewPager;
    /**
     * Pages in pager order. Index 0 is the NewsDetailFragment and index 1, when present, the
     * CommentsFragment. Several methods cast index 0 to NewsDetailFragment, so that order must
     * hold.
     */
    public ArrayList<Fragment> mArrayListFragment = new ArrayList<Fragment>();
    private NewsDetailPagerAdapter mFragmentPagerAdapter;

    /**
     * Font size index stored through Util. Index 0 is the largest button and 3 the smallest;
     * clickFontZoom and onClick both use this mapping.
     */
    private int mSelectedFontIndex = 0;

    /**
     * These are looked up again each time clickFontZoom inflates a popup. onClick then uses them
     * to reset the look of the unselected buttons.
     */
    private Button but_text_small;
    private Button but_text_middle;
    private Button but_text_big;
    private Button but_text_large_big;
    private Button but_day;
    private Button but_night;

    /**
     * Page index used to read the article in onEvent, clickShare and clickFav. It starts at 0 and
     * no method in this class changes it, so those reads always hit the detail fragment.
     */
    private int mSelectedPageIndex = 0;

    public static Handler mHandler;
    Handler handler;

    /**
     * Static, so every instance of this activity shares it and each onCreate overwrites it. It
     * names the feed category, which picks the analytics event names and the fantasticComment mode
     * that opens on the comments page.
     */
    public static String mNewsType = "";

    private String mTitle;
    private String mSummary;

    private boolean isFavClick = false;
    /**
     * isFavorite and isComment come from the launch extras. They decide which other screens'
     * handlers onClick notifies after a day/night switch.
     */
    private boolean isFavorite = false;
    private boolean isComment = false;
    private SwipeBackLayout mSwipeBackLayout;
    /**
     * Guide overlay shown only on the first visit to this screen; dismissIKnow hides it.
     */
    private View mIKnow;
    /**
     * Article id. It is passed to both fragments and becomes a path segment of the star URL.
     */
    public String mNid;

    /**
     * Builds the pager from the launch extras. The fragment list must be filled before setAdapter,
     * because the adapter reads that list for its page count and items.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_news);
        mIsSetStar = false;
        mIsStar = false;

        mTopLayoutView = (RelativeLayout) findViewById(R.id.top_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mIKnow = findViewById(R.id.i_know_layout);
        // A flag in the "config" preferences makes the overlay appear once. commit writes the flag
        // synchronously, so the overlay is not shown again even if the screen is closed right
        // away.
        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        if (!sp.getBoolean("is_showed_news_detail_activity", false)) {
            //首次运行这个Activity
            mIKnow.setVisibility(View.VISIBLE);
            sp.edit().putBoolean("is_showed_news_detail_activity", true).commit();
        }

        // In night mode the top bar gets the night background color; nothing here resets it for
        // day mode.
        if (Util.getIsNightMode(this)) {
            mTopLayoutView.setBackgroundColor(getResources().getColor(R.color.night_middle_color));
        }

        // Registering lets the two onEvent methods receive posted events until onDestroy
        // unregisters this activity.
        EventBus.getDefault().register(this);

        // The launching intent must carry extras, since getExtras is dereferenced at once. nid is
        // needed by both fragments and by the star URL.
        Bundle extras = getIntent().getExtras();
        mNid = extras.getString("nid");
        mNewsType = extras.getString("news_type");
        isFavorite = extras.getBoolean("isFavorite");
        isComment = extras.getBoolean("isComment");
        mImageUrl = extras.getString("image_url");

        // The default "post" is also the segment the star URLs use for push, html and widget
        // launches.
        if (extras.containsKey("source")) {
            mSource = extras.getString("source");
        } else {
            mSource = "post";
        }


        // Each launch logs one news_detail_show event whose type label names the entry point. Any
        // other source, including the default "post", gets the main-site news label.
        if (mSource.equals("push")) {
            Util.doPointTypeUmeng(this, "news_detail_show", "type", "推送");
        } else if (mSource.equals("a_gu_related_news")) {
            Util.doPointTypeUmeng(this, "news_detail_show", "type", "A股相关新闻、公告、研报");
        } else if (mSource.equals("subscription")) {
            Util.doPointTypeUmeng(this, "news_detail_show", "type", "订阅新闻");
        } else {
            Util.doPointTypeUmeng(this, "news_detail_show", "type", "主站新闻");
        }

        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        mSwipeBackLayout.setEdgeSize(Util.getScreenWidth(this));

        // Push, html and widget launches turn the swipe gesture off. This matches finish(), which
        // opens MainActivity for these sources instead of sliding out.
        if (mSource.equals("push") || mSource.equals("html") || mSource.equals("widget")) {
            mSwipeBackLayout.setEnableGesture(false);
        }

        // Keeps up to two pages on each side alive, so neither fragment is destroyed while the
        // user swipes between them.
        mViewPager.setOffscreenPageLimit(2);

        // A null image URL reaches the fragment as an empty string. mImageUrl itself stays null,
        // so clickShare skips setImageUrl.
        if (mImageUrl != null) {
            mArrayListFragment.add(0, NewsDetailFragment.newInstance(mNid, mSource, mImageUrl));
        }else {
            mArrayListFragment.add(0, NewsDetailFragment.newInstance(mNid, mSource, ""));
        }
        // For a_gu_related_news and subscription the comments page is left out, giving a one-page
        // pager. clickComment and goComment still ask for page 1, which ViewPager clamps to the
        // last existing page.
        if (mSource == null) {
            mArrayListFragment.add(1, new CommentsFragment().newInstance(mNid));
        } else {
            if (mSource.equals("a_gu_related_news") || mSource.equals("subscription")) {

            } else {
                mArrayListFragment.add(1, new CommentsFragment().newInstance(mNid));
            }

        }

        // Kept as a public field so other code can reach the article fragment without casting the
        // list entry.
        newsDetail = (NewsDetailFragment) mArrayListFragment.get(0);
        mFragmentPagerAdapter = new NewsDetailPagerAdapter(getFragmentManager());
        mViewPager.setAdapter(mFragmentPagerAdapter);

        // Jumps without animation; since mSelectedPageIndex is 0, the article shows first.
        mViewPager.setCurrentItem(mSelectedPageIndex, false);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            // On the article page, swipe-back follows the same source rule as onCreate. Any other
            // page counts as the comments page, where swipe-back is off unless the type is
            // fantasticComment. In that mode the comments page is the landing page, so the gesture
            // closes the screen from there.
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    if (mSource.equals("push") || mSource.equals("html") || mSource.equals("widget")) {
                        mSwipeBackLayout.setEnableGesture(false);
                    } else {
                        mSwipeBackLayout.setEnableGesture(true);
                    }
                } else {
                    if (mNewsType != null && mNewsType.equals("fantasticComment")) {
                        mSwipeBackLayout.setEnableGesture(true);
                    } else {
                        mSwipeBackLayout.setEnableGesture(false);
                    }
                    mViewPager.setCurrentItem(1);
                }
            }
        });

        // fantasticComment launches open straight onto comments. onKeyDown then lets back close
        // the screen instead of returning to the article.
        if (mNewsType != null && mNewsType.equals("fantasticComment")) {
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * Called by EventBus when an HttpGetEvent is posted. It takes the comment count from the
     * loaded article and pushes it into the detail fragment. It expects mData to be set and
     * getNumComments to hold a decimal integer, because Integer.parseInt throws on anything else.
     */
    public void onEvent(HttpGetEvent event) {
        NewsDetailEntity entity = ((NewsDetailFragment) mArrayListFragment.get(mSelectedPageIndex)).mData;

        ((NewsDetailFragment) mArrayListFragment.get(mSelectedPageIndex)).setCommentNum(Integer.parseInt(entity.getNumComments()));

    }

    /**
     * Reports the result of a comment post. FAILURE shows a message asking the user to log in or
     * log in again; any other status shows a success message.
     */
    public void onEvent(HttpPostEvent event) {
        if (event.status == HttpPostEvent.FAILURE) {
            Toast.makeText(getApplicationContext(), "评论失败，请登陆或重新登陆", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "评论成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10000 && resultCode == 10000) {
            String comment = data.getStringExtra("comment");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Logs a share event, then opens a one-key share dialog built from the loaded article. If the
     * article has not loaded yet, only a "please wait, loading" toast appears.
     */
    public void clickShare(View v) {
        // A null or unlisted news type logs no share event. Some types log under other names, for
        // example ranktwodays as news_hot and company as news_firm.
        if (mNewsType != null) {
            if (mNewsType.equals("global")) {
                MobclickAgent.onEvent(this, "news_global_detail_share");
            } else if (mNewsType.equals("ranktwodays")) {
                MobclickAgent.onEvent(this, "news_hot_detail_share");
            } else if (mNewsType.equals("recommend")) {
                MobclickAgent.onEvent(this, "news_recommend_detail_share");
            } else if (mNewsType.equals("america")) {
                MobclickAgent.onEvent(this, "news_usa_detail_share");
            } else if (mNewsType.equals("china")) {
                MobclickAgent.onEvent(this, "news_china_detail_share");
            } else if (mNewsType.equals("europe")) {
                MobclickAgent.onEvent(this, "news_europe_detail_share");
            } else if (mNewsType.equals("economy")) {
                MobclickAgent.onEvent(this, "news_economy_detail_share");
            } else if (mNewsType.equals("market")) {
                MobclickAgent.onEvent(this, "news_market_detail_share");
            } else if (mNewsType.equals("centralbank")) {
                MobclickAgent.onEvent(this, "news_centralbank_detail_share");
            } else if (mNewsType.equals("company")) {
                MobclickAgent.onEvent(this, "news_firm_detail_share");
            }
        }

        // mData stays null until the detail fragment has loaded the article, which the null check
        // below guards against.
        NewsDetailEntity entity = ((NewsDetailFragment) mArrayListFragment.get(mSelectedPageIndex)).mData;

        if (entity == null) {
            Toast.makeText(getApplicationContext(), "请稍等，内容正在加载...", Toast.LENGTH_SHORT).show();
        } else {
            String contentUrl = entity.getUrl();
            mTitle = entity.getTitle();
            mSummary = entity.getSummary();
            // Long summaries are cut to 70 characters plus an ellipsis. A 100-character summary
            // becomes 70 characters + "..." = 73. getSummary must not return null here.
            if (mSummary.length() > 70) {
                mSummary = mSummary.substring(0, 70) + "...";
            }
            // The title goes in corner brackets, followed by the summary: title "Rates" and
            // summary "Up" give "【Rates】Up". This text is handed to the customize callback.
            String shareContent = "【" + mTitle + "】" + mSummary;
            String im = entity.getImgURL();
            //关闭sso授权
            Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
            qqPlatform.SSOSetting(false);
            OnekeyShare oks = new OnekeyShare();
            oks.setTitle(mTitle);
            // When the user picks a target, the callback overrides these defaults per platform.
            oks.setShareContentCustomizeCallback(new ShareContentCustomize(contentUrl, shareContent, im));
            oks.setText(mSummary);
            oks.setUrl(contentUrl);
            // Only the image URL from the intent is set here; the entity's image URL goes to the
            // callback for the platform-specific cases.
            if (mImageUrl != null) {
                oks.setImageUrl(mImageUrl);
            }
            oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
            oks.show(NewsDetailActivity.this);
        }
    }

    /**
     * Sets the share parameters for each platform; the share dialog calls it once the user chooses
     * a target. It reads the outer mTitle and mSummary, which clickShare assigns just before
     * opening the dialog.
     */
    public class ShareContentCustomize implements ShareContentCustomizeCallback {
        private String shareContent;
        private String titleUrl;
        private String imageUrl;

        public ShareContentCustomize(String contentUrl, String shareContent, String imageUrl) {
            this.titleUrl = contentUrl;
            this.shareContent = shareContent;
            this.imageUrl = imageUrl;
        }

        /**
         * Wechat gets a webpage share with title, link, image and summary. WechatMoments gets a
         * webpage share whose title is the bracketed title plus the summary. QQ gets the link,
         * image and summary. Every other platform gets the summary with the URL appended to the
         * text.
         */
        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            TLog.log(platform.getName());
            if (Wechat.NAME.equals(platform.getName())) {
                // A fixed suffix is appended to the entity image URL for the Wechat, WechatMoments
                // and QQ image parameters.
                paramsToShare.setImageUrl(imageUrl + "!app.sharedimage");
                paramsToShare.setTitle(mTitle);
                paramsToShare.setUrl(titleUrl);
                paramsToShare.setText(mSummary);

                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            } else if (WechatMoments.NAME.equals(platform.getName())) {
                paramsToShare.setImageUrl(imageUrl + "!app.sharedimage");
                paramsToShare.setTitle("【" + mTitle + "】" + mSummary);
                paramsToShare.setUrl(titleUrl);

                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            } else if (QQ.NAME.equals(platform.getName())) {
                paramsToShare.setTitleUrl(titleUrl);
                paramsToShare.setImageUrl(imageUrl + "!app.sharedimage");
                paramsToShare.setText(mSummary);
            } else {
                // For the other platforms, the URL already set through oks.setUrl is appended
                // right after the summary with no separator.
                paramsToShare.setText(mSummary + paramsToShare.getUrl());
                TLog.log(paramsToShare.toString());
            }
        }
    }

    /**
     * Opens a bottom popup with four font size buttons and day/night buttons, all routed to
     * onClick. The button fields are reassigned on every open, so onClick always works on the
     * newest popup.
     */
    public void clickFontZoom(View v) {
        LayoutInflater mLayoutInflater = getLayoutInflater();
        View popupView = mLayoutInflater.inflate(R.layout.text_font_popupwindow, null);

        int width = ViewGroup.LayoutParams.FILL_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The popup is focusable and closes on outside touches. Outside-touch dismissal needs a
        // background drawable, which is set below.
        PopupWindow mPopupWindow = new PopupWindow(popupView, width, height, true);

        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A semi-transparent black background lies behind the popup content.
        ColorDrawable dw = new ColorDrawable(0x90000000);
        mPopupWindow.setBackgroundDrawable(dw);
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

        // Highlights the stored size: index 0 highlights the largest button and 3 the smallest,
        // matching what onClick saves. Any other stored index leaves every button unhighlighted.
        mSelectedFontIndex = Util.getFontIndex(this);
        switch (mSelectedFontIndex) {
            case 0:
                but_text_large_big.setBackgroundResource(R.color.text_font_size_button);
                but_text_large_big.setTextColor(Color.rgb(255, 255, 255));
                break;
            case 1:
                but_text_big.setBackgroundResource(R.color.text_font_size_button);
                but_text_big.setTextColor(Color.rgb(255, 255, 255));
                break;
            case 2:
                but_text_middle.setBackgroundResource(R.color.text_font_size_button);
                but_text_middle.setTextColor(Color.rgb(255, 255, 255));
                break;
            case 3:
                but_text_small.setBackgroundResource(R.color.text_font_size_button);
                but_text_small.setTextColor(Color.rgb(255, 255, 255));
                break;
            default:
                break;

        }
        mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Logs a mark event, then requires login. A logged-out user is sent to LoginActivity with
     * login_type 3 and nothing is starred. A logged-in user toggles the star through putStar or
     * deleteStar behind a cancelable spinner that their onFinish dismisses.
     */
    public void clickFav(View v) {
        if (mNewsType != null) {
            if (mNewsType.equals("global")) {
                MobclickAgent.onEvent(this, "news_global_detail_mark");
            } else if (mNewsType.equals("ranktwodays")) {
                MobclickAgent.onEvent(this, "news_hot_detail_mark");
            } else if (mNewsType.equals("recommend")) {
                MobclickAgent.onEvent(this, "news_recommend_detail_mark");
            } else if (mNewsType.equals("america")) {
                MobclickAgent.onEvent(this, "news_usa_detail_mark");
            } else if (mNewsType.equals("china")) {
                MobclickAgent.onEvent(this, "news_china_detail_mark");
            } else if (mNewsType.equals("europe")) {
                MobclickAgent.onEvent(this, "news_europe_detail_mark");
            } else if (mNewsType.equals("economy")) {
                MobclickAgent.onEvent(this, "news_economy_detail_mark");
            } else if (mNewsType.equals("market")) {
                MobclickAgent.onEvent(this, "news_market_detail_mark");
            } else if (mNewsType.equals("centralbank")) {
                MobclickAgent.onEvent(this, "news_centralbank_detail_mark");
            } else if (mNewsType.equals("company")) {
                MobclickAgent.onEvent(this, "news_firm_detail_mark");
            }
        }

        // Subscription launches also log a separate save event.
        if (mSource.equals("subscription")) {
            Util.doPointUmeng(this, "subscription_detail_save");
        }

        if (!GlobalContext.getInstance().isLogin()) {
            Intent iLogin = new Intent(this, LoginActivity.class);
            iLogin.putExtra("login_type", 3);
            startActivity(iLogin);
        } else {
            NewsDetailEntity entity = ((NewsDetailFragment) mArrayListFragment.get(mSelectedPageIndex)).mData;

            if (entity == null) {
                Toast.makeText(this, "请稍等，内容正在加载...", Toast.LENGTH_SHORT).show();
            } else {
                // The first tap seeds mIsStar from the article's own star flag. Later taps rely on
                // the HTTP success callbacks: a failed request leaves mIsStar unchanged, so the
                // next tap tries the same action again.
                if (!mIsSetStar) {
                    mIsStar = ((NewsDetailFragment) mArrayListFragment.get(0)).mData.isStar();
                    mIsSetStar = true;
                }
                if (mIsStar) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage("取消收藏");
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                    deleteStar();
                } else {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage("正在收藏");
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                    putStar();
                }
            }
        }
    }

    /**
     * Overridden so that exits through this method, such as clickFinish, apply the source rule.
     * Push, html and widget launches start MainActivity after finishing; other launches slide out
     * to the left with no enter animation.
     */
    @Override
    public void finish() {
        if (mSource.equals("")) {
            Intent data = new Intent();
            data.putExtra("nid", mNid);
        }
        super.finish();
        if (mSource.equals("push") || mSource.equals("html") || mSource.equals("widget")) {
            Intent mIntent = new Intent(this, MainActivity.class);
            startActivity(mIntent);
        } else {
            overridePendingTransition(R.anim.no_anim, R.anim.push_left_out);
        }
    }

    public void clickFinish(View v) {
        finish();
    }

    /**
     * Animates to page 1, the comments page. The analytics event name is the same for every news
     * type.
     */
    public void clickComment(View v) {
        Util.doPointUmeng(this, "news_global_detail_comment");
        mViewPager.setCurrentItem(1, true);
    }

    /**
     * Logs which button led to the comments, then moves the pager the same way goComment does.
     */
    public void showMoreComments(View view) {
        Util.doPointTypeUmeng(this, "news_global_detail_hotcomment", "type", "查看更多评论按钮");
        goComment();
    }

    public void goComment() {
        mViewPager.setCurrentItem(1);
    }


    /**
     * onResume and onPause report to the analytics agent as a pair, so it can track time spent on
     * this screen.
     */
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
     * Unregisters the activity registered in onCreate, so the bus stops delivering events to it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Serves pages straight from mArrayListFragment, so list order is page order. Returning
     * POSITION_NONE from getItemPosition marks every page as changed whenever notifyDataSetChanged
     * runs.
     */
    public class NewsDetailPagerAdapter extends FragmentPagerAdapter {
        public NewsDetailPagerAdapter(FragmentManager fm) {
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
            return PagerAdapter.POSITION_NONE;

        }
    }

    /**
     * Handles the popup's buttons. A size button does nothing when its size is already selected.
     * Otherwise it resets the other three size buttons to the default drawable and grey text,
     * highlights itself, applies the size to the detail fragment's web view and stores the index.
     * The day and night buttons act only when the mode actually changes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_font_small:
                if (mSelectedFontIndex != 3) {
                    but_text_middle.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_font_size));
                    but_text_middle.setTextColor(Color.rgb(85, 85, 85));
                    but_text_big.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_font_size));
                    but_text_big.setTextColor(Color.rgb(85, 85, 85));
                    but_text_large_big.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_font_size));
                    but_text_large_big.setTextColor(Color.rgb(85, 85, 85));

                    view.setBackgroundResource(R.color.text_font_size_button);
                    ((Button) view).setTextColor(Color.rgb(255, 255, 255));

                    // The index is applied to page 0, the article fragment, and then saved through
                    // Util, so the next clickFontZoom highlights this button.
                    mSelectedFontIndex = 3;
                    ((NewsDetailFragment) mArrayListFragment.get(0)).setWebViewFontSize(mSelectedFontIndex);
                    Util.setFontIndex(this, mSelectedFontIndex);


                }
                break;

            case R.id.text_font_middle:
                if (mSelectedFontIndex != 2) {
                    but_text_small.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_font_size));
                    but_text_small.setTextColor(Color.rgb(85, 85, 85));
                    but_text_big.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_font_size));
                    but_text_big.setTextColor(Color.rgb(85, 85, 85));
                    but_text_large_big.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_font_size));
                    but_text_large_big.setTextColor(Color.rgb(85, 85, 85));

                    view.setBackgroundResource(R.color.text_font_size_button);
                    ((Button) view).setTextColor(Color.rgb(255, 255, 255));

                    mSelectedFontIndex = 2;
                    ((NewsDetailFragment) mArrayListFragment.get(0)).setWebViewFontSize(mSelectedFontIndex);
                    Util.setFontIndex(this, mSelectedFontIndex);

                }
                break;

            case R.id.text_font_big:
                if (mSelectedFontIndex != 1) {
                    but_text_small.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_font_size));
                    but_text_small.setTextColor(Color.rgb(85, 85, 85));
                    but_text_middle.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_font_size));
                    but_text_middle.setTextColor(Color.rgb(85, 85, 85));
                    but_text_large_big.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_font_size));
                    but_text_large_big.setTextColor(Color.rgb(85, 85, 85));

                    view.setBackgroundResource(R.color.text_font_size_button);
                    ((Button) view).setTextColor(Color.rgb(255, 255, 255));

                    mSelectedFontIndex = 1;
                    ((NewsDetailFragment) mArrayListFragment.get(0)).setWebViewFontSize(mSelectedFontIndex);
                    Util.setFontIndex(this, mSelectedFontIndex);

                }
                break;
            case R.id.text_font_large_big:
                if (mSelectedFontIndex != 0) {
                    but_text_small.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_font_size));
                    but_text_small.setTextColor(Color.rgb(85, 85, 85));
                    but_text_middle.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_font_size));
                    but_text_middle.setTextColor(Color.rgb(85, 85, 85));
                    but_text_big.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_font_size));
                    but_text_big.setTextColor(Color.rgb(85, 85, 85));

                    view.setBackgroundResource(R.color.text_font_size_button);
                    ((Button) view).setTextColor(Color.rgb(255, 255, 255));

                    mSelectedFontIndex = 0;
                    ((NewsDetailFragment) mArrayListFragment.get(0)).setWebViewFontSize(mSelectedFontIndex);
                    Util.setFontIndex(this, mSelectedFontIndex);

                }
                break;
            case R.id.text_font_day:
                // Switching to day mode messages other screens through their static handlers. They
                // are messaged only when UserCenterFragment.sHandler exists. The favorites screens
                // are messaged when launched from favorites and the comment screens when launched
                // from comments. A launch flag assumes the matching handlers are already set.
                if (Util.getIsNightMode(this)) {
                    Util.setNightMode(this, new Boolean(false));
                    if (UserCenterFragment.sHandler != null) {
                        UserCenterFragment.sHandler.sendEmptyMessage(1);
                        if (isFavorite) {
                            FavoriteActivity.mHandler.sendEmptyMessage(1);
                            FavoriteLiveFragment.mHandler.sendEmptyMessage(1);
                        }
                        if (isComment) {
                            UserCommentActivity.mHandler.sendEmptyMessage(1);
                            UserMyCommentFragment.mHandler.sendEmptyMessage(0);
                            UserReplyMeFragment.mHandler.sendEmptyMessage(2);
                        }
                    }
                }
                break;
            // Mirrors the day case with night mode turned on. The same handlers get the same
            // message codes, so the messages carry no mode and receivers must read it from Util.
            case R.id.text_font_night:
                if (!Util.getIsNightMode(this)) {
                    Util.setNightMode(this, new Boolean(true));
                    if (UserCenterFragment.sHandler != null) {
                        UserCenterFragment.sHandler.sendEmptyMessage(1);
                        if (isFavorite) {
                            FavoriteActivity.mHandler.sendEmptyMessage(1);
                            FavoriteLiveFragment.mHandler.sendEmptyMessage(1);
                        }
                        if (isComment) {
                            UserCommentActivity.mHandler.sendEmptyMessage(1);
                            UserMyCommentFragment.mHandler.sendEmptyMessage(0);
                            UserReplyMeFragment.mHandler.sendEmptyMessage(2);
                        }
                    }
                }
                break;
        }

    }

    // 当实体返回键触发时
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the comments page returns to the article instead of closing the screen. Skipping
        // super keeps the activity open. In fantasticComment mode back goes straight to super and
        // closes the screen even from the comments page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mNewsType != null && mNewsType.equals("fantasticComment")) {
                return super.onKeyDown(keyCode, event);
            } else if (mViewPager.getCurrentItem() == 1) {
                mViewPager.setCurrentItem(0, true);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Click handler for the first-visit overlay's dismiss control.
     */
    public void dismissIKnow(View view) {
        mIKnow.setVisibility(View.GONE);
    }

    /**
     * Sends an authenticated PUT to star this article. The token comes from the logged-in user, so
     * this must run only after clickFav's login check. On success the detail fragment's favorite
     * button shows the filled icon and mIsStar becomes true.
     */
    private void putStar() {

        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "token " + GlobalContext.getInstance().getUser().getToken().getApikey());
        String Url;
        // The last path segment is the source, except for push, html and widget launches, which
        // use "post". For example, source "subscription" and nid 42 end the path in
        // stars/42/subscription.
        if (mSource != null && (mSource.equals("push") || mSource.equals("html") || mSource.equals("widget"))) {
            Url = "https://api.newsapp.example/v2/stars/" + mNid + "/post";
        }else {
            Url = "https://api.newsapp.example/v2/stars/" + mNid + "/" + mSource;
        }
        client.put(Url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ((NewsDetailFragment) mArrayListFragment.get(0)).mNewsDetailFav.setBackgroundResource(R.drawable.action_bar_fav);
                mIsStar = true;
                Toast.makeText(NewsDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(NewsDetailActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success and failure alike, so the spinner closes either way.
                // The dismiss is skipped once the activity is finishing.
                if (!isFinishing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Same request shape as putStar, sent with DELETE. Success shows the unfilled favorite icon
     * and clears mIsStar; onFinish closes the spinner under the same rule.
     */
    private void deleteStar() {

        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "token " + GlobalContext.getInstance().getUser().getToken().getApikey());
        String Url;
        if (mSource != null && (mSource.equals("push") || mSource.equals("html") || mSource.equals("widget"))) {
            Url = "https://api.newsapp.example/v2/stars/" + mNid + "/post";
        }else {
            Url = "https://api.newsapp.example/v2/stars/" + mNid + "/" + mSource;
        }
        client.delete(Url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ((NewsDetailFragment) mArrayListFragment.get(0)).mNewsDetailFav.setBackgroundResource(R.drawable.action_bar_unfav);
                mIsStar = false;
                Toast.makeText(NewsDetailActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(NewsDetailActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!isFinishing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
