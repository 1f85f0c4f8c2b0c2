/*
 * Lets the user choose which news channels are shown and reorder them, writing each change
 * straight into the news_channel table. onCreate loads the non-global rows into channelList and
 * hands them to the adapter and drag list. It also pins the global row at order 0 and checked. A
 * tap flips one row's check flag, and a drag reported by the list view rewrites every order. Any
 * write sets isChanged to "1", which finish returns to the caller.
 */
package com.qualeno.news;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.qualeno.adapter.NewsChannelOrderListViewAdapter;
import com.qualeno.db.DBHelper;
import com.qualeno.model.NewsChannel;
import com.qualeno.utils.Util;
import com.qualeno.view.NewsChannelDragListView;

import java.util.HashMap;

public class NewsChannelOrderActivity extends Activity {

    /**
     * Becomes "1" after any database write and is sent back as the "isChanged" result extra; it
     * stays "0" if the user only looks.
     */
    private String isChanged = "0";

    private DBHelper dbHelper;

	public static int CLASS_TAG = 105;
    private NewsChannelDragListView mListView;
    /**
     * Keys run from 0 to n-1 in display order with no gaps, as setNewsChannelList builds them;
     * changeNewsChannelList walks the adapter's items by these indexes.
     */
    private HashMap<Integer,NewsChannel> channelList;
    private NewsChannelOrderListViewAdapter mListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_channel);

        dbHelper = new DBHelper(this);

        // Night mode recolors the header, labels and divider, while day mode sets only the
        // description and divider backgrounds and leaves the rest to the layout.
        if (Util.getIsNightMode(this)) {
            TextView actionBarTextView = (TextView) findViewById(R.id.action_bar_text);
            actionBarTextView.setTextColor(getResources().getColorStateList(R.color.chame_me));

            TextView channel_desc = (TextView) findViewById(R.id.channel_desc);
            channel_desc.setBackgroundColor(getResources().getColor(R.color.order_color));

            RelativeLayout global_text = (RelativeLayout) findViewById(R.id.global_text);
            global_text.setBackgroundColor(getResources().getColor(R.color.night_color));

            RelativeLayout actionBar = (RelativeLayout) findViewById(R.id.action_bar);
            actionBar.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));

            RelativeLayout topLayoutView = (RelativeLayout) findViewById(R.id.top_layout);
            topLayoutView.setBackgroundColor(getResources().getColor(R.color.ui_bottom_color));

            View view = (View) findViewById(R.id.divider_line);
            view.setBackgroundColor(getResources().getColor(R.color.divider_night_line));
        }
        else {
            TextView channel_desc = (TextView) findViewById(R.id.channel_desc);
            channel_desc.setBackgroundColor(getResources().getColor(R.color.divider_line));

            View view = (View) findViewById(R.id.divider_line);
            view.setBackgroundColor(getResources().getColor(R.color.divider_line));
        }

        mListView = (NewsChannelDragListView) findViewById(R.id.channel_list);
        if (Util.getIsNightMode(this)) {
            mListView.setDivider(getResources().getDrawable(R.color.user_center_divider));
            mListView.setDividerHeight(1);
        }

        // channelList must be filled before the adapter is built, since the adapter takes it in
        // its constructor.
        setNewsChannelList();
        mListAdapter = new NewsChannelOrderListViewAdapter(this, channelList);
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                NewsChannel clickItem = (NewsChannel) mListAdapter.getItem(position);
                // Global rows are not toggled. The checkbox flips first, and changeChecked runs
                // before changeNewsChannel, which reads the check value back from the adapter's
                // item to store it.
                if (!clickItem.getChannelType().equals("global")) {
                    CheckBox checkbox = (CheckBox) v.findViewById(R.id.checkbox);
                    checkbox.toggle();
                    mListAdapter.changeChecked(position, checkbox.isChecked());
                    changeNewsChannel(position);
                }
            }
        });

        // The drag list calls DBChanged after a reorder, and every order is then rewritten from
        // the adapter's current items.
        mListView.setDBChangeListener(new NewsChannelDragListView.ChangeDBListener() {
            @Override
            public void DBChanged() {
                changeNewsChannelList();
            }
        });


        // The global row is left out of the list, so here it is forced to order 0 and checked,
        // which keeps it first whatever was stored before.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql1 = "UPDATE `news_channel` SET `channel_order`='0', `channel_check`='1' WHERE `channel_type`='global'";
        db.execSQL(sql1);
        db.close();
    }

    /**
     * Rows are matched by channel_type, so every row with the tapped channel's type gets its check
     * flag.
     */
    public void changeNewsChannel(int position) {
        isChanged = "1";

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        NewsChannel tempItem = (NewsChannel)mListAdapter.getItem(position);
        String sql = "UPDATE `news_channel` SET `channel_check`=? WHERE `channel_type`=?";
        db.execSQL(sql, new Object[]{tempItem.getChannelCheck(), tempItem.getChannelType()});
        db.close();
    }

    public void changeNewsChannelList() {
        isChanged = "1";

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        HashMap<Integer,NewsChannel> items = mListAdapter.getItems();

        String sql1 = "UPDATE `news_channel` SET `channel_order`='0', `channel_check`='1' WHERE `channel_type`='global'";
        db.execSQL(sql1);

        // Orders start at 1 so the list follows the global row at 0; for example, items {0: B, 1:
        // A} store B as 1 and A as 2, each with its current check flag.
        for (int i = 0; i < items.size(); i++) {
            NewsChannel temp = items.get(i);
            String sql = "UPDATE `news_channel` SET `channel_order`=?, `channel_check`=? WHERE `channel_type`=?";
            db.execSQL(sql, new Object[]{String.valueOf(i + 1), temp.getChannelCheck(), temp.getChannelType()});
        }
    }

    /* 从数据库获取频道列表*/
    public void setNewsChannelList() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "SELECT * FROM `news_channel` ORDER BY `channel_order`";
        Cursor cursor = db.rawQuery(sql, null);

        channelList = new HashMap<Integer,NewsChannel>();
        cursor.moveToFirst();
        // i counts cursor rows and j counts kept rows; for example, rows global, A, B give {0: A,
        // 1: B}, so keys stay contiguous in channel_order order.
        for (int i = 0, j = 0; i < cursor.getCount(); i++) {
            NewsChannel tempBean = new NewsChannel();
            String channelId = cursor.getString(cursor.getColumnIndex("channel_id"));
            tempBean.setChannelId(channelId);

            String channelType = cursor.getString(cursor.getColumnIndex("channel_type"));
            tempBean.setChannelType(channelType);

            String channelName = cursor.getString(cursor.getColumnIndex("channel_name"));
            tempBean.setChannelName(channelName);

            String channelOrder = cursor.getString(cursor.getColumnIndex("channel_order"));
            tempBean.setChannelOrder(channelOrder);

            String channelCheck = cursor.getString(cursor.getColumnIndex("channel_check"));
            tempBean.setChannelCheck(channelCheck);

            if (!"global".equals(channelType)) {
                channelList.put(j, tempBean);
                j++;
            }
            cursor.moveToNext();
        }
        cursor.close();
    }

    @Override
    public void finish() {
        // The result code 1 and the isChanged extra are set before super.finish so the caller
        // receives them, and the exit animation is applied right after.
        Intent intent = new Intent();
        intent.putExtra("isChanged", isChanged);
        setResult(1, intent);
        super.finish();

        overridePendingTransition(R.anim.no_anim, R.anim.push_up_out);
    }

    public void clickFinish(View v) {
        finish();
    }

	
	@Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Closes the helper created in onCreate.
        dbHelper.close();
        super.onDestroy();
    }
}
