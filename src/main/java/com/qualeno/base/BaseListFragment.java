/*
 * Base for paged news lists: it inflates a pull-to-refresh list, injects its views, asks
 * subclasses for the adapter, the parsing and the options, and fetches pages of getLimit() items
 * from the URL set with setURL. Loading begins on first visibility, on a pull (page 1), or when
 * scrolling stops on the footer (next page). Every path goes through loadData, and isLoading lets
 * only one request run at a time. The shared handler replaces or appends adapter data, advances
 * the page counters, and ends paging on a short page. setURL and setNewsType need to be called
 * before the view becomes visible, because the request and the analytics switch read them.
 */
package com.qualeno.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.qualeno.AppContext;
import com.qualeno.api.ApiHttpClient;
import com.qualeno.api.MedusaApi;
import com.qualeno.api.ResponseHandler.MedusaAsyncHttpResponseHandler;
import com.qualeno.bean.NewsListEntity;
import com.qualeno.news.R;
import com.qualeno.utils.TLog;
import com.qualeno.utils.ThemeSwitchUtils;
import com.qualeno.utils.Util;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseListFragment<T extends NewsListEntity> extends BaseFragment
        implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    /**
     * Page size that getLimit returns unless a subclass overrides it; a page shorter than this
     * ends paging.
     */
    public final int LIMIT = 10;

    /**
     * Page that the next request asks for; a refresh sets it to 1.
     */
    private int mPage = 1;
    private int mVisibleLastIndex = 0;
    /**
     * Page after the last successful load; loads that follow a failed refresh copy it back into
     * mPage so paging resumes where it stopped.
     */
    private int mPageCurrent = mPage;

    protected boolean isLoading = false;
    protected boolean isLoadingOver = false;
    /**
     * True until the first visible-to-user load has run; it is cleared early for the fragment that
     * isFirstOne marks.
     */
    private boolean isFirstIn = true;
    /**
     * Set when a pull arrives while a request is running; onFinish replays the refresh.
     */
    private boolean mRefreshPending = false;
    // 存放要请求的API地址，通过setURL赋值
    private String mURL;
    /**
     * Selects the analytics event and, for "global", the gallery reload on retry.
     */
    private String mNewsType;
    @InjectView(R.id.list)
    public PullToRefreshListView mPullRefreshView;
    protected ListView mListView;
    protected BaseListAdapter mAdapter;
    private LinearLayout mFooter;
    private TextView mListViewFooter;
    @InjectView(R.id.load_error)
    protected ImageView mLoadErrorView;
    @InjectView(R.id.loading_progress)
    protected LinearLayout mLoadingProgress;
    @InjectView(R.id.top_layout)
    protected RelativeLayout mTopLayoutView;

    public String getNewsType() {
        return mNewsType;
    }

    public void setNewsType(String newsType) {
        this.mNewsType = newsType;
    }

    public String getURL() {
        return mURL;
    }

    public void setURL(String URL) {
        this.mURL = URL;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Injection has to happen before initView, which dereferences mPullRefreshView at once.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pull_refresh_listview;
    }

    @Override
    public void initView(View view) {

        mPullRefreshView.setOnRefreshListener(this);
        mListView = mPullRefreshView.getRefreshableView();
        // Reuses an adapter that survived an earlier view so the loaded items stay when the view
        // is rebuilt.
        if (mAdapter != null) {
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter = getListAdapter();
            mListView.setAdapter(mAdapter);
        }
        if (needDivider()) {
            // changeMode runs before setDividerHeight because setting a divider drawable resets
            // the height to the drawable's own height.
            changeMode();
            mListView.setDividerHeight(1);
        } else {
            mListView.setDividerHeight(0);
        }
        mListView.setSelector(R.drawable.list_item_selected);

        mFooter = (LinearLayout) LayoutInflater.from(getApplication()).
                inflate(R.layout.list_view_footer, null);
        mListViewFooter = (TextView) mFooter.findViewById(R.id.list_view_footer);
        // Only paged lists get the footer and the scroll listener, so only they can load further
        // pages.
        if (needMorePages()) {
            mListView.addFooterView(mFooter);
            mListView.setFooterDividersEnabled(false);
            //监听ListView是否还能加载更多
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    // Index of the last visible row, counted over headers, items and footer
                    // together.
                    mVisibleLastIndex = firstVisibleItem + visibleItemCount - 1;
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    int itemsLastIndex = mAdapter.getCount() - 1;    //数据集最后一项的索引
                    // Converts the last data index into a row index. For example, 10 items, no
                    // header and one footer give 9 + 0 + 1 = 10, so a load starts when scrolling
                    // stops with rows 5 to 10 visible (5 + 6 - 1 = 10).
                    int lastIndex = itemsLastIndex + mListView.getHeaderViewsCount() + mListView.getFooterViewsCount();
                    if (isLoadingOver) {
                        mListViewFooter.setText("已加载完全部内容");
                    } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                            && mVisibleLastIndex == lastIndex) {
                        mListViewFooter.setText("正在加载...");
                        // Restores the next page in case a failed refresh left mPage at 1.
                        mPage = mPageCurrent;
                        loadData(false);
                    } else if (!isLoading) {
                        mListViewFooter.setText("上拉加载...");
                    }
                }
            });
        }
        mListView.setOnItemClickListener(this);
    }

    protected abstract BaseListAdapter<T> getListAdapter();

    /**
     * The default parses nothing, so it returns an empty list and the first page ends paging at
     * once.
     */
    protected ArrayList<T> getArrayList(String Json) {
        return new ArrayList<T>();
    }

    protected boolean needMorePages() {
        return true;
    }

    protected boolean isFirstOne() {
        return false;
    }

    protected int getLimit() {
        return LIMIT;
    }

    protected boolean needDivider() {
        return true;
    }

    protected boolean needAddHeader() {
        return false;
    }

    public void changeMode() {
        if (Util.getIsNightMode(getApplication())) {
            mListView.setDivider(AppContext.getInstance().getResources().getDrawable(R.drawable.listview_divider_night));
        } else {
            mListView.setDivider(AppContext.getInstance().getResources().getDrawable(R.drawable.listview_divider));
        }
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * The isLoading guard drops calls made while a request is running; onFinish clears the flag.
     */
    protected void loadData(boolean isShowProgressBar) {
        if (!isLoading) {
            isLoading = true;
            if (isShowProgressBar) {
                mLoadingProgress.setVisibility(View.VISIBLE);
            }
            // Hides an empty list so that only the progress view or the error view shows.
            if (mAdapter.getCount() == 0) {
                mPullRefreshView.setVisibility(View.GONE);
            }
            mLoadErrorView.setVisibility(View.GONE);
            askApi();
        }
    }

    protected void askApi() {

        // When headers are requested, onFinish removes all client headers after the request ends.
        if (needAddHeader()) {
            MedusaApi.getNewsList(mURL, getLimit(), mPage, mHandler, true);
        } else {
            MedusaApi.getNewsList(mURL, getLimit(), mPage, mHandler);
        }
    }

    private MedusaAsyncHttpResponseHandler mHandler = new MedusaAsyncHttpResponseHandler() {

        @Override
        public void onStart() {
            TLog.log("新闻页Api：" + getRequestURI());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            super.onSuccess(statusCode, headers, responseBody);
            String jsonStr = new String(responseBody);
            try {
                // Only the "results" member of the response object is handed to getArrayList; a
                // missing member raises JSONException.
                String resStr = new JSONObject(jsonStr).getString("results");
                ArrayList<T> list = getArrayList(resStr);
                // Page 1 replaces the items and any later page appends to them.
                if (mPage == 1) {
                    mAdapter.setData(list);
                } else {
                    mAdapter.addData(list);
                }
                // With a limit of 10, a page of 7 items means there is nothing more to fetch.
                if (list.size() < getLimit()) {
                    isLoadingOver = true;
                }

                TLog.log("mPage：" + mPage);
                mPage++;
                // After page 1 succeeds, both counters become 2.
                mPageCurrent = mPage;
                mPullRefreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        Util.getFormatUpdateTime(new Date().getTime()));
                mPullRefreshView.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON is handled as a failed request, so the same retry UI appears.
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            super.onFailure(statusCode, headers, responseBody, error);
            // With items already shown, a failed refresh gives a short toast and a failed next
            // page turns the footer into a retry button; with no items, the error image is shown
            // and a tap on the top layout reloads.
            if (mAdapter.getCount() > 0) {
                if (mPage == 1) {
                    Toast.makeText(getApplication(), "刷新失败，请重试", Toast.LENGTH_SHORT).show();
                } else {
                    mListViewFooter.setText("加载失败，请重试");
                    mFooter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mListViewFooter.setText("正在加载...");
                            mPage = mPageCurrent;
                            loadData(false);
                        }
                    });
                }
            } else {
                mLoadErrorView.setVisibility(View.VISIBLE);
                mTopLayoutView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mLoadErrorView.setVisibility(View.GONE);
                        loadData(true);
                        // The gallery is reloaded only for the "global" type.
                        if (mNewsType.equals("global")) {
                            loadGalleryData();
                        }
                    }
                });
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();

            if (needAddHeader()) {
                ApiHttpClient.removeAllHeaders();
            }

            // isLoading is cleared before the replay so that onRefresh is not deferred again.
            isLoading = false;
            if (mRefreshPending) {
                mRefreshPending = false;
                onRefresh(mPullRefreshView);
                // Returns before onRefreshComplete, so the pull indicator stays up until the
                // replayed request finishes.
                return;
            }
            mPullRefreshView.onRefreshComplete();
            mLoadingProgress.setVisibility(View.GONE);
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 第一个Fragment不在此处做首次加载
        if (isFirstOne()) {
            // The first fragment loads elsewhere, so the visibility path never triggers its first
            // load.
            isFirstIn = false;
        }
        // 首次走到这里时，ListView还未被初始化，所以我们判断getView()是否为null，处理不为null当用户可见的情况，也就是
        // ListView实例化之后的情况
        if (getView() != null) {
            // ListView第一次被展现时加载数据
            if (isVisibleToUser && isFirstIn) {
                loadData(true);
                isFirstIn = false;
            }
            // 添加统计
            if (isVisibleToUser) {
                // This check is a separate if, so "push" is tested apart from the else-if chain
                // below.
                if (mNewsType.equals("push")) {
                    MobclickAgent.onEvent(getApplication(), "news_push");
                }
                if (mNewsType.equals("fantastic")) {
                    MobclickAgent.onEvent(getApplication(), "news_bestcomments");
                } else if (mNewsType.equals("global")) {
                    MobclickAgent.onEvent(getApplication(), "news_global");
                } else if (mNewsType.equals("special")) {
                    MobclickAgent.onEvent(getApplication(), "news_special");
                } else if (mNewsType.equals("ranktwodays")) {
                    MobclickAgent.onEvent(getApplication(), "news_hot");
                } else if (mNewsType.equals("recommend")) {
                    MobclickAgent.onEvent(getApplication(), "news_recommend");
                } else if (mNewsType.equals("america")) {
                    MobclickAgent.onEvent(getApplication(), "news_usa");
                } else if (mNewsType.equals("china")) {
                    MobclickAgent.onEvent(getApplication(), "news_china");
                } else if (mNewsType.equals("europe")) {
                    MobclickAgent.onEvent(getApplication(), "news_europe");
                } else if (mNewsType.equals("economy")) {
                    MobclickAgent.onEvent(getApplication(), "news_economy");
                } else if (mNewsType.equals("market")) {
                    MobclickAgent.onEvent(getApplication(), "news_market");
                } else if (mNewsType.equals("centralbank")) {
                    MobclickAgent.onEvent(getApplication(), "news_centralbank");
                } else if (mNewsType.equals("company")) {
                    MobclickAgent.onEvent(getApplication(), "news_firm");
                }
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A refresh restarts from page 1 and reopens paging; if a request is still running,
        // the refresh runs once that request ends.
        if (isLoading) {
            // The refresh is queued rather than dropped, and it runs from onFinish.
            mRefreshPending = true;
            return;
        }
        mPage = 1;
        // Reopens paging, which a short page may have closed.
        isLoadingOver = false;
        loadData(false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    protected void loadGalleryData() {
    }

    protected void saveToReadedList(View view, String prefFileName, String key) {

        // Records the key as read in the named preference file, then recolours the row's title, if
        // it has one, with the read-title colour.
        AppContext.putReadedPostList(prefFileName, key, "true");
        TextView tvTitle = (TextView) view.findViewById(R.id.title);
        if (tvTitle != null)
            tvTitle.setTextColor(AppContext.getInstance().getResources()
                    .getColor(ThemeSwitchUtils.getTitleReadedColor()));
    }

}
