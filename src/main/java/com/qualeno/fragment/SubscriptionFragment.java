/*
 * Shows one of three screens on the subscription tab: a recommended-subscriptions list, the user's
 * paged feed of subscribed articles, or an empty or error layout, chosen by login state and a
 * stored "hasSubscription" flag. checkLogin is the gate for loading: it acts only when mIsFristIn
 * or MainActivity.LOGIN_STATUS_CHANGED is set, and clears both flags before it picks a loader. The
 * two loaders share isLoading, so only one request runs at a time. mPage, isOverLoad and
 * mVisibleLastIndex drive loading more pages on scroll. A carousel feed is fetched on an
 * AsyncTask, passed through mHandler and copied into a GalleryView header on each list, and
 * pull-to-refresh on either list resets paging and runs checkLogin and the carousel load again.
 */
package com.qualeno.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.qualeno.adapter.SubscriptionAddContentAdapter;
import com.qualeno.adapter.SubscriptionMineNewAdapter;
import com.qualeno.api.ResponseHandler.MedusaAsyncHttpResponseHandler;
import com.qualeno.entity.GlobalEntity;
import com.qualeno.entity.SubscriptionNumEntity;
import com.qualeno.global.GlobalContext;
import com.qualeno.news.AddSubscriptionActivity;
import com.qualeno.news.MainActivity;
import com.qualeno.news.NewsDetailActivity;
import com.qualeno.news.R;
import com.qualeno.news.SubscriptionDetailActivity;
import com.qualeno.utils.UIHelper;
import com.qualeno.utils.Util;
import com.qualeno.view.GalleryView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the refresh listener on both pull-to-refresh lists, so a pull on either one runs
 * the same onRefresh.
 */
public class SubscriptionFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<ListView>{

    /**
     * Adapter for the recommendation list, replaced on every successful recommendation load. The
     * two loaders check it, together with mAdapterSubscriptionMine, to choose between the
     * full-screen progress view and the pull indicator.
     */
    private SubscriptionAddContentAdapter mAdapterAddSubscription;
    Button mButAddSubscription;
    RelativeLayout mRecommendLayout, mEmptyLayout;
    RelativeLayout mSubscriptionLayout;
    PullToRefreshListView mPullToRefreshMySubScription, mPullToRefreshRecommend;
    private LinearLayout mLoadingProgress;
    Button mButSubscriptSuccess;
    Activity mActivity;

    /**
     * Page size sent as "limit". A page with fewer items than this marks the end of the feed.
     */
    public static final int LIMIT_NUM = 20;

    private ListView mListViewRecommend, mListViewSubscriptionMine;
    private LinearLayout footer;
    private TextView mListViewFooter;
    /**
     * Adapter for the user's article feed. It is built fresh for page 1 or when none exists yet,
     * and later pages are passed to it through setItems.
     */
    private SubscriptionMineNewAdapter mAdapterSubscriptionMine;
    /**
     * mAddSubscription is the bar over the list and mAddSubscriptionHeader is the copy inside the
     * list header. onScroll shows exactly one of them.
     */
    private RelativeLayout mAddSubscription, mAddSubscriptionHeader;
    /**
     * Each list gets its own GalleryView because an Android view can have only one parent. Both
     * views show the same carousel items.
     */
    private GalleryView mGalleryView, mRecommendGalleryView;
    public static final int GALLERY_MAX_NUM = 10;
    public static final int HANDLER_LOAD_GALLERY_AD = 0;
    /**
     * Latest carousel items. This stays null until the first carousel load returns a non-null
     * result.
     */
    private ArrayList<GlobalEntity> mNewsList;
    private ImageView mEmptyImage;

    /**
     * Receives HANDLER_LOAD_GALLERY_AD after the carousel task finishes and pushes the items into
     * both galleries. The null check ignores the message if no list has been stored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_LOAD_GALLERY_AD:
                    if (mNewsList != null) {
                        setGalleryParams();
                    }
                    break;
            }
        }
    };

    /**
     * Stores newsType in the fragment arguments. Nothing in this class reads it back.
     */
    public static SubscriptionFragment newInstance(String newsType) {
        SubscriptionFragment f = new SubscriptionFragment();
        Bundle b = new Bundle();
        b.putString("newsType", newsType);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the layout. All view lookups and listener wiring happen in onViewCreated.
        return inflater.inflate(R.layout.fragment_subscription, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached here because the listeners, loaders and checkHasConfig all use mActivity, so they
        // depend on this method having run first.
        mActivity = getActivity();
        mAddSubscription = (RelativeLayout) view.findViewById(R.id.add_subscription);
        mRecommendLayout = (RelativeLayout) view.findViewById(R.id.recommend_layout);
        mSubscriptionLayout = (RelativeLayout) view.findViewById(R.id.subscription_layout);
        mButSubscriptSuccess = (Button) view.findViewById(R.id.but_subscript_success);
        mPullToRefreshRecommend = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_view_recommend);
        mPullToRefreshMySubScription = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_view_my_subscription);
        mEmptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        mButAddSubscription = (Button) view.findViewById(R.id.but_add_subscription);
        mEmptyImage = (ImageView) view.findViewById(R.id.subscription_empty);
        mLoadErrorView = (ImageView) view.findViewById(R.id.load_error);
        mLoadingProgress = (LinearLayout) view.findViewById(R.id.loading_progress);
        mTopLayoutView=(RelativeLayout)view.findViewById(R.id.top_layout);

        // The finish button stores hasSubscription = true, so later empty feeds show the empty
        // layout instead of recommendations. It then sets mIsFristIn so that checkLogin actually
        // reloads.
        mButSubscriptSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = mActivity.getSharedPreferences("config", Context.MODE_PRIVATE);
                Boolean hasSubscription = sp.getBoolean("hasSubscription", false);
                // The preference is written only when it is not already true.
                if (!hasSubscription) {
                    SharedPreferences.Editor editor2 = sp.edit();
                    editor2.putBoolean("hasSubscription", true);
                    editor2.commit();
                }
                MobclickAgent.onEvent(mActivity, "subscription_finishbutton");
                mIsFristIn = true;
                checkLogin();
            }
        });

        // Both add buttons open AddSubscriptionActivity with mIsShowMine, which is true only when
        // the last user-feed load returned items.
        mButAddSubscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, AddSubscriptionActivity.class);
                intent.putExtra("isShowMine", mIsShowMine);
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
                MobclickAgent.onEvent(mActivity, "subscription_addpage");
            }
        });

        mAddSubscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, AddSubscriptionActivity.class);
                intent.putExtra("isShowMine", mIsShowMine);
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
                MobclickAgent.onEvent(mActivity, "subscription_addpage");
            }
        });

        mGalleryView = new GalleryView(getActivity());
        mRecommendGalleryView = new GalleryView(getActivity());
        // One click handler serves both carousels. It first logs the slot index of the clicked
        // item by matching its id in mNewsList, then routes by item type.
        GalleryView.onGalleryIntentListener galleryIntentListener = new GalleryView.onGalleryIntentListener() {
                    @Override
                    public void intentToActivity(GlobalEntity item) {
                        // The match index equals the carousel slot because the galleries show the
                        // first items of mNewsList in order. For example, a click on the third
                        // picture logs slot 2.
                        if (mNewsList.size() > 0) {
                            for (int i = 0; i < mNewsList.size(); i++) {
                                if (mNewsList.get(i).getId().equals(item.getId())) {
                                    Util.doPointTypeUmeng(
                                            mActivity,
                                            "subscription_ gallery_detail",
                                            "type", "轮播位" + i);
                                    break;
                                }
                            }
                        }

                        // For an ad without a url, only an ex target type of "analyst" does
                        // anything: it opens SubscriptionDetailActivity with the target key. For
                        // an ad with a url, an ex url agent of "browser" selects the showWebAd
                        // overload with the true flag, and any other ad uses the default overload.
                        if (item.getType().equals("ad")) {
                            if(item.getUrl()==null){
                                if(item.getEx()!=null&&item.getEx().getUrlTargetType()!=null&&item.getEx().getUrlTargetType().equals("analyst")){
                                    Intent intent = new Intent(mActivity, SubscriptionDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("from", "splash");
                                    bundle.putString("id", item.getEx().getUrlTargetKey());
                                    bundle.putBoolean("is_add", false);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
                                }

                            }else{
                                if (item.getEx()!=null&&item.getEx().getUrlAgent() != null &&
                                        item.getEx().getUrlAgent().equals("browser")) {
                                    UIHelper.showWebAd(getActivity(),item.getUrl(),true);
                                }
                                else{

                                    UIHelper.showWebAd(getActivity(),
                                            item.getUrl());
                                }
                            }

                        } else if(item.getType().equals("external-topic")){
                            UIHelper.showSubscriptionTopic(mActivity,item.getId(),item.getUrl());
                        }
                    }
                };
        mGalleryView.setOnGalleryIntentListener(galleryIntentListener);
        mRecommendGalleryView.setOnGalleryIntentListener(galleryIntentListener);

        // The recommend list gets two headers, the gallery and then the static header, so
        // getHeaderViewsCount returns 2 here.
        mListViewRecommend = mPullToRefreshRecommend.getRefreshableView();
        mPullToRefreshRecommend.setOnRefreshListener(this);
        mListViewRecommend.setSelector(R.drawable.list_item_selected);
        View recommendHeader = View.inflate(mActivity, R.layout.subscription_recommend_header, null);

        mListViewRecommend.addHeaderView(mRecommendGalleryView);
        mListViewRecommend.addHeaderView(recommendHeader);

        mListViewRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position includes the headers, so the header count is subtracted to
                // get the adapter index. Position 2 maps to item 0, and header clicks give a
                // negative index and are ignored.
                if (i - mListViewRecommend.getHeaderViewsCount() >= 0) {
                    Intent intent = new Intent(mActivity, SubscriptionDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle
                            .putString(
                                    "id",
                                    mAdapterAddSubscription
                                            .getList()
                                            .get(i
                                                    - mListViewRecommend.getHeaderViewsCount())
                                            .getId());
                    // Passes the item's follow status as "is_add" so the detail screen opens in
                    // the matching state.
                    bundle

                            .putBoolean(
                                    "is_add",
                                    mAdapterAddSubscription
                                            .getList()
                                            .get(i - mListViewRecommend.getHeaderViewsCount())
                                            .getFollowStatus());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
                }
            }
        });

        // The mine list has two headers, the gallery here and the in-list add bar added below,
        // plus one footer.
        mListViewSubscriptionMine = mPullToRefreshMySubScription.getRefreshableView();
        mPullToRefreshMySubScription.setOnRefreshListener(this);
        mListViewSubscriptionMine.setSelector(R.drawable.list_item_selected);
        mListViewSubscriptionMine.addHeaderView(mGalleryView);
        mListViewSubscriptionMine.setHeaderDividersEnabled(false);

        mListViewSubscriptionMine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Ignores taps on the footer row, whose position equals item count plus header
                // count. With 20 items and 2 headers, the footer is position 22.
                if (i != mAdapterSubscriptionMine.getCount() + mListViewSubscriptionMine.getHeaderViewsCount()) {
                    if (i - mListViewSubscriptionMine.getHeaderViewsCount() >= 0) {
                        Util.doPointTypeUmeng(
                                mActivity,
                                "subscription_ list_detail",
                                "type", "文章");
                        GlobalEntity entity = mAdapterSubscriptionMine.getList().get(
                                i - mListViewSubscriptionMine.getHeaderViewsCount());
                        Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("nid", entity.getId());
                        bundle.putString("news_type", "subscription");
                        bundle.putString("source",
                                "subscription");
                        bundle.putString("image_url", "");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
                    }
                }
            }
        });

        // The in-list add bar. onScroll toggles it against the bar over the list.
        View mySubscriptionHeader = View.inflate(mActivity, R.layout.subscription_mine_header, null);
        mAddSubscriptionHeader = (RelativeLayout) mySubscriptionHeader.findViewById(R.id.add_subscription);
        mAddSubscriptionHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, AddSubscriptionActivity.class);
                intent.putExtra("isShowMine", mIsShowMine);
                MobclickAgent.onEvent(mActivity, "subscription_addpage");
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
            }
        });
        mListViewSubscriptionMine.addHeaderView(mySubscriptionHeader);

        // The footer's text shows the paging state: pull-to-load, loading, no more data, or retry
        // after a failure.
        footer = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.list_view_footer, null);
        mListViewFooter = (TextView) footer.findViewById(R.id.list_view_footer);
        mListViewSubscriptionMine.addFooterView(footer);
        mListViewSubscriptionMine.setFooterDividersEnabled(false);
        mListViewSubscriptionMine.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Once isOverLoad is set by a short page, scrolling stops loading and the footer
                // text is left alone until onRefresh clears the flag.
                if (!isOverLoad) {
                    // Index of the last data item inside the adapter.
                    int itemsLastIndex = mAdapterSubscriptionMine.getCount() - 1; //数据集最后一项的索引
                    // Adds headers and footer to get the footer's list position. With 20 items, 2
                    // headers and 1 footer: 19 + 2 + 1 = 22.
                    int lastIndex = itemsLastIndex + mListViewSubscriptionMine.getHeaderViewsCount() + mListViewSubscriptionMine.getFooterViewsCount(); //加上底部的loadMoreView项
                    // Loads more only when scrolling stops with the footer as the last visible
                    // row, which is when mVisibleLastIndex from onScroll equals lastIndex.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                            && mVisibleLastIndex == lastIndex) {
                        mListViewFooter.setText("正在加载...");
                        // The page number advances only when no request is in flight, so repeated
                        // idle events during a load do not skip pages. loadUserSubscription also
                        // returns at once while isLoading is set.
                        if (!isLoading) {
                            mPage++;
                        }
                        Log.d("page", "" + mPage);
                        // Passing true skips the progress and pull indicators, because the footer
                        // already shows loading.
                        loadUserSubscription(true);
                    } else if (!isLoading) {
                        mListViewFooter.setText("上拉加载...");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position of the last visible row, headers and footer included, which
                // onScrollStateChanged compares with lastIndex.
                mVisibleLastIndex = firstVisibleItem + visibleItemCount - 1;
                // While position 0 or 1 (the gallery or the in-list add bar) is at the top, the
                // inline bar is shown and the bar over the list is hidden. After that they swap.
                // INVISIBLE keeps the header's height, so rows do not jump.
                if (firstVisibleItem < 2) {
                    mAddSubscription.setVisibility(View.GONE);
                    mAddSubscriptionHeader.setVisibility(View.VISIBLE);
                } else {
                    mAddSubscription.setVisibility(View.VISIBLE);
                    mAddSubscriptionHeader.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Applies day or night styling once all the views are bound.
        changeMode();
    }

    /**
     * Loads the recommended subscriptions. The isLoading guard makes a call during another request
     * do nothing. Before any adapter exists it shows the full-screen progress, otherwise the pull
     * indicator.
     */
    public void loadRecommendData() {
        if (!isLoading) {
            isLoading = true;
            if (mAdapterAddSubscription == null && mAdapterSubscriptionMine == null) {
                mLoadingProgress.setVisibility(View.VISIBLE);
            } else {
                mPullToRefreshRecommend.setRefreshing();
            }
            AsyncHttpClient client = new AsyncHttpClient();

            // Appends the current Unix time in seconds as a query parameter, so each request URL
            // is different.
            client.get("http://api.newsfeed.example:80/v2/subscription/recommendation?_eva_t=" + System.currentTimeMillis() / 1000,
                    new MedusaAsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              byte[] responseBody) {
                            super.onSuccess(statusCode, headers, responseBody);
                            // The body is decoded with the platform default charset.
                            String jsonStr = new String(responseBody);
                            Log.d("NICE@", "" + jsonStr);
                            try {
                                JSONObject jsonObject = new JSONObject(jsonStr);
                                // The "info" field holds a JSON array string, which Gson parses
                                // into SubscriptionNumEntity items. A new adapter replaces the old
                                // one on each load.
                                String resStr = jsonObject.getString("info");
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<SubscriptionNumEntity>>() {
                                }.getType();
                                ArrayList<SubscriptionNumEntity> list = gson.fromJson(resStr, listType);
                                mAdapterAddSubscription = new SubscriptionAddContentAdapter(mActivity, list);
                                mPullToRefreshRecommend.setAdapter(mAdapterAddSubscription);
                                mPullToRefreshRecommend.getLoadingLayoutProxy()
                                        .setLastUpdatedLabel(Util.getFormatUpdateTime(new Date().getTime()));
                                mPullToRefreshRecommend.setVisibility(View.VISIBLE);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                onFailure(statusCode, headers, responseBody, e);
                            }

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              byte[] responseBody, Throwable error) {
                            super.onFailure(statusCode, headers, responseBody, error);
                            // Replaces the list with the error view. A tap on the top layout
                            // clears isLoading and sets mIsFristIn so that checkLogin reloads.
                            mLoadErrorView.setVisibility(View.VISIBLE);
                            mPullToRefreshRecommend.setVisibility(View.GONE);
                            mTopLayoutView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    isLoading = false;
                                    mLoadErrorView.setVisibility(View.GONE);
                                    mIsFristIn = true;
                                    checkLogin();
                                }
                            });
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            mPullToRefreshRecommend.onRefreshComplete();
                            isLoading = false;
                            mLoadingProgress.setVisibility(View.GONE);
                        }
                    });
        }

    }

    /**
     * Night mode selects the divider drawables, the add-bar colors and the empty image. The bar
     * over the list uses an ARGB color with an alpha byte, the in-list bar an opaque one. The
     * adapters are notified so visible rows are redrawn.
     */
    public void changeMode() {
        if (Util.getIsNightMode(mActivity)) {
            mListViewRecommend.setDivider(mActivity.getResources().getDrawable(R.drawable.listview_divider_night));
            mListViewRecommend.setDividerHeight(1);
            mListViewSubscriptionMine.setDivider(mActivity.getResources().getDrawable(R.drawable.listview_divider_night));
            mListViewSubscriptionMine.setDividerHeight(1);
            mAddSubscription.setBackgroundColor(Color.parseColor("#cc2c323e"));
            mAddSubscriptionHeader.setBackgroundColor(Color.parseColor("#2c323e"));
            mEmptyImage.setImageDrawable(getResources().getDrawable(R.drawable.subscription_empty_night));


        } else {
            mListViewRecommend.setDivider(mActivity.getResources().getDrawable(R.drawable.listview_divider));
            mListViewRecommend.setDividerHeight(1);
            mListViewSubscriptionMine.setDivider(mActivity.getResources().getDrawable(R.drawable.listview_divider));
            mListViewSubscriptionMine.setDividerHeight(1);
            mEmptyImage.setImageDrawable(getResources().getDrawable(R.drawable.subscription_empty));
            mAddSubscription.setBackgroundColor(Color.parseColor("#cce5edfd"));
            mAddSubscriptionHeader.setBackgroundColor(Color.parseColor("#e5edfd"));
        }
        if (mAdapterSubscriptionMine != null) {
            mAdapterSubscriptionMine.notifyDataSetChanged();
        }
        if (mAdapterAddSubscription != null) {
            mAdapterAddSubscription.notifyDataSetChanged();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            checkLogin();
            if (mIsFirstPoint) {
                loadGalleryData();
                mIsFirstPoint = false;
            }
            MobclickAgent.onEvent(mActivity,
                    "news_subscription");

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkLogin();

        }
    }

    /**
     * True until the first visible call has started a carousel load.
     */
    private boolean mIsFirstPoint = true;
    /**
     * True only when the last user-feed load returned items. It is passed to
     * AddSubscriptionActivity.
     */
    private boolean mIsShowMine = false;

    /**
     * Does nothing unless a reload was requested through mIsFristIn or
     * MainActivity.LOGIN_STATUS_CHANGED. Both flags are cleared first, so a second call does
     * nothing until one is set again.
     */
    public void checkLogin() {
        if (mIsFristIn || MainActivity.LOGIN_STATUS_CHANGED) {
            mIsFristIn = false;
            MainActivity.LOGIN_STATUS_CHANGED = false;
                if (GlobalContext.getInstance().getUser() == null) // 未登录
                {
                    // Before onViewCreated the views are unbound, and this check skips the
                    // logged-out branch even though the flags were already cleared.
                    if (mRecommendLayout != null) {
                        // With the flag stored, the empty layout is shown. Without it,
                        // recommendations are shown and loaded.
                        if (checkHasConfig()) {
                            mRecommendLayout.setVisibility(View.GONE);
                            mSubscriptionLayout.setVisibility(View.GONE);
                            mEmptyLayout.setVisibility(View.VISIBLE);
                            mLoadingProgress.setVisibility(View.GONE);
                            mLoadErrorView.setVisibility(View.GONE);
                        } else {
                            mRecommendLayout.setVisibility(View.VISIBLE);
                            mSubscriptionLayout.setVisibility(View.GONE);
                            mEmptyLayout.setVisibility(View.GONE);
                            mLoadErrorView.setVisibility(View.GONE);
                            loadRecommendData();
                        }
                    }
                } else {
                    // A logged-in user loads the feed as a full reload at the current mPage.
                    loadUserSubscription(false);
                }

        }
    }

    /**
     * Reads the hasSubscription preference. It returns false before an activity is attached.
     */
    public boolean checkHasConfig() {
        if (mActivity != null) {
            SharedPreferences sp = mActivity.getSharedPreferences("config", Context.MODE_PRIVATE);
            Boolean hasSubscription = sp.getBoolean("hasSubscription", false);
            return hasSubscription;
        }
        return false;


    }

    private RelativeLayout mTopLayoutView;
    private ImageView mLoadErrorView;


    /**
     * isLoadPage is true for scroll paging, which shows no indicator, and false for a full reload.
     * The isLoading guard makes overlapping calls do nothing.
     */
    public void loadUserSubscription(boolean isLoadPage) {
        if (!isLoading) {
            isLoading = true;
            if (!isLoadPage) {
                if (mAdapterSubscriptionMine == null && mAdapterAddSubscription == null) {
                    mLoadingProgress.setVisibility(View.VISIBLE);
                } else {
                    mPullToRefreshMySubScription.setRefreshing();
                }
            }
            AsyncHttpClient client = new AsyncHttpClient();
            // Sends the user's API key as a token Authorization header, so this path assumes a
            // logged-in user.
            client.addHeader("Authorization", "token " + GlobalContext.getInstance().getUser().getToken().getApikey());
            RequestParams params = new RequestParams();
            Log.d("loadPage", "" + mPage);
            // Requests page mPage with LIMIT_NUM items. The last parameter is the current Unix
            // seconds.
            params.put("page", mPage);
            params.put("limit", "" + LIMIT_NUM);
            params.put("device", "android");
            params.put("channel", "subscriptions");
            params.put("version","1");
            params.add("_eva_t", "" + System.currentTimeMillis() / 1000);
            client.get(mActivity, "https://api.newsfeed.example/v2/mobile-subscription-articles", params,
                    new MedusaAsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              byte[] responseBody) {
                            super.onSuccess(statusCode, headers,
                                    responseBody);
                            String jsonStr = new String(responseBody);
                            Log.d("NICE@", "" + jsonStr);
                            try {
                                JSONObject jsonObject = new JSONObject(jsonStr);
                                // The "results" field holds the article array, which Gson parses
                                // into GlobalEntity items.
                                String resStr = jsonObject.getString("results");
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<GlobalEntity>>() {
                                }.getType();
                                ArrayList<GlobalEntity> list = gson.fromJson(resStr,
                                        listType);
                                // An empty result switches away from the feed. With the stored
                                // flag the empty layout shows, and without it recommendations
                                // load.
                                if (list.size() == 0) {
                                    mIsShowMine = false;
                                    if (checkHasConfig()) {
                                        mSubscriptionLayout.setVisibility(View.GONE);
                                        mRecommendLayout.setVisibility(View.GONE);
                                        mEmptyLayout.setVisibility(View.VISIBLE);
                                        mLoadErrorView.setVisibility(View.GONE);
                                    } else {
                                        mRecommendLayout.setVisibility(View.VISIBLE);
                                        mSubscriptionLayout.setVisibility(View.GONE);
                                        mEmptyLayout.setVisibility(View.GONE);
                                        mLoadErrorView.setVisibility(View.GONE);
                                        // Cleared first because loadRecommendData would otherwise
                                        // return at once, since this request still holds isLoading
                                        // until onFinish.
                                        isLoading = false;
                                        loadRecommendData();
                                    }
                                } else {
                                    mIsShowMine = true;
                                    mRecommendLayout.setVisibility(View.GONE);
                                    mEmptyLayout.setVisibility(View.GONE);
                                    mLoadErrorView.setVisibility(View.GONE);
                                    // A short page ends paging. For example, 7 items is less than
                                    // 20, so isOverLoad is set, the footer reports no more data,
                                    // and scroll loading stops until a refresh.
                                    if(list.size()<LIMIT_NUM){
                                        isOverLoad=true;
                                        mListViewFooter.setText("已没有更多数据");
                                    }
                                    Log.d("size@", "" + list.size());
                                    Log.d("size@Page", "" + mPage);
                                    // Pages after the first go to the existing adapter through
                                    // setItems. Page 1, or the case with no adapter yet, builds a
                                    // new adapter, which replaces the list contents.
                                    if (mAdapterSubscriptionMine != null&&mPage != 1) {
                                        mAdapterSubscriptionMine.setItems(list);
                                    } else {
                                        mAdapterSubscriptionMine = new SubscriptionMineNewAdapter(mActivity, list);
                                        mListViewSubscriptionMine.setAdapter(mAdapterSubscriptionMine);
                                    }
                                    mSubscriptionLayout.setVisibility(View.VISIBLE);
                                }
                                // Stamps the pull header with the current update time and makes
                                // the list visible whether or not it had items.
                                mPullToRefreshMySubScription.getLoadingLayoutProxy()
                                        .setLastUpdatedLabel(Util.getFormatUpdateTime(new Date().getTime()));
                                mPullToRefreshMySubScription.setVisibility(View.VISIBLE);


                            } catch (JSONException e) {
                                e.printStackTrace();
                                onFailure(statusCode, headers, responseBody, e);
                            }


                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              byte[] responseBody, Throwable error) {
                            super.onFailure(statusCode, headers,
                                    responseBody, error);
                            // Without an adapter, the full error view shows with tap-to-retry.
                            // Otherwise the footer becomes a retry button.
                            mEmptyLayout.setVisibility(View.GONE);
                            if (mAdapterSubscriptionMine == null) {
                                mLoadErrorView.setVisibility(View.VISIBLE);
                                mPullToRefreshMySubScription.setVisibility(View.GONE);
                                mTopLayoutView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        isLoading = false;
                                        mLoadErrorView.setVisibility(View.GONE);
                                        mIsFristIn = true;
                                        checkLogin();
                                    }
                                });
                            } else {
                                mListViewFooter.setText("加载失败，点击重试");
                                mListViewFooter.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Retries without changing mPage, so the page that failed
                                        // is requested again.
                                        loadUserSubscription(true);
                                        mListViewFooter.setText("正在加载...");
                                    }
                                });

                            }

                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            mPullToRefreshMySubScription.onRefreshComplete();
                            // Clears the in-flight flag and the indicators after success or
                            // failure.
                            isLoading = false;
                            mLoadingProgress.setVisibility(View.GONE);

                        }
                    });
        }
    }

    /**
     * Updated by onScroll and compared with the footer position to trigger the next page.
     */
    private int mVisibleLastIndex = 0; // 最后的可视项索引
    /**
     * Shared in-flight guard for both loaders. onFinish clears it, and so do onRefresh and the
     * retry taps.
     */
    private boolean isLoading = false;
    /**
     * Set when a page comes back shorter than LIMIT_NUM. Only onRefresh clears it.
     */
    private boolean isOverLoad =false;
    /**
     * Next feed page to request, starting at 1. Scroll paging increases it and onRefresh resets
     * it.
     */
    private int mPage = 1;

    /**
     * Public so other code can force the next checkLogin to reload. The finish button, the error
     * retries and onRefresh set it.
     */
    public Boolean mIsFristIn = true;


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mIsFristIn = true;
        isLoading=false;
        isOverLoad=false;
        mPage=1;
        checkLogin();
        loadGalleryData();

    }

    /**
     * GlobalEntity.getData runs on the background thread. onPostExecute runs on the main thread,
     * stores the gallery list and posts HANDLER_LOAD_GALLERY_AD. A null result keeps the previous
     * carousel.
     */
    protected void loadGalleryData() {
        new AsyncTask<Object, Object, GlobalEntity>() {

            @Override
            protected GlobalEntity doInBackground(Object... params) {

                // Requests one page of at most 10 carousel items.
                return GlobalEntity.getData("http://api.newsfeed.example:80/v2/mobile-articles?limit=10&page=1&device=android&channel=subscriptions-carousel&version=2");
            }

            @Override
            protected void onPostExecute(GlobalEntity result) {
                if (result != null) {
                    mNewsList = result.getGalleryList();
                    mHandler.sendEmptyMessage(HANDLER_LOAD_GALLERY_AD);
                }
            }

        }.execute();
    }

    /**
     * Fills both galleries from mNewsList, capped at GALLERY_MAX_NUM. For example, 14 items gives
     * 10 slots. An empty list changes neither gallery.
     */
    private void setGalleryParams() {
        int galleryCount = mNewsList.size();
        if (galleryCount != 0) {
            if (galleryCount > GALLERY_MAX_NUM) {
                galleryCount = GALLERY_MAX_NUM;
            }
            // Builds one fresh placeholder entity per slot.
            List<GlobalEntity> mGalleryList = new ArrayList<GlobalEntity>();
            for (int i = 0; i < galleryCount; i++) {
                mGalleryList.add(new GlobalEntity());
            }

            // Copies the sublist, because removing from a subList view would also remove items
            // from mNewsList.
            List<GlobalEntity> tempNewsList = new ArrayList<GlobalEntity>(mNewsList.subList(
                    0, galleryCount));

            // Fills each slot whose id is null with the next item from the front of the copy. When
            // every placeholder reports a null id, the result is the first galleryCount items in
            // their original order.
            for (int i = 0; i < mGalleryList.size(); i++) {
                if (mGalleryList.get(i).getId() == null) {
                    mGalleryList.set(i, tempNewsList.get(0));
                    tempNewsList.remove(0);
                }
            }
            mGalleryView.setParams(mGalleryList);
            // The second gallery gets its own list object, so the two views do not share one list
            // instance.
            mRecommendGalleryView.setParams(new ArrayList<GlobalEntity>(mGalleryList));
        }
    }
}
