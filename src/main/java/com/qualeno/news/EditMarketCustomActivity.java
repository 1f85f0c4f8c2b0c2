/*
 * Lets the user edit a locally stored list of market items: entries are read from MarketDao into a
 * draggable list, and tapping a row toggles its checkbox and updates a selected count shown on the
 * delete button. Pressing delete, when logged in and something is selected, sends every item to
 * the server as JSON, with checked ones flagged isDeleted. Only after the server accepts does it
 * remove those symbols locally and reset the count. On finish the local store is cleared and
 * rewritten from the adapter's current items, so the on-screen list and its order are what
 * persist.
 */
package com.qualeno.news;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.qualeno.AppContext;
import com.qualeno.adapter.MarketCustomEditAdapter;
import com.qualeno.api.MedusaApi;
import com.qualeno.api.ResponseHandler.MarketResponseHandler;
import com.qualeno.dao.MarketDao;
import com.qualeno.entity.AGuSearchEntity;
import com.qualeno.global.GlobalContext;
import com.qualeno.utils.TLog;
import com.qualeno.utils.UIHelper;
import com.qualeno.utils.Util;
import com.qualeno.view.MarketCustomDragListView;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditMarketCustomActivity extends Activity{

	private MarketCustomDragListView mListView;
	private TextView mDelete;
	private TextView mMove;
	private TextView mName;
	private ArrayList<AGuSearchEntity> mItems;
	private MarketCustomEditAdapter mListAdapter;
	private SQLiteDatabase mDb;
	private View mTopLine;
	private View mBottomLine;
	/**
	 * Tracks how many rows are checked and drives the delete label, e.g. checking two rows gives
	 * "删除（2）", and unchecking both returns it to the bare "删除".
	 */
	private int mSelectedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_market_custom);
		// The writable database is handed to the adapter along with its own fresh read of the
		// stored items.
		mDb = MarketDao.getInstance(EditMarketCustomActivity.this).mHelper.getWritableDatabase();
        mListView = (MarketCustomDragListView) findViewById(R.id.channel_list);
		mDelete = (TextView) findViewById(R.id.delete);
		mMove = (TextView) findViewById(R.id.move);
		mName = (TextView) findViewById(R.id.name);
		mTopLine = findViewById(R.id.top_line);
		mBottomLine = findViewById(R.id.bottom_line);
		mItems = MarketDao.getInstance(EditMarketCustomActivity.this).getMarketDb();
		mListAdapter = new MarketCustomEditAdapter(EditMarketCustomActivity.this, MarketDao.getInstance(EditMarketCustomActivity.this).getMarketDb(), mDb);
		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				AGuSearchEntity search = (AGuSearchEntity) mListAdapter.getItem(position);
				CheckBox box= (CheckBox) view.findViewById(R.id.checkbox);
                // Toggling comes first so isChecked below reports the new state, keeping the count
                // in step with the adapter's checked flags.
                box.toggle();
                mListAdapter.changeChecked(position, box.isChecked());
                if(box.isChecked()){
                	mSelectedCount++;
                }
                else{
                	mSelectedCount--;
                }
                // A positive count makes the button look active, with a night-mode colour; zero
                // restores the bare label, which the click handler uses as its "nothing selected"
                // test.
                if(mSelectedCount > 0){
                	mDelete.setText("删除（"+mSelectedCount+"）");
                	if(Util.getIsNightMode(EditMarketCustomActivity.this)){
                		mDelete.setTextColor(Color.parseColor("#DDDDDD"));
                	}
                	else{
                		mDelete.setTextColor(getResources().getColor(R.color.title_text));
                	}
                	
                }
                else{
                	mDelete.setText("删除");
                	mDelete.setTextColor(Color.parseColor("#cccccc"));
                }
			}
		});
		mListView.setDBChangeListener(new MarketCustomDragListView.ChangeDBListener() {
			
			@Override
			public void DBChanged() {
				
			}
		});
		mDelete.setOnClickListener(
			new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Without a login the user is sent to the login screen and no request is made.
					if(!GlobalContext.getInstance().isLogin()){
						UIHelper.showLoginActivity(EditMarketCustomActivity.this, 4);
					}
					else{
						// The label equals exactly "删除" only when the count is zero, so this
						// comparison skips the request when nothing is checked.
						if(!mDelete.getText().toString().equals("删除")){
							final ArrayList<AGuSearchEntity> items = mListAdapter.getItems();
							try {
								final JSONObject object = new JSONObject();
								JSONArray array = new JSONArray();
								JSONObject single;
								// All items are sent, not just checked ones; unchecked entries go
								// without isDeleted.
								for(int i = 0; i < items.size(); i++){
									single = new JSONObject();
									// Seconds since epoch plus the index gives each entry a
									// distinct, rising createdAt in list order, e.g. now = 1000
									// with three items yields "1000", "1001", "1002".
									single.put("createdAt", ""+(Long.valueOf(System.currentTimeMillis()/1000) + i));
									single.put("symbol", items.get(i).getSymbol());
									single.put("type", items.get(i).getType());
									// getCheck is null-checked first; only the string "1" marks a
									// row for deletion.
									if(items.get(i).getCheck() != null && items.get(i).getCheck().equals("1")){
										single.put("isDeleted", true);
									}
									// Only symbols prefixed SZ or SH carry a vendor field.
									if(items.get(i).getSymbol().startsWith("SZ") || items.get(i).getSymbol().startsWith("SH")){
										single.put("vendor", "hundsun");
									}
									array.put(single);
								}
								object.put("assets", array);
								TLog.log("删除多股：" + object.toString());
								MedusaApi.putEditResult(EditMarketCustomActivity.this, object.toString(), new MarketResponseHandler(){
									@Override
									public void onSuccess(int code, Header[] headers, byte[] content) {
										TLog.log("编辑多股成功: " + object.toString());
										// Local deletion happens only in the success callback, so
										// a failed request leaves local data and the selection
										// untouched for a retry.
										for(int i = 0; i < mListAdapter.getDeleteSymbols().size(); i++){
											MarketDao.getInstance(EditMarketCustomActivity.this).deleteMarketItem((String) mListAdapter.getDeleteSymbols().get(i));
										}
										mListAdapter.setItemsSyncDB();
										mDelete.setText("删除");
										mSelectedCount = 0;
										mDelete.setTextColor(Color.parseColor("#aaaaaa"));
									}
									@Override
									public void onFailure(int code, Header[] headers, byte[] content, Throwable error) {
										// The failure path only shows a toast; the count and label
										// stay as they were.
										AppContext.showToast("删除失败，请重试");
									}	
								});
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
					}
				}
			});
		// Night mode recolours the header, lines, action bar and divider after the views are set
		// up.
		if(Util.getIsNightMode(this)){
			LinearLayout layout = (LinearLayout) findViewById(R.id.top_layout);
			layout.setBackgroundColor(getResources().getColor(R.color.ui_bottom_color));
			mMove.setTextColor(getResources().getColorStateList(R.color.chame_me));
			mName.setTextColor(getResources().getColorStateList(R.color.chame_me));
			mTopLine.setBackgroundColor(getResources().getColor(R.color.ui_listview_color));
			mBottomLine.setBackgroundColor(getResources().getColor(R.color.ui_listview_color));
			TextView text = (TextView) findViewById(R.id.action_bar_text);
			text.setTextColor(getResources().getColorStateList(R.color.chame_me));
			RelativeLayout actionBar = (RelativeLayout) findViewById(R.id.action_bar);
			actionBar.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));
			View lineView = findViewById(R.id.divider_line);
			lineView.setBackgroundColor(getResources().getColor(R.color.divider_night_line));
		}
	}
	
	/**
	 * Close handler that routes through the overridden finish so the list is saved.
	 */
	public void finishClick(View v){
		finish();
	}
	
	@Override
	public void finish() {
		super.finish();
		// Clearing then batch-inserting the adapter's items makes the stored list match the
		// screen, including any reordering from dragging.
		MarketDao.getInstance(this).clearDB();
		MarketDao.getInstance(this).insertBatchMarketDB(mListAdapter.getItems());
		// Replaces the default exit animation with a push-left-out transition.
		overridePendingTransition(R.anim.no_anim, R.anim.push_left_out);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng analytics needs matching onResume and onPause calls to time the page.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
