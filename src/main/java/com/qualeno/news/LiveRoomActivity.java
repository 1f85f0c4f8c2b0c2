/*
 * Shows a live chat room as a pull-to-refresh list of chat comments under three header views: the
 * latest article, the host's latest topic and a discussion caption. initData reads the room id
 * from the intent. initView builds the headers, applies night or day colors, and starts the first
 * list load plus the detail, head-count, article and topic requests; each request has its own
 * response handler that writes into the views. When fillData first sees data, it records the
 * newest comment id and starts a Timer that polls new comments every 30 s and the other parts
 * every 90 s; onPause and finish stop the timer and onResume restarts it. Tapping a comment opens
 * a report popup, and focusing the input opens a reply screen.
 */
package com.qualeno.news;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualeno.AppContext;
import com.qualeno.adapter.LiveRoomAdapter;
import com.qualeno.api.MedusaApi;
import com.qualeno.api.ResponseHandler.MessageHumanResponseHandler;
import com.qualeno.base.BaseListActivity;
import com.qualeno.base.BaseListAdapter;
import com.qualeno.bean.LiveRoomChatEntity;
import com.qualeno.bean.UserEntity;
import com.qualeno.global.GlobalContext;
import com.qualeno.utils.TLog;
import com.qualeno.utils.UIHelper;
import com.qualeno.utils.Util;
import com.qualeno.view.CustomPopupWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomActivity extends BaseListActivity {

    /**
     * Request code given to startActivityForResult for the reply screen; onActivityResult acts
     * only when this code and RELOAD_DATA both match.
     */
    public static final int REQUEST_CODE = 10000;
    /**
     * Result code that, when returned from the reply screen, makes onActivityResult start a pull
     * refresh.
     */
    public static final int RELOAD_DATA = 10001;

    //轮询定时间隔
    public static final int TIMER_TASK_COMMENTS_INTERVAL = 30000;
    /**
     * Both intervals are in milliseconds, as Timer.schedule takes them: 30000 is 30 s for new
     * comments, and 90000 is 90 s for head count, articles and topic.
     */
    public static final int TIMER_TASK_OTHERS_INTERVAL = 90000;

    //主持人话题收起时显示的最大字符数
    private static final int MAX_COUNT = 32;
    /**
     * Prefix placed before the host's display name; it is shown alone when the room has no topic.
     */
    private static final String COMPERE = "[主持人]";
    /**
     * Placeholder for the topic content, used when there is no topic or its text is null.
     */
    private static final String NO_COMPERE = "主持人还在来直播间的路上";

    /**
     * Views of the first list header, which holds the latest article; initView inflates them only
     * while mHeadArticle is still null.
     */
    private View mHeadArticle;
    private TextView mHeadArticleContent;
    private TextView mHeadArticleTime;
    private TextView mHeadArticleLiveStatus;
    private ImageView mHeadArticleOpen;
    private LinearLayout mHeadArticleTopLayout;

    /**
     * Views of the second list header, which holds the host's latest topic. The injected fields
     * avatar, name, time, content, bg_box and expand_layout* are a pinned copy of the same block,
     * and every update writes to both sets.
     */
    private View mHeadCompere;
    private ImageView mHeadCompereAvatar;
    private TextView mHeadCompereName;
    private TextView mHeadCompereTime;
    private TextView mHeadCompereContent;
    private LinearLayout mHeadCompereTopLayout;
    private LinearLayout mHeadCompereBgBox;
    private RelativeLayout mHeadCompereExpandLayout;
    private TextView mHeadCompereExpandLayoutText;
    private ImageView mHeadCompereExpandLayoutImg;

    /**
     * Third list header, a caption above the chat comments; only its title color is changed here.
     */
    private View mHeadDiscussionText;
    private TextView mHeaderDiscussionTextTitle;

    @InjectView(R.id.action_bar)
    RelativeLayout action_bar;

    @InjectView(R.id.action_bar_text)
    TextView action_bar_text;

    @InjectView(R.id.people_online)
    TextView people_online;

    @InjectView(R.id.send_area)
    RelativeLayout send_area;

    @InjectView(R.id.comment_text)
    EditText comment_text;

    /**
     * Pinned host-topic bar whose visibility setItemTop switches according to list position.
     */
    @InjectView(R.id.top_compere_layout)
    View top_compere_layout;
    @InjectView(R.id.avatar)
    ImageView avatar;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.content)
    TextView content;
    @InjectView(R.id.bg_box)
    LinearLayout bg_box;
    @InjectView(R.id.expand_layout)
    RelativeLayout expand_layout;
    @InjectView(R.id.expand_layout_text)
    TextView expand_layout_text;
    @InjectView(R.id.expand_layout_img)
    ImageView expand_layout_img;

    /**
     * Image options shared by both avatar views; avatar_comment is shown while loading, on failure
     * and for an empty URI.
     */
    private DisplayImageOptions mOptions;
    /**
     * Timer that runs both polling tasks; it is null while paused or finished. A cancelled Timer
     * and its tasks cannot be scheduled again, so every start creates a new Timer and new tasks.
     */
    private Timer mTimer;
    private TimerTask mTimerTaskComments;
    private TimerTask mTimerTaskOthers;

    /**
     * True only while the article request has returned at least one article; it gates the tap that
     * opens the article list.
     */
    private boolean isEnterArticleList = false;
    /**
     * True while the host topic shows its full text. The topic handler skips updates during this
     * time, so a poll neither collapses nor replaces the expanded text.
     */
    private boolean isExpandCompere = false;
    private CustomPopupWindow mPopupWindow;

    /**
     * Room id read from the intent extras, or empty when absent; it is part of every request URL.
     */
    private String mId;
    /**
     * Id of the newest comment shown, sent as up_id when polling; 0 means there is no anchor yet
     * and stops the comment poll.
     */
    private int    mUpId;
    /**
     * Index into the adapter's data of the comment whose popup is open; mItemEntity below is that
     * comment.
     */
    private int mItemIndex;
    private LiveRoomChatEntity mItemEntity;
    /**
     * Parent comment id passed to the reply screen; it is set to "0" for a top-level comment when
     * the input gains focus.
     */
    private String mParentId = "0";
    /**
     * Draft text passed to the reply screen, cleared right after that screen is started.
     */
    private String tmpComment = "";
    /**
     * Chat thread id taken from the room detail; until it is set, focusing the input shows a toast
     * instead of the reply screen.
     */
    private String mThreadId;
    private String mTitle = "";

    /**
     * Stays true until fillData first starts the timers, and onRefresh sets it again so the next
     * fill restarts them. onResume restarts the timers only when it is false.
     */
    private boolean isFirstStartTimer = true;

    /**
     * Room detail handler: puts the title in the action bar and keeps it for the article list,
     * maps status "published" and "terminated" to live-state text, and stores the thread id.
     * org.json getString and getJSONObject throw on a missing key, and the resulting JSONException
     * skips the remaining steps.
     */
    private AsyncHttpResponseHandler mChatRoomInfoHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Responses that arrive once the activity is finishing are dropped without touching
            // any view.
            if (!isFinishing()) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    if (!TextUtils.isEmpty(jsonObject.getString("title"))) {
                        mTitle = jsonObject.getString("title");
                        action_bar_text.setText(jsonObject.getString("title"));
                    }
                    if (!TextUtils.isEmpty(jsonObject.getString("status"))) {
                        if (jsonObject.getString("status").equals("published")) {
                            mHeadArticleLiveStatus.setText("直播中···");
                        } else if (jsonObject.getString("status").equals("terminated")) {
                            mHeadArticleLiveStatus.setText("直播已结束");
                        }
                    }
                    if (jsonObject.getJSONObject("thread") != null) {
                        JSONObject threadObject = jsonObject.getJSONObject("thread");
                        if (!TextUtils.isEmpty(threadObject.getString("id"))) {
                            mThreadId = threadObject.getString("id");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }
    };

    /**
     * Head-count handler: shows numOfUsers followed by a participants suffix in people_online.
     */
    private AsyncHttpResponseHandler mChatRoomPeopleCountHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            if (!isFinishing()) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    if (!TextUtils.isEmpty(jsonObject.getString("numOfUsers"))) {
                        people_online.setText( jsonObject.getString("numOfUsers") + "人参与");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }
    };

        /**
         * Latest-article handler. When results is non-empty, its first entry fills the article
         * header and turns on both the open arrow and the tap into the article list. When results
         * is empty, a waiting message is shown and both are turned off.
         */
        private AsyncHttpResponseHandler mChatRoomArticlesHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            TLog.log("  ::::: " + new String (responseBody));
            if (!isFinishing()) {
                try {
                    JSONArray jsonArray = (new JSONObject(new String(responseBody))).getJSONArray("results");
                    if (jsonArray.length() > 0) {
                        mHeadArticleOpen.setVisibility(View.VISIBLE);
                        isEnterArticleList = true;
                        JSONObject object = jsonArray.getJSONObject(0);
                        if (!TextUtils.isEmpty(object.getString("contentHtml"))) {
                            mHeadArticleContent.setText(Util.htmlToText(object.getString("contentHtml")));
                        }
                        if (!TextUtils.isEmpty(object.getString("createdAt"))) {
                            // createdAt is in seconds while Date takes milliseconds, hence the
                            // factor: 120 becomes 120000 ms. Util.compareDate then formats the gap
                            // between that time and now.
                            Date compare = new Date(Long.parseLong(object.getString("createdAt")) * 1000);
                            mHeadArticleTime.setText(Util.compareDate(new Date(), compare));
                        }
                    } else {
                        isEnterArticleList = false;
                        mHeadArticleContent.setText("小编正在搬运新闻，请耐心等待");
                        mHeadArticleOpen.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }
    };

    /**
     * Host-topic handler: shows the first result's text, time, author and avatar in both the
     * header and the pinned copy. When results is empty, it shows the bare prefix and the
     * placeholder instead. The whole update is skipped while the topic is expanded.
     */
    private AsyncHttpResponseHandler mChatRoomCompereTopicHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            if (!isFinishing() && !isExpandCompere) {
                try {
                    JSONArray jsonArray = (new JSONObject(new String(responseBody))).getJSONArray("results");
                    if (jsonArray.length() > 0) {
                        JSONObject object = jsonArray.getJSONObject(0);
                        if (object.getString("text") != null) {
                            String tempText = Util.htmlToText(object.getString("text"));
                            // Text longer than MAX_COUNT is cut: a 50-character text shows its
                            // first 32 characters plus "..." and an expand control. Text of 32
                            // characters or fewer is shown whole, with the control hidden.
                            if (tempText.length() > MAX_COUNT) {
                                mHeadCompereExpandLayout.setVisibility(View.VISIBLE);
                                mHeadCompereExpandLayoutText.setText("展开");
                                expand_layout_text.setText("展开");
                                expand_layout.setVisibility(View.VISIBLE);
                                mHeadCompereContent.setText(tempText.substring(0, MAX_COUNT) + "...");
                                content.setText(tempText.substring(0, MAX_COUNT) + "...");
                            } else {
                                mHeadCompereExpandLayout.setVisibility(View.GONE);
                                expand_layout.setVisibility(View.GONE);
                                mHeadCompereContent.setText(tempText);
                                content.setText(tempText);
                            }
                            // Each response attaches new listeners holding the latest full text,
                            // so expanding shows the most recently fetched topic.
                            mHeadCompereExpandLayout.setOnClickListener(new ExpandOnClickListener(tempText));
                            expand_layout.setOnClickListener(new ExpandOnClickListener(tempText));
                        }else {
                            mHeadCompereContent.setText(NO_COMPERE);
                            content.setText(NO_COMPERE);
                        }

                        if (!TextUtils.isEmpty(object.getString("createdAt"))) {
                            Date compare = new Date(Long.parseLong(object.getString("createdAt")) * 1000);
                            mHeadCompereTime.setText(Util.compareDate(new Date(), compare));
                            time.setText(Util.compareDate(new Date(), compare));
                        }
                        // The user object is parsed with Gson; when the screen name is null, the
                        // username is shown after the prefix instead.
                        if (object.getJSONObject("user") != null) {
                            Gson gson = new Gson();
                            UserEntity userEntity = gson.fromJson(object.getJSONObject("user").toString(), UserEntity.class);
                            if (userEntity.getScreenName() == null) {
                                mHeadCompereName.setText(COMPERE + userEntity.getUsername());
                                name.setText(COMPERE + userEntity.getUsername());
                            } else {
                                mHeadCompereName.setText(COMPERE + userEntity.getScreenName());
                                name.setText(COMPERE + userEntity.getScreenName());
                            }
                            if (!TextUtils.isEmpty(userEntity.getAvatar())) {
                                ImageLoader.getInstance().displayImage(userEntity.getAvatar(), mHeadCompereAvatar, mOptions);
                                ImageLoader.getInstance().displayImage(userEntity.getAvatar(), avatar, mOptions);
                            } else {
                                // An empty URI makes the image loader show the
                                // showImageForEmptyUri drawable from mOptions, which replaces any
                                // earlier avatar.
                                ImageLoader.getInstance().displayImage("", mHeadCompereAvatar, mOptions);
                                ImageLoader.getInstance().displayImage("", avatar, mOptions);
                            }
                        }
                    } else {
                        mHeadCompereName.setText(COMPERE);
                        name.setText(COMPERE);
                        mHeadCompereContent.setText(NO_COMPERE);
                        content.setText(NO_COMPERE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }
    };

    /**
     * Comment-poll handler: parses the comments array, adds the new comments at the front of the
     * adapter and moves mUpId to the first one's id, so the next poll asks only for comments after
     * it. An empty result leaves mUpId unchanged.
     */
    private AsyncHttpResponseHandler mChatRoomPollingCommentsHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            if (!isFinishing()) {
                try {
                    String resStr = (new JSONObject(new String(responseBody))).getString(getJsonArrayName());
                    ArrayList<LiveRoomChatEntity> list = getArrayList(resStr);
                    if (list.size() > 0) {
                        mUpId = Integer.parseInt(list.get(0).getId());
                        mAdapter.addDataFront(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }
    };

    /**
     * Report action in the comment popup; it acts on the mItemEntity that onItemClick set.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.report:
                    TLog.log("点击举报~");
                    // If the comment is already reported, the code shows a toast, closes the popup
                    // and stops.
                    if (mItemEntity.getReport() == 1) {
                        AppContext.showToast("已举报，请勿重复举报");
                        if (!isFinishing() && mPopupWindow !=null) {
                            mPopupWindow.dismiss();
                        }
                        break;
                    }
                    // With no logged-in user, the login screen opens and the popup stays open.
                    if (GlobalContext.getInstance().getUser() == null) {
                        UIHelper.showLoginActivity(LiveRoomActivity.this, 3);
                        break;
                    }
                    // The entity is captured here, so a later tap on another comment cannot change
                    // which one is marked reported when the response arrives.
                    final LiveRoomChatEntity entity = mItemEntity;
                    TLog.log("举报内容: " + entity.getContent());
                    MedusaApi.sendReportComment(entity.getId(), new MessageHumanResponseHandler(){
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            super.onSuccess(statusCode, headers, responseBody);
                            AppContext.showToast("举报成功");
                            entity.setReport(1);
                        }
                    });
                // The report case has no break, so after sending the report it falls through to
                // here and the popup is closed.
                default:
                    if (!isFinishing() && mPopupWindow !=null) {
                        mPopupWindow.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_room;
    }


    @Override
    protected String getUrl() {
        // URL for the first page of chat comments in this room; it ends with an empty down_id
        // parameter.
        return "http://api.liveroom.example:80/v2/comments?channel=chat&id=" + mId + "&down_id=";
    }

    @Override
    protected String getJsonArrayName() {
        return "comments";
    }

    /**
     * Adds the headers in a fixed order (article, host topic, discussion caption); setItemTop and
     * onItemClick rely on this order. Header views are inflated only while still null, then styled
     * for night or day mode. Last, the first list load and the four detail requests are started.
     */
    @Override
    public void initView() {
        super.initView();

        if (mHeadArticle == null) {
            mHeadArticle = View.inflate(this, R.layout.header_live_room_article, null);
            mHeadArticleContent = (TextView) mHeadArticle.findViewById(R.id.content);
            mHeadArticleTime = (TextView) mHeadArticle.findViewById(R.id.time);
            mHeadArticleLiveStatus = (TextView) mHeadArticle.findViewById(R.id.live_status);
            mHeadArticleOpen = (ImageView) mHeadArticle.findViewById(R.id.open);
            mHeadArticleTopLayout = (LinearLayout) mHeadArticle.findViewById(R.id.top_layout);
        }
        mListView.addHeaderView(mHeadArticle);
        mHeadArticleTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEnterArticleList) {
                    UIHelper.showLiveRoomNewsList(LiveRoomActivity.this, mId, mTitle);
                }
            }
        });

        if (mHeadCompere == null) {
            mHeadCompere = View.inflate(this, R.layout.header_live_room_compere, null);
            mHeadCompereAvatar = (ImageView) mHeadCompere.findViewById(R.id.avatar);
            mHeadCompereName = (TextView) mHeadCompere.findViewById(R.id.name);
            mHeadCompereTime = (TextView) mHeadCompere.findViewById(R.id.time);
            mHeadCompereContent = (TextView) mHeadCompere.findViewById(R.id.content);
            mHeadCompereTopLayout = (LinearLayout) mHeadCompere.findViewById(R.id.compere_top_layout);
            mHeadCompereBgBox = (LinearLayout) mHeadCompere.findViewById(R.id.bg_box);
            mHeadCompereExpandLayout = (RelativeLayout) mHeadCompere.findViewById(R.id.expand_layout);
            mHeadCompereExpandLayoutText = (TextView) mHeadCompere.findViewById(R.id.expand_layout_text);
            mHeadCompereExpandLayoutImg = (ImageView) mHeadCompere.findViewById(R.id.expand_layout_img);

            // Both topic text views, the header one and the pinned one, are drawn in fake bold.
            TextPaint tp = mHeadCompereContent.getPaint();
            tp.setFakeBoldText(true);
            TextPaint tp2 = content.getPaint();
            tp2.setFakeBoldText(true);
        }
        mListView.addHeaderView(mHeadCompere);

        if (mHeadDiscussionText == null) {
            mHeadDiscussionText = View.inflate(this, R.layout.header_live_room_discussion_text, null);
            mHeaderDiscussionTextTitle = (TextView) mHeadDiscussionText.findViewById(R.id.title);
        }
        mListView.addHeaderView(mHeadDiscussionText);

        // Night mode also changes backgrounds and removes the chat-box padding; day mode sets only
        // the top background and the text colors.
        if (Util.getIsNightMode(this)) {
            action_bar.setBackgroundResource(R.drawable.live_room_top_night);
            mTopLayoutView.setBackgroundColor(Color.parseColor("#242424"));
            mHeadArticleContent.setTextColor(Color.parseColor("#AAAAAA"));
            mHeadArticleTopLayout.setBackgroundColor(Color.parseColor("#1c1c1c"));
            mHeadArticleLiveStatus.setTextColor(Color.parseColor("#AAAAAA"));
            mHeadCompereName.setTextColor(Color.parseColor("#FF321E"));
            name.setTextColor(Color.parseColor("#FF321E"));
            mHeadCompereTopLayout.setBackgroundColor(Color.parseColor("#2c323e"));
            top_compere_layout.setBackgroundColor(Color.parseColor("#2c323e"));
            mHeadCompereBgBox.setBackgroundResource(R.drawable.live_room_chat_box_night);
            bg_box.setBackgroundResource(R.drawable.live_room_chat_box_night);
            mHeadCompereBgBox.setPadding(0,0,0,0);
            bg_box.setPadding(0,0,0,0);
            mHeadCompereContent.setTextColor(Color.parseColor("#AAAAAA"));
            content.setTextColor(Color.parseColor("#AAAAAA"));
            mHeaderDiscussionTextTitle.setTextColor(Color.parseColor("#AAAAAA"));
            send_area.setBackgroundColor(Color.parseColor("#1c1c1c"));
            comment_text.setBackgroundResource(R.drawable.edit_text_comment_night);
        } else {
            mTopLayoutView.setBackgroundColor(Color.parseColor("#f6f6f6"));
            mHeadCompereName.setTextColor(Color.parseColor("#FF321E"));
            name.setTextColor(Color.parseColor("#FF321E"));
            mHeadCompereContent.setTextColor(Color.parseColor("#333333"));
            content.setTextColor(Color.parseColor("#333333"));
        }

        // Focusing the input hides the send area and opens the reply screen for a top-level
        // comment; without a thread id, only a toast appears. Losing focus shows the send area
        // again.
        comment_text.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    if (TextUtils.isEmpty(mThreadId)) {
                        AppContext.showToast("内容未加载成功，请重新加载...");
                    } else {
                        send_area.setVisibility(View.GONE);
                        mParentId = "0";
                        showReplyBox();
                    }
                } else {
                    send_area.setVisibility(View.VISIBLE);
                }
            }
        });

        loadData(true);
        // Each URL ends with the current time in seconds as _eva_t, so repeated requests differ
        // from one second to the next.
        MedusaApi.getChatRoomDetail("http://api.liveroom.example:80/v2/chatrooms/" + mId + "?_eva_t=" + System.currentTimeMillis() / 1000, mChatRoomInfoHandler);
        MedusaApi.getChatRoomPeopleCount("http://api.liveroom.example:80/v2/chatrooms/" + mId + "/count?_eva_t=" + System.currentTimeMillis() / 1000, mChatRoomPeopleCountHandler);
        MedusaApi.getChatRoomArticles("http://api.liveroom.example:80/v2/chatrooms/" + mId + "/articles?page=1&_eva_t=" + System.currentTimeMillis() / 1000, mChatRoomArticlesHandler);
        MedusaApi.getChatRoomCompereTopic("http://api.liveroom.example:80/v2/chatrooms/" + mId + "/topics?limit=1&page=1&_eva_t=" + System.currentTimeMillis() / 1000, mChatRoomCompereTopicHandler);
    }

    @Override
    protected boolean needDivider() {
        return false;
    }

    /**
     * Parses a JSON array string into chat entities with Gson; the TypeToken keeps the element
     * type, without which Gson would produce generic maps.
     */
    @Override
    protected ArrayList<LiveRoomChatEntity> getArrayList(String jsonStr) {
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<LiveRoomChatEntity>>() {
        }.getType();
        ArrayList<LiveRoomChatEntity> list = gson.fromJson(jsonStr, listType);
        return list;
    }

    /**
     * Builds the avatar options used by the topic handler, and reads the room id from the "id"
     * extra, defaulting to empty.
     */
    @Override
    public void initData() {
        super.initData();
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showStubImage(R.drawable.avatar_comment)
                .showImageOnFail(R.drawable.avatar_comment)
                .showImageForEmptyUri(R.drawable.avatar_comment)
                .build();

        Bundle bundle = getIntent().getExtras();
        if (!TextUtils.isEmpty(bundle.getString("id"))) {
            mId = bundle.getString("id");
        } else {
            mId = "";
        }

        TLog.log("聊天室ID："+mId);
    }

    /**
     * The first time the adapter holds data, the newest comment (index 0) becomes the poll anchor,
     * and a new Timer starts both tasks after 500 ms. Any existing timer is cancelled first, so no
     * duplicate tasks run.
     */
    @Override
    protected void fillData(Object obj) {
        super.fillData(obj);

        if (isFirstStartTimer && mAdapter.getCount() > 0){
            isFirstStartTimer = false;
            mUpId = Integer.parseInt(((LiveRoomChatEntity)mAdapter.getData().get(0)).getId());
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new Timer();
            mTimerTaskComments = new CommentsTimerTask();
            mTimerTaskOthers = new OthersTimerTask();

            mTimer.schedule(mTimerTaskComments, 500, TIMER_TASK_COMMENTS_INTERVAL);
            mTimer.schedule(mTimerTaskOthers, 500, TIMER_TASK_OTHERS_INTERVAL);
        }
    }

    @Override
    protected BaseListAdapter getListAdapter() {
        return new LiveRoomAdapter();
    }

    @Override
    protected int getPagingType() {
        return 1;
    }

    @Override
    public void changeMode() {
        super.changeMode();
    }

    /**
     * Opens the reply screen with the draft, parent id and thread id; its result comes back in
     * onActivityResult under REQUEST_CODE.
     */
    private void showReplyBox() {
        Intent intent = new Intent();
        intent.putExtra("comment", tmpComment);
        intent.putExtra("source", "comments");
        intent.putExtra("parentId", mParentId);
        intent.putExtra("threadId",mThreadId);
        intent.setClass(this, ReplyCommentActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
        tmpComment = "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload result starts a pull refresh, which goes through onRefresh and so resets the
        // poll anchor and the timer flag.
        if (requestCode == REQUEST_CODE && resultCode == RELOAD_DATA) {
            mPullRefreshView.setRefreshing(true);
        }
    }

    /**
     * Positions 0 and 1 are the article and host-topic headers; while the position is one of
     * these, the pinned copy is hidden, and from 2 on it is shown.
     */
    @Override
    protected void setItemTop(int position) {
        if (mHeadCompere != null) {
            if (position < 2) {
                top_compere_layout.setVisibility(View.GONE);
            } else {
                top_compere_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Setting mUpId to 0 pauses comment polling until the reload fills data. isFirstStartTimer
        // makes that fill restart the timers with the new newest id.
        mUpId=0;
        isFirstStartTimer = true;
        super.onRefresh(refreshView);
    }

    /**
     * Cancels the timer and both tasks before the activity finishes, so no further polls are sent.
     */
    @Override
    public void finish() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimerTaskComments.cancel();
            mTimerTaskOthers.cancel();
            mTimer = null;
        }
        super.finish();
    }

    /**
     * Stops polling while the activity is not in the foreground; the null mTimer tells onResume
     * that it must restart.
     */
    @Override
    public void onPause() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimerTaskComments.cancel();
            mTimerTaskOthers.cancel();
            mTimer = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Restarts only after fillData has started polling once and only while stopped, so a
        // resume before any data arrives starts nothing.
        if ( !isFirstStartTimer && mTimer == null) {
            mTimer = new Timer();
            mTimerTaskComments = new CommentsTimerTask();
            mTimerTaskOthers = new OthersTimerTask();
            mTimer.schedule(mTimerTaskComments, 500, TIMER_TASK_COMMENTS_INTERVAL);
            mTimer.schedule(mTimerTaskOthers, 500, TIMER_TASK_OTHERS_INTERVAL);
        }
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        super.onItemClick(adapterView, view, position, id);
        TLog.log("点击直播间列表页: " + position);

        // List positions include the three headers: with 3 headers, position 5 maps to adapter
        // index 2. Taps on headers or past the end of the data are ignored.
        if (position - mListView.getHeaderViewsCount() >= 0 && position - mListView.getHeaderViewsCount() < mAdapter.getCount()) {
            mItemIndex = position - mListView.getHeaderViewsCount();
            mItemEntity = (LiveRoomChatEntity)mAdapter.getData().get(mItemIndex);

            mPopupWindow = new CustomPopupWindow(this,R.layout.pop_live_room,40);

            int width = mPopupWindow.getWidth();
            int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
            // The popup is centered horizontally and raised above the row. With a 1080 px screen
            // and a 400 px popup, xoff is 340. With a 120 px popup and an 80 px row, yoff is 160,
            // which is passed negative to move the popup up.
            int xoff = (screenWidth - width)/2;
            int yoff = mPopupWindow.getHeight() + view.getHeight()/2;

            mPopupWindow.showAsDropDown(view,xoff,-yoff);

            final TextView mReport = (TextView) mPopupWindow.getView().findViewById(R.id.report);

            // A comment that is already reported shows that state in the popup's report label.
            if ((((LiveRoomChatEntity)mAdapter.getData().get(mItemIndex)).getReport()) == 1) {
                mReport.setText( "已举报");
            }
            mReport.setOnClickListener(mListener);
        }
    }

    /**
     * Switches the host topic between full text and its first MAX_COUNT characters plus "...". It
     * updates the label, icon and text in both the header and the pinned copy, and flips
     * isExpandCompere.
     */
    class ExpandOnClickListener implements View.OnClickListener {

        private String text;
        public ExpandOnClickListener(String text) {
            this.text = text;
        }
        @Override
        public void onClick(View view) {
            if (!isExpandCompere) {
                mHeadCompereExpandLayoutText.setText("收起");
                expand_layout_text.setText("收起");

                mHeadCompereExpandLayoutImg.setImageResource(R.drawable.live_room_comment_pack_up);
                expand_layout_img.setImageResource(R.drawable.live_room_comment_pack_up);

                isExpandCompere = true;

                mHeadCompereContent.setText(text);
                content.setText(text);

            } else {
                mHeadCompereExpandLayoutText.setText("展开");
                expand_layout_text.setText("展开");

                mHeadCompereExpandLayoutImg.setImageResource(R.drawable.live_room_comment_expand);
                expand_layout_img.setImageResource(R.drawable.live_room_comment_expand);

                isExpandCompere = false;

                mHeadCompereContent.setText(text.substring(0, MAX_COUNT) + "...");
                content.setText(text.substring(0, MAX_COUNT) + "...");

            }
        }
    }

    /**
     * Every 90 s, refreshes the head count, latest article and host topic through the same
     * handlers initView uses.
     */
    class OthersTimerTask extends TimerTask {
        @Override
        public void run() {
            TLog.log("直播间轮询中...除评论外内容：");
            MedusaApi.getChatRoomPeopleCount("http://api.liveroom.example:80/v2/chatrooms/" + mId + "/count?_eva_t=" + System.currentTimeMillis() / 1000, mChatRoomPeopleCountHandler);
            MedusaApi.getChatRoomArticles("http://api.liveroom.example:80/v2/chatrooms/" + mId + "/articles?page=1&_eva_t=" + System.currentTimeMillis() / 1000, mChatRoomArticlesHandler);
            MedusaApi.getChatRoomCompereTopic("http://api.liveroom.example:80/v2/chatrooms/" + mId + "/topics?limit=1&page=1&_eva_t=" + System.currentTimeMillis() / 1000, mChatRoomCompereTopicHandler);
        }
    }

    /**
     * Every 30 s, asks for comments after mUpId; it skips the request while mUpId is 0, that is,
     * before the first fill or after a refresh.
     */
    class CommentsTimerTask extends TimerTask {
        @Override
        public void run() {

            TLog.log("直播间轮询中...评论："+mUpId);
            if (!TextUtils.isEmpty(String.valueOf(mUpId)) && mUpId !=0) {
                MedusaApi.getListByID("http://api.liveroom.example:80/v2/comments?channel=chat&id="+mId+"&up_id="+mUpId, mChatRoomPollingCommentsHandler);
            }
        }
    }
}
