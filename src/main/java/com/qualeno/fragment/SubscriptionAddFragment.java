/*
 * Shows one subscription category as a pull-to-refresh list, chosen by the type string given at
 * construction: "mine", "recommend", or a category value that goes into the request URL.
 * onViewCreated binds the views and item clicks, and loads at once only for "mine" and
 * "recommend"; other types load the first time the fragment is shown through onHiddenChanged.
 * loadData picks an endpoint from the type and whether a user is logged in. The "mine" type goes
 * through MedusaApi and the mMineSubscriptionHandler field, which reads "results"; every other
 * type parses "info" into a new adapter. The isLoading flag keeps requests from overlapping and is
 * cleared by onFinish, pull-to-refresh and the retry tap.
 */
package com.qualeno.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qualeno.adapter.SubscriptionAddContentAdapterNew;
import com.qualeno.adapter.SubscriptionMineAdapter;
import com.qualeno.api.MedusaApi;
import com.qualeno.api.ResponseHandler.MedusaAsyncHttpResponseHandler;
import com.qualeno.dao.SubscriptionDao;
import com.qualeno.entity.SubscriptionMineEntity;
import com.qualeno.entity.SubscriptionNumEntity;
import com.qualeno.global.GlobalContext;
import com.qualeno.news.R;
import com.qualeno.utils.UIHelper;
import com.qualeno.utils.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionAddFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<ListView> {

    private Activity mActivity;

    private String mType;
    private PullToRefreshListView mPullToListView;
    private ListView mListView;
    private RelativeLayout mTopLayoutView;
    private SubscriptionAddContentAdapterNew mAdapter;
    private SubscriptionMineAdapter mAdapterSubscriptionMine;

    private ImageView mLoadErrorView;
    private LinearLayout mLoadingProgress;

    /**
     * Stays true until the first load starts; onHiddenChanged reads it so that a category type
     * loads only on its first reveal.
     */
    public Boolean mIsFristIn = true;

    /**
     * Set while a request is in flight so that loadData returns at once; onRefresh and the retry
     * click clear it first so they can force a new request.
     */
    private boolean isLoading = false;

    public SubscriptionAddFragment() {
    }

    /**
     * Fragments built this way lose mType when the system recreates them through the no-argument
     * constructor, and onViewCreated then skips loading.
     */
    public SubscriptionAddFragment(String type) {
        mType = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_subscription, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        mPullToListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_view);
        mLoadErrorView = (ImageView) view.findViewById(R.id.load_error);
        mLoadingProgress = (LinearLayout) view.findViewById(R.id.loading_progress);
        mTopLayoutView = (RelativeLayout) view.findViewById(R.id.top_layout);
        mPullToListView.setOnRefreshListener(this);
        // The inner ListView can carry header rows, so click positions are shifted by
        // getHeaderViewsCount before indexing an adapter list.
        mListView = mPullToListView.getRefreshableView();
        mListView.setSelector(R.drawable.list_item_selected);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //订阅的“我的”分类进入详情判断小红点
                if (mType.equals("mine")) {
                    SubscriptionDao.getInstance(mActivity).updateLastedPostId(mAdapterSubscriptionMine.getList().get(i - mListView.getHeaderViewsCount()).getAuthor().getId(), mAdapterSubscriptionMine.getList().get(i - mListView.getHeaderViewsCount()).getPost().getId());
                    mAdapterSubscriptionMine.setRedPointDismiss(i - mListView.getHeaderViewsCount());
                    UIHelper.showSubscriptionDetail(adapterView.getContext(), mAdapterSubscriptionMine.getList().get(i - mListView.getHeaderViewsCount()).getAuthor().getId(), true);
                } else {
                    // Other types pass the entry's own follow status to the detail screen.
                    UIHelper.showSubscriptionDetail(adapterView.getContext(), mAdapter.getList().get(i - mListView.getHeaderViewsCount()).getId(), mAdapter.getList().get(i - mListView.getHeaderViewsCount()).getFollowStatus());
                }
            }
        });
        // Only "mine" and "recommend" load here; category types wait for their first show in
        // onHiddenChanged.
        if (mType != null) {
            if(mType.equals("mine") || mType.equals("recommend")){
                mAdapterSubscriptionMine = new SubscriptionMineAdapter(mActivity);
                mListView.setAdapter(mAdapterSubscriptionMine);
                loadData();
                mIsFristIn = false;
            }
        }
        changeMode();
    }

    public void loadData() {
        if (!isLoading) {
            isLoading = true;
            if (mType.equals("mine")) {
                // onViewCreated creates the mine adapter before calling loadData, so for "mine"
                // this check finds it non-null on that path.
                if (mAdapterSubscriptionMine == null) {
                    mLoadingProgress.setVisibility(View.VISIBLE);
                }
            } else {
                // mAdapter stays null until the first successful response, so the full-screen
                // spinner shows only on the first load; later loads rely on the pull header.
                if (mAdapter == null) {
                    mLoadingProgress.setVisibility(View.VISIBLE);
                }
            }
            AsyncHttpClient client = new AsyncHttpClient();
            String url;
            if (mType.equals("mine")) {
                // Returns early, so the callback below is not attached for "mine"; the field
                // handler clears isLoading and the progress views itself.
                MedusaApi.getUserSubscriptionList("https://api.newsportal.example/v2/subscription/star", mMineSubscriptionHandler);
                return;
            } else if (mType.equals("recommend")) {
                // A logged-in user gets a token Authorization header and the login endpoint over
                // https; anonymous requests use the plain http endpoint.
                if (GlobalContext.getInstance().getUser() != null) {
                    client.addHeader("Authorization", "token " + GlobalContext.getInstance().getUser().getToken().getApikey());
                    url = "https://api.newsportal.example/v2/subscription/recommendationlogin";
                } else {
                    url = "http://api.newsportal.example:80/v2/subscription/recommendation";
                }
            } else {
                if (GlobalContext.getInstance().getUser() != null) {
                    client.addHeader("Authorization", "token " + GlobalContext.getInstance().getUser().getToken().getApikey());
                    // mType is appended as the last path segment, e.g. "tech" gives
                    // .../logincategories/tech.
                    url = "https://api.newsportal.example/v2/subscription/logincategories/" + mType;
                } else {
                    url = "http://api.newsportal.example:80/v2/subscription/categories/" + mType;
                }
            }
            client.get(url, new MedusaAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    super.onSuccess(statusCode, headers, responseBody);
                    String jsonStr = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // The entry list sits under the "info" key. A missing key throws
                        // JSONException, which is only printed; the list keeps its old content and
                        // onFinish still resets the flags.
                        String resStr = jsonObject.getString("info");

                        Gson gson = new Gson();
                        // An anonymous TypeToken subclass keeps the generic element type so Gson
                        // builds SubscriptionNumEntity objects.
                        Type listType = new TypeToken<ArrayList<SubscriptionNumEntity>>() {
                        }.getType();
                        ArrayList<SubscriptionNumEntity> list = gson.fromJson(resStr, listType);

                        // Each success builds a fresh adapter and swaps it into the list. For
                        // "recommend" this replaces the mine adapter set in onViewCreated, so
                        // clicks then use mAdapter.
                        mAdapter = new SubscriptionAddContentAdapterNew(mActivity, list);
                        mListView.setAdapter(mAdapter);
                        mPullToListView.setVisibility(View.VISIBLE);
                        mPullToListView.getLoadingLayoutProxy().setLastUpdatedLabel(Util
                                .getFormatUpdateTime(new Date().getTime()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    super.onFailure(statusCode, headers, responseBody, error);
                    // Hides the list, shows the error image and makes the top bar a retry button;
                    // the listener stays attached after later successes.
                    mPullToListView.setVisibility(View.GONE);
                    mLoadErrorView.setVisibility(View.VISIBLE);
                    mTopLayoutView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clears the flag before retrying so the loadData guard lets the
                            // request through.
                            isLoading = false;
                            mLoadErrorView.setVisibility(View.GONE);
                            loadData();
                        }
                    });
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Runs after success or failure: ends the pull animation, hides the spinner
                    // and frees the guard for the next load.
                    mPullToListView.onRefreshComplete();
                    mLoadingProgress.setVisibility(View.GONE);
                    isLoading = false;
                }
            });
        }
    }

    public void changeMode() {
        // Night mode also recolors the top bar; day mode only resets the divider and leaves the
        // bar's background as it is.
        if (Util.getIsNightMode(mActivity)) {
            mListView.setDivider(mActivity.getResources()
                    .getDrawable(R.drawable.listview_divider_night));
            mListView.setDividerHeight(1);
            mTopLayoutView.setBackgroundColor(getResources().getColor(R.color.ui_bottom_color));
        } else {
            mListView.setDivider(mActivity.getResources().getDrawable(
                    R.drawable.listview_divider));
            mListView.setDividerHeight(1);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.d("NICE@", mType + "   hidden");
        } else {
            // The first reveal starts the only automatic load for category types; later shows do
            // nothing until the user pulls to refresh.
            if (mIsFristIn) {
                loadData();
                mIsFristIn = false;
                Log.d("NICE@", mType + "   show");
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clears the guard so a pull always sends a request, even while an earlier one is still
        // running.
        isLoading = false;
        loadData();
    }

    /**
     * Handles the "mine" response. It parses "results" into SubscriptionMineEntity and refills the
     * existing adapter instead of replacing it. Unlike the anonymous handler in loadData, it calls
     * no super methods.
     */
    private AsyncHttpResponseHandler mMineSubscriptionHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String jsonStr = new String(responseBody);
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String resStr = jsonObject.getString("results");

                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<SubscriptionMineEntity>>() {
                }.getType();
                ArrayList<SubscriptionMineEntity> list = gson.fromJson(resStr, listType);

                // setItems keeps the same adapter instance, so the click listener's
                // mAdapterSubscriptionMine reference stays valid after a refresh.
                mAdapterSubscriptionMine.setItems(list);

                mPullToListView.setVisibility(View.VISIBLE);
                mPullToListView.getLoadingLayoutProxy().setLastUpdatedLabel(Util
                        .getFormatUpdateTime(new Date().getTime()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Uses the same retry scheme as the other handler: tapping the top bar clears the
            // guard, hides the error image and calls loadData again.
            mPullToListView.setVisibility(View.GONE);
            mLoadErrorView.setVisibility(View.VISIBLE);
            mTopLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isLoading = false;
                    mLoadErrorView.setVisibility(View.GONE);
                    loadData();
                }
            });
        }

        @Override
        public void onFinish() {
            // Without resetting isLoading here, every later loadData call for "mine" would return
            // at once.
            mPullToListView.onRefreshComplete();
            mLoadingProgress.setVisibility(View.GONE);
            isLoading = false;
        }
    };
}
