/*
 * Shows a ranked list of up to 50 stocks, sorted either by rise or by drop. Data is requested
 * through HSApiHelper.getRankingList and delivered to the shared mRankingHandler, which fills the
 * adapter and mStockList. initView reads the starting direction, wires the views and starts the
 * first load with a progress indicator. Tapping the drop layout flips the direction and reloads,
 * while pull-to-refresh reloads the same direction. The isLoading flag is set by loadData and
 * cleared in onFinish; it is also forced clear by a refresh or an error retry.
 */
package com.qualeno.news;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qualeno.adapter.RiseAndDropAdapter;
import com.qualeno.base.BaseActivity;
import com.qualeno.hs_helper.api.HSApiHelper;
import com.qualeno.hs_helper.entity.HSStockEntity;
import com.qualeno.hs_helper.utils.HSJsonUtil;
import com.qualeno.utils.TLog;
import com.qualeno.utils.UIHelper;
import com.qualeno.utils.Util;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;

public class RiseAndDropActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>
{
    private PullToRefreshListView mList;
    private ListView mListView;
    private RiseAndDropAdapter mAdapter;
    private String mPriceUrl = "";
    private boolean mIsRise;

    private RelativeLayout mTopLayout;
    private TextView mActionText;
    private TextView mDropText;
    private View mDropLayout;
    private ImageView mLoadErrorView;
    private LinearLayout mLoadingProgress;
    private View mItemLayout;
    private ImageView mArrow;
    private boolean isLoading = false;

    private ArrayList<HSStockEntity> mStockList;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_rise_and_drop;
    }


    @Override
    public void initView()
    {
        super.initView();

        // The launch intent must carry extras; if the "isRise" key is absent, getBoolean returns
        // false and the drop list is shown.
        mIsRise = getIntent().getExtras().getBoolean("isRise");
        mList = (PullToRefreshListView) findViewById(R.id.list_view);

        mTopLayout = (RelativeLayout) findViewById(R.id.top_layout);
        mActionText = (TextView) findViewById(R.id.action_bar_text);
        mDropText = (TextView) findViewById(R.id.drop_text);
        mDropLayout = findViewById(R.id.drop_layout);
        mLoadErrorView = (ImageView) findViewById(R.id.load_error);
        mLoadingProgress = (LinearLayout) findViewById(R.id.loading_progress);
        mItemLayout = findViewById(R.id.item_layout);
        mArrow = (ImageView) findViewById(R.id.arrow);

        mListView = mList.getRefreshableView();
        mListView.setSelector(R.drawable.list_item_selected);
        mList.setOnRefreshListener(this);


        loadData(mIsRise, true);


        mAdapter = new RiseAndDropAdapter(this);
        mListView.setAdapter(mAdapter);


        changeMode();
        // Tapping the direction switch reloads the list without the progress overlay, since the
        // old rows stay visible until new ones arrive.
        mDropLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps during a load are ignored so the flag, labels and pending response stay in
                // step.
                if (isLoading)
                {
                    return;
                }
                // The field is flipped before the call because loadData chooses its labels and
                // arrow from mIsRise, not from its parameter.
                mIsRise = !mIsRise;
                loadData(mIsRise, false);
            }
        });



        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // list positions include the header views, so shift them back
                        if (mStockList != null && !mStockList.isEmpty())
                        {
                            UIHelper.showAGuDetail(adapterView.getContext(), mStockList.get(i - mListView.getHeaderViewsCount()).getSymbol(), mStockList.get(i - mListView.getHeaderViewsCount()).getProd_name(), "stock");
                        }
                    }
        });

    }

    /**
     * Does nothing while a request is pending. The labels come from the field, while the request
     * direction comes from the parameter: a first argument of 1 asks for the rise ranking, 0 for
     * the drop ranking, each with 50 rows.
     */
    public void loadData(boolean isRise, boolean isShowProgress)
    {
        if (!isLoading)
        {
            // The flag is set before the request is sent, so further calls are ignored until
            // onFinish clears it.
            isLoading = true;
            if (mIsRise)
            {
                mDropText.setText("涨幅");
                mActionText.setText("涨幅榜");
                mArrow.setImageDrawable(getResources().getDrawable(R.drawable.blue_down));
            }
            else
            {
                mDropText.setText("跌幅");
                mActionText.setText("跌幅榜");
                mArrow.setImageDrawable(getResources().getDrawable(R.drawable.blue_up));
            }

            if (isShowProgress)
            {
                mLoadingProgress.setVisibility(View.VISIBLE);
            }
            if (isRise)
            {
                HSApiHelper.getRankingList(1, 50, mRankingHandler);
            }
            else
            {
                HSApiHelper.getRankingList(0, 50, mRankingHandler);
            }

        }

    }

    /**
     * In night mode the action bar, divider, top layout, list dividers and header row are
     * recoloured. In day mode only the list divider and header row are set, and the other views
     * keep their layout colours.
     */
    public void changeMode()
    {
        if (Util.getIsNightMode(this))
        {
            TextView actionBarTextView = (TextView) findViewById(R.id.action_bar_text);
            actionBarTextView.setTextColor(getResources().getColorStateList(R.color.chame_me));

            RelativeLayout actionBar = (RelativeLayout) findViewById(R.id.action_bar);
            actionBar.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));

            View dividerLine = findViewById(R.id.divider_line);
            dividerLine.setBackgroundColor(getResources().getColor(R.color.divider_night_line));

            mTopLayout.setBackgroundColor(getResources().getColor(R.color.ui_bottom_color));

            mListView.setDivider(getResources().getDrawable(R.color.ui_listview_color));
            mListView.setDividerHeight(1);

            mItemLayout.setBackgroundColor(getResources().getColor(R.color.market_night_head));
        }
        else
        {
            mListView.setDivider(getResources().getDrawable(R.color.divider_line_1));
            mListView.setDividerHeight(1);

            mItemLayout.setBackgroundColor(getResources().getColor(R.color.market_head));
        }
    }
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // The guard is cleared so that a pull always sends a new request, even while another one
        // is outstanding.
        isLoading = false;
        loadData(mIsRise, false);
    }

    /**
     * Shared by every load. onSuccess parses the result, onFailure handles an empty list, and
     * onFinish runs after either of them to release the guard and end the loading UI.
     */
    private AsyncHttpResponseHandler mRankingHandler = new AsyncHttpResponseHandler()
    {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
        {
            TLog.log("$$$$$$  " + new String(responseBody));
            String result = new String(responseBody);
            // mStockList is replaced even when parsing yields null or an empty list. In that case
            // item taps do nothing, while the adapter keeps showing its previous rows.
            ArrayList<HSStockEntity> listEntity = HSJsonUtil.getRankingList(result, "sort", mIsRise);
            mStockList = listEntity;
            if (listEntity != null && !listEntity.isEmpty()) {
                mAdapter.setItems(listEntity);

            }
            // The pull-to-refresh header shows the time of the last successful response.
            mList.getLoadingLayoutProxy().setLastUpdatedLabel(Util.getFormatUpdateTime(new Date().getTime()));
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
        {
            // The error image appears only when there is nothing to show. If earlier rows exist,
            // they stay on screen and the failure is silent.
            if (mAdapter.getCount() == 0)
            {
                mLoadErrorView.setVisibility(View.VISIBLE);
                mLoadErrorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        // The guard is cleared before the retry so that loadData is not skipped,
                        // and the spinner is shown again while the error image is hidden.
                        isLoading = false;
                        loadData(mIsRise, true);
                        mLoadErrorView.setVisibility(View.GONE);
                    }
                });
            }
        }

        @Override
        public void onFinish() {
            // Runs after both success and failure, so the guard, the spinner and the pull
            // animation are all reset whatever the outcome.
            isLoading = false;
            mLoadingProgress.setVisibility(View.GONE);
            mList.onRefreshComplete();
        }
    };

}
