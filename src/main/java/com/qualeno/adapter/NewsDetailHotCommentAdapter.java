/*
 * Binds up to three top comments of a news item into list rows, each showing a medal, author,
 * avatar, relative time, up/down vote counts and an expand/collapse control for long text. getView
 * fills a ViewHolder per row and attaches local click listeners; vote clicks become Messages that
 * mHandler hands to postVote, which calls MedusaApi and, on success, updates the row's views, a
 * per-position flag map and a SharedPreferences flag keyed by user id and comment id. The
 * per-position maps likeMap, unLikeMap and isClickExpand need an entry for each drawn position
 * before getView runs; setItems and addItems put one there. The login redirect casts the context
 * to Activity.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualeno.api.MedusaApi;
import com.qualeno.entity.CommentEntity;
import com.qualeno.global.GlobalContext;
import com.qualeno.news.R;
import com.qualeno.utils.SharedPrefsUtil;
import com.qualeno.utils.TLog;
import com.qualeno.utils.Util;
import com.qualeno.wscn.login.LoginActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

//新闻详情热门评论adapter
public class NewsDetailHotCommentAdapter extends BaseAdapter{
    /**
     * Used for inflation, resources, SharedPreferences lookups and starting the login screen;
     * goLogin casts it to Activity, so it must be one.
     */
    private Context mContext;
    /**
     * Cached in memory and on disc, with avatar_comment shown while loading, on failure and for an
     * empty URI, so passing "" to displayImage shows the default avatar.
     */
    private DisplayImageOptions mOptions;
    //热门评论点赞用的map
    HashMap<Integer, Boolean> likeMap = new HashMap<Integer, Boolean>();
    //热门评论点踩用的map
    HashMap<Integer, Boolean> unLikeMap = new HashMap<Integer, Boolean>();
    //记录展开评论的map
    HashMap<Integer, Boolean> isClickExpand = new HashMap<Integer, Boolean>();
    //数据
    public ArrayList<CommentEntity> mItems = new ArrayList<>();
    //增加的点赞数
    private int mAddNum = 1;

    //点赞/点踩
    public static final int LIKE = 1;
    /**
     * LIKE, UNLIKE, DELETE_LIKE and DELETE_UNLIKE travel as Message.what; postVote uses them to
     * pick the "/up" or "/down" suffix and whether to POST a vote or delete one.
     */
    public static final int UNLIKE = 2;
    //取消点赞/点踩
    public static final int DELETE_LIKE = 3;
    public static final int DELETE_UNLIKE = 4;

    /**
     * Builds the image options once so every row's avatar load shares the same caching and
     * placeholder settings.
     */
    public NewsDetailHotCommentAdapter(Context context) {
        mContext = context;
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showStubImage(R.drawable.avatar_comment)
                .showImageOnFail(R.drawable.avatar_comment)
                .showImageForEmptyUri(R.drawable.avatar_comment)
                .build();
    }

    /**
     * Stores the caller's list itself, not a copy, so later addItems calls append to that same
     * list; map entries at positions beyond the new size are left as they were.
     */
    public void setItems(ArrayList<CommentEntity> Items) {
        mItems = Items;
        // getView unboxes likeMap.get(location), unLikeMap.get(location) and
        // isClickExpand.get(location) straight into boolean tests, so a position without an entry
        // would throw a NullPointerException; each position is reset to false here.
        for (int i=0;i<mItems.size();i++){
            likeMap.put(i, false);
            unLikeMap.put(i, false);
            isClickExpand.put(i, false);
        }
        // Triggers a rebind of the visible rows, which reads the freshly reset flags.
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list and sets the flags of the new positions to false. Only the first
     * three items are ever drawn.
     */
    public void addItems(ArrayList<CommentEntity> Items){
        // start is the old size, so only the new positions get flags; e.g. with 3 items present
        // and 2 added, positions 3 and 4 are set to false and 0–2 keep their state.
        int start = mItems.size();
        mItems.addAll(Items);
        for (int i=start;i<mItems.size();i++){
            likeMap.put(i, false);
            unLikeMap.put(i, false);
            isClickExpand.put(i, false);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Caps the row count at three: sizes 0 to 3 are returned as they are, and e.g. 5 items
        // give 3 rows.
        if (mItems.size()<=3){
            return mItems.size();
        }
        return 3;
    }

    @Override
    public Object getItem(int i) {
        // Indexes mItems directly; the position comes from the list view, which stays below
        // getCount.
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart; BaseAdapter's default
        // hasStableIds() is false.
        return 0;
    }

    @Override
    public View getView(final int location, View view, final ViewGroup viewGroup) {

        // Positions here are below getCount, so at most index 2 is read.
        final CommentEntity item = mItems.get(location);

        ViewHolder holder;
        // A recycled row keeps its holder in the view tag and still shows the previous comment, so
        // every field set below must be set on each bind, not only when the view is new.
        if (view == null) {
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_hot_comment, null);
            holder = new ViewHolder();
            holder.comment_top = (ImageView)view.findViewById(R.id.comment_user_top);
            holder.comment_user = (TextView)view.findViewById(R.id.comment_user);
            holder.comment_content = (TextView)view.findViewById(R.id.comment_content);
            holder.comment_avatar = (ImageView) view.findViewById(R.id.comment_avatar);
            holder.comment_time = (TextView)view.findViewById(R.id.comment_time);
            holder.zanBtn = (Button)view.findViewById(R.id.zan_btn);
            holder.zan = (TextView)view.findViewById(R.id.zan);
            holder.caiBtn = (Button)view.findViewById(R.id.cai_btn);
            holder.cai = (TextView)view.findViewById(R.id.cai);
            holder.havezan = (TextView)view.findViewById(R.id.have_zan);
            holder.havecai = (TextView)view.findViewById(R.id.have_cai);
            holder.expand_layout = (RelativeLayout)view.findViewById(R.id.expand_layout);
            holder.expand_image = (ImageView)view.findViewById(R.id.expand_image);
            holder.expand_text = (TextView)view.findViewById(R.id.expand_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        //判断是否点赞点踩过
        boolean likeFlag = false;
        boolean unlikeFlag = false;
        // Stored vote flags are read only for a logged-in user; the key joins user id and comment
        // id with "_", e.g. user 7 and comment 42 give "7_42".
        if(GlobalContext.isLogin()) {
            likeFlag = isLiked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId());
            unlikeFlag = isUnliked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId());

        }

        //设置金银铜牌
        if(location == 0){
            // Positions 0, 1 and 2 get the gold, silver and bronze badges; since getCount never
            // exceeds three, these cases cover each drawn row.
            holder.comment_top.setBackgroundResource(R.drawable.gold_medal);
            holder.comment_top.setVisibility(View.VISIBLE);
        }else if(location == 1){
            holder.comment_top.setBackgroundResource(R.drawable.silver_medal);
            holder.comment_top.setVisibility(View.VISIBLE);
        }else if(location == 2){
            holder.comment_top.setBackgroundResource(R.drawable.bronze_medal);
            holder.comment_top.setVisibility(View.VISIBLE);
        }

        //设置颜色
        String commentColor;
        String parentColor;
        // commentColor is used for the comment's own text and parentColor for the quoted reply in
        // the HTML built by the expand/collapse code; night mode swaps both to dimmer values.
        if(Util.getIsNightMode(mContext)){
            commentColor = "#AAAAAA";
            parentColor = "#666666";
        }else{
            commentColor = "#000000";
            parentColor = "#AAAAAA";
        }

        //未通过审核的回复显示为已被删除
        if(item != null && item.getParent() != null && item.getParent().getStatus() != null &&
                !item.getParent().getStatus().equals("approved")){
            // Rewrites the parent entity held in mItems, so the replacement text persists across
            // rebinds and is what the length checks below measure.
            item.getParent().setContent("**该评论已被删除，不予显示**");
        }


        //有无回复显示不同的颜色和排版
        if(item.getParent() == null){
            // The color set here stays on the TextView for the plain-text setText calls in the
            // length logic below, which change text only.
            holder.comment_content.setText(item.getContent());
            if(Util.getIsNightMode(mContext)){
                holder.comment_content.setTextColor(Color.parseColor("#AAAAAA"));
            }else{
                holder.comment_content.setTextColor(Color.parseColor("#555555"));
            }
        }else{
            if(Util.getIsNightMode(mContext)){
                holder.comment_content.setText(Html.fromHtml("<font color='#AAAAAA'>" + item.getContent() + "</font>"+ "  <font color='#6A91D8'>//</font>  "+"<font color='#555555'>"+
                        item.getParent().getUser().getName() + ":  " + item.getParent().getContent()+"</font>"));
            }else{
                holder.comment_content.setText(Html.fromHtml("<font color='#555555'>" + item.getContent() + "</font>"+ "  <font color='#6A91D8'>//</font>  "+"<font color='#AAAAAA'>"+
                        item.getParent().getUser().getName() + ":  " + item.getParent().getContent()+"</font>"));
            }
        }


        //设置用户名字
        if(item.getUser() == null){
            // A comment with no user shows an empty name rather than the previous row's name.
            holder.comment_user.setText("");
        }else{
            holder.comment_user.setText(item.getUser().getName());
        }

        //设置头像
        if(Util.getIsNoImage(mContext) && !Util.isConnectWIFI(mContext)) {
            // In no-image mode without Wi-Fi the empty URI makes mOptions show the default avatar,
            // so no network image is fetched.
            ImageLoader.getInstance().displayImage("", holder.comment_avatar, mOptions);
        }else{
            if(item.getUser() == null){
                ImageLoader.getInstance().displayImage("",holder.comment_avatar,mOptions);
            }else{
                // The avatar URL gets the "!app.avatar" suffix appended; a null user falls back to
                // the default avatar above.
                ImageLoader.getInstance().displayImage(item.getUser().getAvatar() + "!app.avatar",holder.comment_avatar,mOptions);
            }
        }

        //设置时间
        Date date1 = new Date(Long.parseLong(item.getCreatedAt()) * 1000);
        Date date2 = new Date();
        // createdAt is a string of seconds, multiplied by 1000 into milliseconds for Date; e.g.
        // "60" becomes 60000 ms, and Util.compareDate turns the gap to now into the shown text.
        String date = Util.compareDate(date2,date1);
        holder.comment_time.setText(date);

        //设置点赞点踩数
        holder.zanBtn.setText(item.getUpVotes());
        // The counts are written as text from the entity; the liked/disliked block below parses
        // this text back with Integer.parseInt, so it must be a plain integer string.
        holder.caiBtn.setText(item.getDownVotes());

        //控制长文章的显示
        if(item.getParent() != null) {
            //如果包含回复字数太多
            if (item.getContent().length() + item.getParent().getContent().length() > 100) {
                // A reply counts as long when its own text plus the parent's text exceeds 100
                // characters; e.g. 40 + 80 = 120 makes it collapsible, while 40 + 50 = 90 does
                // not.
                if (isClickExpand.get(location)){
                    holder.comment_content.setText(Html.fromHtml("<font color='"+commentColor+"'>" + item.getContent() +"<br/><br/>"+"回复</font>"
                            +"<font color='"+parentColor+"'>"+item.getParent().getUser().getName() + ":  " + item.getParent().getContent()+"</font>"));
                    holder.expand_text.setText("收起评论");
                    holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.retract));
                }else {
                    //收起状态，长度是否超过100
                    if (item.getContent().length() > 100) {
                        // When the comment alone passes 100 characters, the collapsed form shows
                        // its first 100 characters plus "..." and drops the parent quote entirely.
                        holder.comment_content.setText(item.getContent().substring(0,100)+"...");
                    } else {
                        // Otherwise the parent is cut to the remaining budget, e.g. own text 40
                        // leaves 100 - 40 = 60 parent characters before "...".
                        holder.comment_content.setText(Html.fromHtml(
                                "<font color='" + commentColor + "'>" + item.getContent() + "<br/><br/>" + "回复</font>"
                                        + "<font color='" + parentColor + "'>" + item.getParent().getUser().getName() + ":  " + item.getParent().getContent().substring(0, 100 - item.getContent().length()) + "..."
                                        + "</font>"));
                    }
                    holder.expand_text.setText("展开全部");
                    holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.expand));
                }
                // The expand control is shown only for long texts; the short branch below hides
                // it.
                holder.expand_layout.setVisibility(View.VISIBLE);
            } else {
                // Short replies still reset the label and icon so a recycled row never keeps a
                // stale "收起评论" state, even though the control is hidden.
                if (isClickExpand.get(location)) {
                    holder.expand_text.setText("收起评论");
                    holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.retract));
                } else {
                    holder.expand_text.setText("展开全部");
                    holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.expand));
                }
                holder.comment_content.setText(Html.fromHtml("<font color='" + commentColor + "'>" + item.getContent() + "<br/><br/>" + "回复</font>"
                        + "<font color='" + parentColor + "'>" + item.getParent().getUser().getName() + ":  " + item.getParent().getContent() + "</font>"));
                holder.expand_layout.setVisibility(View.GONE);
            }
        }else{
            // Plain comments use the same 100-character limit on their own text, e.g. 150
            // characters collapse to the first 100 plus "...".
            if(item.getContent().length() > 100){
                //判断展开or收起
                if(isClickExpand.get(location)){
                    holder.comment_content.setText(item.getContent());
                    holder.expand_text.setText("收起评论");
                    holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.retract));
                }else{
                    holder.comment_content.setText(item.getContent().substring(0,100)+"...");
                    holder.expand_text.setText("展开全部");
                    holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.expand));
                }
                holder.expand_layout.setVisibility(View.VISIBLE);
            }else{
                //判断展开or收起
                if(isClickExpand.get(location)){
                    holder.expand_text.setText("收起评论");
                    holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.retract));
                }else{
                    holder.expand_text.setText("展开全部");
                    holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.expand));
                }
                holder.comment_content.setText(item.getContent());
                // Short plain comments are shown in full with no expand control.
                holder.expand_layout.setVisibility(View.GONE);
            }
        }


        //设置已点赞状态
        if(likeMap.get(location)){
            // A like made this session adds mAddNum to the count from the entity, e.g. upVotes
            // "10" with mAddNum 1 shows "11"; mAddNum is the last "num" returned by any like
            // response and is shared by all rows.
            int i = Integer.parseInt(holder.zanBtn.getText().toString());
            holder.zanBtn.setText(String.valueOf(mAddNum+i));
        }
        // The blue icon appears when either the session flag or the stored per-user flag is set,
        // so votes from earlier sessions still show as active.
        if(likeMap.get(location) || likeFlag){
            changeDrawableBtn(holder.zanBtn, R.drawable.zan_blue);
            holder.zanBtn.setTextColor(Color.parseColor("#3265AA"));
        }else{
            changeDrawableBtn(holder.zanBtn, R.drawable.zan_gray);
            holder.zanBtn.setTextColor(Color.parseColor("#888888"));
        }
        //设置已点踩状态
        if(unLikeMap.get(location)){
            // A session dislike always adds 1 to the entity's count, unlike the like path which
            // adds mAddNum.
            int i = Integer.parseInt(holder.caiBtn.getText().toString());
            holder.caiBtn.setText(String.valueOf(i+1));
        }
        // Same rule as for likes: session flag or stored flag turns the dislike button blue.
        if(unLikeMap.get(location) || unlikeFlag){
            changeDrawableBtn(holder.caiBtn, R.drawable.cai_blue);
            holder.caiBtn.setTextColor(Color.parseColor("#3265AA"));
        }else{
            changeDrawableBtn(holder.caiBtn, R.drawable.cai_grey);
            holder.caiBtn.setTextColor(Color.parseColor("#888888"));
        }

        //点赞
        class UpOnClickListener implements View.OnClickListener {
            /**
             * The listener carries the row's holder and item; location, viewGroup and the colors
             * are captured from this getView call, so each bind installs a fresh listener matching
             * the row's current position.
             */
            public ViewHolder holder;
            public CommentEntity item;
            public UpOnClickListener(ViewHolder holder,CommentEntity item) {
                super();
                this.holder = holder;
                this.item = item;
            }
            @Override
            public void onClick(View v) {
                Util.doPointTypeUmeng(mContext, "news_global_detail_hotcomment","type","赞／踩");

                //判断是否点赞点踩过
                boolean likeFlag = false;
                boolean unlikeFlag = false;
                if(GlobalContext.isLogin()) {
                    likeFlag = isLiked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId());
                    unlikeFlag = isUnliked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId());

                }
                // An existing like, from this session or stored, sends DELETE_LIKE; the LIKE
                // branch below requires both flags to be false, and neither changes before the
                // response, so one click never queues both requests.
                if (likeMap.get(location) || likeFlag) {
                    //取消点赞请求
                    Message msg = new Message();
                    msg.what = DELETE_LIKE;
                    Bundle data = new Bundle();
                    data.putString("commentId", item.getId());
                    data.putInt("position", location);
                    msg.setData(data);
                    msg.obj = holder;
                    // The message is handled later on the looper of the thread that created
                    // mHandler, which then calls postVote.
                    mHandler.sendMessage(msg);
                }

                boolean isLogin = GlobalContext.isLogin();
                if(!isLogin){
                    // Without a login no vote request is sent; the user is sent to the login
                    // screen instead.
                    goLogin();
                }else{
                    //判断是否点赞过了
                    if (!isLiked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId()) && !likeMap.get(location)) {
                        //点赞请求
                        Message msg = new Message();
                        msg.what = LIKE;
                        Bundle data = new Bundle();
                        data.putString("commentId", item.getId());
                        data.putInt("position", location);
                        msg.setData(data);
                        msg.obj = holder;
                        mHandler.sendMessage(msg);
                    }
                }

            }
        }
        holder.zanBtn.setOnClickListener(new UpOnClickListener(holder, item));

        //点踩
        class DownOnClickListener implements View.OnClickListener {
            public ViewHolder holder;
            public CommentEntity item;
            public DownOnClickListener(ViewHolder holder,CommentEntity item) {
                super();
                this.holder = holder;
                this.item = item;

            }
            @Override
            public void onClick(View v) {
                Util.doPointTypeUmeng(mContext, "news_global_detail_hotcomment","type","赞／踩");

                //判断是否点赞点踩过
                boolean likeFlag = false;
                boolean unlikeFlag = false;
                if(GlobalContext.isLogin()) {
                    likeFlag = isLiked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId());
                    unlikeFlag = isUnliked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId());

                }
                // Mirrors the like listener: an existing dislike sends DELETE_UNLIKE, otherwise a
                // logged-in user with no dislike sends UNLIKE.
                if (unLikeMap.get(location) || unlikeFlag) {
                    //取消点踩请求
                    Message msg = new Message();
                    msg.what = DELETE_UNLIKE;
                    Bundle data = new Bundle();
                    data.putString("commentId", item.getId());
                    data.putInt("position", location);
                    msg.setData(data);
                    msg.obj = holder;
                    mHandler.sendMessage(msg);
                }

                boolean isLogin = GlobalContext.isLogin();
                // Not logged in means no vote request; the login screen opens.
                if(!isLogin){
                    goLogin();
                }else{
                    //判断是否点踩过了
                    if (!isUnliked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId()) && !unLikeMap.get(location)) {
                        //点踩请求

                        Message msg = new Message();
                        msg.what = UNLIKE;
                        Bundle data = new Bundle();
                        data.putString("commentId", item.getId());
                        data.putInt("position", location);
                        msg.setData(data);
                        msg.obj = holder;
                        mHandler.sendMessage(msg);
                    }
                }

            }
        }
        holder.caiBtn.setOnClickListener(new DownOnClickListener(holder, item));


        //展开全部
        class ExpandOnClickListener implements View.OnClickListener {
            public ViewHolder holder;
            public CommentEntity entity;
            public ExpandOnClickListener(ViewHolder holder, CommentEntity entity) {
                super();
                this.holder = holder;
                this.entity = entity;
            }
            @Override
            public void onClick(View v) {
                // The toggle reads the current label and compares it with "展开全部", the same literal
                // getView sets, so both places must use identical text.
                if(holder.expand_text.getText().toString().equals("展开全部")){
                    if(entity.getParent() != null){
                        // The expanded text uses commentColor and parentColor captured at bind
                        // time, so a night-mode switch shows here only after the row is bound
                        // again.
                        holder.comment_content.setText(Html.fromHtml("<font color='"+commentColor+"'>" + entity.getContent() +"<br/><br/>"+"回复</font>"
                                +"<font color='"+parentColor+"'>"+entity.getParent().getUser().getName() + ":  " + entity.getParent().getContent()+"</font>"));
                    }else{
                        holder.comment_content.setText(entity.getContent());
                    }
                    // Recording the state lets getView redraw the row expanded when it is rebound
                    // or scrolled back.
                    isClickExpand.put(location, true);

                    holder.expand_text.setText("收起评论");
                    holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.retract));
                }else{


                    if(entity.getParent() != null) {
                        // Collapsing repeats getView's truncation: over 100 characters for own
                        // text cuts it to 100, otherwise the parent is cut to 100 minus the own
                        // length.
                        if (entity.getContent().length() + entity.getParent().getContent().length() > 100) {
                            if (entity.getContent().length() > 100) {
                                holder.comment_content.setText(entity.getContent().substring(0,100)+"...");
                            } else {
                                holder.comment_content.setText(Html.fromHtml("<font color='"+commentColor+"'>" + entity.getContent() + "<br/><br/>" + "回复</font>"
                                        + "<font color='" + parentColor + "'>" + entity.getParent().getUser().getName() + ":  " + entity.getParent().getContent().substring(0, 100 - entity.getContent().length()) + "..." + "</font>"));
                            }
                        } else {
                            holder.comment_content.setText(Html.fromHtml("<font color='"+commentColor+"'>" + entity.getContent() + "<br/><br/>" + "回复</font>"
                                    + "<font color='" + parentColor + "'>" + entity.getParent().getUser().getName() + ":  " + entity.getParent().getContent() + "</font>"));

                        }
                    }else{
                        if (entity.getContent().length() > 100) {
                            holder.comment_content.setText(entity.getContent().substring(0,100)+"...");
                        } else {
                            holder.comment_content.setText(entity.getContent() + "...");
                        }
                    }

                    // Resetting the flag makes the next bind draw the collapsed form again.
                    isClickExpand.put(location, false);

                    holder.expand_text.setText("展开全部");
                    holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.expand));
                }
            }
        }
        holder.expand_layout.setOnClickListener(new ExpandOnClickListener(holder, item));

        return view;
    }


    //Handler
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Unpacks the vote code, the comment id and position from the Bundle and the row's
            // holder from msg.obj.
            postVote(msg.what,msg.getData().getString("commentId"),(ViewHolder)msg.obj,msg.getData().getInt("position"));
        }
    };


    //点赞/点踩及取消的网络请求
    private void postVote(final int postType, String commentId, final ViewHolder holder, final int position) {
        // The request path is the comment id plus "/up" for LIKE and DELETE_LIKE or "/down" for
        // UNLIKE and DELETE_UNLIKE; any other code matches no case in the switch and sends
        // nothing.
        String url = "https://api.newsportal.example/v2/comments/" + commentId;
        if(postType ==(LIKE) || postType ==(DELETE_LIKE)){
            url += "/up";
        }
        if(postType ==(UNLIKE) || postType ==(DELETE_UNLIKE)){
            url += "/down";
        }

        TLog.log("赞/踩 url: " + url);
        switch (postType) {
            case LIKE:
            case UNLIKE:
                // New votes are sent with postCommentVote; the callbacks update the holder that
                // was bound when the click happened.
                MedusaApi.postCommentVote(url, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            TLog.log("赞/踩成功：" + new String(responseBody));
                            final JSONObject jsonObject = new JSONObject(new String(responseBody));
                            if (postType == (LIKE)){
                                // The response's "num" is the amount added, shown as "+num" and
                                // kept in mAddNum so later rebinds add the same amount to the
                                // entity's count.
                                final String addNum = jsonObject.get("num").toString();
                                mAddNum = Integer.valueOf(addNum);
                                holder.zan.setText("+"+addNum);
                                holder.zan.setVisibility(View.VISIBLE);
                                Animation btnAnim = AnimationUtils.loadAnimation(mContext, R.anim.zan_btn_anim);
                                holder.zan.startAnimation(btnAnim);
                                // After 300 ms the "+num" label hides and the count rises by num,
                                // e.g. button "10" and num "1" give "11".
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        holder.zan.setVisibility(View.GONE);
                                        int i = Integer.parseInt(holder.zanBtn.getText().toString());
                                        holder.zanBtn.setText(String.valueOf(i+Integer.parseInt(addNum)));
                                        holder.zanBtn.setTextColor(Color.parseColor("#3265AA"));
                                    }
                                }, 300);
                                changeDrawableBtn(holder.zanBtn, R.drawable.zan_blue);
                                // The stored flag keeps the vote across sessions for this user and
                                // comment; the map flag makes getView keep the added count and
                                // blue icon on rebind.
                                setLiked(GlobalContext.getInstance().getUser().getId() + "_" + commentId, true);
                                likeMap.put(position, true);
                            }
                            if (postType == (UNLIKE)){
                                holder.cai.setVisibility(View.VISIBLE);
                                Animation btnAnim = AnimationUtils.loadAnimation(mContext, R.anim.zan_btn_anim);
                                holder.cai.startAnimation(btnAnim);
                                // The dislike popup also hides after 300 ms, then the count rises
                                // by exactly 1.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        holder.cai.setVisibility(View.GONE);
                                        int i = Integer.parseInt(holder.caiBtn.getText().toString());
                                        holder.caiBtn.setText(String.valueOf(i+1));
                                        holder.caiBtn.setTextColor(Color.parseColor("#3265AA"));
                                    }
                                }, 300);
                                changeDrawableBtn(holder.caiBtn, R.drawable.cai_blue);
                                // Same two flags as for likes, under the "cai" preferences.
                                setUnliked(GlobalContext.getInstance().getUser().getId() + "_" + commentId, true);
                                unLikeMap.put(position, true);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        // On failure the response body is logged if present and the stored flag is
                        // cleared; the session map and the row's views are left as they were.
                        if (bytes != null) {
                            String contentJsonStr = new String(bytes);
                            Log.d("新闻客户端", "提交请求失败. statusCode: " + i + ", info: " + contentJsonStr);
                        }
                        if (postType == (LIKE)) {
                            setLiked(GlobalContext.getInstance().getUser().getId() + "_" + commentId, false);
                        }
                        if (postType == (UNLIKE)) {
                            setUnliked(GlobalContext.getInstance().getUser().getId() + "_" + commentId, false);
                        }
                    }

                });
                break;
            case DELETE_LIKE:
            case DELETE_UNLIKE:
                // Vote removal goes through deleteCommentVote on the same path.
                MedusaApi.deleteCommentVote(url, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            final JSONObject jsonObject = new JSONObject(new String(responseBody));
                            // "total" is the new absolute count, so the button text is replaced
                            // with it rather than decremented; e.g. total 9 shows "9".
                            final int totalNum = Integer.parseInt(jsonObject.get("total").toString());
                            TLog.log("取消赞/踩成功：" + new String(responseBody));

                            if (postType == (DELETE_LIKE)){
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
                                // Clearing both the stored and session flags makes the next click
                                // on this button send LIKE again.
                                setLiked(GlobalContext.getInstance().getUser().getId() + "_" + commentId, false);
                                likeMap.put(position, false);
                            }
                            if (postType == (DELETE_UNLIKE)){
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
                                // Clearing both flags returns the dislike button to its unvoted
                                // state for the next click and rebind.
                                setUnliked(GlobalContext.getInstance().getUser().getId() + "_" + commentId, false);
                                unLikeMap.put(position, false);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                    }

                });
                break;
            default:
                break;

        }
    }


    /**
     * Opens the login screen with extra "login_type" set to 3 and a slide-in transition.
     */
    private void goLogin(){
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra("login_type", 3);
        mContext.startActivity(intent);
        ((Activity)mContext).overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
    }
    private void changeDrawableBtn(Button btn,int drawId){
        // The drawable is loaded from the adapter's context resources on each call.
        Drawable drawable= mContext.getResources().getDrawable(drawId);
        // setCompoundDrawables draws with the bounds it is given, so they are set to the
        // drawable's minimum size first; the icon goes on the button's left side.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btn.setCompoundDrawables(drawable, null, null, null);
    }
    /**
     * The "zan" preferences store one boolean per key; callers pass "userId_commentId", so each
     * user's vote on each comment is kept separately.
     */
    private void setLiked(String commentId,boolean value){
        SharedPrefsUtil.save(mContext,"zan",commentId,value);
    }
    private boolean isLiked(String commentId){
        // Missing keys read as false, so comments never voted on show as not liked.
        return SharedPrefsUtil.getBoolean(mContext, "zan", commentId, false);
    }
    private void setUnliked(String commentId,boolean value){
        SharedPrefsUtil.save(mContext,"cai",commentId,value);
    }
    private boolean isUnliked(String commentId){
        // Same per-user key scheme as isLiked, kept under "cai".
        return SharedPrefsUtil.getBoolean(mContext, "cai", commentId, false);
    }
    /**
     * Caches the row's view lookups in the view tag; it is also sent as msg.obj so the network
     * callbacks can update the vote buttons and popups of the row.
     */
    class ViewHolder{
        ImageView comment_top;
        ImageView comment_avatar;
        TextView comment_user;
        TextView comment_content;
        TextView comment_time;
        TextView new_comment_text;
        TextView hot_comment_text;
        Button zanBtn;
        TextView zan;
        Button caiBtn;
        TextView cai;
        TextView havezan;
        TextView havecai;
        RelativeLayout expand_layout;
        ImageView expand_image;
        TextView expand_text;
    }
}
