/*
 * Shows one market's quote list in a pull-to-refresh list and keeps its prices current; the
 * "marketType" argument picks custom, forex, commodity, indice or bond. For the custom list,
 * symbols come from the local custom_market table through setCustomSymbols. When a user is logged
 * in, loadUserCustom and putUserLocalCustom sync that table with the server. Symbols are then
 * split by prefix: updateAGuView quotes the SH/SZ ones and loadBesideAGuData quotes the rest.
 * mData, mSymbols and mDbCount are shared by these steps and kept index-aligned. While the page is
 * visible, a Timer calls updateView and updateAGuView on the UI thread.
 */
package com.qualeno.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.qualeno.adapter.MarketListViewAdapter;
import com.qualeno.api.MedusaApi;
import com.qualeno.api.ResponseHandler.MarketResponseHandler;
import com.qualeno.dao.MarketDao;
import com.qualeno.db.DBHelper;
import com.qualeno.entity.AGuSearchEntity;
import com.qualeno.global.GlobalContext;
import com.qualeno.hs_helper.entity.HSStockEntity;
import com.qualeno.hs_helper.utils.HSJsonUtil;
import com.qualeno.hs_helper.utils.HSNameHelper;
import com.qualeno.model.MarketBean;
import com.qualeno.news.MarketDetailActivity;
import com.qualeno.news.R;
import com.qualeno.utils.JsonUtil;
import com.qualeno.utils.TLog;
import com.qualeno.utils.UIHelper;
import com.qualeno.utils.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own pull-to-refresh listener and row click listener, so a pull runs loadData and a
 * tap opens a detail screen for that row.
 */
public class MarketFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    /**
     * Host activity, cached in onViewCreated. The DAO, API, analytics and UI-thread calls all take
     * it, including those made later from async callbacks.
     */
    private Activity mActivity;

    /**
     * Market category read from the arguments; the code compares it with "custom", "forex",
     * "commodity", "indice" and "bond".
     */
    private String mMarketType;

    /**
     * Rows the adapter shows. For the custom type, position i matches mSymbols position i and row
     * i of custom_market as last read; the quote tasks rely on this when they replace rows in
     * place.
     */
    private ArrayList<MarketBean> mData = new ArrayList<MarketBean>();
    private ArrayList<String> orderSymbol = new ArrayList<String>();

    private ListView mListView;
    private LinearLayout mLoadingProgress, mLayoutHead;

    private ImageView mLoadErrorView;
    private RelativeLayout mTopLayoutView, login_layout, add_layout;

    private TextView mHeadMiddleItem, mHeadRightItem, add_logo_text;

    public PullToRefreshListView mPullRefreshView;

    public MarketListViewAdapter mAdapter;

    /**
     * mDbCount is the number of custom_market rows read by the last setCustomSymbols. It bounds
     * the index loops that merge quotes into mData, and loadUserCustom compares it with the server
     * list length. mSymbols holds the same symbols in the same order, for the background tasks to
     * build queries from.
     */
    private DBHelper mDBHelper;
    private int mDbCount = 0;
    private ArrayList<String> mSymbols = new ArrayList<String>();

    /**
     * Limits the load that setUserVisibleHint triggers to the first time the page becomes visible;
     * later loads come from onResume, pulls and the timer.
     */
    private boolean mIsFirstIn = true;
    
    /**
     * Stores the market type in the arguments bundle, where onViewCreated reads it back, so the
     * value is kept when the system re-creates the fragment.
     */
    public static MarketFragment newInstance(String marketType) {
        MarketFragment f = new MarketFragment();

        Bundle args = new Bundle();
        args.putString("marketType", marketType);
        f.setArguments(args);

        return f;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_market, container, false);
    }

    /**
     * Binds every view before anything reads them; changeMode and checkStatus both dereference
     * these fields and return early only on the null checks they make.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mMarketType = getArguments().getString("marketType");
        mLoadErrorView = (ImageView) view.findViewById(R.id.load_error);
        mLoadingProgress = (LinearLayout)view.findViewById(R.id.loading_progress);
        mTopLayoutView = (RelativeLayout) view.findViewById(R.id.top_layout);
        mPullRefreshView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_view);
        mLayoutHead = (LinearLayout)view.findViewById(R.id.market_listview_header);
        mHeadMiddleItem = (TextView)view.findViewById(R.id.head_middle_item);
        mHeadRightItem = (TextView) view.findViewById(R.id.head_right_item);
        login_layout = (RelativeLayout) view.findViewById(R.id.login_layout);
        add_layout = (RelativeLayout) view.findViewById(R.id.add_layout);
        add_logo_text = (TextView) view.findViewById(R.id.add_logo_text);

        // The pull view wraps an inner ListView; the selector, click listener and adapter go on
        // that inner list, not on the wrapper.
        mPullRefreshView.setOnRefreshListener(this);
        mListView = mPullRefreshView.getRefreshableView();
        mListView.setSelector(R.drawable.list_item_selected);
        mListView.setOnItemClickListener(this);

        // Set before the adapter, DB helper and changeMode, because each of them uses the
        // activity.
        mActivity = getActivity();
        mAdapter = new MarketListViewAdapter(mActivity);
        mListView.setAdapter(mAdapter);


        mDBHelper = new DBHelper(mActivity);

        changeMode(Util.getIsNightMode(mActivity));

        // The custom list starts without the spinner; its loading is started from onResume through
        // reloadData and setCustomSymbols instead.
        if (mMarketType.equals("custom")) {
            mLoadingProgress.setVisibility(View.GONE);
        }

        // Bond rows show different quantities, so the middle and right header captions are
        // replaced with bond-specific labels.
        if (mMarketType.equals("bond")) {
            mHeadMiddleItem.setText("国债收益率");
            mHeadRightItem.setText("涨跌基点数");
        }
        checkStatus();

    }

    /**
     * Rebuilds mData and mSymbols from custom_market, newest custom_id first. Each row carries
     * only symbol, title and type until a quote task fills in prices. With zero rows it shows the
     * add prompt, whose tap logs an event and opens stock search. Otherwise it hides the prompt
     * and calls loadData. Runs from reloadData and again after loadUserCustom rewrites the table.
     */
    public void setCustomSymbols() {
        // Symbols are collected locally and copied into mSymbols after the loop, so mSymbols is
        // cleared and refilled in one step, in the same order as mData.
        final ArrayList<String> symbolsBak = new ArrayList<String>();
        mData.clear();
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM custom_market ORDER BY custom_id desc", null);
        // The loop runs getCount times and advances with moveToNext, so an empty table leaves
        // mData empty and skips straight to the add prompt.
        cursor.moveToFirst();


        for (int i = 0; i < cursor.getCount(); i++) {
            String symbol = cursor.getString(cursor.getColumnIndex("market_symbol"));
            String title = cursor.getString(cursor.getColumnIndex("market_title"));
            String type = cursor.getString(cursor.getColumnIndex("market_type"));

            MarketBean marketBean = new MarketBean();
            marketBean.setSymbol(symbol);
            marketBean.setTitle(title);
            marketBean.setType(type);

            TLog.log("Type: " + type + "   Symbol: " + symbol + "   Title: " + title);

            symbolsBak.add(symbol);
            mData.add(marketBean);
            cursor.moveToNext();
        }
        mSymbols.clear();
        mSymbols.addAll(symbolsBak);
        cursor.close();
        db.close();
        // mDbCount becomes the number of rows just read; the merge loops in loadBesideAGuData and
        // updateAGuView use it as their upper index into mSymbols and mData.
        mDbCount = cursor.getCount();
        mAdapter.setItems(mData);
        if (mDbCount == 0 && add_layout != null) {
            add_layout.setVisibility(View.VISIBLE);
            add_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                Util.doPointUmeng(mActivity, "quotation_self_add");
                    UIHelper.showSearchStockActivity(mActivity);
                }
            });
        } else  {
            add_layout.setVisibility(View.GONE);
            loadData();
        }

    }

    /**
     * An empty adapter means a first load: hide the error, show the spinner and, for custom, fetch
     * the server list. A non-empty custom list instead uploads the local list, and that upload's
     * success fetches the server list again. After either branch the non-A-share quote task
     * starts; for custom the A-share task starts too, and the two run concurrently.
     */
    public void loadData() {
        if (mAdapter != null) {
            if (mAdapter.getCount() == 0) {
                mLoadErrorView.setVisibility(View.GONE);
                mLoadingProgress.setVisibility(View.VISIBLE);
                if (mMarketType.equals("custom")) {
                    loadUserCustom();
                }
            } else {
                if (mMarketType.equals("custom")) {
                    putUserLocalCustom();
                }
            }

            // 更新A股的数据
            if (mMarketType.equals("custom")) {
                updateAGuView();
            }

            loadBesideAGuData();
        }
    }

    /**
     * Runs only for a logged-in user and fetches the server watchlist as a JSON array. If its
     * length equals mDbCount, only quotes are reloaded. Otherwise the local table is cleared and
     * refilled from the server rows, and setCustomSymbols rebuilds the lists and calls loadData
     * again. Example: with 3 local rows and 5 server rows, the table ends up with the 5 server
     * rows. JSON and SQL exceptions are only printed.
     */
    private void loadUserCustom() {
        if (GlobalContext.getInstance().isLogin()) {
            MedusaApi.getUserStock(new MarketResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    TLog.log("用户自选：" + new String(responseBody));

                    try {
                        JSONArray jsonArray = new JSONArray(new String(responseBody));

                        if (mDbCount == jsonArray.length()) {
                            loadBesideAGuData();
                        } else {
                            HashMap<String, String> map = new HashMap<String, String>();
                            ArrayList<AGuSearchEntity> list = MarketDao.getInstance(mActivity).getMarketDb();
                            for (int i = 0; i < list.size(); i++) {
                                map.put(list.get(i).getSymbol(), list.get(i).getTitle());
                            }

                            MarketDao.getInstance(mActivity).clearDB();
                            MarketDao.getInstance(mActivity).insertBatchMarketDB(jsonArray);
                            setCustomSymbols();
                            loadBesideAGuData();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Uploads the displayed list as an object whose "assets" array has one entry per row: symbol,
     * type and createdAt in Unix seconds. createdAt is the current second plus the row index, so
     * rows 0, 1, 2 get t, t+1, t+2 and the timestamps stay distinct and follow list order. SH/SZ
     * symbols get an extra vendor field. On success it calls loadUserCustom, which then compares
     * the server count with mDbCount.
     */
    private void putUserLocalCustom() {
        if (GlobalContext.getInstance().isLogin()) {
            try {
                final JSONObject object = new JSONObject();
                JSONArray array = new JSONArray();
                for (int i = 0; i < mData.size(); i++) {
                    JSONObject single = new JSONObject();
                    single.put("createdAt", "" + (System.currentTimeMillis() / 1000 + i));
                    single.put("symbol", mData.get(i).getSymbol());
                    single.put("type", mData.get(i).getType());

                    if (mData.get(i).getSymbol().startsWith("SZ") || mData.get(i).getSymbol().startsWith("SH")) {
                        single.put("vendor", "hundsun");
                    }

                    array.put(single);
                }
                object.put("assets", array);


                MedusaApi.putLocalCustom(mActivity, object.toString(), new MarketResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        TLog.log("添加多股成功: " + object.toString());
                        loadUserCustom();
                    }

                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches quotes for everything except A-shares on a background thread and merges them on the
     * UI thread. For custom, the non-SH/SZ symbols are appended to the "_" seed, each after its
     * own underscore. Example: [SH600000, EURUSD, XAU] gives "__EURUSD_XAU". For other types the
     * query stays the seed, and mMarketType alone selects what JsonUtil returns.
     */
    private void loadBesideAGuData () {
        AsyncTask<Object, Object, ArrayList<MarketBean>> task = new AsyncTask<Object, Object, ArrayList<MarketBean>>() {

            @Override
            protected ArrayList<MarketBean> doInBackground(Object... params) {
                String symbols = "_";

                //去除A股的数据
                if (mMarketType.equals("custom") && mSymbols.size() > 0) {
                    for (int i = 0; i < mSymbols.size(); i++) {
                        if (!mSymbols.get(i).startsWith("SH") && !mSymbols.get(i).startsWith("SZ")) {
                            symbols = symbols + "_" + mSymbols.get(i);
                        }
                    }
                }
                TLog.log("加载除A股之外的股票：" + symbols);
                return JsonUtil.getMarketListBeanJSON(mMarketType, symbols, mActivity);
            }

            @Override
            protected void onPostExecute(ArrayList<MarketBean> result) {
                // Ends the pull indicator and hides the spinner before looking at the result, so a
                // failed or empty load never leaves the list stuck refreshing.
                mPullRefreshView.onRefreshComplete();
                mLoadingProgress.setVisibility(View.GONE);

                if (result != null && mData != null) {
                    if (result.size() > 0) {
                        // For custom, returned quotes are matched by symbol and written into their
                        // existing positions, so the local order survives. Rows without a match
                        // keep their earlier content. Each matched title is also stored back into
                        // custom_market inside a single transaction. Other types take the returned
                        // list as it is.
                        if (mMarketType.equals("custom") && !mData.isEmpty()) {

                            SQLiteDatabase db = MarketDao.getInstance(mActivity).mHelper.getWritableDatabase();
                            db.beginTransaction();
                            for (int i = 0; i < mDbCount; i++) {
                                for (int j = 0; j < result.size(); j++) {
                                    if (mSymbols.get(i).equals(result.get(j).getSymbol())) {
                                        mData.set(i, result.get(j));
                                        MarketDao.getInstance(mActivity).updateStock(db, result.get(j).getSymbol(), "market_title", result.get(j).getTitle());
                                    }
                                }
                            }
                            db.setTransactionSuccessful();
                            db.endTransaction();
                            db.close();

                        } else {
                            mData = result;
                        }

                        mAdapter.setItems(mData);
                    }

                    // The last-updated label changes on any non-null result, even an empty one,
                    // but not when the fetch returned null.
                    mPullRefreshView.getLoadingLayoutProxy().setLastUpdatedLabel(Util.getFormatUpdateTime(new Date().getTime()));

                } else {
                    // With no result and nothing on screen, non-custom lists swap the list for the
                    // error image. Tapping the top area hides the image and calls loadData again;
                    // custom lists keep their current view.
                    if (!mMarketType.equals("custom") && mAdapter.getCount() == 0) {
                        mPullRefreshView.setVisibility(View.GONE);
                        mLoadErrorView.setVisibility(View.VISIBLE);

                        mTopLayoutView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mLoadErrorView.setVisibility(View.GONE);
                                loadData();
                            }
                        });
                    }
                }
            }
        };
        task.execute();
    }

    /**
     * Quotes the SH/SZ symbols of mSymbols in the background. Each symbol is converted with
     * HSNameHelper.transferToHS and followed by a comma, and the final comma is trimmed, so two
     * A-shares give "a,b" in converted form. Any exception from the fetch yields null, and
     * onPostExecute then changes nothing.
     */
    private void updateAGuView() {
        AsyncTask<Object, Object, ArrayList<HSStockEntity>> hs = new AsyncTask<Object, Object, ArrayList<HSStockEntity>>() {

            @Override
            protected ArrayList<HSStockEntity> doInBackground(Object... params) {
                String symbols = "";
                for (int i = 0; i < mSymbols.size(); i++) {
                    if (mSymbols.get(i).startsWith("SH") || mSymbols.get(i).startsWith("SZ")) {
                        symbols = symbols + HSNameHelper.transferToHS(mSymbols.get(i))
                                + ",";
                    }
                }
                if (symbols.endsWith(",")) {
                    symbols = symbols.substring(0, symbols.length() - 1);
                }
                ArrayList<HSStockEntity> list = null;
                try {
                    list = HSJsonUtil.getMarketList(symbols);
                } catch (Exception e) {
                }
                return list;
            }

            @Override
            protected void onPostExecute(ArrayList<HSStockEntity> result) {
                // Results are mapped back with transferFromHS and matched against mSymbols, so
                // each quote replaces the row at that symbol's index. The new bean holds only
                // symbol, title, price, change and change rate, the rate with a % suffix. The
                // title is also saved to custom_market in one transaction.
                if (result != null && mData != null && !mData.isEmpty()) {
                    SQLiteDatabase db = MarketDao.getInstance(mActivity).mHelper.getWritableDatabase();
                    db.beginTransaction();
                    for (int i = 0; i < mDbCount; i++) {
                        for (int j = 0; j < result.size(); j++) {
                            if (mSymbols.get(i).equals(HSNameHelper.transferFromHS(result.get(j).getSymbol()))) {
                                MarketBean marketBean = new MarketBean();
                                marketBean.setSymbol(HSNameHelper.transferFromHS(result.get(j).getSymbol()));
                                marketBean.setTitle(result.get(j).getProd_name());
                                marketBean.setPrice(result.get(j).getLast_px() + "");
                                marketBean.setChange(result.get(j).getPx_change() + "");
                                marketBean.setChangeRate(result.get(j).getPx_change_rate() + "%");

                                mData.set(i, marketBean);
                                TLog.log("A股名称: " + result.get(j).getProd_name());

                                MarketDao.getInstance(mActivity).updateStock(db, HSNameHelper.transferFromHS(result.get(j).getSymbol()), "market_title", result.get(j).getProd_name());
                            }
                        }
                    }
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    db.close();

                    mAdapter.setItems(mData);
                }
            }
        };
        hs.execute();
    }

    /**
     * Refreshes prices of the rows currently on screen only. It reads each visible row's symbol
     * from its ViewHolder, joins the symbols with underscores and fetches a symbol-to-price map in
     * the background. Afterwards it walks the visible rows again, because scrolling may have
     * changed which rows are shown while the fetch ran.
     */
    public void updateView() {
        int start = mListView.getFirstVisiblePosition();
        int end = mListView.getLastVisiblePosition();

        View view;
        final StringBuffer symbolQuery = new StringBuffer();
        for (int i = start; i <= end; i++) {
            // getChildAt counts from the first visible child, not from the adapter start, hence
            // the offset i - start.
            view = mListView.getChildAt(i - start);
            final MarketListViewAdapter.ViewHolder holder = view == null ? null : (MarketListViewAdapter.ViewHolder)view.getTag();
            if (holder != null) {
                symbolQuery.append(holder.item_symbol.getText() + "_");
            }
        }
        if(symbolQuery.length() != 0) {
            // Drops the trailing underscore, so rows A and B give "A_B". If no row had a holder,
            // the query is empty and no task is started.
            symbolQuery.deleteCharAt(symbolQuery.length() - 1);
            AsyncTask<Object, Object, HashMap<String, String>> task = new AsyncTask<Object, Object, HashMap<String, String>>() {

                @Override
                protected HashMap<String, String> doInBackground(Object... params) {
                    HashMap<String, String> map = null;
                    try {
                        map = JsonUtil.getMapSymbolPrice(symbolQuery.toString());
                    } catch (Exception e) {
                    }
                    return map;
                }

                @Override
                protected void onPostExecute(HashMap<String, String> result) {

                    if (result != null && mData != null && mData.size() != 0) {
                        int start = mListView.getFirstVisiblePosition();
                        int end = mListView.getLastVisiblePosition();

                        View view;
                        for (int i = start; i <= end; i++) {
                            view = mListView.getChildAt(i - start);
                            if(view != null) {
                                MarketListViewAdapter.ViewHolder holder = (MarketListViewAdapter.ViewHolder)view.getTag();
                                if(holder != null) {
                                    String price = result.get(holder.item_symbol.getText());
                                    if(price != null) {
                                        // item_index holds the row's mData position as text; this
                                        // is how a visible view finds its bean, and with it the
                                        // number format and previous close.
                                        int index = Integer.parseInt(((String)holder.item_index.getText()));
                                        if (mData.size() == 0 || (mData != null && mData.get(index) != null && mData.get(index).getNumberFormat() != null)) {
                                            if (mData.size() != 0) {
                                                // The raw price is formatted with the row's own
                                                // pattern before the comparison below, so an
                                                // unchanged price matches the text already shown.
                                                price = new DecimalFormat(mData.get(index).getNumberFormat()).format(Float.parseFloat(price));
                                            }
                                            //如果面板上已存在行情价格,并且价格一样，就不做从白到黑到白的动画效果
                                            if (!holder.item_middle.getText().equals(price)) {
                                                // Change and rate are recomputed locally from the
                                                // previous close. Example: prevClose 10.00 and price
                                                // 10.50 give change 0.50 and ratio 0.05, which
                                                // "#0.00%" formats as 5.00% and the code shows as
                                                // +5.00%.
                                                Float prevClose = Float.parseFloat(mData.get(index).getPrevClose());
                                                Float change = Float.parseFloat(price) - prevClose;
                                                DecimalFormat df = new DecimalFormat("#0.00%");
                                                String changeRate = df.format(change / prevClose);


                                                // The new text is set at once and then blinks in: an
                                                // alpha fade from 0 to 1 lasting 100 ms, starting
                                                // 200 ms after the call, held at full opacity by
                                                // fillAfter. The right column reuses the same
                                                // animation set.
                                                AnimationSet animationSet = new AnimationSet(true);
                                                AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
                                                alphaAnimation.setDuration(100);
                                                alphaAnimation.setStartOffset(200);
                                                animationSet.addAnimation(alphaAnimation);
                                                animationSet.setFillBefore(false);
                                                animationSet.setFillAfter(true);
                                                holder.item_middle.setText(price);
                                                holder.item_middle.startAnimation(animationSet);

                                                if (mAdapter != null) {
                                                    // The adapter's change type decides what the right
                                                    // column shows. "change" means the absolute change
                                                    // in the row's number format; anything else means
                                                    // the percentage. A value without a minus sign gets
                                                    // a + prefix.
                                                    if (mAdapter.getChangeType().equals("change")) {
                                                        DecimalFormat df_1 = new DecimalFormat(mData.get(index).getNumberFormat());
                                                        String tempStr = df_1.format(change);
                                                        if (tempStr.contains("-")) {
                                                            holder.item_right.setText(tempStr);
                                                        } else {
                                                            holder.item_right.setText("+" + tempStr);
                                                        }
                                                    } else {
                                                        if (changeRate.contains("-")) {
                                                            holder.item_right.setText(changeRate);
                                                        } else {
                                                            holder.item_right.setText("+" + changeRate);
                                                        }
                                                    }
                                                    holder.item_right.startAnimation(animationSet);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            };
            task.execute();
        }
    }

    /**
     * 切换日间/夜间模式
     */
    public void changeMode(boolean isNight) {
        // Returns early until onViewCreated has bound mListView; the branches below also use
        // login_layout, add_logo_text and mLayoutHead, which are bound in that same pass.
        // notifyDataSetChanged makes the adapter rebind its rows for the new mode.
        if (mListView != null) {
            if (isNight) {
                login_layout.setBackgroundColor(Color.parseColor("#2b2b2b"));
                add_logo_text.setTextColor(Color.parseColor("#aaaaaa"));
                mLayoutHead.setBackgroundColor(mActivity.getResources().getColor(R.color.market_night_head));
                mListView.setDivider(mActivity.getResources().getDrawable(R.color.ui_listview_color));
                mListView.setDividerHeight(1);
            } else {
                login_layout.setBackgroundColor(Color.parseColor("#f0f0f0"));
                add_logo_text.setTextColor(Color.parseColor("#666666"));
                mLayoutHead.setBackgroundColor(mActivity.getResources().getColor(R.color.market_head));
                mListView.setDivider(mActivity.getResources().getDrawable(R.color.divider_line_1));
                mListView.setDividerHeight(1);
            }
            if(mAdapter != null)
                mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks the login prompt and, for custom, re-reads the local table, so symbols added
        // or a login made in another screen show up on return.
        reloadData();
    }

    /**
     * Starts one timer at most. After a 5 s delay it refreshes the visible prices and the A-share
     * rows every 5 s. run() executes on the Timer thread and posts the refresh to the UI thread.
     */
    public void startRefresh() {
        if (mTimer == null) {
            mTimer = new Timer();
            mTimeTask = new TimerTask() {

                @Override
                public void run() {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateView();
                            updateAGuView();
                        }
                    });
                }
            };
            mTimer.schedule(mTimeTask, 5000, 5000);
        }
    }

    /**
     * Cancels and clears both the timer and its task, so the next startRefresh builds a fresh
     * pair; a cancelled java.util.Timer cannot schedule new tasks.
     */
    public void stopRefresh() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimeTask != null) {
            mTimeTask.cancel();
            mTimeTask = null;
        }
    }

    /**
     * Safe to call before onViewCreated: checkStatus skips unbound views, and the null check on
     * mMarketType keeps setCustomSymbols from running.
     */
    public void reloadData() {
        checkStatus();

        if (mMarketType != null && mMarketType.equals("custom")) {
            setCustomSymbols();
        }
    }


    /**
     * Both stay null while no refresh runs; startRefresh tests mTimer for null to decide whether
     * to start one.
     */
    private TimerTask mTimeTask;

    private Timer mTimer;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            checkStatus();
            if (mMarketType != null && mIsFirstIn) {
                loadData();
                mIsFirstIn = false;
            }
            if (mMarketType != null) {
                if (mMarketType.equals("custom")) {
                    MobclickAgent.onEvent(mActivity, "quotation_self");
                } else if (mMarketType.equals("forex")) {
                    MobclickAgent.onEvent(mActivity,"quotation_foreignexchange");
                } else if (mMarketType.equals("commodity")) {
                    MobclickAgent.onEvent(mActivity,"quotation_goods");
                } else if (mMarketType.equals("indice")) {
                    MobclickAgent.onEvent(mActivity,"quotation_stockindex");
                } else if (mMarketType.equals("bond")) {
                    MobclickAgent.onEvent(mActivity,"quotation_bond");
                }
            } else {
                MobclickAgent.onEvent(mActivity, "quotation_self");
            }
            startRefresh();
        } else {
            stopRefresh();
        }

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mMarketType != null) {
            if (mMarketType.equals("custom")) {
                MobclickAgent.onEvent(mActivity,"quotation_self_detail");
            } else if (mMarketType.equals("forex")) {
                MobclickAgent.onEvent(mActivity,"quotation_foreignexchange_detail");
            } else if (mMarketType.equals("commodity")) {
                MobclickAgent.onEvent(mActivity,"quotation_goods_detail");
            } else if (mMarketType.equals("indice")) {
                MobclickAgent.onEvent(mActivity,"quotation_stockindex_detail");
            } else if (mMarketType.equals("bond")) {
                MobclickAgent.onEvent(mActivity,"quotation_bond_detail");
            }
        }
        MarketBean bean = (MarketBean) mAdapter.getItem(position - mListView.getHeaderViewsCount());
       if (bean.getSymbol().startsWith("SH") || bean.getSymbol().startsWith("SZ")) {
           UIHelper.showAGuDetail(mActivity, bean.getSymbol(), bean.getTitle(), "stock");

       } else {
           Intent intent = new Intent(mActivity, MarketDetailActivity.class);
           MarketBean mMarketBean = (MarketBean) mAdapter.getItem(position - mListView.getHeaderViewsCount());
           Bundle bundle = new Bundle();
           bundle.putString("marketType", mMarketType);
           bundle.putString("title", mMarketBean.getTitle());
           bundle.putString("symbol", mMarketBean.getSymbol());
           bundle.putString("price", mMarketBean.getPrice());
           bundle.putString("change", mMarketBean.getChange());
           bundle.putString("change_rate", mMarketBean.getChangeRate());
           bundle.putString("prev_close", mMarketBean.getPrevClose());
           bundle.putString("open",mMarketBean.getOpen());
           bundle.putString("day_range_high", mMarketBean.getDayRangeHigh());
           bundle.putString("day_range_low", mMarketBean.getDayRangeLow());
           intent.putExtras(bundle);

           startActivity(intent);
           mActivity.overridePendingTransition(R.anim.push_left_in,R.anim.no_anim);
       }
    }

    /**
     * Shows the login prompt only for the custom list while no user is logged in; tapping it logs
     * an event and opens the login screen. Does nothing while the type or views are unset, which
     * covers calls from setUserVisibleHint before onViewCreated.
     */
    public void checkStatus() {
        if (mMarketType != null && login_layout != null) {
            if (mMarketType.equals("custom") && !GlobalContext.getInstance().isLogin()) {
                login_layout.setVisibility(View.VISIBLE);
                login_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Util.doPointUmeng(mActivity, "quotation_self_login");
                        UIHelper.showLoginActivity(mActivity, 4);
                    }
                });
            } else {
                login_layout.setVisibility(View.GONE);
            }
        }
    }
}
