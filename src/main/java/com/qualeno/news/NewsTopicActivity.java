/*
 * Shows a special topic: a list of posts that BaseListActivity loads from a URL ending in the
 * topic id, under a header with the topic's title and summary. initData reads the id and an
 * optional source extra. Then initView attaches the header and starts loadData(true). fillData
 * fills the header and the four share fields from the response's results object. clickShare waits
 * until all four are set and lets ShareContentCustomize adapt the content per platform. When
 * opened with a source extra, swipe-back is off and finishing also starts MainActivity.
 */
package com.qualeno.news;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sharesdk.onekeyshare.OnekeyShare;
import com.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import com.qualeno.AppContext;
import com.qualeno.adapter.NewsViewListAdapter;
import com.qualeno.base.BaseListActivity;
import com.qualeno.base.BaseListAdapter;
import com.qualeno.bean.NewsListEntity;
import com.qualeno.bean.SubscriptionTopicEntity;
import com.qualeno.utils.TLog;
import com.qualeno.utils.UIHelper;
import com.qualeno.utils.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsTopicActivity extends BaseListActivity {

    private View mHeaderView;
    private TextView mHeaderTitle;
    private TextView mHeaderSummary;
    private FrameLayout mHeaderSummaryBg;

    /**
     * Topic id from the intent, or "" when absent; getUrl appends it, so initData must set it
     * before any load.
     */
    private String mId;
    private String mShareUrl;
    /**
     * Share fields are set only by fillData with HTML stripped; they stay null until a response
     * arrives, and clickShare checks all four.
     */
    private String mShareSummery;
    private String mShareTitle;
    private String mShareImage;

    /**
     * True when the intent has a non-empty source extra; finish then also opens MainActivity.
     */
    private boolean isFromPush;

    private ColorStateList mDayActionBarTextColor;
    private Drawable mDayActionBarBg;
    private Drawable mDayDividerBg;

    @InjectView(R.id.action_bar)
    RelativeLayout action_bar;
    @InjectView(R.id.action_bar_text)
    TextView action_bar_text;
    @InjectView(R.id.divider_line)
    View divider_line;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_topic;
    }

    @Override
    protected String getUrl() {
        return "http://api.newsapp.example:80/v2/posts/special/" + mId;
    }

    @Override
    protected String getJsonArrayName() {
        return "posts";
    }

    @Override
    protected int getActivityType() {
        return 2;
    }

    @Override
    protected BaseListAdapter getListAdapter() {
        return new NewsViewListAdapter();
    }

    /**
     * Gson needs a TypeToken here because a generic list type cannot be given as a plain class.
     */
    @Override
    protected ArrayList<SubscriptionTopicEntity> getArrayList(String jsonStr) {
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<SubscriptionTopicEntity>>(){}.getType();
        ArrayList<SubscriptionTopicEntity> list = gson.fromJson(jsonStr, listType);
        return list;
    }


    @Override
    public void initView() {
        super.initView();
        // The header is inflated once and reused if initView runs again.
        if (mHeaderView == null){
            mHeaderView = View.inflate(this, R.layout.special_headview, null);
        }
        mHeaderTitle = (TextView) mHeaderView.findViewById(R.id.top_text);
        mHeaderSummary = (TextView) mHeaderView.findViewById(R.id.summary_text);
        mHeaderSummaryBg = (FrameLayout) mHeaderView.findViewById(R.id.summary_bg_layout);
        mListView.addHeaderView(mHeaderView);

        if (Util.getIsNightMode(this)) {
            mHeaderTitle.setTextColor(getResources().getColor(R.color.news_detail_no_read));
            mHeaderSummary.setTextColor(getResources().getColor(R.color.news_detail_no_read));
            mHeaderSummaryBg.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_border_night));
        }
        else {
            mHeaderTitle.setTextColor(getResources().getColor(R.color.night_read_news));
            mHeaderSummary.setTextColor(getResources().getColor(R.color.user_name_or_time));
            mHeaderSummaryBg.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_border));
        }

        // The first load starts only after the header views are found, since fillData writes into
        // them.
        loadData(true);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = this.getIntent().getExtras();
        // A missing or empty id becomes "", so getUrl never appends null.
        if (!TextUtils.isEmpty(bundle.getString("id"))){
            mId = bundle.getString("id");
        }else {
            mId = "";
        }

        if (TextUtils.isEmpty(bundle.getString("source"))){
            isFromPush = false;
        }else {
            setSwipeBackEnable(false);
            isFromPush = true;
        }
        TLog.log("专题ID：" + mId);
    }


    @Override
    protected void fillData(Object obj) {
        super.fillData(obj);
        String jsonStr = (String) obj;
        try {
            // getString throws when a key is absent, so a missing summary skips every later field,
            // and the catch keeps whatever was already set.
            JSONObject object = new JSONObject(jsonStr).getJSONObject("results");
            if (!TextUtils.isEmpty(object.getString("summary"))) {
                mShareSummery = Util.htmlToText(object.getString("summary"));
                // The leading spaces indent the first line of the summary.
                mHeaderSummary.setText("         " + mShareSummery);
            }
            if (!TextUtils.isEmpty(object.getString("title"))) {
                mShareTitle = Util.htmlToText(object.getString("title"));
                mHeaderTitle.setText(mShareTitle);
            }

            if (!TextUtils.isEmpty(object.getString("imageUrl"))) {
                mShareImage = Util.htmlToText(object.getString("imageUrl"));
            }
            if (!TextUtils.isEmpty(object.getString("url"))) {
                mShareUrl = Util.htmlToText(object.getString("url"));
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        super.onItemClick(adapterView, view, i, l);
        
        // i counts header rows too; for example, with one header, i = 0 maps to index -1 and i =
        // count + 1 maps to count, and both are ignored.
        if(i-mListView.getHeaderViewsCount()>=mAdapter.getCount() || i-mListView.getHeaderViewsCount()<0){
            return;
        }
        else{
            NewsListEntity entity = (NewsListEntity) mAdapter.getData().get(i-mListView.getHeaderViewsCount());
            UIHelper.showNewsDetail(this, entity.getId(), "topic", entity.getImageUrl(), "post");
            // The opened post's id is recorded in readed_news_list.pref.
            saveToReadedList(view, "readed_news_list.pref", entity.getId());
        }
    }


    public void clickShare(View view){
        Util.doPointUmeng(this, "news_global_special_share");

        // Nothing is shared until fillData has filled all four fields; until then a wait message
        // is shown.
        if (TextUtils.isEmpty(mShareUrl) || TextUtils.isEmpty(mShareTitle) || TextUtils.isEmpty(mShareImage) || TextUtils.isEmpty(mShareSummery) ){
            AppContext.showToast("请稍等，内容正在加载...");
            return;
        }
        ShareSDK.getPlatform(QQ.NAME).SSOSetting(false);

        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(mShareTitle);
        // The callback gets its own copy of the four values and may rewrite the defaults set below
        // for each platform.
        oks.setShareContentCustomizeCallback(new ShareContentCustomize(mShareUrl,mShareSummery,mShareImage,mShareTitle));
        oks.setText(mShareSummery);
        oks.setImageUrl(mShareImage);
        oks.setUrl(mShareUrl);
        oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
        oks.show(this);
    }


    public class ShareContentCustomize implements ShareContentCustomizeCallback {

        private String title;
        private String imageUrl;
        private String summary;
        private String titleUrl;
        
        public ShareContentCustomize(String url,String summary,String imgurl,String title){
            this.titleUrl = url;
            this.summary = summary;
            this.imageUrl = imgurl;
            this.title = title;
        }

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // WeChat and Moments get a suffixed image URL and share type 4, Weibo gets title,
            // summary and link in one text, QQ gets the link and the suffixed image, and others
            // get summary plus link.
            if(Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName()))
            {
                paramsToShare.setImageUrl(imageUrl+"!app.sharedimage");
                paramsToShare.setShareType(4);
            }else if(SinaWeibo.NAME.equals(platform.getName())){
                // For example, a 10-character title and a 100-character summary give 112
                // characters with the brackets, cut to the first 80 before "..." and the link are
                // added.
                summary = "【"+title + "】" +summary;
                if(summary.length()>=80){
                    summary = summary.substring(0, 80);
                    paramsToShare.setText(summary + "..." + titleUrl);
                }else{
                    paramsToShare.setText(summary + titleUrl);
                }
            }else if(QQ.NAME.equals(platform.getName())){
                paramsToShare.setTitleUrl(titleUrl);
                paramsToShare.setImageUrl(imageUrl+"!app.sharedimage");
            }else{
                paramsToShare.setText(summary + titleUrl);
            }
        }
    }

    @Override
    public void changeMode() {
        super.changeMode();
        // Night mode recolors the action bar and divider; day mode restores the layout's own
        // colors, saved on the first call.
        if (mDayActionBarTextColor == null) {
            mDayActionBarTextColor = action_bar_text.getTextColors();
            mDayActionBarBg = action_bar.getBackground();
            mDayDividerBg = divider_line.getBackground();
        }
        if (Util.getIsNightMode(this)) {
            action_bar_text.setTextColor(getResources().getColorStateList(R.color.chame_me));
            action_bar.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));
            divider_line.setBackgroundColor(getResources().getColor(R.color.divider_night_line));
            mTopLayoutView.setBackgroundColor(Color.parseColor("#242424"));
        }
        else {
            action_bar_text.setTextColor(mDayActionBarTextColor);
            action_bar.setBackgroundDrawable(mDayActionBarBg);
            divider_line.setBackgroundDrawable(mDayDividerBg);
            mTopLayoutView.setBackgroundColor(Color.parseColor("#f6f6f6"));
        }
    }

    @Override
    public void finish() {
        // For a topic opened from a push, MainActivity is started as this activity finishes.
        super.finish();
        if(isFromPush) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }
}
