/*
 * Shows one stock's detail screen. A quote snapshot from HSApiHelper fills the price and
 * statistics views. Five chart tabs (intraday, five-day, and day, week and month candles) each
 * fetch candles and turn them into chart series. A paged list below shows related news, notices or
 * reports. Network replies arrive through AsyncHttpResponseHandler fields and write shared fields
 * such as mHSStockEntity, ohlc, the dv and volc lists and the paging flags, which the chart setup
 * methods then read. mType holds the selected chart tab and mCurrentList the selected list, and
 * reply handlers check them before showing anything. initView must run first: it looks up the
 * views, requests the snapshot and the first news page, and arms two timers that finish() cancels.
 */
package com.qualeno.news;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sharesdk.onekeyshare.OnekeyShare;
import com.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import com.qualeno.AppContext;
import com.qualeno.adapter.AGuRelatedNewsAdapter;
import com.qualeno.api.MedusaApi;
import com.qualeno.api.ResponseHandler.MarketResponseHandler;
import com.qualeno.base.BaseActivity;
import com.qualeno.candle.AGuMainActivity;
import com.qualeno.candle.bean.DayCandleBean;
import com.qualeno.candle.entity.ColoredStickEntity;
import com.qualeno.candle.entity.DateValueEntity;
import com.qualeno.candle.entity.IStickEntity;
import com.qualeno.candle.entity.LineEntity;
import com.qualeno.candle.entity.ListChartData;
import com.qualeno.candle.entity.OHLCEntity;
import com.qualeno.candle.view.ColoredSlipStickChart;
import com.qualeno.candle.view.MASlipCandleStickChart;
import com.qualeno.candle.view.SlipAreaChart;
import com.qualeno.dao.MarketDao;
import com.qualeno.db.DBHelper;
import com.qualeno.entity.AGuFiveDaysEntity;
import com.qualeno.entity.AGuInfoEntity;
import com.qualeno.entity.NewsEntity;
import com.qualeno.global.GlobalContext;
import com.qualeno.hs_helper.HSContext;
import com.qualeno.hs_helper.api.HSApiHelper;
import com.qualeno.hs_helper.entity.HSCandle;
import com.qualeno.hs_helper.entity.HSStockEntity;
import com.qualeno.hs_helper.utils.HSJsonUtil;
import com.qualeno.hs_helper.utils.HSLog;
import com.qualeno.hs_helper.utils.HSNameHelper;
import com.qualeno.utils.BitmapUtil;
import com.qualeno.utils.TLog;
import com.qualeno.utils.UIHelper;
import com.qualeno.utils.Util;
import com.qualeno.view.AGuRelatedNewsScrollView;
import com.qualeno.view.ScrollViewWithListView;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AGuMarketDetailActivity extends BaseActivity implements View.OnClickListener
{

    public ArrayList<NewsEntity> mArrayList;
    /**
     * The related-items list inside the page scroll view; getBackgroundId finds it, and initView
     * adds the footer first and sets the adapter last.
     */
    ScrollViewWithListView                              mListView;

    /**
     * Footer row appended to mListView; its text view mListViewFooter reports the paging state:
     * loading while a next page is requested, everything loaded after a short page, or nothing
     * found when page 1 comes back empty.
     */
    private LinearLayout                                footer;
    private TextView                                    mListViewFooter;
    private TextView                                    mTitle;
    private TextView                                    mTimeTextView;
    /**
     * Refresh button whose icon spins with refreshAnimation while a chart request runs; each chart
     * handler's onFinish clears it after success and failure alike.
     */
    public ImageButton mRefresh;

    /**
     * The five chart tab buttons; onClick maps each to one mType value and one load call, and
     * changeClickColor colours the chosen one.
     */
    private Button 						but_fenshi, but_wuri, but_ri_k, but_zhou_k, but_yue_k;
    
    /**
     * Underline views for the five chart tabs; only the chosen tab's underline is VISIBLE, the
     * other four are GONE.
     */
    private View 						but_fenshi_line, but_wuri_line, but_ri_k_line, but_zhou_k_line, but_yue_k_line;
    private View  						mChooseBottomLine;
    /**
     * Watch-list icon: zixuan_cancel while the stock is in the list, zixuan_add while it is not;
     * changeCustomStatus swaps it only after a successful server call.
     */
    public ImageView 					mZixuanType;
    private Button 						but_buy, but_sell;
    public AGuInfoEntity         mStockDetailInfo;
    /**
     * Loaded once in initView and shared by every chart load, so each new request restarts the
     * same animation object on mRefresh.
     */
    Animation refreshAnimation;

	/**
	 * Used only by getItemIsAdded to read the local watch-list table.
	 */
	private DBHelper                                    dbHelper;
	private TextView                                    mTextPrice;
    private TextView                                    mTextDate;
	
	/**
	 * Quote fields filled by fillData from the snapshot; mNowPrice, mChange and mChangeRate are
	 * also recoloured there by the sign of the price change.
	 */
	private TextView mTodayOpen;
	private TextView mYesterdayClose;
	private TextView mNowPrice;
	private TextView mHighest;
	private TextView mLowest;
	private TextView mChange;
	private TextView mChangeRate;
	/**
	 * Watch-list text button. Its label is also the state changeCustomStatus reads: a label of
	 * 取消自选 means the next click removes the stock, and any other label means the next click adds
	 * it.
	 */
	private TextView custom;
	
    /**
     * Tabs for the related news, notice and report lists; onClick shows the underline of the
     * chosen tab and makes the other two INVISIBLE.
     */
    @InjectView(R.id.news_text) TextView mNewsText;
    @InjectView(R.id.news_line) View mNewsLine;
    @InjectView(R.id.notice_text) TextView mNoticeText;
    @InjectView(R.id.notice_line) View mNoticeLine;
    @InjectView(R.id.report_text) TextView mReportText;
    @InjectView(R.id.report_line) View mReportLine;
    /**
     * Value and caption pairs for the statistics grid; fillData sets the values, and changeMode
     * recolours both values and captions in night mode.
     */
    @InjectView(R.id.volume) TextView mVolume;
    @InjectView(R.id.volume_text) TextView mVolumeText;
    @InjectView(R.id.amount) TextView mAmount;
    @InjectView(R.id.amount_text) TextView mAmountText;
    @InjectView(R.id.netAssets) TextView mNetAssets;
    @InjectView(R.id.netAssets_text) TextView mNetAssetsText;
    @InjectView(R.id.turnover_rate) TextView mTurnoverRate;
    @InjectView(R.id.turnover_rate_text) TextView mTurnoverRateText;
    @InjectView(R.id.amplitude) TextView mAmplitude;
    @InjectView(R.id.amplitude_text) TextView mAmplitudeText;
    @InjectView(R.id.pe_rate) TextView mPERate;
    @InjectView(R.id.pe_rate_text) TextView mPERateText;
    @InjectView(R.id.pb_rate) TextView mPBRate;
    @InjectView(R.id.pb_rate_text) TextView mPBRateText;
    @InjectView(R.id.total_value) TextView mTotalValue;
    @InjectView(R.id.total_value_text) TextView mTotalValueText;
    @InjectView(R.id.out_standing_value) TextView mOutStandingValue;
    @InjectView(R.id.out_standing_value_text) TextView mOutStandingValueText;

    /**
     * Statistics block, hidden in initView unless the launching type extra equals stock.
     */
    @InjectView(R.id.info_layout) LinearLayout mStockInfoLayout;
    /**
     * Made visible by each successful snapshot reply before the fields are filled, so the
     * watch-list control is shown once a quote has loaded.
     */
    @InjectView(R.id.zixuan_layout) RelativeLayout zixuan_layout;
    
    /**
     * Candle chart for the day, week and month tabs. It is looked up each time
     * initMASlipCandleStickChart runs and stays null until the first candle reply, which is why
     * onClick checks it for null before hiding it.
     */
    MASlipCandleStickChart maslipcandlestickchart;//K线
    /**
     * OHLC entries built by initKOHLC, at least 20 long because short replies are padded; initMA
     * and both K-chart window calculations read its size and closes.
     */
    List<IStickEntity> ohlc;

    /**
     * Volume bars under the candle chart; volc from initKVOLC always has the same length as ohlc,
     * so bar i lines up with candle i.
     */
    ColoredSlipStickChart coloredslipstickchart_k;//K成交量
    List<IStickEntity> volc;

    /**
     * Intraday area chart; dv2_fenshi holds the last-price line and dv1_fenshi the average-price
     * line, each exactly 241 slots from 09:30 to 15:00, with -1 in slots that have no candle.
     */
    SlipAreaChart slipareachart;//分时
    List<DateValueEntity> dv1_fenshi;
    List<DateValueEntity> dv2_fenshi;

    /**
     * Intraday volume bars: 241 per-minute entries built by initVOLCFenshi on the same slot grid
     * as the two lines.
     */
    ColoredSlipStickChart coloredslipstickchart;//分时成交量
    List<IStickEntity> volc_fenshi;

    /**
     * Five-day area chart with two 1201-slot lines: four days of 240 slots plus a fifth day that
     * also has a 09:30 slot.
     */
    SlipAreaChart slipareachart_wuri;//五日
    List<DateValueEntity> dv1_wuri;
    List<DateValueEntity> dv2_wuri;

    /**
     * Five-day volume chart; volc_wuri uses the same 1201-slot grid as the five-day lines, so bars
     * and price points share indexes.
     */
    ColoredSlipStickChart coloredslipstickchart_wuri;//五日成交量
    List<IStickEntity> volc_wuri;//五日成交量数据

    /**
     * Tab row above the list; its Y position is handed to mScrollView whenever a page of rows is
     * set or appended.
     */
    public View mChooseContentLayout;
    private View mRelatedNewsLine;

    private SwipeBackLayout mSwipeBackLayout;

    /**
     * Static, so one value is shared by every instance of this screen; this class only resets it
     * to 0, in initView and before each chart request.
     */
    public static float Y_WIDTH = 0f;
    
    List<DayCandleBean> candleList = null;
    List<DayCandleBean> candleListFenshi = null;
    List<DayCandleBean> candleListWuri = null;
    
    /**
     * The custom label's click only posts an empty message here, so changeCustomStatus runs on a
     * later pass of the main message loop rather than inside the click callback.
     */
    Handler mCusotmHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            changeCustomStatus();
        }
    };
    
    /**
     * Market code taken from the snapshot's hq_type_code. It is sent with every watch-list add or
     * delete and stored with the local row, and it stays empty until a snapshot has arrived.
     */
    private String mMarketType = "";
    /**
     * Previous close from the snapshot, as text; it stays null until the first successful
     * snapshot, and enterAGuMainActivity refuses to open the full chart until it is set.
     */
    public String mPrevClose;
    /**
     * Close of the candle just before the five-day window, set by m5DaysPrevHandler; it stays
     * null, or keeps the value from an earlier load, when that request fails or returns no candle.
     */
    public String mPrevCloseWuri;
    //私有云
    private HSStockEntity mHSStockEntity = new HSStockEntity();
    /**
     * Five-day candles are kept in a field because m5DaysPrevHandler draws the chart from them
     * after its own request returns.
     */
    private ArrayList<HSCandle> m5DaysListEntity;
    /**
     * One entry per day of the five-day window, cleared and refilled by initDV1Wuri; the first
     * entry's day drives the previous-close request, and the whole list goes to the five-day chart
     * for its day labels.
     */
    List<AGuFiveDaysEntity> m5DaysList = new ArrayList<>();//五日的日期Entity
    
    /**
     * Snapshot reply handler for initView and updateData. On success it replaces mHSStockEntity,
     * which starts as an empty entity so earlier reads do not hit null. It then fills the views
     * and records mPrevClose, and only after that reloads the intraday trend, so that chart's
     * first volume bar and previous-close line use the new close. The trend reloads whatever tab
     * is showing; mTrendHandler makes it visible only in intraday mode.
     */
    private AsyncHttpResponseHandler mHSRealHandler = new AsyncHttpResponseHandler(){
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            mHSStockEntity = HSJsonUtil.getRealInfo(new String(responseBody),"snapshot");

            zixuan_layout.setVisibility(View.VISIBLE);
            
            fillData();
            mPrevClose = mHSStockEntity.getPreclose_px() + "";
            
            //更新分时数据
            loadFenshiData();

            HSLog.log(new String(responseBody));
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // On failure the body, if any, is logged and HSContext is asked to load its token. No
            // retry happens here; only updateData asks for the snapshot again.
            if (responseBody!=null) {
                HSLog.log(statusCode + "  " + new String(responseBody));
            }
            HSContext.getInstance().loadHSToken();
        }
    };

    /**
     * Formats a server time given in seconds, using the device's default time zone; the five-day
     * handler uses it with yyyyMMdd to name the first day of the window when asking for the candle
     * before it.
     */
    private String fromTimestamp(String type, long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat(type);
        String date = sdf.format(new Date(timestamp * 1000));
        return date;
    }


    /**
     * Copies the snapshot into the quote views; the isFinishing guard drops replies that arrive
     * after the screen has begun closing.
     */
    private void fillData() {
        if(!isFinishing()){
        mNowPrice.setText(mHSStockEntity.getLast_px() + "");
        mTodayOpen.setText(mHSStockEntity.getOpen_px() + "");
        mYesterdayClose.setText(mHSStockEntity.getPreclose_px() + "");
        mHighest.setText(mHSStockEntity.getHigh_px() + "");
        mLowest.setText(mHSStockEntity.getLow_px() + "");
        // Unit scaling for display: a business_amount of 25,000,000 gives 25万手, a business_balance
        // of 1,234,000,000 gives 12.34亿, market_value is divided by 100,000,000 and shown with no
        // decimals, and amplitude is multiplied by 10, so 0.35 shows as 3.50%.
        mVolume.setText(String.format("%.0f", mHSStockEntity.getBusiness_amount() / 1000000.0) + "万手");
        mAmount.setText(String.format("%.2f", mHSStockEntity.getBusiness_balance() / 100000000.0) + "亿");
        mTotalValue.setText(String.format("%.0f", mHSStockEntity.getMarket_value() / 100000000.0) + "亿");
        mTurnoverRate.setText(String.format("%.2f", mHSStockEntity.getTurnover_ratio()) + "%");
        mPBRate.setText(String.format("%.2f", mHSStockEntity.getDyn_pb_rate()));
        mAmplitude.setText(String.format("%.2f", mHSStockEntity.getAmplitude()*10.0) + "%");
        mPERate.setText(String.format("%.2f", mHSStockEntity.getPe_rate()));
        mNetAssets.setText(String.format("%.2f", mHSStockEntity.getBps()));
        // Refreshed on every snapshot, so watch-list calls use the code from the latest quote.
        mMarketType = mHSStockEntity.getHq_type_code();
        TLog.log("恒生的Hq_type_code："+mMarketType);
        
        // A positive change gets a + prefix. When Util.getRedGreen is true a rise is drawn in
        // market_green and a fall in market_red; otherwise the colours swap. A change of exactly 0
        // takes neither branch, so the change texts and price colours keep whatever they showed
        // before.
        if (mHSStockEntity.getPx_change() > 0) {
            mChange.setText("+" + mHSStockEntity.getPx_change());
            mChangeRate.setText("+" + mHSStockEntity.getPx_change_rate() + "%");
            if(Util.getRedGreen(this)){
                mNowPrice.setTextColor(getResources().getColor(R.color.market_green));
                mChange.setTextColor(getResources().getColor(R.color.market_green));
                mChangeRate.setTextColor(getResources().getColor(R.color.market_green));
            } else {
                mNowPrice.setTextColor(getResources().getColor(R.color.market_red));
                mChange.setTextColor(getResources().getColor(R.color.market_red));
                mChangeRate.setTextColor(getResources().getColor(R.color.market_red));
            }
        } else if (mHSStockEntity.getPx_change() < 0){
            mChange.setText(mHSStockEntity.getPx_change() + "");
            mChangeRate.setText(mHSStockEntity.getPx_change_rate() + "%");
            if(Util.getRedGreen(this)){
                mNowPrice.setTextColor(getResources().getColor(R.color.market_red));
                mChange.setTextColor(getResources().getColor(R.color.market_red));
                mChangeRate.setTextColor(getResources().getColor(R.color.market_red));
            } else {
                mNowPrice.setTextColor(getResources().getColor(R.color.market_green));
                mChange.setTextColor(getResources().getColor(R.color.market_green));
                mChangeRate.setTextColor(getResources().getColor(R.color.market_green));
            }
        }
    }
    }

	/**
	 * Screen setup, where order matters. getBackgroundId must run before any listener, text or
	 * visibility call on the views it looks up. The snapshot and first news page are requested
	 * here, but their replies are delivered through the main message loop after initView returns,
	 * which is why mBottomListAdapter can still be created at the very end.
	 */
	@Override
	public void initView()
	{
		super.initView();
		
        Util.doPointUmeng(this,"quotation_Astock_all");
		dbHelper = new DBHelper(this);
        refreshAnimation = AnimationUtils.loadAnimation(this, R.anim.jiaoyi_refresh_rotate);

        // Reset when each screen opens because the field is static and may still hold a value set
        // while an earlier instance was open.
        Y_WIDTH = 0f;

    	// The red-green preference is read once here for the intraday and five-day volume colours;
    	// the quote texts and the K-line volume bars call Util.getRedGreen again each time
    	// instead.
    	isGreen = Util.getRedGreen(AGuMarketDetailActivity.this);
    	
		getBackgroundId();

		but_fenshi.setOnClickListener(this);
		but_wuri.setOnClickListener(this);
		but_ri_k.setOnClickListener(this);
		but_zhou_k.setOnClickListener(this);
		but_yue_k.setOnClickListener(this);
		// The scroll view gets mHandler, which handles MSG_SCROLL_BOTTOM and
		// LIST_VIEW_HEIGHT_CHANGED; the adapter created at the end of initView gets the same
		// handler.
		mScrollView.setmHandler(mHandler);

		mChooseContentLayout = findViewById(R.id.choose_content_layout);
        mTimeTextView = (TextView) findViewById(R.id.time);
		mRelatedNewsLine = findViewById(R.id.related_news_line);
		mChooseBottomLine = findViewById(R.id.choose_bottom_layout);
        but_buy = (Button)findViewById(R.id.but_buy);
        but_sell = (Button)findViewById(R.id.but_sell);
		
        // The header clock shows the device time formatted with the CHINA locale; updateData sets
        // it again on each manual refresh.
        mTimeTextView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA).format(new Date()));

		Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras, since getExtras() returns null without them and
        // the next call would then throw. The symbol read here is converted with
        // HSNameHelper.transferToHS for the snapshot request that follows.
        mSymbol = bundle.getString("symbol");
        
        //私有云实时行情Request
        HSApiHelper.getSingleStockInfo(HSNameHelper.transferToHS(mSymbol), mHSRealHandler);
        
        title = bundle.getString("title");
        type = bundle.getString("type");
		mTitle.setText(bundle.getString("title"));//把股票名字放上去

		// A null type hides the statistics block in the same way as any value other than stock.
		if(type == null || !type.equals("stock")){
		    mStockInfoLayout.setVisibility(View.GONE);
		}
		
		mListView.setSelector(R.drawable.list_item_selected);
		mListView.setDivider(getResources().getDrawable(R.drawable.listview_divider));
		mListView.setDividerHeight(1);
		
		mArrayList = new ArrayList<>();

		mStockDetailInfo = new AGuInfoEntity();//UI接口数据
		
		// Requests page 1 of the news list: dataType 0 matches the initial mCurrentList of
		// NEWS_LIST, and the rows are set when the reply arrives.
		loadListViewData(0);


   		footer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.list_view_footer, null);

        mListViewFooter = (TextView) footer.findViewById(R.id.list_view_footer);

		// The footer is added before setAdapter is called further down, an order that older
		// ListView versions require for footers.
		mListView.addFooterView(footer);
		mListView.setFooterDividersEnabled(false);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
			{
				// Positions for which the adapter returns no item are ignored.
				if (mBottomListAdapter.getItem(position) == null)
					return;
				NewsEntity newsEntity = (NewsEntity) mBottomListAdapter.getItem(position);
				String nid = newsEntity.getId();

				// Opens the article with its id, with both news_type and source set to
				// a_gu_related_news, and with its image URL; the push_left_in transition is
				// applied right after startActivity.
				Intent intent = new Intent(AGuMarketDetailActivity.this, NewsDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("nid", nid);
				Log.d("@nid",nid+"");
				bundle.putString("news_type", "a_gu_related_news");

                bundle.putString("source", "a_gu_related_news");
				bundle.putString("image_url", newsEntity.getImageUrl());

				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
			}
		});

		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		// The edge size equals the full screen width, so the swipe-back gesture can start anywhere
		// across the screen rather than only at the left border.
		mSwipeBackLayout.setEdgeSize(Util.getScreenWidth(this));

		// changeMode sets all five chart tab buttons to the unselected colour, so the lines below
		// that mark intraday as selected must come after it.
		changeMode(Util.getIsNightMode(this));


		
		//K线大Chart交互
		but_fenshi_line.setVisibility(View.VISIBLE);
		// Intraday starts selected, matching mType's initial FEN_SHI: its underline is shown and
		// the other four are hidden, as changeClickColor would do for a click.
		but_wuri_line.setVisibility(View.GONE);
		but_ri_k_line.setVisibility(View.GONE);
		but_zhou_k_line.setVisibility(View.GONE);
		but_yue_k_line.setVisibility(View.GONE);
		if(Util.getIsNightMode(this)) {
			but_fenshi.setTextColor(getResources().getColor(R.color.k_line_blue));
			but_wuri.setTextColor(getResources().getColor(R.color.business_time_color));
			but_ri_k.setTextColor(getResources().getColor(R.color.business_time_color));
			but_yue_k.setTextColor(getResources().getColor(R.color.business_time_color));
			but_zhou_k.setTextColor(getResources().getColor(R.color.business_time_color));
		} else {
			but_fenshi.setTextColor(getResources().getColor(R.color.k_line_blue));
			but_wuri.setTextColor(getResources().getColor(R.color.business_time_color_day));
			but_ri_k.setTextColor(getResources().getColor(R.color.business_time_color_day));
			but_yue_k.setTextColor(getResources().getColor(R.color.business_time_color_day));
			but_zhou_k.setTextColor(getResources().getColor(R.color.business_time_color_day));

		}
		

	

        // Two repeating timers on timeHandler: timeRunnable only logs and reposts itself every 10
        // seconds, and timeOneMinuteRunnable reloads the current chart every minute; finish()
        // removes both.
        timeHandler.postDelayed(timeRunnable,TEN_SECOND);
        timeHandler.postDelayed(timeOneMinuteRunnable,ONE_MINUTE);
        
        
        custom = (TextView) findViewById(R.id.custom);
        custom.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                         {
                            Message msg = mCusotmHandler.obtainMessage();
                            msg.sendToTarget();
                        }
                    }
                });
        
        // The initial label and icon come from the local table through getItemIsAdded, not from
        // the server.
        if(getItemIsAdded()){
        	mZixuanType.setBackgroundDrawable(getResources().getDrawable(R.drawable.zixuan_cancel));
        	custom.setText("取消自选");
        } else {
        	mZixuanType.setBackgroundDrawable(getResources().getDrawable(R.drawable.zixuan_add));
        	custom.setText("添加自选");
        }
        
        mNewsText.setOnClickListener(this);
        mNoticeText.setOnClickListener(this);
        mReportText.setOnClickListener(this);

        // One adapter serves all three lists; tab switches and page replies replace or extend its
        // items.
        mBottomListAdapter = new AGuRelatedNewsAdapter(this, mHandler, mScrollView);
        mListView.setAdapter(mBottomListAdapter);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_detail_market_a_gu;
	}

    /**
     * Toggles the stock in the watch list. Without a login it only opens the login screen.
     * Otherwise the current label picks the direction, and only onSuccess is overridden, which
     * updates the local table, the icon and the label. After a delete the label becomes 加自选, which
     * differs from the 添加自选 set in initView but is still not 取消自选, so the next click adds.
     */
    public void changeCustomStatus() {
        if (!GlobalContext.getInstance().isLogin()) {
            UIHelper.showLoginActivity(AGuMarketDetailActivity.this, 4);
        } else {
            if(mSymbol == null){
                AppContext.showToast("页面出现错误，无法操作");
            } else if(custom.getText().toString().equals("取消自选")){
            	// Both calls send the symbol converted with HSNameHelper.transferFromHS and the
            	// market code from the latest snapshot, so mMarketType is empty if no snapshot has
            	// arrived yet.
            	MedusaApi.deleteSingleStock(HSNameHelper.transferFromHS(mSymbol),mMarketType,"hundsun", new MarketResponseHandler(){
            		@Override
            	    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            			TLog.log(new String(responseBody));
            			MarketDao.getInstance(AGuMarketDetailActivity.this).deleteMarketItem(HSNameHelper.transferFromHS(mSymbol));
            			
            			mZixuanType.setBackgroundDrawable(getResources().getDrawable(R.drawable.zixuan_add));
                        custom.setText("加自选");
            	    }
            	});
            } else {
            	MedusaApi.addSingleStock(this,HSNameHelper.transferFromHS(mSymbol),mMarketType,"hundsun", new MarketResponseHandler(){
            		@Override
            	    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
	            		TLog.log(new String(responseBody));
	            		
	            		MarketDao.getInstance(AGuMarketDetailActivity.this).insertMarketDB(mMarketType,HSNameHelper.transferFromHS(mSymbol),title);

                        mZixuanType.setBackgroundDrawable(getResources().getDrawable(R.drawable.zixuan_cancel));
                        custom.setText("取消自选");
            	    }
            	});
            }
        }
    }
    
    /**
     * 判断是该item是否已经被订阅
     *
     * @return 布尔值
     */
    public boolean getItemIsAdded() {
        // Counts matching rows in custom_market. String.valueOf turns a null mSymbol into the text
        // null rather than failing. The cursor is closed before returning, and any count above
        // zero means the stock is listed.
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        Cursor cursor = database
                .rawQuery(
                        "SELECT * FROM custom_market WHERE market_symbol=?",
                        new String[]{String.valueOf(mSymbol)});

        int count = cursor.getCount();
        cursor.moveToFirst();
        cursor.close();
        if (count == 0) {
           return false;
        } else {
         return true;
        }
    }
    
	public void getBackgroundId()
	{
		// Looks up the views used throughout the class; later methods assume these fields are set,
		// so initView calls this before touching any of them.
		mZixuanType = (ImageView) findViewById(R.id.zixuan_type);
		mTitle = (TextView) findViewById(R.id.title);


		mListView = (ScrollViewWithListView) findViewById(R.id.bottom_list_view);
		mScrollView = (AGuRelatedNewsScrollView) findViewById(R.id.related_news_scroll_view);
		mTodayOpen = (TextView)findViewById(R.id.today_open);
		mYesterdayClose = (TextView)findViewById(R.id.yesterday_close);
		mNowPrice = (TextView)findViewById(R.id.now_price);
		mHighest = (TextView)findViewById(R.id.highest);
		mLowest = (TextView)findViewById(R.id.lowest);
		mChange = (TextView)findViewById(R.id.change);
		mChangeRate = (TextView)findViewById(R.id.change_rate);


        mTextPrice = (TextView) findViewById(R.id.stock_price);
        mTextDate = (TextView) findViewById(R.id.stock_date);

		but_fenshi = (Button) findViewById(R.id.candle_fenshi);
		but_wuri = (Button) findViewById(R.id.candle_wuri);
		but_ri_k = (Button) findViewById(R.id.candle_ri_k);
		but_zhou_k = (Button) findViewById(R.id.candle_zhou_k);
		but_yue_k = (Button) findViewById(R.id.candle_yue_k);
		but_fenshi_line = findViewById(R.id.candle_fenshi_line);
		but_wuri_line = findViewById(R.id.candle_wuri_line);
		but_ri_k_line = findViewById(R.id.candle_ri_k_line);
		but_zhou_k_line = findViewById(R.id.candle_zhou_k_line);
		but_yue_k_line = findViewById(R.id.candle_yue_k_line);
		mZixuanType = (ImageView) findViewById(R.id.zixuan_type);
        mRefresh = (ImageButton) findViewById(R.id.action_bar_refresh);
	}

    
    /**
     * Manual refresh: updates the clock, asks for a new snapshot and reloads the chart of the
     * selected tab with the period codes onClick uses (6, 7 and 8 for day, week and month). In
     * intraday mode the trend is requested here and again by the snapshot reply.
     */
    private void updateData() {
        mTimeTextView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA).format(new Date()));
        //更新实时行情
        HSApiHelper.getSingleStockInfo(HSNameHelper.transferToHS(mSymbol), mHSRealHandler);
    	
    	switch (mType) {
		case FEN_SHI:
			loadFenshiData(); //分时
			break;
		case WU_RI:
			loadWuRiData();//五日
			break;
		case RI_K:

			loadKData(6);//日K
			break;
		case ZHOU_K:

			loadKData(7);//周K
			break;
		case YUE_K:

			loadKData(8);//月K
			break;
		default:
			break;
		}
    }
    
    /**
     * Starts the spinner unless the screen is closing, then requests the minute trend;
     * mTrendHandler builds the series and the charts from the reply.
     */
    private void loadFenshiData(){

        if (!isFinishing()) {
            mRefresh.startAnimation(refreshAnimation);
        }
        
    	Y_WIDTH = 0f;

        HSApiHelper.getTrendList(HSNameHelper.transferToHS(mSymbol), mTrendHandler);
    }
    
    private boolean isGreen = false;
    
    /**
     * Trend reply. A null or empty list leaves the old intraday charts untouched. Otherwise both
     * lines and the volume bars are built before the chart setup reads them, and the charts are
     * made visible only if mType is still FEN_SHI, since another tab may have been picked while
     * the request ran. onFinish stops the spinner whatever the outcome.
     */
    private AsyncHttpResponseHandler mTrendHandler = new AsyncHttpResponseHandler(){
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            TLog.log(new String(responseBody));
            ArrayList<HSCandle> mHSCandle = HSJsonUtil.getTrend(new String(responseBody), HSNameHelper.transferToHS(mSymbol));
            if (mHSCandle != null &&  mHSCandle.size() > 0) {
                initDV1Fenshi(mHSCandle);
                initDV2Fenshi(mHSCandle);

                initVOLCFenshi(mHSCandle);//分时成交量柱状图

                initSlipAreaChart(mHSCandle);
                initColoredSlipStickChart();

                if(mType==FEN_SHI){
                   slipareachart.setVisibility(View.VISIBLE);
                   coloredslipstickchart.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }

        @Override
        public void onFinish() {
            mRefresh.clearAnimation();
        }
    };
    
    /**
     * Five-day counterpart of loadFenshiData; the reply goes to mTrend5dayHandler, which may chain
     * a second request before drawing.
     */
    private  void loadWuRiData() {

        if (!isFinishing()) {
            mRefresh.startAnimation(refreshAnimation);
        }
        
        Y_WIDTH = 0f;
        HSApiHelper.getTrend5dayList(HSNameHelper.transferToHS(mSymbol), mTrend5dayHandler);
    }
    
    /**
     * Five-day reply. initDV1Wuri runs before the check below because it refills m5DaysList. With
     * a non-empty list, the first entry holds the first candle's min_time, so the previous-close
     * request is made unless that first candle is null. Either way the chart gets drawn, by
     * m5DaysPrevHandler on its reply or directly here.
     */
    AsyncHttpResponseHandler mTrend5dayHandler = new AsyncHttpResponseHandler(){
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            TLog.log(new String(responseBody));
            m5DaysListEntity = HSJsonUtil.getTrend(new String(responseBody),HSNameHelper.transferToHS(mSymbol));
            if (m5DaysListEntity != null && m5DaysListEntity.size() > 0) {
                initDV1Wuri(m5DaysListEntity);
                initDV2Wuri(m5DaysListEntity);

                initVOLCWuri(m5DaysListEntity);//五日成交量柱状图
                
                if (m5DaysList.get(0) != null && !m5DaysList.get(0).getDay().isEmpty()) {
                    //先取五日前一交易日的收盘价，再画图
                    HSApiHelper.getKCandleList(HSNameHelper.transferToHS(mSymbol), fromTimestamp("yyyyMMdd", Long.parseLong(m5DaysList.get(0).getDay())), 6, 1, m5DaysPrevHandler);
                } else {
                    initSlipAreaChartWuRi(m5DaysListEntity);
                    initColoredSlipStickChartWuRi();

                    if(mType==WU_RI){
                        slipareachart_wuri.setVisibility(View.VISIBLE);
                        coloredslipstickchart_wuri.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }

        @Override
        public void onFinish() {
            mRefresh.clearAnimation();
        }
    };

    /**
     * Loads the next page of the list named by dataType. The busy flag checked and set here is
     * picked by mCurrentList, while the URL and the flag cleared in onFinish are picked by
     * dataType. Every caller in this class passes the value equal to mCurrentList, so both refer
     * to the same list. A call made while that list is busy returns at once.
     */
    public void loadListViewData(final int dataType){
    	switch (mCurrentList) {
		case NEWS_LIST:
			if(mIsLoadingNews){
				return;
			} else {
				mIsLoadingNews = true;
			}
			break;
		case NOTICE_LIST:
			if(mIsLoadingNotice){
				return;
			} else {
				mIsLoadingNotice = true;
			}
			break;
		case REPORT_LIST:
			if(mIsLoadingReport){
				return;
			} else {
				mIsLoadingReport = true;
			}
			break;
		default:
			break;
		}
    	
    	// Each list asks the posts endpoint with the symbol as tag, its own cid value, 10 rows per
    	// page (the same as LOAD_DATA_SIZE) and its own page counter. Any other dataType leaves
    	// the URL empty.
    	String url = "";
    	switch (dataType) {
		case NEWS_LIST:
			url = "http://api.news.example:80/v2/posts?tag=" + HSNameHelper.transferFromHS(mSymbol) + "&cid=1000002&limit=10&page=" + mPageNews;//数据清单List数据
			break;
		case NOTICE_LIST:
			url = "http://api.news.example:80/v2/posts?tag=" + HSNameHelper.transferFromHS(mSymbol) + "&cid=1000003&limit=10&page=" + mPageNotice;//数据清单List数据
			break;
		case REPORT_LIST:
			url = "http://api.news.example:80/v2/posts?tag=" + HSNameHelper.transferFromHS(mSymbol) + "&cid=1000001&limit=10&page=" + mPageReport;//数据清单List数据
			break;
		default:
			break;
		}

         AsyncHttpClient client = new AsyncHttpClient();
    	client.get(this, url, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A response for a list that is no longer shown is dropped, so its page is asked for again later.
                if (dataType != mCurrentList) return;
                // The results field of the JSON body is parsed with Gson into NewsEntity rows. A
                // body without results throws JSONException, which is printed and changes nothing,
                // and onFinish still clears the busy flag.
                String content = new String(responseBody);
                try{
                JSONObject jsonObject = new JSONObject(content);
                String resStr = jsonObject.getString("results");

                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<NewsEntity>>() {}.getType();
                ArrayList<NewsEntity> newsList = gson.fromJson(resStr, listType);

                mListView.setFocusable(false);
                switch (mCurrentList) {
                    // Paging rule, the same for all three lists. Page 1 replaces the cached list
                    // and the adapter items, and later pages are appended through addItems. A page
                    // shorter than 10 rows marks the list complete and sets the footer, while a
                    // full page advances the counter. Example: page 1 with 10 rows sets them and
                    // moves on to page 2; page 2 with 4 rows appends them and marks the list
                    // complete, so later scroll-bottom messages do nothing. An empty page 1 shows
                    // 暂时没有加载到相关新闻.
                    case NEWS_LIST:
                        if(mPageNews == 1){
                            mNewsList = newsList;
                            mBottomListAdapter.setItems(mNewsList);
                            mScrollView.setmY(mChooseContentLayout.getY());
                            // Each update ends with setCanLoad(false); loading is enabled again
                            // only when LIST_VIEW_HEIGHT_CHANGED reaches mHandler, which also
                            // hands over the new list height.
                            mScrollView.setCanLoad(false);
                        }
                        if (newsList.size()<LOAD_DATA_SIZE) {
                            mIsOverLoadNews = true;
                            mListViewFooter.setText("已加载完全部数据");
                            if(mPageNews == 1){
                                if(mNewsList.size()==0){
                                    mListViewFooter.setText("暂时没有加载到相关新闻");
                                }
                            }else {
                                mBottomListAdapter.addItems(newsList);
                                mScrollView.setmY(mChooseContentLayout.getY());
                                mScrollView.setmListViewHeight(mListView.getHeight());
                                mScrollView.setCanLoad(false);
                            }
                        }else {
                            if(mPageNews!=1){
                                mBottomListAdapter.addItems(newsList);
                                mScrollView.setmY(mChooseContentLayout.getY());
                                mScrollView.setmListViewHeight(mListView.getHeight());
                                mScrollView.setCanLoad(false);
                            }
                            mPageNews ++; //分页
                        }

                        break;

                    case NOTICE_LIST:
                        if(mPageNotice == 1){
                            mNoticeList = newsList;
                            mBottomListAdapter.setItems(mNoticeList);
                            mScrollView.setmY(mChooseContentLayout.getY());
                            mScrollView.setCanLoad(false);
                        }
                        if (newsList.size()<LOAD_DATA_SIZE) {
                            mIsOverLoadNotice = true;
                            mListViewFooter.setText("已加载完全部数据");
                            if(mPageNotice == 1){
                                if(mNoticeList.size()==0){
                                    mListViewFooter.setText("暂时没有加载到相关新闻");
                                }
                            } else {
                                mBottomListAdapter.addItems(newsList);
                                mScrollView.setmY(mChooseContentLayout.getY());
                                mScrollView.setmListViewHeight(mListView.getHeight());
                                mScrollView.setCanLoad(false);
                            }
                        }else {
                            if(mPageNotice != 1){
                                mBottomListAdapter.addItems(newsList);
                                mScrollView.setmY(mChooseContentLayout.getY());
                                mScrollView.setmListViewHeight(mListView.getHeight());
                                mScrollView.setCanLoad(false);
                            }
                            mPageNotice ++;
                        }
                        break;

                    case REPORT_LIST:
                        if(mPageReport == 1){
                            mReportList = newsList;
                            mBottomListAdapter.setItems(mReportList);
                            mScrollView.setmY(mChooseContentLayout.getY());
                            mScrollView.setCanLoad(false);
                        }
                        if (newsList.size()<LOAD_DATA_SIZE) {
                            mIsOverLoadReport = true;
                            mListViewFooter.setText("已加载完全部数据");
                            if(mPageReport == 1){
                                if(mReportList.size()==0){
                                    mListViewFooter.setText("暂时没有加载到相关新闻");
                                }
                            } else {
                                mBottomListAdapter.addItems(newsList);
                                mScrollView.setmY(mChooseContentLayout.getY());
                                mScrollView.setmListViewHeight(mListView.getHeight());
                                mScrollView.setCanLoad(false);
                            }
                        }else {
                            if(mPageReport != 1){
                                mBottomListAdapter.addItems(newsList);
                                mScrollView.setmY(mChooseContentLayout.getY());
                                mScrollView.setmListViewHeight(mListView.getHeight());
                                mScrollView.setCanLoad(false);
                            }
                            mPageReport ++;
                        }
                        break;
                    default:
                        break;
                }

            }
                catch(JSONException e){
                    e.printStackTrace();
                }
            }
			
			// A failed request keeps the page counter, so the next scroll-bottom message asks for
			// the same page again.
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				
				// The busy flag of the requested list is cleared, even if the user has switched
				// tabs while the request was running.
				switch (dataType) {
				case NEWS_LIST:
					mIsLoadingNews = false;
					break;
				case NOTICE_LIST:
					mIsLoadingNotice = false;
					break;
				case REPORT_LIST:
					mIsLoadingReport = false;
					break;
				default:
					break;
				}
			}
		});
    }


    /**
     * Requests candles for the given period code (6, 7 or 8, from the tab switch), with 80 as the
     * third argument, the same number of candles the K charts show at most.
     */
    public void loadKData(int type){

        if (!isFinishing()) {
            mRefresh.startAnimation(refreshAnimation);
        }
        
    	Y_WIDTH = 0f;

        HSApiHelper.getKCandleList(HSNameHelper.transferToHS(mSymbol), type,80,mKCandleHandler);
    }
    
    /**
     * Candle reply. ohlc and volc are built before the charts because initMASlipCandleStickChart
     * reads ohlc for its moving averages and window, and initColoredSlipStickChartK sizes its
     * window from ohlc and draws volc. The charts become visible only if one of the three K tabs
     * is still selected.
     */
    private AsyncHttpResponseHandler mKCandleHandler = new AsyncHttpResponseHandler(){
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            ArrayList<HSCandle> mHSCandle = HSJsonUtil.getCandle(new String(responseBody),HSNameHelper.transferToHS(mSymbol));
            // A null or empty parse result leaves the K charts and their data as they were.
            if (mHSCandle != null &&  mHSCandle.size() > 0) {
                initKOHLC(mHSCandle);//开盘、最高、最低、收盘、日期
                initKVOLC(mHSCandle);//K线成交量

                initMASlipCandleStickChart();//上面的蜡烛图
                initColoredSlipStickChartK();//K线成交量

                if (mType == RI_K || mType == ZHOU_K || mType == YUE_K) {
                    maslipcandlestickchart.setVisibility(View.VISIBLE);
                    coloredslipstickchart_k.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }

        @Override
        public void onFinish() {
            mRefresh.clearAnimation();
        }
    };

	public static final int MIN_DISPLAY = 20;

	//五日前一交易日的收盘价
	AsyncHttpResponseHandler m5DaysPrevHandler = new AsyncHttpResponseHandler() {

		// Previous-close reply for the five-day chart: the close of the first returned candle
		// becomes mPrevCloseWuri. The chart is drawn from m5DaysListEntity both here and in
		// onFailure, so a failed lookup only leaves out the previous close, or keeps the one from
		// an earlier load.
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			
            ArrayList<HSCandle> mHSCandle = HSJsonUtil.getCandle(new String(responseBody),HSNameHelper.transferToHS(mSymbol));
            if (mHSCandle != null &&  mHSCandle.size() > 0) {
            	mPrevCloseWuri = mHSCandle.get(0).getClose_px()+"";
            }

            initSlipAreaChartWuRi(m5DaysListEntity);
            initColoredSlipStickChartWuRi();

            if(mType==WU_RI){
                slipareachart_wuri.setVisibility(View.VISIBLE);
                coloredslipstickchart_wuri.setVisibility(View.VISIBLE);
            }
		}


		@Override
		public void onFinish() {
            mRefresh.clearAnimation();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            initSlipAreaChartWuRi(m5DaysListEntity);
            initColoredSlipStickChartWuRi();

            if(mType==WU_RI){
                slipareachart_wuri.setVisibility(View.VISIBLE);
                coloredslipstickchart_wuri.setVisibility(View.VISIBLE);
            }
		}
	};

    /**
     * Parses a time of day in the device's default zone, so the date part is the epoch day and the
     * result is in milliseconds, or -1 if parsing fails. With the device at UTC+8, 09:30 gives
     * 5,400,000. These values become the dates of empty slots, while filled slots carry the
     * server's min_time.
     */
    private long toTimestamp(String type, String time) {
        long date = -1;
        SimpleDateFormat sdf = new SimpleDateFormat(type);
        try {
            date = sdf.parse(time).getTime();
        } catch (ParseException e) {
        }
        return date;
    }

    /**
     * Minute times from the server are in seconds. This formats them as HH:mm in the exchange time
     * zone for comparison with the slot labels.
     */
    private String getTrendTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // A fixed zone makes slot matching independent of the device zone: getTrendTime(5400) is
        // 01:30 UTC and returns 09:30.
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String date = sdf.format(new Date(time * 1000));
        return date;
    }

    /**
     * True when the candle at k is the first of the list or falls on a later trading day than the
     * candle before it.
     */
    private boolean isFirstOfDay(ArrayList<HSCandle> mHSCandle, int k) {
        // k == 0 is tested first, so the k - 1 lookup never runs for the first candle; dates are
        // compared as yyyyMMdd in the same zone getTrendTime uses.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return k == 0 || !sdf.format(new Date(mHSCandle.get(k).getMin_time() * 1000L))
                .equals(sdf.format(new Date(mHSCandle.get(k - 1).getMin_time() * 1000L)));
    }

    /**
     * Pads a minute to two digits: 5 gives 05, and 30 stays 30.
     */
    private String getTrendMinuteTime(int num) {
        if (num < 10) {
            return "0" + String.valueOf(num);
        } else {
            return String.valueOf(num);
        }
    }

    /**
     * An average price of 0 is stored as -1, the same value empty slots get, so a zero average is
     * treated like a slot with no candle.
     */
    private void insertDV1Fenshi(ArrayList<HSCandle> mHSCandle , int i,List<DateValueEntity> dv){
        if ((float) mHSCandle.get(i).getAvg_px() == 0) {
            dv.add(new DateValueEntity((float)-1, mHSCandle.get(i).getMin_time()));
        } else {
            dv.add(new DateValueEntity((float) mHSCandle.get(i).getAvg_px(), mHSCandle.get(i).getMin_time()));
        }
    }

    /**
     * Lays today's candles onto the fixed 241-slot grid: 09:30 to 11:30 gives 121 slots and 13:01
     * to 15:00 gives 120. k walks the candles in order and moves on only when a candle's HH:mm
     * equals the slot label; otherwise the slot gets -1 with a placeholder time. Example: candles
     * at 09:30, 09:31 and 09:33 fill slots 0, 1 and 3, and slot 2 gets -1. A candle whose time
     * matches no later slot stops all further matching.
     */
    private void initDV1Fenshi(ArrayList<HSCandle> mHSCandle){
    	List<DateValueEntity> dv = new ArrayList<DateValueEntity>();
    	dv1_fenshi = new ArrayList<DateValueEntity>();
        int k = 0;
        for (int i = 0; i < 241; i++) {
            if (i <= 29) {//09:30-09:59是30条数据,i=0~29
                if (k < mHSCandle.size()
                        && getTrendTime(mHSCandle.get(k).getMin_time()).equals("09:" + getTrendMinuteTime(i + 30))) {
                    insertDV1Fenshi(mHSCandle,k,dv);

                    k++;

                } else {
                    // Minutes in this branch run from 30 to 59, so String.valueOf already gives
                    // two digits.
                    dv.add(new DateValueEntity(-1, toTimestamp("HH:mm", "09:" + String.valueOf(i + 30))));

                }
            } else if (i <= 89) {//10:00-10:59是60条数据,i=30~89
                if (k < mHSCandle.size()
                        && getTrendTime(mHSCandle.get(k).getMin_time()).equals("10:" + getTrendMinuteTime(i - 30))) {
                    insertDV1Fenshi(mHSCandle,k,dv);
                    k++;

                } else {
                    dv.add(new DateValueEntity(-1, toTimestamp("HH:mm", "10:" + getTrendMinuteTime(i - 30))));

                }
            } else if (i <= 120) {//11:00-11:30是31条数据,i=90~120
                if (k < mHSCandle.size()
                        && getTrendTime(mHSCandle.get(k).getMin_time()).equals("11:" + getTrendMinuteTime(i - 90))) {
                    insertDV1Fenshi(mHSCandle,k,dv);
                    k++;

                } else {
                    dv.add(new DateValueEntity(-1, toTimestamp("HH:mm", "11:" + getTrendMinuteTime(i - 90))));

                }
            } else if (i <= 179) {//13:01-13:59是59条数据,i=121~179
                // i - 120 starts at 1, so the afternoon grid begins at 13:01 and no slot matches a
                // 13:00 candle.
                if (k < mHSCandle.size()
                        && getTrendTime(mHSCandle.get(k).getMin_time()).equals("13:" + getTrendMinuteTime(i - 120))) {
                    insertDV1Fenshi(mHSCandle,k,dv);
                    k++;

                } else {
                    dv.add(new DateValueEntity(-1, toTimestamp("HH:mm", "13:" + getTrendMinuteTime(i - 120))));

                }
            } else if (i <= 239) {//14:00-14:59是60条数据,i=180~239
                if (k < mHSCandle.size()
                        && getTrendTime(mHSCandle.get(k).getMin_time()).equals("14:" + getTrendMinuteTime(i - 180))) {
                    insertDV1Fenshi(mHSCandle,k,dv);
                    k++;

                } else {
                    dv.add(new DateValueEntity(-1, toTimestamp("HH:mm", "14:" + getTrendMinuteTime(i - 180))));

                }
            } else if (i <= 240) {//15:00是1条数据,i=240
                if (k < mHSCandle.size()
                        && getTrendTime(mHSCandle.get(k).getMin_time()).equals("15:" + "00")) {
                    insertDV1Fenshi(mHSCandle,k,dv);
                    k++;

                } else {
                    dv.add(new DateValueEntity(-1, toTimestamp("HH:mm", "15:" + "00")));

                }
            }
        }
        dv1_fenshi.addAll(dv);
    }

    /**
     * Same grid and matching as initDV1Fenshi, filled with last_px; a last price of 0 is kept as
     * it is rather than turned into -1.
     */
    private void initDV2Fenshi(ArrayList<HSCandle> mHSCandle){
    	List<DateValueEntity> dv = new ArrayList<DateValueEntity>();
    	dv2_fenshi = new ArrayList<DateValueEntity>();
        int k = 0;
        for (int i = 0; i < 241; i++) {

            if (i <= 29) {//09:30-09:59是30条数据,i=0~29
                if (k < mHSCandle.size()
                        && getTrendTime(mHSCandle.get(k).getMin_time()).equals("09:" + getTrendMinuteTime(i + 30))) {
                    dv.add(new DateValueEntity((float) mHSCandle.get(k).getLast_px(), mHSCandle.get(k).getMin_time()));
                    k++;

                } else {
                    dv.add(new DateValueEntity(-1, toTimestamp("HH:mm", "09:" + getTrendMinuteTime(i + 30))));

                }
            } else if (i <= 89) {//10:00-10:59是60条数据,i=30~89
                if (k < mHSCandle.size()
                        && getTrendTime(mHSCandle.get(k).getMin_time()).equals("10:" + getTrendMinuteTime(i - 30))) {
                    dv.add(new DateValueEntity((float) mHSCandle.get(k).getLast_px(), mHSCandle.get(k).getMin_time()));
                    k++;

                } else {
                    dv.add(new DateValueEntity(-1, toTimestamp("HH:mm", "10:" + getTrendMinuteTime(i - 30))));

                }
            } else if (i <= 120) {//11:00-11:30是31条数据,i=90~120
                if (k < mHSCandle.size()
                        && getTrendTime(mHSCandle.get(k).getMin_time()).equals("11:" + getTrendMinuteTime(i - 90))) {
                    dv.add(new DateValueEntity((float) mHSCandle.get(k).getLast_px(), mHSCandle.get(k).getMin_time()));
                    k++;

                } else {
                    dv.add(new DateValueEntity(-1, toTimestamp("HH:mm", "11:" + getTrendMinuteTime(i - 90))));

                }
            } else if (i <= 179) {//13:01-13:59是59条数据,i=121~179
                if (k < mHSCandle.size()
                        && getTrendTime(mHSCandle.get(k).getMin_time()).equals("13:" + getTrendMinuteTime(i - 120))) {
                    dv.add(new DateValueEntity((float) mHSCandle.get(k).getLast_px(), mHSCandle.get(k).getMin_time()));
                    k++;

                } else {
                    dv.add(new DateValueEntity(-1, toTimestamp("HH:mm", "13:" + getTrendMinuteTime(i - 120))));

                }
            } else if (i <= 239) {//14:00-14:59是60条数据,i=180~239
                if (k < mHSCandle.size()
                        && getTrendTime(mHSCandle.get(k).getMin_time()).equals("14:" + getTrendMinuteTime(i - 180))) {
                    dv.add(new DateValueEntity((float) mHSCandle.get(k).getLast_px(), mHSCandle.get(k).getMin_time()));
                    k++;

                } else {
                    dv.add(new DateValueEntity(-1, toTimestamp("HH:mm", "14:" + getTrendMinuteTime(i - 180))));

                }
            } else if (i <= 240) {//15:00是1条数据,i=240
                if (k < mHSCandle.size()
                        && getTrendTime(mHSCandle.get(k).getMin_time()).equals("15:" + "00")) {
                    dv.add(new DateValueEntity((float) mHSCandle.get(k).getLast_px(), mHSCandle.get(k).getMin_time()));
                    k++;

                } else {
                    dv.add(new DateValueEntity(-1, toTimestamp("HH:mm", "15:" + "00")));

                }
            }
        }
        dv2_fenshi.addAll(dv);
    }

    /**
     * Builds 241 per-minute volume bars on the intraday grid. business_amount is a running total,
     * so each bar is the difference from the previous candle, and the first candle keeps its own
     * total: totals of 1,200, 1,500 and 2,100 give bars of 1,200, 300 and 600. Empty slots get a 0
     * bar with a placeholder time.
     */
    private void initVOLCFenshi(ArrayList<HSCandle> mHSCandle){
    	List<IStickEntity> stick = new ArrayList<IStickEntity>();
    	volc_fenshi = new ArrayList<IStickEntity>();
        int k = 0;
        for (int j = 0; j < 241 ; j++) {
            // The colour is worked out for the next unmatched candle before the slot check, so
            // empty slots get that same colour. The first candle is compared with the snapshot's
            // previous close, later ones with the candle before. A rise or no change is #29C643
            // when isGreen is true and #E5381D otherwise, and a fall is the opposite. Slots after
            // the last candle stay #E5381D.
            int color = Color.parseColor("#E5381D");
            if (k < mHSCandle.size() && mHSCandle.get(k) != null) {
                if (k==0){
                    if(isGreen){
                        if (mHSCandle.get(k).getLast_px() - mHSStockEntity.getPreclose_px() >= 0) {
                            color = Color.parseColor("#29C643");
                        } else {
                            color = Color.parseColor("#E5381D");
                        }
                    } else {
                        if (mHSCandle.get(k).getLast_px() - mHSStockEntity.getPreclose_px() >= 0) {
                            color = Color.parseColor("#E5381D");
                        } else {
                            color = Color.parseColor("#29C643");
                        }
                    }

                } else if(k>0){
                    if(isGreen){
                        if (mHSCandle.get(k).getLast_px() - mHSCandle.get(k - 1).getLast_px() >= 0) {
                            color = Color.parseColor("#29C643");
                        } else {
                            color = Color.parseColor("#E5381D");
                        }
                    } else {
                        if (mHSCandle.get(k).getLast_px() - mHSCandle.get(k - 1).getLast_px() >= 0) {
                            color = Color.parseColor("#E5381D");
                        } else {
                            color = Color.parseColor("#29C643");
                        }
                    }
                }
            }

            // Slot j = 0 is 09:30 and j = 240 is 15:00; a bar's time comes from the candle when
            // one matches, and from toTimestamp otherwise.
            if (j <= 29) {//09:30-09:59是30条数据,j=0~29
                if (k < mHSCandle.size()
                        && getTrendTime(mHSCandle.get(k).getMin_time()).equals("09:" + getTrendMinuteTime(j + 30))) {
                    if(k==0){
                        stick.add(new ColoredStickEntity(mHSCandle.get(k).getBusiness_amount(), 0f, mHSCandle.get(k).getMin_time(),color));
                    }else{
                        stick.add(new ColoredStickEntity((mHSCandle.get(k).getBusiness_amount() - mHSCandle.get(k - 1).getBusiness_amount()), 0f, mHSCandle.get(k).getMin_time(), color));
                    }
                    k++;

                } else {
                    stick.add(new ColoredStickEntity(0, 0f, toTimestamp("HH:mm", "09:" + getTrendMinuteTime(j + 30)), color));
                }
            } else if (j <= 89) {//10:00-10:59是60条数据,j=30~89
                if (k < mHSCandle.size()
                        && getTrendTime(mHSCandle.get(k).getMin_time()).equals("10:" + getTrendMinuteTime(j - 30))) {
                    if(k==0){
                        stick.add(new ColoredStickEntity(mHSCandle.get(k).getBusiness_amount(), 0f, mHSCandle.get(k).getMin_time(),color));
                    }else{
                        stick.add(new ColoredStickEntity((mHSCandle.get(k).getBusiness_amount() - mHSCandle.get(k - 1).getBusiness_amount()), 0f, mHSCandle.get(k).getMin_time(), color));
                    }
                    k++;

                } else {
                    stick.add(new ColoredStickEntity(0, 0f, toTimestamp("HH:mm", "10:" + getTrendMinuteTime(j - 30)), color));
                }
            } else if (j <= 120) {//11:00-11:30是31条数据,j=90~120
                if (k < mHSCandle.size()
                        && getTrendTime(mHSCandle.get(k).getMin_time()).equals("11:" + getTrendMinuteTime(j - 90))) {
                    if(k==0){
                        stick.add(new ColoredStickEntity(mHSCandle.get(k).getBusiness_amount(), 0f, mHSCandle.get(k).getMin_time(),color));
                    }else{
                        stick.add(new ColoredStickEntity((mHSCandle.get(k).getBusiness_amount() - mHSCandle.get(k - 1).getBusiness_amount()), 0f, mHSCandle.get(k).getMin_time(), color));
                    }
                    k++;

                } else {
                    stick.add(new ColoredStickEntity(0, 0f, toTimestamp("HH:mm", "11:" + getTrendMinuteTime(j - 90)), color));
                }
            } else if (j <= 179) {//13:01-13:59是59条数据,j=121~179
                if (k < mHSCandle.size()
                        && getTrendTime(mHSCandle.get(k).getMin_time()).equals("13:" + getTrendMinuteTime(j - 120))) {
                    if(k==0){
                        stick.add(new ColoredStickEntity(mHSCandle.get(k).getBusiness_amount(), 0f, mHSCandle.get(k).getMin_time(),color));
                    }else{
                        stick.add(new ColoredStickEntity((mHSCandle.get(k).getBusiness_amount() - mHSCandle.get(k - 1).getBusiness_amount()), 0f, mHSCandle.get(k).getMin_time(), color));
                    }
                    k++;

                } else {
                    stick.add(new ColoredStickEntity(0, 0f, toTimestamp("HH:mm", "13:" + getTrendMinuteTime(j - 120)), color));
                }
            } else if (j <= 239) {//14:00-14:59是60条数据,j=180~239
                if (k < mHSCandle.size()
                        && getTrendTime(mHSCandle.get(k).getMin_time()).equals("14:" + getTrendMinuteTime(j - 180))) {
                    if(k==0){
                        stick.add(new ColoredStickEntity(mHSCandle.get(k).getBusiness_amount(), 0f, mHSCandle.get(k).getMin_time(),color));
                    }else{
                        stick.add(new ColoredStickEntity((mHSCandle.get(k).getBusiness_amount() - mHSCandle.get(k - 1).getBusiness_amount()), 0f, mHSCandle.get(k).getMin_time(), color));
                    }
                    k++;

                } else {
                    stick.add(new ColoredStickEntity(0, 0f, toTimestamp("HH:mm", "14:" + getTrendMinuteTime(j - 180)), color));
                }
            } else if (j <= 240) {//15:00是1条数据,j=240
                if (k < mHSCandle.size()
                        && getTrendTime(mHSCandle.get(k).getMin_time()).equals("15:" + "00")) {
                    if(k==0){
                        stick.add(new ColoredStickEntity(mHSCandle.get(k).getBusiness_amount(), 0f, mHSCandle.get(k).getMin_time(),color));
                    }else{
                        stick.add(new ColoredStickEntity((mHSCandle.get(k).getBusiness_amount() - mHSCandle.get(k - 1).getBusiness_amount()), 0f, mHSCandle.get(k).getMin_time(), color));
                    }
                    k++;

                } else {
                    stick.add(new ColoredStickEntity(0, 0f, toTimestamp("HH:mm", "15:" + "00"), color));
                }
            }
        }
        // Each pass of the loop above adds exactly one bar, so stick holds exactly 241 entries to
        // copy.
        for(int i=0;i<241;i++){
            volc_fenshi.add(stick.get(i));
        }
    }

    //K线
    private void initMASlipCandleStickChart() {
        // Configures the candle chart from ohlc with 5-, 10- and 20-period moving averages from
        // initMA; MA5 gets no colour of its own, MA10 is red and MA20 green.
        maslipcandlestickchart = (MASlipCandleStickChart) findViewById(R.id.maslipcandlestickchart);
        List<LineEntity<DateValueEntity>> lines = new ArrayList<LineEntity<DateValueEntity>>();
        {
            LineEntity<DateValueEntity> MA5 = new LineEntity<DateValueEntity>();
            MA5.setTitle("MA5");
            MA5.setLineData(initMA(5));
            lines.add(MA5);
        }
        {
            LineEntity<DateValueEntity> MA10 = new LineEntity<DateValueEntity>();
            MA10.setTitle("MA10");
            MA10.setLineColor(Color.RED);
            MA10.setLineData(initMA(10));
            lines.add(MA10);
        }
        {
            LineEntity<DateValueEntity> MA20 = new LineEntity<DateValueEntity>();
            MA20.setTitle("MA20");
            MA20.setLineColor(Color.GREEN);
            MA20.setLineData(initMA(20));
            lines.add(MA20);
        }


        maslipcandlestickchart.setIsNeedLoadingData(true);//点击加载数据
        maslipcandlestickchart.setStockType("K_LINE");
        maslipcandlestickchart.setmContext(this);
        maslipcandlestickchart.setIsShowLongTime(false);
        maslipcandlestickchart.setIsRedGreen(Util.getRedGreen(this));
        maslipcandlestickchart.setIsChangedPic(false);

        maslipcandlestickchart.setAxisXColor(0xffcccccc);
        maslipcandlestickchart.setAxisYColor(0xffcccccc);
        maslipcandlestickchart.setLatitudeColor(0xff888888);
        maslipcandlestickchart.setLongitudeColor(0xff888888);
        maslipcandlestickchart.setBorderColor(0);
        maslipcandlestickchart.setLongitudeFontColor(Color.WHITE);
        maslipcandlestickchart.setLatitudeFontColor(Color.WHITE);

        maslipcandlestickchart.setLatitudeNum(3);//横虚线
        maslipcandlestickchart.setLongitudeNum(1);//竖虚线
        maslipcandlestickchart.setMaxValue(1200);
        maslipcandlestickchart.setMinValue(200);
        Log.d("ohlc.size()",ohlc.size()+"");
        // ohlc holds at least 20 entries after initKOHLC's padding, so in this flow only the last
        // two window branches decide. Below 80 entries the view starts at index 5: with 20 entries
        // it shows 15 of them from index 5 and allows zooming in to 10. From 80 upward it shows
        // the last 80, so 100 entries show indexes 20 to 99, with 60 as the minimum.
        if (ohlc.size() == 0) {
            Toast.makeText(AGuMarketDetailActivity.this, "无数据", Toast.LENGTH_SHORT)
                    .show();
        } else {
            if (ohlc.size() <= 5) {
                maslipcandlestickchart.setDisplayFrom(0);
                maslipcandlestickchart.setDisplayNumber(ohlc.size());
                maslipcandlestickchart.setMinDisplayNumber(ohlc.size());
            }
            if (ohlc.size() < 80) {
                maslipcandlestickchart.setDisplayFrom(5);
                maslipcandlestickchart.setDisplayNumber(ohlc.size() - 5);
                maslipcandlestickchart.setMinDisplayNumber(ohlc.size() / 2);
            } else {
                maslipcandlestickchart.setDisplayFrom(ohlc.size()-80);
                maslipcandlestickchart.setDisplayNumber(80);
                maslipcandlestickchart.setMinDisplayNumber(60);
            }
            maslipcandlestickchart.setZoomBaseLine(0);

            maslipcandlestickchart.setDisplayLongitudeTitle(true);
            maslipcandlestickchart.setDisplayLatitudeTitle(true);
            maslipcandlestickchart.setDisplayLatitude(true);
            maslipcandlestickchart.setDisplayLongitude(true);
            if(Util.getIsNightMode(this)){
                maslipcandlestickchart.setIsNight(true);
                maslipcandlestickchart.setBackgroundColor(getResources().getColor(R.color.business_picture_bottom_color));
            } else {
                maslipcandlestickchart.setIsNight(false);
                maslipcandlestickchart.setBackgroundColor(getResources().getColor(R.color.white));
            }
            maslipcandlestickchart.setDataQuadrantPaddingTop(25);
            maslipcandlestickchart.setDataQuadrantPaddingBottom(10);
            maslipcandlestickchart.setDataQuadrantPaddingLeft(5);
            maslipcandlestickchart.setDataQuadrantPaddingRight(5);

            maslipcandlestickchart.setAxisYTitleQuadrantWidth(110);
            maslipcandlestickchart.setAxisXTitleQuadrantHeight(35);
            maslipcandlestickchart.setAxisXPosition(1);
            maslipcandlestickchart.setAxisYPosition(4);
            maslipcandlestickchart.setLinesData(lines);
            maslipcandlestickchart.setStickData(new ListChartData<IStickEntity>(
                    ohlc));
            maslipcandlestickchart.postInvalidate();
        }
    }

    /**
     * Volume chart under the candles. It takes its window from ohlc.size() by the same rules as
     * the candle chart, and since volc has the same length, the bars line up with the candles.
     */
    private void initColoredSlipStickChartK() {
        coloredslipstickchart_k = (ColoredSlipStickChart) findViewById(R.id.coloredslipstickchart_k);
        if(Util.getIsNightMode(this)){
            coloredslipstickchart_k.setIsNight(true);
            coloredslipstickchart_k.setBackgroundColor(getResources().getColor(R.color.business_picture_bottom_color));
        } else {
            coloredslipstickchart_k.setIsNight(false);
            coloredslipstickchart_k.setBackgroundColor(getResources().getColor(R.color.white));
        }

        coloredslipstickchart_k.setIsNeedLoadingData(false);
        coloredslipstickchart_k.setmContext(this);
        coloredslipstickchart_k.setIsShowLongTime(false);
        coloredslipstickchart_k.setIsRedGreen(Util.getRedGreen(this));
        coloredslipstickchart_k.setIsChangedPic(false);
        coloredslipstickchart_k.setStockType("CHENG_JIAO_LIANG");
        coloredslipstickchart_k.setAxisXColor(0xffcccccc);
        coloredslipstickchart_k.setAxisYColor(0xffcccccc);
        coloredslipstickchart_k.setLatitudeColor(0xff888888);
        coloredslipstickchart_k.setLongitudeColor(0xff888888);
        coloredslipstickchart_k.setBorderColor(0);
        coloredslipstickchart_k.setLongitudeFontColor(Color.WHITE);
        coloredslipstickchart_k.setLatitudeFontColor(Color.WHITE);
        coloredslipstickchart_k.setLatitudeNum(1);
        coloredslipstickchart_k.setLongitudeNum(1);
        coloredslipstickchart_k.setMaxValue(600000);//最大柱状图长度
        coloredslipstickchart_k.setMinValue(100);//最小柱状图长度

        if (ohlc.size() == 0) {
            Toast.makeText(AGuMarketDetailActivity.this, "无数据", Toast.LENGTH_SHORT)
                    .show();
        } else {
            if (ohlc.size() < 5) {
                coloredslipstickchart_k.setDisplayFrom(1);
                coloredslipstickchart_k.setDisplayNumber(ohlc.size() - 1);
                coloredslipstickchart_k.setMinDisplayNumber(ohlc.size() - 1);
            }
            if (ohlc.size() < 80) {
                coloredslipstickchart_k.setDisplayFrom(5);
                coloredslipstickchart_k.setDisplayNumber(ohlc.size() - 5);
                coloredslipstickchart_k.setMinDisplayNumber(ohlc.size() / 2);
            } else {
                coloredslipstickchart_k.setDisplayFrom(ohlc.size()-80);
                coloredslipstickchart_k.setDisplayNumber(80);
                coloredslipstickchart_k.setMinDisplayNumber(60);
            }
            coloredslipstickchart_k.setZoomBaseLine(0);

            coloredslipstickchart_k.setDisplayLongitudeTitle(true);//底部文字
            coloredslipstickchart_k.setDisplayLatitudeTitle(true);
            coloredslipstickchart_k.setDisplayLatitude(true);
            coloredslipstickchart_k.setDisplayLongitude(true);

            coloredslipstickchart_k.setDataQuadrantPaddingTop(10);
            coloredslipstickchart_k.setDataQuadrantPaddingBottom(10);
            coloredslipstickchart_k.setDataQuadrantPaddingLeft(5);
            coloredslipstickchart_k.setDataQuadrantPaddingRight(5);

            coloredslipstickchart_k.setAxisYTitleQuadrantWidth(110);
            coloredslipstickchart_k.setAxisXTitleQuadrantHeight(0);
            coloredslipstickchart_k.setAxisXPosition(1);
            coloredslipstickchart_k.setAxisYPosition(4);
            coloredslipstickchart_k.setStickData(new ListChartData<IStickEntity>(volc));
            coloredslipstickchart_k.postInvalidate();
        }

    }

    //分时
    private void initSlipAreaChart(ArrayList<HSCandle> mHSCandle) {
        // Intraday price chart: the FENSHI line is dv2_fenshi (last price) and the AVERAGE line is
        // dv1_fenshi, drawn against the snapshot's previous close. Display number, minimum and
        // maximum are all 241 from index 0, so the window is fixed at the whole session.
        slipareachart = (SlipAreaChart) findViewById(R.id.slipareachart);
        List<LineEntity<DateValueEntity>> lines = new ArrayList<LineEntity<DateValueEntity>>();
        {
            LineEntity<DateValueEntity> MA10 = new LineEntity<DateValueEntity>();
            MA10.setTitle("FENSHI");

            MA10.setLineColor(Color.parseColor("#6289E4"));
            MA10.setLineData(dv2_fenshi);
            lines.add(MA10);
        }
        {
            LineEntity<DateValueEntity> MA20 = new LineEntity<DateValueEntity>();
            MA20.setTitle("AVERAGE");

            MA20.setLineColor(Color.parseColor("#f4b87a"));
            MA20.setLineData(dv1_fenshi);

            lines.add(MA20);
        }
        if(Util.getIsNightMode(this)){
            slipareachart.setIsNight(true);
            slipareachart.setBackgroundColor(getResources().getColor(R.color.business_picture_bottom_color));
        } else {
            slipareachart.setIsNight(false);
            slipareachart.setBackgroundColor(getResources().getColor(R.color.white));
        }
        
        slipareachart.setmContext(this);
        slipareachart.setPrevClosePrice(mHSStockEntity.getPreclose_px()+"");
        slipareachart.setStockType("A_GU_FENSHI");
        slipareachart.setIsNeedLoadingData(false);
       slipareachart.setIsShowLongTime(false);
       slipareachart.setLinesData(lines);
       slipareachart.setIsChangedPic(false);
        slipareachart.setLatitudeNum(2);
       slipareachart.setLongitudeNum(4);
       slipareachart.setAxisXColor(0xffcccccc);
       slipareachart.setAxisYColor(0xffcccccc);
       slipareachart.setBorderColor(0);
       slipareachart.setLongitudeFontColor(Color.WHITE);
       slipareachart.setLatitudeColor(0xff888888);
       slipareachart.setLatitudeFontColor(Color.WHITE);
       slipareachart.setLongitudeColor(0xff888888);
       slipareachart.setMaxValue(1300);
       slipareachart.setMinValue(700);

        // The only caller passes a non-empty list, so the toast branch is not reached from
        // mTrendHandler.
        if (mHSCandle.size() == 0) {
            Toast.makeText(AGuMarketDetailActivity.this, "无数据", Toast.LENGTH_SHORT)
                    .show();
        } else {
        	slipareachart.setDisplayFrom(0);
        	slipareachart.setDisplayNumber(241);
        	slipareachart.setMinDisplayNumber(241);
        	slipareachart.setMaxDispalyNumber(241);
        	slipareachart.setZoomBaseLine(0);
        	slipareachart.setDisplayLongitudeTitle(true);
        	slipareachart.setDisplayLatitudeTitle(true);
            slipareachart.setDisplayLatitude(true);
            slipareachart.setDisplayLongitude(true);
            slipareachart.setDataQuadrantPaddingTop(10);
            slipareachart.setDataQuadrantPaddingBottom(10);
            slipareachart.setDataQuadrantPaddingLeft(5);
            slipareachart.setDataQuadrantPaddingRight(5);
            slipareachart.setAxisYTitleQuadrantWidth(110);
            slipareachart.setAxisXTitleQuadrantHeight(35);
            slipareachart.setAxisXPosition(1);
            slipareachart.setAxisYPosition(4);
            slipareachart.postInvalidate();
        }
    }

    private void initColoredSlipStickChart() {
        // Intraday volume chart bound to volc_fenshi with the same fixed 241-entry window as the
        // price chart, so bars and price points share slot indexes.
        coloredslipstickchart = (ColoredSlipStickChart) findViewById(R.id.coloredslipstickchart);
        if(Util.getIsNightMode(this)){
            coloredslipstickchart.setIsNight(true);
            coloredslipstickchart.setBackgroundColor(getResources().getColor(R.color.business_picture_bottom_color));
        } else {
            coloredslipstickchart.setIsNight(false);
            coloredslipstickchart.setBackgroundColor(getResources().getColor(R.color.white));
        }

        coloredslipstickchart.setmContext(this);

        coloredslipstickchart.setStockType("CHENG_JIAO_LIANG");
        coloredslipstickchart.setAxisXColor(0xffcccccc);
        coloredslipstickchart.setAxisYColor(0xffcccccc);
        coloredslipstickchart.setLatitudeColor(0xff888888);
        coloredslipstickchart.setLongitudeColor(0xff888888);
        coloredslipstickchart.setBorderColor(0);
        coloredslipstickchart.setLongitudeFontColor(Color.WHITE);
        coloredslipstickchart.setLatitudeFontColor(Color.WHITE);
        coloredslipstickchart.setLatitudeNum(1);
        coloredslipstickchart.setLongitudeNum(4);
        coloredslipstickchart.setMaxValue(600000);//最大柱状图长度
        coloredslipstickchart.setMinValue(100);//最小柱状图长度
       
        coloredslipstickchart.setDisplayFrom(0);
        coloredslipstickchart.setDisplayNumber(241);
        coloredslipstickchart.setMinDisplayNumber(241);
        coloredslipstickchart.setZoomBaseLine(0);

        coloredslipstickchart.setDisplayLongitudeTitle(true);//底部文字
        coloredslipstickchart.setDisplayLatitudeTitle(true);
        coloredslipstickchart.setDisplayLatitude(true);
        coloredslipstickchart.setDisplayLongitude(true);

        coloredslipstickchart.setDataQuadrantPaddingTop(10);
        coloredslipstickchart.setDataQuadrantPaddingBottom(10);
        coloredslipstickchart.setDataQuadrantPaddingLeft(5);
        coloredslipstickchart.setDataQuadrantPaddingRight(5);

        coloredslipstickchart.setAxisYTitleQuadrantWidth(110);
        coloredslipstickchart.setAxisXTitleQuadrantHeight(0);
        coloredslipstickchart.setAxisXPosition(1);
        coloredslipstickchart.setAxisYPosition(4);
        coloredslipstickchart.setStickData(new ListChartData<IStickEntity>(
                volc_fenshi));
        coloredslipstickchart.postInvalidate();
    }

   
    //K线成交量
    private void initKVOLC(ArrayList<HSCandle> mHSCandle) {
        // Turns candles into volume bars coloured by the candle body. With the red-green
        // preference on, a close below the open gives #E5381D and anything else #29C643; with it
        // off, the two swap. Fewer than 20 candles are padded to 20 with empty bars of date 0 and
        // colour #ffffff, so 12 candles give 12 real bars and 8 empty ones; 20 or more are copied
        // one for one.
        List<IStickEntity> stick = new ArrayList<>();//UI接口数据
        volc = new ArrayList<IStickEntity>();
        if(mHSCandle.size()<20){
            for (int i = 0; i < mHSCandle.size(); i++) {
                int color;
                if (Util.getRedGreen(AGuMarketDetailActivity.this)) {
                    if (mHSCandle.get(i).getClose_px() - mHSCandle.get(i).getOpen_px() < 0) {
                        color = Color.parseColor("#E5381D");
                    } else{
                        color = Color.parseColor("#29C643");
                    }
                } else {
                    if (mHSCandle.get(i).getClose_px() - mHSCandle.get(i).getOpen_px() <0) {
                        color = Color.parseColor("#29C643");
                    } else{
                        color = Color.parseColor("#E5381D");
                    }
                }
                    stick.add(new ColoredStickEntity(mHSCandle.get(i).getBusiness_amount(), 0f, Long.parseLong(mHSCandle.get(i).getMin_time()+""), color));


            }
            for (int i=mHSCandle.size();i<20;i++){//不足20个用空数据补齐
                stick.add(new ColoredStickEntity(0, 0f, 0, Color.parseColor("#ffffff")));
            }
            for(int i=0;i<20;i++){
                volc.add(stick.get(i));
            }
        }else {
            for (int i = 0; i < mHSCandle.size(); i++) {
                int color;
                if (Util.getRedGreen(AGuMarketDetailActivity.this)) {
                    if (mHSCandle.get(i).getClose_px() - mHSCandle.get(i).getOpen_px() < 0) {
                        color = Color.parseColor("#E5381D");
                    } else{
                        color = Color.parseColor("#29C643");
                    }
                } else {
                	if (mHSCandle.get(i).getClose_px() - mHSCandle.get(i).getOpen_px() <0) {
                    	color = Color.parseColor("#29C643");
                    } else{
                    	color = Color.parseColor("#E5381D");
                    }
                }
                    stick.add(new ColoredStickEntity(mHSCandle.get(i).getBusiness_amount(), 0f, Long.parseLong(mHSCandle.get(i).getMin_time()+""), color));
            }
            for (int j= 0; j < mHSCandle.size() ; j++) {
                volc.add(stick.get(j));
            }

        }

    }

    /**
     * Builds ohlc by the same rule as initKVOLC: under 20 candles, the list is padded to 20 with
     * all-zero entries; otherwise it is copied one for one. Keeping both lists the same length
     * lets the candle and volume charts share indexes.
     */
    private void initKOHLC(ArrayList<HSCandle> mHSCandle) {
    	List<IStickEntity> ohlc2 = new ArrayList<>();//UI接口数据
        ohlc = new ArrayList<IStickEntity>();
        if(mHSCandle.size()<20){
            for (int i = 0; i < mHSCandle.size(); i++) {
                ohlc2.add(new OHLCEntity(mHSCandle.get(i).getOpen_px(), mHSCandle.get(i).getHigh_px(), mHSCandle.get(i).getLow_px(), mHSCandle.get(i).getClose_px(), mHSCandle.get(i).getMin_time()));
            }
            for (int k=mHSCandle.size();k<20;k++){//不足20个用空数据补齐
                ohlc2.add(new OHLCEntity(0, 0, 0, 0,0));
            }

        }else {
            for (int i = 0; i < mHSCandle.size(); i++) {
                ohlc2.add(new OHLCEntity(mHSCandle.get(i).getOpen_px(), mHSCandle.get(i).getHigh_px(), mHSCandle.get(i).getLow_px(), mHSCandle.get(i).getClose_px(), mHSCandle.get(i).getMin_time()));

            }
        }

        ohlc.addAll(ohlc2);
  	
    }

	/**
	 * Moving average of the closes in ohlc, kept with a running sum. Until days values have been
	 * seen it averages what it has; after that it adds the new close and drops the one days back.
	 * With closes 10, 11, 12, 13, 14, 15 and days 5: index 0 gives 10, index 1 gives 10.5, index 4
	 * gives 60 / 5 = 12, and index 5 gives (60 + 15 - 10) / 5 = 13. A days value below 2 returns
	 * null. Padding entries at the end have a close of 0 and are averaged in like any other.
	 */
	private List<DateValueEntity> initMA(int days) {
		List<DateValueEntity> MA5Values;
		if (days < 2) {
			MA5Values = null;
		} else {
			MA5Values = new ArrayList<DateValueEntity>();
			float sum = 0; // 求Sum
			for (int i = 0; i < ohlc.size(); i++) {
				float num = (float) ((OHLCEntity) ohlc.get(i)).getClose();

				if (i < days) {
					sum += num;
				} else {
					sum = sum + num
							- (float) ((OHLCEntity) ohlc.get(i - days))
									.getClose();

				}
				float val = 0;
				if (i < days) {
					val = sum / (float) (i + 1);
				} else {
					val = sum / (float) days;
				}
				MA5Values.add(new DateValueEntity(val, ohlc.get(i).getDate()));
			}
		}
		return MA5Values;
	}

    /**
     * Lays the five-day candles onto 1201 slots: days one to four use 240 slots each, 09:31 to
     * 11:30 and 13:01 to 15:00, and day five adds a 09:30 slot in front. k walks the candles in
     * order and moves on only when HH:mm matches the slot; matching uses the time of day only, not
     * the date, and a candle that matches no later slot stops further matching. The method also
     * rebuilds m5DaysList with one entry per day.
     */
    private void initDV1Wuri(ArrayList<HSCandle> mHSCandle){
    	List<DateValueEntity> dv = new ArrayList<DateValueEntity>();
    	dv1_wuri = new ArrayList<DateValueEntity>();
        // Cleared first so a reload replaces the five day entries instead of adding more.
        m5DaysList.clear();
        boolean isLoad5thDay = false;
        int k = 0;
        for (int j = 0; j < 5; j++) {
            for (int i = 0; i < 240; i++) {
                //第五天多取一条09:30的数据
                if (j == 4 && !isLoad5thDay) {
                    // Setting i to -1 makes the first day-five slot label 09: + (-1 + 31), which
                    // is 09:30. The loop's i++ then brings i back to 0, which adds day five's
                    // m5DaysList entry and the 09:31 slot, so day five has 241 slots.
                    i = -1;
                    isLoad5thDay = true;
                }
                if (i == 0) {
                    AGuFiveDaysEntity entity = new AGuFiveDaysEntity();//存取每天的date
                    // This reads the candle at position j × 240 (0, 240, 480, 720, 960), not the
                    // slot position. A position past the end of the list gives an empty day.
                    if (j * 240 < mHSCandle.size() && mHSCandle.get(j * 240) != null) {
                        entity.setDay(mHSCandle.get(j * 240).getMin_time() + "");
                    } else {
                        entity.setDay("");
                    }
                    this.m5DaysList.add(entity);

                }


                // Morning slots here start at 09:31 (i + 31), while the intraday grid starts at
                // 09:30.
                if (i <= 28) {//09:31-09:59是29条数据,i=0~28
                    if (k < mHSCandle.size()
                            && getTrendTime(mHSCandle.get(k).getMin_time()).equals("09:" + getTrendMinuteTime(i + 31))) {
                        dv.add(new DateValueEntity((float) mHSCandle.get(k).getAvg_px(), mHSCandle.get(k).getMin_time()));

                        k++;

                    } else {
                        dv.add(new DateValueEntity(-1, toTimestamp("HH:mm", "09:" + String.valueOf(i + 31))));

                    }
                } else if (i <= 88) {//10:00-10:59是60条数据,i=29~88
                    if (k < mHSCandle.size()
                            && getTrendTime(mHSCandle.get(k).getMin_time()).equals("10:" + getTrendMinuteTime(i - 29))) {
                        dv.add(new DateValueEntity((float) mHSCandle.get(k).getAvg_px(), mHSCandle.get(k).getMin_time()));
                        k++;

                    } else {
                        dv.add(new DateValueEntity(-1, toTimestamp("HH:mm", "10:" + getTrendMinuteTime(i - 29))));

                    }
                } else if (i <= 119) {//11:00-11:30是31条数据,i=89~119
                    if (k < mHSCandle.size()
                            && getTrendTime(mHSCandle.get(k).getMin_time()).equals("11:" + getTrendMinuteTime(i - 89))) {
                        dv.add(new DateValueEntity((float) mHSCandle.get(k).getAvg_px(), mHSCandle.get(k).getMin_time()));
                        k++;

                    } else {
                        dv.add(new DateValueEntity(-1, toTimestamp("HH:mm", "11:" + getTrendMinuteTime(i - 89))));

                    }
                } else if (i <= 178) {//13:01-13:59是59条数据,i=120~178
                    if (k < mHSCandle.size()
                            && getTrendTime(mHSCandle.get(k).getMin_time()).equals("13:" + getTrendMinuteTime(i - 119))) {
                        dv.add(new DateValueEntity((float) mHSCandle.get(k).getAvg_px(), mHSCandle.get(k).getMin_time()));
                        k++;

                    } else {
                        dv.add(new DateValueEntity(-1, toTimestamp("HH:mm", "13:" + getTrendMinuteTime(i - 119))));

                    }
                } else if (i <= 238) {//14:00-14:59是60条数据,i=179~238
                    if (k < mHSCandle.size()
                            && getTrendTime(mHSCandle.get(k).getMin_time()).equals("14:" + getTrendMinuteTime(i - 179))) {
                        dv.add(new DateValueEntity((float) mHSCandle.get(k).getAvg_px(), mHSCandle.get(k).getMin_time()));
                        k++;

                    } else {
                        dv.add(new DateValueEntity(-1, toTimestamp("HH:mm", "14:" + getTrendMinuteTime(i - 179))));

                    }
                } else if (i <= 239) {//15:00是1条数据,i=239
                    if (k < mHSCandle.size()
                            && getTrendTime(mHSCandle.get(k).getMin_time()).equals("15:" + "00")) {
                        dv.add(new DateValueEntity((float) mHSCandle.get(k).getAvg_px(), mHSCandle.get(k).getMin_time()));
                        k++;

                    } else {
                        dv.add(new DateValueEntity(-1, toTimestamp("HH:mm", "15:" + "00")));

                    }
                }

            }
        }
        dv1_wuri.addAll(dv);
        
    }

    /**
     * Same grid and matching as initDV1Wuri, filled with last_px; it does not touch m5DaysList.
     */
    private void initDV2Wuri(ArrayList<HSCandle> mHSCandle) {
        List<DateValueEntity> dv = new ArrayList<DateValueEntity>();
        dv2_wuri = new ArrayList<DateValueEntity>();
        boolean isLoad5thDay = false;
        int k = 0;
        for (int j = 0; j < 5; j++) {
            for (int i = 0; i < 240; i++) {
                if (j == 4 && !isLoad5thDay) {
                    i = -1;
                    isLoad5thDay = true;
                }
                if (i <= 28) {//09:31-09:59是29条数据,i=0~28
                    if (k < mHSCandle.size()
                            && getTrendTime(mHSCandle.get(k).getMin_time()).equals("09:" + getTrendMinuteTime(i + 31))) {
                        dv.add(new DateValueEntity((float) mHSCandle.get(k).getLast_px(), mHSCandle.get(k).getMin_time()));
                        k++;

                    } else {
                        dv.add(new DateValueEntity(-1, toTimestamp("HH:mm", "09:" + getTrendMinuteTime(i + 31))));

                    }
                } else if (i <= 88) {//10:00-10:59是60条数据,i=29~88
                    if (k < mHSCandle.size()
                            && getTrendTime(mHSCandle.get(k).getMin_time()).equals("10:" + getTrendMinuteTime(i - 29))) {
                        dv.add(new DateValueEntity((float) mHSCandle.get(k).getLast_px(), mHSCandle.get(k).getMin_time()));
                        k++;

                    } else {
                        dv.add(new DateValueEntity(-1, toTimestamp("HH:mm", "10:" + getTrendMinuteTime(i - 29))));

                    }
                } else if (i <= 119) {//11:00-11:30是31条数据,i=89~119
                    if (k < mHSCandle.size()
                            && getTrendTime(mHSCandle.get(k).getMin_time()).equals("11:" + getTrendMinuteTime(i - 89))) {
                        dv.add(new DateValueEntity((float) mHSCandle.get(k).getLast_px(), mHSCandle.get(k).getMin_time()));
                        k++;

                    } else {
                        dv.add(new DateValueEntity(-1, toTimestamp("HH:mm", "11:" + getTrendMinuteTime(i - 89))));

                    }
                } else if (i <= 178) {//13:01-13:59是59条数据,i=120~178
                    if (k < mHSCandle.size()
                            && getTrendTime(mHSCandle.get(k).getMin_time()).equals("13:" + getTrendMinuteTime(i - 119))) {
                        dv.add(new DateValueEntity((float) mHSCandle.get(k).getLast_px(), mHSCandle.get(k).getMin_time()));
                        k++;

                    } else {
                        dv.add(new DateValueEntity(-1, toTimestamp("HH:mm", "13:" + getTrendMinuteTime(i - 119))));

                    }
                } else if (i <= 238) {//14:00-14:59是60条数据,i=179~238
                    if (k < mHSCandle.size()
                            && getTrendTime(mHSCandle.get(k).getMin_time()).equals("14:" + getTrendMinuteTime(i - 179))) {
                        dv.add(new DateValueEntity((float) mHSCandle.get(k).getLast_px(), mHSCandle.get(k).getMin_time()));
                        k++;

                    } else {
                        dv.add(new DateValueEntity(-1, toTimestamp("HH:mm", "14:" + getTrendMinuteTime(i - 179))));

                    }
                } else if (i <= 239) {//15:00是1条数据,i=239
                    if (k < mHSCandle.size()
                            && getTrendTime(mHSCandle.get(k).getMin_time()).equals("15:" + "00")) {
                        dv.add(new DateValueEntity((float) mHSCandle.get(k).getLast_px(), mHSCandle.get(k).getMin_time()));
                        k++;

                    } else {
                        dv.add(new DateValueEntity(-1, toTimestamp("HH:mm", "15:" + "00")));

                    }
                }

            }
        }

        dv2_wuri.addAll(dv);
        
    }

    /**
     * Five-day volume bars on the 1201-slot grid. Colours follow the same rule as initVOLCFenshi,
     * and the comparison with the previous candle crosses day boundaries; only the very first
     * candle is compared with the snapshot's previous close.
     */
    private void initVOLCWuri(ArrayList<HSCandle> mHSCandle){
    	List<IStickEntity> stick = new ArrayList<IStickEntity>();
    	volc_wuri = new ArrayList<IStickEntity>();
        boolean isLoad5thDay = false;
        int k = 0;
        for (int j = 0; j < 5; j++) {
            for (int i = 0; i < 240; i++) {
                int color = Color.parseColor("#E5381D");
                if (k < mHSCandle.size() && mHSCandle.get(k) != null) {
                    if (k==0){
                        if(isGreen){
                            if (mHSCandle.get(k).getLast_px() - mHSStockEntity.getPreclose_px() >= 0) {
                                color = Color.parseColor("#29C643");
                            } else {
                                color = Color.parseColor("#E5381D");
                            }
                        } else {
                            if (mHSCandle.get(k).getLast_px() - mHSStockEntity.getPreclose_px() >= 0) {
                                color = Color.parseColor("#E5381D");
                            } else {
                                color = Color.parseColor("#29C643");
                            }
                        }

                    } else if(k>0){
                        if(isGreen){
                            if (mHSCandle.get(k).getLast_px() - mHSCandle.get(k - 1).getLast_px() >= 0) {
                                color = Color.parseColor("#29C643");
                            } else {
                                color = Color.parseColor("#E5381D");
                            }
                        } else {
                            if (mHSCandle.get(k).getLast_px() - mHSCandle.get(k - 1).getLast_px() >= 0) {
                                color = Color.parseColor("#E5381D");
                            } else {
                                color = Color.parseColor("#29C643");
                            }
                        }
                    }

                }

                // The day-five reset comes after the colour step, which does not depend on i, so
                // the extra 09:30 slot gets the colour of the pending candle like any other slot.
                if (j == 4 && !isLoad5thDay) {
                    i = -1;
                    isLoad5thDay = true;
                }
                if (i <= 28) {//09:31-09:59是29条数据,i=0~28
                    if (k < mHSCandle.size()
                            && getTrendTime(mHSCandle.get(k).getMin_time()).equals("09:" + getTrendMinuteTime(i + 31))) {
                        if(isFirstOfDay(mHSCandle, k)){
                            stick.add(new ColoredStickEntity(mHSCandle.get(k).getBusiness_amount(), 0f, mHSCandle.get(k).getMin_time(),color));
                        }else{
                            // As in the intraday bars, each bar is the difference between
                            // consecutive running totals of business_amount. The first candle of
                            // each day starts a new total, so its total is used as is.
                            stick.add(new ColoredStickEntity((mHSCandle.get(k).getBusiness_amount() - mHSCandle.get(k - 1).getBusiness_amount()), 0f, mHSCandle.get(k).getMin_time(), color));
                        }
                        k++;

                    } else {
                        stick.add(new ColoredStickEntity(0, 0f, toTimestamp("HH:mm", "09:" + getTrendMinuteTime(i + 31)), color));
                    }
                } else if (i <= 88) {//10:00-10:59是60条数据,i=29~88
                    if (k < mHSCandle.size()
                            && getTrendTime(mHSCandle.get(k).getMin_time()).equals("10:" + getTrendMinuteTime(i - 29))) {
                        // Outside the 09 branch, only k == 0 keeps a candle's own total; every
                        // other matched candle gets the difference from the candle before it.
                        if(k==0){
                            stick.add(new ColoredStickEntity(mHSCandle.get(k).getBusiness_amount(), 0f, mHSCandle.get(k).getMin_time(),color));
                        }else{
                            stick.add(new ColoredStickEntity((mHSCandle.get(k).getBusiness_amount() - mHSCandle.get(k - 1).getBusiness_amount()), 0f, mHSCandle.get(k).getMin_time(), color));
                        }
                        k++;

                    } else {
                        stick.add(new ColoredStickEntity(0, 0f, toTimestamp("HH:mm", "10:" + getTrendMinuteTime(i - 29)), color));
                    }
                } else if (i <= 119) {//11:00-11:30是31条数据,i=89~119
                    if (k < mHSCandle.size()
                            && getTrendTime(mHSCandle.get(k).getMin_time()).equals("11:" + getTrendMinuteTime(i - 89))) {
                        if(k==0){
                            stick.add(new ColoredStickEntity(mHSCandle.get(k).getBusiness_amount(), 0f, mHSCandle.get(k).getMin_time(),color));
                        }else{
                            stick.add(new ColoredStickEntity((mHSCandle.get(k).getBusiness_amount() - mHSCandle.get(k - 1).getBusiness_amount()), 0f, mHSCandle.get(k).getMin_time(), color));
                        }
                        k++;

                    } else {
                        stick.add(new ColoredStickEntity(0, 0f, toTimestamp("HH:mm", "11:" + getTrendMinuteTime(i - 89)), color));
                    }
                } else if (i <= 178) {//13:01-13:59是59条数据,i=120~178
                    if (k < mHSCandle.size()
                            && getTrendTime(mHSCandle.get(k).getMin_time()).equals("13:" + getTrendMinuteTime(i - 119))) {
                        if(k==0){
                            stick.add(new ColoredStickEntity(mHSCandle.get(k).getBusiness_amount(), 0f, mHSCandle.get(k).getMin_time(),color));
                        }else{
                            stick.add(new ColoredStickEntity((mHSCandle.get(k).getBusiness_amount() - mHSCandle.get(k - 1).getBusiness_amount()), 0f, mHSCandle.get(k).getMin_time(), color));
                        }
                        k++;

                    } else {
                        stick.add(new ColoredStickEntity(0, 0f, toTimestamp("HH:mm", "13:" + getTrendMinuteTime(i - 119)), color));
                    }
                } else if (i <= 238) {//14:00-14:59是60条数据,i=179~238
                    if (k < mHSCandle.size()
                            && getTrendTime(mHSCandle.get(k).getMin_time()).equals("14:" + getTrendMinuteTime(i - 179))) {
                        if(k==0){
                            stick.add(new ColoredStickEntity(mHSCandle.get(k).getBusiness_amount(), 0f, mHSCandle.get(k).getMin_time(),color));
                        }else{
                            stick.add(new ColoredStickEntity((mHSCandle.get(k).getBusiness_amount() - mHSCandle.get(k - 1).getBusiness_amount()), 0f, mHSCandle.get(k).getMin_time(), color));
                        }
                        k++;

                    } else {
                        stick.add(new ColoredStickEntity(0, 0f, toTimestamp("HH:mm", "14:" + getTrendMinuteTime(i - 179)), color));
                    }
                } else if (i <= 239) {//15:00是1条数据,i=239
                    if (k < mHSCandle.size()
                            && getTrendTime(mHSCandle.get(k).getMin_time()).equals("15:" + "00")) {
                        if(k==0){
                            stick.add(new ColoredStickEntity(mHSCandle.get(k).getBusiness_amount(), 0f, mHSCandle.get(k).getMin_time(),color));
                        }else{
                            stick.add(new ColoredStickEntity((mHSCandle.get(k).getBusiness_amount() - mHSCandle.get(k - 1).getBusiness_amount()), 0f, mHSCandle.get(k).getMin_time(), color));
                        }
                        k++;

                    } else {
                        stick.add(new ColoredStickEntity(0, 0f, toTimestamp("HH:mm", "15:" + "00"), color));
                    }
                }

            }
        }
        // Four days of 240 bars plus 241 on day five gives exactly 1201 entries, the number copied
        // here.
        for(int i=0;i<1201;i++){
            volc_wuri.add(stick.get(i));
        }
        
    }

    /**
     * Five-day price chart with the same line roles as the intraday chart. The previous close is
     * passed only when mPrevCloseWuri is known, m5DaysList goes to the chart with one entry per
     * day, and the window is fixed at all 1201 slots.
     */
    private void initSlipAreaChartWuRi(ArrayList<HSCandle> mHSCandle) {
        slipareachart_wuri = (SlipAreaChart) findViewById(R.id.slipareachart_wuri);
        List<LineEntity<DateValueEntity>> lines = new ArrayList<LineEntity<DateValueEntity>>();
        {
            LineEntity<DateValueEntity> MA10 = new LineEntity<DateValueEntity>();
            MA10.setTitle("FENSHI");
            MA10.setLineColor(Color.parseColor("#6289E4"));
            MA10.setLineData(dv2_wuri);
            lines.add(MA10);
        }
        {
            LineEntity<DateValueEntity> MA20 = new LineEntity<DateValueEntity>();
            MA20.setTitle("AVERAGE");
            MA20.setLineColor(Color.parseColor("#f4b87a"));
            MA20.setLineData(dv1_wuri);
            lines.add(MA20);
        }

        if(Util.getIsNightMode(this)){
            slipareachart_wuri.setIsNight(true);
            slipareachart_wuri.setBackgroundColor(getResources().getColor(R.color.business_picture_bottom_color));
        } else {
            slipareachart_wuri.setIsNight(false);
            slipareachart_wuri.setBackgroundColor(getResources().getColor(R.color.white));
        }
        
        slipareachart_wuri.setmContext(this);
        if(mPrevCloseWuri != null){
        	slipareachart_wuri.setPrevClosePrice(mPrevCloseWuri);
        }

        slipareachart_wuri.setFiveDaysList(m5DaysList);

        slipareachart_wuri.setStockType("A_GU_WURI");
        slipareachart_wuri.setIsNeedLoadingData(false);
        slipareachart_wuri.setIsShowLongTime(false);
        slipareachart_wuri.setLinesData(lines);
        slipareachart_wuri.setIsChangedPic(false);
        slipareachart_wuri.setLatitudeNum(2);
        slipareachart_wuri.setLongitudeNum(5);

        slipareachart_wuri.setAxisXColor(0xffcccccc);
        slipareachart_wuri.setAxisYColor(0xffcccccc);
        slipareachart_wuri.setBorderColor(0);
        slipareachart_wuri.setLongitudeFontColor(Color.WHITE);
        slipareachart_wuri.setLatitudeColor(0xff888888);
        slipareachart_wuri.setLatitudeFontColor(Color.WHITE);
        slipareachart_wuri.setLongitudeColor(0xff888888);
        slipareachart_wuri.setMaxValue(1300);
        slipareachart_wuri.setMinValue(700);


        if (mHSCandle.size() == 0) {
            Toast.makeText(AGuMarketDetailActivity.this, "无数据", Toast.LENGTH_SHORT)
                    .show();
        } else {

        	slipareachart_wuri.setDisplayFrom(0);
        	slipareachart_wuri.setDisplayNumber(1201);
        	slipareachart_wuri.setMinDisplayNumber(1201);
        	slipareachart_wuri.setMaxDispalyNumber(1201);
        	slipareachart_wuri.setZoomBaseLine(0);
        	slipareachart_wuri.setDisplayLongitudeTitle(true);
        	slipareachart_wuri.setDisplayLatitudeTitle(true);
            slipareachart_wuri.setDisplayLatitude(true);
            slipareachart_wuri.setDisplayLongitude(true);


            slipareachart_wuri.setDataQuadrantPaddingTop(10);
            slipareachart_wuri.setDataQuadrantPaddingBottom(10);
            slipareachart_wuri.setDataQuadrantPaddingLeft(5);
            slipareachart_wuri.setDataQuadrantPaddingRight(5);

            slipareachart_wuri.setAxisYTitleQuadrantWidth(110);
            slipareachart_wuri.setAxisXTitleQuadrantHeight(35);
            slipareachart_wuri.setAxisXPosition(1);
            slipareachart_wuri.setAxisYPosition(4);
            slipareachart_wuri.postInvalidate();
        }

    }

    private void initColoredSlipStickChartWuRi() {
        // Five-day volume chart bound to volc_wuri with the same fixed 1201-entry window as the
        // five-day price chart.
        coloredslipstickchart_wuri = (ColoredSlipStickChart) findViewById(R.id.coloredslipstickchart_wuri);
        if(Util.getIsNightMode(this)){
            coloredslipstickchart_wuri.setIsNight(true);
            coloredslipstickchart_wuri.setBackgroundColor(getResources().getColor(R.color.business_picture_bottom_color));
        } else {
            coloredslipstickchart_wuri.setIsNight(false);
            coloredslipstickchart_wuri.setBackgroundColor(getResources().getColor(R.color.white));
        }

        coloredslipstickchart_wuri.setmContext(this);

        coloredslipstickchart_wuri.setStockType("CHENG_JIAO_LIANG");
        coloredslipstickchart_wuri.setAxisXColor(0xffcccccc);
        coloredslipstickchart_wuri.setAxisYColor(0xffcccccc);
        coloredslipstickchart_wuri.setLatitudeColor(0xff888888);
        coloredslipstickchart_wuri.setLongitudeColor(0xff888888);
        coloredslipstickchart_wuri.setBorderColor(0);
        coloredslipstickchart_wuri.setLongitudeFontColor(Color.WHITE);
        coloredslipstickchart_wuri.setLatitudeFontColor(Color.WHITE);
        coloredslipstickchart_wuri.setLatitudeNum(1);
        coloredslipstickchart_wuri.setLongitudeNum(5);
        coloredslipstickchart_wuri.setMaxValue(600000);//最大柱状图长度
        coloredslipstickchart_wuri.setMinValue(100);//最小柱状图长度
       
        coloredslipstickchart_wuri.setDisplayFrom(0);
        coloredslipstickchart_wuri.setDisplayNumber(1201);
        coloredslipstickchart_wuri.setMinDisplayNumber(1201);
        coloredslipstickchart_wuri.setZoomBaseLine(0);

        coloredslipstickchart_wuri.setDisplayLongitudeTitle(true);//底部文字
        coloredslipstickchart_wuri.setDisplayLatitudeTitle(true);
        coloredslipstickchart_wuri.setDisplayLatitude(true);
        coloredslipstickchart_wuri.setDisplayLongitude(true);

        coloredslipstickchart_wuri.setDataQuadrantPaddingTop(10);
        coloredslipstickchart_wuri.setDataQuadrantPaddingBottom(10);
        coloredslipstickchart_wuri.setDataQuadrantPaddingLeft(5);
        coloredslipstickchart_wuri.setDataQuadrantPaddingRight(5);

        coloredslipstickchart_wuri.setAxisYTitleQuadrantWidth(110);
        coloredslipstickchart_wuri.setAxisXTitleQuadrantHeight(0);
        coloredslipstickchart_wuri.setAxisXPosition(1);
        coloredslipstickchart_wuri.setAxisYPosition(4);
        coloredslipstickchart_wuri.setStickData(new ListChartData<IStickEntity>(
                volc_wuri));

        coloredslipstickchart_wuri.postInvalidate();
    }
    
    /**
     * Applies the night colours. The day branch only resets the list-tab and chart-tab texts, so
     * every other day colour is whatever the layout gives. initView calls this once and then
     * recolours the chart tabs to mark the selection.
     */
    public void changeMode(boolean isNight)
	{
		if (isNight)
		{
            mTitle.setTextColor(getResources().getColorStateList(R.color.chame_me));
            findViewById(R.id.stock_detail_layout).setBackgroundColor(getResources().getColor(R.color.business_picture_bottom_color));
            mStockInfoLayout.setBackgroundColor(getResources().getColor(R.color.business_picture_bottom_color));
            findViewById(R.id.choose_stock_type_layout).setBackgroundColor(getResources().getColor(R.color.business_picture_bottom_color));
            findViewById(R.id.stock_show_layout).setBackgroundColor(getResources().getColor(R.color.business_picture_bottom_color));
            findViewById(R.id.buy_and_sell_layout).setBackgroundColor(getResources().getColor(R.color.business_picture_bottom_color));
            findViewById(R.id.choose_content_layout).setBackgroundColor(getResources().getColor(R.color.business_picture_bottom_color));
            findViewById(R.id.bottom_list_view).setBackgroundColor(getResources().getColor(R.color.business_picture_bottom_color));
            mListView.setDivider(getResources().getDrawable(R.color.ui_listview_color));
            findViewById(R.id.top_layout).setBackgroundColor(getResources().getColor(R.color.black));
            findViewById(R.id.action_bar).setBackgroundColor(getResources().getColor(R.color.ui_actionbar));
            findViewById(R.id.splitor).setBackgroundResource(R.color.divider_night_line);

            //Button
            but_fenshi.setTextColor(getResources().getColor(R.color.business_time_color));
            but_wuri.setTextColor(getResources().getColor(R.color.business_time_color));
            but_ri_k.setTextColor(getResources().getColor(R.color.business_time_color));
            but_zhou_k.setTextColor(getResources().getColor(R.color.business_time_color));
            but_yue_k.setTextColor(getResources().getColor(R.color.business_time_color));
            findViewById(R.id.layout_bottom).setBackgroundResource(R.color.night_color);
            ((TextView)findViewById(R.id.today_open_text)).setTextColor(getResources().getColor(R.color.text_color_666666));
            ((TextView)findViewById(R.id.today_open)).setTextColor(getResources().getColor(R.color.text_color_aaaaaa));
            ((TextView)findViewById(R.id.yesterday_close)).setTextColor(getResources().getColor(R.color.text_color_aaaaaa));
            ((TextView)findViewById(R.id.yesterday_text)).setTextColor(getResources().getColor(R.color.text_color_666666));
            ((TextView)findViewById(R.id.highest_text)).setTextColor(getResources().getColor(R.color.text_color_666666));
            ((TextView)findViewById(R.id.highest)).setTextColor(getResources().getColor(R.color.text_color_aaaaaa));
            ((TextView)findViewById(R.id.lowest_text)).setTextColor(getResources().getColor(R.color.text_color_666666));
            ((TextView)findViewById(R.id.lowest)).setTextColor(getResources().getColor(R.color.text_color_aaaaaa));
            mNewsText.setTextColor(getResources().getColor(R.color.business_time_color));
            mNoticeText.setTextColor(getResources().getColor(R.color.business_time_color));
            mReportText.setTextColor(getResources().getColor(R.color.business_time_color));
            mNetAssets.setTextColor(getResources().getColor(R.color.text_color_aaaaaa));
            mAmplitude.setTextColor(getResources().getColor(R.color.text_color_aaaaaa));
            mTurnoverRate.setTextColor(getResources().getColor(R.color.text_color_aaaaaa));
            mVolume.setTextColor(getResources().getColor(R.color.text_color_aaaaaa));
            mAmount.setTextColor(getResources().getColor(R.color.text_color_aaaaaa));
            mPERate.setTextColor(getResources().getColor(R.color.text_color_aaaaaa));
            mPBRate.setTextColor(getResources().getColor(R.color.text_color_aaaaaa));
            mTotalValue.setTextColor(getResources().getColor(R.color.text_color_aaaaaa));
            mOutStandingValue.setTextColor(getResources().getColor(R.color.text_color_aaaaaa));
            mNetAssetsText.setTextColor(getResources().getColor(R.color.text_color_666666));
            mAmplitudeText.setTextColor(getResources().getColor(R.color.text_color_666666));
            mTurnoverRateText.setTextColor(getResources().getColor(R.color.text_color_666666));
            mVolumeText.setTextColor(getResources().getColor(R.color.text_color_666666));
            mAmountText.setTextColor(getResources().getColor(R.color.text_color_666666));
            mPERateText.setTextColor(getResources().getColor(R.color.text_color_666666));
            mPBRateText.setTextColor(getResources().getColor(R.color.text_color_666666));
            mTotalValueText.setTextColor(getResources().getColor(R.color.text_color_666666));
            mOutStandingValueText.setTextColor(getResources().getColor(R.color.text_color_666666));
            mTimeTextView.setTextColor(getResources().getColorStateList(R.color.chame_me));
            //分割线
            mRelatedNewsLine.setBackgroundColor(getResources().getColor(R.color.ui_listview_color));
            mChooseBottomLine.setBackgroundColor(getResources().getColor(R.color.ui_listview_color));

		} else
		{
            mNewsText.setTextColor(getResources().getColor(R.color.business_time_color_day));
            mNoticeText.setTextColor(getResources().getColor(R.color.business_time_color_day));
            mReportText.setTextColor(getResources().getColor(R.color.business_time_color_day));
            
            but_fenshi.setTextColor(getResources().getColor(R.color.business_time_color_day));
            but_wuri.setTextColor(getResources().getColor(R.color.business_time_color_day));
            but_ri_k.setTextColor(getResources().getColor(R.color.business_time_color_day));
            but_zhou_k.setTextColor(getResources().getColor(R.color.business_time_color_day));
            but_yue_k.setTextColor(getResources().getColor(R.color.business_time_color_day));
        }

	}

    /**
     * Opens the OnekeyShare dialog with a fixed headline, a message naming the stock from the
     * field title (the local title variable shadows it), and a link built from mSymbol;
     * ShareContentCustomize switches the two Wechat platforms to an image.
     */
    public void shareToOthers(View v) {
        String title = "示例财经，最优秀的财经app，推荐给你。";
        String contentUrl = "http://m.news.example/main.html#market/info/" + mSymbol;
        String shareContent = "我正在看示例财经的【" + this.title + "】实时行情,快来关注下吧。" + contentUrl;

        OnekeyShare oks = new OnekeyShare();

        // 分享时Notification的图标和文字
        oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
        // title标题，印象笔记、邮箱、信息、微信、人人网、QQ空间和开心网使用
        oks.setTitle(title);

        
        // text是分享文本，所有平台都需要这个字段
        oks.setText(shareContent);

        oks.setUrl(contentUrl);
        
   
        oks.setShareContentCustomizeCallback(new ShareContentCustomize(contentUrl));

        oks.show(this);

    }
    
    /**
     * Share hook: for Wechat and WechatMoments the share becomes SHARE_IMAGE, with a screenshot
     * taken when that platform is chosen; other platforms keep the text and URL set in
     * shareToOthers.
     */
    public class ShareContentCustomize implements ShareContentCustomizeCallback {
        private String titleUrl;

        public ShareContentCustomize(String contentUrl) {
            this.titleUrl = contentUrl;
        }

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

            //微信好友和朋友圈分享当前页面截图
            if(Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
                
                paramsToShare.setShareType(Platform.SHARE_IMAGE);
                Bitmap pic = BitmapUtil.takeScreenShot(AGuMarketDetailActivity.this);
                paramsToShare.setImageData(pic);
            }
        }
    }

    /**
     * Marks the first button and first line as selected and the other four as not; callers must
     * pass each tab's button and line in the same position.
     */
    private void changeClickColor(Button clickBut,Button otherBut1,Button otherBut2,Button otherBut3,Button otherBut4,View clickLine,View otherLine1,View otherLine2,View otherLine3,View otherLine4){
        clickLine.setVisibility(View.VISIBLE);
        otherLine1.setVisibility(View.GONE);
        otherLine2.setVisibility(View.GONE);
        otherLine3.setVisibility(View.GONE);
        otherLine4.setVisibility(View.GONE);
        // Selected text is k_line_blue in both modes; unselected text uses the night or the day
        // time colour.
        if(Util.getIsNightMode(this)) {
            clickBut.setTextColor(getResources().getColor(R.color.k_line_blue));
            otherBut1.setTextColor(getResources().getColor(R.color.business_time_color));
            otherBut2.setTextColor(getResources().getColor(R.color.business_time_color));
            otherBut3.setTextColor(getResources().getColor(R.color.business_time_color));
            otherBut4.setTextColor(getResources().getColor(R.color.business_time_color));
        } else {
            clickBut.setTextColor(getResources().getColor(R.color.k_line_blue));
            otherBut1.setTextColor(getResources().getColor(R.color.business_time_color_day));
            otherBut2.setTextColor(getResources().getColor(R.color.business_time_color_day));
            otherBut3.setTextColor(getResources().getColor(R.color.business_time_color_day));
            otherBut4.setTextColor(getResources().getColor(R.color.business_time_color_day));
        }
    }

	/**
	 * Click dispatcher. A chart tab hides every chart that has been created (each stays null until
	 * its first reply), sets mType before loading so the reply's mType check shows the new chart,
	 * and loads it; the chart area stays empty until that reply arrives. A list tab acts only when
	 * it changes the selection, showing the cached rows if there are any and loading a page
	 * otherwise.
	 */
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.candle_fenshi:
                {
                    Util.doPointTypeUmeng(this,"quotation_Astock_all_detail","type","分时");
                    changeClickColor(but_fenshi,but_wuri,but_ri_k,but_zhou_k,but_yue_k,but_fenshi_line,but_wuri_line,but_ri_k_line,but_zhou_k_line,but_yue_k_line);
                    //隐藏所有K线

                    if (slipareachart!=null && coloredslipstickchart!=null) {
                        slipareachart.setVisibility(View.GONE);
                        coloredslipstickchart.setVisibility(View.GONE);
                    }
                    if (slipareachart_wuri!=null && coloredslipstickchart_wuri!=null){
                        slipareachart_wuri.setVisibility(View.GONE);
                        coloredslipstickchart_wuri.setVisibility(View.GONE);
                    }
                    if (maslipcandlestickchart!=null && coloredslipstickchart_k!=null){
                        maslipcandlestickchart.setVisibility(View.GONE);
                        coloredslipstickchart_k.setVisibility(View.GONE);
                    }

                    mType = FEN_SHI;
                    loadFenshiData();


                    return;
                }
			case R.id.candle_wuri:

                {
                    Util.doPointTypeUmeng(this,"quotation_Astock_all_detail","type","五日");
                    changeClickColor(but_wuri,but_fenshi,but_ri_k,but_zhou_k,but_yue_k,but_wuri_line,but_fenshi_line,but_ri_k_line,but_zhou_k_line,but_yue_k_line);
                    //隐藏所有K线
                    if (slipareachart!=null && coloredslipstickchart!=null) {
                        slipareachart.setVisibility(View.GONE);
                        coloredslipstickchart.setVisibility(View.GONE);
                    }
                    if (slipareachart_wuri!=null && coloredslipstickchart_wuri!=null){
                        slipareachart_wuri.setVisibility(View.GONE);
                        coloredslipstickchart_wuri.setVisibility(View.GONE);
                    }
                    if (maslipcandlestickchart!=null && coloredslipstickchart_k!=null){
                        maslipcandlestickchart.setVisibility(View.GONE);
                        coloredslipstickchart_k.setVisibility(View.GONE);
                    }

                    mType = WU_RI;
                    loadWuRiData();//五日

                    return;
                }
			case R.id.candle_ri_k:

                {
                    Util.doPointTypeUmeng(this,"quotation_Astock_all_detail","type","日k");
                    changeClickColor(but_ri_k,but_fenshi,but_wuri,but_zhou_k,but_yue_k,but_ri_k_line,but_fenshi_line,but_wuri_line,but_zhou_k_line,but_yue_k_line);
                    //隐藏所有K线
                    if (slipareachart!=null && coloredslipstickchart!=null) {
                        slipareachart.setVisibility(View.GONE);
                        coloredslipstickchart.setVisibility(View.GONE);
                    }
                    if (slipareachart_wuri!=null && coloredslipstickchart_wuri!=null){
                        slipareachart_wuri.setVisibility(View.GONE);
                        coloredslipstickchart_wuri.setVisibility(View.GONE);
                    }
                    if (maslipcandlestickchart!=null && coloredslipstickchart_k!=null){
                        maslipcandlestickchart.setVisibility(View.GONE);
                        coloredslipstickchart_k.setVisibility(View.GONE);
                    }

                    mType = RI_K;
                    loadKData(6);//恒生周期is6 日k
                    return;
                }
			case R.id.candle_zhou_k:

                {
                    Util.doPointTypeUmeng(this,"quotation_Astock_all_detail","type","周k");
                    changeClickColor(but_zhou_k,but_fenshi,but_wuri,but_ri_k,but_yue_k,but_zhou_k_line,but_fenshi_line,but_wuri_line,but_ri_k_line,but_yue_k_line);
                    //隐藏所有K线
                    if (slipareachart!=null && coloredslipstickchart!=null) {
                        slipareachart.setVisibility(View.GONE);
                        coloredslipstickchart.setVisibility(View.GONE);
                    }
                    if (slipareachart_wuri!=null && coloredslipstickchart_wuri!=null){
                        slipareachart_wuri.setVisibility(View.GONE);
                        coloredslipstickchart_wuri.setVisibility(View.GONE);
                    }
                    if (maslipcandlestickchart!=null && coloredslipstickchart_k!=null){
                        maslipcandlestickchart.setVisibility(View.GONE);
                        coloredslipstickchart_k.setVisibility(View.GONE);
                    }

                    mType = ZHOU_K;
                    loadKData(7);//恒生周期is7 周k
                    return;
                }
			case R.id.candle_yue_k:
                {
                    Util.doPointTypeUmeng(this,"quotation_Astock_all_detail","type","月k");
                    changeClickColor(but_yue_k,but_fenshi,but_wuri,but_ri_k,but_zhou_k,but_yue_k_line,but_fenshi_line,but_wuri_line,but_ri_k_line,but_zhou_k_line);
                    //隐藏所有K线
                    if (slipareachart!=null && coloredslipstickchart!=null) {
                        slipareachart.setVisibility(View.GONE);
                        coloredslipstickchart.setVisibility(View.GONE);
                    }
                    if (slipareachart_wuri!=null && coloredslipstickchart_wuri!=null){
                        slipareachart_wuri.setVisibility(View.GONE);
                        coloredslipstickchart_wuri.setVisibility(View.GONE);
                    }
                    if (maslipcandlestickchart!=null && coloredslipstickchart_k!=null){
                        maslipcandlestickchart.setVisibility(View.GONE);
                        coloredslipstickchart_k.setVisibility(View.GONE);
                    }

                    mType = YUE_K;
                    loadKData(8);//恒生周期is8 月k
                    return;
                }
            case R.id.news_text:
                {
                    Util.doPointTypeUmeng(this,"quotation_Astock_all_detail","type","相关新闻");
                    // Page counters and completion flags are kept per list, so coming back to a
                    // tab resumes paging where that list stopped.
                    if(mCurrentList != NEWS_LIST){
                        mCurrentList = NEWS_LIST;

                        if (mNewsList.size()==0) {
                            loadListViewData(0);

                        }else {
                            mBottomListAdapter.setItems(mNewsList);
                        }

                        mNewsLine.setVisibility(View.VISIBLE);
                        mNoticeLine.setVisibility(View.INVISIBLE);
                        mReportLine.setVisibility(View.INVISIBLE);
                    }
                    return;
                }
            case R.id.notice_text:
                {
                    Util.doPointTypeUmeng(this,"quotation_Astock_all_detail","type","公告");
                    if(mCurrentList != NOTICE_LIST){
                        mCurrentList = NOTICE_LIST;
                        if (mNoticeList.size()==0) {
                            loadListViewData(1);
                        }else {
                            mBottomListAdapter.setItems(mNoticeList);
                        }

                        mNewsLine.setVisibility(View.INVISIBLE);
                        mNoticeLine.setVisibility(View.VISIBLE);
                        mReportLine.setVisibility(View.INVISIBLE);
                    }
                    return;
                }
            case R.id.report_text:
                {
                    Util.doPointTypeUmeng(this,"quotation_Astock_all_detail","type","研报");
                    if(mCurrentList != REPORT_LIST){
                        mCurrentList = REPORT_LIST;
                        if (mReportList.size()==0) {
                            loadListViewData(2);

                        }else {
                            mBottomListAdapter.setItems(mReportList);
                        }

                        mNewsLine.setVisibility(View.INVISIBLE);
                        mNoticeLine.setVisibility(View.INVISIBLE);
                        mReportLine.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            default:
                break;

		}

    }

	AGuRelatedNewsAdapter mBottomListAdapter;
	/**
	 * Row caches per list, assigned from page 1 replies; later pages are handed to the adapter
	 * through addItems.
	 */
	private ArrayList<NewsEntity> mNewsList = new ArrayList<NewsEntity>();
	private ArrayList<NewsEntity> mNoticeList = new ArrayList<NewsEntity>();
	private ArrayList<NewsEntity> mReportList = new ArrayList<NewsEntity>();
	AGuRelatedNewsScrollView mScrollView;

    private int mVisibleLastIndex = 0;

    /**
     * Message codes for mHandler: MSG_SCROLL_BOTTOM asks for the next page, and
     * LIST_VIEW_HEIGHT_CHANGED re-enables loading. LOAD_DATA_SIZE is the row count a reply must
     * reach for paging to go on.
     */
    public final int MSG_SCROLL_BOTTOM = 10000;
    public final int LIST_VIEW_HEIGHT_CHANGED = 10001;
    public final int LOAD_DATA_SIZE = 10;
    
    /**
     * Chart mode codes held in mType; the value is also passed to AGuMainActivity as type.
     */
    public final int FEN_SHI = 100;
    public final int WU_RI = 101;
    public final int RI_K = 102;
    public final int ZHOU_K = 103;
    public final int YUE_K = 104;

    /**
     * List codes held in mCurrentList; the same values 0, 1 and 2 are the dataType argument of
     * loadListViewData.
     */
    private final int NEWS_LIST = 0;
    private final int NOTICE_LIST = 1;
    private final int REPORT_LIST = 2;

    /**
     * The list whose rows the adapter shows; onClick changes it, and a reply for any other list is
     * dropped.
     */
    private int mCurrentList = NEWS_LIST;
    
    /**
     * Selected chart tab, starting at intraday; reply handlers compare against it before making a
     * chart visible, and both the minute timer and updateData reload according to it.
     */
    public int mType = FEN_SHI;

    /**
     * Raw symbol from the intent; HSNameHelper.transferToHS converts it for quote and candle
     * requests, and transferFromHS for news tags and the watch list.
     */
    public String mSymbol = "";
    public String title = "";
    public String type = "";


	/**
	 * Receives scroll-view and adapter messages on the main thread. A scroll to the bottom loads
	 * the next page of the shown list unless that list is complete, setting the footer to 正在加载
	 * first.
	 */
	private Handler mHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			switch (msg.what)
			{
			case MSG_SCROLL_BOTTOM:
				switch (mCurrentList) {
				case NEWS_LIST:
						if(!mIsOverLoadNews){
							mListViewFooter.setText("正在加载");
							loadListViewData(0);
						}
					break;
				case NOTICE_LIST:
						if(!mIsOverLoadNotice){
							mListViewFooter.setText("正在加载");
							loadListViewData(1);
						}
					break;
				case REPORT_LIST:
						if(!mIsOverLoadReport){
							mListViewFooter.setText("正在加载");
							loadListViewData(2);
						}
					break;
				default:
					break;
				}
				
				break;

            // Passes the list's current height to the scroll view and sets canLoad back to true,
            // undoing the setCanLoad(false) made after each page.
            case LIST_VIEW_HEIGHT_CHANGED:
                mScrollView.setmListViewHeight(mListView.getHeight());
                mScrollView.setCanLoad(true);

                break;

            default:
                break;

            }
        }
    };

	
    /**
     * Paging state per list: the page to request next (starting at 1), whether a request is
     * running, and whether a short page has marked the list complete.
     */
    public int     mPageNews          = 1;
    public boolean  mIsLoadingNews     = false;
    public boolean  mIsOverLoadNews    = false;
    public int     mPageNotice          = 1;
    public boolean  mIsLoadingNotice     = false;
    public boolean  mIsOverLoadNotice    = false;
    public int     mPageReport          = 1;
    public boolean  mIsLoadingReport     = false;
    public boolean  mIsOverLoadReport    = false;

    private static final int TEN_SECOND = 10000;
    private static final int ONE_MINUTE = 1000*60;
    
    Handler timeHandler = new Handler();
    /**
     * Reposts itself every TEN_SECOND ms and only logs; it keeps a pending callback on timeHandler
     * until finish() removes it.
     */
    Runnable timeRunnable = new Runnable() {
 
        @Override
        public void run() {
            try{
            Log.d("五秒刷新中...", "五秒刷新中...");
            timeHandler.postDelayed(this,TEN_SECOND);//重复10秒
            } catch (Exception e) {
            	e.printStackTrace();
            }       
        }
    };
    
    /**
     * Reposts itself before loading, so the minute cycle continues even if a load throws; the
     * exception is caught and printed. It reloads only the chart of the selected tab, with the
     * same period codes as updateData, and never the snapshot.
     */
    Runnable timeOneMinuteRunnable = new Runnable() {
        @Override
        public void run() {
        	try {
        		timeHandler.postDelayed(this,ONE_MINUTE);//重复1分钟
                Log.d("一分钟刷新中...", "一分钟刷新中...");
            	switch (mType) {
				case FEN_SHI:
                    loadFenshiData();
					break;
				case WU_RI:
                    loadWuRiData();
					break;
				case RI_K:
                    loadKData(6);
					break;
				case ZHOU_K:
                    loadKData(7);
					break;
				case YUE_K:
                    loadKData(8);
					break;
				default:
					break;
				}
            } catch (Exception e) {
            	e.printStackTrace();
            }
            
        }
    };
    
    /**
     * Both runnables repost themselves, so they must be removed here, or they keep running and
     * loading after the screen closes.
     */
    @Override
    public void finish() {
    	timeHandler.removeCallbacks(timeRunnable);
    	timeHandler.removeCallbacks(timeOneMinuteRunnable);
        super.finish();
    }

    

    /**
     * Opens the full chart screen with the symbol, title, previous close, stock type and the
     * current mType, so it can open on the same chart; until a snapshot has set mPrevClose, it
     * only shows a wait message.
     */
    public void enterAGuMainActivity(View view){
        Util.doPointTypeUmeng(this,"quotation_Astock_all_detail","type","行情图");

        if(mPrevClose !=null){
            Intent intent = new Intent();
            intent.setClass(this, AGuMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title",title);
            bundle.putString("symbol", mSymbol);
            bundle.putString("prevClose", mPrevClose);
            bundle.putInt("type", mType);
            bundle.putString("stock_type", type);

            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            AppContext.showToast("请等待数据加载完毕");
        }
        
    }
    
    //time
    public String getTime(String user_time)
    {
        // Converts yyyy-MM-dd HH:mm:ss text, read in the device zone, to seconds by keeping the
        // first 10 digits of the millisecond value: 1,400,000,000,123 ms gives 1400000000. Returns
        // null if the text does not parse.
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d;
        try
        {
            d = sdf.parse(user_time);
            long l = d.getTime();
            String str = String.valueOf(l);
            re_time = str.substring(0, 10);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return re_time;
    }

    public String getStrTime(String cc_time)
    {
        // Formats a seconds value given as text as yyyy-MM-dd in the device zone; text that is not
        // a number makes Long.valueOf throw NumberFormatException.
        String re_StrTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        long lcc_time = Long.valueOf(cc_time);
        re_StrTime = sdf.format(new Date(lcc_time * 1000L));
        return re_StrTime;

    }

    /**
     * 刷新数据
     */
    public void clickRefresh(View view){

        // Besides initView, this is the only path that asks for a new snapshot; the minute timer
        // reloads charts only.
        updateData();
    }
}
