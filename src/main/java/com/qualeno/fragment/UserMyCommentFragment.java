/*
 * Shows the signed-in user's own comments in a pull-to-refresh list, fetched 20 at a time with
 * down_id as the cursor: zero asks for the first page, and after each page it holds the id of the
 * last comment received. loadData starts a request only when logged in and idle; results arrive in
 * onSuccess and onFinish, which clears the busy flag and runs any refresh that onRefresh deferred.
 * Scrolling to the footer loads the next page until a short page sets isOverLoad. Tapping a row
 * opens a popup to view the article or delete the comment, and a delete reloads from the first
 * page. A static handler lets other screens ask for the night-mode divider to be reapplied.
 */
package com.qualeno.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.qualeno.adapter.UserCommentAdapter;
import com.qualeno.api.ResponseHandler.MedusaAsyncHttpResponseHandler;
import com.qualeno.entity.MyCommentsEntity;
import com.qualeno.entity.MyCommentsListEntity;
import com.qualeno.entity.NewsEntity;
import com.qualeno.global.GlobalContext;
import com.qualeno.news.LiveDetailActivity;
import com.qualeno.news.NewsDetailActivity;
import com.qualeno.news.R;
import com.qualeno.utils.Util;
import com.qualeno.view.CustomPopupWindow;

import java.util.ArrayList;

import org.apache.http.Header;

public class UserMyCommentFragment extends Fragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Bound by ButterKnife.inject in onViewCreated; onSuccess hides the progress view, and the
     * empty view is shown only when the first page comes back empty.
     */
    @InjectView(R.id.loading_progress)
    View mLoadingProgress;
    @InjectView(R.id.comment_empty)
    View mNoComments;

    private LinearLayout footer;
    private TextView mListViewFooter;
    /**
     * Index of the last row on screen, counting headers and footer, kept current by onScroll and
     * compared with the last row index when scrolling stops.
     */
    private int mVisibleLastIndex = 0;

    private Activity mActivity;
    private UserCommentAdapter mUserCommentAdapter;
    private PullToRefreshListView mPullRefreshView;
    private ListView mListView;
    /**
     * True from the moment loadData sends a request until onFinish; while set, loadData does
     * nothing and onRefresh defers itself through mRefreshPending.
     */
    private boolean mLoading = false;
    private boolean mRefreshPending = false;
    /**
     * Paging cursor sent as down_id; 0 also tells onSuccess to replace rather than append the
     * adapter's items and to show the empty view on no results.
     */
    private int down_id = 0;
    private CustomPopupWindow mPopupWindow;
    /**
     * Click position from onItemClick, one ahead of the adapter index, so the popup's buttons read
     * the item at mItemIndex - 1.
     */
    private int mItemIndex;
    public static final int CHANGE_MODE = 0;
    /**
     * Static so other screens can post CHANGE_MODE; it points at this fragment's mOwnHandler from
     * onActivityCreated until onDestroyView swaps it out.
     */
    public static Handler mHandler;
    private Handler mOwnHandler;
    /**
     * Set when a page returns fewer than 20 comments; while true the scroll listener neither loads
     * nor rewrites the footer text. Every restart from down_id 0 clears it.
     */
    private boolean isOverLoad = false;
    /**
     * Set after a successful delete so the next first-page result scrolls the list back to the
     * top; nothing in this class clears it.
     */
    private boolean isDelete = false;

    public static UserMyCommentFragment newInstance() {
        UserMyCommentFragment fragment = new UserMyCommentFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_my_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mActivity = getActivity();
        ButterKnife.inject(this, view);
        mPullRefreshView = (PullToRefreshListView) view.findViewById(R.id.list);
        mPullRefreshView.setOnRefreshListener(this);
        mListView = mPullRefreshView.getRefreshableView();
        // changeMode uses mListView, so it can run only after the refreshable view is fetched.
        changeMode();
        footer = (LinearLayout) LayoutInflater.from(mActivity).inflate(
                R.layout.list_view_footer, null);
        mListViewFooter = (TextView) footer.findViewById(R.id.list_view_footer);
        // The footer is added before the adapter is set, since ListView on older platform versions
        // accepts footers only before setAdapter; it counts in the row total the scroll listener
        // checks.
        mListView.addFooterView(footer);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (!isOverLoad) {
                    int itemsLastIndex = mUserCommentAdapter.getCount() - 1;
                    // Index of the last row including header and footer views: with 20 comments,
                    // one header and this footer, 19 + 1 + 1 = 21, so a page load starts when row
                    // 21 is on screen as scrolling stops.
                    int lastIndex = itemsLastIndex + mListView.getHeaderViewsCount() + mListView.getFooterViewsCount();
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mVisibleLastIndex == lastIndex) {
                        System.out.println("mVisibleLastIndex=" + mVisibleLastIndex);
                        // Footer text is set before loadData, which may still skip the request if
                        // one is running or the user is not logged in.
                        mListViewFooter.setText("\u6B63\u5728\u52A0\u8F7D...");
                        loadData();
                    } else {
                        // While a request is running the loading text stays; otherwise the footer
                        // returns to its pull-up prompt.
                        if (!mLoading) {
                            mListViewFooter.setText("\u4E0A\u62C9\u52A0\u8F7D...");
                        }
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Rows 14 to 21 visible gives 14 + 8 - 1 = 21.
                mVisibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });

        // Created after the scroll listener is attached; the listener reads mUserCommentAdapter
        // only when a scroll state changes.
        mUserCommentAdapter = new UserCommentAdapter(mActivity);
        mPullRefreshView.setAdapter(mUserCommentAdapter);

        mPullRefreshView.setOnItemClickListener(this);
        // First page request, with down_id still 0.
        loadData();
        /**
         * 取消底部线
         */
        mListView.setFooterDividersEnabled(false);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Created on the main thread, so CHANGE_MODE messages run on the UI thread; both fields
        // hold the same handler so onDestroyView can tell whether the static one is still this
        // fragment's.
        mHandler = mOwnHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case CHANGE_MODE:
                        // Reapplies the divider and rebinds the rows after a day/night switch.
                        changeMode();
                        mUserCommentAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };

        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Chooses the divider drawable from the stored night-mode setting; the height is set after
     * setDivider because setDivider resets it to the drawable's own height.
     */
    public void changeMode(){
        if (Util.getIsNightMode(mActivity)) {
            mListView.setDivider(mActivity.getResources().getDrawable(R.drawable.listview_divider_night));
            mListView.setDividerHeight(1);
        } else {
            mListView.setDivider(mActivity.getResources().getDrawable(R.drawable.listview_divider));
            mListView.setDividerHeight(1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * A pull-to-refresh that arrived during the request is run now from the first page, since its
     * reset was skipped while mLoading was true.
     */
    public void onFinish() {
        mPullRefreshView.onRefreshComplete();
        mLoading = false;
        if (mRefreshPending) {
            mRefreshPending = false;
            down_id = 0;
            isOverLoad = false;
            loadData();
        }
    }

    public void onSuccess(MyCommentsListEntity list) {
        mLoadingProgress.setVisibility(View.GONE);
        // An empty result means no comments only on the first page; an empty later page falls
        // through, appends nothing and marks the end of the list.
        if (list.getCommentslist().size() == 0 && down_id == 0) {
            mNoComments.setVisibility(View.VISIBLE);
        } else {
            mNoComments.setVisibility(View.GONE);
            // down_id still holds the cursor this page was requested with, so 0 means the page
            // replaces the list.
            if (down_id == 0) {
                mUserCommentAdapter.setItems(list.getCommentslist());
                if(isDelete){
                    mListView.smoothScrollToPosition(0);
                }
            } else {
                mUserCommentAdapter.addItems(list.getCommentslist());
            }
            // A page shorter than the requested 20 is the last: 7 comments puts the end text in
            // the footer and stops scroll loading.
            if (list.getCommentslist().size() < 20) {
                mListViewFooter.setText("\u5DF2\u6CA1\u6709\u66F4\u591A\u6570\u636E");
                isOverLoad = true;
            }
            if (list.getCommentslist().size() != 0) {
                // The next cursor is the id of this page's last comment, which must parse as an
                // int; an empty page leaves the cursor unchanged.
                down_id = Integer.parseInt(((MyCommentsEntity) list.getCommentslist().get(list.getCommentslist().size()-1)).getId());
            }
            // The pull header's last-updated label uses the update time of the adapter's first
            // item.
            if (mUserCommentAdapter != null && mUserCommentAdapter.getCount() > 0) {
                mPullRefreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        Util.getFormatUpdateTime(mUserCommentAdapter.mItems.get(0)
                                .getUpdateTime()));
            }
            // Shown again here because a delete hides the list until the reload arrives.
            mListView.setVisibility(View.VISIBLE);
            mUserCommentAdapter.notifyDataSetChanged();
        }
    }

    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

    }

    public void loadData() {
        // Allows one request at a time; onFinish clears the flag.
        if (GlobalContext.getInstance().isLogin() && !mLoading) {
            mLoading = true;
            MyCommentsListEntity.getData(this,
                    "https://api.app.example/v2/user/comments?count=20&down_id=" + down_id);
        }
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        mItemIndex = position;

        // A click on the footer opens no popup
        if (mItemIndex == (mUserCommentAdapter.getCount() + 1)) {} else {
            mPopupWindow = new CustomPopupWindow(mActivity, R.layout.pop_my_comments, 40);
            int width = mPopupWindow.getWidth();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            // Centres the popup horizontally: a 1080-pixel screen and a 600-pixel popup give 240.
            int xoff = (screenWidth - width) / 2;
            // The negative offset lifts the popup from the row's bottom edge by its own height
            // plus half the row, so its bottom edge meets the row's middle: a 200-pixel row and a
            // 120-pixel popup give 220.
            int yoff = mPopupWindow.getHeight() + (view.getHeight() / 2);
            mPopupWindow.showAsDropDown(view, xoff, -yoff);
            View mView = mPopupWindow.getView();
            TextView mShowArticle = (TextView) mView.findViewById(R.id.show_article);
            TextView mDelete = (TextView) mView.findViewById(R.id.delete_comment);
            // Both buttons share mListener, which finds the row through mItemIndex.
            mShowArticle.setOnClickListener(mListener);
            mDelete.setOnClickListener(mListener);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A refresh during a load is deferred; onFinish resets paging and reloads.
        if (mLoading) {
            mRefreshPending = true;
            return;
        }
        down_id = 0;
        isOverLoad = false;
        loadData();
    }

    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.show_article:
                    // mItemIndex - 1 undoes the leading-row offset from onItemClick.
                    MyCommentsEntity news = (MyCommentsEntity) mUserCommentAdapter.getItem(mItemIndex - 1);
                    // The news channel opens the article by id with a one-element id list;
                    // livenews opens the live screen with a one-element list whose entity carries
                    // only the id; other channels open nothing, though the transition below is
                    // still set.
                    if (news.getArticle().getChannel().equals("news")) {
                        Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        ArrayList<String> nidArray = new ArrayList<String>();
                        nidArray.add(String.valueOf(news.getArticle().getId()));
                        bundle.putStringArrayList("nid_array", nidArray);
                        bundle.putBoolean("isComment",true);
                        bundle.putString("nid", String.valueOf(news.getArticle().getId()));
                        intent.putExtras(bundle);
                        Log.d("nid",String.valueOf(news.getArticle().getId()));
                        startActivity(intent);
                    } else if (news.getArticle().getChannel().equals("livenews")) {
                        Intent intent = new Intent(mActivity, LiveDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("nid", String.valueOf(news.getArticle().getId()));
                        bundle.putBoolean("isComment",true);
                        ArrayList<NewsEntity> livenewsList = new ArrayList<NewsEntity>();
                        NewsEntity news_ = new NewsEntity();
                        news_.setId(news.getArticle().getId());
                        livenewsList.add(news_);
                        bundle.putSerializable("list", livenewsList);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
                    break;
                case R.id.delete_comment:
                    final MyCommentsEntity commentDelete = (MyCommentsEntity) mUserCommentAdapter.getItem(mItemIndex - 1);
                    AsyncHttpClient client = new AsyncHttpClient();
                    // The delete request carries the logged-in user's api key in the token scheme.
                    client.addHeader("Authorization", "token " + GlobalContext.getInstance().getUser().getToken().getApikey());
                    client.delete(mActivity, "https://api.app.example/v2/comments/" + commentDelete.getId(), new MedusaAsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            super.onSuccess(statusCode, headers, responseBody);
                            String content = new String(responseBody);
                            // A body containing "no content" is reported as a missing comment; any
                            // other successful body counts as deleted.
                            if (content.indexOf("no content") < 0) {
                                Toast.makeText(mActivity, "\u5220\u9664\u6210\u529F", Toast.LENGTH_SHORT).show();
                                // Hides the list behind the progress view and restarts paging from
                                // 0 so the reloaded first page replaces the list; onSuccess shows
                                // the list again.
                                mLoadingProgress.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.GONE);
                                down_id = 0;
                                isOverLoad = false;
                                isDelete = true;
                                loadData();
                            } else {
                                Toast.makeText(mActivity, "\u6CA1\u6709\u8FD9\u6761\u8BC4\u8BBA", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            super.onFailure(statusCode, headers, responseBody, error);
                            Toast.makeText(mActivity, "\u5220\u9664\u5931\u8D25", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });
                    break;

            }
            // Runs for either button, so the popup closes once a choice is made, while a delete
            // request may still be pending.
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Another instance may have replaced the static handler since; only a handler still owned
        // by this fragment has its pending messages cleared and is swapped out.
        if (mOwnHandler != null && mHandler == mOwnHandler) {
            mHandler.removeCallbacksAndMessages(null);
            // A plain handler stays for the screens that post to it without a null check.
            mHandler = new Handler();
        }
        super.onDestroyView();
    }
}
