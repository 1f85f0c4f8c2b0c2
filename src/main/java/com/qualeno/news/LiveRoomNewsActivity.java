/*
 * Shows a text live chatroom as a list screen by giving the base list activity its layout,
 * adapter, article URL and a Gson parser for each page of articles. initData reads the room id and
 * title from the intent extras. initView adds a status header, applies night or day colours,
 * starts the list load and sends two requests whose URLs are built from mId. Their handlers fill
 * in the title, live status and participant count, and skip the update if the activity is
 * finishing.
 */
package com.qualeno.news;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qualeno.adapter.LiveRoomNewsAdapter;
import com.qualeno.api.MedusaApi;
import com.qualeno.base.BaseListActivity;
import com.qualeno.base.BaseListAdapter;
import com.qualeno.bean.NewsListEntity;
import com.qualeno.utils.TLog;
import com.qualeno.utils.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天室 文字 直播
 */
public class LiveRoomNewsActivity extends BaseListActivity {
    private String mId;
    private String mTitle;

    @InjectView(R.id.action_bar)
    RelativeLayout action_bar;
    @InjectView(R.id.action_bar_text)
    TextView action_bar_text;
    @InjectView(R.id.people_online)
    TextView people_online;


    @Override
    public void initView() {
        super.initView();
        // The header is inflated only once and kept in a field, so a repeated initView reuses the
        // same header view and status title.
        if (mHeadStatusText == null) {
            mHeadStatusText = View.inflate(this, R.layout.header_live_room_news, null);
            mHeadStatusTextTitle = (TextView) mHeadStatusText.findViewById(R.id.live_status);
        }
        mListView.addHeaderView(mHeadStatusText);
        // Night mode also changes the action bar background and the header text colour. Day mode
        // changes only the top layout colour and leaves the rest as the layout defines it.
        if (Util.getIsNightMode(this)) {
            action_bar.setBackgroundResource(R.drawable.live_room_top_night);
            mTopLayoutView.setBackgroundColor(Color.parseColor("#242424"));
            mHeadStatusTextTitle.setTextColor(Color.parseColor("#AAAAAA"));
        } else {
            mTopLayoutView.setBackgroundColor(Color.parseColor("#f6f6f6"));
        }
        loadData(true);
        // Both requests use mId, so initData must already have set it; an empty id produces the
        // chatrooms path with nothing after it.
        MedusaApi.getChatRoomDetail("http://api.newsfeed.example:80/v2/chatrooms/" + mId, mChatRoomInfoHandler);
        MedusaApi.getChatRoomPeopleCount("http://api.newsfeed.example:80/v2/chatrooms/" + mId + "/count", mChatRoomPeopleCountHandler);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // A missing or empty id becomes an empty string, so the URLs built from mId never contain
        // the text "null".
        if (!TextUtils.isEmpty(bundle.getString("id"))) {
            mId = bundle.getString("id");
        } else {
            mId = "";
        }
        // A passed-in title is shown at once; the room detail response can replace it later.
        if (!TextUtils.isEmpty(bundle.getString("title"))) {
            mTitle = bundle.getString("title");
            action_bar_text.setText(mTitle);
        }
        TLog.log("聊天室ID：" + mId);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_room_news;
    }

    @Override
    protected BaseListAdapter getListAdapter() {
        return new LiveRoomNewsAdapter();
    }

    @Override
    protected String getUrl() {
        // For an id of "42" the path ends in "/chatrooms/42/articles".
        return "http://api.newsfeed.example:80/v2/chatrooms/" + mId + "/articles";
    }

    @Override
    protected ArrayList<NewsListEntity> getArrayList(String json) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // NewsListEntity objects for each array entry.
        Type type = new TypeToken<ArrayList<NewsListEntity>>() {
        }.getType();
        ArrayList<NewsListEntity> arrayList = gson.fromJson(json, type);
        return arrayList;
    }

    @Override
    protected boolean needDivider() {
        return false;
    }

    //头部字段
    private View mHeadStatusText;
    private TextView mHeadStatusTextTitle;  //直播状态标题

    private AsyncHttpResponseHandler mChatRoomInfoHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The response can arrive after the screen has started closing; returning early keeps
            // it from updating views.
            if (isFinishing()) {
                return;
            }
            try {
                // getString throws JSONException when a key is absent, so a missing title also
                // skips the status check; the exception is only printed.
                JSONObject jsonBody = new JSONObject(new String(responseBody));
                if (!TextUtils.isEmpty(jsonBody.getString("title"))) {
                    mTitle = jsonBody.getString("title");
                    action_bar_text.setText(jsonBody.getString("title"));
                }
                if (!TextUtils.isEmpty(jsonBody.getString("status"))) {
                    // Only "published" and "terminated" change the status text; any other status
                    // leaves it as it was.
                    if (jsonBody.getString("status").equals("published")) {
                        mHeadStatusTextTitle.setText("直播中···");
                    } else if (jsonBody.getString("status").equals("terminated")) {
                        mHeadStatusTextTitle.setText("直播已结束");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A failed request leaves the title and status unchanged.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }
    };

    private AsyncHttpResponseHandler mChatRoomPeopleCountHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            if (isFinishing()) {
                return;
            }
            try {
                JSONObject jsonBody = new JSONObject(new String(responseBody));
                if (!TextUtils.isEmpty(jsonBody.getString("numOfUsers"))) {
                    // getString turns a numeric count into text, so a count of 120 shows as
                    // "120人参与".
                    people_online.setText(jsonBody.getString("numOfUsers") + "人参与");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A failed request leaves the participant count unchanged.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }
    };
}
