/*
 * Models one comment row of a news detail comment list; through its type value the same class also
 * serves as a header, gap or empty-placeholder row. Static factories copy server comment and reply
 * models into it. A reply copy is flagged as a discussion, so getContent prefixes it with a
 * clickable, coloured reply target. It fills the ICommentModel contract for the shared comment
 * views: like state and a like request, a reply-dialog Bundle, and a click listener that opens
 * CommentReplyActivity. It round-trips through a Parcel whose read order mirrors the write order.
 */
package com.qualeno.newsdetail.Sub.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.login.LoginChecker;
import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.model.UserInfoEntity;
import com.qualeno.global.model.comment.DiscussImageEntity;
import com.qualeno.global.model.comment.ICommentModel;
import com.qualeno.global.model.comment.IntCommentEntity;
import com.qualeno.global.model.comment.IntCommentListEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.newsdetail.Main.CommentReplyActivity;
import com.qualeno.newsdetail.Main.comment.LikeCommentRequest;
import com.qualeno.newsdetail.R;
import com.qualeno.rpc.RpcRequest;

import java.util.ArrayList;
import java.util.List;

public class NewCommentEntity implements Parcelable, UniqueItem, ICommentModel {
    /**
     * Row type values are assigned through setType. A row built from a server comment keeps the
     * default type 1. NewCommentListEntity sets CHOOSE_VIEW on chosen comments, and GAP_LINE and
     * EMPTY_VIEW on the rows it creates.
     */
    public static final int EMPTY_VIEW = 2;
    public static final int GAP_LINE = 4;
    public static final int GAP_ARTICLE = 5;
    public static final int GAP_MORE = 6;
    public static final int GAP_TOPIC = 7;

    public static final int CHOOSE_VIEW = 3;
    public boolean is_chosen;
    public String id;
    public String content;
    public String status;
    public String resource_id;
    public int like_count;
    public int reply_count;
    public long created_at;
    public boolean liked;
    public List<DiscussImageEntity> images;
    public List<IntCommentEntity> replied_by;
    public UserInfoEntity user_info;
    public UserInfoEntity reply_to_user_info;
    /**
     * Stored for the comment view through getExpandState and setExpandState; this class never
     * interprets the value.
     */
    public int expandState;
    /**
     * Passed through unchanged as resource_type in the reply dialog Bundle, and as both
     * resource_type and type in the reply screen extras.
     */
    public String commentType;
    /**
     * Row kind. It is also part of getUniqueId, so the same comment id under two types yields two
     * distinct items.
     */
    private int type = 1;
    /**
     * Set only by the IntCommentEntity factory. It switches getContent to the reply-prefixed form
     * and is sent along with the like request.
     */
    private boolean isDiscussion;
    public static final Parcelable.Creator<NewCommentEntity> CREATOR = new Parcelable.Creator<NewCommentEntity>() {
        public NewCommentEntity createFromParcel(Parcel source) {
            return new NewCommentEntity(source);
        }

        public NewCommentEntity[] newArray(int size) {
            return new NewCommentEntity[size];
        }
    };

    @Override
    public String getResourceId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Two entities are equal when their content text matches and, only if both carry replied_by
     * lists, those lists have the same size; ids are not compared. Example: same content with 2
     * and 3 replies gives false, while same content with one list null gives true. Any exception
     * is printed and gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof NewCommentEntity) {
            try {
                if (!TextUtils.equals(((NewCommentEntity) obj).content, content)) {
                    return false;
                }
                if (replied_by != null && ((NewCommentEntity) obj).replied_by != null) {
                    return replied_by.size() == ((NewCommentEntity) obj).replied_by.size();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public NewCommentEntity() {
    }

    /**
     * Example: id "42" with type 3 gives "42_3", and a null id gives "null_3".
     */
    @Override
    public String getUniqueId() {
        return id + "_" + type;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value. isDiscussion and listener are not part of the parcel, so a
     * recreated entity starts with isDiscussion false.
     */
    protected NewCommentEntity(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.status = in.readString();
        this.resource_id = in.readString();
        this.like_count = in.readInt();
        this.reply_count = in.readInt();
        this.created_at = in.readLong();
        this.is_chosen = in.readByte() != 0;
        this.liked = in.readByte() != 0;
        this.images = in.createTypedArrayList(DiscussImageEntity.CREATOR);
        this.replied_by = in.createTypedArrayList(IntCommentEntity.CREATOR);
        this.user_info = in.readParcelable(UserInfoEntity.class.getClassLoader());
        this.reply_to_user_info = in.readParcelable(UserInfoEntity.class.getClassLoader());
        this.expandState = in.readInt();
        this.type = in.readInt();
        this.commentType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeString(this.status);
        dest.writeString(this.resource_id);
        dest.writeInt(this.like_count);
        dest.writeInt(this.reply_count);
        dest.writeLong(this.created_at);
        dest.writeByte(this.is_chosen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.replied_by);
        dest.writeParcelable(this.user_info, flags);
        dest.writeParcelable(this.reply_to_user_info, flags);
        dest.writeInt(this.expandState);
        dest.writeInt(this.type);
        dest.writeString(this.commentType);
    }

    /**
     * Copies a top-level comment. Like count, liked flag and replies stay at their defaults and
     * isDiscussion stays false, so getContent returns the text as is.
     */
    public static NewCommentEntity getNewCommentEntity(IntCommentListEntity comment) {
        NewCommentEntity entity = new NewCommentEntity();
        entity.content = comment.content;
        entity.id = comment.id;
        entity.user_info = comment.user_info;
        entity.status = comment.status;
        entity.created_at = comment.created_at;
        entity.is_chosen = comment.is_chosen;
        entity.images = comment.images;
        entity.reply_count = comment.reply_count;
        entity.resource_id = comment.resource_id;
        return entity;
    }

    /**
     * Copies a reply, including its reply target and like state, and marks it as a discussion so
     * getContent adds the reply prefix.
     */
    public static NewCommentEntity getNewCommentEntity(IntCommentEntity comment) {
        NewCommentEntity entity = new NewCommentEntity();
        entity.content = comment.content;
        entity.created_at = comment.created_at;
        entity.id = comment.id;
        entity.status = comment.status;
        entity.resource_id = comment.resource_id;
        entity.like_count = comment.like_count;
        entity.user_info = comment.user_info;
        entity.reply_to_user_info = comment.reply_to_user_info;
        entity.liked = comment.liked;
        entity.isDiscussion = true;
        return entity;
    }

    @Override
    public UserInfoEntity getUserInfo() {
        return user_info;
    }

    @Override
    public Long getCreatedAt() {
        return created_at;
    }

    /**
     * For discussion entries, builds a reply prefix, then the target's display name plus ": " as a
     * link-styled span, then the content; otherwise it returns the raw content. When the reply
     * target has no display name, the builder holds only the content.
     */
    @Override
    public CharSequence getContent() {
        if (isDiscussion) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            if (reply_to_user_info != null && !TextUtils.isEmpty(reply_to_user_info.display_name)) {
                spannableStringBuilder.append("回复 ");
                // start is taken after the prefix, so only the name and the colon are clickable
                // and coloured.
                final int start = spannableStringBuilder.length();
                spannableStringBuilder.append(reply_to_user_info.display_name).append(": ");
                // The application context from UtilsContextManager is captured both for the click
                // handler and for the colour lookup.
                final Context context = UtilsContextManager.getInstance().getContext();
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Opens the replied-to user's author page by uid through UrlRouter.
                        UrlRouter.openUrl("https://news.example/authors/" + reply_to_user_info.uid, context);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Keeps the colour from the ForegroundColorSpan but drops the default link
                        // underline.
                        ds.setUnderlineText(false);
                    }
                }, start, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0)), start, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The content is appended after the spans are set; SPAN_EXCLUSIVE_EXCLUSIVE keeps the
            // appended text out of the link span.
            spannableStringBuilder.append(content);
            return spannableStringBuilder;
        }
        return content;
    }

    @Override
    public boolean isShowShareCopy() {
        return false;
    }

    @Override
    public int getExpandState() {
        return expandState;
    }

    @Override
    public void setExpandState(int expandState) {
        this.expandState = expandState;
    }

    /**
     * Reads the shared AccountManager login state, not anything stored in this entity.
     */
    @Override
    public boolean isLogin() {
        return AccountManager.getInstance().isLogin();
    }

    @Override
    public List<DiscussImageEntity> getListImageEntites() {
        return images;
    }

    /**
     * Creates the list on the first call, so callers always get a non-null list they can add to.
     * The entity keeps and returns that same list afterwards.
     */
    @Override
    public List<IntCommentEntity> getReplyBy() {
        if (replied_by == null) {
            replied_by = new ArrayList<>();
        }
        return replied_by;
    }

    @Override
    public int getReplyCount() {
        return reply_count;
    }

    @Override
    public void setReplyCount(int count) {
        this.reply_count = count;
    }

    @Override
    public boolean isLiked() {
        return liked;
    }

    @Override
    public int getLikedCount() {
        return like_count;
    }

    /**
     * Builds a like request from the id, the current liked flag and isDiscussion. String.valueOf
     * turns a null id into the text null.
     */
    @Override
    public RpcRequest<String> getLikeApi() {
        Bundle bundle = new Bundle();
        bundle.putString("id", String.valueOf(id));
        bundle.putBoolean("isLike", liked);
        bundle.putBoolean("isDiscussion", isDiscussion);
        return new LikeCommentRequest(bundle);
    }

    @Override
    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    @Override
    public void setLikedCount(int count) {
        this.like_count = count;
    }

    /**
     * Assembles arguments for the reply dialog: a formatted hint carrying the author's name,
     * reply_to_id fixed at 0, the ids as longs, and a fixed reply-creation path.
     */
    @Override
    public Bundle getDialogBundle() {
        Bundle bundle = new Bundle();
        // A missing user_info gives an empty name in the hint.
        bundle.putString("hint", ResourceUtils.getFormatString(R.string.interactive_comment_list_reply, new Object[]{user_info != null ? user_info.display_name : ""}));
        bundle.putInt("reply_to_id", 0);
        // Each id key is added only when its source string is non-empty and parses as a long;
        // otherwise that key is absent from the Bundle.
        if (user_info != null && !TextUtils.isEmpty(user_info.uid)) {
            setData(bundle, "reply_to_user_id", user_info.uid);
        }
        if (!TextUtils.isEmpty(resource_id)) {
            setData(bundle, "resource_id", resource_id);
        }
        if (!TextUtils.isEmpty(id)) {
            setData(bundle, "root_comment_id", id);
        }
        bundle.putString("resource_type", commentType);
        bundle.putString("url", "commentv2/comments/reply/create");
        return bundle;
    }

    /**
     * Example: "123" is stored as 123L. For "abc", Long.valueOf throws, the trace is printed and
     * the key stays unset.
     */
    private void setData(Bundle bundle, String key, String value) {
        try {
            bundle.putLong(key, Long.valueOf(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View.OnClickListener getReplyClickListener() {
        return listener;
    }

    /**
     * One listener exists per entity. It reads id, resource_id and commentType at click time, so
     * later changes to those fields are picked up.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("nid", String.valueOf(id));
            bundle.putString("interactive_id", resource_id);
            bundle.putString("resource_type", commentType);
            bundle.putString("type", commentType);
            ActivityNavigator.startActivity(v.getContext(), CommentReplyActivity.class, bundle);
        }
    };

    /**
     * Delegates to LoginChecker with the application context; what counts as a default nickname is
     * decided there.
     */
    @Override
    public boolean userNameCheck() {
        return LoginChecker.checkDefaultNickName(UtilsContextManager.getInstance().getContext());
    }

    @Override
    public String getCommentStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
