/*
 * Runs a stock search screen: a text field drives two lists, showing saved history while the field
 * is empty and live suggestions from a remote query while it holds text. Each edit or Enter press
 * records the text in a static field and calls loadData, which sends the request and passes
 * replies to responseHandler only when they still match the field. responseHandler fills the
 * suggestion adapter or shows the not-found image. Tapping a row opens a detail screen chosen by
 * the row's country, and tapping a suggestion also writes it to the history database through
 * MarketDao.
 */
package com.qualeno.news;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualeno.adapter.HuShenHistoryAdapter;
import com.qualeno.adapter.HuShenNetAdapter;
import com.qualeno.apiservice.MEApiService;
import com.qualeno.dao.MarketDao;
import com.qualeno.entity.AGuSearchEntity;
import com.qualeno.magina.model.MADataResponse;
import com.qualeno.utils.UIHelper;
import com.qualeno.utils.Util;
import com.qualeno.view.EditTextWithDel;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchHuShenActivity extends Activity {
    private EditTextWithDel editTextWithDel;
    private ListView mListViewHistory;
    private ListView mListViewNet;
    /**
     * Holds the field text from the latest edit; responseHandler compares it with the field before
     * applying a reply and clears it to "" afterwards.
     */
    private static String editTextString;
    /**
     * Replaced wholesale by each accepted reply's list and then handed to huShenNetAdapter.
     */
    private ArrayList<AGuSearchEntity> huShenEntities=new ArrayList<AGuSearchEntity>();
    private TextView cancel_text;
    private LinearLayout search_box;
    private RelativeLayout notfound_image,background_id,search_box_in_all;
    private HuShenNetAdapter huShenNetAdapter;
    private HuShenHistoryAdapter huShenHistoryAdapter;
    /**
     * Holds the text submitted with Enter, so a reply to an Enter search can still match after
     * editTextString has been cleared by an earlier reply; responseHandler also resets it to "".
     */
    private static String editTextStringOnSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_hu_shen);
        editTextWithDel = (EditTextWithDel) findViewById(R.id.auto);
        editTextWithDel.addTextChangedListener(new TextWatcherListener());

        cancel_text = (TextView) findViewById(R.id.cancel_text);
        notfound_image = (RelativeLayout) findViewById(R.id.notfound_image);
        background_id = (RelativeLayout) findViewById(R.id.background_id);
        search_box_in_all = (RelativeLayout) findViewById(R.id.search_box_in_all);
        search_box = (LinearLayout) findViewById(R.id.search_box);
        huShenHistoryAdapter = new HuShenHistoryAdapter(this);
        mListViewHistory = (ListView) findViewById(R.id.list2);
        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.no_anim,R.anim.push_left_out);
            }
        });
        mListViewHistory.setAdapter(huShenHistoryAdapter);
        huShenNetAdapter = new HuShenNetAdapter(this);
        mListViewNet = (ListView) findViewById(R.id.list1);
        mListViewNet.setAdapter(huShenNetAdapter);
        mListViewNet.setOnItemClickListener(new NetListener());
        mListViewHistory.setOnItemClickListener(new HistoryListener());

        // Enter on an empty field only shows a toast; otherwise the text is recorded and a fresh
        // request is sent even though the text did not change.
        editTextWithDel.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN){
                    if (TextUtils.isEmpty(editTextWithDel.getText().toString())) {
                        Toast.makeText(SearchHuShenActivity.this,"输入不能为空",Toast.LENGTH_LONG).show();
                    } else {
                        editTextStringOnSearch = "";
                        editTextStringOnSearch = editTextWithDel.getText().toString();
                        loadData();
                    }
                }
                // Returning false lets the key event continue to the field's own handling.
                return false;
            }
        });
        changeMode(Util.getIsNightMode(this));
        //editTextWithDel中的x被点击时
        editTextWithDel.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TextView textView = (TextView) v;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // The touch counts as a tap on the clear icon only when it lands in the
                        // right compound-drawable band, between width minus total right padding
                        // and width minus plain right padding; with width 500, total padding 80
                        // and padding 20, x from 420 to 480 clears the text.
                        if ((event.getX() > textView.getWidth() - textView
                                .getTotalPaddingRight())
                                && (event.getX() < textView.getWidth()
                                - textView.getPaddingRight())) {

                            // Clearing the text fires afterTextChanged, which switches back to the
                            // history list.
                            textView.setText("");
                        }
                        break;
                    default:
                        break;

                }
                return false;
            }

        });

        // On first display the field is empty, so the history list is loaded and shown before any
        // typing.
        if (editTextWithDel.getText().toString().length() == 0) {
            huShenHistoryAdapter.setItems();
            mListViewHistory.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Restyles the lists, the search box, the field and the cancel label with night or day colors;
     * it is called once from onCreate with the stored night-mode flag.
     */
    public void changeMode(boolean isNightMode) {
        if (isNightMode) {
            mListViewHistory.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));
            mListViewHistory.setDivider(getResources().getDrawable(R.color.ui_listview_color));
            mListViewHistory.setDividerHeight(1);

            mListViewNet.setBackgroundColor(getResources().getColor(R.color.ui_bottom_color));
            mListViewNet.setDivider(getResources().getDrawable(R.color.ui_listview_color));
            mListViewNet.setDividerHeight(1);

            background_id.setBackgroundColor(getResources().getColor(R.color.ui_bottom_color));
            search_box_in_all.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));
            search_box.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));

            editTextWithDel.setBackgroundResource(R.drawable.hushen_edittextwithdel_night);
            editTextWithDel.setTextColor(getResources().getColor(R.color.hushen_text_color));
            cancel_text.setTextColor(getResources().getColor(R.color.news_detail_no_read));
        }else {
            background_id.setBackgroundColor(getResources().getColor(R.color.day_color));
            search_box_in_all.setBackgroundColor(getResources().getColor(R.color.white));
            search_box.setBackgroundColor(getResources().getColor(R.color.white));

            editTextWithDel.setBackgroundResource(R.drawable.hushen_edittextwithdel_day);
            editTextWithDel.setTextColor(getResources().getColor(R.color.hushen_day_text_color));
            mListViewHistory.setBackgroundColor(getResources().getColor(R.color.white));
            mListViewHistory.setDivider(getResources().getDrawable(R.color.divider_line));
            mListViewHistory.setDividerHeight(1);

            mListViewNet.setDivider(getResources().getDrawable(R.color.divider_line));
            mListViewNet.setDividerHeight(1);
            cancel_text.setTextColor(getResources().getColor(R.color.normol));
        }
    }
    /**
     * Keeps the clear icon, the visible list and the request flow in step with the field on every
     * text change.
     */
    public class TextWatcherListener implements TextWatcher {
        ArrayList<HashMap<String,String>> arrayList=new ArrayList<HashMap<String,String>>();
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }
        @Override
        public void afterTextChanged(Editable editable) {
            editTextString="";
            // The clear icon is shown only while the field holds at least one character.
            if (editTextWithDel.getText().toString().length() < 1) {
                editTextWithDel.setDrawableIcon(false);
            } else
                editTextWithDel.setDrawableIcon(true);
            editTextWithDel.getText().toString();
            editTextString = editTextWithDel.getText().toString();
            // An empty field reloads history and hides suggestions; any text hides history and
            // shows the suggestion list before the reply arrives.
            if (editTextWithDel.getText().toString().length() == 0) {
                huShenHistoryAdapter.setItems();
                mListViewHistory.setVisibility(View.VISIBLE);
                mListViewNet.setVisibility(View.GONE);
            } else {
                mListViewHistory.setVisibility(View.GONE);
                mListViewNet.setVisibility(View.VISIBLE);
            }
            // Every non-empty change sends a new request, so rapid typing can leave several
            // replies in flight; the check in loadData drops the stale ones.
            if (TextUtils.isEmpty(editTextWithDel.getText().toString())) {
                // Emptying the field hides the not-found image, since no search result applies.
                notfound_image.setVisibility(View.GONE);
            } else {
                loadData();
            }
        }
    }
    @Override
    public void onBackPressed() {
        // The first back press only hides a visible history list; the next one closes the screen
        // with the same transition as the cancel label. isShown is true only while the list and
        // all its ancestors are visible.
        if (mListViewHistory.isShown()){
            mListViewHistory.setVisibility(View.GONE);
        }else {
            finish();
            overridePendingTransition(R.anim.no_anim,R.anim.push_left_out);
        }
    }
    /**
     * Opens the detail screen for a history row: country "CN" goes to showAGuDetail, while any
     * other country or a null one goes to showMarketDetail, each with the row's symbol, title and
     * type.
     */
    public class HistoryListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
            if (huShenHistoryAdapter.getItems().get(i).getCountry()!=null)
                if (huShenHistoryAdapter.getItems().get(i).getCountry().equals("CN")) {
                    UIHelper.showAGuDetail(
                            adapterView.getContext(),
                            huShenHistoryAdapter.getItems().get(i).getSymbol(),
                            huShenHistoryAdapter.getItems().get(i).getTitle(),huShenHistoryAdapter.getItems().get(i).getType());
                }else{
                    UIHelper.showMarketDetail(
                            adapterView.getContext(),
                            huShenHistoryAdapter.getItems().get(i).getSymbol(),
                            huShenHistoryAdapter.getItems().get(i).getTitle(),huShenHistoryAdapter.getItems().get(i).getType());
                }
            else{
                UIHelper.showMarketDetail(adapterView.getContext(),
                        huShenHistoryAdapter.getItems().get(i).getSymbol(),
                        huShenHistoryAdapter.getItems().get(i).getTitle(),huShenHistoryAdapter.getItems().get(i).getType());
            }

        }
    }

    // 显示股票的结果
    public class NetListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
            // Picks the detail screen the same way as HistoryListener: "CN" opens showAGuDetail
            // and everything else opens showMarketDetail.
            if (huShenNetAdapter.getItems().get(i).getCountry() != null)
                if (huShenNetAdapter.getItems().get(i).getCountry().equals("CN")) {
                    UIHelper.showAGuDetail(
                            adapterView.getContext(),
                            huShenNetAdapter.getItems().get(i).getSymbol(),
                            huShenNetAdapter.getItems().get(i).getTitle(), huShenNetAdapter.getItems().get(i).getType());
                } else {
                    UIHelper.showMarketDetail(adapterView.getContext(),
                            huShenNetAdapter.getItems().get(i).getSymbol(),
                            huShenNetAdapter.getItems().get(i).getTitle(), huShenNetAdapter.getItems().get(i).getType());
                }
            else {
                UIHelper.showMarketDetail(adapterView.getContext(),
                        huShenNetAdapter.getItems().get(i).getSymbol(),
                        huShenNetAdapter.getItems().get(i).getTitle(), huShenNetAdapter.getItems().get(i).getType());
            }

            // The tapped suggestion is then saved to the history database, with a null country
            // stored as "" so the insert always gets a string.
            if (huShenNetAdapter.getItems().get(i).getCountry() != null) {
                MarketDao.getInstance(SearchHuShenActivity.this).insertMarketHistoryDB(huShenNetAdapter.getItems().get(i).getCountry(),
                        huShenNetAdapter.getItems().get(i).getSymbol(),
                        huShenNetAdapter.getItems().get(i).getTitle(), huShenNetAdapter.getItems().get(i).getType());
            } else {
                MarketDao.getInstance(SearchHuShenActivity.this).insertMarketHistoryDB("",
                        huShenNetAdapter.getItems().get(i).getSymbol(),
                        huShenNetAdapter.getItems().get(i).getTitle(), huShenNetAdapter.getItems().get(i).getType());
            }


        }
    }
    public void loadData()
    {
        // The query text goes into the URL encoded as a query value, and the result count is
        // capped at 10.
        final String query=editTextWithDel.getText().toString();
        String url="http://api.markets.qualeno.com:80/v2/finances/suggestion?q="+Uri.encode(query)+"&limit=10";
        // Replies come back through responseHandler: 201 carries an MADataResponse and 202 signals
        // a failed request. A 201 reply reaches it only while the field still holds its query.
        MEApiService.getInstance().getHuShenInformation(url,new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Failure messages (202) always pass through; a 201 reply is passed on only if its
                // query still equals the field. For example, after typing "60" and then "600", a
                // late reply for "60" is dropped while the field holds "600".
                if (msg.what!=201||query.equals(editTextWithDel.getText().toString())) {
                    responseHandler.handleMessage(msg);
                }
            }
        });
    }
    /**
     * Applies accepted replies: 201 updates the suggestion list and 202 reports a network failure.
     */
    private Handler responseHandler=new Handler(){
        private ArrayList<HashMap<String,String>> searchList=new ArrayList<HashMap<String, String>>();

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 201:{
                    MADataResponse madataResponse=(MADataResponse)msg.obj;
                    // A 201 with a null response object is ignored entirely, and the two recorded
                    // strings are left as they were.
                    if (madataResponse!=null){
                        // The reply is applied only if the field still equals the last edited text
                        // or the last Enter-submitted text. Both are reset to "" right after, so
                        // only the first matching reply following an edit or Enter press refreshes
                        // the list.
                        if (editTextString.equals(editTextWithDel.getText().toString())||editTextStringOnSearch.equals(editTextWithDel.getText().toString())) {
                            // The response model is cast to the suggestion entity list, so the
                            // service is expected to return that list type for 201 replies.
                            huShenEntities = (ArrayList<AGuSearchEntity>) madataResponse.getResponseModel();
                            // An empty result list hides the suggestions and shows the not-found
                            // image; otherwise the list is shown and the image is hidden.
                            if (huShenEntities.size() == 0) {
                                mListViewNet.setVisibility(View.GONE);
                                notfound_image.setVisibility(View.VISIBLE);
                            } else {
                                mListViewNet.setVisibility(View.VISIBLE);
                                notfound_image.setVisibility(View.GONE);
                            }
                            // The adapter receives the new list even when it is empty, so old
                            // suggestions are not left behind.
                            huShenNetAdapter.setItems(huShenEntities);
                        }
                        editTextStringOnSearch="";
                        editTextString="";
                    }
                }break;

                // Failure only shows a toast; the visible list and the recorded strings are left
                // unchanged.
                case 202:{
                    Toast.makeText(SearchHuShenActivity.this, "取得数据失败，请检查网络", Toast.LENGTH_LONG).show();
                }
                break;
                default:
                    break;

            }
        }
    };
}
