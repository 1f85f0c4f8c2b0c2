/*
 * Shows a market page with a header of three index quotes above two short ranking lists, one of
 * rising and one of falling stocks. loadData fires a quote request, whose reply mTopHandler writes
 * into the header, and the rise ranking request; the rise reply, handled by mRankingHandler, then
 * requests the drop ranking through the same handler, and isLoadingRise tells that shared handler
 * which list each reply belongs to. While the page is visible to the user, a Timer calls
 * updateView every five seconds to refetch the three quotes in an AsyncTask and redraw the header
 * values with a fade. isLoading, cleared in each handler's onFinish, keeps loadData from stacking
 * requests, and changeMode restyles the views and list rows for night or day mode.
 */
package com.qualeno.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.qualeno.adapter.RiseAndDropAdapter;
import com.qualeno.hs_helper.api.HSApiHelper;
import com.qualeno.hs_helper.entity.HSStockEntity;
import com.qualeno.hs_helper.utils.HSJsonUtil;
import com.qualeno.hs_helper.utils.HSLog;
import com.qualeno.news.R;
import com.qualeno.news.RiseAndDropActivity;
import com.qualeno.utils.UIHelper;
import com.qualeno.utils.Util;
import com.qualeno.view.ScrollViewWithListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

/**
 * Registered as its own pull-to-refresh listener in onViewCreated, so a pull on mScrollView lands
 * in onRefresh.
 */
public class MarketHushenFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<ScrollView>{
    /**
     * Captured in onViewCreated and null before it; changeMode returns without doing anything
     * while it is null.
     */
    private Activity mActivity;

    private ScrollViewWithListView mListRise;
    private ScrollViewWithListView mListDrop;
    private TextView mHeadShangZheng, mHeadShenZheng, mHeadChuangYe;
    private TextView mHeadShangZhengPrice, mHeadShenZhengPrice, mHeadChuangYePrice;
    private TextView mHeadShangZhengProfit, mHeadShenZhengProfit, mHeadChuangYeProfit;
    private TextView mHeadShangZhengProfitRate, mHeadShenZhengProfitRate, mHeadChuangYeProfitRate;
    private RelativeLayout mRiseEntrance;
    private RelativeLayout mDropEntrance;
    private View mHeadShangZhengLayout, mHeadShenZhengLayout, mHeadChuangYeLayout;
    private View mHeadTopLayout, mRiseBackground, mDropBackground;
    private View mLine1, mLine2, mLine3, mLine4, mLine5;
    private ImageView mShangZhengArrow, mShenZhengArrow, mChuangYeArrow;

    private Timer mTimer;
    private TimerTask mTimeTask;
    /**
     * True until the fragment first becomes visible; it is never set back, so later visibility
     * changes only restart the timer and do not reload the lists.
     */
    public Boolean mIsFristIn = true;
    /**
     * Set by loadData and cleared in onFinish of either handler, so the first of the two requests
     * to finish releases it, even while the other is still in flight.
     */
    private boolean isLoading = false;
    /**
     * Routing flag for the shared mRankingHandler: true means the next reply is the rise list. It
     * turns false just before the drop request goes out and returns to true after the drop reply,
     * an empty reply or a failure, so the next loadData starts again with the rise list.
     */
    private boolean isLoadingRise = true;
    public PullToRefreshScrollView mScrollView;
    /**
     * Holds the same list instance last handed to the matching adapter, so an item click position
     * indexes the row that was drawn; null until the first non-empty reply.
     */
    private ArrayList<HSStockEntity> mArrayListRise;
    private ArrayList<HSStockEntity> mArrayListDrop;
    RiseAndDropAdapter mRiseAdapter, mDropAdapter;

    /**
     * Serves both ranking requests in turn; the two never overlap because the drop request is only
     * sent from inside the rise reply.
     */
    AsyncHttpResponseHandler mRankingHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Decodes the body with the platform default charset before parsing.
            String result = new String(responseBody);
            // Reads the "sort" section of the reply and passes the current routing flag to the
            // parser as well.
            ArrayList<HSStockEntity> listEntity = HSJsonUtil.getRankingList(result, "sort", isLoadingRise);
            if (listEntity != null && !listEntity.isEmpty()) {
                if (isLoadingRise) {
                    mArrayListRise = listEntity;
                    mRiseAdapter.setItems(listEntity);
                    isLoadingRise = false;
                    // The drop list is requested only after a non-empty rise reply, so an empty or
                    // failed rise reply leaves the drop list as it was.
                    loadDropData();
                } else {
                    mArrayListDrop = listEntity;
                    mDropAdapter.setItems(listEntity);
                    isLoadingRise = true;
                }
            } else {
                // On an empty or null result neither list changes, and the flag is reset so the
                // next reply is treated as a rise list.
                isLoadingRise = true;
            }
            // Runs on every successful reply, empty ones included, so the pull header shows the
            // time of the latest answer.
            mScrollView.getLoadingLayoutProxy().setLastUpdatedLabel(Util.getFormatUpdateTime(new Date().getTime()));
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // The body is only logged when one came back.
            if (responseBody != null) {
                HSLog.log(statusCode + "  " + new String(responseBody));
            }
            // Resetting here keeps a failed drop request from making the next rise reply land in
            // the drop list.
            isLoadingRise = true;
        }

        @Override
        public void onFinish() {
            // Called after success or failure alike, so every ranking reply ends the
            // pull-to-refresh animation and releases isLoading.
            mScrollView.onRefreshComplete();
            isLoading = false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_market_hushen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored before the view lookups and adapters are built, since the adapters and changeMode
        // both use it.
        mActivity = getActivity();
        mListRise = (ScrollViewWithListView) view.findViewById(R.id.rise_list);
        mListDrop = (ScrollViewWithListView) view.findViewById(R.id.drop_list);
        mHeadShangZheng = (TextView) view.findViewById(R.id.shang_zheng);
        mHeadShangZhengPrice = (TextView) view.findViewById(R.id.shang_zheng_price);
        mHeadShangZhengProfit = (TextView) view.findViewById(R.id.shang_zheng_profit);
        mHeadShangZhengProfitRate = (TextView) view.findViewById(R.id.shang_zheng_profit_rate);
        mHeadShenZheng = (TextView) view.findViewById(R.id.shen_zheng);
        mHeadShenZhengPrice = (TextView) view.findViewById(R.id.shen_zheng_price);
        mHeadShenZhengProfit = (TextView) view.findViewById(R.id.shen_zheng_profit);
        mHeadShenZhengProfitRate = (TextView) view.findViewById(R.id.shen_zheng_profit_rate);
        mHeadChuangYe = (TextView) view.findViewById(R.id.chuang_ye);
        mHeadChuangYePrice = (TextView) view.findViewById(R.id.chuang_ye_price);
        mHeadChuangYeProfit = (TextView) view.findViewById(R.id.chuang_ye_profit);
        mHeadChuangYeProfitRate = (TextView) view.findViewById(R.id.chuang_ye_profit_rate);
        mShangZhengArrow = (ImageView) view.findViewById(R.id.shang_zheng_arrow);
        mShenZhengArrow = (ImageView) view.findViewById(R.id.shen_zheng_arrow);
        mChuangYeArrow = (ImageView) view.findViewById(R.id.chuang_ye_arrow);

        mScrollView = (PullToRefreshScrollView) view.findViewById(R.id.scroll_view);
        mHeadTopLayout = (View) view.findViewById(R.id.head_top_layout);
        mHeadShangZhengLayout = (View) view.findViewById(R.id.shang_zheng_layout);
        mHeadShenZhengLayout = (View) view.findViewById(R.id.shen_zheng_layout);
        mHeadChuangYeLayout = (View) view.findViewById(R.id.chuang_ye_layout);
        mRiseBackground = (View) view.findViewById(R.id.rise_background);
        mDropBackground = (View) view.findViewById(R.id.drop_background);
        mLine1 = (View) view.findViewById(R.id.line1);
        mLine2 = (View) view.findViewById(R.id.line2);
        mLine3 = (View) view.findViewById(R.id.line3);
        mLine4 = (View) view.findViewById(R.id.line4);
        mLine5 = (View) view.findViewById(R.id.line5);

        mRiseEntrance = (RelativeLayout) view.findViewById(R.id.rise_entrance);
        mDropEntrance = (RelativeLayout) view.findViewById(R.id.drop_entrance);
        mListRise.setSelector(R.drawable.list_item_selected);
        mListDrop.setSelector(R.drawable.list_item_selected);
        // Both adapters exist before changeMode runs so its notifyDataSetChanged branch takes
        // effect, and loadData checks them to tell whether the view is ready.
        mRiseAdapter = new RiseAndDropAdapter(mActivity);
        mListRise.setAdapter(mRiseAdapter);
        mDropAdapter = new RiseAndDropAdapter(mActivity);
        mListDrop.setAdapter(mDropAdapter);
        // Applies the night or day styling once all views it touches have been looked up.
        changeMode();

        mScrollView.setOnRefreshListener(this);
        // The lists sit inside the pull-to-refresh scroll view and are kept from taking focus away
        // from it.
        mListRise.setFocusable(false);
        mListDrop.setFocusable(false);
        //进入涨跌榜
        mRiseEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full ranking screen with isRise true; the drop entrance below does the
                // same with false, and both log the same analytics event.
                Intent intent = new Intent();
                intent.setClass(mActivity, RiseAndDropActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isRise", true);
                intent.putExtras(bundle);
                MobclickAgent.onEvent(mActivity, "quotation_Ashares_detail");
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.push_left_in,R.anim.no_anim);
            }
        });
        mDropEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mActivity, RiseAndDropActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isRise", false);
                intent.putExtras(bundle);
                MobclickAgent.onEvent(mActivity, "quotation_Ashares_detail");
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.push_left_in,R.anim.no_anim);
            }
        });
        // 点击指数，进入指数详情页
        mHeadShangZhengLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen takes codes in the SH/SZ form, which differ from the symbols
                // the quote requests and handlers match on, so changing one set does not change
                // the other.
                UIHelper.showAGuDetail(view.getContext(), "SH000001", "上证指数", "stock");
                MobclickAgent.onEvent(mActivity, "quotation_Ashares_detail");
            }
        });

        mHeadShenZhengLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showAGuDetail(view.getContext(), "SZ399001", "深证成指", "stock");
                MobclickAgent.onEvent(mActivity, "quotation_Ashares_detail");
            }
        });

        mHeadChuangYeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showAGuDetail(view.getContext(), "SZ399006", "创业板指", "stock");
                MobclickAgent.onEvent(mActivity, "quotation_Ashares_detail");
            }
        });

        // 点击行情，进入该股详情页
        mListRise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the adapter position, and mArrayListRise is the list that was passed to
                // mRiseAdapter, so both refer to the same row.
                UIHelper.showAGuDetail(adapterView.getContext(), mArrayListRise.get(i).getSymbol(), mArrayListRise.get(i).getProd_name(), "stock");
            }
        });

        mListDrop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Same lookup as the rise list, against the drop list and its adapter.
                UIHelper.showAGuDetail(adapterView.getContext(), mArrayListDrop.get(i).getSymbol(), mArrayListDrop.get(i).getProd_name(), "stock");
            }
        });
    }

    /**
     * Does nothing until onViewCreated has built the adapters, or while a previous load still
     * holds isLoading.
     */
    public void loadData() {
        if (mDropAdapter != null && mRiseAdapter != null && !isLoading) {
            isLoading = true;
            // These three exact symbol strings are what mTopHandler and updateView compare
            // against; a symbol added here also needs a branch in both.
            HSApiHelper.getGroupStockInfo("1A0001.SS,2A01.SZ,399006.SZ",mTopHandler);
            loadRiseData();
        }
    }



    public void loadRiseData() {
        // Passes 1 for the rise ranking; loadDropData passes 0, and both pass 10 with the shared
        // handler.
        HSApiHelper.getRankingList(1, 10, mRankingHandler);
    }

    public void loadDropData() {
        HSApiHelper.getRankingList(0, 10, mRankingHandler);
    }

    /**
     * Writes one header block from a quote: name, last price, change and change rate with a sign,
     * then the price colour and arrow. A change of zero counts as a rise, so 0.0 shows as "+0.0"
     * and "+0.0%"; 12.5 shows as "+12.5", while -3.1 shows as "-3.1" because the number carries
     * its own minus sign.
     */
    private void fillThreeData(TextView title,TextView price,
                               TextView change,TextView changeRate,
                               ImageView arrow,HSStockEntity entity) {
        title.setText(entity.getProd_name());
        price.setText("" + entity.getLast_px());
        if (entity.getPx_change() >= 0.0) {
            change.setText("+"
                    + entity.getPx_change());
            changeRate.setText("+"
                    + entity.getPx_change_rate() + "%");

        } else {
            change.setText(""
                    + entity.getPx_change());
            changeRate.setText(entity.getPx_change_rate() + "%");
        }

        // The colour pairing flips with this setting: when it is true a rise is green with a green
        // up arrow and a fall red, and when false a rise is red and a fall green.
        if (Util.getRedGreen(mActivity)) {
            if (entity.getPx_change() >= 0.0) {
                price.setTextColor(getResources().getColor(R.color.market_green));
                arrow.setImageDrawable(getResources().getDrawable(R.drawable.green_up));
            } else {
                price.setTextColor(getResources().getColor(R.color.market_red));
                arrow.setImageDrawable(getResources().getDrawable(R.drawable.red_down));
            }
        } else {
            if (entity.getPx_change() >= 0.0) {
                price.setTextColor(getResources().getColor(R.color.market_red));
                arrow.setImageDrawable(getResources().getDrawable(R.drawable.red_up));
            } else {
                price.setTextColor(getResources().getColor(R.color.market_green));
                arrow.setImageDrawable(getResources().getDrawable(R.drawable.green_down));
            }
        }

    }

    /**
     * 价格的动画
     */
    private void updateThreeData(TextView price,TextView change,TextView changeRate,ImageView arrow,HSStockEntity entity) {
        // Same text and colour rules as fillThreeData, but the name is left untouched and the new
        // values fade in. A single AnimationSet is started on all four views so they fade
        // together: alpha goes from 0 to 1 over 100 ms after a 200 ms offset, and fill-after keeps
        // the final fully opaque state.
        AnimationSet setAnim = new AnimationSet(true);
        AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setDuration(100);
        alphaAnim.setStartOffset(200);
        setAnim.addAnimation(alphaAnim);
        setAnim.setFillBefore(false);
        setAnim.setFillAfter(true);
        // 从新设值
        price.setText("" + entity.getLast_px());
        if (entity.getPx_change() >= 0.0) {
            change.setText("+"
                    + entity.getPx_change());
            changeRate.setText("+"
                    + entity.getPx_change_rate() + "%");
        } else {
            change.setText(""
                    + entity.getPx_change());
            changeRate.setText(entity.getPx_change_rate() + "%");
        }

        if (Util.getRedGreen(mActivity)) {
            if (entity.getPx_change() >= 0.0) {
                price.setTextColor(getResources().getColor(R.color.market_green));
                arrow.setImageDrawable(getResources().getDrawable(R.drawable.green_up));
            } else {
                price.setTextColor(getResources().getColor(R.color.market_red));
                arrow.setImageDrawable(getResources().getDrawable(R.drawable.red_down));
            }
        } else {
            if (entity.getPx_change() >= 0.0) {
                price.setTextColor(getResources().getColor(R.color.market_red));
                arrow.setImageDrawable(getResources().getDrawable(R.drawable.red_up));
            } else {
                price.setTextColor(getResources().getColor(R.color.market_green));
                arrow.setImageDrawable(getResources().getDrawable(R.drawable.green_down));
            }
        }
        price.startAnimation(setAnim);
        change.startAnimation(setAnim);
        changeRate.startAnimation(setAnim);
        arrow.startAnimation(setAnim);
    }

    public void updateView() {
        // Fetches the three quotes in doInBackground and updates views in onPostExecute; an
        // exception in the fetch is swallowed and yields null, which leaves the header as it was.
        new AsyncTask<Object, Object, ArrayList<HSStockEntity>>() {
            @Override
            protected ArrayList<HSStockEntity> doInBackground(Object... arg0) {
                ArrayList<HSStockEntity> arrayList = null;
                try {
                    arrayList = HSJsonUtil.getMarketList("1A0001.SS,2A01.SZ,399006.SZ");
                } catch (Exception e) {

                }

                return arrayList;
            }

            @Override
            protected void onPostExecute(ArrayList<HSStockEntity> result) {
                if (result != null) {

                    for (int i = 0; i < result.size(); i++) {
                        // Each quote is routed by exact symbol; a symbol not listed is ignored and
                        // a repeated one is drawn again in the same block.
                        if (result.get(i).getSymbol().equals("1A0001.SS")) {
                            updateThreeData(mHeadShangZhengPrice,mHeadShangZhengProfit,
                                          mHeadShangZhengProfitRate,
                                    mShangZhengArrow,result.get(i));
                        } else if (result.get(i).getSymbol().equals("2A01.SZ")) {
                            updateThreeData(mHeadShenZhengPrice,mHeadShenZhengProfit,
                                    mHeadShenZhengProfitRate,
                                    mShenZhengArrow,result.get(i));
                        } else if(result.get(i).getSymbol().equals("399006.SZ")){
                            updateThreeData(mHeadChuangYePrice,mHeadChuangYeProfit,
                                    mHeadChuangYeProfitRate,
                                    mChuangYeArrow,result.get(i));
                        }
                    }
                }
            }
        }.execute();

    }

    /**
     * The null check makes repeated calls, such as several visibility changes, start only one
     * timer.
     */
    public void startRefresh() {
        if (mTimer == null) {
            mTimer = new Timer();
            mTimeTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread each period and starts a new AsyncTask every
                    // time.
                    updateView();
                }
            };
            // First run 5000 ms after starting, then every 5000 ms until stopRefresh.
            mTimer.schedule(mTimeTask, 5 * 1000, 5 * 1000);
        }

    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so mTimer is cleared to let
     * startRefresh create a fresh one; calling this twice does nothing the second time.
     */
    public void stopRefresh() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimeTask != null) {
            mTimeTask.cancel();
            mTimeTask = null;
        }
    }

    /**
     * Picks night or day colours for dividers, header texts, backgrounds and the five separator
     * lines, then asks both adapters to redraw their rows. The view block is skipped while the
     * list views are not yet looked up, and the whole method while mActivity is null.
     */
    public void changeMode() {
        if (mActivity != null) {
            if (Util.getIsNightMode(mActivity)) {
                if (mListRise != null && mListDrop != null) {
                    mListRise.setDivider(mActivity.getResources().getDrawable(R.color.ui_listview_color));
                    mListRise.setDividerHeight(1);
                    mListDrop.setDivider(mActivity.getResources().getDrawable(R.color.ui_listview_color));
                    mListDrop.setDividerHeight(1);
                    
                    mHeadShangZheng.setTextColor(mActivity.getResources()
                            .getColor(R.color.news_detail_no_read));
                    mHeadShangZhengProfitRate.setTextColor(mActivity.getResources()
                            .getColor(R.color.news_detail_no_read));
                    mHeadShangZhengProfit.setTextColor(mActivity.getResources()
                            .getColor(R.color.news_detail_no_read));
                    mHeadShenZheng.setTextColor(mActivity.getResources()
                            .getColor(R.color.news_detail_no_read));
                    mHeadShenZhengProfit.setTextColor(mActivity.getResources()
                            .getColor(R.color.news_detail_no_read));
                    mHeadShenZhengProfitRate.setTextColor(mActivity.getResources()
                            .getColor(R.color.news_detail_no_read));
                    mHeadChuangYe.setTextColor(mActivity.getResources()
                            .getColor(R.color.news_detail_no_read));
                    mHeadChuangYeProfit.setTextColor(mActivity.getResources()
                            .getColor(R.color.news_detail_no_read));
                    mHeadChuangYeProfitRate.setTextColor(mActivity.getResources()
                            .getColor(R.color.news_detail_no_read));
                    mHeadTopLayout.setBackgroundColor(Color.parseColor("#30374C"));
                    mRiseBackground.setBackgroundColor(Color.parseColor("#292931"));
                    mDropBackground.setBackgroundColor(Color.parseColor("#292931"));
                    
                    mLine1.setBackgroundColor(Color.parseColor("#000000"));
                    mLine2.setBackgroundColor(Color.parseColor("#000000"));
                    mLine3.setBackgroundColor(Color.parseColor("#000000"));
                    mLine4.setBackgroundColor(Color.parseColor("#000000"));
                    mLine5.setBackgroundColor(Color.parseColor("#000000"));
                }
                // Rows are redrawn in both modes so the adapter can restyle them.
                if (mRiseAdapter != null && mDropAdapter != null) {
                    mRiseAdapter.notifyDataSetChanged();
                    mDropAdapter.notifyDataSetChanged();
                }
            } else {
                if (mListRise != null && mListDrop != null) {
                    mListRise.setDivider(mActivity.getResources().getDrawable(R.color.divider_line_1));
                    mListRise.setDividerHeight(1);
                    mListDrop.setDivider(mActivity.getResources().getDrawable(R.color.divider_line_1));
                    mListDrop.setDividerHeight(1);
                    
                    mHeadShangZheng.setTextColor(mActivity.getResources()
                            .getColor(R.color.normol));
                    mHeadShangZhengProfitRate.setTextColor(mActivity.getResources()
                            .getColor(R.color.normol));
                    mHeadShangZhengProfit.setTextColor(mActivity.getResources()
                            .getColor(R.color.normol));
                    mHeadShenZheng.setTextColor(mActivity.getResources()
                            .getColor(R.color.normol));
                    mHeadShenZhengProfit.setTextColor(mActivity.getResources()
                            .getColor(R.color.normol));
                    mHeadShenZhengProfitRate.setTextColor(mActivity.getResources()
                            .getColor(R.color.normol));
                    mHeadChuangYe.setTextColor(mActivity.getResources()
                            .getColor(R.color.normol));
                    mHeadChuangYeProfit.setTextColor(mActivity.getResources()
                            .getColor(R.color.normol));
                    mHeadChuangYeProfitRate.setTextColor(mActivity.getResources()
                            .getColor(R.color.normol));
                    
                    mHeadTopLayout.setBackgroundColor(Color.parseColor("#E9EEFC"));
                    mRiseBackground.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    mDropBackground.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    
                    mLine1.setBackgroundColor(Color.parseColor("#dddddd"));
                    mLine2.setBackgroundColor(Color.parseColor("#dddddd"));
                    mLine3.setBackgroundColor(Color.parseColor("#dddddd"));
                    mLine4.setBackgroundColor(Color.parseColor("#dddddd"));
                    mLine5.setBackgroundColor(Color.parseColor("#dddddd"));
                }
                if (mRiseAdapter != null && mDropAdapter != null) {
                    mRiseAdapter.notifyDataSetChanged();
                    mDropAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mIsFristIn) {
                loadData();
                mIsFristIn = false;
            }
            MobclickAgent.onEvent(mActivity, "quotation_Ashares");
            startRefresh();

        } else {
            stopRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the timer so no update task runs after the fragment is destroyed.
        stopRefresh();
        super.onDestroy();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Routing is reset by the ranking handler once the drop reply arrives; clear isLoading so
        // a manual pull is not blocked by a flag that was never released.
        isLoading = false;
        loadData();
    }
    
	/**
	 * Handles the header quote request started by loadData; updateView fetches the same three
	 * symbols by another route for the periodic refresh.
	 */
	AsyncHttpResponseHandler mTopHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			ArrayList<HSStockEntity> listEntity = null;
			// Reads the "snapshot" section of the reply, always with true as the flag.
			listEntity = HSJsonUtil.getRankingList(new String(responseBody),
                    "snapshot", true);
			// An empty or unparsable reply leaves the header showing whatever it had before.
			if(listEntity==null || listEntity.isEmpty()){
				return;
			}
			for(int i = 0;i<listEntity.size();i++){
				// Each quote fills the block whose symbol matches exactly; any other symbol is
				// ignored.
				if(listEntity.get(i).getSymbol().equals("1A0001.SS")){
					fillThreeData(mHeadShangZheng,mHeadShangZhengPrice,
                                  mHeadShangZhengProfit,
                            mHeadShangZhengProfitRate,
							mShangZhengArrow,listEntity.get(i));
				}else if(listEntity.get(i).getSymbol().equals("2A01.SZ")){
					fillThreeData(mHeadShenZheng,mHeadShenZhengPrice,
                                  mHeadShenZhengProfit,
                            mHeadShenZhengProfitRate,
							mShenZhengArrow,listEntity.get(i));
				} else if(listEntity.get(i).getSymbol().equals("399006.SZ")){
					fillThreeData(mHeadChuangYe,mHeadChuangYePrice,
                                  mHeadChuangYeProfit,
                                  mHeadChuangYeProfitRate,
							mChuangYeArrow,listEntity.get(i));
				}
			}
			 
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			if (responseBody != null) {
				HSLog.log(statusCode + "  " + new String(responseBody));
			}
		}

		@Override
		public void onFinish() {
			// Same completion step as the ranking handler, so whichever of the two requests
			// finishes first ends the pull animation and clears isLoading.
			mScrollView.onRefreshComplete();
			isLoading = false;
		}
	};

}
