/*
 * Shows one market symbol's detail screen: a live quote block, a candlestick chart that a checkbox
 * swaps for an area chart, nine interval buttons, a watchlist toggle and a share action. initView
 * reads title, marketType, symbol and an optional source from the intent extras, then calls
 * updateData for the price block and loadData, which fetches the finance summary and, only when
 * that parses, chains into loadCandleData for the candles. A candle response is turned by initOHLC
 * and initDV2 into the shared ohlc and dv2 lists before initMACandleStickChart and
 * initSlipAreaChart read them, so those four calls must keep that order. mTimeType holds the
 * selected interval; onClick changes it and reloads, and loadCandleData drops any response fetched
 * for a different interval. While the activity is resumed, a Timer reruns updateData every five
 * seconds.
 */
package com.qualeno.news;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sharesdk.onekeyshare.OnekeyShare;
import com.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import com.umeng.analytics.MobclickAgent;
import com.qualeno.AppContext;
import com.qualeno.api.MedusaApi;
import com.qualeno.base.BaseActivity;
import com.qualeno.candle.bean.DayCandleBean;
import com.qualeno.candle.entity.DateValueEntity;
import com.qualeno.candle.entity.IStickEntity;
import com.qualeno.candle.entity.LineEntity;
import com.qualeno.candle.entity.ListChartData;
import com.qualeno.candle.entity.OHLCEntity;
import com.qualeno.candle.view.MACandleStickChart;
import com.qualeno.candle.view.SlipAreaChart;
import com.qualeno.dao.MarketDao;
import com.qualeno.db.DBHelper;
import com.qualeno.global.GlobalContext;
import com.qualeno.utils.BitmapUtil;
import com.qualeno.utils.JsonUtil;
import com.qualeno.utils.TLog;
import com.qualeno.utils.UIHelper;
import com.qualeno.utils.Util;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Set as the click listener of the nine interval buttons in initView and of no other view, so
 * every call to onClick lands in one of its switch cases.
 */
public class MarketDetailActivity extends BaseActivity implements View.OnClickListener{
    private Button btn_1H;
    MACandleStickChart macandlestickchart;
    private MACandleStickChart maslipcandlestickchart;
    /**
     * Built during field initialization, which happens on the thread that creates the activity, so
     * changeCustomStatus runs on the main looper each time the custom label posts an empty message
     * to it.
     */
    Handler mCusotmHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            changeCustomStatus();
        }
    };
    /**
     * Stays empty unless the extras carry a source key; finish compares it with html, and the
     * empty default gives that comparison a non-null value when the key is absent.
     */
    private String mSource = "";
    /**
     * Non-null only between startRefresh and stopRefresh; startRefresh checks it for null so that
     * resuming twice never stacks a second polling timer.
     */
    private Timer mTimer;
    private TimerTask mTimeTask;
    private Button btn_4H;
    private Button btn_1D;
    private Button btn_1W;
    private Button btn_1M;
    private Button btn_1m;
    private Button btn_5m;
    private Button btn_15m;
    private Button btn_30m;
    /**
     * Loaded once in initView and shared: updateData starts it on mRefresh for manual refreshes,
     * and the response handlers in updateData, loadData and loadCandleData clear it.
     */
    Animation refreshAnimation;
    /**
     * Screen size in density-independent units, computed in initView; the height has a fixed 280
     * taken off, and 50 more on devices whose product name contains meizu.
     */
    private int webViewWidth;
    private int webViewHeight;
    private DisplayMetrics metric;
    private float scale;
    private SwipeBackLayout mSwipeBackLayout;
    public ImageButton mRefresh;
    private TextView mTitleTextView;
    /**
     * Sent with the watchlist add and remove calls in changeCustomStatus and used by shareToOthers
     * to choose an analytics event; it is null if the extras lack marketType.
     */
    private String mMarketType;
    /**
     * Intent extras kept as a whole: onClick and the refresh paths re-read symbol from it, and the
     * full-screen chart launches forward it unchanged.
     */
    private Bundle bundle;
    private Activity mActivity;
    private View mButtonDayLine;
    private View mButtonWeekLine;

    /**
     * Filled nowhere in this class.
     */
    private ArrayList<TextView> mDateTextView = new ArrayList<TextView>();

    private View mButtonMonthLine;
    private int mOldIndex = 0;
    /**
     * Opened in initView and used only by getItemIsAdded to look up the local watchlist table.
     */
    private DBHelper dbHelper;
    /**
     * Its text doubles as watchlist state: changeCustomStatus removes the symbol when the text is
     * 取消自选 and adds it for any other text.
     */
    private TextView mCustomTextView;
    /**
     * Icon beside the watchlist label; its background is switched between the add and cancel
     * drawables together with the label text.
     */
    public ImageView mZixuanType;
    private String mTitle;
    private LinearLayout mChartTimeArea;
    private int style_old_index = 0;
    private int style_new_index = 0;
    /**
     * Read from the extras; used in the finance summary request, the watchlist calls, the local
     * lookup and the share link.
     */
    private String mSymbol;
    private TextView mTimeTextView;
    private TextView mDayRangeHighTextView;
    private TextView mDayRangeLowTextView;
    private TextView mOpenCloseTextView;
    private TextView mPrevCloseTextView;
    private TextView mPriceTextView;
    private TextView mChangeRateTextView;
    private TextView mChangeTextView;
    public View outsideLayout;
    //参数K线类型，可选：1(1分钟)，5(5分钟)， 15(15分钟), 30(30分钟)，
    //1h(1小时)， 4h（4小时）， 1d(1天)， 1w(1周)，mn(1月)
    public String mTimeType = "15";
    /**
     * Checked shows the area chart and hides the candle chart; unchecked does the reverse.
     */
    private CheckBox mCheckBox;
    /**
     * Candle list of the most recent accepted chart response, in the order Gson read it; initOHLC
     * and initDV2 build the chart data from it.
     */
    List<DayCandleBean> candleList = null;
    /**
     * Candles in the reverse of candleList's order, rebuilt on each accepted response; initMA and
     * both chart setups read it, so it must be filled before any of them runs.
     */
    List<IStickEntity> ohlc;
    /**
     * Close price and start time of each candle, in the same order as ohlc; initSlipAreaChart
     * hands it to the area chart as its only line.
     */
    List<DateValueEntity> dv2;
    /**
     * Null until the first accepted candle response, as is macandlestickchart; the checkbox
     * listener uses that to ignore toggles made before any chart exists.
     */
    private SlipAreaChart slipareachart;
    private View mButtonFourHourLine;
    public Button mButtonEnter;
    /**
     * Turns true on the first accepted candle response, when the candle chart is made visible;
     * later responses leave chart visibility to the checkbox.
     */
    public boolean isFirstIn=false;
    private View mButtonOneHourLine;
    private View mButtonThirtyMinuteLine;
    private View mButtonFifteenMinuteLine;
    private View mButtonFiveMinuteLine;
    private View mButtonOneMinuteLine;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_market;
    }

    /**
     * Share hook that OnekeyShare calls once per chosen platform, letting the share parameters be
     * changed just before they are sent.
     */
    public class ShareContentCustomize implements ShareContentCustomizeCallback {

        /**
         * Holds the link passed in by shareToOthers; onShare does not read it.
         */
        private String titleUrl;

        public ShareContentCustomize(String contentUrl){
            this.titleUrl = contentUrl;
        }

        /**
         * For the two Wechat platforms the text share is replaced by share type 2 with an image of
         * the screen, captured at the moment the platform is picked; every other platform keeps
         * the title, text and link set in shareToOthers.
         */
        @SuppressWarnings("deprecation")
        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // 微信好友和朋友圈分享当前页面截图
            if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
                paramsToShare.setShareType(2);
                Bitmap pic = BitmapUtil.takeScreenShot(mActivity);
                paramsToShare.setImageData(pic);
            }
        }
    }

    /**
     * Needs the launching intent to carry extras, since bundle is dereferenced at once; title,
     * marketType and symbol may be missing without failing here, but a missing symbol reaches the
     * requests and the database query.
     */
    @Override
    public void initView() {
        super.initView();
        refreshAnimation = AnimationUtils.loadAnimation(this, R.anim.jiaoyi_refresh_rotate);
        // Resets a static field on AGuMarketDetailActivity to 0 before this screen lays out its
        // charts.
        AGuMarketDetailActivity.Y_WIDTH=0;
        mActivity = this;
        bundle = getIntent().getExtras();
        dbHelper = new DBHelper(this);
        mTitle = bundle.getString("title");
        mMarketType = bundle.getString("marketType");
        mSymbol = bundle.getString("symbol");
        metric = new DisplayMetrics();
        // Converts pixels to dp and rounds by adding 0.5 before truncating: 1080 px wide at
        // density 3.0 gives 360.5, stored as 360; 1920 px high gives 640, minus 280 leaves 360.
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        scale = getResources().getDisplayMetrics().density;
        webViewWidth = (int)(metric.widthPixels/ scale + 0.5f);
        webViewHeight = (int)(metric.heightPixels / scale + 0.5f)-280 ;
        // Build.PRODUCT is matched as a substring, so any product name containing meizu loses
        // another 50, turning the 360 from the example into 310.
        if(Build.PRODUCT.indexOf("meizu")!=-1){
            webViewHeight = webViewHeight-50;
        }
        mTitleTextView = (TextView)findViewById(R.id.title);
        mTimeTextView = (TextView)findViewById(R.id.time);
        outsideLayout=findViewById(R.id.outside_layout);
        mZixuanType = (ImageView)findViewById(R.id.zixuan_type);
        // Uses the 24-hour format here, the same format loadData uses, so the stamp keeps its
        // style after each refresh.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String time = sdf.format(new Date());
        mTimeTextView.setText(time);
        mCustomTextView = (TextView)findViewById(R.id.custom);
        // Routes the tap through mCusotmHandler instead of calling changeCustomStatus here; the
        // handler runs it on the same main looper.
        mCustomTextView.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick (View v){
                Message msg = mCusotmHandler.obtainMessage();
                msg.sendToTarget();
            }
        }

        );
        mPriceTextView = (TextView)

                findViewById(R.id.price);

        mChangeTextView = (TextView)

                findViewById(R.id.change);

        mChangeRateTextView = (TextView)

                findViewById(R.id.change_rate);

        mPrevCloseTextView = (TextView)

                findViewById(R.id.prev_close);

        mOpenCloseTextView = (TextView)

                findViewById(R.id.open);

        mDayRangeHighTextView = (TextView)

                findViewById(R.id.day_range_high);

        mDayRangeLowTextView = (TextView)

                findViewById(R.id.day_range_low);

        mRefresh = (ImageButton)

                findViewById(R.id.action_bar_refresh);

        mCheckBox= (CheckBox)findViewById(R.id.checkbox_market_detail);
        mButtonDayLine = findViewById(R.id.candle_day_line);

        mButtonWeekLine = findViewById(R.id.candle_week_line);

        mButtonMonthLine = findViewById(R.id.candle_month_line);


        mButtonOneMinuteLine = findViewById(R.id.candle_one_minute_line);

        mButtonFiveMinuteLine = findViewById(R.id.candle_five_minute_line);

        mButtonFifteenMinuteLine = findViewById(R.id.candle_fifteen_minute_line);

        mButtonThirtyMinuteLine = findViewById(R.id.candle_thirty_minute_line);

        mButtonOneHourLine = findViewById(R.id.candle_one_hour_line);

        mButtonFourHourLine= findViewById(R.id.candle_four_hour_line);
        btn_1m=(Button)findViewById(R.id.btn_1m);
        btn_5m=(Button)findViewById(R.id.btn_5m);
        btn_15m=(Button)findViewById(R.id.btn_15m);
        btn_30m=(Button)findViewById(R.id.btn_30m);
        btn_1H=(Button)findViewById(R.id.btn_1H);
        btn_4H=(Button)findViewById(R.id.btn_4H);
        btn_1D=(Button)findViewById(R.id.btn_1D);
        btn_1W=(Button)findViewById(R.id.btn_1W);
        btn_1M=(Button)findViewById(R.id.btn_1M);
        mButtonEnter=(Button)findViewById(R.id.but_enter_big_k);
        // Opens the full-screen candle activity with the extras this screen received, the same
        // launch fillScreen performs.
        mButtonEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MarketDetailActivity.this, com.qualeno.candle.MainActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        btn_1m.setOnClickListener(this);
        btn_5m.setOnClickListener(this);
        btn_15m.setOnClickListener(this);
        btn_30m.setOnClickListener(this);
        btn_1H.setOnClickListener(this);
        btn_4H.setOnClickListener(this);
        btn_1D.setOnClickListener(this);
        btn_1W.setOnClickListener(this);
        btn_1M.setOnClickListener(this);
        // Binds the same view id that initMACandleStickChart binds to macandlestickchart later, so
        // both fields end up on one chart view.
        maslipcandlestickchart=(MACandleStickChart)findViewById(R.id.macandlestickchart);
        // Only read when present, which keeps mSource at its empty default otherwise.
        if(bundle.containsKey("source")){
            mSource = bundle.getString("source");
        }
        // Label text chosen here is what changeCustomStatus later tests, so 取消自选 must be the text
        // shown when the symbol is already in the local watchlist table.
        if(getItemIsAdded()){
            mZixuanType.setBackgroundDrawable(getResources().getDrawable(R.drawable.zixuan_cancel));
            mCustomTextView.setText("取消自选");
        }else{
            mZixuanType.setBackgroundDrawable(getResources().getDrawable(R.drawable.zixuan_add));
            mCustomTextView.setText("添加自选");
        }
        mChartTimeArea = (LinearLayout)findViewById(R.id.chart_time_area);
        // Applying the theme before any data arrives means the interval buttons start with 15m
        // highlighted, matching the default mTimeType of 15.
        boolean isNightMode = Util.getIsNightMode(getApplicationContext());
        changeMode(isNightMode);
        TLog.log(bundle.getString("symbol"));
        // Both loads start at once: updateData fills the price block, and loadData fills the
        // summary block and then requests candles for mTimeType.
        updateData(bundle.getString("symbol"),false);
        loadData(mTimeType,bundle.getString("symbol"),false);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Charts are created only after the first accepted candle response, so toggles
                // made earlier are ignored and the checkbox can show a state that does not match
                // the charts.
                if(macandlestickchart == null || slipareachart == null || mCheckBox == null){
                    return;
                }
                // The checkbox background shows the chart the user can switch to: the candle logo
                // while the area chart is visible, the area logo while candles are visible.
                if(b){
                    mCheckBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.k_line_logo));
                    macandlestickchart.setVisibility(View.GONE);
                    slipareachart.setVisibility(View.VISIBLE);
                }else{
                    macandlestickchart.setVisibility(View.VISIBLE);
                    slipareachart.setVisibility(View.GONE);
                    mCheckBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.fenshi_line_logo));
                }

            }

        });
    }
    /**
     * Each case shows only the underline view of the tapped interval, colors that button
     * k_line_blue and the other eight with the night or day color, and sets mTimeType; after the
     * switch the quote and candles reload for the new interval.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //1分钟
            case R.id.btn_1m:
                // The nine underline views are set one by one, so adding an interval means adding
                // a visibility line to every case as well as a new case.
                mButtonDayLine.setVisibility(View.GONE);

                mButtonWeekLine.setVisibility(View.GONE);

                mButtonMonthLine.setVisibility(View.GONE);

                mButtonOneMinuteLine.setVisibility(View.VISIBLE);

                mButtonFiveMinuteLine.setVisibility(View.GONE);

                mButtonFifteenMinuteLine.setVisibility(View.GONE);

                mButtonThirtyMinuteLine.setVisibility(View.GONE);

                mButtonOneHourLine.setVisibility(View.GONE);

                mButtonFourHourLine.setVisibility(View.GONE);
                // Night mode is read again on every tap, so a theme change made elsewhere is
                // picked up the next time an interval is chosen.
                if(Util.getIsNightMode(MarketDetailActivity.this)){
                    btn_5m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_15m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_30m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1m.setTextColor(getResources().getColor(R.color.k_line_blue));
                    btn_1H.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_4H.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1D.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1W.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1M.setTextColor(getResources().getColor(R.color.business_time_color));
                }else{
                    btn_5m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_15m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_30m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1H.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1m.setTextColor(getResources().getColor(R.color.k_line_blue));
                    btn_4H.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1D.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1W.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1M.setTextColor(getResources().getColor(R.color.business_time_color_day));
                }

                  // The code in mTimeType is sent as the interval parameter of the candle request,
                  // so it must be one of the values the chart service accepts.
                  mTimeType = "1";
                break;
            //5分钟
            case R.id.btn_5m:
                mButtonDayLine.setVisibility(View.GONE);

                mButtonWeekLine.setVisibility(View.GONE);

                mButtonMonthLine.setVisibility(View.GONE);

                mButtonOneMinuteLine.setVisibility(View.GONE);

                mButtonFiveMinuteLine.setVisibility(View.VISIBLE);

                mButtonFifteenMinuteLine.setVisibility(View.GONE);

                mButtonThirtyMinuteLine.setVisibility(View.GONE);

                mButtonOneHourLine.setVisibility(View.GONE);

                mButtonFourHourLine.setVisibility(View.GONE);
                if(Util.getIsNightMode(MarketDetailActivity.this)){
                    btn_5m.setTextColor(getResources().getColor(R.color.k_line_blue));
                    btn_15m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_30m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1H.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_4H.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1D.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1W.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1M.setTextColor(getResources().getColor(R.color.business_time_color));
                }else{
                    btn_5m.setTextColor(getResources().getColor(R.color.k_line_blue));
                    btn_15m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_30m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1H.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_4H.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1D.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1W.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1M.setTextColor(getResources().getColor(R.color.business_time_color_day));
                }
               mTimeType = "5";
                break;
            //15分钟
            case R.id.btn_15m:
                mButtonDayLine.setVisibility(View.GONE);

                mButtonWeekLine.setVisibility(View.GONE);

                mButtonMonthLine.setVisibility(View.GONE);

                mButtonOneMinuteLine.setVisibility(View.GONE);

                mButtonFiveMinuteLine.setVisibility(View.GONE);

                mButtonFifteenMinuteLine.setVisibility(View.VISIBLE);

                mButtonThirtyMinuteLine.setVisibility(View.GONE);

                mButtonOneHourLine.setVisibility(View.GONE);

                mButtonFourHourLine.setVisibility(View.GONE);
                if(Util.getIsNightMode(MarketDetailActivity.this)){
                    btn_5m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_15m.setTextColor(getResources().getColor(R.color.k_line_blue));
                    btn_30m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1H.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_4H.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1D.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1W.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1M.setTextColor(getResources().getColor(R.color.business_time_color));
                }else{
                    btn_5m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_15m.setTextColor(getResources().getColor(R.color.k_line_blue));
                    btn_30m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1H.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_4H.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1D.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1W.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1M.setTextColor(getResources().getColor(R.color.business_time_color_day));
                }

                  mTimeType = "15";
                  break;
            //30分钟
            case R.id.btn_30m:
                mButtonDayLine.setVisibility(View.GONE);

                mButtonWeekLine.setVisibility(View.GONE);

                mButtonMonthLine.setVisibility(View.GONE);

                mButtonOneMinuteLine.setVisibility(View.GONE);

                mButtonFiveMinuteLine.setVisibility(View.GONE);

                mButtonFifteenMinuteLine.setVisibility(View.GONE);

                mButtonThirtyMinuteLine.setVisibility(View.VISIBLE);

                mButtonOneHourLine.setVisibility(View.GONE);

                mButtonFourHourLine.setVisibility(View.GONE);
                if(Util.getIsNightMode(MarketDetailActivity.this)){
                    btn_5m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_15m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_30m.setTextColor(getResources().getColor(R.color.k_line_blue));
                    btn_1m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1H.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_4H.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1D.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1W.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1M.setTextColor(getResources().getColor(R.color.business_time_color));
                }else{
                    btn_5m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_15m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_30m.setTextColor(getResources().getColor(R.color.k_line_blue));
                    btn_1H.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_4H.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1D.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1W.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1M.setTextColor(getResources().getColor(R.color.business_time_color_day));
                }

                  mTimeType = "30";
                  break;
            //1小时
            case R.id.btn_1H:
                mButtonDayLine.setVisibility(View.GONE);

                mButtonWeekLine.setVisibility(View.GONE);

                mButtonMonthLine.setVisibility(View.GONE);

                mButtonOneMinuteLine.setVisibility(View.GONE);

                mButtonFiveMinuteLine.setVisibility(View.GONE);

                mButtonFifteenMinuteLine.setVisibility(View.GONE);

                mButtonThirtyMinuteLine.setVisibility(View.GONE);

                mButtonOneHourLine.setVisibility(View.VISIBLE);

                mButtonFourHourLine.setVisibility(View.GONE);
                if(Util.getIsNightMode(MarketDetailActivity.this)){
                    btn_5m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_15m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_30m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1H.setTextColor(getResources().getColor(R.color.k_line_blue));
                    btn_4H.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1D.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1W.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1M.setTextColor(getResources().getColor(R.color.business_time_color));
                }else{
                    btn_5m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_15m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_30m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1H.setTextColor(getResources().getColor(R.color.k_line_blue));
                    btn_1m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_4H.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1D.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1W.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1M.setTextColor(getResources().getColor(R.color.business_time_color_day));
                }


                  mTimeType = "1h";
                  break;
            //4小时
            case R.id.btn_4H:
                mButtonDayLine.setVisibility(View.GONE);

                mButtonWeekLine.setVisibility(View.GONE);

                mButtonMonthLine.setVisibility(View.GONE);

                mButtonOneMinuteLine.setVisibility(View.GONE);

                mButtonFiveMinuteLine.setVisibility(View.GONE);

                mButtonFifteenMinuteLine.setVisibility(View.GONE);

                mButtonThirtyMinuteLine.setVisibility(View.GONE);

                mButtonOneHourLine.setVisibility(View.GONE);

                mButtonFourHourLine.setVisibility(View.VISIBLE);
                if(Util.getIsNightMode(MarketDetailActivity.this)){
                    btn_5m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_15m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_30m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1H.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_4H.setTextColor(getResources().getColor(R.color.k_line_blue));
                    btn_1D.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1W.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1M.setTextColor(getResources().getColor(R.color.business_time_color));
                }else{
                    btn_5m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_15m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_30m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1H.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_4H.setTextColor(getResources().getColor(R.color.k_line_blue));
                    btn_1D.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1W.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1M.setTextColor(getResources().getColor(R.color.business_time_color_day));
                }

                  mTimeType = "4h";
                  break;
            //1天
            case R.id.btn_1D:
                mButtonDayLine.setVisibility(View.VISIBLE);

                mButtonWeekLine.setVisibility(View.GONE);

                mButtonMonthLine.setVisibility(View.GONE);

                mButtonOneMinuteLine.setVisibility(View.GONE);

                mButtonFiveMinuteLine.setVisibility(View.GONE);

                mButtonFifteenMinuteLine.setVisibility(View.GONE);

                mButtonThirtyMinuteLine.setVisibility(View.GONE);

                mButtonOneHourLine.setVisibility(View.GONE);

                mButtonFourHourLine.setVisibility(View.GONE);
                if(Util.getIsNightMode(MarketDetailActivity.this)){
                    btn_5m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_15m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_30m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1H.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_4H.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1D.setTextColor(getResources().getColor(R.color.k_line_blue));
                    btn_1W.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1M.setTextColor(getResources().getColor(R.color.business_time_color));
                }else{
                    btn_5m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_15m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_30m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1H.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_4H.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1D.setTextColor(getResources().getColor(R.color.k_line_blue));
                    btn_1W.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1M.setTextColor(getResources().getColor(R.color.business_time_color_day));
                }

                  mTimeType = "1d";
                  break;
            //1周
            case R.id.btn_1W:
                mButtonDayLine.setVisibility(View.GONE);

                mButtonWeekLine.setVisibility(View.VISIBLE);

                mButtonMonthLine.setVisibility(View.GONE);

                mButtonOneMinuteLine.setVisibility(View.GONE);

                mButtonFiveMinuteLine.setVisibility(View.GONE);

                mButtonFifteenMinuteLine.setVisibility(View.GONE);

                mButtonThirtyMinuteLine.setVisibility(View.GONE);

                mButtonOneHourLine.setVisibility(View.GONE);

                mButtonFourHourLine.setVisibility(View.GONE);
                if(Util.getIsNightMode(MarketDetailActivity.this)){
                    btn_5m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_15m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_30m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1H.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_4H.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1D.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1W.setTextColor(getResources().getColor(R.color.k_line_blue));
                    btn_1M.setTextColor(getResources().getColor(R.color.business_time_color));
                }else{
                    btn_5m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_15m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_30m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1H.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_4H.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1D.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1W.setTextColor(getResources().getColor(R.color.k_line_blue));
                    btn_1M.setTextColor(getResources().getColor(R.color.business_time_color_day));
                }

                  mTimeType = "1w";
                   break;
            //1月
            case R.id.btn_1M:
                mButtonDayLine.setVisibility(View.GONE);

                mButtonWeekLine.setVisibility(View.GONE);

                mButtonMonthLine.setVisibility(View.VISIBLE);

                mButtonOneMinuteLine.setVisibility(View.GONE);

                mButtonFiveMinuteLine.setVisibility(View.GONE);

                mButtonFifteenMinuteLine.setVisibility(View.GONE);

                mButtonThirtyMinuteLine.setVisibility(View.GONE);

                mButtonOneHourLine.setVisibility(View.GONE);

                mButtonFourHourLine.setVisibility(View.GONE);
                if(Util.getIsNightMode(MarketDetailActivity.this)){
                    btn_5m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_15m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_30m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1m.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1H.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_4H.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1D.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1W.setTextColor(getResources().getColor(R.color.business_time_color));
                    btn_1M.setTextColor(getResources().getColor(R.color.k_line_blue));
                }else{
                    btn_5m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_15m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_30m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1H.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1m.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_4H.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1D.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1W.setTextColor(getResources().getColor(R.color.business_time_color_day));
                    btn_1M.setTextColor(getResources().getColor(R.color.k_line_blue));
                }

                  mTimeType = "mn";
                   break;
        }
        // Reloads both the quote and the candle chart; because the charts are rebuilt only when
        // the matching response arrives, the old candles stay on screen until then.
        updateData(bundle.getString("symbol"),false);
        loadData(mTimeType,bundle.getString("symbol"),false);

    }
    /**
     * The time argument flows through to loadCandleData and becomes the interval the
     * stale-response check compares with mTimeType; the symbol argument is only passed on, since
     * the summary request itself uses mSymbol.
     */
    private  void loadData(final String time, final String symbol, final boolean isRatate){
        new AsyncTask<Object,Object,JSONObject>(){
            @Override
            protected JSONObject doInBackground(Object... params) {
                Log.d("@@url","http://api.markets.news.example:80/v2/finances?symbols=" + mSymbol);
                // Runs on the AsyncTask worker thread; a null result from JsonUtil is treated as a
                // failed request by onPostExecute.
                return JsonUtil.getMarketItemJSON("http://api.markets.news.example:80/v2/finances?symbols=" + mSymbol);
            }

            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                super.onPostExecute(jsonObject);
                // The time stamp is updated whether or not the request succeeded, so it records
                // the last attempt rather than the last good data.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                String now = sdf.format(new Date());
                mTimeTextView.setText(now);
                if(jsonObject != null){
                    try {
                        AnimationSet set = new AnimationSet(true);
                        AlphaAnimation alphaAnimation3 = new AlphaAnimation(0.0f,1.0f);
                        alphaAnimation3.setDuration(100);
                        alphaAnimation3.setStartOffset(200);
                        set.addAnimation(alphaAnimation3);
                        set.setFillBefore(false);
                        set.setFillAfter(true);
                        // JSONObject.getString throws when a key is missing, so one absent field
                        // among prevClose, open and title sends control to the catch block and
                        // skips the candle request.
                        String prevClose = jsonObject.getString("prevClose");
                        mPrevCloseTextView.setText(prevClose);
                        String open = jsonObject.getString("open");
                        mOpenCloseTextView.setText(open);
                        String title = jsonObject.getString("title");
                        // Only replaces the title when it differs, leaving the text untouched when
                        // the server returns the same title as the extras.
                        if(!mTitleTextView.getText().equals(title)) {
                            mTitleTextView.setText(title);
                        }
                        // Candles are requested only after the summary fields parse, so a failed
                        // or incomplete summary leaves the chart showing its previous data.
                        loadCandleData(time,symbol);

                    }catch (JSONException e) {
                        // isRatate decides whether the user sees toasts; both callers in this
                        // class pass false, so these toasts and the one below stay silent here.
                        if(isRatate){
                            Toast.makeText(MarketDetailActivity.this, "很抱歉，出现未知原因，刷新未成功，请重试",Toast.LENGTH_SHORT).show();
                        }
                        if(refreshAnimation != null){
                            mRefresh.clearAnimation();
                        }
                    }
                    if(isRatate){
                        Toast.makeText(MarketDetailActivity.this, "刷新成功！",Toast.LENGTH_SHORT).show();
                    }

                }else{
                    // A null result from a silent load clears nothing and shows nothing; only a
                    // refresh started with isRatate true gets the failure toast and the stopped
                    // animation.
                    if(isRatate){
                        Toast.makeText(MarketDetailActivity.this, "很抱歉，出现未知原因，刷新未成功，请重试", Toast.LENGTH_SHORT).show();
                        if(refreshAnimation != null){
                            mRefresh.clearAnimation();
                        }
                    }
                }
            }


        }.execute();
    }

    /**
     * The night branch recolors many layout areas and the summary cells; the day branch touches
     * only the interval buttons, the data splitter, the checkbox area and the line-type bar, so
     * the rest keeps the layout's own day colors.
     */
    public void changeMode(boolean isNight){
        if(isNight){
            mChartTimeArea.setBackgroundColor(getResources().getColor(R.color.night_color));
            mTitleTextView.setTextColor(getResources().getColorStateList(R.color.chame_me));
            mTimeTextView.setTextColor(getResources().getColorStateList(R.color.chame_me));
            findViewById(R.id.top_layout).setBackgroundColor(getResources().getColor(R.color.black));
            findViewById(R.id.action_bar).setBackgroundColor(getResources().getColor(R.color.ui_actionbar));
            findViewById(R.id.data_area).setBackgroundColor(getResources().getColor(R.color.business_picture_bottom_color));
            findViewById(R.id.splitor).setBackgroundResource(R.color.divider_night_line);
            findViewById(R.id.data_area0).setBackgroundResource(R.color.business_data_area0_line_color);
            findViewById(R.id.data_splitor).setBackgroundResource(R.color.business_data_area0_line_color);
            findViewById(R.id.line_type).setBackgroundColor(getResources().getColor(R.color.ui_bottom_color));
            findViewById(R.id.prev_close_desc).setBackgroundColor(getResources().getColor(R.color.business_picture_bottom_color));
            mPrevCloseTextView.setBackgroundColor(getResources().getColor(R.color.business_picture_bottom_color));
            mPrevCloseTextView.setTextColor(Color.parseColor("#AAAAAA"));
            findViewById(R.id.open_desc).setBackgroundColor(getResources().getColor(R.color.business_picture_bottom_color));
            mOpenCloseTextView.setBackgroundColor(getResources().getColor(R.color.business_picture_bottom_color));
            mOpenCloseTextView.setTextColor(Color.parseColor("#AAAAAA"));
            findViewById(R.id.day_range_high_desc).setBackgroundColor(getResources().getColor(R.color.business_picture_bottom_color));
            mDayRangeHighTextView.setBackgroundColor(getResources().getColor(R.color.business_picture_bottom_color));
            mDayRangeHighTextView.setTextColor(Color.parseColor("#AAAAAA"));
            findViewById(R.id.day_range_low_desc).setBackgroundColor(getResources().getColor(R.color.business_picture_bottom_color));
            mDayRangeLowTextView.setBackgroundColor(getResources().getColor(R.color.business_picture_bottom_color));
            mDayRangeLowTextView.setTextColor(Color.parseColor("#AAAAAA"));
            findViewById(R.id.date_area).setBackgroundResource(R.color.night_color);
            findViewById(R.id.layout_bottom).setBackgroundResource(R.color.night_color);
            btn_1m.setTextColor(getResources().getColor(R.color.business_time_color));
            btn_5m.setTextColor(getResources().getColor(R.color.business_time_color));
            // Both branches highlight the 15m button, matching the default mTimeType of 15;
            // changing that default means changing this highlight too.
            btn_15m.setTextColor(getResources().getColor(R.color.k_line_blue));
            btn_30m.setTextColor(getResources().getColor(R.color.business_time_color));
            btn_1H.setTextColor(getResources().getColor(R.color.business_time_color));
            btn_4H.setTextColor(getResources().getColor(R.color.business_time_color));
            btn_1D.setTextColor(getResources().getColor(R.color.business_time_color));
            btn_1W.setTextColor(getResources().getColor(R.color.business_time_color));
            btn_1M.setTextColor(getResources().getColor(R.color.business_time_color));
            findViewById(R.id.checkbox_market_detail_layout).setBackgroundResource(R.drawable.business_arrow);
            outsideLayout.setBackgroundColor(getResources().getColor(R.color.business_picture_bottom_color));

        }else{
            btn_1m.setTextColor(getResources().getColor(R.color.business_time_color_day));
            btn_5m.setTextColor(getResources().getColor(R.color.business_time_color_day));
            btn_15m.setTextColor(getResources().getColor(R.color.k_line_blue));
            btn_30m.setTextColor(getResources().getColor(R.color.business_time_color_day));
            btn_1H.setTextColor(getResources().getColor(R.color.business_time_color_day));
            btn_4H.setTextColor(getResources().getColor(R.color.business_time_color_day));
            btn_1D.setTextColor(getResources().getColor(R.color.business_time_color_day));
            btn_1W.setTextColor(getResources().getColor(R.color.business_time_color_day));
            btn_1M.setTextColor(getResources().getColor(R.color.business_time_color_day));
            findViewById(R.id.data_splitor).setBackgroundResource(R.color.divider_night_line1);
            findViewById(R.id.checkbox_market_detail_layout).setBackgroundResource(R.drawable.business_arrow_day);
            findViewById(R.id.line_type).setBackgroundColor(Color.WHITE);
        }


    }

    /**
     * 刷新button
     * @param v
     */
    public void clickRefresh(View v){
        // The only caller here that passes true, which starts the spin animation; it refreshes the
        // price block only, not the summary or the candles.
        updateData(bundle.getString("symbol"),true);
    }

    /**
     * Fetches the symbol's price map off the main thread and writes price, change, change rate,
     * high and low, coloring the first three by direction; called from initView, onClick,
     * clickRefresh and the five-second timer.
     */
    public void updateData(String symbol,boolean isRatate){

        // No animation is started on a finishing activity; the spin begun here is cleared in
        // onPostExecute whatever the outcome.
        if(isRatate && !isFinishing()) {
            mRefresh.startAnimation(refreshAnimation);

        }
        AsyncTask<Object, Object, HashMap<String, String>> asyncTask = new AsyncTask<Object, Object, HashMap<String, String>>() {

            @Override
            protected HashMap<String, String> doInBackground(Object... params) {
                // Any exception from JsonUtil is swallowed and turns into a null result, which
                // leaves all fields unchanged but still stops the animation.
                HashMap<String, String> result = null;
                try {
                    result = JsonUtil.getMapSymbolPrice(symbol);
                }catch(Exception e){

                }
                return result;
            }
            @Override
            protected void onPostExecute(HashMap<String, String> result) {
                mRefresh.clearAnimation();
                if(result != null) {


                    // Each value goes in as the text the map holds; a missing key gives null,
                    // which clears that field.
                    mChangeRateTextView.setText(result.get("changePercent"));
                    mChangeTextView.setText(result.get("change"));
                    mPriceTextView.setText(result.get("price"));
                    mDayRangeHighTextView.setText(result.get("high"));
                    mDayRangeLowTextView.setText(result.get("low"));
                    String change = result.get("change");
                    // The preference picks the color scheme: with it on, a change of -0.35 turns
                    // the three fields market_block_red and 0.35 turns them market_block_green;
                    // with it off the colors swap, so -0.35 becomes green.
                    boolean isRedGreen = Util.getRedGreen(MarketDetailActivity.this);
                    if (isRedGreen) {
                        // A null change keeps the previous colors, and any change containing a
                        // minus sign anywhere counts as a fall.
                        if (change != null) {
                            if (change.contains("-")) {
                                mPriceTextView.setTextColor(getResources().getColor(R.color.market_block_red));
                                mChangeTextView.setTextColor(getResources().getColor(R.color.market_block_red));
                                mChangeRateTextView.setTextColor(getResources().getColor(R.color.market_block_red));

                            } else {
                                mPriceTextView.setTextColor(getResources().getColor(R.color.market_block_green));
                                mChangeTextView.setTextColor(getResources().getColor(R.color.market_block_green));
                                mChangeRateTextView.setTextColor(getResources().getColor(R.color.market_block_green));

                            }
                        }
                    } else {
                        if (change != null) {
                            if (change.contains("-")) {
                                mPriceTextView.setTextColor(getResources().getColor(R.color.market_block_green));
                                mChangeTextView.setTextColor(getResources().getColor(R.color.market_block_green));
                                mChangeRateTextView.setTextColor(getResources().getColor(R.color.market_block_green));

                            } else {
                                mPriceTextView.setTextColor(getResources().getColor(R.color.market_block_red));
                                mChangeTextView.setTextColor(getResources().getColor(R.color.market_block_red));
                                mChangeRateTextView.setTextColor(getResources().getColor(R.color.market_block_red));

                            }
                        }
                    }
                }
            }

        };
        asyncTask.execute();
    }
   /**
    * Builds dv2 from candleList in reverse, walking from the last index down to 0, and keeping the
    * close price and start time of each candle.
    */
   private  void initDV2(){
       List<DateValueEntity> dv = new ArrayList<DateValueEntity>();
       dv2 = new ArrayList<DateValueEntity>();
       // With three candles A, B, C in candleList, dv2 ends up as C, B, A, the same order initOHLC
       // gives ohlc, so both charts index candles alike.
       for (int i = candleList.size()-1; i >=0; i--) {
           int temp=candleList.get(i).getStart();
           SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmm");
           sdf.format(new Date(temp*1000L));
               dv.add(new DateValueEntity(candleList.get(i).getClose(),candleList.get(i).getStart()));
       }

        dv2.addAll(dv);
    }

    /**
     * Binds the candle chart and configures its colors, axes and padding from ohlc; it must run
     * after initOHLC, since the display count and the moving averages read ohlc.
     */
    private void initMACandleStickChart() {
        // After this assignment macandlestickchart is non-null, which, together with
        // initSlipAreaChart, lets the checkbox listener start switching charts.
        macandlestickchart=(MACandleStickChart)findViewById(R.id.macandlestickchart);

        List<LineEntity<DateValueEntity>> lines = new ArrayList<LineEntity<DateValueEntity>>();
        LineEntity<DateValueEntity> MA5 = new LineEntity<DateValueEntity>();
        MA5.setTitle("MA5");
         // MA5 alone follows the theme, white at night and blue by day, while MA10 and MA20 keep
         // fixed red and green.
         if(Util.getIsNightMode(this)){
             MA5.setLineColor(Color.WHITE);
         }else {
             MA5.setLineColor(Color.parseColor("#688fdb"));
         }
        // Each average is computed over the whole ohlc list, so its points line up one to one with
        // the candles.
        MA5.setLineData(initMA(5));

        LineEntity<DateValueEntity> MA10 = new LineEntity<DateValueEntity>();
        MA10.setTitle("MA10");
        MA10.setLineColor(Color.RED);
        MA10.setLineData(initMA(10));

        LineEntity<DateValueEntity> MA20 = new LineEntity<DateValueEntity>();
        MA20.setTitle("MA20");
        MA20.setLineColor(Color.GREEN);
        MA20.setLineData(initMA(20));
        // The chart's night flag and background are set together on each rebuild, so a theme
        // change shows once the next candle response arrives.
        if(Util.getIsNightMode(MarketDetailActivity.this)){
            macandlestickchart.setIsNight(true);
            macandlestickchart.setBackgroundColor(getResources().getColor(R.color.business_picture_bottom_color));
        }else{
            macandlestickchart.setIsNight(false);
            macandlestickchart.setBackgroundColor(Color.WHITE);
        }
        this.macandlestickchart.setStockType("K_LINE");
        this.macandlestickchart.setmContext(this);
        this.macandlestickchart.setIsRedGreen(Util.getRedGreen(this));
        this.macandlestickchart.setAxisXColor(Color.LTGRAY);
        this.macandlestickchart.setAxisYColor(Color.LTGRAY);
        this.macandlestickchart.setLatitudeColor(Color.GRAY);
        this.macandlestickchart.setLongitudeColor(Color.GRAY);
        this.macandlestickchart.setBorderColor(0);
        this.macandlestickchart.setLongitudeFontColor(Color.WHITE);
        this.macandlestickchart.setLatitudeFontColor(Color.WHITE);
        // Showing from index 0 with the full size puts every candle on screen; with 40 rows
        // requested that is 40 sticks.
        this.macandlestickchart.setDisplayFrom(0);
        this.macandlestickchart.setDisplayNumber(ohlc.size());
        this.macandlestickchart.setLatitudeNum(3);
        this.macandlestickchart.setLongitudeNum(1);
        this.macandlestickchart.setMaxValue(100);
        this.macandlestickchart.setMinValue(0);
        this.macandlestickchart.setDisplayLongitudeTitle(true);
        this.macandlestickchart.setDisplayLatitudeTitle(true);
        this.macandlestickchart.setDisplayLatitude(true);
        this.macandlestickchart.setDisplayLongitude(true);
        this.macandlestickchart.setDataQuadrantPaddingTop(20);
        this.macandlestickchart.setDataQuadrantPaddingBottom(10);
        this.macandlestickchart.setDataQuadrantPaddingLeft(5);
        this.macandlestickchart.setDataQuadrantPaddingRight(5);

        this.macandlestickchart.setAxisYTitleQuadrantWidth(110);
        this.macandlestickchart.setAxisXTitleQuadrantHeight(35);
        this.macandlestickchart.setAxisXPosition(1);
        this.macandlestickchart.setAxisYPosition(4);
        this.macandlestickchart.setLinesData(lines);
        // The stick data is wrapped around the ohlc list itself, so the next rebuild replaces the
        // list rather than changing this one.
        this.macandlestickchart.setStickData(new ListChartData<IStickEntity>(ohlc));
        // postInvalidate only schedules a redraw, and it works from any thread, so the new data
        // appears on the next frame.
        this.macandlestickchart.postInvalidate();




    }
    /**
     * Binds the area chart and draws dv2 as its single line; it must run after initDV2 and
     * initOHLC, since it reads dv2 for the line and ohlc for the point count.
     */
    private void initSlipAreaChart() {
        slipareachart=(SlipAreaChart)findViewById(R.id.slipareachart);
        List<LineEntity<DateValueEntity>> lines = new ArrayList<LineEntity<DateValueEntity>>();
        LineEntity<DateValueEntity> MA10 = new LineEntity<DateValueEntity>();
        MA10.setTitle("FENSHI");
        MA10.setLineColor(Color.parseColor("#6289E4"));
        MA10.setLineData(dv2);
        lines.add(MA10);
        if(Util.getIsNightMode(MarketDetailActivity.this)){
            this.slipareachart.setIsNight(true);
            this.slipareachart.setBackgroundColor(getResources().getColor(R.color.business_picture_bottom_color));
        }else{
            this.slipareachart.setIsNight(false);
            this.slipareachart.setBackgroundColor(Color.WHITE);
        }
        slipareachart.setIsNeedLoadingData(true);
        this.slipareachart.setStockType("WAIHUI_FENSHI");
        this.slipareachart.setmContext(this);
        this.slipareachart.setAxisXColor(Color.LTGRAY);
        this.slipareachart.setAxisYColor(Color.LTGRAY);
        this.slipareachart.setBorderColor(0);
        this.slipareachart.setLongitudeFontColor(Color.WHITE);
        this.slipareachart.setLatitudeColor(Color.GRAY);
        this.slipareachart.setLatitudeFontColor(Color.WHITE);
        this.slipareachart.setLongitudeColor(Color.GRAY);
        this.slipareachart.setMaxValue(100);
        this.slipareachart.setMinValue(0);
        // Starting at index 1 with size minus 1 points skips the first value: 40 candles give
        // points 1 through 39.
        this.slipareachart.setDisplayFrom(1);
        this.slipareachart.setDisplayNumber(ohlc.size()-1);
        this.slipareachart.setZoomBaseLine(0);
        this.slipareachart.setDisplayLongitudeTitle(true);
        this.slipareachart.setDisplayLatitudeTitle(true);
        this.slipareachart.setDisplayLatitude(true);
        this.slipareachart.setDisplayLongitude(true);
        this.slipareachart.setDataQuadrantPaddingTop(20);
        this.slipareachart.setDataQuadrantPaddingBottom(10);
        this.slipareachart.setDataQuadrantPaddingLeft(5);
        this.slipareachart.setDataQuadrantPaddingRight(5);
        this.slipareachart.setAxisYTitleQuadrantWidth(110);
        this.slipareachart.setAxisXTitleQuadrantHeight(35);
        this.slipareachart.setAxisXPosition(1);
        this.slipareachart.setAxisYPosition(4);

        this.slipareachart.setLinesData(lines);
        // Passes null as the gesture detector of the area chart.
        this.slipareachart.setTouchGestureDetector(null);
        this.slipareachart.postInvalidate();
    }

    /**
     * 计算i周期的移动平均线，前i个点取已有数据的平均值
     */
    private List<DateValueEntity> initMA(int i) {

        // Periods below 2 produce no line at all, and the caller receives null rather than an
        // empty list.
        if(i<2) {
            return null;
        }

        List<DateValueEntity> MA5Values=new ArrayList<DateValueEntity>();

        float sum=0.f;
        // Keeps a running sum of closes so each point costs one addition and at most one
        // subtraction; an empty ohlc returns an empty list.
        for (int k = 0; k < ohlc.size(); k++) {

            float value = (float)((OHLCEntity)ohlc.get(k)).getClose();
            float v = value;
            // Before i points exist, the average covers what is there: for i = 5 and closes 1, 2,
            // 3, 4, 5, 6 the first points are 1, 1.5, 2, 2.5 and 3.
            if(k<i) {
                sum+=value;
                v = sum/((float)(k+1f));
            } else {
                sum+=value;
                // From index i on, the close that left the window is subtracted: continuing the
                // example, at k = 5 the sum goes 15 + 6 - 1 = 20 and the point is 20 / 5 = 4.
                sum-=(float)((OHLCEntity)ohlc.get(k - i)).getClose();
                v = sum/((float)( i));
            }
            MA5Values.add(new DateValueEntity(v, ohlc.get(k).getDate()));
        }
        return MA5Values;

    }


    /**
     * Requests 40 candles of the given interval through the async HTTP client and, on an accepted
     * response, rebuilds both data lists and both charts; only loadData calls it, after the
     * summary has parsed.
     */
    private  void loadCandleData( final String time,String symbol){
        AsyncHttpClient client=new AsyncHttpClient();
        RequestParams params  = new RequestParams();
        params.add("symbol",symbol);
        params.add("interval",time);
        params.add("rows","40");
        client.get(this,"http://api.markets.news.example:80/v2/quote/chart",params,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Drops responses for an interval that is no longer selected: tap 5m then 1h
                // quickly, and the 5m reply arrives with time 5 while mTimeType is 1h, so it is
                // ignored and cannot overwrite the 1h chart.
                if(!time.equals(mTimeType)){
                    return;
                }
                // Bytes are decoded with the platform default charset before being parsed as JSON.
                String str=new String(bytes);
                try {
                    JSONObject jsonObject=new JSONObject(str);
                    // The value is discarded, but getString throws when count is missing, so such
                    // a response is rejected before any chart is touched.
                    jsonObject.getString("count");
                    String candleStr=jsonObject.getString("results");
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<DayCandleBean>>() {}.getType();
                    // Gson maps the results array onto DayCandleBean objects and replaces
                    // candleList, so earlier candles are not kept.
                    candleList= gson.fromJson(candleStr, listType);
                        // Order matters: initOHLC and initDV2 fill the lists that
                        // initMACandleStickChart and initSlipAreaChart read.
                        initOHLC();
                        initDV2();
                        initMACandleStickChart();
                        initSlipAreaChart();
                    // The first accepted response makes the candle chart visible; later ones leave
                    // visibility to the checkbox.
                    if(!isFirstIn){
                        isFirstIn=true;
                        macandlestickchart.setVisibility(View.VISIBLE);
                    }
                    if(refreshAnimation != null){
                        mRefresh.clearAnimation();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request only stops the spin; the charts keep their last data and no
                // toast appears.
                if(refreshAnimation != null){
                    mRefresh.clearAnimation();
                }
            }
        });

    }
    /**
     * Rebuilds ohlc from candleList in reverse, open, high, low, close and start time for each
     * candle, into a local list that is then copied into a fresh field list.
     */
    private void initOHLC() {
        List<IStickEntity> ohlc = new ArrayList<IStickEntity>();
        this.ohlc = new ArrayList<IStickEntity>();


        // Walking from the last index to 0 reverses the order: index 39 of a 40-candle response
        // becomes the first stick.
        for (int i = candleList.size()-1; i >=0; i--) {
            int temp=candleList.get(i).getStart();
            SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmm");
            sdf.format(new Date(temp * 1000L));

            ohlc.add(new OHLCEntity(candleList.get(i).getOpen(), candleList.get(i).getHigh(),candleList
                    .get(i).getLow(), candleList.get(i).getClose(), candleList.get(i).getStart()));

        }
        this.ohlc.addAll(ohlc);



    }
    /**
     * Counts the rows in the local watchlist table whose market_symbol equals mSymbol; any count
     * above zero means added, and String.valueOf turns a null symbol into the text null instead of
     * throwing.
     */
    public boolean getItemIsAdded(){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "SELECT * FROM custom_market WHERE market_symbol=?";
        Cursor cursor = db.rawQuery(sql,new String[]{String.valueOf(mSymbol)});
        int count = cursor.getCount();
        // The cursor is closed before the count is tested, so neither return path leaves it open.
        cursor.close();
        if(count == 0){
            return false;
        }
        return true;
    }
    @Override
    public void finish() {
        if(mSource.equals("html")){
            Intent toMainActivity = new Intent(this,MainActivity.class);
            Bundle data = new Bundle();
            data.putInt("index", 2);
            toMainActivity.putExtras(data);
            startActivity(toMainActivity);
        }
        super.finish();
    }
    /**
     * Toggles the symbol in the watchlist on the server and, only after the server reports
     * success, in the local table and the label; failures leave everything as it was.
     */
    public void changeCustomStatus(){
        GlobalContext context = GlobalContext.getInstance();
        // Without a login the login screen opens with request code 4 and no server call is made.
        if (!context.isLogin()) {
            UIHelper.showLoginActivity(this, 4);
        }else {
            // A null symbol stops the toggle with a toast, since both server calls and the local
            // table are keyed by it.
            if(mSymbol == null){
                AppContext.showToast("页面出现错误，无法操作");
                return;
            }
            // The label text, not a database lookup, decides the action, so the label must always
            // match what the table holds.
            if(mCustomTextView.getText().toString().equals("取消自选")){
                MedusaApi.deleteSingleStock(mSymbol, mMarketType, null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        TLog.log(new String(responseBody));
                        // The local row is deleted only after the server confirms, then the label
                        // changes to 加自选, which the next tap treats as not added.
                        MarketDao.getInstance(MarketDetailActivity.this).deleteMarketItem(mSymbol);
                        mZixuanType.setBackgroundDrawable(getResources().getDrawable(R.drawable.zixuan_add));
                        mCustomTextView.setText("加自选");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    }
                });
            }else{
                MedusaApi.addSingleStock(this, mSymbol, mMarketType, null, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        TLog.log(new String(responseBody));
                        // The local row stores market type, symbol and the title from the extras,
                        // so the added state survives for getItemIsAdded on the next visit.
                        MarketDao.getInstance(MarketDetailActivity.this).insertMarketDB(mMarketType, mSymbol, mTitle);
                        mZixuanType.setBackgroundDrawable(getResources().getDrawable(R.drawable.zixuan_cancel));
                        mCustomTextView.setText("取消自选");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    }
                });
            }
        }
    }

    /**
     * 全屏查看K线
     */
    public void fillScreen(View v){
        // Same launch as the enter button: the full-screen candle activity receives this screen's
        // extras unchanged.
        Intent intent = new Intent();
        intent.setClass(this, com.qualeno.candle.MainActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 分享按钮
     * @param v
     */
    public void shareToOthers(View v){
        // Logs one analytics event for the five known market types; any other type, or a null one,
        // shares without an event.
        if(mMarketType!=null) {
            if (mMarketType.equals("custom")) {
                MobclickAgent.onEvent(mActivity, "quotation_self_detail_share");
            } else if (mMarketType.equals("forex")) {
                MobclickAgent.onEvent(mActivity, "quotation_foreignexchange_detail_share");
            } else if (mMarketType.equals("commodity")) {
                MobclickAgent.onEvent(mActivity, "quotation_goods_detail_share");
            } else if (mMarketType.equals("indice")) {
                MobclickAgent.onEvent(mActivity, "quotation_stockindex_detail_share");
            } else if (mMarketType.equals("bond")) {
                MobclickAgent.onEvent(mActivity, "quotation_bond_detail_share");
            }
        }
        String title = "环球财讯，最优秀的财经app，推荐给你。";
        // The share text embeds the title from the extras and a link ending in mSymbol, so a null
        // symbol ends the link with the text null.
        String contentUrl = "http://m.news.example/main.html#market/info/" +mSymbol;
        String shareContent = "我正在看环球财讯的【"+bundle.getString("title")+"】实时行情,快来关注下吧。" + contentUrl;
        OnekeyShare oks = new OnekeyShare();
        // 分享时Notification的图标和文字
        oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
        // title标题
        oks.setTitle(title);
        // text是分享文本
        oks.setText(shareContent);
        // 分享链接
        oks.setUrl(contentUrl);
        // 启动分享GUI
        oks.setShareContentCustomizeCallback(new ShareContentCustomize(contentUrl));
        // ShareContentCustomize gets the last say per platform, so the Wechat platforms send a
        // screenshot instead of this text and link.
        oks.show(this);
    }
    /**
     * Polls only the price block, not the summary or the candles; the mTimer check keeps repeated
     * calls from creating more than one timer.
     */
    public void startRefresh(){
        if(mTimer == null) {
            mTimer = new Timer();
            mTimeTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own background thread, not the main thread; the symbol
                    // is re-read from the extras on each tick.
                    updateData(bundle.getString("symbol"), false);
                }
            };
            // The first tick comes five seconds after scheduling and then one every five seconds,
            // so a resume does not trigger an immediate extra refresh.
            mTimer.schedule(mTimeTask, 5000, 5000);          //每五秒的时间间隔
        }
    }
    public void stopRefresh(){
        if(mTimer != null) {
            // A cancelled Timer cannot take new tasks, which is why both fields are nulled and
            // startRefresh builds new ones on the next resume.
            mTimer.cancel();
            mTimer = null;
        }
        if(mTimeTask != null){
            mTimeTask.cancel();
            mTimeTask = null;
        }
    }
    @Override
    public void onResume() {
        // Pairs with stopRefresh in onPause, so polling runs only while the screen is in the
        // foreground.
        startRefresh();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Stopping here keeps the timer from updating views after the user has left; the next
        // onResume starts a fresh one.
        stopRefresh();
        super.onPause();
    }
}
