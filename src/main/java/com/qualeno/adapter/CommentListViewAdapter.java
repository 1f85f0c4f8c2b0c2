/*
 * Binds comments to an Android ListView in up to four sections: a header and rows for hot
 * comments, then a header and rows for ordinary comments, with the hot section left out when there
 * are no hot comments. Hot comments are put at the front of mItems, so a list position maps to an
 * mItems index by subtracting one or two header rows. Those indices key three per-row maps that
 * track like, dislike and expand state. A vote click posts a Message to mHandler, whose postVote
 * sends or withdraws the vote over HTTP. Its response handlers animate the button, change the
 * count and record the vote in the maps and in shared preferences keyed by user id and comment id,
 * which getView reads again on each bind.
 */
package com.qualeno.adapter;

import android.content.Context;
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
import com.qualeno.utils.UIHelper;
import com.qualeno.utils.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseAdapter, so ListView asks it for the row count, the view type of each position and
 * the bound row view. HOT_COMMENTS_TOP to COMMON_COMMENTS are the values getItemViewType returns.
 * LIKE to DELETE_UNLIKE are the message codes the listeners put in Message.what and that postVote
 * switches on.
 */
public class CommentListViewAdapter extends BaseAdapter {

    // 赞
    public static final int LIKE = 1;
    // 踩
    public static final int UNLIKE = 2;
    //取消赞
    public static final int DELETE_LIKE = 3;
    //取消踩
    public static final int DELETE_UNLIKE = 4;

    /**
     * Used to inflate layouts, read resources, check the night-mode, no-image and Wi-Fi settings,
     * load animations, open the login screen and reach shared preferences.
     */
    private Context mContext;

    /**
     * Built once in the constructor and passed to every avatar load. avatar_comment stands in
     * while loading, on failure and for an empty URI, and images are cached in memory and on disc.
     */
    private DisplayImageOptions mOptions;
    //热评置顶
    public static final int HOT_COMMENTS_TOP = 0;
    //热评
    public static final int HOT_COMMENTS = 1;
    //最新评论置顶
    public static final int COMMON_COMMENTS_TOP = 2;
    //最新评论
    public static final int COMMON_COMMENTS = 3;

    //服务器返回的赞数增量
    private int mAddNum = 1;

    /**
     * 每个item是否已展开
     */
    HashMap<Integer, Boolean> isClickExpand = new HashMap<Integer, Boolean>();

    /**
     * After setHotComments it holds the hot comments first and the ordinary comments after them.
     * An index into this list is the key for likeMap, unLikeMap and isClickExpand. getView turns
     * list position p into index p-1 for hot rows, and into p-2 for ordinary rows when hot
     * comments exist or p-1 when they don't.
     */
    public ArrayList<CommentEntity> mItems = new ArrayList<CommentEntity>();
    /**
     * Only its size is read for the layout. Size zero removes both the hot header and the hot
     * rows. Any other size H puts the hot rows at positions 1 to H and the ordinary header at H+1.
     */
    public ArrayList<CommentEntity> mItemsHot = new ArrayList<CommentEntity>();
    ArrayList<CommentEntity> tempArr;

    /**
     * 处理赞/踩请求
     */
    Handler mHandler = new Handler() {

        // Unpacks the message built by a vote listener: what is the vote code, the bundle holds
        // commentId and the mItems index under "position", and obj is the row's ViewHolder. The
        // Handler was built with no looper argument, so this runs on the looper of the thread that
        // created the adapter, and postVote sets up its response handlers there.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            postVote(msg.what, msg.getData().getString("commentId"), (ViewHolder) msg.obj, msg.getData().getInt("position"));
        }
    };


    /**
     * True once this adapter has recorded a successful up-vote for the comment at that mItems
     * index. getView then adds mAddNum to the count from the entity, because that count was loaded
     * before the vote. A successful withdrawal sets it back to false.
     */
    HashMap<Integer, Boolean> likeMap = new HashMap<Integer, Boolean>();  //每个item对应一个状态
    /**
     * Same role for down-votes, except that getView adds a fixed one to the shown count.
     */
    HashMap<Integer, Boolean> unLikeMap = new HashMap<Integer, Boolean>();  //每个item对应一个状态
    public Handler handler;


    /**
     * Stores the context and builds the avatar options. The lists start empty, so getCount returns
     * 1 until items are set, and that single row is the ordinary-comments header.
     */
    public CommentListViewAdapter(Context context) {
        super();
        mContext = context;
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showStubImage(R.drawable.avatar_comment)
                .showImageOnFail(R.drawable.avatar_comment)
                .showImageForEmptyUri(R.drawable.avatar_comment)
                .build();

    }

    @Override
    public int getCount() {
        // Adds the header rows to the number of comments: one header without hot comments, two
        // with them. Example: 10 ordinary and 3 hot comments give 13 entries in mItems and 15
        // rows.
        if (mItemsHot.size() == 0) {
            return mItems.size() + 1;
        }
        return mItems.size() + 2;
    }

    /**
     * Stores the list as mItemsHot and also copies its elements to the front of mItems, so both
     * lists refer to the same hot entity objects.
     */
    public void setHotComments(ArrayList<CommentEntity> items) {
        mItemsHot = items;
        // getView unboxes the map values, so each index it reads needs an entry or unboxing throws
        // a NullPointerException. After setItems with N comments has filled keys 0 to N-1, this
        // loop adds keys N to N+H-1 as false. Together they cover the N+H entries mItems holds
        // once the hot items are put in front.
        for (int i = mItems.size(); i < mItems.size() + mItemsHot.size(); i++) {
            likeMap.put(i, false);
            unLikeMap.put(i, false);
            isClickExpand.put(i, false);
        }
        // Walks backwards and inserts each item at index 0, which leaves the hot comments at the
        // front in their given order. For hot items A, B, C it inserts C, then B before it, then
        // A.
        for (int i = items.size() - 1; i >= 0; i--) {
            mItems.add(0, items.get(i));
        }
    }

    /**
     * Keeps a reference to the given list, so later addItems and setHotComments calls change the
     * caller's list too. Marks each index from 0 to size-1 as not liked, not disliked and
     * collapsed. Keys beyond the new size keep whatever they held before.
     */
    public void setItems(ArrayList<CommentEntity> items) {
        mItems = items;
        for (int i = 0; i < mItems.size(); i++) {
            likeMap.put(i, false);
            unLikeMap.put(i, false);
            isClickExpand.put(i, false);
        }
    }

    /**
     * Appends a page of comments and sets up map entries only for the new indices, leaving the
     * state of rows already shown as it was.
     */
    public void addItems(ArrayList<CommentEntity> items) {
        mItems.addAll(items);
        // Starts at the old size. Example: with 20 comments held and 10 added, the size becomes 30
        // and the loop covers indices 20 to 29.
        for (int i = mItems.size() - items.size(); i < mItems.size(); i++) {
            likeMap.put(i, false);
            unLikeMap.put(i, false);
            isClickExpand.put(i, false);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the four type constants, because ListView keeps one recycling pool per type
        // and needs each value getItemViewType returns to lie in 0 to count-1.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        /*
        返回布局
         */
        if (mItemsHot.size() == 0) {
            // Without hot comments, only the first row is a header and every later position is an
            // ordinary comment.
            if (position == 0) {
                return COMMON_COMMENTS_TOP;
            }
            return COMMON_COMMENTS;
        } else {
            if (position == 0) {
                return HOT_COMMENTS_TOP;
            }
            // Example with 3 hot comments: position 0 is the hot header, 1 to 3 are hot rows, 4 is
            // the ordinary header, and 5 onward are ordinary rows.
            if (position > 0 && position <= mItemsHot.size()) {
                return HOT_COMMENTS;
            }
            if (position == mItemsHot.size() + 1) {
                return COMMON_COMMENTS_TOP;
            } else {
                return COMMON_COMMENTS;
            }
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Both header types are disabled, so they don't react to taps or show a selection. Comment
        // rows stay enabled.
        if (getItemViewType(position) == HOT_COMMENTS_TOP || getItemViewType(position) == COMMON_COMMENTS_TOP) {
            return false;
        }
        return true;
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Finds the entity for the position, gets or creates the row view and its ViewHolder for the
     * type, then binds it. position and viewGroup are final because the local listener classes
     * below capture them. New listeners are created on each comment-row bind, so a recycled view's
     * buttons act for the comment it now shows.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup viewGroup) {

        ViewHolder holder = null;
        CommentEntity item = null;


        // Header rows leave item null, and only comment rows look up an entity. Hot rows subtract
        // one header; ordinary rows subtract both headers when hot comments exist. Example with 3
        // hot: position 2 reads mItems[1], position 4 is the ordinary header, and position 5 reads
        // mItems[3].
        if (mItemsHot.size() > 0 && position > 0 && position <= mItemsHot.size()) {
            item = mItems.get(position - 1);
        }
        if (mItemsHot.size() > 0 && position > mItemsHot.size() + 1) {
            item = mItems.get(position - 2);
        }
        if (mItemsHot.size() == 0 && position > 0) {
            item = mItems.get(position - 1);
        }

        // A new view is inflated with the layout for its type, and its child views are looked up
        // once into a ViewHolder kept as the view's tag. Header holders fill only their title
        // TextView. comment_top is looked up only in the hot-row layout.
        if (convertView == null) {
            if (getItemViewType(position) == HOT_COMMENTS_TOP) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_hot_comments_top, null);

                holder = new ViewHolder();
                holder.hot_comment_text = (TextView) convertView.findViewById(R.id.hot_comment_text);
                convertView.setTag(holder);
            } else if (getItemViewType(position) == HOT_COMMENTS) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_hot_comment, null);
                holder = new ViewHolder();
                holder.comment_top = (ImageView) convertView.findViewById(R.id.comment_user_top);
                holder.comment_user = (TextView) convertView.findViewById(R.id.comment_user);
                holder.comment_content = (TextView) convertView.findViewById(R.id.comment_content);
                holder.comment_avatar = (ImageView) convertView.findViewById(R.id.comment_avatar);
                holder.comment_time = (TextView) convertView.findViewById(R.id.comment_time);
                holder.zanBtn = (Button) convertView.findViewById(R.id.zan_btn);
                holder.zan = (TextView) convertView.findViewById(R.id.zan);
                holder.caiBtn = (Button) convertView.findViewById(R.id.cai_btn);
                holder.cai = (TextView) convertView.findViewById(R.id.cai);
                holder.havezan = (TextView) convertView.findViewById(R.id.have_zan);
                holder.havecai = (TextView) convertView.findViewById(R.id.have_cai);
                holder.expand_layout = (RelativeLayout) convertView.findViewById(R.id.expand_layout);
                holder.expand_image = (ImageView) convertView.findViewById(R.id.expand_image);
                holder.expand_text = (TextView) convertView.findViewById(R.id.expand_text);
                convertView.setTag(holder);
            } else if (getItemViewType(position) == COMMON_COMMENTS_TOP) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_new_comments_top, null);

                holder = new ViewHolder();
                holder.new_comment_text = (TextView) convertView.findViewById(R.id.new_comment_text);
                convertView.setTag(holder);
            } else if (getItemViewType(position) == COMMON_COMMENTS) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_comment, null);

                holder = new ViewHolder();
                holder.comment_user = (TextView) convertView.findViewById(R.id.comment_user);
                holder.comment_content = (TextView) convertView.findViewById(R.id.comment_content);
                holder.comment_avatar = (ImageView) convertView.findViewById(R.id.comment_avatar);
                holder.comment_time = (TextView) convertView.findViewById(R.id.comment_time);
                holder.zanBtn = (Button) convertView.findViewById(R.id.zan_btn);
                holder.zan = (TextView) convertView.findViewById(R.id.zan);
                holder.caiBtn = (Button) convertView.findViewById(R.id.cai_btn);
                holder.cai = (TextView) convertView.findViewById(R.id.cai);
                holder.havezan = (TextView) convertView.findViewById(R.id.have_zan);
                holder.havecai = (TextView) convertView.findViewById(R.id.have_cai);
                holder.expand_layout = (RelativeLayout) convertView.findViewById(R.id.expand_layout);
                holder.expand_image = (ImageView) convertView.findViewById(R.id.expand_image);
                holder.expand_text = (TextView) convertView.findViewById(R.id.expand_text);
                convertView.setTag(holder);
            }

        } else {
            // ListView passes back only a view of the same type, so its tag is the matching kind
            // of holder. Comment rows are reset first, because the earlier bind may have left blue
            // vote styling or a running animation.
            if (getItemViewType(position) == HOT_COMMENTS_TOP) {
                holder = (ViewHolder) convertView.getTag();
            } else if (getItemViewType(position) == HOT_COMMENTS) {
                holder = (ViewHolder) convertView.getTag();
                resetViewHolder(holder);
            } else if (getItemViewType(position) == COMMON_COMMENTS_TOP) {
                holder = (ViewHolder) convertView.getTag();
            } else if (getItemViewType(position) == COMMON_COMMENTS) {
                holder = (ViewHolder) convertView.getTag();
                resetViewHolder(holder);
            }
        }
        // Colours for the comment text and for the quoted parent in the HTML built below, with
        // dimmer greys in night mode. Each is assigned exactly once, so the local listener classes
        // can capture them.
        String commentColor;
        String parentCommentColor;
        if (Util.getIsNightMode(mContext)) {//夜间模式
            commentColor = "#AAAAAA";
            parentCommentColor = "#666666";
        } else {
            commentColor = "#000000";
            parentCommentColor = "#AAAAAA";
        }


        // A header row only needs its title colour set for the current mode.
        if (getItemViewType(position) == HOT_COMMENTS_TOP) {
            if (Util.getIsNightMode(mContext)) {//夜间模式
                holder.hot_comment_text.setTextColor(mContext.getResources().getColor(R.color.user_center_line));
            } else {
                holder.hot_comment_text.setTextColor(mContext.getResources().getColor(R.color.comment_content));
            }
        } else if (getItemViewType(position) == HOT_COMMENTS) {
            // A comment without a user shows an empty name here; the avatar code below also skips
            // the user's URL in that case.
            if (item.getUser() == null) {
                holder.comment_user.setText("");
            } else {
                holder.comment_user.setText(item.getUser().getName());
            }
            if (Util.getIsNightMode(mContext)) {
                holder.comment_content.setTextColor(Color.parseColor("#AAAAAA"));
            } else {
                holder.comment_content.setTextColor(Color.parseColor("#555555"));
            }
            // The first three hot rows get gold, silver and bronze medals. Other rows hide
            // comment_top.
            if (position == 1) {
                holder.comment_top.setBackgroundResource(R.drawable.gold_medal);
                holder.comment_top.setVisibility(View.VISIBLE);
            } else if (position == 2) {
                holder.comment_top.setBackgroundResource(R.drawable.silver_medal);
                holder.comment_top.setVisibility(View.VISIBLE);
            } else if (position == 3) {
                holder.comment_top.setBackgroundResource(R.drawable.bronze_medal);
                holder.comment_top.setVisibility(View.VISIBLE);
            } else {
                holder.comment_top.setVisibility(View.GONE);
            }

            // The time label comes from Util.compareDate, given the current time and the comment
            // time.
            Date currTime = new Date();
            // createdAt holds epoch seconds as a string. Multiplying by 1000 gives the
            // milliseconds Date expects, so 1000 seconds become 1,000,000 ms. A non-numeric value
            // makes Long.parseLong throw NumberFormatException.
            Date commentTime = new Date(Long.parseLong(item.getCreatedAt()) * 1000);
            // When the no-image setting is on and the device isn't on Wi-Fi, the user's avatar URL
            // is not requested.
            if (Util.getIsNoImage(mContext) && !Util.isConnectWIFI(mContext)) {
                ImageLoader.getInstance().displayImage("", holder.comment_avatar, mOptions);
            } else {
                if (item.getUser() == null) {
                    ImageLoader.getInstance().displayImage("", holder.comment_avatar, mOptions);
                } else {
                    ImageLoader.getInstance().displayImage(item.getUser().getAvatar(), holder.comment_avatar, mOptions);
                }
            }

            holder.comment_time.setText(Util.compareDate(currTime, commentTime));
            // The comment id stored as the vote button's tag is what isBound compares in the
            // postVote callbacks to tell whether this holder still shows the same comment.
            holder.zanBtn.setTag(item.getId());
            // Counts come from the entity as it was loaded; the changes for votes made during this
            // session are added further down.
            holder.zanBtn.setText(item.getUpVotes());
            holder.caiBtn.setText(item.getDownVotes());

            // A quoted parent whose status is set and is anything other than approved has its
            // content replaced by a deletion notice. This changes the parent entity itself, so the
            // notice also feeds the length checks below and the expand listener.
            if (item != null) {
                if (item.getParent() != null) {
                    if (item.getParent().getStatus() != null) {
                        if (!item.getParent().getStatus().equals("approved")) {
                            item.getParent().setContent("**该评论已被删除，不予显示**");
                        }
                    }
                }
            }

            // For a reply, the reply text and a reply marker go inside a font tag with
            // commentColor. The parent's author and content follow in parentCommentColor, so the
            // quote looks secondary.
            if (item.getParent() != null) {//回复
                // Replies are measured by the combined length of the reply and its parent. Over
                // 100 characters, the row shows the expand control and, while collapsed, a
                // shortened text. Otherwise the full text is shown and the control is hidden.
                if (item.getContent().length() + item.getParent().getContent().length() > 100) {
                    if (isClickExpand.get(position - 1)) {
                        // When expanded, the full reply and the full parent are shown, and the
                        // label switches to the collapse text with the retract icon.
                        holder.comment_content.setText(Html.fromHtml("<font color='" + commentColor + "'>" + htmlText(item.getContent()) + "<br/><br/>回复</font>"
                                + "<font color='" + parentCommentColor + "'>" + htmlText(item.getParent().getUser().getName()) + ":  " + htmlText(item.getParent().getContent()) + "</font>"));
                        holder.expand_text.setText("收起评论");
                        holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.retract));
                    } else {
                        // Collapsed reply: if the reply alone is over 100 characters, only its
                        // first 100 are shown, as plain text without the quote. Otherwise the
                        // parent is cut to fill the rest of the 100. Example: a 40-character reply
                        // with a 90-character parent shows all 40, then the first 60 of the parent
                        // and an ellipsis.
                        if (item.getContent().length() > 100) {
                            holder.comment_content.setText(item.getContent().substring(0, 100) + "...");
                        } else {
                            holder.comment_content.setText(Html.fromHtml("<font color='" + commentColor + "'>" + htmlText(item.getContent()) + "<br/><br/>回复</font>"
                                    + "<font color='" + parentCommentColor + "'>" + htmlText(item.getParent().getUser().getName()) + ":  " + htmlText(item.getParent().getContent().substring(0, 100 - item.getContent().length())) + "..." + "</font>"));
                        }
                        holder.expand_text.setText("展开全部");
                        holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.expand));
                    }
                    holder.expand_layout.setVisibility(View.VISIBLE);
                } else {
                    // The control is hidden in this branch, but its label is still set, because
                    // ExpandOnClickListener chooses between expanding and collapsing by comparing
                    // this label with the expand text.
                    if (isClickExpand.get(position - 1)) {
                        holder.expand_text.setText("收起评论");
                        holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.retract));
                    } else {
                        holder.expand_text.setText("展开全部");
                        holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.expand));
                    }
                    holder.comment_content.setText(Html.fromHtml("<font color='" + commentColor + "'>" + htmlText(item.getContent()) + "<br/><br/>回复</font>"
                            + "<font color='" + parentCommentColor + "'>" + htmlText(item.getParent().getUser().getName()) + ":  " + htmlText(item.getParent().getContent()) + "</font>"));
                    holder.expand_layout.setVisibility(View.GONE);
                }

            } else {
                // Plain comments use the same 100-character limit on their own content, and while
                // collapsed show the first 100 characters plus an ellipsis.
                if (item.getContent().length() > 100) {
                    if (isClickExpand.get(position - 1)) {
                        holder.comment_content.setText(item.getContent());
                        holder.expand_text.setText("收起评论");
                        holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.retract));
                    } else {
                        holder.comment_content.setText(item.getContent().substring(0, 100) + "...");
                        holder.expand_text.setText("展开全部");
                        holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.expand));
                    }
                    holder.expand_layout.setVisibility(View.VISIBLE);
                } else {
                    if (isClickExpand.get(position - 1)) {
                        holder.expand_text.setText("收起评论");
                        holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.retract));
                    } else {
                        holder.expand_text.setText("展开全部");
                        holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.expand));
                    }
                    holder.comment_content.setText(item.getContent());
                    holder.expand_layout.setVisibility(View.GONE);
                }
            }


            // A like made during this session isn't in the entity's count, so the last server
            // increment is added on top. Example: a count of 7 with mAddNum 1 shows 8. The button
            // text must hold an integer here, or parseInt throws.
            if (likeMap.get(position - 1)) {
                int num = Integer.parseInt(holder.zanBtn.getText().toString());
                holder.zanBtn.setText(String.valueOf(mAddNum + num));
            }

            boolean likeFlag = false;
            boolean unlikeFlag = false;

            // Stored vote flags are read only for a signed-in user, using the key
            // userId_commentId, so votes from earlier sessions still turn the button blue.
            if (GlobalContext.getInstance().isLogin()) {
                likeFlag = isLiked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId());
                unlikeFlag = isUnliked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId());
            }

            // The button turns blue if either this session's map or the stored flag says the
            // comment is liked. Otherwise it keeps the grey style resetViewHolder or the fresh
            // layout gave it.
            if (likeMap.get(position - 1) || likeFlag) {
                changeDrawableBtn(holder.zanBtn, R.drawable.zan_blue);
                holder.zanBtn.setTextColor(Color.parseColor("#3265AA"));
            }

            // A down-vote made during this session adds one to the shown count, since the server
            // count was read before the vote.
            if (unLikeMap.get(position - 1)) {
                int num = Integer.parseInt(holder.caiBtn.getText().toString());
                holder.caiBtn.setText(String.valueOf((num + 1)));
            }
            if (unLikeMap.get(position - 1) || unlikeFlag) {
                changeDrawableBtn(holder.caiBtn, R.drawable.cai_blue);
                holder.caiBtn.setTextColor(Color.parseColor("#3265AA"));
            }

            // A local class so it can capture position. position-1 is both the map key it checks
            // and the index it sends with the message.
            class UpOnClickListener implements View.OnClickListener {

                public ViewHolder holder;
                public CommentEntity item;

                public UpOnClickListener(ViewHolder holder, CommentEntity item) {
                    this.holder = holder;
                    this.item = item;
                }

                @Override
                public void onClick(View v) {
                    boolean likeFlag = false;
                    if (GlobalContext.getInstance().isLogin()) {
                        likeFlag = isLiked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId());
                        isUnliked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId());
                    }
                    // A vote already recorded, in memory or in preferences, makes the click a
                    // withdrawal, so a DELETE_LIKE message is sent first. The check below then
                    // returns before a new like is sent, so one click on a liked comment only
                    // withdraws.
                    if (likeMap.get(position - 1) || likeFlag) {
                        Message msg = new Message();
                        msg.what = DELETE_LIKE;
                        Bundle bundle = new Bundle();
                        bundle.putString("commentId", item.getId());
                        bundle.putInt("position", position - 1);
                        msg.setData(bundle);
                        msg.obj = holder;
                        mHandler.sendMessage(msg);
                    }
                    // A signed-out user is sent to the login screen and no like is queued.
                    // likeFlag is false without a login, so a withdrawal above can come only from
                    // likeMap.
                    if (!GlobalContext.getInstance().isLogin()) {
                        goLogin();
                    } else {
                        // Reads the stored flag again instead of using likeFlag. If the comment
                        // counts as liked, the withdrawal sent above is the only request;
                        // otherwise a LIKE message with the same payload is queued.
                        if (isLiked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId()) || likeMap.get(position - 1)) {
                            return;
                        }
                        Message msg = new Message();
                        msg.what = LIKE;
                        Bundle bundle = new Bundle();
                        bundle.putString("commentId", item.getId());
                        bundle.putInt("position", position - 1);
                        msg.setData(bundle);
                        msg.obj = holder;
                        mHandler.sendMessage(msg);
                    }

                }
            }

            // Set again on each bind, so the listener holds the entity shown now and not the one a
            // recycled view showed before.
            holder.zanBtn.setOnClickListener(new UpOnClickListener(holder, item));

            class DownOnClickListener implements View.OnClickListener {

                public ViewHolder holder;
                public CommentEntity item;

                public DownOnClickListener(ViewHolder holder, CommentEntity item) {
                    this.holder = holder;
                    this.item = item;
                }

                @Override
                public void onClick(View v) {
                    boolean unlikeFlag = false;
                    if (GlobalContext.getInstance().isLogin()) {
                        isLiked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId());
                        unlikeFlag = isUnliked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId());
                    }
                    // Mirrors the up-vote listener for down-votes: an existing dislike sends
                    // DELETE_UNLIKE, a signed-out user goes to login, and otherwise a new UNLIKE
                    // is queued.
                    if (unLikeMap.get(position - 1) || unlikeFlag) {
                        Message msg = new Message();
                        msg.what = DELETE_UNLIKE;
                        Bundle bundle = new Bundle();
                        bundle.putString("commentId", item.getId());
                        bundle.putInt("position", position - 1);
                        msg.setData(bundle);
                        msg.obj = holder;
                        mHandler.sendMessage(msg);
                    }
                    if (!GlobalContext.getInstance().isLogin()) {
                        goLogin();
                    } else {
                        if (isUnliked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId()) || unLikeMap.get(position - 1)) {
                            return;
                        }
                        Message msg = new Message();
                        msg.what = UNLIKE;
                        Bundle bundle = new Bundle();
                        bundle.putString("commentId", item.getId());
                        bundle.putInt("position", position - 1);
                        msg.setData(bundle);
                        msg.obj = holder;
                        mHandler.sendMessage(msg);
                    }

                }
            }

            holder.caiBtn.setOnClickListener(new DownOnClickListener(holder, item));


            // Switches between the full and the shortened text without a rebind, and records the
            // choice in isClickExpand so the next getView for this index draws the same state.
            class ExpandOnClickListener implements View.OnClickListener {

                public ViewHolder holder;
                public CommentEntity entity;

                public ExpandOnClickListener(ViewHolder holder, CommentEntity entity) {
                    this.holder = holder;
                    this.entity = entity;
                }

                @Override
                public void onClick(View v) {
                    // The current state is read from the label. getView sets this label on each
                    // comment-row bind, so it starts out matching isClickExpand for the index.
                    if (holder.expand_text.getText().toString().equals("展开全部")) {//展开
                        if (entity.getParent() != null) {
                            holder.comment_content.setText(Html.fromHtml("<font color='" + commentColor + "'>" + htmlText(entity.getContent()) + "<br/><br/>回复</font>"
                                    + "<font color='" + parentCommentColor + "'>" + htmlText(entity.getParent().getUser().getName()) + ":  " + htmlText(entity.getParent().getContent()) + "</font>"));
                        } else {
                            holder.comment_content.setText(entity.getContent());
                        }

                        // Stored under position-1, the same index getView reads for this hot row.
                        isClickExpand.put(position - 1, true);
                        holder.expand_text.setText("收起评论");
                        holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.retract));
                    } else {//收起
                        if (entity.getParent() != null) {//回复
                            // Collapsing repeats getView's shortening rules, so the row looks the
                            // same as it would after a fresh bind.
                            if (entity.getContent().length() + entity.getParent().getContent().length() > 100) {
                                if (entity.getContent().length() > 100) {
                                    holder.comment_content.setText(entity.getContent().substring(0, 100) + "...");
                                } else {
                                    holder.comment_content.setText(Html.fromHtml("<font color='" + commentColor + "'>" + htmlText(entity.getContent()) + "<br/><br/>回复</font>"
                                            + "<font color='" + parentCommentColor + "'>" + htmlText(entity.getParent().getUser().getName()) + ":  " + htmlText(entity.getParent().getContent().substring(0, 100 - entity.getContent().length())) + "..." + "</font>"));
                                }
                            } else {
                                holder.comment_content.setText(Html.fromHtml("<font color='" + commentColor + "'>" + htmlText(entity.getContent()) + "<br/><br/>回复</font>"
                                        + "<font color='" + parentCommentColor + "'>" + htmlText(entity.getParent().getUser().getName()) + ":  " + htmlText(entity.getParent().getContent()) + "</font>"));
                            }
                        } else {
                            if (entity.getContent().length() > 100) {
                                holder.comment_content.setText(entity.getContent().substring(0, 100) + "...");
                            } else {
                                holder.comment_content.setText(entity.getContent() + "...");
                            }
                        }
                        isClickExpand.put(position - 1, false);
                        holder.expand_text.setText("展开全部");
                        holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.expand));
                    }
                }
            }
            // The listener sits on the whole expand area, not only on its label or icon.
            holder.expand_layout.setOnClickListener(new ExpandOnClickListener(holder, item));

        } else if (getItemViewType(position) == COMMON_COMMENTS_TOP) {
            if (Util.getIsNightMode(mContext)) {//夜间模式
                holder.new_comment_text.setTextColor(mContext.getResources().getColor(R.color.user_center_line));
            } else {
                holder.new_comment_text.setTextColor(mContext.getResources().getColor(R.color.comment_content));
            }

        } else if (getItemViewType(position) == COMMON_COMMENTS) {
            // Ordinary rows bind the same fields as hot rows, but without the medal image and with
            // location as the map index.
            if (item.getUser() == null) {
                holder.comment_user.setText("");
            } else {
                holder.comment_user.setText(item.getUser().getName());
            }
            if (Util.getIsNightMode(mContext)) {
                holder.comment_content.setTextColor(Color.parseColor("#AAAAAA"));
            } else {
                holder.comment_content.setTextColor(Color.parseColor("#555555"));
            }

            Date currTime = new Date();
            Date commentTime = new Date(Long.parseLong(item.getCreatedAt()) * 1000);
            if (Util.getIsNoImage(mContext) && !Util.isConnectWIFI(mContext)) {
                ImageLoader.getInstance().displayImage("", holder.comment_avatar, mOptions);
            } else {
                if (item.getUser() == null) {
                    ImageLoader.getInstance().displayImage("", holder.comment_avatar, mOptions);
                } else {
                    ImageLoader.getInstance().displayImage(item.getUser().getAvatar(), holder.comment_avatar, mOptions);
                }
            }
            holder.comment_time.setText(Util.compareDate(currTime, commentTime));
            holder.zanBtn.setTag(item.getId());
            holder.zanBtn.setText(item.getUpVotes());
            holder.caiBtn.setText(item.getDownVotes());

            // location is the mItems index of this ordinary row: position-2 after two headers when
            // hot comments exist, otherwise position-1. Example with 3 hot comments: position 5
            // gives 3, the first ordinary comment.
            int location = 0;
            if (mItemsHot.size() > 0) {
                location = position - 2;
            } else {
                location = position - 1;
            }

            // Same deletion notice as for hot rows; the parent entity is changed in place.
            if (item != null) {
                if (item.getParent() != null) {
                    if (item.getParent().getStatus() != null) {
                        if (!item.getParent().getStatus().equals("approved")) {
                            item.getParent().setContent("**该评论已被删除，不予显示**");
                        }
                    }
                }
            }

            if (item.getParent() != null) {//回复
                // Same 100-character rule on the combined reply and parent as for hot rows, with
                // the expand state read under location.
                if (item.getContent().length() + item.getParent().getContent().length() > 100) {
                    if (isClickExpand.get(location)) {
                        holder.comment_content.setText(Html.fromHtml("<font color='" + commentColor + "'>" + htmlText(item.getContent()) + "<br/><br/>回复</font>"
                                + "<font color='" + parentCommentColor + "'>" + htmlText(item.getParent().getUser().getName()) + ":  " + htmlText(item.getParent().getContent()) + "</font>"));
                        holder.expand_text.setText("收起评论");
                        holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.retract));
                    } else {
                        if (item.getContent().length() > 100) {
                            holder.comment_content.setText(item.getContent().substring(0, 100) + "...");
                        } else {
                            holder.comment_content.setText(Html.fromHtml("<font color='" + commentColor + "'>" + htmlText(item.getContent()) + "<br/><br/>回复</font>"
                                    + "<font color='" + parentCommentColor + "'>" + htmlText(item.getParent().getUser().getName()) + ":  " + htmlText(item.getParent().getContent().substring(0, 100 - item.getContent().length())) + "..." + "</font>"));
                        }
                        holder.expand_text.setText("展开全部");
                        holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.expand));
                    }
                    holder.expand_layout.setVisibility(View.VISIBLE);
                } else {
                    if (isClickExpand.get(location)) {
                        holder.expand_text.setText("收起评论");
                        holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.retract));
                    } else {
                        holder.expand_text.setText("展开全部");
                        holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.expand));
                    }
                    holder.comment_content.setText(Html.fromHtml("<font color='" + commentColor + "'>" + htmlText(item.getContent()) + "<br/><br/>回复</font>"
                            + "<font color='" + parentCommentColor + "'>" + htmlText(item.getParent().getUser().getName()) + ":  " + htmlText(item.getParent().getContent()) + "</font>"));
                    holder.expand_layout.setVisibility(View.GONE);
                }
            } else {
                // Plain ordinary comments follow the same 100-character rule on their own content.
                if (item.getContent().length() > 100) {
                    if (isClickExpand.get(location)) {
                        holder.comment_content.setText(item.getContent());
                        holder.expand_text.setText("收起评论");
                        holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.retract));
                    } else {
                        holder.comment_content.setText(item.getContent().substring(0, 100) + "...");
                        holder.expand_text.setText("展开全部");
                        holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.expand));
                    }
                    holder.expand_layout.setVisibility(View.VISIBLE);
                } else {
                    if (isClickExpand.get(location)) {
                        holder.expand_text.setText("收起评论");
                        holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.retract));
                    } else {
                        holder.expand_text.setText("展开全部");
                        holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.expand));
                    }
                    holder.comment_content.setText(item.getContent());
                    holder.expand_layout.setVisibility(View.GONE);
                }
            }

            // Same session adjustments as for hot rows, keyed by location instead of position-1.
            if (likeMap.get(location)) {
                int num = Integer.parseInt(holder.zanBtn.getText().toString());
                holder.zanBtn.setText(String.valueOf(mAddNum + num));
            }

            boolean likeFlag = false;
            boolean unlikeFlag = false;


            if (GlobalContext.getInstance().isLogin()) {
                likeFlag = isLiked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId());
                unlikeFlag = isUnliked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId());
            }

            // The stored flag or the session map turns the button blue, as for hot rows.
            if (likeMap.get(location) || likeFlag) {
                changeDrawableBtn(holder.zanBtn, R.drawable.zan_blue);
                holder.zanBtn.setTextColor(Color.parseColor("#3265AA"));
            }

            if (unLikeMap.get(location)) {
                int num = Integer.parseInt(holder.caiBtn.getText().toString());
                holder.caiBtn.setText(String.valueOf((num + 1)));
            }
            if (unLikeMap.get(location) || unlikeFlag) {
                changeDrawableBtn(holder.caiBtn, R.drawable.cai_blue);
                holder.caiBtn.setTextColor(Color.parseColor("#3265AA"));
            }

            // location is assigned in two branches, so it isn't effectively final and the local
            // classes below can't capture it. This copy, assigned once, can be captured.
            int itemLocation = location;


            // Same like-and-withdraw logic as the hot-row listener, with itemLocation as the map
            // key and as the index sent with the message.
            class UpOnClickListener implements View.OnClickListener {
                public ViewHolder holder;
                public CommentEntity item;

                public UpOnClickListener(ViewHolder holder, CommentEntity item) {
                    this.holder = holder;
                    this.item = item;
                }

                @Override
                public void onClick(View v) {
                    boolean likeFlag = false;
                    if (GlobalContext.getInstance().isLogin()) {
                        likeFlag = isLiked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId());
                        isUnliked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId());
                    }

                    // A recorded like turns the click into a DELETE_LIKE request; the check below
                    // then stops a new like from being sent.
                    if (likeMap.get(itemLocation) || likeFlag) {
                        Message msg = new Message();
                        msg.what = DELETE_LIKE;
                        Bundle bundle = new Bundle();
                        bundle.putString("commentId", item.getId());
                        bundle.putInt("position", itemLocation);
                        msg.setData(bundle);
                        msg.obj = holder;
                        mHandler.sendMessage(msg);
                    }

                    if (!GlobalContext.getInstance().isLogin()) {
                        goLogin();
                    } else {
                        if (isLiked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId()) || likeMap.get(itemLocation)) {
                            return;
                        }
                        Message msg = new Message();
                        msg.what = LIKE;
                        Bundle bundle = new Bundle();
                        bundle.putString("commentId", item.getId());
                        bundle.putInt("position", itemLocation);
                        msg.setData(bundle);
                        msg.obj = holder;
                        mHandler.sendMessage(msg);
                    }
                }
            }
            holder.zanBtn.setOnClickListener(new UpOnClickListener(holder, item));


            // Down-vote counterpart, keyed by itemLocation.
            class DownOnClickListener implements View.OnClickListener {
                public ViewHolder holder;
                public CommentEntity item;

                public DownOnClickListener(ViewHolder holder, CommentEntity item) {
                    this.holder = holder;
                    this.item = item;
                }

                @Override
                public void onClick(View v) {
                    boolean unlikeFlag = false;
                    if (GlobalContext.getInstance().isLogin()) {
                        isLiked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId());
                        unlikeFlag = isUnliked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId());
                    }

                    if (unLikeMap.get(itemLocation) || unlikeFlag) {
                        Message msg = new Message();
                        msg.what = DELETE_UNLIKE;
                        Bundle bundle = new Bundle();
                        bundle.putString("commentId", item.getId());
                        bundle.putInt("position", itemLocation);
                        msg.setData(bundle);
                        msg.obj = holder;
                        mHandler.sendMessage(msg);
                    }

                    if (!GlobalContext.getInstance().isLogin()) {
                        goLogin();
                    } else {
                        if (isUnliked(GlobalContext.getInstance().getUser().getId() + "_" + item.getId()) || unLikeMap.get(itemLocation)) {
                            return;
                        }
                        Message msg = new Message();
                        msg.what = UNLIKE;
                        Bundle bundle = new Bundle();
                        bundle.putString("commentId", item.getId());
                        bundle.putInt("position", itemLocation);
                        msg.setData(bundle);
                        msg.obj = holder;
                        mHandler.sendMessage(msg);
                    }
                }
            }

            holder.caiBtn.setOnClickListener(new DownOnClickListener(holder, item));


            // Same toggle as for hot rows, storing the expand state under itemLocation.
            class ExpandOnClickListener implements View.OnClickListener {

                public ViewHolder holder;
                public CommentEntity entity;

                public ExpandOnClickListener(ViewHolder holder, CommentEntity entity) {
                    this.holder = holder;
                    this.entity = entity;
                }

                @Override
                public void onClick(View v) {
                    // The label decides the direction, as in the hot-row listener.
                    if (holder.expand_text.getText().toString().equals("展开全部")) {//展开
                        if (entity.getParent() != null) {
                            holder.comment_content.setText(Html.fromHtml("<font color='" + commentColor + "'>" + htmlText(entity.getContent()) + "<br/><br/>回复</font>"
                                    + "<font color='" + parentCommentColor + "'>" + htmlText(entity.getParent().getUser().getName()) + ":  " + htmlText(entity.getParent().getContent()) + "</font>"));
                        } else {
                            holder.comment_content.setText(entity.getContent());
                        }
                        isClickExpand.put(itemLocation, true);
                        holder.expand_text.setText("收起评论");
                        holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.retract));
                    } else {//收起
                        if (entity.getParent() != null) {//回复
                            if (entity.getContent().length() + entity.getParent().getContent().length() > 100) {
                                if (entity.getContent().length() > 100) {
                                    holder.comment_content.setText(entity.getContent().substring(0, 100) + "...");
                                } else {
                                    holder.comment_content.setText(Html.fromHtml("<font color='" + commentColor + "'>" + htmlText(entity.getContent()) + "<br/><br/>回复</font>"
                                            + "<font color='" + parentCommentColor + "'>" + htmlText(entity.getParent().getUser().getName()) + ":  " + htmlText(entity.getParent().getContent().substring(0, 100 - entity.getContent().length())) + "..." + "</font>"));
                                }
                            } else {
                                holder.comment_content.setText(Html.fromHtml("<font color='" + commentColor + "'>" + htmlText(entity.getContent()) + "<br/><br/>回复</font>"
                                        + "<font color='" + parentCommentColor + "'>" + htmlText(entity.getParent().getUser().getName()) + ":  " + htmlText(entity.getParent().getContent()) + "</font>"));
                            }

                        } else {
                            if (entity.getContent().length() > 100) {
                                holder.comment_content.setText(entity.getContent().substring(0, 100) + "...");
                            } else {
                                holder.comment_content.setText(entity.getContent() + "...");
                            }
                        }
                        isClickExpand.put(itemLocation, false);
                        holder.expand_text.setText("展开全部");
                        holder.expand_image.setImageDrawable(viewGroup.getResources().getDrawable(R.drawable.expand));
                    }
                }
            }
            holder.expand_layout.setOnClickListener(new ExpandOnClickListener(holder, item));
        }

        // The returned view carries its ViewHolder as its tag, which the reuse branch above
        // depends on when ListView passes the view back.
        return convertView;
    }


    /**
     * 重置ViewHolder的赞/踩样式和动画
     */
    private void resetViewHolder(ViewHolder holder) {
        // Returns both vote buttons to the grey style and stops the animations on the four
        // floating labels that an earlier bind may have started. getView then turns a button blue
        // again only if its comment has a recorded vote.
        holder.zanBtn.setTextColor(Color.parseColor("#888888"));
        changeDrawableBtn(holder.zanBtn, R.drawable.zan_gray);
        holder.zan.clearAnimation();
        holder.havezan.clearAnimation();

        holder.caiBtn.setTextColor(Color.parseColor("#888888"));
        changeDrawableBtn(holder.caiBtn, R.drawable.cai_grey);
        holder.cai.clearAnimation();
        holder.havecai.clearAnimation();
    }

    /**
     * 发送赞/踩或取消赞/踩的请求
     *
     * @param position 列表位置
     * @param holder   视图
     * @param postType 赞、踩、取消赞或取消踩
     */
    private void postVote(final int postType, String commentId, final ViewHolder holder, final int position) {
        // The endpoint is the comment's path with an /up suffix for the like codes and /down for
        // the dislike codes. Adding and withdrawing use the same URL and differ only in which API
        // helper is called below.
        String url = "http://api.newsapp.example:80/v2/comments/" + commentId;
        if (postType == LIKE || postType == DELETE_LIKE) {
            url += "/up";
        }
        if (postType == UNLIKE || postType == DELETE_UNLIKE) {
            url += "/down";
        }

        TLog.log("赞/踩 url: " + url);


        // LIKE and UNLIKE go through postCommentVote, and the two withdrawal codes through
        // deleteCommentVote. Each branch builds its own response handler that captures holder,
        // position and commentId.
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
                                // The server gives the amount the like added under num. It is kept
                                // in mAddNum, which all rows share, for getView's count
                                // adjustment. A missing num throws JSONException, which the catch
                                // below handles.
                                final String addNum = jsonObject.get("num").toString();
                                mAddNum = Integer.valueOf(addNum);
                                // If the row was recycled for another comment while the request
                                // ran, nothing is drawn. The vote is only stored and marked in
                                // likeMap, so the next bind of this comment adds mAddNum to its
                                // count.
                                if (!isBound(holder, commentId)) {
                                    setLiked(GlobalContext.getInstance().getUser().getId() + "_" + commentId, true);
                                    likeMap.put(position, true);
                                    return;
                                }
                                // Shows the server increment as a floating +N label above the
                                // button.
                                holder.zan.setText("+" + addNum);
                                holder.zan.setVisibility(View.VISIBLE);
                                Animation btnAnim = AnimationUtils.loadAnimation(mContext, R.anim.zan_btn_anim);
                                holder.zan.startAnimation(btnAnim);
                                // After 300 ms the floating label is hidden and the increment is
                                // added to the visible count. The holder is checked again because
                                // it may have been rebound during the delay. Example: a count of 7
                                // and num 1 shows 8.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        holder.zan.setVisibility(View.GONE);
                                        if (!isBound(holder, commentId)) {
                                            return;
                                        }
                                        int num = Integer.parseInt(holder.zanBtn.getText().toString());
                                        holder.zanBtn.setText(String.valueOf((Integer.parseInt(addNum) + num)));
                                        holder.zanBtn.setTextColor(Color.parseColor("#3265AA"));
                                    }
                                }, 300);
                                // The icon turns blue at once, while the text colour changes in
                                // the delayed step.
                                changeDrawableBtn(holder.zanBtn, R.drawable.zan_blue);
                                setLiked(GlobalContext.getInstance().getUser().getId() + "_" + commentId, true);
                                likeMap.put(position, true);
                            }
                            // Dislikes follow the same pattern, but the floating label keeps its
                            // text from the layout and the count goes up by exactly one.
                            if (postType == UNLIKE) {
                                // A recycled holder gets no drawing; the dislike is stored and
                                // marked in unLikeMap for the next bind.
                                if (!isBound(holder, commentId)) {
                                    setUnliked(GlobalContext.getInstance().getUser().getId() + "_" + commentId, true);
                                    unLikeMap.put(position, true);
                                    return;
                                }
                                holder.cai.setVisibility(View.VISIBLE);
                                Animation btnAnim = AnimationUtils.loadAnimation(mContext, R.anim.zan_btn_anim);
                                holder.cai.startAnimation(btnAnim);
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        holder.cai.setVisibility(View.GONE);
                                        if (!isBound(holder, commentId)) {
                                            return;
                                        }
                                        int num = Integer.parseInt(holder.caiBtn.getText().toString());
                                        holder.caiBtn.setText(String.valueOf((num + 1)));
                                        holder.caiBtn.setTextColor(Color.parseColor("#3265AA"));
                                    }
                                }, 300);
                                changeDrawableBtn(holder.caiBtn, R.drawable.cai_blue);
                                setUnliked(GlobalContext.getInstance().getUser().getId() + "_" + commentId, true);
                                unLikeMap.put(position, true);

                            }

                        } catch (JSONException e) {
                            // A response that isn't valid JSON, or that lacks the expected field,
                            // is printed and ignored. The button stays unchanged and the vote is
                            // not recorded.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // The failure body is logged only when the server sent one.
                        if (responseBody != null) {
                            String contentJsonStr = new String(responseBody);
                            Log.d("NewsApp", "提交请求失败. statusCode: " + statusCode + ", info: " + contentJsonStr);
                        }
                        // A failed vote clears its stored flag for this user and comment, so
                        // isLiked or isUnliked reports false afterwards. likeMap and unLikeMap are
                        // not touched.
                        if(postType == LIKE) {
                            setLiked(GlobalContext.getInstance().getUser().getId() + "_" + commentId, false);
                        }
                        if(postType == UNLIKE) {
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
                            JSONObject jsonObject = new JSONObject(new String(responseBody));
                            // A withdrawal takes the new total from the server's total field and
                            // shows it as it is, with no local increment. Example: total 6
                            // replaces a shown 8 with 6.
                            final int totalNum = Integer.parseInt(jsonObject.get("total").toString());
                            TLog.log("取消赞/踩成功：" + new String(responseBody));
                            if (postType == DELETE_LIKE) {
                                // Shows the withdrawal label briefly with the shared animation,
                                // and hides it after 300 ms.
                                holder.havezan.setVisibility(View.VISIBLE);
                                Animation btnAnim = AnimationUtils.loadAnimation(mContext, R.anim.zan_btn_anim);
                                holder.havezan.startAnimation(btnAnim);
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        holder.havezan.setVisibility(View.GONE);

                                    }
                                }, 300);
                                // The count becomes the server total, the button goes back to
                                // grey, and both the stored flag and the likeMap entry are
                                // cleared, so the next click sends a new LIKE.
                                holder.zanBtn.setText(totalNum + "");
                                holder.zanBtn.setTextColor(Color.parseColor("#888888"));
                                changeDrawableBtn(holder.zanBtn, R.drawable.zan_gray);
                                setLiked(GlobalContext.getInstance().getUser().getId() + "_" + commentId, false);
                                likeMap.put(position, false);
                            }
                            if (postType == DELETE_UNLIKE) {
                                // Same withdrawal steps for a dislike, with the cai label, icon
                                // and flags.
                                holder.havecai.setVisibility(View.VISIBLE);
                                Animation btnAnim = AnimationUtils.loadAnimation(mContext, R.anim.zan_btn_anim);
                                holder.havecai.startAnimation(btnAnim);
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        holder.havecai.setVisibility(View.GONE);

                                    }
                                }, 300);
                                holder.caiBtn.setText(totalNum + "");
                                holder.caiBtn.setTextColor(Color.parseColor("#888888"));
                                changeDrawableBtn(holder.caiBtn, R.drawable.cai_grey);
                                setUnliked(GlobalContext.getInstance().getUser().getId() + "_" + commentId, false);
                                unLikeMap.put(position, false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed withdrawal leaves the button, the stored flag and the map
                    // unchanged.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    }
                });
                break;
        }
    }


    /**
     * Whether the holder still shows the comment with this id.
     */
    private boolean isBound(ViewHolder holder, String commentId) {
        // The tag holds the id set by the latest bind, so a holder recycled for another comment
        // fails the equality test. A null id is never treated as bound.
        return commentId != null && commentId.equals(holder.zanBtn.getTag());
    }

    /**
     * 去往登陆界面
     */
    private void goLogin() {
        // Called from the vote listeners when no user is signed in, in place of sending a vote.
        UIHelper.showLoginActivity(mContext, 3);
    }

    /**
     * 改变赞踩的样式
     *
     * @param btn
     * @param drawId
     */
    private void changeDrawableBtn(Button btn, int drawId) {
        Drawable drawable = mContext.getResources().getDrawable(drawId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//setCompoundDrawables需要先设置边界
        // Sets the drawable as the button's left compound drawable and clears the top, right and
        // bottom ones.
        btn.setCompoundDrawables(drawable, null, null, null);
    }

    private static String htmlText(String text) {
        // Escapes user text before it goes into the HTML passed to Html.fromHtml, so characters
        // such as < and & show as they are instead of being read as markup. A null becomes the
        // text null.
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    /**
     * Caches the child views of one row. Header rows fill only hot_comment_text or
     * new_comment_text, comment rows leave both null, and comment_top is filled only for hot rows.
     */
    class ViewHolder {
        ImageView comment_avatar;
        TextView comment_user;
        TextView hot_comment_text;
        TextView new_comment_text;
        TextView comment_content;
        TextView comment_time;
        RelativeLayout expand_layout;
        ImageView expand_image;
        TextView expand_text;
        /**
         * Its tag holds the id of the comment bound to this row.
         */
        Button zanBtn;
        /**
         * zan, cai, havezan and havecai are labels shown briefly with an animation after a vote is
         * added or withdrawn.
         */
        TextView zan;
        Button caiBtn;
        TextView cai;
        TextView havezan;
        TextView havecai;
        ImageView comment_top;
    }


    /**
     * 缓存点过赞的评论id
     */
    final static String PREFS_ZAN_NAME = "zan";

    /**
     * Stores a like flag in the preference file named by PREFS_ZAN_NAME. Callers pass keys of the
     * form userId_commentId.
     */
    private void setLiked(String key, boolean val) {
        SharedPrefsUtil.save(mContext, PREFS_ZAN_NAME, key, val);
    }

    /**
     * Callers pass the composite userId_commentId key. A key that was never stored reads as false.
     */
    private boolean isLiked(String commentId) {
        return SharedPrefsUtil.getBoolean(mContext, PREFS_ZAN_NAME, commentId, false);
    }


    /**
     * 缓存点过踩的评论id
     */
    final static String PREFS_CAI_NAME = "cai";

    /**
     * Stores a dislike flag in the PREFS_CAI_NAME file, using the same userId_commentId keys as
     * the like flags.
     */
    private void setUnliked(String key, boolean val) {
        SharedPrefsUtil.save(mContext, PREFS_CAI_NAME, key, val);
    }

    /**
     * Reads the dislike flag for the composite key, with false for a key that was never stored.
     */
    private boolean isUnliked(String commentId) {
        return SharedPrefsUtil.getBoolean(mContext, PREFS_CAI_NAME, commentId, false);
    }

}
