/*
 * Base screen for a paged list with pull-to-refresh and a "load more" footer, where subclasses
 * supply the adapter, URL, JSON parsing and paging style through overridable hooks. loadData
 * refuses to start while isLoading is set, then askApi sends the request with the shared mHandler.
 * The handler's onSuccess parses the page, replaces or appends adapter data, and advances mPage
 * and mDownId. Its onFinish clears isLoading and either runs a refresh that was deferred meanwhile
 * or ends the refresh spinner. Scrolling until the footer is the last visible row while idle
 * requests the next page, and onRefresh starts again from page 1.
 */
package com.qualeno.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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

public abstract class BaseListActivity<T extends NewsListEntity> extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    @InjectView(R.id.list)
    protected PullToRefreshListView mPullRefreshView;

    @InjectView(R.id.load_error)
    protected ImageView mLoadErrorView;

    @InjectView(R.id.loading_progress)
    protected LinearLayout mLoadingProgress;

    @InjectView(R.id.top_layout)
    protected RelativeLayout mTopLayoutView;

    protected ListView mListView;
    protected BaseListAdapter mAdapter;


    /**
     * Default page size; a response with fewer items than getLimit marks the list as complete.
     */
    public final int LIMIT = 10;
    /**
     * Next page to request; the value 1 means the response replaces the adapter data rather than
     * appending to it.
     */
    private int mPage = 1;
    public static final int Paging4Page = 0;
    public static final int Paging4ID = 1;
    protected int mUpId;
    /**
     * Id of the last item received, appended to the URL as the cursor in Paging4ID mode.
     */
    protected int mDownId;

    private TextView mListViewFooter;
    private LinearLayout mFooter;
    /**
     * Position of the last visible row, counting header and footer rows, updated on every scroll.
     */
    private int mVisibleLastIndex = 0;

    /**
     * Page number after the last success, copied back into mPage before each load-more or retry.
     */
    private int mPageCurrent = mPage;

    protected boolean isLoading = false;
    protected boolean isLoadingOver = false;
    private boolean isFirstIn = true;
    /**
     * Set when a refresh arrives during a request; onFinish then runs that refresh.
     */
    private boolean mRefreshPending = false;

    /**
     * Activity types choose how onSuccess unwraps the response JSON.
     */
    public static final int COMMON = 0;
    public static final int SUBSCRIPTION_TOPIC = 1;
    public static final int NEWS_TOPIC = 2;
    public static final int LIVE_ROOM = 3;

    private MedusaAsyncHttpResponseHandler mHandler = new MedusaAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Responses arriving after the activity starts closing are ignored, so no views are
            // touched then.
            if (!isFinishing()) {
                super.onSuccess(statusCode, headers, responseBody);
                String resStr = new String(responseBody);
                TLog.log(resStr);
                try {

                    JSONObject jsonObject = null;
                    // COMMON reads the top-level object, while the two topic types read the object
                    // under "results".
                    if (getActivityType() == COMMON) {
                        jsonObject = new JSONObject(resStr);
                    } else if (getActivityType() == SUBSCRIPTION_TOPIC || getActivityType() == NEWS_TOPIC) {
                        jsonObject = new JSONObject(resStr).getJSONObject("results");
                    }
                    String jsonStr = jsonObject.getString(getJsonArrayName());
                    ArrayList<T> list = getArrayList(jsonStr);
                    if (list.size() > 0) {
                        // For example, if the last item's id is "1234", the next Paging4ID request
                        // ends with 1234&count=10.
                        mDownId = Integer.parseInt(list.get(list.size() - 1).getId());
                    }
                    if (mPage == 1) {
                        mAdapter.setData(list);
                    } else {
                        mAdapter.addData(list);
                    }
                    // For example, with a limit of 10 and 7 items returned, paging stops and the
                    // footer says everything is loaded.
                    if (list.size() < getLimit()) {
                        isLoadingOver = true;
                        mListViewFooter.setText("已加载完全部内容");
                    }

                    // mPageCurrent follows mPage, so a later scroll or retry requests the page
                    // after this one.
                    mPage += 1;
                    mPageCurrent = mPage;
                    mPullRefreshView.getLoadingLayoutProxy().setLastUpdatedLabel(Util.getFormatUpdateTime(new Date().getTime()));
                    mPullRefreshView.setVisibility(View.VISIBLE);
                    fillData(resStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The error image appears only when nothing is listed; otherwise the old rows
                    // stay visible.
                    if (mAdapter.getCount() == 0) {
                        showLoadError();
                    }
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            if (!isFinishing()) {
                super.onFailure(statusCode, headers, responseBody, error);

                // With rows already shown, a failed refresh only toasts, and a failed next page
                // turns the footer into a retry button for the same page. With no rows, the error
                // image is shown.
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
                    showLoadError();
                }
            }
        }

        @Override
        public void onFinish() {
            // super.onFinish writes the debug log record.
            super.onFinish();
            if (!isFinishing()) {
                // Headers added for this request are cleared once it ends.
                if (needAddHeader()) {
                    ApiHttpClient.removeAllHeaders();
                }
                // isLoading is cleared before the deferred refresh runs, so onRefresh does not
                // defer it again.
                isLoading = false;
                if (mRefreshPending) {
                    mRefreshPending = false;
                    onRefresh(mPullRefreshView);
                } else if (mPullRefreshView != null) {
                    mPullRefreshView.onRefreshComplete();
                    mLoadingProgress.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Subclasses parse jsonStr into items here; the default empty list makes every page count as
     * the last.
     */
    protected ArrayList<T> getArrayList(String jsonStr) {
        return new ArrayList<T>();
    }

    /**
     * Returning false leaves out the footer and the scroll listener, so only pull-to-refresh loads
     * data.
     */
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

    /**
     * When true, askApi uses the header-sending variant of getNewsList, and onFinish clears the
     * headers.
     */
    protected boolean needAddHeader() {
        return false;
    }

    /**
     * In Paging4ID mode the cursor and "&count=" are appended directly to this string.
     */
    protected String getUrl() {
        return "";
    }

    protected int getActivityType() {
        return COMMON;
    }

    /**
     * Key whose value, as a string, is passed to getArrayList.
     */
    protected String getJsonArrayName() {
        return "results";
    }

    protected int getPagingType() {
        return Paging4Page;
    }

    /**
     * Expects the injected views to be bound already, and keeps an adapter that was set before
     * this call.
     */
    @Override
    public void initView() {
        mPullRefreshView.setOnRefreshListener(this);
        mListView = mPullRefreshView.getRefreshableView();
        if (mAdapter != null) {
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter = getListAdapter();
            mListView.setAdapter(mAdapter);
        }
        // Sets the divider drawable first, because the height set just after it would otherwise be
        // replaced by the drawable's own height.
        changeMode();
        if (needDivider()) {
            mListView.setDividerHeight(1);
        } else {
            mListView.setDividerHeight(0);
        }
        mListView.setSelector(R.drawable.list_item_selected);
        mFooter = (LinearLayout) LayoutInflater.from(getApplication()).inflate(R.layout.list_view_footer, null);
        mListViewFooter = (TextView) mFooter.findViewById(R.id.list_view_footer);
        if (needMorePages()) {
            mListView.addFooterView(mFooter);
            mListView.setFooterDividersEnabled(false);
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    mVisibleLastIndex = firstVisibleItem + visibleItemCount - 1;
                    setItemTop(firstVisibleItem);
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    int itemsLastIndex = mAdapter.getCount() - 1;    //数据集最后一项的索引
                    // For example, with 10 items, no header and one footer, lastIndex is 10, which
                    // is the footer row.
                    int lastIndex = itemsLastIndex + mListView.getHeaderViewsCount() + mListView.getFooterViewsCount();    //加上底部的loadMoreView项
                    if (isLoadingOver) {
                        mListViewFooter.setText("已加载完全部内容");
                    } else {
                        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mVisibleLastIndex == lastIndex) {
                            mListViewFooter.setText("正在加载...");
                            mPage = mPageCurrent;
                            loadData(false);
                        } else {
                            // While a request runs, the "loading" text is left in place.
                            if (!isLoading) {
                                mListViewFooter.setText("上拉加载...");
                            }
                        }
                    }
                }
            });
        }
        mListView.setOnItemClickListener(this);
    }

    /**
     * Picks the day or night divider and redraws the rows so they can pick up the theme.
     */
    public void changeMode() {
        if (Util.getIsNightMode(getApplication())) {
            mListView.setDivider(AppContext.getInstance().getResources().getDrawable(R.drawable.listview_divider_night));
        } else {
            mListView.setDivider(AppContext.getInstance().getResources().getDrawable(R.drawable.listview_divider));
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The isLoading guard keeps a single request in flight, and an empty list is hidden so only
     * the progress or error view shows.
     */
    protected void loadData(boolean isShowProgressBar) {
        if (!isLoading && !isFinishing()) {
            isLoading = true;
            if (isShowProgressBar) {
                mLoadingProgress.setVisibility(View.VISIBLE);
            }
            if (mAdapter.getCount() == 0) {
                mPullRefreshView.setVisibility(View.GONE);
            }
            mLoadErrorView.setVisibility(View.GONE);
            askApi();
        }
    }

    /**
     * Paging4ID sends the cursor and count in the URL, while Paging4Page sends the page number and
     * limit; any other type sends nothing.
     */
    protected void askApi() {
        TLog.log("BaseListActivity URL：" + getUrl());
        switch (getPagingType()) {
            case Paging4ID:
                MedusaApi.getListByID(getUrl() + mDownId + "&count=" + getLimit(), mHandler);
                break;
            case Paging4Page:
                if (needAddHeader()) {
                    MedusaApi.getNewsList(getUrl(), getLimit(), mPage, mHandler, true);
                } else {
                    MedusaApi.getNewsList(getUrl(), getLimit(), mPage, mHandler);

                }

                break;
            default:
                break;
        }
    }

    /** The error image in place of the empty list; a tap on the top layout reloads. */
    private void showLoadError() {
        mLoadErrorView.setVisibility(View.VISIBLE);
        mTopLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadErrorView.setVisibility(View.GONE);
                loadData(true);
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A refresh starts over: page 1, no cursor, and paging allowed again. While another
        // request is in flight, the refresh runs once that request ends.
        if (isLoading) {
            mRefreshPending = true;
            return;
        }
        mPage = 1;
        mDownId = 0;
        isLoadingOver = false;
        loadData(false);
    }

    /**
     * Called only when initView finds no adapter set.
     */
    protected abstract BaseListAdapter<T> getListAdapter();

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    protected void loadGalleryData() {
    }

    /**
     * Receives the raw response text after each successful parse.
     */
    protected void fillData(Object obj) {
    }

    /**
     * Called on every scroll with the first visible position.
     */
    protected void setItemTop(int firstVisibleItem) {

    }

    /**
     * Stores key as read in the named preference file and recolors the row's title, if the row has
     * one.
     */
    protected void saveToReadedList(View view, String prefFileName, String key) {
        AppContext.putReadedPostList(prefFileName, key, "true");
        TextView tvTitle = (TextView) view.findViewById(R.id.title);
        if (tvTitle != null) {
            tvTitle.setTextColor(AppContext.getInstance().getResources().getColor(ThemeSwitchUtils.getTitleReadedColor()));
        }
    }
}
