/*
 * Binds a list of highlighted comments to recycled row views. Each row shows the comment
 * (optionally with the text it replies to), its author, its age, its vote counts and a link to the
 * parent post, plus a share button and an expand/collapse control for long text. A vote tap
 * becomes a Message on mHandler, which calls postVote to send the up/down request or its
 * withdrawal. postVote then updates the row and the persisted vote flags in the "zan" and "cai"
 * preference files. Three position-keyed maps hold per-row session state (voted up, voted down,
 * expanded); setData and addData give them an entry for every row. Async callbacks compare
 * ViewHolder.position with the row they started for, so a recycled view is not changed for another
 * row.
 */
package com.qualeno.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sharesdk.onekeyshare.OnekeyShare;
import com.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import com.qualeno.AppContext;
import com.qualeno.api.MedusaApi;
import com.qualeno.base.BaseListAdapter;
import com.qualeno.bean.FantasticCommentEntity;
import com.qualeno.global.GlobalContext;
import com.qualeno.news.R;
import com.qualeno.utils.SharedPrefsUtil;
import com.qualeno.utils.TLog;
import com.qualeno.utils.ThemeSwitchUtils;
import com.qualeno.utils.UIHelper;
import com.qualeno.utils.Util;
import com.qualeno.wscn.login.LoginActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FantasticCommentAdapter extends BaseListAdapter<FantasticCommentEntity> {

    /**
     * Taken from the first parent ViewGroup passed to getRealView, so it is null until a row is
     * bound. goLogin, changeDrawableBtn, the vote-flag helpers and the postVote callbacks all use
     * it, and goLogin also casts it to Activity.
     */
    private Context mContext;

    /**
     * One set of options for every avatar: cached in memory and on disk, with the default comment
     * avatar shown while loading, on failure and when the URI is empty.
     */
    private DisplayImageOptions mOptions;

    /**
     * Takes the handler of the owning list view; collapsing a row posts a what=0 message to it,
     * with the row position in arg1.
     */
    public FantasticCommentAdapter(Handler handler) {
        mListViewHandler = handler;
        mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).showStubImage(R.drawable.avatar_comment)
                .showImageOnFail(R.drawable.avatar_comment).showImageForEmptyUri(R.drawable.avatar_comment)
                .build();
    }

    /**
     * Replaces the rows and sets all three per-row flags to false for indices 0 to size-1, so
     * every position getRealView can ask for has an entry. Unboxing a missing entry would throw
     * NullPointerException.
     */
    public void setData(ArrayList<FantasticCommentEntity> data) {
        mDatas = data;
        for (int i = 0; i < data.size(); i++) {
            likeMap.put(i, false);
            unLikeMap.put(i, false);
            isClickExpand.put(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends rows and seeds flags only for the new index range. Example: with 20 rows and 10
     * added, mDatas.size() is 30 after addAll, so the loop covers indices 20 through 29.
     */
    public void addData(List<FantasticCommentEntity> data) {
        mDatas.addAll(data);
        for (int i = mDatas.size() - data.size(); i < mDatas.size(); i++) {
            likeMap.put(i, false);
            unLikeMap.put(i, false);
            isClickExpand.put(i, false);
        }
        notifyDataSetChanged();
    }

    @Override
    protected View getRealView(final int position, View convertView, final ViewGroup viewGroup) {
        if (mContext == null) {
            mContext = viewGroup.getContext();
        }
        ViewHolder holder;
        // A new view has its children looked up once and stored in its tag; a reused view gives
        // the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.list_item_fantastic_comment, null, false);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.expand_layout = (RelativeLayout) convertView.findViewById(R.id.expand_layout);
            holder.post_layout = (RelativeLayout) convertView.findViewById(R.id.post_layout);
            holder.item_background = (LinearLayout) convertView.findViewById(R.id.item_background);
            holder.post_content = (TextView) convertView.findViewById(R.id.post_content);
            holder.expand_image = (ImageView) convertView.findViewById(R.id.expand_image);
            holder.expand_text = (TextView) convertView.findViewById(R.id.expand_text);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.line_left = (View) convertView.findViewById(R.id.line_left);
            holder.line_right = (View) convertView.findViewById(R.id.line_right);
            holder.zanBtn = (Button) convertView.findViewById(R.id.zan_btn);
            holder.zan = (TextView) convertView.findViewById(R.id.zan);
            holder.caiBtn = (Button) convertView.findViewById(R.id.cai_btn);
            holder.cai = (TextView) convertView.findViewById(R.id.cai);
            holder.havezan = (TextView) convertView.findViewById(R.id.have_zan);
            holder.havecai = (TextView) convertView.findViewById(R.id.have_cai);
            holder.share = (ImageView) convertView.findViewById(R.id.share);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FantasticCommentEntity entity = mDatas.get(position);
        // Recorded so that vote callbacks that finish later can check whether this holder still
        // shows the same row.
        holder.position = position;

        String commentColor;
        String parentCommentColor;
        // The night-mode flag picks the colors for every text and background. commentColor and
        // parentCommentColor are reused in the HTML built below and by the expand listener. The
        // title color set here is later replaced by the read-state color.
        if (Util.getIsNightMode(mContext)) {
            commentColor = "#AAAAAA";
            parentCommentColor = "#666666";
            holder.title.setTextColor(Color.parseColor("#AAAAAA"));
            holder.post_content.setTextColor(Color.parseColor("#666666"));
            holder.user_name.setTextColor(Color.parseColor("#666666"));
            holder.time.setTextColor(Color.parseColor("#666666"));
            holder.line_left.setBackgroundColor(Color.parseColor("#444444"));
            holder.line_right.setBackgroundColor(Color.parseColor("#444444"));
            holder.post_layout.setBackgroundColor(Color.parseColor("#242424"));
            holder.item_background.setBackgroundColor(Color.parseColor("#1C1E21"));
        } else {
            commentColor = "#000000";
            parentCommentColor = "#AAAAAA";
            holder.title.setTextColor(Color.parseColor("#000000"));
            holder.post_content.setTextColor(Color.parseColor("#666666"));
            holder.user_name.setTextColor(Color.parseColor("#AAAAAA"));
            holder.time.setTextColor(Color.parseColor("#AAAAAA"));
            holder.line_left.setBackgroundColor(Color.parseColor("#DDDDDD"));
            holder.line_right.setBackgroundColor(Color.parseColor("#DDDDDD"));
            holder.post_layout.setBackgroundColor(Color.parseColor("#f0f0f0"));
            holder.item_background.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        holder.post_content.setText(entity.getPost().getTitle());
        // createdAt is a string of seconds; multiplying by 1000 gives the milliseconds Date
        // expects, so "60" becomes 60000. Long.parseLong throws on a non-numeric value.
        long preTime = Long.parseLong(entity.getCreatedAt()) * 1000;
        Date pre = new Date(preTime);
        holder.time.setText(Util.compareDate(new Date(), pre));
        // A name longer than 20 characters is cut to its first 20 plus "..."; a null name shows as
        // empty text.
        if (entity.getUser().getName() != null) {
            if(entity.getUser().getName().length() > 20){
                holder.user_name.setText(entity.getUser().getName().substring(0, 20) + "...");
            }else {
                holder.user_name.setText(entity.getUser().getName());
            }
        } else {
            holder.user_name.setText("");
        }
        // These counts come straight from the entity; the session-vote overlays further down add
        // to them.
        holder.zanBtn.setText(entity.getUpVotes());
        holder.caiBtn.setText(entity.getDownVotes());
        // With a parent, the own length plus the parent's length is checked against a
        // 100-character limit, and the expand control is shown only when the total is over 100.
        // Example: own 30 and parent 120 give 150, so the collapsed title shows all 30 own
        // characters, the reply line with the parent's name, and the parent's first 70 characters
        // followed by "...".
        if (entity.getParent() != null) {
            if (entity.getContent().length() + entity.getParent().getContent().length() > 100) {
                if (isClickExpand.get(position)) {
                    // Both contents and the parent's name are HTML-escaped before going inside the
                    // font tags, so markup in user text displays as text. String.valueOf turns a
                    // null parent name into "null".
                    holder.title.setText(Html.fromHtml("<font color='" + commentColor + "'>" + TextUtils.htmlEncode(entity.getContent()) + "<br/><br/>回复</font>" + "<font color='" + parentCommentColor + "'>" + TextUtils.htmlEncode(String.valueOf(entity.getParent().getUser().getName())) + ":  " + TextUtils.htmlEncode(entity.getParent().getContent()) + "</font>"));
                    holder.expand_text.setText("收起评论");
                    holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.retract));
                } else {
                    // If the comment alone is over 100 characters, the collapsed title drops the
                    // parent part and shows the first 100 characters as plain text. Otherwise 100
                    // minus the own length is at least 0 and, since the total is over 100, less
                    // than the parent length, so the parent substring stays in range.
                    if (entity.getContent().length() > 100) {
                        holder.title.setText(entity.getContent().substring(0, 100) + "...");
                    } else {
                        holder.title.setText(Html.fromHtml("<font color='" + commentColor + "'>" + TextUtils.htmlEncode(entity.getContent()) + "<br/><br/>回复</font>" + "<font color='" + parentCommentColor + "'>" + TextUtils.htmlEncode(String.valueOf(entity.getParent().getUser().getName())) + ":  " + TextUtils.htmlEncode(entity.getParent().getContent().substring(0, 100 - entity.getContent().length())) + "...</font>"));
                    }
                    holder.expand_text.setText("展开全部");
                    holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.expand));
                }
                holder.expand_layout.setVisibility(View.VISIBLE);
            } else {
                if (isClickExpand.get(position)) {
                    holder.expand_text.setText("收起评论");
                    holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.retract));
                } else {
                    holder.expand_text.setText("展开全部");
                    holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.expand));
                }
                holder.title.setText(Html.fromHtml("<font color='" + commentColor + "'>" + TextUtils.htmlEncode(entity.getContent()) + "<br/><br/>回复</font>" + "<font color='" + parentCommentColor + "'>" + TextUtils.htmlEncode(String.valueOf(entity.getParent().getUser().getName())) + ":  " + TextUtils.htmlEncode(entity.getParent().getContent()) + "</font>"));
                holder.expand_layout.setVisibility(View.GONE);
            }
        } else {
            // Without a parent the same 100-character limit applies to the comment alone:
            // collapsed shows the first 100 characters plus "...", and expanded shows the whole
            // text.
            if (entity.getContent().length() > 100) {
                if (isClickExpand.get(position)) {
                    holder.title.setText(entity.getContent());
                    holder.expand_text.setText("收起评论");
                    holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.retract));
                } else {
                    holder.title.setText(entity.getContent().substring(0, 100) + "...");
                    holder.expand_text.setText("展开全部");
                    holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.expand));
                }
                holder.expand_layout.setVisibility(View.VISIBLE);
            } else {
                if (isClickExpand.get(position)) {
                    holder.expand_text.setText("收起评论");
                    holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.retract));
                } else {
                    holder.expand_text.setText("展开全部");
                    holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.expand));
                }
                holder.title.setText(entity.getContent());
                holder.expand_layout.setVisibility(View.GONE);
            }
        }

        // A fixed suffix is appended to the avatar URL before loading; mOptions supplies the
        // placeholder and the caching.
        ImageLoader.getInstance().displayImage(entity.getUser().getAvatar() + "!app.avatar", holder.avatar, mOptions);

        // A comment whose id is in the read list gets the theme's read color for its title,
        // replacing the night/day color chosen above.
        if (AppContext.isOnReadedPostList("readed_fantastic_comments_list.pref", "" + entity.getId())) {
            holder.title.setTextColor(viewGroup.getContext().getResources().getColor(ThemeSwitchUtils.getTitleReadedColor()));
        } else {
            holder.title.setTextColor(viewGroup.getContext().getResources().getColor(ThemeSwitchUtils.getTitleUnReadedColor()));
        }

        // Persisted flags are read only when logged in. The key is the user id, an underscore and
        // the comment id, so user 7 and comment 42 use "7_42" in both the "zan" and "cai"
        // preference files.
        boolean likeFlag = false;
        boolean unlikeFlag = false;
        if (GlobalContext.getInstance().isLogin()) {
            likeFlag = isLiked(GlobalContext.getInstance().getUser().getId() + "_" + entity.getId());
            unlikeFlag = isUnliked(GlobalContext.getInstance().getUser().getId() + "_" + entity.getId());
        }

        // The entity's upVotes is not changed by voting, so a row liked in this session gets
        // mAddNum added to its shown count. mAddNum holds the number returned by the last
        // successful like and is 1 before any. Example: upVotes "12" with mAddNum 1 shows 13. The
        // text parsed here is the one set from getUpVotes above, so it must be numeric.
        if (likeMap.get(position)) {
            int num1 = Integer.parseInt(holder.zanBtn.getText().toString());
            holder.zanBtn.setText(String.valueOf(mAddNum + num1));
        }

        // Either source, this session's map or the persisted flag, turns the up button blue;
        // otherwise it is grey.
        if (likeMap.get(position) || likeFlag) {
            changeDrawableBtn(holder.zanBtn, R.drawable.zan_blue);
            holder.zanBtn.setTextColor(Color.parseColor("#3265AA"));
        } else {
            changeDrawableBtn(holder.zanBtn, R.drawable.zan_gray);
            holder.zanBtn.setTextColor(Color.parseColor("#AAAAAA"));
        }

        // A row voted down in this session always gets exactly 1 added to its down count.
        if (unLikeMap.get(position)) {
            int num2 = Integer.parseInt(holder.caiBtn.getText().toString());
            holder.caiBtn.setText(String.valueOf(num2 + 1));
        }

        if (unLikeMap.get(position) || unlikeFlag) {
            changeDrawableBtn(holder.caiBtn, R.drawable.cai_blue);
            holder.caiBtn.setTextColor(Color.parseColor("#3265AA"));
        } else {
            changeDrawableBtn(holder.caiBtn, R.drawable.cai_grey);
            holder.caiBtn.setTextColor(Color.parseColor("#AAAAAA"));
        }

        // Local listener class holding the holder and entity and using the enclosing position; a
        // new one is created on every bind.
        class UpOnClickListener implements View.OnClickListener {
            public ViewHolder holder;

            public FantasticCommentEntity item;

            public UpOnClickListener(ViewHolder holder, FantasticCommentEntity item) {
                this.holder = holder;
                this.item = item;
            }

            @Override
            public void onClick(View view) {
                Util.doPointTypeUmeng(mContext, "news_bestcomments_counts", "type", "赞踩点击");
                boolean likeFlag = false;
                if (GlobalContext.getInstance().isLogin()) {
                    likeFlag = isLiked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId());
                    isUnliked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId());
                }
                if (likeMap.get(position) || likeFlag) {
                    Message msg = new Message();
                    msg.what = DELETE_LIKE;
                    Bundle bundle = new Bundle();
                    bundle.putString("threadId", item.getId());
                    bundle.putInt("position", position);
                    msg.setData(bundle);
                    msg.obj = holder;
                    mHandler.sendMessage(msg);
                }
                if (!GlobalContext.getInstance().isLogin()) {
                    goLogin();
                } else if (!isLiked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId()) && !likeMap.get(position)) {
                    Message msg = new Message();
                    msg.what = LIKE;
                    Bundle bundle = new Bundle();
                    bundle.putString("threadId", item.getId());
                    bundle.putInt("position", position);
                    msg.setData(bundle);
                    msg.obj = holder;
                    mHandler.sendMessage(msg);
                }
            }
        }
        holder.zanBtn.setOnClickListener(new UpOnClickListener(holder, entity));

        // Mirror of the up listener for down votes: it checks unLikeMap and the "cai" flag and
        // posts DELETE_UNLIKE or UNLIKE.
        class DownOnClickListener implements View.OnClickListener {
            public ViewHolder holder;

            public FantasticCommentEntity item;

            public DownOnClickListener(ViewHolder holder, FantasticCommentEntity item) {
                this.holder = holder;
                this.item = item;
            }

            @Override
            public void onClick(View view) {
                Util.doPointTypeUmeng(mContext, "news_bestcomments_counts", "type", "赞踩点击");
                boolean unlikeFlag = false;
                if (GlobalContext.getInstance().isLogin()) {
                    isLiked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId());
                    unlikeFlag = isUnliked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId());
                }

                if (unLikeMap.get(position) || unlikeFlag) {
                    Message msg = new Message();
                    msg.what = DELETE_UNLIKE;
                    Bundle bundle = new Bundle();
                    bundle.putString("threadId", item.getId());
                    bundle.putInt("position", position);
                    msg.setData(bundle);
                    msg.obj = holder;
                    mHandler.sendMessage(msg);
                }
                if (!GlobalContext.getInstance().isLogin()) {
                    goLogin();
                } else if (!isUnliked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId()) && !unLikeMap.get(position)) {
                    Message msg = new Message();
                    msg.what = UNLIKE;
                    Bundle bundle = new Bundle();
                    bundle.putString("threadId", item.getId());
                    bundle.putInt("position", position);
                    msg.setData(bundle);
                    msg.obj = holder;
                    mHandler.sendMessage(msg);
                }
            }
        }
        holder.caiBtn.setOnClickListener(new DownOnClickListener(holder, entity));

        // Copies the colors into final locals so the local listener class below can use them.
        final String contentColor = commentColor;
        final String parentContentColor = parentCommentColor;
        class ExpandOnClickListener implements View.OnClickListener {
            public ViewHolder holder;

            public FantasticCommentEntity entity;

            public ExpandOnClickListener(ViewHolder holder, FantasticCommentEntity entity) {
                this.holder = holder;
                this.entity = entity;
            }

            @Override
            public void onClick(View view) {
                Util.doPointTypeUmeng(mContext, "news_bestcomments_counts", "type", "展开收起点击");
                // The current label text picks the direction: "展开全部" expands and any other label
                // collapses. Expanding shows the full content, with the full reply line when there
                // is a parent, and stores true in isClickExpand so later rebinds stay expanded.
                if (holder.expand_text.getText().toString().equals("展开全部")) {
                    if (entity.getParent() != null) {
                        holder.title.setText(Html.fromHtml("<font color='" + contentColor + "'>" + TextUtils.htmlEncode(entity.getContent()) + "<br/><br/>回复</font>" + "<font color='" + parentContentColor + "'>" + TextUtils.htmlEncode(String.valueOf(entity.getParent().getUser().getName())) + ":  " + TextUtils.htmlEncode(entity.getParent().getContent()) + "</font>"));
                    } else {
                        holder.title.setText(entity.getContent());
                    }
                    isClickExpand.put(position, true);
                    holder.expand_text.setText("收起评论");
                    holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.retract));
                } else {
                    // Collapsing first notifies the list view's handler with the position in arg1.
                    // It then rebuilds the collapsed text with the same 100-character rules as
                    // getRealView and stores false.
                    Message msg = new Message();
                    msg.what = 0;
                    msg.arg1 = position;
                    mListViewHandler.sendMessage(msg);
                    if (entity.getParent() != null) {
                        if (entity.getContent().length() + entity.getParent().getContent().length() > 100) {
                            if (entity.getContent().length() > 100) {
                                holder.title.setText(entity.getContent().substring(0, 100) + "...");
                            } else {
                                holder.title.setText(Html.fromHtml("<font color='" + contentColor + "'>" + TextUtils.htmlEncode(entity.getContent()) + "<br/><br/>回复</font>" + "<font color='" + parentContentColor + "'>" + TextUtils.htmlEncode(String.valueOf(entity.getParent().getUser().getName())) + ":  " + TextUtils.htmlEncode(entity.getParent().getContent().substring(0, 100 - entity.getContent().length())) + "..." + "</font>"));
                            }
                        } else {
                            holder.title.setText(Html.fromHtml("<font color='" + contentColor + "'>" + TextUtils.htmlEncode(entity.getContent()) + "<br/><br/>回复</font>" + "<font color='" + parentContentColor + "'>" + TextUtils.htmlEncode(String.valueOf(entity.getParent().getUser().getName())) + ":  " + TextUtils.htmlEncode(entity.getParent().getContent()) + "</font>"));
                        }
                    } else {
                        if (entity.getContent().length() > 100) {
                            holder.title.setText(entity.getContent().substring(0, 100) + "...");
                        } else {
                            holder.title.setText(entity.getContent() + "...");
                        }
                    }
                    isClickExpand.put(position, false);
                    holder.expand_text.setText("展开全部");
                    holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.expand));
                }
            }
        }
        holder.expand_layout.setOnClickListener(new ExpandOnClickListener(holder, entity));

        // Opens the parent post's detail screen by its id, passing "fantastic" as the source.
        holder.post_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.doPointTypeUmeng(mContext, "news_bestcomments_counts", "type", "原文点击");
                UIHelper.showNewsDetail(viewGroup.getContext(), entity.getPost().getId(), "fantastic");
            }
        });

        holder.share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Util.doPointTypeUmeng(mContext, "news_bestcomments_counts", "type", "分享点击");
                // Sharing runs only when the entity has a share URL. The title and text both
                // contain that URL, and per-platform content comes from ShareContentCustomize.
                String title = "我正在看环球财讯的神评论，推荐你也来关注下：" + entity.getShareUrl();
                String contentUrl = entity.getShareUrl();
                if (!TextUtils.isEmpty(contentUrl)) {
                    OnekeyShare oks = new OnekeyShare();
                    oks.setNotification(R.drawable.ic_launcher, mContext.getString(R.string.app_name));
                    oks.setTitle(title);
                    oks.setText(title);
                    oks.setUrl(contentUrl);
                    oks.setShareContentCustomizeCallback(new ShareContentCustomize(contentUrl));
                    oks.show(mContext);
                }
            }
        });

        return convertView;
    }

    /**
     * Sends or withdraws one vote. The URL is the comment endpoint plus "/up" for LIKE and
     * DELETE_LIKE, or "/down" for UNLIKE and DELETE_UNLIKE. LIKE and UNLIKE go through
     * postCommentVote, and the DELETE types through deleteCommentVote. Any other type builds a URL
     * but sends nothing.
     */
    private void postVote(final int postType, String commentId, final ViewHolder holder, final int position) {
        String url = "http://api.news.example:80/v2/comments/" + commentId;
        if (postType == LIKE || postType == DELETE_LIKE) {
            url = url + "/up";
        }
        if (postType == UNLIKE || postType == DELETE_UNLIKE) {
            url = url + "/down";
        }
        TLog.log("赞/踩 url: " + url);

        switch (postType) {
            case LIKE:
            case UNLIKE:
                MedusaApi.postCommentVote(url, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            TLog.log("赞/踩成功：" + new String(responseBody));
                            JSONObject jsonObject = new JSONObject(new String(responseBody));
                            if (postType == LIKE) {
                                // A like reads "num" from the response into mAddNum, which
                                // getRealView then adds for every row marked in likeMap.
                                String addNum = jsonObject.get("num").toString();
                                mAddNum = Integer.valueOf(addNum);
                                // The floating "+num" label and the count change run only if the
                                // holder still shows this row. After 300 ms the label is hidden
                                // and num is added to the button text; the position is checked
                                // again because the view can be recycled in between.
                                if (holder.position == position) {
                                    holder.zan.setText("+" + addNum);
                                    holder.zan.setVisibility(View.VISIBLE);
                                    Animation btnAnim = AnimationUtils.loadAnimation(mContext, R.anim.zan_btn_anim);
                                    holder.zan.startAnimation(btnAnim);
                                    new Handler().postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            holder.zan.setVisibility(View.GONE);
                                            if (holder.position != position) {
                                                return;
                                            }
                                            int num1 = Integer.parseInt(holder.zanBtn.getText().toString());
                                            holder.zanBtn.setText(String.valueOf(num1 + Integer.parseInt(addNum)));
                                            holder.zanBtn.setTextColor(Color.parseColor("#3265AA"));
                                        }
                                    }, 300);
                                    changeDrawableBtn(holder.zanBtn, R.drawable.zan_blue);
                                }
                                // The saved flag and the session map are set even when the row is
                                // off screen, so its next bind shows the vote.
                                setLiked(GlobalContext.getInstance().getUser().getId() + "_" + commentId, true);
                                likeMap.put(position, true);
                            }

                            // A down vote shows the floating label and, 300 ms later, adds exactly
                            // 1 to the count, under the same holder checks as the like.
                            if (postType == UNLIKE && holder.position == position) {
                                holder.cai.setVisibility(View.VISIBLE);
                                Animation btnAnim = AnimationUtils.loadAnimation(mContext, R.anim.zan_btn_anim);
                                holder.cai.startAnimation(btnAnim);
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        holder.cai.setVisibility(View.GONE);
                                        if (holder.position != position) {
                                            return;
                                        }
                                        int num2 = Integer.parseInt(holder.caiBtn.getText().toString());
                                        holder.caiBtn.setText(String.valueOf(num2 + 1));
                                        holder.caiBtn.setTextColor(Color.parseColor("#3265AA"));
                                    }
                                }, 300);
                                changeDrawableBtn(holder.caiBtn, R.drawable.cai_blue);
                            }
                            if (postType == UNLIKE) {
                                setUnliked(GlobalContext.getInstance().getUser().getId() + "_" + commentId, true);
                                unLikeMap.put(position, true);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        // On failure the body, if any, is logged and the saved flag for that vote
                        // is set back to false; the session maps are left as they were.
                        if (responseBody != null) {
                            String contentJsonStr = new String(responseBody);
                            Log.d("环球财讯", "提交请求失败. statusCode: " + statusCode + ", info: "
                                    + contentJsonStr);
                        }
                        if (postType == LIKE) {
                            setLiked(GlobalContext.getInstance().getUser().getId() + "_" + commentId, false);
                        }
                        if (postType == UNLIKE) {
                            setUnliked(GlobalContext.getInstance().getUser().getId() + "_" + commentId, false);
                        }
                    }
                });
                break;

            case DELETE_LIKE:
            case DELETE_UNLIKE:
                MedusaApi.deleteCommentVote(url, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            // A withdrawal reads "total" from the response and shows it as the new
                            // count, rather than subtracting from the shown one. It then greys the
                            // button and clears both the saved flag and the session map entry.
                            JSONObject jsonObject = new JSONObject(new String(responseBody));
                            int totalNum = Integer.parseInt(jsonObject.get("total").toString());
                            TLog.log("取消赞/踩成功：" + new String(responseBody));
                            if (postType == DELETE_LIKE) {
                                holder.havezan.setVisibility(View.VISIBLE);
                                Animation btnAnim = AnimationUtils.loadAnimation(mContext, R.anim.zan_btn_anim);
                                holder.havezan.startAnimation(btnAnim);
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        holder.havezan.setVisibility(View.GONE);
                                    }
                                }, 300);

                                holder.zanBtn.setText(String.valueOf(totalNum));
                                holder.zanBtn.setTextColor(Color.parseColor("#888888"));
                                changeDrawableBtn(holder.zanBtn, R.drawable.zan_gray);
                                setLiked(GlobalContext.getInstance().getUser().getId() + "_" + commentId, false);
                                likeMap.put(position, false);
                            }
                            if (postType == DELETE_UNLIKE) {
                                holder.havecai.setVisibility(View.VISIBLE);
                                Animation btnAnim = AnimationUtils.loadAnimation(mContext, R.anim.zan_btn_anim);
                                holder.havecai.startAnimation(btnAnim);
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        holder.havecai.setVisibility(View.GONE);
                                    }
                                }, 300);

                                holder.caiBtn.setText(String.valueOf(totalNum));
                                holder.caiBtn.setTextColor(Color.parseColor("#888888"));
                                changeDrawableBtn(holder.caiBtn, R.drawable.cai_grey);
                                setUnliked(GlobalContext.getInstance().getUser().getId() + "_" + commentId, false);
                                unLikeMap.put(position, false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed withdrawal leaves the display and all flags unchanged.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * Opens the login screen with login_type 3 and a slide-in transition; the cast needs mContext
     * to be an Activity.
     */
    private void goLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra("login_type", 3);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
    }

    /**
     * setCompoundDrawables uses the drawable's bounds as they are, so they are first set to its
     * minimum size. Without that the bounds stay empty and the icon does not show.
     */
    private void changeDrawableBtn(Button btn, int drawId) {
        Drawable drawable = mContext.getResources().getDrawable(drawId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btn.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * The child views of one row, plus the position it currently shows; created once per inflated
     * view and kept in its tag.
     */
    class ViewHolder {
        int position;

        TextView title;

        RelativeLayout expand_layout;

        RelativeLayout post_layout;

        LinearLayout item_background;

        TextView post_content;

        ImageView expand_image;

        TextView expand_text;

        ImageView avatar;

        TextView user_name;

        TextView time;

        View line_left;

        View line_right;

        Button zanBtn;

        TextView zan;

        Button caiBtn;

        TextView cai;

        TextView havezan;

        TextView havecai;

        ImageView share;
    }

    /**
     * Vote flags are booleans in the "zan" (up) and "cai" (down) preference files, keyed by
     * userId_commentId; a missing key reads as false.
     */
    private void setLiked(String key, boolean val) {
        SharedPrefsUtil.save(mContext, "zan", key, val);
    }

    private boolean isLiked(String commentId) {
        return SharedPrefsUtil.getBoolean(mContext, "zan", commentId, false);
    }

    private void setUnliked(String key, boolean val) {
        SharedPrefsUtil.save(mContext, "cai", key, val);
    }

    private boolean isUnliked(String commentId) {
        return SharedPrefsUtil.getBoolean(mContext, "cai", commentId, false);
    }

    /**
     * Vote types, used both as Message.what on mHandler and as postType in postVote.
     */
    public static final int LIKE = 1;

    public static final int UNLIKE = 2;

    public static final int DELETE_LIKE = 3;

    public static final int DELETE_UNLIKE = 4;

    /**
     * Built with the default constructor, so it runs on the looper of the thread that creates the
     * adapter. Each message becomes a postVote call with the bundle's threadId and position and
     * the holder from obj.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            postVote(msg.what, msg.getData().getString("threadId"), (ViewHolder) msg.obj, msg.getData().getInt("position"));
        }
    };

    Handler mListViewHandler;

    /**
     * Shared by all rows: the "num" of the most recent successful like, starting at 1.
     */
    private int mAddNum = 1;

    /**
     * Keyed by list position, not by comment id, so each flag follows the row index.
     */
    HashMap<Integer, Boolean> likeMap = new HashMap<Integer, Boolean>();

    HashMap<Integer, Boolean> unLikeMap = new HashMap<Integer, Boolean>();

    HashMap<Integer, Boolean> isClickExpand = new HashMap<Integer, Boolean>();

    public class ShareContentCustomize implements ShareContentCustomizeCallback {

        private String contentUrl;

        public ShareContentCustomize(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // Tunes the shared content per platform. Both WeChat targets get share type 2 with the
            // URL as image URL. QQ gets type 4 with a fixed title and text and the URL as title
            // and image URL. Every other platform gets type 1 with the URL inside the title and
            // text.
            if (Wechat.NAME.equals(platform.getName())
                    || WechatMoments.NAME.equals(platform.getName())) {
                paramsToShare.setShareType(2);
                paramsToShare.setImageUrl(contentUrl);
            } else if (QQ.NAME.equals(platform.getName())) {
                paramsToShare.setShareType(4);
                paramsToShare.setTitleUrl(contentUrl);
                paramsToShare.setImageUrl(contentUrl);
                paramsToShare.setTitle("环球财讯神评论");
                paramsToShare.setText("我正在看神评论，推荐您也来关注下");
            } else {
                paramsToShare.setShareType(1);
                paramsToShare.setTitle("我正在看环球财讯的神评论，推荐您也来关注下：" + contentUrl);
                paramsToShare.setText("我正在看环球财讯的神评论，推荐您也来关注下：" + contentUrl);
            }
        }

    }

}
