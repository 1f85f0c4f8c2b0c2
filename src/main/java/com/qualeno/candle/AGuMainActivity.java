/*
 * Shows one stock in five chart modes: the FEN_SHI and WU_RI intraday views and three candlestick
 * views that request periods 6, 7 and 8. onCreate, tab clicks and two timers call a load method.
 * Its async HTTP handler turns the reply into entity lists kept in fields, the init methods build
 * a price chart and a volume chart from them, and the pair is shown only if mType still names that
 * mode. The two charts of a pair mirror each other's touches and scroll window. A static Handler
 * takes messages that update the detail texts or page in older candles, and timers refresh the
 * quote every 10 s and the chart every 60 s.
 */
package com.qualeno.candle;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qualeno.AppContext;
import com.qualeno.candle.bean.DayCandleBean;
import com.qualeno.candle.common.IDataCursor;
import com.qualeno.candle.entity.ColoredStickEntity;
import com.qualeno.candle.entity.DateValueEntity;
import com.qualeno.candle.entity.IStickEntity;
import com.qualeno.candle.entity.LineEntity;
import com.qualeno.candle.entity.ListChartData;
import com.qualeno.candle.entity.OHLCEntity;
import com.qualeno.candle.event.IDisplayCursorListener;
import com.qualeno.candle.view.ColoredSlipStickChart;
import com.qualeno.candle.view.GridChart;
import com.qualeno.candle.view.MASlipCandleStickChart;
import com.qualeno.candle.view.SlipAreaChart;
import com.qualeno.entity.AGuFiveDaysEntity;
import com.qualeno.hs_helper.HSContext;
import com.qualeno.hs_helper.api.HSApiHelper;
import com.qualeno.hs_helper.entity.HSCandle;
import com.qualeno.hs_helper.entity.HSStockEntity;
import com.qualeno.hs_helper.utils.HSJsonUtil;
import com.qualeno.hs_helper.utils.HSLog;
import com.qualeno.hs_helper.utils.HSNameHelper;
import com.qualeno.news.AGuMarketDetailActivity;
import com.qualeno.news.R;
import com.qualeno.utils.TLog;
import com.qualeno.utils.Util;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AGuMainActivity extends Activity implements View.OnClickListener {

	public static final int MIN_DISPLAY = 20;
	/**
	 * Message codes read by the handler built in onCreate. 10000 has no case there, so such a
	 * message is received and ignored.
	 */
	public static final int SHOW_STOCK_DETAIL_INFO = 10000;
	/**
	 * In the three candlestick modes this hides mStickType and shows mStickDetail.
	 * CHANGE_STICK_DETAIL_GONE reverses that in every mode.
	 */
	public static final int CHANGE_STICK_TYPE_GONE = 10001;
	public static final int WRITE_AREA_PRICE = 10002;
	public static final int CHANGE_TEXT_CANDLE = 10003;
	public static final int CHANGE_STICK_DETAIL_GONE = 10004;
	/**
	 * Asks for the next page of older candles. It is acted on only in a candlestick mode and only
	 * while MainActivity.isLoadingBefore is true.
	 */
	public static final int LOAD_BEFORE_DATA = 10005;
	/**
	 * Static, and replaced on every onCreate, so messages posted from outside always reach the
	 * most recently created instance. onDestroy swaps the instance's own handler for a plain one.
	 */
	public static Handler mHandler;
	/**
	 * This instance's own handler. onDestroy compares the static mHandler with it, so it tears the
	 * static one down only while it still points here and leaves a handler installed by a newer
	 * instance alone.
	 */
	private Handler mOwnHandler;
	public Bundle bundle;
	private Dialog dialogLoading;
	private TextView mStockTitle;
	private TextView mStockPrice;
	private TextView mStockTime;
	/**
	 * Each tab has a button and an underline view. After changeType or a tab click, exactly one
	 * underline is visible and only that button has the k_line_blue text colour.
	 */
	private Button but_fenshi, but_wuri, but_ri_k, but_zhou_k, but_yue_k;
	private View but_fenshi_line, but_wuri_line, but_ri_k_line,
			but_zhou_k_line, but_yue_k_line;
	private View business_divider_line0;

	private boolean isGreen = false;
	/**
	 * Previous close from the intent extras, kept as text and handed unchanged to the FEN_SHI area
	 * chart.
	 */
	public String mPrevClose;
	/**
	 * Close of the single daily candle fetched for the sixth tradable day in loadWuRiData, handed
	 * to the WU_RI area chart. It stays null until that second request succeeds.
	 */
	public String mPrevCloseWuri;
	public String mSymbol;
	private String mStockType;
	List<DayCandleBean> candleList = null;
	List<DayCandleBean> candleListFenshi = null;
	/**
	 * Five-minute candles from the last request of loadWuRiData. The WU_RI builders read it from
	 * its last element back toward its first, so the list must end with the earliest candle.
	 */
	List<DayCandleBean> candleListWuri = null;
	/**
	 * Mode codes for the five tabs. onCreate overwrites mType with the intent's "type" extra, and
	 * every load, refresh and show decision branches on it.
	 */
	public final int FEN_SHI = 100;
	public final int WU_RI = 101;
	public final int RI_K = 102;
	public final int ZHOU_K = 103;
	public final int YUE_K = 104;
	public int mType = FEN_SHI;

	ColoredSlipStickChart coloredslipstickchart;
	ColoredSlipStickChart coloredslipstickchart_k;
	ColoredSlipStickChart coloredslipstickchart_wuri;
	SlipAreaChart slipareachart;
	SlipAreaChart slipareachart_wuri;
	MASlipCandleStickChart maslipcandlestickchart;
	/**
	 * 分时 分析
	 */
	List<IStickEntity> ohlc_fenshi;
	/**
	 * Exactly 241 per-minute volume sticks from initVOLCFenshi, one per FEN_SHI slot, in the same
	 * order as the two line lists below.
	 */
	List<IStickEntity> volc_fenshi;
	/**
	 * Both lines hold 241 entries on the FEN_SHI slot grid. dv2_fenshi holds the last price and
	 * dv1_fenshi the average price, and -1 marks a slot without data.
	 */
	List<DateValueEntity> dv2_fenshi;
	List<DateValueEntity> dv1_fenshi;

	/**
	 * Candles for the candlestick modes. initKOHLC replaces the list, addOHLC puts older pages in
	 * front, and initMA reads the closes from it, so every element must be an OHLCEntity.
	 */
	List<IStickEntity> ohlc;
	/**
	 * Volume sticks kept index-aligned with ohlc. They are built and prepended from the same
	 * candles with the same padding, so both K charts can use one display window.
	 */
	List<IStickEntity> volc;
	/**
	 * Exactly 250 five-minute volume sticks: 50 per day over five days.
	 */
	List<IStickEntity> volc_wuri;
	/**
	 * 五日
	 */
	List<DateValueEntity> dv2_wuri;
	/**
	 * Both hold 250 entries on the WU_RI slot grid. dv2_wuri is the candle price and dv1_wuri the
	 * per-day average price, and -1 marks an empty slot.
	 */
	List<DateValueEntity> dv1_wuri;
	TextView mTextHigh;
	TextView mTextOpen;
	TextView mTextLow;
	TextView mTextClose;
	TextView mTextPrice;
	TextView mTextNum;
	TextView mTextProfit;
	TextView mTextProfitValue;
	TextView mTextDate;
	ImageView mCandleLocation;
	ImageView mUpdateCandle;
	View mStickType;
	View mStickDetail;

	/**
	 * Running sums of price times volume and of volume for one day. initDV1Wuri resets them at the
	 * start of each day, and their quotient is the plotted average.
	 */
	private float mTotalPrice = 0;
	private long mTotalVolume = 0;

	public boolean isLoadPrevData = false;
	/**
	 * min_time of element 0 of the latest K reply, kept as text. LOAD_BEFORE_DATA sends it as the
	 * end time when asking for older candles.
	 */
	public String mEndTime = "";
	List<DayCandleBean> candleBeforeList = null;
	/**
	 * Size of the last page of older candles. The K pair then starts its window at mFrom - 1; for
	 * example, 500 prepended candles give display start 499, the last of the added block, next to
	 * the earlier first candle.
	 */
	public int mFrom = 0;

	TextView stock_open;
	TextView stock_open_text;
	TextView stock_close;
	TextView stock_close_text;
	TextView stock_low_text;
	TextView stock_low;
	TextView stock_high_text;
	TextView stock_high;
	TextView stock_profit_value_text;
	TextView stock_profit_text;

	private View second_line_bg;
	private View business_divider_line;
	private View bussiness_glod_bg;

	/**
	 * Rotation played on the refresh icon while a load runs. Each response handler's onFinish
	 * clears it.
	 */
	Animation refreshAnimation;

	/**
	 * Latest quote snapshot, replaced by each successful loadNowPrice. initVOLCFenshi compares the
	 * first trend candle with its previous close, so a trend reply handled before the first quote
	 * uses the entity created here.
	 */
	private HSStockEntity mHSStockEntity = new HSStockEntity();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_a_gu);
		AGuMarketDetailActivity.Y_WIDTH = 0;
		// Read once here. The FEN_SHI and WU_RI volume builders use this field, while the K
		// builders call Util.getRedGreen again each time they run.
		isGreen = Util.getRedGreen(AGuMainActivity.this);

		refreshAnimation = AnimationUtils.loadAnimation(this,
				R.anim.jiaoyi_refresh_rotate);

		// The extras must exist, or the next line throws a NullPointerException. A missing "type"
		// makes getInt return 0, which matches no mode, so changeType then marks no tab and loads
		// nothing.
		bundle = this.getIntent().getExtras();
		mSymbol = bundle.getString("symbol");
		mPrevClose = bundle.getString("prevClose");
		mType = bundle.getInt("type");
		mStockType = bundle.getString("stock_type");
		// initLayout needs bundle already set, because it reads the "title" extra. It must also
		// run before changeMode and initOnClickListener, which use the views it looks up.
		initLayout();
		changeMode(Util.getIsNightMode(AGuMainActivity.this));
		initOnClickListener();
		// Queues the quote first. changeType then marks the tab for mType and starts that mode's
		// first chart request.
		loadNowPrice();
		changeType();
		// Each runnable reposts itself, so the quote refreshes every 10 s and the chart every 60 s
		// from here on. onDestroy removes both.
		timeHandler.postDelayed(timeRunnable, 10 * 1000);
		timeHandler.postDelayed(timeOneMinuteRunnable, 60 * 1000);
		// Stored in both fields so that onDestroy can tell whether the static handler still
		// belongs to this instance.
		mHandler = mOwnHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case CHANGE_STICK_TYPE_GONE:// 更改样式 让这个影藏
					// Only the three candlestick modes have a detail panel to swap in. In FEN_SHI
					// and WU_RI this message changes nothing.
					if (mType == RI_K || mType == ZHOU_K || mType == YUE_K) {
						mStickType.setVisibility(View.GONE);
						mStickDetail.setVisibility(View.VISIBLE);
					}
					break;
				case WRITE_AREA_PRICE:// 显示红 绿 区域的价格和涨幅
					// Percent format with at least two fraction digits: a profit of 0.0123 prints
					// as "1.23%", here prefixed by "+".
					NumberFormat fenshiNt = NumberFormat.getPercentInstance();
					fenshiNt.setMinimumFractionDigits(2);
					// A positive profit gets RED text and a "+". A negative one gets
					// business_green_color and no added sign, since the formatted number already
					// carries "-". A profit of exactly 0 leaves both texts as they were.
					if (msg.getData().getDouble("profit") > 0) {
						mTextProfit.setTextColor(Color.RED);
						mTextProfitValue.setTextColor(Color.RED);
						mTextProfit.setText("+"
								+ fenshiNt.format(msg.getData().getDouble(
										"profit")));
						// profit_value arrives as a double and is printed with two decimals; 1.5
						// gives "+1.50".
						mTextProfitValue.setText("+"
								+ String.format("%.2f", msg.getData().getDouble(
										"profit_value")));
					} else if (msg.getData().getDouble("profit") < 0) {
						mTextProfit.setTextColor(AGuMainActivity.this
								.getResources().getColor(
										com.qualeno.news.R.color.business_green_color));
						mTextProfitValue.setTextColor(AGuMainActivity.this
								.getResources().getColor(
										com.qualeno.news.R.color.business_green_color));
						mTextProfit.setText(fenshiNt.format(msg.getData()
								.getDouble("profit")));
						mTextProfitValue.setText(String.format("%.2f", msg
								.getData().getDouble("profit_value")));
					}

					long fenshiTime = msg.getData().getLong("time");
					SimpleDateFormat fenshiSdf = new SimpleDateFormat(
							"MM-dd HH:mm");
					fenshiSdf.format(new Date(fenshiTime * 1000));
					break;
				case CHANGE_TEXT_CANDLE:
					// The four prices arrive as preformatted strings and are shown as they are.
					mTextHigh.setText(msg.getData().getString("high"));
					mTextOpen.setText(msg.getData().getString("open"));
					mTextLow.setText(msg.getData().getString("low"));
					mTextClose.setText(msg.getData().getString("close"));

					long temp = msg.getData().getLong("time");
					SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
					sdf.format(new Date(temp * 1000));

					NumberFormat nt = NumberFormat.getPercentInstance();
					nt.setMinimumFractionDigits(2);
					// Colours here follow Util.getRedGreen rather than fixed RED. When it is true,
					// a rise uses business_green_color and a fall RED; otherwise the reverse.
					// profit_value arrives as a string and gets "+" only for a rise. Zero leaves
					// both texts unchanged.
					if (msg.getData().getDouble("profit") > 0) {
						if (Util.getRedGreen(AGuMainActivity.this)) {
							mTextProfitValue.setTextColor(getResources()
									.getColor(
											com.qualeno.news.R.color.business_green_color));
							mTextProfit.setTextColor(getResources().getColor(
									com.qualeno.news.R.color.business_green_color));
						} else {
							mTextProfitValue.setTextColor(Color.RED);
							mTextProfit.setTextColor(Color.RED);
						}
						mTextProfitValue.setText("+"
								+ msg.getData().getString("profit_value"));
						mTextProfit.setText("+"
								+ nt.format(msg.getData().getDouble("profit")));

					} else if (msg.getData().getDouble("profit") < 0) {
						if (Util.getRedGreen(AGuMainActivity.this)) {
							mTextProfitValue.setTextColor(Color.RED);
							mTextProfit.setTextColor(Color.RED);
						} else {
							mTextProfitValue.setTextColor(getResources()
									.getColor(
											com.qualeno.news.R.color.business_green_color));
							mTextProfit.setTextColor(getResources().getColor(
									com.qualeno.news.R.color.business_green_color));
						}
						mTextProfitValue.setText(msg.getData().getString(
								"profit_value"));
						mTextProfit.setText(nt.format(msg.getData().getDouble(
								"profit")));

					}
					break;
				case CHANGE_STICK_DETAIL_GONE:
					mStickType.setVisibility(View.VISIBLE);
					mStickDetail.setVisibility(View.GONE);
					break;
				case LOAD_BEFORE_DATA:
					TLog.log("========" + MainActivity.isLoadingBefore);
					// isLoadingBefore gates paging. mAddKCandleHandler sets it back to false on
					// success, on an empty page and on failure, so only one page request runs at a
					// time through this path.
					if (MainActivity.isLoadingBefore) {
						// Each candlestick mode pages back with the same period code that
						// loadKData uses for it: 6, 7 or 8.
						switch (mType) {
						case RI_K:
							TLog.log("========加载之前数据");
							loadBeforeCandleData(6, mEndTime, mSymbol);
							break;
						case ZHOU_K:
							loadBeforeCandleData(7, mEndTime, mSymbol);
							break;
						case YUE_K:
							loadBeforeCandleData(8, mEndTime, mSymbol);
							break;
						}
					}
					break;
				}

			}

		};

	}

	/**
	 * Looks up every view this screen uses and sets the title. It must run before any method that
	 * touches these fields. stock_price and stock_date are each bound to two fields, as are
	 * stock_open, stock_close, stock_low and stock_high, so changes through either field reach the
	 * same view.
	 */
	private void initLayout() {
		but_fenshi = (Button) this.findViewById(R.id.candle_fenshi);
		but_wuri = (Button) this.findViewById(R.id.candle_wuri);
		but_ri_k = (Button) this.findViewById(R.id.candle_ri_k);
		but_zhou_k = (Button) this.findViewById(R.id.candle_zhou_k);
		but_yue_k = (Button) this.findViewById(R.id.candle_yue_k);
		but_fenshi_line = (View) this.findViewById(R.id.candle_fenshi_line);
		but_wuri_line = (View) this.findViewById(R.id.candle_wuri_line);
		but_ri_k_line = (View) this.findViewById(R.id.candle_ri_k_line);
		but_zhou_k_line = (View) this.findViewById(R.id.candle_zhou_k_line);
		but_yue_k_line = (View) this.findViewById(R.id.candle_yue_k_line);
		mStockTitle = (TextView) findViewById(R.id.stock_text);
		mStockPrice = (TextView) findViewById(R.id.stock_price);
		mStockTime = (TextView) findViewById(R.id.stock_date);
		business_divider_line0 = findViewById(R.id.business_divider_line0);

		mTextHigh = (TextView) findViewById(R.id.stock_high);
		mTextOpen = (TextView) findViewById(R.id.stock_open);
		mTextLow = (TextView) findViewById(R.id.stock_low);
		mTextClose = (TextView) findViewById(R.id.stock_close);
		mTextPrice = (TextView) findViewById(R.id.stock_price);
		mTextNum = (TextView) findViewById(R.id.stock_num);
		mTextProfit = (TextView) findViewById(R.id.stock_profit);
		mTextProfitValue = (TextView) findViewById(R.id.stock_profit_value);
		mTextDate = (TextView) findViewById(R.id.stock_date);
		mCandleLocation = (ImageView) findViewById(R.id.candle_location);
		mUpdateCandle = (ImageView) findViewById(R.id.update_candle);

		stock_open = (TextView) findViewById(R.id.stock_open);
		stock_open_text = (TextView) findViewById(R.id.stock_open_text);
		stock_close = (TextView) findViewById(R.id.stock_close);
		stock_close_text = (TextView) findViewById(R.id.stock_close_text);
		stock_low_text = (TextView) findViewById(R.id.stock_low_text);
		stock_low = (TextView) findViewById(R.id.stock_low);
		stock_high_text = (TextView) findViewById(R.id.stock_high_text);
		stock_high = (TextView) findViewById(R.id.stock_high);
		stock_profit_value_text = (TextView) findViewById(R.id.stock_profit_value_text);
		stock_profit_text = (TextView) findViewById(R.id.stock_profit_text);
		mStickType = findViewById(R.id.stick_type);
		mStickDetail = findViewById(R.id.stick_detail);
		second_line_bg = findViewById(R.id.second_line_bg);
		bussiness_glod_bg = findViewById(R.id.glod_bg);
		mStockTitle.setText(bundle.getString("title"));

	}

	/**
	 * Routes the five tab buttons, the crosshair toggle and the refresh icon to onClick. The close
	 * action is wired separately through closeClick.
	 */
	private void initOnClickListener() {
		but_fenshi.setOnClickListener(this);
		but_wuri.setOnClickListener(this);
		but_ri_k.setOnClickListener(this);
		but_zhou_k.setOnClickListener(this);
		but_yue_k.setOnClickListener(this);
		mCandleLocation.setOnClickListener(this);
		mUpdateCandle.setOnClickListener(this);
	}

	/**
	 * Handles a full candlestick reload. It parses the reply for mSymbol in HS form, records the
	 * paging anchor and rebuilds both K charts from scratch.
	 */
	private AsyncHttpResponseHandler mKCandleHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

			ArrayList<HSCandle> listEntity = HSJsonUtil.getCandle(new String(responseBody), HSNameHelper.transferToHS(mSymbol));
			if (listEntity != null && listEntity.size() > 0) {
				// The code treats element 0 as the oldest candle: its time becomes the end time
				// for the next older page, and addOHLC puts older pages in front.
				mEndTime = "" + listEntity.get(0).getMin_time();
				// The order matters. ohlc and volc must be filled first, because the chart init
				// methods read ohlc for the averages and window sizes and volc for the sticks.
				initKOHLC(listEntity);
				initKVOLC(listEntity);
				initMASlipCandleStickChart(listEntity);
				initColoredSlipStickChartK();
				// The reply can arrive after the user switched tabs. The pair is shown only while
				// a candlestick mode is current; otherwise it stays hidden as onClick left it.
				if (mType == RI_K || mType == ZHOU_K || mType == YUE_K) {

					maslipcandlestickchart.setVisibility(View.VISIBLE);
					coloredslipstickchart_k.setVisibility(View.VISIBLE);
				}
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			Toast.makeText(AGuMainActivity.this, "没有加载到数据，请稍后再试", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onFinish() {
			// onFinish follows both success and failure, so the spinner stops either way.
			mUpdateCandle.clearAnimation();
		}
	};

	/**
	 * Handles a page of older candles asked for by LOAD_BEFORE_DATA. It prepends them to ohlc and
	 * volc, recomputes the averages and moves both K charts so the window lands next to the
	 * earlier start.
	 */
	private AsyncHttpResponseHandler mAddKCandleHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			TLog.log("$$$$$" + new String(responseBody));

			ArrayList<HSCandle> listEntity = HSJsonUtil.getCandle(new String(responseBody), HSNameHelper.transferToHS(mSymbol));
			if (listEntity != null && listEntity.size() > 0) {
				// Recorded before the two change methods, which read mFrom to place the window.
				mFrom = listEntity.size();
				mEndTime = "" + listEntity.get(0).getMin_time();
				addOHLC(listEntity);
				addKVOLC(listEntity);
				changeMaslipcandlestickchart();
				changeColoredSlipStickChartK();
				// Every path through this handler clears isLoadingBefore, which reopens the gate
				// for the next LOAD_BEFORE_DATA.
				MainActivity.isLoadingBefore = false;
			} else {
				// An empty or unparsed page is taken to mean there is no older data. The gate
				// still reopens, so a later LOAD_BEFORE_DATA asks again with the same end time.
				AppContext.showToast("数据全部加载完毕");
				MainActivity.isLoadingBefore = false;
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			if (responseBody != null) {
				TLog.log("$$$$$" + new String(responseBody));
			}
			MainActivity.isLoadingBefore = false;
		}

		@Override
		public void onFinish() {
			mUpdateCandle.clearAnimation();
		}
	};
	/**
	 * Builds the FEN_SHI pair from the trend reply. The three list builders must run before the
	 * two chart inits that read dv1_fenshi, dv2_fenshi and volc_fenshi. A failure only stops the
	 * spinner.
	 */
	private AsyncHttpResponseHandler mTrendHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			TLog.log(new String(responseBody));

			ArrayList<HSCandle> listEntity = HSJsonUtil.getTrend(new String(responseBody), HSNameHelper.transferToHS(mSymbol));

			if (listEntity != null && listEntity.size() > 0) {
				initDV1Fenshi(listEntity);
				initDV2Fenshi(listEntity);
				initVOLCFenshi(listEntity);
				initSlipAreaChart(listEntity);
				initColoredSlipStickChart();
				// Shown only if FEN_SHI is still the current mode when the reply arrives.
				if (mType == FEN_SHI) {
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
			mUpdateCandle.clearAnimation();
		}
	};

	/**
	 * Requests up to 500 candles of the given period for mSymbol, with the result going to
	 * mKCandleHandler. The spinner is not started once the activity is finishing.
	 */
	public void loadKData(int period) {
		if (!isFinishing()) {
			mUpdateCandle.startAnimation(refreshAnimation);
		}
		HSApiHelper.getKCandleList(HSNameHelper.transferToHS(mSymbol), period, 500, mKCandleHandler);
	}

	/**
	 * Fetches the quote snapshot into mHSRealHandler. It is called at start, on each refresh and
	 * by both timers.
	 */
	public void loadNowPrice() {
		HSApiHelper.getSingleStockInfo(HSNameHelper.transferToHS(mSymbol), mHSRealHandler);
	}

	private AsyncHttpResponseHandler mHSRealHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// Shows last_px with the device's current time at delivery, not a time taken from the
			// reply.
			mHSStockEntity = HSJsonUtil.getRealInfo(new String(responseBody), "snapshot");
			mStockPrice.setText("" + mHSStockEntity.getLast_px());
			mStockTime.setText(new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			if (responseBody != null) {
				HSLog.log(statusCode + "  " + new String(responseBody));
			}
			// A failed quote makes HSContext reload its token. The next 10 s tick asks again.
			HSContext.getInstance().loadHSToken();
		}
	};

	/**
	 * Starts the trend request for mSymbol; mTrendHandler builds the FEN_SHI pair from it.
	 */
	private void loadFenshiData() {
		if (!isFinishing()) {
			mUpdateCandle.startAnimation(refreshAnimation);
		}
		HSApiHelper.getTrendList(HSNameHelper.transferToHS(mSymbol), mTrendHandler);
	}

	/**
	 * Chains three GET requests. The first fetches the six tradable days up to now, the second the
	 * daily candle of the sixth day for the previous close, and the third the five-minute candles
	 * from the fifth day onward. Only the third fills candleListWuri and builds the WU_RI pair,
	 * and the chain goes on only with exactly six days.
	 */
	private void loadWuRiData() {

		if (!isFinishing()) {
			mUpdateCandle.startAnimation(refreshAnimation);
		}
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("order", "-day");
		params.put("limit", 6);
		// endTime is in seconds (milliseconds / 1000). The day values in the reply are used later
		// as seconds too, through getStrTime and the endTime and startTime parameters.
		params.put("endTime", System.currentTimeMillis() / 1000);
		Log.d("FiveDays**", "" + System.currentTimeMillis() / 1000);

		client.get(this, "http://api.quotes.example:80/v2/finances/tradable_days", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

						String str = new String(responseBody);
						Log.d("FiveDays", "" + str);
						try {
							JSONObject jsonObject = new JSONObject(str);
							// "results" holds the day list, which Gson maps to AGuFiveDaysEntity
							// through the TypeToken below.
							String tempStr = jsonObject.getString("results");

							Gson gson = new Gson();
							Type listType = new TypeToken<List<AGuFiveDaysEntity>>() {
							}.getType();

							final List<AGuFiveDaysEntity> tempList = gson.fromJson(tempStr, listType);

							// Exactly six days are needed. Indexes 0 to 4 are the five days drawn,
							// and index 5 only supplies the previous close; any other count ends
							// with a toast.
							if (tempList.size() == 6) {

								final long nowTime = Long.parseLong(tempList
										.get(tempList.size() - 2).getDay()) * 1000;
								AsyncHttpClient client = new AsyncHttpClient();
								RequestParams params = new RequestParams();
								params.put("symbol", mSymbol);
								params.put("interval", "1d");
								// One daily row ending at the sixth day; its close becomes
								// mPrevCloseWuri.
								params.put("endTime", tempList.get(tempList.size() - 1).getDay());
								params.put("rows", "1");
								client.get(AGuMainActivity.this, "http://api.quotes.example:80/v2/quote/chart", params, new AsyncHttpResponseHandler() {

									@Override
									public void onSuccess(int statusCode,
											Header[] headers,
											byte[] responseBody) {
										String str = new String(responseBody);
										Log.d("strstrstrstr", "" + str);
										try {
											JSONObject jsonObject = new JSONObject(
													str);
											jsonObject.getString("count");
											String candleStr = jsonObject.getString("results");
											Gson gson = new Gson();
											Type listType = new TypeToken<List<DayCandleBean>>() {
											}.getType();
											List<DayCandleBean> list = gson
													.fromJson(candleStr,
															listType);
											if (list.size() > 0) {
												// Only the first row is used. With an empty list,
												// mPrevCloseWuri keeps its old value and the third
												// request is not sent.
												mPrevCloseWuri = String
														.valueOf(list.get(0)
																.getClose());

												Log.d("", ""
														+ getStrTime(String
																.valueOf(nowTime / 1000)));
												getStrTime(String
														.valueOf(nowTime / 1000));
												String.valueOf(nowTime / 1000);

												AsyncHttpClient client = new AsyncHttpClient();
												RequestParams params = new RequestParams();
												params.put("symbol", mSymbol);
												params.put("interval", "5");
												// Starts at the fifth day, index 4, the first day
												// the WU_RI loops draw. 500 rows is more than the
												// 250 slots the chart holds.
												params.put("startTime", tempList.get(tempList.size() - 2).getDay());
												params.put("rows", "500");
												client.get(AGuMainActivity.this, "http://api.quotes.example:80/v2/quote/chart", params, new AsyncHttpResponseHandler() {

															@Override
															public void onSuccess(
																	int statusCode,
																	Header[] headers,
																	byte[] responseBody) {
																String str = new String(
																		responseBody);
																Log.d("strstrstrstr",
																		"" + str);
																try {
																	JSONObject jsonObject = new JSONObject(
																			str);
																	String candleNum = jsonObject
																			.getString("count");
																	String candleStr = jsonObject
																			.getString("results");
																	Gson gson = new Gson();
																	Type listType = new TypeToken<List<DayCandleBean>>() {
																	}.getType();
																	// Replaced on every WU_RI load. The three builders
																	// below read this field, not a parameter.
																	candleListWuri = gson
																			.fromJson(
																					candleStr,
																					listType);
																	Log.d("size----",
																			""
																					+ candleListWuri
																							.size());
																	// The quote is refreshed together with the five-day
																	// data.
																	loadNowPrice();
																	// While the five-day view is current, every chart
																	// pair is hidden before the five-day pair is shown,
																	// so only one view is visible.
																	if (mType == WU_RI && slipareachart != null && coloredslipstickchart != null) {

																		slipareachart.setVisibility(View.GONE);
																		coloredslipstickchart.setVisibility(View.GONE);
																	}
																	if (mType == WU_RI && maslipcandlestickchart != null && coloredslipstickchart_k != null) {

																		maslipcandlestickchart.setVisibility(View.GONE);
																		coloredslipstickchart_k.setVisibility(View.GONE);
																	}
																	if (slipareachart_wuri != null && coloredslipstickchart_wuri != null) {
																		slipareachart_wuri.setVisibility(View.GONE);
																		coloredslipstickchart_wuri.setVisibility(View.GONE);
																	}
																	// count, read as text, decides whether to build. The
																	// two line builders and the volume builder must
																	// finish before the two chart inits, which read
																	// dv1_wuri, dv2_wuri and volc_wuri.
																	if (Integer
																			.parseInt(candleNum) > 0) {
																		initDV1Wuri(tempList);
																		initDV2Wuri(tempList);
																		initVOLCWuri(tempList);
																		initSlipAreaChartWuRi(tempList);
																		initColoredSlipStickChartWuRi();

																		// As in the other modes, the pair is made visible
																		// only if WU_RI is still the current mode.
																		if (mType == WU_RI) {
																			slipareachart_wuri
																					.setVisibility(View.VISIBLE);
																			coloredslipstickchart_wuri
																					.setVisibility(View.VISIBLE);
																		}

																		if (dialogLoading != null) {
																			dialogLoading
																					.dismiss();
																		}
																		if (refreshAnimation != null) {
																			mUpdateCandle
																					.clearAnimation();
																			Toast.makeText(
																					AGuMainActivity.this,
																					"刷新成功",
																					Toast.LENGTH_SHORT)
																					.show();
																		}
																	} else {
																		Toast.makeText(
																				AGuMainActivity.this,
																				"没有加载到五日数据，请稍后再试",
																				Toast.LENGTH_SHORT)
																				.show();
																	}

																} catch (JSONException e) {
																	e.printStackTrace();
																}
															}

															@Override
															public void onFailure(
																	int statusCode,
																	Header[] headers,
																	byte[] responseBody,
																	Throwable error) {
																if (dialogLoading != null) {
																	dialogLoading
																			.dismiss();
																}
																Toast.makeText(
																		AGuMainActivity.this,
																		"没有加载到五日数据，请稍后再试",
																		Toast.LENGTH_SHORT)
																		.show();
															}

															@Override
															public void onFinish() {
																super.onFinish();
															}
														});
											}
											if (dialogLoading != null) {
												dialogLoading.dismiss();
											}
										} catch (JSONException e1) {
											e1.printStackTrace();
										}

									}

									@Override
									public void onFailure(int statusCode,
											Header[] headers,
											byte[] responseBody, Throwable error) {
										if (dialogLoading != null) {
											dialogLoading.dismiss();
										}
										Toast.makeText(
												AGuMainActivity.this,
												"没有加载到五日数据，请稍后再试",
												Toast.LENGTH_SHORT).show();

									}

									@Override
									public void onFinish() {
										super.onFinish();
									}

								});

							} else {
								Toast.makeText(AGuMainActivity.this, "没有加载到五日数据，请稍后再试", Toast.LENGTH_SHORT)
										.show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						if (dialogLoading != null) {
							dialogLoading.dismiss();
						}
						Toast.makeText(AGuMainActivity.this, "没有加载到五日数据，请稍后再试",
								Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onFinish() {
						// This outer onFinish stops the spinner when the first request ends, while
						// the two nested requests may still be running. The third request's
						// success path clears the animation again.
						super.onFinish();
						if (refreshAnimation != null) {
							mUpdateCandle.clearAnimation();
						}
					}
				});
	}

	/**
	 * Configures the FEN_SHI price chart with two lines, dv2_fenshi then dv1_fenshi, over a fixed
	 * 241-slot window, and mirrors its touches to the volume chart. candles is only checked for
	 * emptiness; the plotted values come from the fields built before this call.
	 */
	private void initSlipAreaChart(ArrayList<HSCandle> candles) {
		slipareachart = (SlipAreaChart) this.findViewById(R.id.slipareachart);

		/** 第一条线 1. 设置线的颜色 2. 设置线的名字 3. 为线添加数据 **/
		List<LineEntity<DateValueEntity>> lines = new ArrayList<LineEntity<DateValueEntity>>();

		LineEntity<DateValueEntity> MA10 = new LineEntity<DateValueEntity>();
		MA10.setTitle("FENSHI");
		MA10.setLineColor(Color.parseColor("#6289E4"));
		MA10.setLineData(dv2_fenshi);
		lines.add(MA10);
		/** 第二条线 1. 设置线的颜色 2. 设置线的名字 3. 为线添加数据 **/
		LineEntity<DateValueEntity> MA20 = new LineEntity<DateValueEntity>();
		MA20.setTitle("AVERAGE");
		MA20.setLineColor(Color.parseColor("#f4b87a"));
		MA20.setLineData(dv1_fenshi);
		lines.add(MA20);

		if (Util.getIsNightMode(AGuMainActivity.this)) {
			slipareachart.setIsNight(true);
			slipareachart.setBackgroundColor(getResources().getColor(
					com.qualeno.news.R.color.business_picture_bottom_color));
		} else {
			slipareachart.setIsNight(false);
			slipareachart.setBackgroundColor(getResources().getColor(
					com.qualeno.news.R.color.business_bg));
		}
		slipareachart.setmContext(AGuMainActivity.this);
		slipareachart.setPrevClosePrice(mPrevClose);
		slipareachart.setStockType("A_GU_FENSHI");
		slipareachart.setIsNeedLoadingData(false);

		/** 显示长十字线 **/
		slipareachart.setIsShowLongTime(false);
		slipareachart.setLinesData(lines);
		slipareachart.setIsChangedPic(false);
		slipareachart.setLatitudeNum(2);
		slipareachart.setLongitudeNum(4);
		slipareachart.setAxisXColor(Color.LTGRAY);
		slipareachart.setAxisYColor(Color.LTGRAY);
		slipareachart.setBorderColor(Color.TRANSPARENT);
		slipareachart.setLongitudeFontColor(Color.WHITE);
		slipareachart.setLatitudeColor(Color.GRAY);
		slipareachart.setLatitudeFontColor(Color.WHITE);
		slipareachart.setLongitudeColor(Color.GRAY);
		slipareachart.setMaxValue(1300);
		slipareachart.setMinValue(700.0);
		if (candles.size() == 0) {
			Toast.makeText(AGuMainActivity.this, "无数据", Toast.LENGTH_SHORT).show();
		} else {
			slipareachart.setDisplayFrom(0);
			// Display, minimum and maximum counts are all 241, the number of slots the FEN_SHI
			// builders produce, starting at slot 0, so the whole session fills the chart.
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

			// Each touch phase goes to this chart and to coloredslipstickchart with the same
			// point, so both follow one finger. coloredslipstickchart is set by
			// initColoredSlipStickChart, which mTrendHandler calls right after this method.
			// Returning false leaves the event to the view's own handling as well.
			slipareachart.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						slipareachart.touchDown(new PointF(event.getX(), event
								.getY()));
						coloredslipstickchart.touchDown(new PointF(event.getX(), event
								.getY()));
						break;
					case MotionEvent.ACTION_UP:
						slipareachart.touchUp(new PointF(event.getX(), event
								.getY()));
						coloredslipstickchart.touchUp(new PointF(event.getX(), event
								.getY()));
						break;
					case MotionEvent.ACTION_MOVE:
						slipareachart.touchMoved(new PointF(event.getX(), event
								.getY()));
						coloredslipstickchart.touchMoved(new PointF(event.getX(), event
								.getY()));
						break;
					}
					return false;
				}
			});
			slipareachart.postInvalidate();
		}
	}

	/**
	 * Configures the FEN_SHI volume chart over volc_fenshi with the same 241-slot window. Its
	 * cursor listener copies the display start and count to slipareachart, and its touch listener
	 * mirrors gestures there. slipareachart must already be set.
	 */
	private void initColoredSlipStickChart() {

		coloredslipstickchart = (ColoredSlipStickChart) this
				.findViewById(R.id.coloredslipstickchart);
		if (Util.getIsNightMode(AGuMainActivity.this)) {
			coloredslipstickchart.setIsNight(true);
			coloredslipstickchart
					.setBackgroundColor(getResources()
							.getColor(
									com.qualeno.news.R.color.business_picture_bottom_color));
		} else {
			coloredslipstickchart.setIsNight(false);
			coloredslipstickchart.setBackgroundColor(getResources().getColor(
					com.qualeno.news.R.color.business_bg));
		}
		coloredslipstickchart.setmContext(AGuMainActivity.this);
		coloredslipstickchart.setStockType("CHENG_JIAO_LIANG");
		coloredslipstickchart.setAxisXColor(Color.LTGRAY);
		coloredslipstickchart.setAxisYColor(Color.LTGRAY);
		coloredslipstickchart.setLatitudeColor(Color.GRAY);
		coloredslipstickchart.setLongitudeColor(Color.GRAY);
		coloredslipstickchart.setBorderColor(Color.TRANSPARENT);
		coloredslipstickchart.setLongitudeFontColor(Color.WHITE);
		coloredslipstickchart.setLatitudeFontColor(Color.WHITE);
		coloredslipstickchart.setLatitudeNum(1);
		coloredslipstickchart.setLongitudeNum(4);
		coloredslipstickchart.setMaxValue(600000);
		coloredslipstickchart.setMinValue(100);
		coloredslipstickchart.setDisplayFrom(0);
		coloredslipstickchart.setDisplayNumber(241);
		coloredslipstickchart.setMinDisplayNumber(241);
		coloredslipstickchart.setZoomBaseLine(0);
		coloredslipstickchart.setDisplayLongitudeTitle(true);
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
		// A new ListChartData wrapper is made on each build, so a reload replaces the chart's data
		// rather than adding to it.
		coloredslipstickchart.setStickData(new ListChartData<IStickEntity>(
				volc_fenshi));
		coloredslipstickchart
				.setOnDisplayCursorListener(new IDisplayCursorListener() {
					public void onCursorChanged(IDataCursor dataCursor,
							int displayFrom, int displayNumber) {
						// Keeps the price chart's window equal to the volume chart's whenever the
						// volume chart scrolls.
						slipareachart.setDisplayFrom(displayFrom);
						slipareachart.setDisplayNumber(displayNumber);
						slipareachart.postInvalidate();
					}
				});

		coloredslipstickchart.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					coloredslipstickchart.touchDown(new PointF(event.getX(),
							event.getY()));
					slipareachart.touchDown(new PointF(event.getX(), event
							.getY()));
					break;
				case MotionEvent.ACTION_UP:
					coloredslipstickchart.touchUp(new PointF(event.getX(), event
							.getY()));
					slipareachart.touchUp(new PointF(event.getX(), event.getY()));
					break;
				case MotionEvent.ACTION_MOVE:
					coloredslipstickchart.touchMoved(new PointF(event.getX(),
							event.getY()));
					slipareachart.touchMoved(new PointF(event.getX(), event
							.getY()));
					break;
				}
				return false;
			}
		});
		coloredslipstickchart.postInvalidate();
	}

	/**
	 * Same setup as initSlipAreaChart for WU_RI: lines from dv2_wuri and dv1_wuri, mPrevCloseWuri
	 * as previous close, the day list passed through setFiveDaysList, and a 250-slot window (5
	 * days of 50 five-minute slots).
	 */
	private void initSlipAreaChartWuRi(List<AGuFiveDaysEntity> list) {

		slipareachart_wuri = (SlipAreaChart) this
				.findViewById(R.id.slipareachart_wuri);

		/** 第一条线 1. 设置线的颜色 2. 设置线的名字 3. 为线添加数据 **/
		List<LineEntity<DateValueEntity>> lines = new ArrayList<LineEntity<DateValueEntity>>();

		LineEntity<DateValueEntity> MA10 = new LineEntity<DateValueEntity>();
		MA10.setTitle("FENSHI");
		MA10.setLineColor(Color.parseColor("#6289E4"));
		MA10.setLineData(dv2_wuri);
		lines.add(MA10);
		/** 第二条线 1. 设置线的颜色 2. 设置线的名字 3. 为线添加数据 **/
		LineEntity<DateValueEntity> MA20 = new LineEntity<DateValueEntity>();
		MA20.setTitle("AVERAGE");
		MA20.setLineColor(Color.parseColor("#f4b87a"));
		MA20.setLineData(dv1_wuri);
		lines.add(MA20);

		if (Util.getIsNightMode(AGuMainActivity.this)) {
			slipareachart_wuri.setIsNight(true);
			slipareachart_wuri.setBackgroundColor(getResources().getColor(
					com.qualeno.news.R.color.business_picture_bottom_color));
		} else {
			slipareachart_wuri.setIsNight(false);
			slipareachart_wuri.setBackgroundColor(getResources().getColor(
					com.qualeno.news.R.color.business_bg));
		}
		slipareachart_wuri.setmContext(AGuMainActivity.this);
		slipareachart_wuri.setPrevClosePrice(mPrevCloseWuri);
		slipareachart_wuri.setFiveDaysList(list);

		slipareachart_wuri.setStockType("A_GU_WURI");
		slipareachart_wuri.setIsNeedLoadingData(false);

		/** 显示长十字线 **/
		slipareachart_wuri.setIsShowLongTime(false);
		slipareachart_wuri.setLinesData(lines);
		slipareachart_wuri.setIsChangedPic(false);
		slipareachart_wuri.setLatitudeNum(4);
		slipareachart_wuri.setLongitudeNum(5);
		slipareachart_wuri.setAxisXColor(Color.LTGRAY);
		slipareachart_wuri.setAxisYColor(Color.LTGRAY);
		slipareachart_wuri.setBorderColor(Color.TRANSPARENT);
		slipareachart_wuri.setLongitudeFontColor(Color.WHITE);
		slipareachart_wuri.setLatitudeColor(Color.GRAY);
		slipareachart_wuri.setLatitudeFontColor(Color.WHITE);
		slipareachart_wuri.setLongitudeColor(Color.GRAY);
		slipareachart_wuri.setMaxValue(1300);
		slipareachart_wuri.setMinValue(700.0);
		// Emptiness is checked on candleListWuri rather than on list. The caller builds only when
		// count is above 0.
		if (candleListWuri.size() == 0) {
			Toast.makeText(AGuMainActivity.this, "无数据", Toast.LENGTH_SHORT)
					.show();
		} else {
			slipareachart_wuri.setDisplayFrom(0);
			slipareachart_wuri.setDisplayNumber(250);
			slipareachart_wuri.setMinDisplayNumber(250);
			slipareachart_wuri.setMaxDispalyNumber(250);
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
			// Mirrors gestures to coloredslipstickchart_wuri, which initColoredSlipStickChartWuRi
			// sets right after this method in the same reply handler.
			slipareachart_wuri.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						slipareachart_wuri.touchDown(new PointF(event.getX(),
								event.getY()));
						coloredslipstickchart_wuri.touchDown(new PointF(event.getX(),
								event.getY()));
						break;
					case MotionEvent.ACTION_UP:
						slipareachart_wuri.touchUp(new PointF(event.getX(), event
								.getY()));
						coloredslipstickchart_wuri.touchUp(new PointF(event.getX(), event
								.getY()));
						break;
					case MotionEvent.ACTION_MOVE:
						slipareachart_wuri.touchMoved(new PointF(event.getX(),
								event.getY()));
						coloredslipstickchart_wuri.touchMoved(new PointF(event.getX(),
								event.getY()));
						break;
					}
					return false;
				}
			});
			slipareachart_wuri.postInvalidate();
		}
	}

	/**
	 * Configures the WU_RI volume chart over volc_wuri with the same 250-slot window, and links it
	 * to slipareachart_wuri by cursor and touch, as the FEN_SHI pair is linked.
	 */
	private void initColoredSlipStickChartWuRi() {

		coloredslipstickchart_wuri = (ColoredSlipStickChart) this
				.findViewById(R.id.coloredslipstickchart_wuri);
		if (Util.getIsNightMode(AGuMainActivity.this)) {
			coloredslipstickchart_wuri.setIsNight(true);
			coloredslipstickchart_wuri
					.setBackgroundColor(getResources()
							.getColor(
									com.qualeno.news.R.color.business_picture_bottom_color));
		} else {
			coloredslipstickchart_wuri.setIsNight(false);
			coloredslipstickchart_wuri.setBackgroundColor(getResources()
					.getColor(
							com.qualeno.news.R.color.business_bg));
		}
		coloredslipstickchart_wuri.setmContext(AGuMainActivity.this);
		coloredslipstickchart_wuri.setStockType("CHENG_JIAO_LIANG");
		coloredslipstickchart_wuri.setAxisXColor(Color.LTGRAY);
		coloredslipstickchart_wuri.setAxisYColor(Color.LTGRAY);
		coloredslipstickchart_wuri.setLatitudeColor(Color.GRAY);
		coloredslipstickchart_wuri.setLongitudeColor(Color.GRAY);
		coloredslipstickchart_wuri.setBorderColor(Color.TRANSPARENT);
		coloredslipstickchart_wuri.setLongitudeFontColor(Color.WHITE);
		coloredslipstickchart_wuri.setLatitudeFontColor(Color.WHITE);
		coloredslipstickchart_wuri.setLatitudeNum(1);
		coloredslipstickchart_wuri.setLongitudeNum(5);
		coloredslipstickchart_wuri.setMaxValue(600000);
		coloredslipstickchart_wuri.setMinValue(100);
		coloredslipstickchart_wuri.setDisplayFrom(0);
		coloredslipstickchart_wuri.setDisplayNumber(250);
		coloredslipstickchart_wuri.setMinDisplayNumber(250);
		coloredslipstickchart_wuri.setZoomBaseLine(0);
		coloredslipstickchart_wuri.setDisplayLongitudeTitle(true);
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
		coloredslipstickchart_wuri
				.setOnDisplayCursorListener(new IDisplayCursorListener() {
					public void onCursorChanged(IDataCursor dataCursor,
							int displayFrom, int displayNumber) {
						// Copies the volume chart's window to the WU_RI price chart and redraws
						// it.
						slipareachart_wuri.setDisplayFrom(displayFrom);
						slipareachart_wuri.setDisplayNumber(displayNumber);
						slipareachart_wuri.postInvalidate();
					}
				});

		coloredslipstickchart_wuri.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					coloredslipstickchart_wuri.touchDown(new PointF(event.getX(),
							event.getY()));
					slipareachart_wuri.touchDown(new PointF(event.getX(), event
							.getY()));
					break;
				case MotionEvent.ACTION_UP:
					coloredslipstickchart_wuri.touchUp(new PointF(event.getX(),
							event.getY()));
					slipareachart_wuri.touchUp(new PointF(event.getX(), event
							.getY()));
					break;
				case MotionEvent.ACTION_MOVE:
					coloredslipstickchart_wuri.touchMoved(new PointF(event.getX(),
							event.getY()));
					slipareachart_wuri.touchMoved(new PointF(event.getX(), event
							.getY()));
					break;
				}
				return false;
			}
		});

		coloredslipstickchart_wuri.postInvalidate();
	}

	/**
	 * Builds the candlestick chart from ohlc with three moving-average lines over 5, 10 and 20
	 * candles, and links it to coloredslipstickchart_k by cursor and touch. ohlc must be filled
	 * first, since initMA reads it.
	 */
	private void initMASlipCandleStickChart(ArrayList<HSCandle> candles) {

		maslipcandlestickchart = (MASlipCandleStickChart) this
				.findViewById(R.id.maslipcandlestickchart);

		/** 第一条线 1. 设置线的颜色 2. 设置线的名字 3. 为线添加数据 **/
		List<LineEntity<DateValueEntity>> lines = new ArrayList<LineEntity<DateValueEntity>>();
		LineEntity<DateValueEntity> MA5 = new LineEntity<DateValueEntity>();
		MA5.setTitle("MA5");
		MA5.setLineData(initMA(5));
		lines.add(MA5);

		/** 第二条线 1. 设置线的颜色 2. 设置线的名字 3. 为线添加数据 **/
		LineEntity<DateValueEntity> MA10 = new LineEntity<DateValueEntity>();
		MA10.setTitle("MA10");
		MA10.setLineColor(Color.RED);
		MA10.setLineData(initMA(10));
		lines.add(MA10);

		/** 第三条线 1. 设置线的颜色 2. 设置线的名字 3. 为线添加数据 **/
		LineEntity<DateValueEntity> MA20 = new LineEntity<DateValueEntity>();
		MA20.setTitle("MA20");
		MA20.setLineColor(Color.GREEN);
		MA20.setLineData(initMA(20));
		lines.add(MA20);

		maslipcandlestickchart.setIsNeedLoadingData(true);
		maslipcandlestickchart.setStockType("K_LINE");
		maslipcandlestickchart.setmContext(AGuMainActivity.this);
		maslipcandlestickchart.setIsShowLongTime(false);
		maslipcandlestickchart.setIsRedGreen(Util.getRedGreen(AGuMainActivity.this));
		maslipcandlestickchart.setIsChangedPic(false);
		maslipcandlestickchart.setAxisXColor(Color.LTGRAY);
		maslipcandlestickchart.setAxisYColor(Color.LTGRAY);
		maslipcandlestickchart.setLatitudeColor(Color.GRAY);
		maslipcandlestickchart.setLongitudeColor(Color.GRAY);
		maslipcandlestickchart.setBorderColor(Color.TRANSPARENT);
		maslipcandlestickchart.setLongitudeFontColor(Color.WHITE);
		maslipcandlestickchart.setLatitudeFontColor(Color.WHITE);
		maslipcandlestickchart.setLatitudeNum(3);
		maslipcandlestickchart.setLongitudeNum(1);
		maslipcandlestickchart.setMaxValue(1200.00);
		maslipcandlestickchart.setMinValue(200.00);

		if (ohlc.size() == 0) {
			Toast.makeText(AGuMainActivity.this, "无数据", Toast.LENGTH_SHORT)
					.show();
		} else {
			// With fewer than 80 candles it shows from index 5 to the end, with a minimum of half
			// the candles: 50 give start 5, 45 shown, minimum 25. From 80 up it shows the last 80
			// with minimum 60: 500 give start 420. The under-5 values are replaced by the next
			// check, since any size below 5 is also below 80.
			if (ohlc.size() < 5) {
				maslipcandlestickchart.setDisplayFrom(1);
				maslipcandlestickchart.setDisplayNumber(ohlc.size() - 1);
				maslipcandlestickchart.setMinDisplayNumber(ohlc.size() - 1);
			}
			if (ohlc.size() < 80) {
				maslipcandlestickchart.setDisplayFrom(5);
				maslipcandlestickchart.setDisplayNumber(ohlc.size() - 5);
				maslipcandlestickchart.setMinDisplayNumber(ohlc.size() / 2);
			} else {
				maslipcandlestickchart.setDisplayFrom(ohlc.size() - 80);
				maslipcandlestickchart.setDisplayNumber(80);
				maslipcandlestickchart.setMinDisplayNumber(60);
			}
			maslipcandlestickchart.setZoomBaseLine(0);
			maslipcandlestickchart.setDisplayLongitudeTitle(true);
			maslipcandlestickchart.setDisplayLatitudeTitle(true);
			maslipcandlestickchart.setDisplayLatitude(true);
			maslipcandlestickchart.setDisplayLongitude(true);

			if (Util.getIsNightMode(AGuMainActivity.this)) {
				maslipcandlestickchart.setIsNight(true);
				maslipcandlestickchart
						.setBackgroundColor(getResources()
								.getColor(
										com.qualeno.news.R.color.business_picture_bottom_color));
			} else {
				maslipcandlestickchart.setIsNight(false);
				maslipcandlestickchart.setBackgroundColor(getResources()
						.getColor(
								com.qualeno.news.R.color.business_bg));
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
			// The stick data and the three lines cover the same ohlc, so each average value sits
			// under its own candle.
			maslipcandlestickchart
					.setStickData(new ListChartData<IStickEntity>(ohlc));
			// Scrolling the candle chart moves the volume chart to the same window.
			maslipcandlestickchart
					.setOnDisplayCursorListener(new IDisplayCursorListener() {
						public void onCursorChanged(IDataCursor dataCursor,
								int displayFrom, int displayNumber) {
							coloredslipstickchart_k.setDisplayFrom(displayFrom);
							coloredslipstickchart_k
									.setDisplayNumber(displayNumber);
							coloredslipstickchart_k.postInvalidate();
						}
					});

			// Touches go to the volume chart first and then to this one. coloredslipstickchart_k
			// is set by initColoredSlipStickChartK, which mKCandleHandler calls right after this
			// method.
			maslipcandlestickchart.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						coloredslipstickchart_k.touchDown(new PointF(
								event.getX(), event.getY()));
						maslipcandlestickchart.touchDown(new PointF(
								event.getX(), event.getY()));
						break;
					case MotionEvent.ACTION_UP:
						coloredslipstickchart_k.touchUp(new PointF(event.getX(),
								event.getY()));
						maslipcandlestickchart.touchUp(new PointF(event.getX(), event
								.getY()));
						break;
					case MotionEvent.ACTION_MOVE:
						coloredslipstickchart_k.touchMoved(new PointF(
								event.getX(), event.getY()));
						maslipcandlestickchart.touchMoved(new PointF(
								event.getX(), event.getY()));
						break;
					}
					return false;
				}
			});

			maslipcandlestickchart.postInvalidate();

		}
	}

	/**
	 * Builds the K volume chart over volc with the same window rule as the candlestick chart, so
	 * both start at the same index and show the same count. It links back to
	 * maslipcandlestickchart by cursor and touch.
	 */
	private void initColoredSlipStickChartK() {

		coloredslipstickchart_k = (ColoredSlipStickChart) this
				.findViewById(R.id.coloredslipstickchart_k);
		if (Util.getIsNightMode(AGuMainActivity.this)) {
			coloredslipstickchart_k.setIsNight(true);
			coloredslipstickchart_k
					.setBackgroundColor(getResources()
							.getColor(
									com.qualeno.news.R.color.business_picture_bottom_color));
		} else {
			coloredslipstickchart_k.setIsNight(false);
			coloredslipstickchart_k.setBackgroundColor(getResources()
					.getColor(
							com.qualeno.news.R.color.business_bg));
		}

		coloredslipstickchart_k.setIsNeedLoadingData(true);
		coloredslipstickchart_k.setmContext(AGuMainActivity.this);
		coloredslipstickchart_k.setIsShowLongTime(false);
		coloredslipstickchart_k.setIsRedGreen(Util.getRedGreen(AGuMainActivity.this));
		coloredslipstickchart_k.setIsChangedPic(false);
		coloredslipstickchart_k.setStockType("CHENG_JIAO_LIANG");
		coloredslipstickchart_k.setAxisXColor(Color.LTGRAY);
		coloredslipstickchart_k.setAxisYColor(Color.LTGRAY);
		coloredslipstickchart_k.setLatitudeColor(Color.GRAY);
		coloredslipstickchart_k.setLongitudeColor(Color.GRAY);
		coloredslipstickchart_k.setBorderColor(Color.TRANSPARENT);
		coloredslipstickchart_k.setLongitudeFontColor(Color.WHITE);
		coloredslipstickchart_k.setLatitudeFontColor(Color.WHITE);
		coloredslipstickchart_k.setLatitudeNum(1);
		coloredslipstickchart_k.setLongitudeNum(1);
		coloredslipstickchart_k.setMaxValue(600000);
		coloredslipstickchart_k.setMinValue(100);
		// The window uses ohlc.size(), which equals volc.size() because both lists are built,
		// padded and extended from the same candles.
		if (ohlc.size() == 0) {
			Toast.makeText(AGuMainActivity.this, "无数据", Toast.LENGTH_SHORT)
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
				coloredslipstickchart_k.setDisplayFrom(ohlc.size() - 80);
				coloredslipstickchart_k.setDisplayNumber(80);
				coloredslipstickchart_k.setMinDisplayNumber(60);
			}
			coloredslipstickchart_k.setZoomBaseLine(0);
			coloredslipstickchart_k.setDisplayLongitudeTitle(true);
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
			// volc must match ohlc in length and order, or the volume sticks drift away from their
			// candles.
			coloredslipstickchart_k.setStickData(new ListChartData<IStickEntity>(
					volc));
			coloredslipstickchart_k
					.setOnDisplayCursorListener(new IDisplayCursorListener() {
						public void onCursorChanged(IDataCursor dataCursor,
								int displayFrom, int displayNumber) {
							maslipcandlestickchart.setDisplayFrom(displayFrom);
							maslipcandlestickchart.setDisplayNumber(displayNumber);
							maslipcandlestickchart.postInvalidate();
						}
					});
			coloredslipstickchart_k.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						coloredslipstickchart_k.touchDown(new PointF(
								event.getX(), event.getY()));
						maslipcandlestickchart.touchDown(new PointF(event.getX(),
								event.getY()));
						break;
					case MotionEvent.ACTION_UP:
						coloredslipstickchart_k.touchUp(new PointF(event.getX(),
								event.getY()));
						maslipcandlestickchart.touchUp(new PointF(event.getX(), event
								.getY()));
						break;
					case MotionEvent.ACTION_MOVE:
						coloredslipstickchart_k.touchMoved(new PointF(
								event.getX(), event.getY()));
						maslipcandlestickchart.touchMoved(new PointF(event.getX(),
								event.getY()));
						break;
					}
					return false;
				}
			});
			coloredslipstickchart_k.postInvalidate();
		}
	}

	/**
	 * Requests up to 500 older candles of the given period ending at endTime, with the result
	 * going to mAddKCandleHandler. The gate is checked again here, so a call made after the flag
	 * was cleared sends nothing.
	 */
	private void loadBeforeCandleData(int period, String endTime, String symbol) {
		if (MainActivity.isLoadingBefore) {
			HSApiHelper.getKCandleList(HSNameHelper.transferToHS(symbol), endTime, period, 500,
					mAddKCandleHandler);
		}
	}

	/**
	 * Builds a new list rather than inserting into this.ohlc. Unlike initKOHLC, it adds no zero
	 * padding, so any zero entries from a short first load stay at the end.
	 */
	private void addOHLC(ArrayList<HSCandle> candles) {
		List<IStickEntity> ohlc = new ArrayList<IStickEntity>();
		List<IStickEntity> ohlcAll = new ArrayList<IStickEntity>();
		for (int i = 0; i < candles.size(); i++) {
			ohlc.add(new OHLCEntity(candles.get(i).getOpen_px(), candles
					.get(i).getHigh_px(), candles.get(i)
					.getLow_px(), candles.get(i).getClose_px(), candles.get(i)
					.getMin_time()));
		}
		ohlcAll.addAll(ohlc);
		ohlcAll.addAll(this.ohlc);

		// older candles go in front of the ones already loaded
		this.ohlc = ohlcAll;
	}

	/**
	 * Recomputes all three averages over the extended ohlc, since each line must have one value
	 * per candle. It then points the chart at mFrom - 1, the last of the added candles.
	 */
	public void changeMaslipcandlestickchart() {
		List<LineEntity<DateValueEntity>> lines = new ArrayList<LineEntity<DateValueEntity>>();
		LineEntity<DateValueEntity> MA5 = new LineEntity<DateValueEntity>();
		MA5.setTitle("MA5");
		MA5.setLineData(initMA(5));
		lines.add(MA5);

		/** 第二条线 1. 设置线的颜色 2. 设置线的名字 3. 为线添加数据 **/
		LineEntity<DateValueEntity> MA10 = new LineEntity<DateValueEntity>();
		MA10.setTitle("MA10");
		MA10.setLineColor(Color.RED);
		MA10.setLineData(initMA(10));
		lines.add(MA10);

		/** 第三条线 1. 设置线的颜色 2. 设置线的名字 3. 为线添加数据 **/
		LineEntity<DateValueEntity> MA20 = new LineEntity<DateValueEntity>();
		MA20.setTitle("MA20");
		MA20.setLineColor(Color.GREEN);
		MA20.setLineData(initMA(20));
		lines.add(MA20);
		maslipcandlestickchart.setLinesData(lines);
		maslipcandlestickchart.setStickData(new ListChartData<IStickEntity>(
				ohlc));
		maslipcandlestickchart.setDisplayFrom(mFrom - 1);
		maslipcandlestickchart.postInvalidate();
	}

	/**
	 * Moves the volume chart to the same start as the candle chart before swapping in the extended
	 * volc.
	 */
	private void changeColoredSlipStickChartK() {
		coloredslipstickchart_k.setDisplayFrom(mFrom - 1);
		coloredslipstickchart_k
				.setStickData(new ListChartData<IStickEntity>(volc));
		coloredslipstickchart_k.postInvalidate();
	}

	/**
	 * The same prepend as addOHLC for the volume sticks, so volc stays index-aligned with ohlc.
	 * With Util.getRedGreen true, a falling candle (close below open) gets #E5381D and any other
	 * #29C643; false swaps them. Equal close and open counts as not falling.
	 */
	private void addKVOLC(ArrayList<HSCandle> candles) {
		List<IStickEntity> stick = new ArrayList<IStickEntity>();
		List<IStickEntity> stickAll = new ArrayList<IStickEntity>();
		int color;
		for (int i = 0; i < candles.size(); i++) {
			if (Util.getRedGreen(AGuMainActivity.this)) {
				if (candles.get(i).getClose_px() - candles.get(i).getOpen_px() < 0) {
					color = Color.parseColor("#E5381D");
				} else {
					color = Color.parseColor("#29C643");
				}
			} else {
				if (candles.get(i).getClose_px() - candles.get(i).getOpen_px() < 0) {
					color = Color.parseColor("#29C643");
				} else {
					color = Color.parseColor("#E5381D");
				}
			}
			stick.add(new ColoredStickEntity((double) candles.get(i)
					.getBusiness_amount(), (double) 0, Long.parseLong(""
					+ candles.get(i).getMin_time()), color));
		}
		stickAll.addAll(stick);
		stickAll.addAll(volc);
		volc = stickAll;
	}

	/**
	 * Builds volc from a fresh reply. Under 20 candles the list is padded to exactly 20 with
	 * zero-volume sticks at time 0 in #ffffff; 12 candles give 12 real and 8 padding sticks.
	 * Otherwise there is one stick per candle, coloured by the rule in addKVOLC.
	 */
	private void initKVOLC(ArrayList<HSCandle> candles) {
		List<IStickEntity> stick = new ArrayList<IStickEntity>();
		volc = new ArrayList<IStickEntity>();
		int color;
		if (candles.size() < 20) {
			for (int i = 0; i < candles.size(); i++) {
				if (Util.getRedGreen(AGuMainActivity.this)) {
					if (candles.get(i).getClose_px() - candles.get(i).getOpen_px() < 0) {
						color = Color.parseColor("#E5381D");
					} else {
						color = Color.parseColor("#29C643");
					}
				} else {
					if (candles.get(i).getClose_px() - candles.get(i).getOpen_px() < 0) {
						color = Color.parseColor("#29C643");
					} else {
						color = Color.parseColor("#E5381D");
					}
				}
				stick.add(new ColoredStickEntity((double) candles.get(i)
						.getBusiness_amount(), (double) 0, Long.parseLong(""
						+ candles.get(i).getMin_time()), color));
			}
			for (int i = candles.size(); i < 20; i++) {
				stick.add(new ColoredStickEntity((double) 0, (double) 0, 0l,
						Color.parseColor("#ffffff")));
			}
			for (int i = 0; i < 20; i++) {
				volc.add(stick.get(i));
			}
		} else {
			for (int i = 0; i < candles.size(); i++) {
				if (Util.getRedGreen(AGuMainActivity.this)) {
					if (candles.get(i).getClose_px() - candles.get(i).getOpen_px() < 0) {
						color = Color.parseColor("#E5381D");
					} else {
						color = Color.parseColor("#29C643");
					}
				} else {
					if (candles.get(i).getClose_px() - candles.get(i).getOpen_px() < 0) {
						color = Color.parseColor("#29C643");
					} else {
						color = Color.parseColor("#E5381D");
					}
				}
				stick.add(new ColoredStickEntity((double) candles.get(i)
						.getBusiness_amount(), (double) 0, Long.parseLong(""
						+ candles.get(i).getMin_time()), color));
			}
			for (int i = 0; i < candles.size(); i++) {
				volc.add(stick.get(i));
			}
		}

	}

	/**
	 * Builds ohlc from a fresh reply with the same padding as initKVOLC. Fewer than 20 candles are
	 * followed by zero OHLC entries dated 0 up to 20, which keeps both lists the same length and
	 * gives the chart at least 20 entries.
	 */
	private void initKOHLC(ArrayList<HSCandle> candles) {
		List<IStickEntity> ohlc = new ArrayList<IStickEntity>();
		this.ohlc = new ArrayList<IStickEntity>();
		if (candles.size() < 20) {
			for (int i = 0; i < candles.size(); i++) {
				ohlc.add(new OHLCEntity(candles.get(i).getOpen_px(), candles
						.get(i).getHigh_px(), candles.get(i)
						.getLow_px(), candles.get(i).getClose_px(), candles
						.get(i).getMin_time()));
			}
			for (int i = candles.size(); i < 20; i++) {
				ohlc.add(new OHLCEntity((double) 0, (double) 0, (double) 0,
						(double) 0, 0l));
			}
		} else {
			for (int i = 0; i < candles.size(); i++) {
				ohlc.add(new OHLCEntity(candles.get(i).getOpen_px(), candles
						.get(i).getHigh_px(), candles.get(i)
						.getLow_px(), candles.get(i).getClose_px(), candles
						.get(i).getMin_time()));
			}
		}

		this.ohlc.addAll(ohlc);
	}

	/**
	 * Moving average of closes over days candles, one value per ohlc entry and dated like it. The
	 * first days values average what exists so far, and later ones slide. With days 5 and closes
	 * 10,12,14,16,18,20 it gives 10, 11, 12, 13, 14, then 70+20-10 = 80 / 5 = 16. A days value
	 * under 2 returns null.
	 */
	private List<DateValueEntity> initMA(int days) {
		if (days < 2) {
			return null;
		}
		List<DateValueEntity> MA5Values = new ArrayList<DateValueEntity>();
		float sum = 0;
		for (int i = 0; i < ohlc.size(); i++) {
			float close = (float) ((OHLCEntity) ohlc.get(i)).getClose();
			float avg;
			if (i < days) {
				sum += close;
				avg = sum / (i + 1);
			} else {
				sum = sum + close
						- (float) ((OHLCEntity) ohlc.get(i - days)).getClose();
				avg = sum / days;
			}
			MA5Values.add(new DateValueEntity(avg, ohlc.get(i).getDate()));
		}
		return MA5Values;
	}

	/**
	 * Formats a time in seconds as HH:mm in the device's default time zone. The FEN_SHI slot
	 * matching compares against this text, so it depends on that zone.
	 */
	private String getTrendTime(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return sdf.format(new Date(time * 1000));
	}

	/**
	 * Zero-pads a minute: 5 gives "05" and 12 gives "12", so slot text lines up with
	 * getTrendTime's output.
	 */
	private String getTrendMinuteTime(int num) {
		if (num < 10) {
			return "0" + String.valueOf(num);
		} else {
			return String.valueOf(num);
		}
	}

	/**
	 * Adds the candle's average price, or -1 when avg_px is 0, the same marker used for empty
	 * slots.
	 */
	private void insertDV1Fenshi(ArrayList<HSCandle> candles, int index,
			List<DateValueEntity> dv) {
		if (((float) candles.get(index).getAvg_px()) == 0) {
			dv.add(new DateValueEntity(-1, (long) candles.get(index)
					.getMin_time()));
		} else {
			dv.add(new DateValueEntity((float) candles.get(index).getAvg_px(),
					(long) candles.get(index).getMin_time()));
		}
	}

	/**
	 * Lays trend candles onto 241 one-minute slots: i 0–29 are 09:30–09:59, 30–89 10:00–10:59,
	 * 90–120 11:00–11:30, 121–179 13:01–13:59, 180–239 14:00–14:59, and 240 is 15:00
	 * (30+60+31+59+60+1). index advances only when the next candle's HH:mm equals the slot, so
	 * candles must be in time order; a slot without a match gets -1.
	 */
	private void initDV1Fenshi(ArrayList<HSCandle> candles) {
		List<DateValueEntity> dv = new ArrayList<DateValueEntity>();
		dv1_fenshi = new ArrayList<DateValueEntity>();
		int index = 0;

		for (int i = 0; i < 241; i++) {
			// i = 0 gives "09:30" and i = 29 gives "09:59".
			if (i <= 29) {
				if (index < candles.size()
						&& getTrendTime(candles.get(index).getMin_time())
								.equals("09:" + getTrendMinuteTime(i + 30))) {
					insertDV1Fenshi(candles, index, dv);
					index++;
				} else {
					// An empty slot is dated by parsing HH:mm alone. That gives milliseconds on
					// the epoch day in the default zone, while filled slots carry the candle's
					// min_time.
					dv.add(new DateValueEntity(-1, (long) toTimestamp(
							"HH:mm", "09:" + String.valueOf(i + 30))));
				}

			} else if (i <= 89) {
				if (index < candles.size()
						&& getTrendTime(candles.get(index).getMin_time())
								.equals("10:" + getTrendMinuteTime(i - 30))) {
					insertDV1Fenshi(candles, index, dv);
					index++;
				} else {
					dv.add(new DateValueEntity(-1, (long) toTimestamp(
							"HH:mm",
							"10:" + String.valueOf(getTrendMinuteTime(i - 30)))));
				}
			} else if (i <= 120) {
				if (index < candles.size()
						&& getTrendTime(candles.get(index).getMin_time())
								.equals("11:" + getTrendMinuteTime(i - 90))) {
					insertDV1Fenshi(candles, index, dv);
					index++;
				} else {
					dv.add(new DateValueEntity(-1, (long) toTimestamp(
							"HH:mm",
							"11:" + String.valueOf(getTrendMinuteTime(i - 90)))));
				}
			} else if (i <= 179) {
				// i - 120 is 1 at i = 121, so the afternoon starts at 13:01 and 13:00 has no slot.
				// A candle stamped at a time outside the grid is not matched, and index stays on
				// it for every later slot.
				if (index < candles.size()
						&& getTrendTime(candles.get(index).getMin_time())
								.equals("13:" + getTrendMinuteTime(i - 120))) {
					insertDV1Fenshi(candles, index, dv);
					index++;
				} else {
					dv.add(new DateValueEntity(-1, (long) toTimestamp(
							"HH:mm",
							"13:" + String.valueOf(getTrendMinuteTime(i - 120)))));
				}
			} else if (i <= 239) {
				if (index < candles.size()
						&& getTrendTime(candles.get(index).getMin_time())
								.equals("14:" + getTrendMinuteTime(i - 180))) {
					insertDV1Fenshi(candles, index, dv);
					index++;
				} else {
					dv.add(new DateValueEntity(-1, (long) toTimestamp(
							"HH:mm",
							"14:" + String.valueOf(getTrendMinuteTime(i - 180)))));
				}
			} else if (i <= 240) {
				if (index < candles.size()
						&& getTrendTime(candles.get(index).getMin_time())
								.equals("15:00")) {
					insertDV1Fenshi(candles, index, dv);
					index++;
				} else {
					dv.add(new DateValueEntity(-1, (long) toTimestamp(
							"HH:mm", "15:00")));
				}
			}
		}
		dv1_fenshi.addAll(dv);
	}

	/**
	 * The same 241-slot walk as initDV1Fenshi, plotting last_px per slot and -1 for empty ones.
	 * Both walks match the same candles to the same slots, so the two lines stay aligned.
	 */
	private void initDV2Fenshi(ArrayList<HSCandle> candles) {
		List<DateValueEntity> dv = new ArrayList<DateValueEntity>();
		dv2_fenshi = new ArrayList<DateValueEntity>();
		int index = 0;

		for (int i = 0; i < 241; i++) {
			if (i <= 29) {
				if (index < candles.size()
						&& getTrendTime(candles.get(index).getMin_time())
								.equals("09:" + getTrendMinuteTime(i + 30))) {
					dv.add(new DateValueEntity((float) candles.get(index)
							.getLast_px(), candles.get(index).getMin_time()));
					index++;
				} else {
					dv.add(new DateValueEntity((float) -1, (long) toTimestamp(
							"HH:mm", "09:" + getTrendMinuteTime(i + 30))));
				}

			} else if (i <= 89) {
				if (index < candles.size()
						&& getTrendTime(candles.get(index).getMin_time())
								.equals("10:" + getTrendMinuteTime(i - 30))) {
					dv.add(new DateValueEntity((float) candles.get(index)
							.getLast_px(), candles.get(index).getMin_time()));
					index++;
				} else {
					dv.add(new DateValueEntity((float) -1, (long) toTimestamp(
							"HH:mm",
							"10:" + String.valueOf(getTrendMinuteTime(i - 30)))));
				}
			} else if (i <= 120) {
				if (index < candles.size()
						&& getTrendTime(candles.get(index).getMin_time())
								.equals("11:" + getTrendMinuteTime(i - 90))) {
					dv.add(new DateValueEntity((float) candles.get(index)
							.getLast_px(), candles.get(index).getMin_time()));
					index++;
				} else {
					dv.add(new DateValueEntity((float) -1, (long) toTimestamp(
							"HH:mm",
							"11:" + String.valueOf(getTrendMinuteTime(i - 90)))));
				}
			} else if (i <= 179) {
				if (index < candles.size()
						&& getTrendTime(candles.get(index).getMin_time())
								.equals("13:" + getTrendMinuteTime(i - 120))) {
					dv.add(new DateValueEntity((float) candles.get(index)
							.getLast_px(), candles.get(index).getMin_time()));
					index++;
				} else {
					dv.add(new DateValueEntity((float) -1, (long) toTimestamp(
							"HH:mm",
							"13:" + String.valueOf(getTrendMinuteTime(i - 120)))));
				}
			} else if (i <= 239) {
				if (index < candles.size()
						&& getTrendTime(candles.get(index).getMin_time())
								.equals("14:" + getTrendMinuteTime(i - 180))) {
					dv.add(new DateValueEntity((float) candles.get(index)
							.getLast_px(), candles.get(index).getMin_time()));
					index++;
				} else {
					dv.add(new DateValueEntity((float) -1, (long) toTimestamp(
							"HH:mm",
							"14:" + String.valueOf(getTrendMinuteTime(i - 180)))));
				}
			} else if (i <= 240) {
				if (index < candles.size()
						&& getTrendTime(candles.get(index).getMin_time())
								.equals("15:00")) {
					dv.add(new DateValueEntity((float) candles.get(index)
							.getLast_px(), candles.get(index).getMin_time()));
					index++;
				} else {
					dv.add(new DateValueEntity((float) -1, (long) toTimestamp(
							"HH:mm", "15:00")));
				}
			}
		}
		dv2_fenshi.addAll(dv);
	}

	/**
	 * Builds one volume stick per slot on the same 241-slot grid. Per-minute volume is the
	 * difference in business_amount between consecutive candles: 12000 then 15500 gives 3500. The
	 * first candle is taken as it is, and empty slots get 0.
	 */
	private void initVOLCFenshi(ArrayList<HSCandle> candles) {
		List<IStickEntity> stick = new ArrayList<IStickEntity>();
		volc_fenshi = new ArrayList<IStickEntity>();
		int index = 0;
		int color;

		for (int i = 0; i < 241; i++) {
			// The colour is worked out from the next unconsumed candle before the slot check, so
			// an empty slot takes that candle's colour. The first candle is compared with the
			// snapshot's previous close and later ones with the candle before. With isGreen true a
			// rise or no change gets #29C643 and a fall #E5381D; false swaps them. With no candle
			// left it stays #E5381D.
			color = Color.parseColor("#E5381D");
			if (index < candles.size() && candles.get(index) != null) {
				if (index == 0) {

					if (isGreen) {

						if (candles.get(index).getLast_px()
								- mHSStockEntity.getPreclose_px() >= 0) {

							color = Color.parseColor("#29C643");
						} else {

							color = Color.parseColor("#E5381D");
						}
					} else {
						if (candles.get(index).getLast_px()
								- mHSStockEntity.getPreclose_px() >= 0) {
							color = Color.parseColor("#E5381D");
						} else {
							color = Color.parseColor("#29C643");
						}
					}
				} else if (index > 0) {
					if (isGreen) {
						if (candles.get(index).getLast_px()
								- candles.get(index - 1).getLast_px() >= 0) {
							color = Color.parseColor("#29C643");
						} else {
							color = Color.parseColor("#E5381D");
						}
					} else {
						if (candles.get(index).getLast_px()
								- candles.get(index - 1).getLast_px() >= 0) {
							color = Color.parseColor("#E5381D");
						} else {
							color = Color.parseColor("#29C643");
						}
					}
				}
			}
			if (i <= 29) {
				if (index < candles.size()
						&& getTrendTime(candles.get(index).getMin_time())
								.equals("09:" + getTrendMinuteTime(i + 30))) {
					if (index == 0) {
						stick.add(new ColoredStickEntity((double) candles.get(
								index).getBusiness_amount(), (double) 0, candles
								.get(index).getMin_time(), color));
					} else {
						stick.add(new ColoredStickEntity(
								(double) (candles.get(index)
										.getBusiness_amount() - candles.get(
										index - 1).getBusiness_amount()),
								(double) 0, candles.get(index).getMin_time(),
								color));
					}

					index++;
				} else {
					stick.add(new ColoredStickEntity((double) 0, (double) 0,
							(long) toTimestamp("HH:mm",
									"09:" + String.valueOf(getTrendMinuteTime(i + 30))),
							color));
				}

			} else if (i <= 89) {
				if (index < candles.size()
						&& getTrendTime(candles.get(index).getMin_time())
								.equals("10:" + getTrendMinuteTime(i - 30))) {
					if (index == 0) {
						stick.add(new ColoredStickEntity((double) candles.get(
								index).getBusiness_amount(), (double) 0, candles
								.get(index).getMin_time(), color));
					} else {
						stick.add(new ColoredStickEntity(
								(double) (candles.get(index)
										.getBusiness_amount() - candles.get(
										index - 1).getBusiness_amount()),
								(double) 0, candles.get(index).getMin_time(),
								color));
					}

					index++;
				} else {
					stick.add(new ColoredStickEntity((double) 0, (double) 0,
							(long) toTimestamp("HH:mm",
									"10:" + String.valueOf(getTrendMinuteTime(i - 30))),
							color));
				}
			} else if (i <= 120) {
				if (index < candles.size()
						&& getTrendTime(candles.get(index).getMin_time())
								.equals("11:" + getTrendMinuteTime(i - 90))) {
					if (index == 0) {
						stick.add(new ColoredStickEntity((double) candles.get(
								index).getBusiness_amount(), (double) 0, candles
								.get(index).getMin_time(), color));
					} else {
						stick.add(new ColoredStickEntity(
								(double) (candles.get(index)
										.getBusiness_amount() - candles.get(
										index - 1).getBusiness_amount()),
								(double) 0, candles.get(index).getMin_time(),
								color));
					}

					index++;
				} else {
					stick.add(new ColoredStickEntity((double) 0, (double) 0,
							(long) toTimestamp("HH:mm",
									"11:" + String.valueOf(getTrendMinuteTime(i - 90))),
							color));
				}
			} else if (i <= 179) {
				if (index < candles.size()
						&& getTrendTime(candles.get(index).getMin_time())
								.equals("13:" + getTrendMinuteTime(i - 120))) {
					if (index == 0) {
						stick.add(new ColoredStickEntity((double) candles.get(
								index).getBusiness_amount(), (double) 0, candles
								.get(index).getMin_time(), color));
					} else {
						stick.add(new ColoredStickEntity(
								(double) (candles.get(index)
										.getBusiness_amount() - candles.get(
										index - 1).getBusiness_amount()),
								(double) 0, candles.get(index).getMin_time(),
								color));
					}

					index++;
				} else {
					stick.add(new ColoredStickEntity((double) 0, (double) 0,
							(long) toTimestamp("HH:mm",
									"13:" + String.valueOf(getTrendMinuteTime(i - 120))),
							color));
				}
			} else if (i <= 239) {
				if (index < candles.size()
						&& getTrendTime(candles.get(index).getMin_time())
								.equals("14:" + getTrendMinuteTime(i - 180))) {
					if (index == 0) {
						stick.add(new ColoredStickEntity((double) candles.get(
								index).getBusiness_amount(), (double) 0, candles
								.get(index).getMin_time(), color));
					} else {
						stick.add(new ColoredStickEntity(
								(double) (candles.get(index)
										.getBusiness_amount() - candles.get(
										index - 1).getBusiness_amount()),
								(double) 0, candles.get(index).getMin_time(),
								color));
					}

					index++;
				} else {
					stick.add(new ColoredStickEntity((double) 0, (double) 0,
							(long) toTimestamp("HH:mm",
									"14:" + String.valueOf(getTrendMinuteTime(i - 180))),
							color));
				}
			} else if (i <= 240) {
				if (index < candles.size()
						&& getTrendTime(candles.get(index).getMin_time())
								.equals("15:00")) {
					if (index == 0) {
						stick.add(new ColoredStickEntity((double) candles.get(
								index).getBusiness_amount(), (double) 0, candles
								.get(index).getMin_time(), color));
					} else {
						stick.add(new ColoredStickEntity(
								(double) (candles.get(index)
										.getBusiness_amount() - candles.get(
										index - 1).getBusiness_amount()),
								(double) 0, candles.get(index).getMin_time(),
								color));
					}

					index++;
				} else {
					stick.add(new ColoredStickEntity((double) 0, (double) 0,
							(long) toTimestamp("HH:mm", "15:00"), color));
				}
			}
		}
		// Each of the 241 iterations adds exactly one stick, so this copies all of them.
		for (int j = 0; j < 241; j++) {
			volc_fenshi.add(stick.get(j));
		}
	}

	/**
	 * Builds the WU_RI average line on 50 five-minute slots per day, for days 4 down to 0 of list:
	 * 09:30–09:55 (j 6–11), 10:00–10:55, 11:00–11:30, 13:00–13:55, 14:00–14:55 and 15:00, so
	 * 6+12+7+12+12+1 = 50 and 250 in all. index steps back through candleListWuri each time a
	 * candle's start equals the slot.
	 */
	private void initDV1Wuri(List<AGuFiveDaysEntity> list) {

		List<DateValueEntity> dv = new ArrayList<DateValueEntity>();
		dv1_wuri = new ArrayList<DateValueEntity>();
		int index = candleListWuri.size() - 1;

		for (int i = 4; i >= 0; i--) {
			String time = list.get(i).getDay();
			String date = getStrTime(time);
			// Totals restart each day, so the line is a per-day running average. If a day starts
			// with price 10 at volume 100 and then price 12 at volume 300, the points are 1000/100
			// = 10 and then 4600/400 = 11.5. A candle pending across midnight is added again to
			// the new day's totals.
			mTotalPrice = 0;
			mTotalVolume = 0;
			int addedIndex = -1;

			for (int j = 0; j < 56; j++) {
				if (index >= 0 && index != addedIndex) {
					// Adds each candle once per day, on the first pass that reaches it.
					mTotalPrice += candleListWuri.get(index).getPrice()
							* candleListWuri.get(index).getVolume();
					mTotalVolume += candleListWuri.get(index).getVolume();
					addedIndex = index;
					Log.d("indexindex",
							index
									+ "  ,    date :    "
									+ getStrTime(String
											.valueOf(candleListWuri.get(index)
													.getStart())));
				}

				// j 0–5 cover 09:00–09:25. A candle matching one of them is consumed without
				// adding a point, and no empty point is added either, so each day keeps exactly 50
				// points.
				if (j <= 11) {
					if (index >= 0) {
						// getTime turns the slot's local date and time into a 10-digit seconds
						// string, which is compared with the candle's start as text. Minutes are
						// not zero-padded, as in "09:5:00", which SimpleDateFormat still reads as
						// 09:05.
						if (String
								.valueOf(candleListWuri.get(index).getStart())
								.equals(getTime(date + " 09:"
										+ String.valueOf(j * 5 + 0) + ":00"))) {
							if (j > 5) {
								dv.add(new DateValueEntity((float) mTotalPrice
										/ mTotalVolume, candleListWuri
										.get(index).getStart()));
							}

							index--;
						} else {
							if (j > 5) {
								dv.add(new DateValueEntity((float) -1, Long
										.parseLong(getTime(date + " 09:"
												+ String.valueOf(j * 5 + 0)
												+ ":00"))));
							}
						}
					} else {
						if (j > 5) {
							dv.add(new DateValueEntity((float) -1, Long
									.parseLong(getTime(date + " 09:"
											+ String.valueOf(j * 5 + 0)
											+ ":00"))));
						}
					}
				} else if (j <= 23) {
					if (index >= 0) {
						if (String
								.valueOf(candleListWuri.get(index).getStart())
								.equals(getTime(date + " 10:"
										+ String.valueOf((j - 12) * 5) + ":00"))) {
							dv.add(new DateValueEntity((float) mTotalPrice
									/ mTotalVolume, candleListWuri.get(index)
									.getStart()));

							index--;
						} else {
							dv.add(new DateValueEntity((float) -1, Long
									.parseLong(getTime(date + " 10:"
											+ String.valueOf((j - 12) * 5)
											+ ":00"))));
						}
					} else {
						dv.add(new DateValueEntity((float) -1, Long
								.parseLong(getTime(date + " 10:"
										+ String.valueOf((j - 12) * 5)
										+ ":00"))));
					}

				} else if (j <= 30) {
					if (index >= 0) {
						if (String
								.valueOf(candleListWuri.get(index).getStart())
								.equals(getTime(date + " 11:"
										+ String.valueOf((j - 24) * 5) + ":00"))) {
							dv.add(new DateValueEntity((float) mTotalPrice
									/ mTotalVolume, candleListWuri.get(index)
									.getStart()));

							index--;
						} else {
							dv.add(new DateValueEntity((float) -1, Long
									.parseLong(getTime(date + " 11:"
											+ String.valueOf((j - 24) * 5)
											+ ":00"))));
						}
					} else {
						dv.add(new DateValueEntity((float) -1, Long
								.parseLong(getTime(date + " 11:"
										+ String.valueOf((j - 24) * 5)
										+ ":00"))));
					}

				} else if (j <= 42) {
					if (index >= 0) {
						if (String
								.valueOf(candleListWuri.get(index).getStart())
								.equals(getTime(date + " 13:"
										+ String.valueOf((j - 31) * 5) + ":00"))) {
							dv.add(new DateValueEntity((float) mTotalPrice
									/ mTotalVolume, candleListWuri.get(index)
									.getStart()));

							index--;
						} else {
							dv.add(new DateValueEntity((float) -1, Long
									.parseLong(getTime(date + " 13:"
											+ String.valueOf((j - 31) * 5)
											+ ":00"))));
						}
					} else {
						dv.add(new DateValueEntity((float) -1, Long
								.parseLong(getTime(date + " 13:"
										+ String.valueOf((j - 31) * 5)
										+ ":00"))));
					}

				} else if (j <= 54) {
					if (index >= 0) {
						if (String
								.valueOf(candleListWuri.get(index).getStart())
								.equals(getTime(date + " 14:"
										+ String.valueOf((j - 43) * 5) + ":00"))) {
							dv.add(new DateValueEntity((float) mTotalPrice
									/ mTotalVolume, candleListWuri.get(index)
									.getStart()));

							index--;
						} else {
							dv.add(new DateValueEntity((float) -1, Long
									.parseLong(getTime(date + " 14:"
											+ String.valueOf((j - 43) * 5)
											+ ":00"))));
						}
					} else {
						dv.add(new DateValueEntity((float) -1, Long
								.parseLong(getTime(date + " 14:"
										+ String.valueOf((j - 43) * 5)
										+ ":00"))));
					}

				} else if (j == 55) {
					if (index >= 0) {
						if (String
								.valueOf(candleListWuri.get(index).getStart())
								.equals(getTime(date + " 15:00:00"))) {
							dv.add(new DateValueEntity((float) mTotalPrice
									/ mTotalVolume, candleListWuri.get(index)
									.getStart()));

							index--;
						} else {
							dv.add(new DateValueEntity((float) -1, Long
									.parseLong(getTime(date + " 15:00:00"))));
						}
					} else {
						dv.add(new DateValueEntity((float) -1, Long
								.parseLong(getTime(date + " 15:00:00"))));
					}

				}

			}

		}

		dv1_wuri.addAll(dv);
	}

	/**
	 * The same 250-slot walk as initDV1Wuri, plotting each matched candle's price and -1 for empty
	 * slots, so both WU_RI lines share slot positions.
	 */
	private void initDV2Wuri(List<AGuFiveDaysEntity> list) {
		List<DateValueEntity> dv = new ArrayList<DateValueEntity>();
		dv2_wuri = new ArrayList<DateValueEntity>();
		int index = candleListWuri.size() - 1;

		for (int i = 4; i >= 0; i--) {// 天数

			String time = list.get(i).getDay();
			String date = getStrTime(time);
			for (int j = 0; j < 56; j++) {// 每天的时间

				if (j <= 11) {
					if (index >= 0) {
						if (String
								.valueOf(candleListWuri.get(index).getStart())
								.equals(getTime(date + " 09:"
										+ String.valueOf(j * 5 + 0) + ":00"))) {
							if (j > 5) {
								dv.add(new DateValueEntity(
										(float) candleListWuri.get(index)
												.getPrice(), candleListWuri
												.get(index).getStart()));
							}

							index--;
						} else {
							if (j > 5) {
								dv.add(new DateValueEntity((float) -1, Long
										.parseLong(getTime(date + " 09:"
												+ String.valueOf(j * 5 + 0)
												+ ":00"))));
							}
						}
					} else {
						if (j > 5) {
							dv.add(new DateValueEntity((float) -1, Long
									.parseLong(getTime(date + " 09:"
											+ String.valueOf(j * 5 + 0)
											+ ":00"))));
						}
					}
				} else if (j <= 23) {
					if (index >= 0) {
						if (String
								.valueOf(candleListWuri.get(index).getStart())
								.equals(getTime(date + " 10:"
										+ String.valueOf((j - 12) * 5) + ":00"))) {
							dv.add(new DateValueEntity((float) candleListWuri
									.get(index).getPrice(), candleListWuri.get(
									index).getStart()));

							index--;
						} else {
							dv.add(new DateValueEntity((float) -1, Long
									.parseLong(getTime(date + " 10:"
											+ String.valueOf((j - 12) * 5)
											+ ":00"))));
						}
					} else {
						dv.add(new DateValueEntity((float) -1, Long
								.parseLong(getTime(date + " 10:"
										+ String.valueOf((j - 12) * 5)
										+ ":00"))));
					}

				} else if (j <= 30) {
					if (index >= 0) {
						if (String
								.valueOf(candleListWuri.get(index).getStart())
								.equals(getTime(date + " 11:"
										+ String.valueOf((j - 24) * 5) + ":00"))) {
							dv.add(new DateValueEntity((float) candleListWuri
									.get(index).getPrice(), candleListWuri.get(
									index).getStart()));

							index--;
						} else {
							dv.add(new DateValueEntity((float) -1, Long
									.parseLong(getTime(date + " 11:"
											+ String.valueOf((j - 24) * 5)
											+ ":00"))));
						}
					} else {
						dv.add(new DateValueEntity((float) -1, Long
								.parseLong(getTime(date + " 11:"
										+ String.valueOf((j - 24) * 5)
										+ ":00"))));
					}

				} else if (j <= 42) {
					if (index >= 0) {
						if (String
								.valueOf(candleListWuri.get(index).getStart())
								.equals(getTime(date + " 13:"
										+ String.valueOf((j - 31) * 5) + ":00"))) {
							dv.add(new DateValueEntity((float) candleListWuri
									.get(index).getPrice(), candleListWuri.get(
									index).getStart()));

							index--;
						} else {
							dv.add(new DateValueEntity((float) -1, Long
									.parseLong(getTime(date + " 13:"
											+ String.valueOf((j - 31) * 5)
											+ ":00"))));
						}
					} else {
						dv.add(new DateValueEntity((float) -1, Long
								.parseLong(getTime(date + " 13:"
										+ String.valueOf((j - 31) * 5)
										+ ":00"))));
					}

				} else if (j <= 54) {
					if (index >= 0) {
						if (String
								.valueOf(candleListWuri.get(index).getStart())
								.equals(getTime(date + " 14:"
										+ String.valueOf((j - 43) * 5) + ":00"))) {
							dv.add(new DateValueEntity((float) candleListWuri
									.get(index).getPrice(), candleListWuri.get(
									index).getStart()));

							index--;
						} else {
							dv.add(new DateValueEntity((float) -1, Long
									.parseLong(getTime(date + " 14:"
											+ String.valueOf((j - 43) * 5)
											+ ":00"))));
						}
					} else {
						dv.add(new DateValueEntity((float) -1, Long
								.parseLong(getTime(date + " 14:"
										+ String.valueOf((j - 43) * 5)
										+ ":00"))));
					}

				} else if (j == 55) {
					if (index >= 0) {
						if (String
								.valueOf(candleListWuri.get(index).getStart())
								.equals(getTime(date + " 15:00:00"))) {
							dv.add(new DateValueEntity((float) candleListWuri
									.get(index).getPrice(), candleListWuri.get(
									index).getStart()));

							index--;
						} else {
							dv.add(new DateValueEntity((float) -1, Long
									.parseLong(getTime(date + " 15:00:00"))));
						}
					} else {
						dv.add(new DateValueEntity((float) -1, Long
								.parseLong(getTime(date + " 15:00:00"))));
					}

				}

			}

		}
		dv2_wuri.addAll(dv);
	}

	/**
	 * The same 250-slot walk producing volume sticks, with 0 for empty slots. The colour comes
	 * from the pending candle's close against its open: with isGreen true, close at or above open
	 * gives #29C643 and below gives #E5381D; false swaps them. With no candle left it stays
	 * #E5381D.
	 */
	private void initVOLCWuri(List<AGuFiveDaysEntity> list) {
		List<IStickEntity> stick = new ArrayList<IStickEntity>();
		volc_wuri = new ArrayList<IStickEntity>();
		int index = candleListWuri.size() - 1;
		int color;

		for (int i = 4; i >= 0; i--) {// 天数

			String time = list.get(i).getDay();
			String date = getStrTime(time);

			for (int j = 0; j < 56; j++) {// 每天的时间
				color = Color.parseColor("#E5381D");

				if (index >= 0) {
					if (isGreen) {
						if (candleListWuri.get(index).getClose()
								- candleListWuri.get(index).getOpen() >= 0) {
							color = Color.parseColor("#29C643");
						} else {
							color = Color.parseColor("#E5381D");
						}
					} else {
						if (candleListWuri.get(index).getClose()
								- candleListWuri.get(index).getOpen() >= 0) {
							color = Color.parseColor("#E5381D");
						} else {
							color = Color.parseColor("#29C643");
						}
					}

				}

				if (j <= 11) {
					if (index >= 0) {
						if (String
								.valueOf(candleListWuri.get(index).getStart())
								.equals(getTime(date + " 09:"
										+ String.valueOf(j * 5 + 0) + ":00"))) {

							if (j > 5) {
								stick.add(new ColoredStickEntity(
										(double) candleListWuri.get(index)
												.getVolume(), (double) 0,
										(long) candleListWuri.get(index)
												.getStart(), color));
							}

							index--;
						} else {

							if (j > 5) {
								stick.add(new ColoredStickEntity((double) 0,
										(double) 0, Long.parseLong(getTime(date
												+ " 09:"
												+ String.valueOf(j * 5 + 0)
												+ ":00")), color));
							}
						}
					} else {
						if (j > 5) {
							stick.add(new ColoredStickEntity((double) 0,
									(double) 0, Long.parseLong(getTime(date
											+ " 09:"
											+ String.valueOf(j * 5 + 0)
											+ ":00")), color));
						}
					}

				} else if (j <= 23) {
					if (index >= 0) {
						if (String
								.valueOf(candleListWuri.get(index).getStart())
								.equals(getTime(date + " 10:"
										+ String.valueOf((j - 12) * 5) + ":00"))) {

							stick.add(new ColoredStickEntity(
									(double) candleListWuri.get(index)
											.getVolume(), (double) 0,
									(long) candleListWuri.get(index).getStart(),
									color));
							index--;
						} else {
							stick.add(new ColoredStickEntity(
									(double) 0,
									(double) 0,
									Long.parseLong(getTime(date
											+ " 10:"
											+ String.valueOf((j - 12) * 5)
											+ ":00")), color));
						}
					} else {
						stick.add(new ColoredStickEntity((double) 0,
								(double) 0, Long.parseLong(getTime(date
										+ " 10:"
										+ String.valueOf((j - 12) * 5)
										+ ":00")), color));
					}

				} else if (j <= 30) {
					if (index >= 0) {
						if (String
								.valueOf(candleListWuri.get(index).getStart())
								.equals(getTime(date + " 11:"
										+ String.valueOf((j - 24) * 5) + ":00"))) {

							stick.add(new ColoredStickEntity(
									(double) candleListWuri.get(index)
											.getVolume(), (double) 0,
									(long) candleListWuri.get(index).getStart(),
									color));
							index--;
						} else {
							stick.add(new ColoredStickEntity(
									(double) 0,
									(double) 0,
									Long.parseLong(getTime(date
											+ " 11:"
											+ String.valueOf((j - 24) * 5)
											+ ":00")), color));
						}
					} else {
						stick.add(new ColoredStickEntity((double) 0,
								(double) 0, Long.parseLong(getTime(date
										+ " 11:"
										+ String.valueOf((j - 24) * 5)
										+ ":00")), color));
					}

				} else if (j <= 42) {
					if (index >= 0) {
						if (String
								.valueOf(candleListWuri.get(index).getStart())
								.equals(getTime(date + " 13:"
										+ String.valueOf((j - 31) * 5) + ":00"))) {

							stick.add(new ColoredStickEntity(
									(double) candleListWuri.get(index)
											.getVolume(), (double) 0,
									(long) candleListWuri.get(index).getStart(),
									color));
							index--;
						} else {
							stick.add(new ColoredStickEntity(
									(double) 0,
									(double) 0,
									Long.parseLong(getTime(date
											+ " 13:"
											+ String.valueOf((j - 31) * 5)
											+ ":00")), color));
						}
					} else {
						stick.add(new ColoredStickEntity((double) 0,
								(double) 0, Long.parseLong(getTime(date
										+ " 13:"
										+ String.valueOf((j - 31) * 5)
										+ ":00")), color));
					}

				} else if (j <= 54) {
					if (index >= 0) {
						if (String
								.valueOf(candleListWuri.get(index).getStart())
								.equals(getTime(date + " 14:"
										+ String.valueOf((j - 43) * 5) + ":00"))) {

							stick.add(new ColoredStickEntity(
									(double) candleListWuri.get(index)
											.getVolume(), (double) 0,
									(long) candleListWuri.get(index).getStart(),
									color));
							index--;
						} else {
							stick.add(new ColoredStickEntity(
									(double) 0,
									(double) 0,
									Long.parseLong(getTime(date
											+ " 14:"
											+ String.valueOf((j - 43) * 5)
											+ ":00")), color));
						}
					} else {
						stick.add(new ColoredStickEntity((double) 0,
								(double) 0, Long.parseLong(getTime(date
										+ " 14:"
										+ String.valueOf((j - 43) * 5)
										+ ":00")), color));
					}

				} else if (j == 55) {
					if (index >= 0) {
						if (String
								.valueOf(candleListWuri.get(index).getStart())
								.equals(getTime(date + " 15:00:00"))) {

							stick.add(new ColoredStickEntity(
									(double) candleListWuri.get(index)
											.getVolume(), (double) 0,
									(long) candleListWuri.get(index).getStart(),
									color));
							index--;
						} else {
							stick.add(new ColoredStickEntity((double) 0,
									(double) 0, Long.parseLong(getTime(date
											+ " 15:00:00")), color));
						}
					} else {
						stick.add(new ColoredStickEntity((double) 0,
								(double) 0, Long
										.parseLong(getTime(date
												+ " 15:00:00")),
								color));
					}
				}
			}
		}

		// Each day adds exactly 50 sticks, so stick holds 250 entries and all of them are copied.
		for (int j = 0; j < 250; j++) {
			volc_wuri.add(stick.get(j));
		}

	}

	private void initVOLC() {
		List<IStickEntity> stick = new ArrayList<IStickEntity>();
		volc = new ArrayList<IStickEntity>();
		for (int i = 239; i > 120; i--) {
			float temp = (float) Math.random() * 5000 + 100;
			int color;
			if ((int) temp % 6 > 3) {
				color = Color.parseColor("#E5381D");
			} else {
				color = Color.parseColor("#29C643");
			}
			stick.add(new ColoredStickEntity((double) temp, (double) 0,
					Long.parseLong("1422946661000"), color));
		}
		for (int i = 120; i >= 0; i--) {
			stick.add(new ColoredStickEntity((double) 0, (double) 0,
					Long.parseLong("1422946661000"), Color.RED));
		}

		for (int i = 0; i < 240; i++) {
			volc.add(stick.get(i));
		}

	}

	private void initOHLC() {
		List<IStickEntity> ohlc = new ArrayList<IStickEntity>();
		this.ohlc = new ArrayList<IStickEntity>();
		for (int i = 0; i < 240; i++) {
			int o = (int) ((float) (Math.random() * 1000) + 500);
			int h = (int) ((float) (Math.random() * 1000) + 1500);
			int l = (int) ((float) (Math.random() * 100) + 390);
			int c = (int) ((float) (Math.random() * 1000) + 500);
			ohlc.add(new OHLCEntity(o, h, l, c, 20130424l));
		}
		this.ohlc.addAll(ohlc);
	}

	/**
	 * Dispatches the seven clickable views. Each tab click marks its tab, hides all three built
	 * pairs, starts its load and only then sets mType. The reply callbacks run after this method
	 * returns, so they see the new mode when deciding whether to show their pair.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Refresh reloads the chart for the current mode and then the quote.
		case R.id.update_candle:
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
			}
			loadNowPrice();
			break;
		// Toggles the crosshair on every pair built so far, each from its own current state. The
		// static GridChart.isMoveUp and MainActivity.isShowXYLine end up set by the last pair
		// toggled, which is the K pair if it exists.
		case R.id.candle_location:
			Util.doPointTypeUmeng(AGuMainActivity.this,
					"quotation_Astock_all_fullscreen_detail", "type", "十字线");
			if (slipareachart != null) {
				if (slipareachart.getIsShowLongTime()) {
					GridChart.isMoveUp = true;
					MainActivity.isShowXYLine = false;
					slipareachart.setIsShowLongTime(false);
					coloredslipstickchart.setIsShowLongTime(false);
					slipareachart.postInvalidate();
					coloredslipstickchart.postInvalidate();
				} else {

					MainActivity.isShowXYLine = true;
					GridChart.isMoveUp = false;
					slipareachart.setIsShowLongTime(true);
					coloredslipstickchart.setIsShowLongTime(true);
					slipareachart.postInvalidate();
					coloredslipstickchart.postInvalidate();
				}
			}

			if (slipareachart_wuri != null) {
				if (slipareachart_wuri.getIsShowLongTime()) {
					GridChart.isMoveUp = true;
					MainActivity.isShowXYLine = false;
					slipareachart_wuri.setIsShowLongTime(false);
					coloredslipstickchart_wuri.setIsShowLongTime(false);
					slipareachart_wuri.postInvalidate();
					coloredslipstickchart_wuri.postInvalidate();
				} else {
					GridChart.isMoveUp = false;
					MainActivity.isShowXYLine = true;
					slipareachart_wuri.setIsShowLongTime(true);
					coloredslipstickchart_wuri.setIsShowLongTime(true);
					slipareachart_wuri.postInvalidate();
					coloredslipstickchart_wuri.postInvalidate();
				}
			}
			if (maslipcandlestickchart != null) {
				if (maslipcandlestickchart.getIsShowLongTime()) {
					GridChart.isMoveUp = true;
					MainActivity.isShowXYLine = false;
					maslipcandlestickchart.setIsShowLongTime(false);
					coloredslipstickchart_k.setIsShowLongTime(false);
					maslipcandlestickchart.postInvalidate();
					coloredslipstickchart_k.postInvalidate();
				} else {
					GridChart.isMoveUp = false;
					MainActivity.isShowXYLine = true;
					maslipcandlestickchart.setIsShowLongTime(true);
					coloredslipstickchart_k.setIsShowLongTime(true);
					maslipcandlestickchart.postInvalidate();
					coloredslipstickchart_k.postInvalidate();
				}
			}
			break;
		case R.id.candle_fenshi:
			Util.doPointTypeUmeng(AGuMainActivity.this,
					"quotation_Astock_all_fullscreen_detail", "type", "分时");
			but_fenshi_line.setVisibility(View.VISIBLE);
			but_wuri_line.setVisibility(View.GONE);
			but_ri_k_line.setVisibility(View.GONE);
			but_zhou_k_line.setVisibility(View.GONE);
			but_yue_k_line.setVisibility(View.GONE);
			if (Util.getIsNightMode(AGuMainActivity.this)) {
				but_fenshi.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.k_line_blue));
				but_wuri.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_ri_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_yue_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_zhou_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
			} else {
				but_fenshi.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.k_line_blue));
				but_wuri.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_ri_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_yue_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_zhou_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
			}
			// Pairs not built yet are still null and are skipped. Hiding all three pairs means the
			// reply handler shows only the pair for the new mode.
			if (maslipcandlestickchart != null && coloredslipstickchart_k != null) {
				maslipcandlestickchart.setVisibility(View.GONE);
				coloredslipstickchart_k.setVisibility(View.GONE);
			}
			if (slipareachart != null && coloredslipstickchart != null) {
				slipareachart.setVisibility(View.GONE);
				coloredslipstickchart.setVisibility(View.GONE);

			}
			if (slipareachart_wuri != null && coloredslipstickchart_wuri != null) {
				slipareachart_wuri.setVisibility(View.GONE);
				coloredslipstickchart_wuri.setVisibility(View.GONE);
			}

			loadFenshiData();
			// Set after the load call. The reply handler runs later and reads this value to decide
			// visibility.
			mType = FEN_SHI;
			break;
		case R.id.candle_wuri:
			Util.doPointTypeUmeng(AGuMainActivity.this,
					"quotation_Astock_all_fullscreen_detail", "type", "五日");
			but_fenshi_line.setVisibility(View.GONE);
			but_wuri_line.setVisibility(View.VISIBLE);
			but_ri_k_line.setVisibility(View.GONE);
			but_zhou_k_line.setVisibility(View.GONE);
			but_yue_k_line.setVisibility(View.GONE);
			if (Util.getIsNightMode(AGuMainActivity.this)) {
				but_fenshi.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_wuri.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.k_line_blue));
				but_ri_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_yue_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_zhou_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
			} else {
				but_fenshi.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_wuri.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.k_line_blue));
				but_ri_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_yue_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_zhou_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
			}
			if (maslipcandlestickchart != null && coloredslipstickchart_k != null) {
				maslipcandlestickchart.setVisibility(View.GONE);
				coloredslipstickchart_k.setVisibility(View.GONE);
			}
			if (slipareachart != null && coloredslipstickchart != null) {
				slipareachart.setVisibility(View.GONE);
				coloredslipstickchart.setVisibility(View.GONE);

			}
			if (slipareachart_wuri != null && coloredslipstickchart_wuri != null) {
				slipareachart_wuri.setVisibility(View.GONE);
				coloredslipstickchart_wuri.setVisibility(View.GONE);
			}

			loadWuRiData();
			mType = WU_RI;
			break;
		case R.id.candle_ri_k:
			Util.doPointTypeUmeng(AGuMainActivity.this,
					"quotation_Astock_all_fullscreen_detail", "type", "日K");
			but_fenshi_line.setVisibility(View.GONE);
			but_wuri_line.setVisibility(View.GONE);
			but_ri_k_line.setVisibility(View.VISIBLE);
			but_zhou_k_line.setVisibility(View.GONE);
			but_yue_k_line.setVisibility(View.GONE);
			if (Util.getIsNightMode(AGuMainActivity.this)) {
				but_fenshi.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_wuri.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_ri_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.k_line_blue));
				but_yue_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_zhou_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
			} else {
				but_fenshi.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_wuri.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_ri_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.k_line_blue));
				but_yue_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_zhou_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
			}

			if (slipareachart != null && coloredslipstickchart != null) {
				slipareachart.setVisibility(View.GONE);
				coloredslipstickchart.setVisibility(View.GONE);
			}
			if (maslipcandlestickchart != null && coloredslipstickchart_k != null) {
				maslipcandlestickchart.setVisibility(View.GONE);
				coloredslipstickchart_k.setVisibility(View.GONE);

			}
			if (slipareachart_wuri != null && coloredslipstickchart_wuri != null) {
				slipareachart_wuri.setVisibility(View.GONE);
				coloredslipstickchart_wuri.setVisibility(View.GONE);
			}

			loadKData(6);
			mType = RI_K;
			break;
		case R.id.candle_zhou_k:
			Util.doPointTypeUmeng(AGuMainActivity.this,
					"quotation_Astock_all_fullscreen_detail", "type", "周K");
			but_fenshi_line.setVisibility(View.GONE);
			but_wuri_line.setVisibility(View.GONE);
			but_ri_k_line.setVisibility(View.GONE);
			but_zhou_k_line.setVisibility(View.VISIBLE);
			but_yue_k_line.setVisibility(View.GONE);
			if (Util.getIsNightMode(AGuMainActivity.this)) {
				but_fenshi.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_wuri.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_ri_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_yue_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_zhou_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.k_line_blue));
			} else {
				but_fenshi.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_wuri.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_ri_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_yue_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_zhou_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.k_line_blue));
			}
			if (slipareachart != null && coloredslipstickchart != null) {
				slipareachart.setVisibility(View.GONE);
				coloredslipstickchart.setVisibility(View.GONE);
			}
			if (maslipcandlestickchart != null && coloredslipstickchart_k != null) {
				maslipcandlestickchart.setVisibility(View.GONE);
				coloredslipstickchart_k.setVisibility(View.GONE);

			}
			if (slipareachart_wuri != null && coloredslipstickchart_wuri != null) {
				slipareachart_wuri.setVisibility(View.GONE);
				coloredslipstickchart_wuri.setVisibility(View.GONE);
			}

			loadKData(7);
			mType = ZHOU_K;
			break;
		case R.id.candle_yue_k:
			Util.doPointTypeUmeng(AGuMainActivity.this,
					"quotation_Astock_all_fullscreen_detail", "type", "月K");
			but_fenshi_line.setVisibility(View.GONE);
			but_wuri_line.setVisibility(View.GONE);
			but_ri_k_line.setVisibility(View.GONE);
			but_zhou_k_line.setVisibility(View.GONE);
			but_yue_k_line.setVisibility(View.VISIBLE);
			if (Util.getIsNightMode(AGuMainActivity.this)) {
				but_fenshi.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_wuri.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_ri_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_yue_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.k_line_blue));
				but_zhou_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
			} else {
				but_fenshi.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_wuri.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_ri_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_yue_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.k_line_blue));
				but_zhou_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
			}
			if (slipareachart != null && coloredslipstickchart != null) {
				slipareachart.setVisibility(View.GONE);
				coloredslipstickchart.setVisibility(View.GONE);
			}
			if (maslipcandlestickchart != null && coloredslipstickchart_k != null) {
				maslipcandlestickchart.setVisibility(View.GONE);
				coloredslipstickchart_k.setVisibility(View.GONE);
			}
			if (slipareachart_wuri != null && coloredslipstickchart_wuri != null) {
				slipareachart_wuri.setVisibility(View.GONE);
				coloredslipstickchart_wuri.setVisibility(View.GONE);
			}

			loadKData(8);
			mType = YUE_K;
			break;
		}
	}

	/**
	 * Resets the static flags the crosshair toggle may have changed and stops both timers. If the
	 * static mHandler is still this instance's, it drops that handler's pending messages and
	 * replaces it with a bare Handler, so later posts are handled by a no-op instead of this
	 * destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainActivity.isShowXYLine = false;
		GridChart.isMoveUp = true;
		if (dialogLoading != null) {
			dialogLoading.dismiss();
		}
		timeHandler.removeCallbacks(timeOneMinuteRunnable);
		timeHandler.removeCallbacks(timeRunnable);
		if (mOwnHandler != null && mHandler == mOwnHandler) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = new Handler();
		}
	}

	/**
	 * Finishes the activity. It takes a View, the signature an android:onClick layout attribute
	 * needs.
	 */
	public void closeClick(View v) {
		finish();
	}

	/**
	 * Applies night or day colours to the background, tab texts, title, time, divider and detail
	 * labels; the day branch also colours glod_bg and second_line_bg. The price text is RED in
	 * both modes. It runs once from onCreate, after initLayout has bound these views.
	 */
	public void changeMode(boolean isNight) {
		if (isNight) {
			findViewById(R.id.main_bg)
					.setBackgroundColor(
							getResources()
									.getColor(
											com.qualeno.news.R.color.business_picture_bottom_color));

			but_fenshi.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color));
			but_wuri.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color));
			but_ri_k.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color));
			but_zhou_k.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color));
			but_yue_k.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color));
			mStockTitle.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_title_color));
			mStockTime.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color));
			business_divider_line0
					.setBackgroundColor(getResources()
							.getColor(
									com.qualeno.news.R.color.business_divider_line_color));
			// setAlpha(128) on the divider's background drawable sets it to about half opacity,
			// and the day branch does the same.
			business_divider_line0.getBackground().setAlpha(128);

			stock_open.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color));
			stock_open_text.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color));
			stock_close.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color));
			stock_close_text.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color));
			stock_low_text.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color));
			stock_low.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color));
			stock_high_text.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color));
			stock_high.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color));
			stock_profit_value_text.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color));
			stock_profit_text.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color));

		} else {
			findViewById(R.id.main_bg).setBackgroundColor(
					getResources().getColor(
							com.qualeno.news.R.color.business_bg));
			bussiness_glod_bg
					.setBackgroundColor(getResources()
							.getColor(
									com.qualeno.news.R.color.business_bottom_color_day));
			second_line_bg
					.setBackgroundColor(getResources()
							.getColor(
									com.qualeno.news.R.color.business_bottom_color_day));
			but_fenshi.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color_day));
			but_wuri.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color_day));
			but_ri_k.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color_day));
			but_zhou_k.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color_day));
			but_yue_k.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color_day));
			mStockTitle.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_title_color_day));
			mStockTime.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color_day));
			business_divider_line0
					.setBackgroundColor(getResources()
							.getColor(
									com.qualeno.news.R.color.business_divider_line_color_day));
			business_divider_line0.getBackground().setAlpha(128);

			stock_open.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color_day));
			stock_open_text.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color_day));
			stock_close.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color_day));
			stock_close_text.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color_day));
			stock_low_text.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color_day));
			stock_low.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color_day));
			stock_high_text.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color_day));
			stock_high.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color_day));
			stock_profit_value_text.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color_day));
			stock_profit_text.setTextColor(getResources().getColor(
					com.qualeno.news.R.color.business_time_color_day));
		}

		mStockPrice.setTextColor(Color.RED);
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" in the default zone and keeps the first 10 digits of the
	 * milliseconds, which is the seconds value for any time whose millisecond count has 13 digits.
	 * It returns null when the text does not parse.
	 */
	public String getTime(String user_time) {
		String re_time = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			String str = String.valueOf(l);
			re_time = str.substring(0, 10);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return re_time;
	}

	/**
	 * Formats a seconds value given as text as yyyy-MM-dd in the default zone. Non-numeric text
	 * throws NumberFormatException out of Long.valueOf.
	 */
	public String getStrTime(String cc_time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long lcc_time = Long.valueOf(cc_time);
		String re_StrTime = sdf.format(new Date(lcc_time * 1000L));
		return re_StrTime;
	}

	/**
	 * The tab switch used by onCreate. It marks the tab for mType and starts its first load
	 * without hiding charts, since none are built yet. Any other value of mType marks no tab and
	 * loads nothing.
	 */
	private void changeType() {
		switch (mType) {
		case FEN_SHI:
			but_fenshi_line.setVisibility(View.VISIBLE);
			but_wuri_line.setVisibility(View.GONE);
			but_ri_k_line.setVisibility(View.GONE);
			but_zhou_k_line.setVisibility(View.GONE);
			but_yue_k_line.setVisibility(View.GONE);
			if (Util.getIsNightMode(AGuMainActivity.this)) {
				but_fenshi.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.k_line_blue));
				but_wuri.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_ri_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_yue_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_zhou_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
			} else {
				but_fenshi.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.k_line_blue));
				but_wuri.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_ri_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_yue_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_zhou_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
			}

			loadFenshiData();
			break;
		case WU_RI:
			but_fenshi_line.setVisibility(View.GONE);
			but_wuri_line.setVisibility(View.VISIBLE);
			but_ri_k_line.setVisibility(View.GONE);
			but_zhou_k_line.setVisibility(View.GONE);
			but_yue_k_line.setVisibility(View.GONE);
			if (Util.getIsNightMode(AGuMainActivity.this)) {
				but_fenshi.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_wuri.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.k_line_blue));
				but_ri_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_yue_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_zhou_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
			} else {
				but_fenshi.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_wuri.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.k_line_blue));
				but_ri_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_yue_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_zhou_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
			}

			loadWuRiData();

			break;
		case RI_K:
			but_fenshi_line.setVisibility(View.GONE);
			but_wuri_line.setVisibility(View.GONE);
			but_ri_k_line.setVisibility(View.VISIBLE);
			but_zhou_k_line.setVisibility(View.GONE);
			but_yue_k_line.setVisibility(View.GONE);
			if (Util.getIsNightMode(AGuMainActivity.this)) {
				but_fenshi.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_wuri.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_ri_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.k_line_blue));
				but_yue_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_zhou_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
			} else {
				but_fenshi.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_wuri.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_ri_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.k_line_blue));
				but_yue_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_zhou_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
			}

			loadKData(6);
			break;
		case ZHOU_K:
			but_fenshi_line.setVisibility(View.GONE);
			but_wuri_line.setVisibility(View.GONE);
			but_ri_k_line.setVisibility(View.GONE);
			but_zhou_k_line.setVisibility(View.VISIBLE);
			but_yue_k_line.setVisibility(View.GONE);
			if (Util.getIsNightMode(AGuMainActivity.this)) {
				but_fenshi.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_wuri.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_ri_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_yue_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_zhou_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.k_line_blue));
			} else {
				but_fenshi.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_wuri.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_ri_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_yue_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_zhou_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.k_line_blue));
			}

			loadKData(7);
			break;
		case YUE_K:
			but_fenshi_line.setVisibility(View.GONE);
			but_wuri_line.setVisibility(View.GONE);
			but_ri_k_line.setVisibility(View.GONE);
			but_zhou_k_line.setVisibility(View.GONE);
			but_yue_k_line.setVisibility(View.VISIBLE);
			if (Util.getIsNightMode(AGuMainActivity.this)) {
				but_fenshi.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_wuri.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_ri_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
				but_yue_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.k_line_blue));
				but_zhou_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color));
			} else {
				but_fenshi.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_wuri.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_ri_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
				but_yue_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.k_line_blue));
				but_zhou_k.setTextColor(getResources().getColor(
						com.qualeno.news.R.color.business_time_color_day));
			}

			loadKData(8);
			break;
		}
	}

	/**
	 * Parses time with the given pattern and returns milliseconds, or -1 when parsing fails. A
	 * pattern with only HH:mm yields a time on the epoch day in the default zone.
	 */
	private long toTimestamp(String type, String time) {
		long l = -1;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(type);
			l = sdf.parse(time).getTime();
		} catch (ParseException e) {

		}
		return l;
	}

	private String fromTimestamp(String type, long timestamp) {
		SimpleDateFormat sdf = new SimpleDateFormat(type);
		return sdf.format(new Date(timestamp * 1000));
	}

	/**
	 * Created with the activity on the main thread, so both runnables and the loads they start run
	 * there.
	 */
	Handler timeHandler = new Handler();
	Runnable timeRunnable = new Runnable() {
		@Override
		public void run() {
			try {

				Log.d("五秒刷新中...", "五秒刷新中...");
				// Reposting before the load keeps the 10 s cycle going even if loadNowPrice
				// throws.
				timeHandler.postDelayed(this, 10 * 1000);
				loadNowPrice();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	Runnable timeOneMinuteRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Reposted first, like timeRunnable. Every 60 s the current mode is reloaded in
				// full. In candlestick modes that rebuilds ohlc and volc from a fresh 500-candle
				// page, which drops older pages added through LOAD_BEFORE_DATA and resets the
				// chart window.
				timeHandler.postDelayed(this, 60 * 1000);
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
				}
				loadNowPrice();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

}
