/*
 * This screen shows one subscription source: a header with the author's name, intro and avatar
 * over a blurred copy of the avatar, and below it a list of posts fetched from the server 20 at a
 * time. onCreate binds the views, reads the id and is_add extras and starts the first loadData
 * call. It then installs the footer, the scroll listener that pages forward, the add/cancel button
 * and the intro expand toggle. loadData is guarded by isLoading and stamps each request with
 * mRequestSeq, so callbacks from a superseded request change nothing. mPage, isOverLoad and
 * mAdapter are shared by the scroll listener, pull-to-refresh and the response callbacks. The
 * add/cancel calls post the target id with the user's token and flip mIsAdd and the button only
 * when the server reports success.
 */
package com.qualeno.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.qualeno.adapter.SubscriptionDetailAdapter;
import com.qualeno.api.ResponseHandler.MedusaAsyncHttpResponseHandler;
import com.qualeno.dao.SubscriptionDao;
import com.qualeno.entity.SubscriptionDetailEntity;
import com.qualeno.global.GlobalContext;
import com.qualeno.utils.Util;
import com.qualeno.wscn.login.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionDetailActivity extends SwipeBackActivity implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> {


    private PullToRefreshListView mPullToRefreshListView;
    /**
     * True from the start of loadData until the matching request's onFinish; while set, loadData
     * does nothing and scrolling does not advance mPage.
     */
    private boolean isLoading = false;
    private TextView mListViewFooter;
    private LinearLayout footer;
    /**
     * Set once a page returns fewer than 20 posts; it stops scroll-triggered loading until a
     * pull-to-refresh clears it.
     */
    private boolean isOverLoad = false;
    /**
     * Stays null until the first page-1 response parses; loadData and its failure path use this to
     * choose between full-screen progress/error and footer text.
     */
    private SubscriptionDetailAdapter mAdapter;
    private ListView mListView;
    /**
     * One-based page number sent to the server; page 1 replaces the adapter and higher pages
     * append to it.
     */
    private int mPage = 1;
    /**
     * Bumped for every request that loadData sends. Each callback compares it with its captured
     * copy, so only the newest request touches the UI. For example, if a refresh starts while the
     * page-3 request (seq 3) is pending, the refresh gets seq 4 and the page-3 callbacks return
     * early.
     */
    private int mRequestSeq = 0;
    private String mId;
    /**
     * Adapter position of the last visible row, counting header and footer rows; written by
     * onScroll and read when scrolling stops.
     */
    private int mVisibleLastIndex = 0;
    private TextView mName;
    private TextView mIntro;
    private TextView mIntroAll;
    private ImageView mAvatar;
    private RelativeLayout mBg;
    private boolean flag;
    private ImageView mLoadErrorView;
    private LinearLayout mLoadingProgress;
    private RelativeLayout mTopLayoutView;
    private int lineCount;
    /**
     * Whether the intro is expanded to its full height; toggled by each tap on the intro.
     */
    private boolean mIsShowIntroAll = false;
    private View mBgFront;
    private RelativeLayout mAddOrCancel;
    private ImageView mAddImage;
    private TextView mAddText;
    /**
     * Whether the user is subscribed. It starts from the is_add extra and changes only after a
     * successful add or delete request.
     */
    private boolean mIsAdd;
    private SwipeBackLayout mSwipeBackLayout;
    private String mFrom;


    /**
     * Avatar display options: the default avatar drawable shows for an empty URI or a failed load,
     * and results are cached in memory.
     */
    private DisplayImageOptions mOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_detail);
        //统计订阅集合页
        MobclickAgent.onEvent(this, "subscription_list");
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_view);
        mName = (TextView) findViewById(R.id.name);
        mIntro = (TextView) findViewById(R.id.introduction);
        mIntroAll = (TextView) findViewById(R.id.introduction_all);
        mAvatar = (ImageView) findViewById(R.id.user_image);
        mBg = (RelativeLayout) findViewById(R.id.user_bg);
        flag = false;
        mLoadErrorView = (ImageView) findViewById(R.id.load_error);
        mLoadingProgress = (LinearLayout) findViewById(R.id.loading_progress);
        mTopLayoutView = (RelativeLayout) findViewById(R.id.list_layout);
        mBgFront = findViewById(R.id.bg_front);
        mAddOrCancel = (RelativeLayout) findViewById(R.id.add_or_cancel);
        mAddImage = (ImageView) findViewById(R.id.add_logo);
        mAddText = (TextView) findViewById(R.id.add_text);

        mOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.user_center_gravatar)
                .showImageOnFail(R.drawable.user_center_gravatar)
                .cacheInMemory(true)
                .build();

        // 左滑返回功能
        mSwipeBackLayout = getSwipeBackLayout();
        // The edge size is the full screen width, so a left-to-right swipe starting anywhere can
        // begin the swipe-back gesture, not only one at the screen edge.
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        mSwipeBackLayout.setEdgeSize(Util.getScreenWidth(this));

        // The launching intent is expected to carry "id", the subscription id used in every
        // request URL and body, and "is_add"; getBoolean yields false when is_add is absent.
        Bundle bundle = getIntent().getExtras();
        mId = bundle.getString("id");
        mIsAdd = bundle.getBoolean("is_add");

        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setSelector(R.drawable.list_item_selected);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With h header rows and n posts, posts sit at positions h to h+n-1 and the footer
                // at h+n. A footer tap is skipped, and other positions are shifted by h to index
                // the adapter.
                if (position != mAdapter.getCount() + mListView.getHeaderViewsCount()) {
                    SubscriptionDetailEntity newsEntity = (SubscriptionDetailEntity) (mAdapter.getItem(position - mListView.getHeaderViewsCount()));
                    String nid = newsEntity.getId();

                    // Opens the article with its id and cover URL, tagging both the type and the
                    // source as subscription.
                    Intent intent = new Intent(SubscriptionDetailActivity.this, NewsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("nid", nid);
                    bundle.putString("news_type", "subscription");
                    bundle.putString("source", "subscription");
                    bundle.putString("image_url", newsEntity.getCover());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);


                }
            }
        });

        // The response callback runs after onCreate returns, so the footer added below already
        // exists when the callback writes its text.
        loadData();
        changeMode();
        // The footer shows the paging status: pull up to load, loading, no more data, or tap to
        // retry.
        footer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.list_view_footer, null);
        mListViewFooter = (TextView) footer.findViewById(R.id.list_view_footer);
        mListView.addFooterView(footer);
        mListView.setFooterDividersEnabled(false);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With one footer, lastIndex is the footer's position. For example, with 1 header
                // and 20 posts, itemsLastIndex is 19 and lastIndex is 21, so the next page loads
                // when the scroll stops with position 21 visible.
                if (!isOverLoad) {
                    int itemsLastIndex = mAdapter.getCount() - 1;
                    int lastIndex = itemsLastIndex + mListView.getHeaderViewsCount() + mListView.getFooterViewsCount();
                    //自定义listview滑动到底部加载更多的方法
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                            && mVisibleLastIndex == lastIndex) {
                        System.out.println("mVisibleLastIndex=" + mVisibleLastIndex);
                        mListViewFooter.setText("正在加载...");
                        // The page advances only when no request is running. A load already in
                        // flight makes the loadData call a no-op, so repeated idle events at the
                        // bottom do not skip pages.
                        if (!isLoading) {
                            mPage = mPage + 1;
                        }
                        Log.d("page", "" + mPage);
                        loadData();
                    } else if (!isLoading) {
                        mListViewFooter.setText("上拉加载...");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Records the last visible position for the bottom check in onScrollStateChanged.
                mVisibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });

        // A logged-out user always sees "add". A logged-in user sees "cancel" only when is_add was
        // passed as true.
        if (GlobalContext.getInstance().getUser() == null) {
            mAddImage.setImageDrawable(getResources().getDrawable(R.drawable.subscription_detail_add));
            mAddText.setText("添加");
        } else {
            if (mIsAdd) {
                mAddImage.setImageDrawable(getResources().getDrawable(R.drawable.subscription_detail_cancel));
                mAddText.setText("取订");
            } else {
                mAddImage.setImageDrawable(getResources().getDrawable(R.drawable.subscription_detail_add));
                mAddText.setText("添加");
            }
        }


        mAddOrCancel.setVisibility(View.VISIBLE);
        mAddOrCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in user the tap opens the login screen with isSubscription set
                // and login_type 5. Otherwise it adds or removes the subscription depending on
                // mIsAdd.
                if (GlobalContext.getInstance().getUser() == null) {
                    Intent intent = new Intent(SubscriptionDetailActivity.this, LoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSubscription", true);
                    bundle.putInt("login_type", 5);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    if (mIsAdd) {
                        deleteSubscription();
                    } else {
                        addSubscription();
                    }
                }
            }
        });

        // Expanding turns off single-line mode and grows mBg by the full-text view's line count
        // times one line height. For example, 3 lines at 40 px give 180 dp + 120 px. Collapsing
        // restores a single line and the bare 180 dp.
        mIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int introAllHeight = 0;
                int lineCount = mIntroAll.getLineCount();
                int singleLineHeight = mIntro.getLineHeight();
                Log.d("@@订阅详细页高度", "lineCount: " + lineCount + ",  singleLineHeight: " + singleLineHeight);
                if (mIsShowIntroAll) {
                    mIntro.setSingleLine();
                } else {
                    mIntro.setSingleLine(false);
                    introAllHeight = lineCount * singleLineHeight;
                }
                mIsShowIntroAll = !mIsShowIntroAll;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBg.getLayoutParams();
                // 180 dp is converted to pixels so it can be added to the pixel height of the
                // intro lines.
                layoutParams.height = Util.dip2px(SubscriptionDetailActivity.this, 180) + introAllHeight;
                mBg.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * 添加订阅
     */
    public void addSubscription() {

        // The request body is {"targetId": id} sent as JSON. If building the body throws, se stays
        // null and the post is still sent.
        JSONObject jsonObject = new JSONObject();
        StringEntity se = null;
        try {
            jsonObject.put("targetId", mId);

            se = new StringEntity(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(10000);
        // Requires a logged-in user; the click handler calls this only when getUser() is non-null.
        client.addHeader("Authorization", "token " + GlobalContext.getInstance().getUser().getToken().getApikey());
        client.post(this, "https://api.newsapp.example/v2/subscription/star", se, "application/json", new MedusaAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // On success the button switches to the cancel state and
                // MainActivity.LOGIN_STATUS_CHANGED is set.
                mAddImage.setImageDrawable(getResources().getDrawable(R.drawable.subscription_detail_cancel));
                mAddText.setText("取订");
                Toast.makeText(SubscriptionDetailActivity.this, "添加订阅成功", Toast.LENGTH_SHORT).show();
                MainActivity.LOGIN_STATUS_CHANGED = true;
                // mIsAdd changes only on success, so after a failure the next tap tries to add
                // again.
                mIsAdd = true;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // A failure only shows a toast; the button and mIsAdd keep their previous state.
                Toast.makeText(SubscriptionDetailActivity.this, "添加订阅失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 删除订阅
     */
    public void deleteSubscription() {

        // Same JSON body and token header as addSubscription, posted to the delete endpoint.
        JSONObject jsonObject = new JSONObject();
        StringEntity se = null;
        try {
            jsonObject.put("targetId", mId);

            se = new StringEntity(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(10000);
        client.addHeader("Authorization", "token " + GlobalContext.getInstance().getUser().getToken().getApikey());
        client.post(this, "https://api.newsapp.example/v2/subscription/star/delete", se, "application/json", new MedusaAsyncHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                mAddImage.setImageDrawable(getResources().getDrawable(R.drawable.subscription_detail_add));
                mAddText.setText("添加");
                Toast.makeText(SubscriptionDetailActivity.this, "删除订阅成功", Toast.LENGTH_SHORT).show();
                MainActivity.LOGIN_STATUS_CHANGED = true;

                // Besides updating the button, this removes the entry for mId through
                // SubscriptionDao.
                SubscriptionDao.getInstance(SubscriptionDetailActivity.this).deleteSubscription(mId);

                // After this the next tap on the button calls addSubscription.
                mIsAdd = false;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                Toast.makeText(SubscriptionDetailActivity.this, "删除订阅失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests page mPage of this subscription's posts and, through the callbacks, updates the
     * header, the list and the footer. It does nothing while another request is running.
     */
    public void loadData() {

        if (!isLoading) {
            isLoading = true;
            // seq marks this request as the newest; page keeps the requested page number so the
            // failure path can roll back or retry it.
            final int seq = ++mRequestSeq;
            final int page = mPage;

            // The full-screen progress shows only before the first page has loaded; later loads
            // report progress in the footer.
            if (mAdapter == null) {
                mLoadingProgress.setVisibility(View.VISIBLE);
            }
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.put("page", "" + mPage);
            // The limit of 20 matches the check on list.size() < 20 below, which detects the last
            // page.
            params.put("limit", "20");
            client.get(this, "http://api.newsapp.example:80/v2/subscription/details/" + mId, params, new MedusaAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    super.onSuccess(statusCode, headers, responseBody);
                    // A response for a request that has been superseded, for example by a
                    // pull-to-refresh, is ignored.
                    if (seq != mRequestSeq) {
                        return;
                    }
                    String jsonStr = new String(responseBody);
                    Log.d("NICE@", "" + jsonStr);
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // The author header is rewritten from every page's response, not only the
                        // first.
                        JSONObject jsonObjectAuthor = jsonObj.getJSONObject("author");
                        mName.setText(jsonObjectAuthor.getString("nickname"));
                        mIntro.setText(jsonObjectAuthor.getString("intro"));
                        mIntroAll.setText(jsonObjectAuthor.getString("intro"));
                        String imageUrl = jsonObjectAuthor.getString("avatar");
                        // An empty avatar URL leaves the image as it is. Otherwise the avatar
                        // downloads unless the no-image setting is on and Wi-Fi is off; in that
                        // case an empty URI is shown, which mOptions maps to the default avatar.
                        if (!imageUrl.equals("")) {
                            if (!Util.getIsNoImage(SubscriptionDetailActivity.this) || Util.isConnectWIFI(SubscriptionDetailActivity.this)) {
                                ImageLoader.getInstance().displayImage(imageUrl, mAvatar, mOptions, new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String s, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                                    }

                                    @Override
                                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                        // The loaded avatar bitmap is blurred and becomes the
                                        // header background.
                                        mBg.setBackgroundDrawable(Util.BoxBlurFilter(bitmap, 10, 10, 30));
                                    }

                                    @Override
                                    public void onLoadingCancelled(String s, View view) {

                                    }
                                });
                            } else {
                                ImageLoader.getInstance().displayImage("", mAvatar, mOptions);
                            }
                        }
                        // The "posts" array is read as a string and parsed by Gson into a list of
                        // entities.
                        String resStr = jsonObj.getString("posts");
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<SubscriptionDetailEntity>>() {
                        }.getType();
                        ArrayList<SubscriptionDetailEntity> list = gson.fromJson(resStr, listType);


                        // Page 1, whether from the first load or from a refresh, builds a new
                        // adapter; later pages append to the existing one.
                        if (mPage == 1) {
                            mAdapter = new SubscriptionDetailAdapter(SubscriptionDetailActivity.this, list);
                            mListView.setAdapter(mAdapter);
                        } else {
                            mAdapter.addList(list);
                        }
                        // A short page ends paging. For example, 13 posts set isOverLoad, and
                        // scrolling no longer triggers loads.
                        if (list.size() < 20) {
                            isOverLoad = true;

                            mListViewFooter.setText("已没有更多数据");

                        }
                        mPullToRefreshListView.setVisibility(View.VISIBLE);
                        mPullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(Util.getFormatUpdateTime(new Date().getTime()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    super.onFailure(statusCode, headers, responseBody, error);
                    if (seq != mRequestSeq) {
                        return;
                    }

                    // A first-load failure hides the list and shows the error image. Tapping the
                    // top layout retries, clearing isLoading first so the loadData guard lets the
                    // call through.
                    if (mAdapter == null) {
                        mPullToRefreshListView.setVisibility(View.GONE);
                        mLoadErrorView.setVisibility(View.VISIBLE);
                        mTopLayoutView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isLoading = false;
                                mLoadErrorView.setVisibility(View.GONE);
                                loadData();
                            }
                        });
                    } else {
                        // Rolls mPage back so the next bottom scroll asks for the same page again.
                        // For example, when page 3 fails, mPage becomes 2, and the next scroll
                        // advances it back to 3.
                        if (page > 1) {
                            mPage = page - 1;
                        }

                        mListViewFooter.setText("加载失败，点击重试");
                        // The footer retry restores the failed page number unless a load is
                        // already running, then reloads.
                        mListViewFooter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!isLoading) {
                                    mPage = page;
                                }
                                loadData();
                                mListViewFooter.setText("正在加载...");

                            }
                        });
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // A stale onFinish leaves isLoading alone; the newer request's own onFinish
                    // clears it.
                    if (seq != mRequestSeq) {
                        return;
                    }
                    isLoading = false;
                    mLoadingProgress.setVisibility(View.GONE);
                    // Ends the pull-to-refresh animation, whether the request succeeded or failed.
                    mPullToRefreshListView.onRefreshComplete();

                }
            });
        }
    }

    /**
     * Night mode switches the divider and sets the top layout colour and a dark translucent
     * overlay on the header. Both modes use a 1-pixel divider and translucent white intro text.
     */
    public void changeMode() {

        if (Util.getIsNightMode(this)) {
            mListView.setDivider(getResources().getDrawable(R.drawable.listview_divider_night));
            mListView.setDividerHeight(1);
            mTopLayoutView.setBackgroundColor(getResources().getColor(R.color.ui_bottom_color));
            mBgFront.setBackgroundColor(Color.parseColor("#66000000"));
            mIntro.setTextColor(Color.parseColor("#99ffffff"));
            mIntroAll.setTextColor(Color.parseColor("#99ffffff"));
        } else {
            mListView.setDivider(getResources().getDrawable(R.drawable.listview_divider));
            mListView.setDividerHeight(1);
            mIntro.setTextColor(Color.parseColor("#99ffffff"));
            mIntroAll.setTextColor(Color.parseColor("#99ffffff"));
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets the page, the loading guard and the end flag, so a refresh starts at once even
        // during another load. The older request's callbacks are then ignored through mRequestSeq.
        mPage = 1;
        isLoading = false;
        isOverLoad = false;
        loadData();
    }

    @Override
    public void finish() {
        super.finish();
        // Closing the screen always plays the slide-out-left exit transition.
        overridePendingTransition(R.anim.no_anim, R.anim.push_left_out);
    }

    /**
     * Takes a View so it can serve as a click handler; it closes the screen through finish, which
     * applies the same transition.
     */
    public void finishClick(View view) {
        finish();
        overridePendingTransition(R.anim.no_anim, R.anim.push_left_out);
    }

}
