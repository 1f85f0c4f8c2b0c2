/*
 * Order-entry screen for trading: the user picks a stock from a search list under the code field,
 * sets price and quantity with step buttons, and presses buy or sell to get a URL that opens in
 * WebViewActivity. onCreate reads the intent extras first. init then finds the views and adds the
 * search and selection listeners, setListener adds the click and focus handlers, and changeMode
 * colours views that only exist in fields once init has found them. The text search and the detail
 * lookup for a picked stock are both handed responseHandler, whose cases fill the list, the price
 * field and the change figures. The picked symbol is kept in mNowStockNum and preferred over the
 * raw field text when a buy or sell request is built.
 */
package com.qualeno.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.qualeno.adapter.BuyAndSellAdapter;
import com.qualeno.apiservice.MEApiService;
import com.qualeno.entity.AGuSearchEntity;
import com.qualeno.entity.AGuStockPriceEntity;
import com.qualeno.entity.MeStockRealtimeInfo;
import com.qualeno.global.GlobalContext;
import com.qualeno.magina.model.MADataResponse;
import com.qualeno.magina.utils.MAHttpHelper;
import com.qualeno.magina.utils.MALog;
import com.qualeno.utils.Util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易买入卖出界面
 */
public class BuyAndSellActivity extends SwipeBackActivity implements View.OnClickListener {

    private SwipeBackLayout mSwipeBackLayout;

    /**
     * Code entry field; its text drives the search, and the mNowStockNum/field text pair decides
     * which stkcode a trade request sends.
     */
    private AutoCompleteTextView mAutoCompleteTextViewCode;
    private EditText mPrice;
    private EditText mNum;
    private Button mBuyButton;
    private Button mSellButton;
    private TextView mUsable;
    private View mAddPrice;
    private View mMinusPrice;
    private View mAddNum;
    private View mMinusNum;

    /**
     * Search result list shown under the code field; it is visible only while the code text is
     * non-empty and at most 8 characters long.
     */
    private ListView mListView;
    private BuyAndSellAdapter mBuyAndSellAdapter;
    /**
     * mProfit and mProfitRate show the change computed in responseHandler case 200, and
     * afterTextChanged blanks them whenever the code text is not exactly 6 characters long.
     */
    private TextView mProfit;
    private TextView mProfitRate;

    // 暂存提示文字
    private String mCodeHint = "输入股票代码/简拼";
    private String mPriceHint = "价格";
    private String mNumHint = "数量";

    private View mOutLayout;
    /**
     * Loading dialogs: the price one is created in onItemClick and dismissed by handler cases 200
     * and 204; the buy and sell ones are created in onClick and dismissed by the HTTP callbacks or
     * the not-logged-in branch.
     */
    private Dialog dialogLoadingPrice;
    private Dialog dialogLoadingBuy;
    private Dialog dialogLoadingSell;

    /**
     * Last URL read from a buy or sell reply; it is overwritten on each successful parse and
     * passed as the "url" extra.
     */
    private String mTransferUrl = "";
    /**
     * mStockCode, mStockPrice and mUsableMoney come from intent extras in onCreate and may be null
     * when the extra is missing; init handles null for price and usable money.
     */
    private String mStockCode = "";
    private String mStockPrice = "";
    private String mUsableMoney = "";
    /**
     * Symbol of the row last picked from the search list; it is "" until a pick and is reset to ""
     * when the code field is emptied, so trade requests fall back to the field text only in that
     * state.
     */
    private String mNowStockNum = "";


    private RelativeLayout action_bar;
    private RelativeLayout all_in_layout;
    private RelativeLayout buy_and_sell_price_layout;
    private RelativeLayout buy_and_sell_num_layout;


    private View divider_line1;
    private View divider_line2;
    private View divider_line3;
    private View divider_line4;
    private View divider_line5;
    private View divider_line6;
    private TextView buy_and_sell_price;
    private TextView buy_and_sell_num;

    /**
     * Created with the no-argument constructor while the activity is built, so it is bound to the
     * main thread's looper and handleMessage may touch views directly.
     */
    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every case reads msg.obj as an MADataResponse; a null obj is tolerated in each case.
            MADataResponse response = (MADataResponse) msg.obj;
            switch (msg.what) {
                // Search reply carrying a list of AGuSearchEntity; results are used only when the
                // list is non-empty and its recorded input length still equals the field's current
                // length.
                case 203:

                    if (response != null) {
                        if (response.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_SUCCESS) {
                            ArrayList<AGuSearchEntity> infoArr = (ArrayList<AGuSearchEntity>) response
                                    .getResponseModel();
                            // The length check drops replies for text the user has since changed:
                            // afterTextChanged sends the text length with each search, so a reply
                            // for "600" (length 3) arriving after the field reads "6005" (length
                            // 4) takes the else branch and clears the list.
                            if (infoArr.size() > 0 && response.getInputLength() == mAutoCompleteTextViewCode.getText().toString().length()) {
                                // The adapter is made on the first usable reply and reused
                                // afterwards, with its list swapped and the view told to redraw.
                                if (mBuyAndSellAdapter == null) {
                                    mBuyAndSellAdapter = new BuyAndSellAdapter(BuyAndSellActivity.this, infoArr);
                                    mListView.setAdapter(mBuyAndSellAdapter);
                                } else {
                                    mBuyAndSellAdapter.setmList(infoArr);
                                    mBuyAndSellAdapter.notifyDataSetChanged();
                                }
                                // These limits are the same ones afterTextChanged uses, so a reply
                                // that lands after the field was emptied or grew past 8 characters
                                // does not reopen the list.
                                if (!mAutoCompleteTextViewCode.getText().toString().equals("")&&mAutoCompleteTextViewCode.getText().toString().length()<=8) {
                                    mListView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Empty or outdated results clear and hide the list, but only if
                                // an adapter was ever set; before the first successful search
                                // there is nothing to clear.
                                if (mBuyAndSellAdapter != null) {
                                    mBuyAndSellAdapter.cleanlist();
                                    mBuyAndSellAdapter.notifyDataSetChanged();
                                    mListView.setVisibility(View.GONE);
                                }
                            }
                        } else if (response.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_NETWORK_NOT_AVAILABLE) {
                            MALog.i(this, "response.networknotavailable");
                        } else if (response.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_FAILED) {
                            MALog.i(this, "response.faild " + response.getMessage());
                        }
                    }

                    break;
                // Price reply: the loading dialog is closed first, whatever the outcome, and the
                // price field is filled only when exactly one AGuStockPriceEntity came back.
                case 204:

                    if (dialogLoadingPrice != null) {
                        dialogLoadingPrice.dismiss();
                    }
                    if (response != null) {
                        if (response.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_SUCCESS) {
                            ArrayList<AGuStockPriceEntity> infoArr = (ArrayList<AGuStockPriceEntity>) response
                                    .getResponseModel();
                            if (infoArr != null && infoArr.size() == 1) {

                                mPrice.setText(infoArr.get(0).getPrice());

                            }
                        } else if (response.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_NETWORK_NOT_AVAILABLE) {
                            MALog.i(this, "response.networknotavailable");
                        } else if (response.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_FAILED) {
                            MALog.i(this, "response.faild " + response.getMessage());
                        }
                    }

                    break;
                // Realtime reply carrying one MeStockRealtimeInfo; the price loading dialog is
                // dismissed on each way out of this case: null response, null model, and after
                // success or failure.
                case 200:
                    if (response == null) {
                        if (dialogLoadingPrice != null) {
                            dialogLoadingPrice.dismiss();
                        }
                        break;
                    }
                    if (response.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_SUCCESS) {

                        MeStockRealtimeInfo info =
                                (MeStockRealtimeInfo) response
                                        .getResponseModel();
                        if (info == null) {
                            if (dialogLoadingPrice != null) {
                                dialogLoadingPrice.dismiss();
                            }
                            break;
                        }

                        // 格式化－－百分比
                        NumberFormat nt = NumberFormat.getPercentInstance();
                        // 设置百分数精确度2即保留两位小数
                        nt.setMinimumFractionDigits(2);
                        // The price field takes getDangqian as given, without reformatting to two
                        // decimals.
                        mPrice.setText(info.getDangqian().toString());
                        // Change is getDangqian minus getZuoshou, both parsed as float: with 10.50
                        // and 10.00 the text is "0.50" and the rate below is 0.50 / 10.00 = 0.05,
                        // shown as "5.00%".
                        mProfit.setText(String.format("%.2f",
                                Float.parseFloat(info.getDangqian()) - Float.parseFloat(info.getZuoshou())));
                        mProfitRate.setText(nt.format(
                                (Float.parseFloat(info.getDangqian()) - Float.parseFloat(info.getZuoshou())) / Float
                                        .parseFloat(info.getZuoshou())).toString());
                        // A zero or positive ratio colours both texts with jiaoyi_red, a negative
                        // one with jiaoyi_green; with 9.80 against 10.00 the ratio is -0.02, so
                        // "-0.20" and "-2.00%" show in green.
                        if ((Float.parseFloat(info.getDangqian()) - Float.parseFloat(info.getZuoshou())) / Float
                                .parseFloat(info.getZuoshou()) >= 0) {
                            mProfit.setTextColor(getResources().getColor(R.color.jiaoyi_red));
                            mProfitRate.setTextColor(getResources().getColor(R.color.jiaoyi_red));
                        } else {
                            mProfit.setTextColor(getResources().getColor(R.color.jiaoyi_green));
                            mProfitRate.setTextColor(getResources().getColor(R.color.jiaoyi_green));
                        }

                    } else if (response.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_NETWORK_NOT_AVAILABLE) {
                        MALog.i(this, "response.networknotavailable");
                    } else if (response.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_FAILED) {
                        MALog.i(this, "response.faild " + response.getMessage());
                    }
                    if (dialogLoadingPrice != null) {
                        dialogLoadingPrice.dismiss();
                    }
                    break;
                default:

                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras must be read before init, because init copies mStockCode, mStockPrice and
        // mUsableMoney into the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_and_sell);
        Intent intent = getIntent();
        mStockCode = intent.getStringExtra("stockCode");
        mStockPrice = intent.getStringExtra("stockPrice");
        mUsableMoney = intent.getStringExtra("usableMoney");
        init();
        setListener();
        // changeMode must run after init: it uses mAutoCompleteTextViewCode, mOutLayout and the
        // four step buttons that init looks up.
        changeMode(Util.getIsNightMode(this));
        mSwipeBackLayout = getSwipeBackLayout();
        // With left-edge tracking and an edge size equal to the screen width, a rightward swipe
        // starting anywhere across the screen counts as an edge swipe that can close the activity.
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        mSwipeBackLayout.setEdgeSize(Util.getScreenWidth(this));
    }

    /**
     * Looks up the views, fills them from the extras and adds the list click and code-text
     * listeners that start the search and selection flow.
     */
    private void init() {
        mAutoCompleteTextViewCode = (AutoCompleteTextView) findViewById(R.id.buy_and_sell_input_auto_complete_text_view);
        mPrice = (EditText) findViewById(R.id.buy_and_sell_price);
        mNum = (EditText) findViewById(R.id.buy_and_sell_num);
        mBuyButton = (Button) findViewById(R.id.buy_and_sell_button_buy);
        mSellButton = (Button) findViewById(R.id.buy_and_sell_button_sell);
        mUsable = (TextView) findViewById(R.id.buy_and_sell_can_use_money_text);
        mAddPrice = findViewById(R.id.buy_and_sell_price_add);
        mMinusPrice = findViewById(R.id.buy_and_sell_price_minus);
        mAddNum = findViewById(R.id.buy_and_sell_num_add);
        mMinusNum = findViewById(R.id.buy_and_sell_num_minus);
        mListView = (ListView) findViewById(R.id.search_list_view);
        mProfit = (TextView) findViewById(R.id.buy_and_sell_profit_today);
        mProfitRate = (TextView) findViewById(R.id.buy_and_sell_profit_rate_today);
        mOutLayout = findViewById(R.id.buy_and_sell_out_layout);
        // Setting the code text here already fires afterTextChanged once the watcher below is
        // added later? No: the watcher is added at the end of init, so this initial text starts no
        // search.
        mAutoCompleteTextViewCode.setText(mStockCode);
        DecimalFormat df = new DecimalFormat("#.00");
        if (mStockPrice == null) {
            mPrice.setText("");
        } else {
            // A price extra is parsed and shown with two decimals, so "12.3" becomes "12.30".
            mPrice.setText(String.format("%.2f", Float.parseFloat(mStockPrice.toString())));
        }

        if (mUsableMoney != null) {
            mUsable.setText(mUsableMoney);
        } else {
            mUsable.setText("");
        }
        mNum.setText("");
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The count check guards against a click on a list whose adapter was just cleared
                // by a stale or empty search reply.
                if (mBuyAndSellAdapter.getCount() > 0) {
                    dialogLoadingPrice = new Dialog(BuyAndSellActivity.this, R.style.loading_dialog);
                    dialogLoadingPrice.setContentView(R.layout.dialog_loading);
                    dialogLoadingPrice.setCanceledOnTouchOutside(false);
                    dialogLoadingPrice.show();
                    MEApiService.getInstance().getAGuStockDetail(
                            mBuyAndSellAdapter.mList.get(i).getSymbol().toString(),
                            responseHandler);
                    mNowStockNum = mBuyAndSellAdapter.mList.get(i).getSymbol();
                    // This text change also fires afterTextChanged; with a six-character symbol,
                    // the two full-width spaces and a two-character title it is 10 long, so the
                    // watcher takes the over-8 branch and only hides the list and cancels a
                    // request rather than searching on the title text.
                    mAutoCompleteTextViewCode.setText(mBuyAndSellAdapter.mList
                            .get(i).getSymbol()
                            + "　　"
                            + mBuyAndSellAdapter.mList.get(i).getTitle());
                    mListView.setVisibility(View.GONE);

                }
            }
        });

        // Only afterTextChanged reacts; each edit of the code field either resets the form, stops
        // searching, or starts a new search.
        mAutoCompleteTextViewCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any length other than exactly 6 blanks the change figures, so they stay only
                // while the field holds a six-character entry.
                if (mAutoCompleteTextViewCode.getText().toString().length() - 6 != 0) {
                    mProfit.setText("");
                    mProfitRate.setText("");
                }
                // An empty field hides the list, cancels the pending request, forgets the picked
                // symbol and clears price and quantity, so the next trade must start from a fresh
                // entry.
                if (mAutoCompleteTextViewCode.getText().toString().equals("")) {
                    mListView.setVisibility(View.GONE);
                    MAHttpHelper.getInstance().cancelRequest();
                    mNowStockNum = "";
                    mPrice.setText("");
                    mNum.setText("");
                } else if (mAutoCompleteTextViewCode.getText().toString().length() > 8) {
                    // Text longer than 8 characters is not searched; this is the state after a row
                    // was picked and its title appended.
                    mListView.setVisibility(View.GONE);
                    MAHttpHelper.getInstance().cancelRequest();
                } else {
                    // Cancelling before the new search means only the latest text has a request in
                    // flight; the length argument is what case 203 compares against.
                    MAHttpHelper.getInstance().cancelRequest();
                    MEApiService.getInstance().getAGuStockByString(mAutoCompleteTextViewCode.getText().toString(), responseHandler,
                            mAutoCompleteTextViewCode.getText().toString().length());
                }

            }
        });
    }

    /**
     * Adds click handling for the four step buttons and the two trade buttons, plus focus handlers
     * on the three input fields.
     */
    private void setListener() {
        mAddPrice.setOnClickListener(this);
        mMinusPrice.setOnClickListener(this);
        mAddNum.setOnClickListener(this);
        mMinusNum.setOnClickListener(this);
        // Each focus handler hides the field's hint and shows the cursor on focus, and restores
        // the stored hint and hides the cursor on blur.
        mAutoCompleteTextViewCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    ((AutoCompleteTextView) v).setHint(mCodeHint);
                    mAutoCompleteTextViewCode.clearFocus();
                    mAutoCompleteTextViewCode.setCursorVisible(false);
                } else {
                    mAutoCompleteTextViewCode.requestFocus();
                    mAutoCompleteTextViewCode.setCursorVisible(true);
                    ((AutoCompleteTextView) v).setHint("");
                }
            }
        });

        mPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    ((EditText) v).setHint(mPriceHint);
                    mPrice.clearFocus();
                    mPrice.setCursorVisible(false);
                } else {
                    mPrice.requestFocus();
                    mPrice.setCursorVisible(true);
                    ((EditText) v).setHint("");
                }
            }
        });
        mNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    ((EditText) v).setHint(mNumHint);
                    mNum.clearFocus();
                    mNum.setCursorVisible(false);
                } else {
                    mNum.requestFocus();
                    mNum.setCursorVisible(true);
                    ((EditText) v).setHint("");
                }
            }
        });
        // The buy and sell buttons share onClick with the step buttons; the view id picks the
        // branch.
        mBuyButton.setOnClickListener(this);
        mSellButton.setOnClickListener(this);

    }

    // 隐藏键盘同时恢复默认状态
    public void hideSoftKeyboard(Activity activity) {
        // Hides the keyboard of whatever view has focus in the given activity, then clears focus
        // from all three fields, which lets their focus handlers put the hints back.
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                .getWindowToken(), 0);
        mAutoCompleteTextViewCode.clearFocus();
        mAutoCompleteTextViewCode.setCursorVisible(false);
        mPrice.clearFocus();
        mPrice.setCursorVisible(false);
        mNum.clearFocus();
        mNum.setCursorVisible(false);
    }

    // 退出
    public void finishClick(View v) {
        // Its (View) signature is the form a layout onClick attribute needs.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics resume and pause are paired with the activity's own lifecycle callbacks.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Plays push_left_out on this screen as it leaves, with no_anim for the screen shown
        // underneath; finishClick and the swipe both end up here.
        overridePendingTransition(R.anim.no_anim, R.anim.push_left_out);
    }


    @Override
    public void onClick(View view) {
        // Step buttons change price by 0.01 and quantity by 100; each minus button refuses an
        // empty field or a result below zero with a dialog instead.
        switch (view.getId()) {
            case R.id.buy_and_sell_price_minus:

                if (mPrice.getText().toString().equals("")) {
                    showDialogStockPriceError();
                } else {
                    // Example: "0.00" minus 0.01 gives -0.01, below zero, so the dialog shows and
                    // the field is unchanged; "10.00" becomes "10.00" - 0.01 formatted to "9.99".
                    if ((Float.parseFloat(mPrice.getText().toString()) - 0.01) < 0) {
                        showDialogStockPriceLessZero();
                    } else {
                        mPrice.setText(String.format("%.2f",
                                Float.parseFloat(mPrice.getText().toString()) - 0.01).toString());
                    }
                }
                break;
            case R.id.buy_and_sell_price_add:

                // Plus on an empty price starts at "0.01"; otherwise the value is raised by 0.01
                // and reformatted to two decimals, so "9.99" becomes "10.00".
                if (mPrice.getText().toString().equals("")) {
                    mPrice.setText("0.01");
                } else {
                    mPrice.setText(String.format("%.2f",
                            Float.parseFloat(mPrice.getText().toString()) + 0.01));
                }
                break;
            case R.id.buy_and_sell_num_minus:

                if (mNum.getText().toString().equals("")) {
                    showDialogStockNumError();
                } else {
                    // Quantity moves in steps of 100: "300" becomes "200", while "50" would give
                    // -50 and shows the less-than-zero dialog instead.
                    if (Integer.parseInt(mNum.getText().toString()) - 100 < 0) {
                        showDialogStockNumLessZero();
                    } else {
                        mNum.setText(String.valueOf(Integer.parseInt(mNum.getText().toString()) - 100));
                    }
                }
                break;
            case R.id.buy_and_sell_num_add:

                // Plus on an empty quantity starts at "100"; "200" becomes "300".
                if (mNum.getText().toString().equals("")) {
                    mNum.setText("100");
                } else {
                    mNum.setText(String.valueOf(Integer.parseInt(mNum.getText().toString()) + 100));
                }
                break;
            case R.id.buy_and_sell_button_buy:
                // A loading dialog is shown before the request and is closed by the request's
                // callbacks or by the not-logged-in branch.
                if (checkEditTextContent()) {
                    dialogLoadingBuy = new Dialog(BuyAndSellActivity.this, R.style.loading_dialog);
                    dialogLoadingBuy.setContentView(R.layout.dialog_loading);
                    dialogLoadingBuy.show();
                    getStockBuyUrl();
                }
                break;
            case R.id.buy_and_sell_button_sell:

                if (checkEditTextContent()) {
                    dialogLoadingSell = new Dialog(BuyAndSellActivity.this, R.style.loading_dialog);
                    dialogLoadingSell.setContentView(R.layout.dialog_loading);
                    dialogLoadingSell.show();
                    getStockSellUrl();
                }
                break;
            default:

                break;
        }

    }

    // 买入功能
    private void getStockBuyUrl() {

        // Without a logged-in user no request is sent: the loading dialog is closed and the
        // not-logged-in dialog is shown.
        AsyncHttpClient client = new AsyncHttpClient();
        if (GlobalContext.getInstance().getUser() == null) {
            if (dialogLoadingBuy != null) {
                dialogLoadingBuy.dismiss();
            }
            final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
            dialogBuilder
                    .withTitle(null)
                    .withMessage(null)
                    .withDuration(500)
                    .isCancelableOnTouchOutside(true)
                    .withEffect(Effectstype.RotateBottom)
                    .setCustomView(R.layout.dialog_no_login, this)
                    .show();
        } else {
            // The request is authorised with "token " followed by the logged-in user's API key.
            client.addHeader("Authorization", "token "
                    + GlobalContext.getInstance().getUser().getToken().getApikey());

            RequestParams params = new RequestParams();
            Log.d("财经资讯交易买入", "mNowStockNum: " + mNowStockNum);
            // stkcode is the picked symbol when one is remembered, else the code field text as
            // typed.
            if (mNowStockNum.equals("")) {
                params.put("stkcode", mAutoCompleteTextViewCode.getText().toString());
            } else {
                params.put("stkcode", mNowStockNum);
            }
            // Price and quantity are sent as the raw field text; checkEditTextContent only ensured
            // they are non-empty.
            params.put("price", mPrice.getText().toString());
            params.put("qty", mNum.getText().toString());
            client.post("https://api.newsapp.example/v2/zhongshan/buyUrl",
                    params, new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              byte[] responseBody) {
                            // A successful reply must be JSON with a "url" member; that URL opens
                            // in WebViewActivity titled "买入" with push_left_in as the enter
                            // animation.
                            String jsonStr = new String(responseBody);
                            try {
                                JSONObject jsonObject = new JSONObject(jsonStr);
                                mTransferUrl = jsonObject.getString("url");
                                Intent intent = new Intent();
                                intent.putExtra("url", mTransferUrl);
                                intent.setClass(BuyAndSellActivity.this, WebViewActivity.class);
                                intent.putExtra("title", "买入");
                                startActivity(intent);
                                overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (dialogLoadingBuy != null) {
                                dialogLoadingBuy.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              byte[] responseBody, Throwable error) {
                            // Failures only close the loading dialog; nothing is shown to the
                            // user.
                            if (dialogLoadingBuy != null) {
                                dialogLoadingBuy.dismiss();
                            }
                        }
                    });
        }
    }

    // 卖出功能
    private void getStockSellUrl() {

        // Same flow as getStockBuyUrl but posting to the sell endpoint and titling the web page
        // "卖出"; it uses dialogLoadingSell for its loading state.
        AsyncHttpClient client = new AsyncHttpClient();
        if (GlobalContext.getInstance().getUser() == null) {
            if (dialogLoadingSell != null) {
                dialogLoadingSell.dismiss();
            }
            final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
            dialogBuilder
                    .withTitle(null)
                    .withMessage(null)
                    .withDuration(500)
                    .isCancelableOnTouchOutside(true)
                    .withEffect(Effectstype.RotateBottom)
                    .setCustomView(R.layout.dialog_no_login, this)
                    .show();
        } else {
            client.addHeader("Authorization", "token "
                    + GlobalContext.getInstance().getUser().getToken().getApikey());

            RequestParams params = new RequestParams();
            Log.d("财经资讯交易卖出", "mNowStockNum: " + mNowStockNum);
            // stkcode is chosen the same way as for buying: the remembered symbol first, the field
            // text otherwise.
            if (mNowStockNum.equals("")) {
                params.put("stkcode", mAutoCompleteTextViewCode.getText().toString());
            } else {
                params.put("stkcode", mNowStockNum);
            }
            params.put("price", mPrice.getText().toString());
            params.put("qty", mNum.getText().toString());
            client.post("https://api.newsapp.example/v2/zhongshan/sellUrl",
                    params, new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              byte[] responseBody) {
                            String jsonStr = new String(responseBody);
                            try {
                                JSONObject jsonObject = new JSONObject(jsonStr);
                                // On a parsed reply the URL is stored in mTransferUrl and opened
                                // in WebViewActivity.
                                mTransferUrl = jsonObject.getString("url");
                                Intent intent = new Intent();
                                intent.putExtra("url", mTransferUrl);
                                intent.setClass(BuyAndSellActivity.this, WebViewActivity.class);
                                intent.putExtra("title", "卖出");
                                startActivity(intent);
                                overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (dialogLoadingSell != null) {
                                dialogLoadingSell.dismiss();
                            }

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              byte[] responseBody, Throwable error) {
                            // A failed sell request only closes its loading dialog.
                            if (dialogLoadingSell != null) {
                                dialogLoadingSell.dismiss();
                            }
                        }
                    });
        }
    }


    /**
     * Checks code, price and quantity in that order and shows the dialog for the first empty one;
     * e.g. code "600000", price "" and quantity "100" shows the price dialog and returns false.
     */
    private boolean checkEditTextContent() {
        if (mAutoCompleteTextViewCode.getText().toString().equals("")) {
            showDialogStockCodeError();
            return false;
        } else if (mPrice.getText().toString().equals("")) {
            showDialogStockPriceError();
            return false;
        } else if (mNum.getText().toString().equals("")) {
            showDialogStockNumError();
            return false;
        } else {
            // Only emptiness is checked here; the values go to the server as typed.
            return true;
        }

    }

    private void showDialogStockCodeError() {
        // Each of the five dialog methods builds the same NiftyDialogBuilder setup (no title or
        // message, 500 duration, RotateBottom effect, closable by touching outside) and differs
        // only in the custom layout it shows.
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        dialogBuilder
                .withTitle(null)
                .withMessage(null)
                .withDuration(500)
                .isCancelableOnTouchOutside(true)
                .withEffect(Effectstype.RotateBottom)
                .setCustomView(R.layout.dialog_stock_code, this)
                .show();

    }

    private void showDialogStockPriceError() {
        // Shown for an empty price, both by the price minus button and by checkEditTextContent.
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        dialogBuilder
                .withTitle(null)
                .withMessage(null)
                .withDuration(500)
                .isCancelableOnTouchOutside(true)
                .withEffect(Effectstype.RotateBottom)
                .setCustomView(R.layout.dialog_stock_price, this)
                .show();

    }

    private void showDialogStockNumError() {
        // Shown for an empty quantity, both by the quantity minus button and by
        // checkEditTextContent.
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        dialogBuilder
                .withTitle(null)
                .withMessage(null)
                .withDuration(500)
                .isCancelableOnTouchOutside(true)
                .withEffect(Effectstype.RotateBottom)
                .setCustomView(R.layout.dialog_stock_num, this)
                .show();

    }

    private void showDialogStockNumLessZero() {
        // Shown when a quantity step down would go below zero.
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        dialogBuilder
                .withTitle(null)
                .withMessage(null)
                .withDuration(500)
                .isCancelableOnTouchOutside(true)
                .withEffect(Effectstype.RotateBottom)
                .setCustomView(R.layout.dialog_stock_num_less_zero, this)
                .show();

    }

    private void showDialogStockPriceLessZero() {
        // Shown when a price step down would go below zero.
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        dialogBuilder
                .withTitle(null)
                .withMessage(null)
                .withDuration(500)
                .isCancelableOnTouchOutside(true)
                .withEffect(Effectstype.RotateBottom)
                .setCustomView(R.layout.dialog_stock_price_less_zero, this)
                .show();

    }

    /**
     * 切换夜间模式
     */
    public void changeMode(boolean isNight) {
        // Looks up the extra containers and dividers on each call, then applies the night or day
        // colours to them and to views init already found.
        action_bar = (RelativeLayout) findViewById(R.id.action_bar);
        all_in_layout = (RelativeLayout) findViewById(R.id.all_in_layout);
        buy_and_sell_price_layout = (RelativeLayout) findViewById(R.id.buy_and_sell_price_layout);
        buy_and_sell_num_layout = (RelativeLayout) findViewById(R.id.buy_and_sell_num_layout);
        divider_line1 = (View) findViewById(R.id.divider_line);
        divider_line2 = (View) findViewById(R.id.divider_line2);
        divider_line3 = (View) findViewById(R.id.divider_line3);
        divider_line4 = (View) findViewById(R.id.divider_line4);
        divider_line5 = (View) findViewById(R.id.divider_line5);
        divider_line6 = (View) findViewById(R.id.divider_line6);
        // R.id.buy_and_sell_price is the id init used for mPrice, so this field refers to that
        // same price EditText.
        buy_and_sell_price = (TextView) findViewById(R.id.buy_and_sell_price);
        buy_and_sell_num = (TextView) findViewById(R.id.buy_and_sell_num);
        // The night branch also sets the code field's text colour and the quantity row's
        // backgrounds; the day branch sets the backgrounds for the fields it lists.
        if (isNight) {
            mAutoCompleteTextViewCode.setBackgroundResource(R.drawable.edittext_night_normal);
            mAutoCompleteTextViewCode.setTextColor(getResources().getColor(R.color.news_detail_no_read));
            mOutLayout.setBackgroundColor(getResources().getColor(R.color.ui_bottom_color));
            all_in_layout.setBackgroundColor(getResources().getColor(R.color.ui_bottom_color));
            action_bar.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));
            divider_line1.setBackgroundColor(getResources().getColor(R.color.ui_listview_color));
            divider_line2.setBackgroundColor(getResources().getColor(R.color.ui_listview_color));
            divider_line3.setBackgroundColor(getResources().getColor(R.color.ui_listview_color));
            divider_line4.setBackgroundColor(getResources().getColor(R.color.ui_listview_color));
            divider_line5.setBackgroundColor(getResources().getColor(R.color.ui_listview_color));
            divider_line6.setBackgroundColor(getResources().getColor(R.color.ui_listview_color));
            buy_and_sell_price_layout.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));
            buy_and_sell_price.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));
            buy_and_sell_num_layout.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));
            buy_and_sell_num.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));
            mMinusPrice.setBackgroundResource(R.drawable.button_add_minius_night);
            mAddPrice.setBackgroundResource(R.drawable.button_add_minius_night);
            mAddNum.setBackgroundResource(R.drawable.button_add_minius_night);
            mMinusNum.setBackgroundResource(R.drawable.button_add_minius_night);


        } else {
            // Day colours: normal edit-text drawable, day_color backgrounds, divider_line
            // dividers, tab_bar on the price row and the day step-button drawable.
            mAutoCompleteTextViewCode.setBackgroundResource(R.drawable.edittext_normal);
            mOutLayout.setBackgroundColor(getResources().getColor(R.color.day_color));
            all_in_layout.setBackgroundColor(getResources().getColor(R.color.day_color));
            action_bar.setBackgroundColor(getResources().getColor(R.color.action_bar));
            divider_line1.setBackgroundColor(getResources().getColor(R.color.divider_line));
            divider_line2.setBackgroundColor(getResources().getColor(R.color.divider_line));
            divider_line3.setBackgroundColor(getResources().getColor(R.color.divider_line));
            divider_line4.setBackgroundColor(getResources().getColor(R.color.divider_line));
            divider_line5.setBackgroundColor(getResources().getColor(R.color.divider_line));
            divider_line6.setBackgroundColor(getResources().getColor(R.color.divider_line));
            buy_and_sell_price_layout.setBackgroundColor(getResources().getColor(R.color.tab_bar));
            buy_and_sell_price.setBackgroundColor(getResources().getColor(R.color.tab_bar));
            mMinusPrice.setBackgroundResource(R.drawable.button_add_minus);
            mAddPrice.setBackgroundResource(R.drawable.button_add_minus);
            mAddNum.setBackgroundResource(R.drawable.button_add_minus);
            mMinusNum.setBackgroundResource(R.drawable.button_add_minus);

        }
    }


}
