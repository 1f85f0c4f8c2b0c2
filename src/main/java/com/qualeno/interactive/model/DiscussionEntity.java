/*
 * Represents one row of a discussion list, either a real comment or reply or a header and
 * placeholder row built by DiscussionListEntity. Server data enters through the two
 * getDiscussEntity overloads. The reply form sets isDiscussion, which makes getContent put a
 * clickable "回复 name: " mention before the text. As an ICommentModel it gives shared comment UI
 * its text, like state, images, a like request, a reply-dialog bundle and a reply-page click
 * listener. The type field separates row kinds and is part of getUniqueId.
 */
package com.qualeno.interactive.model;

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
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.global.model.UserInfoEntity;
import com.qualeno.global.model.comment.DiscussImageEntity;
import com.qualeno.global.model.comment.ICommentModel;
import com.qualeno.global.model.comment.IntCommentEntity;
import com.qualeno.global.model.comment.IntCommentListEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.interactive.IntCommentActivity;
import com.qualeno.interactive.R;
import com.qualeno.interactive.api.LikeCommentRequest;
import com.qualeno.rpc.RpcRequest;

import java.util.ArrayList;
import java.util.List;

public class DiscussionEntity implements Parcelable, UniqueItem, ValueEquatable, ICommentModel {

    //评论
    public static final int EMPTY_VIEW = 2;
    /**
     * Row kinds stored in type. CHOOSE_VIEW marks rows in the chosen (hot) section, GAP_LINE marks
     * the divider row after them, and TOTAL_EMPTY_VIEW marks the all-comments header that carries
     * a count.
     */
    public static final int CHOOSE_VIEW = 3;
    public static final int GAP_LINE = 4;
    public static final int TOTAL_EMPTY_VIEW = 5;

    //commentList
    public String id;
    public String content;
    public long created_at;
    public UserInfoEntity user_info;
    public List<DiscussImageEntity> images;
    public boolean liked;
    public int like_count;
    public int reply_count;
    public boolean is_chosen;
    /**
     * Inline replies under a comment. getReplyBy creates the list on first use, and equals
     * compares only its size.
     */
    public List<IntCommentEntity> replied_by;
    public String resource_id;
    public String status;

    //评论
    public boolean isDiscussion;
    /**
     * The parent interactive item, passed on only by getReplyClickListener. It is not written to a
     * Parcel, so it is null after unparceling.
     */
    public InteractiveEntity entity;
    public UserInfoEntity reply_to_user_info;

    /**
     * Defaults to 1 (EMPTY_VIEW - 1), which differs from every named row constant and from the
     * 3000 empty-state type. Rows from getDiscussEntity keep this value.
     */
    private int type = EMPTY_VIEW - 1;

    public int getType() {
        return type;
    }

    /**
     * Sets the row to EMPTY_VIEW (2). DiscussionListEntity.createEntity uses this for its
     * synthetic header rows.
     */
    public void setType() {
        this.type = EMPTY_VIEW;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DiscussionEntity() {

    }

    /**
     * Returns the same value as getResourceId. The like and reply bundles send it as
     * interactive_id.
     */
    public String getInteractiveId() {
        return resource_id;
    }

    @Override
    public String getResourceId() {
        return resource_id;
    }

    /**
     * Joins id and type so that rows of different kinds with the same id get different keys. For
     * example, id "42" with CHOOSE_VIEW gives "42_3".
     */
    @Override
    public String getUniqueId() {
        return id + "_" + type;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DiscussionEntity) {
            try {
                if (!TextUtils.equals(((DiscussionEntity) obj).content, content)) {
                    return false;
                }
                //评论比较
                if (replied_by != null && replied_by.size() != ((DiscussionEntity) obj).replied_by.size()) {
                    return false;
                }
                if (reply_count != ((DiscussionEntity) obj).reply_count) {
                    return false;
                }
                if (like_count != ((DiscussionEntity) obj).like_count) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int describeContents() {
        return 0;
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
        dest.writeByte(this.isDiscussion ? (byte) 1 : (byte) 0);
        dest.writeInt(this.expandState);
        dest.writeInt(this.type);
    }

    protected DiscussionEntity(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.status = in.readString();
        this.resource_id = in.readString();
        this.like_count = in.readInt();
        this.reply_count = in.readInt();
        this.created_at = in.readLong();
        this.is_chosen = in.readByte() != 0;
        this.liked = in.readByte() != 0;
        // A list written as null comes back as null, not as an empty list.
        this.images = in.createTypedArrayList(DiscussImageEntity.CREATOR);
        this.replied_by = in.createTypedArrayList(IntCommentEntity.CREATOR);
        this.user_info = in.readParcelable(UserInfoEntity.class.getClassLoader());
        this.reply_to_user_info = in.readParcelable(UserInfoEntity.class.getClassLoader());
        this.isDiscussion = in.readByte() != 0;
        this.expandState = in.readInt();
        this.type = in.readInt();
    }

    public static final Creator<DiscussionEntity> CREATOR = new Creator<DiscussionEntity>() {
        @Override
        public DiscussionEntity createFromParcel(Parcel parcel) {
            return new DiscussionEntity(parcel);
        }

        @Override
        public DiscussionEntity[] newArray(int capacity) {
            return new DiscussionEntity[capacity];
        }
    };


    /**
     * Copies a top-level comment. isDiscussion stays false, so getContent returns the plain text.
     * The images list is shared with the source object rather than copied, and replied_by is not
     * set.
     */
    public static DiscussionEntity getDiscussEntity(IntCommentListEntity comment) {
        DiscussionEntity entity = new DiscussionEntity();
        entity.content = comment.content;
        entity.created_at = comment.created_at;
        entity.id = comment.id;
        entity.status = comment.status;
        entity.resource_id = comment.resource_id;
        entity.like_count = comment.like_count;
        entity.reply_count = comment.reply_count;
        entity.is_chosen = comment.is_chosen;
        entity.images = comment.images;
        entity.user_info = comment.user_info;
        entity.liked = comment.liked;
        return entity;
    }

    /**
     * Copies a reply. It sets isDiscussion and reply_to_user_info so getContent adds the mention
     * prefix. reply_count, images and is_chosen keep their defaults.
     */
    public static DiscussionEntity getDiscussEntity(IntCommentEntity comment) {
        DiscussionEntity entity = new DiscussionEntity();
        entity.content = comment.content;
        entity.created_at = comment.created_at;
        entity.id = comment.id;
        entity.status = comment.status;
        entity.resource_id = comment.resource_id;
        entity.like_count = comment.like_count;
        entity.user_info = comment.user_info;
        entity.liked = comment.liked;
        entity.reply_to_user_info = comment.reply_to_user_info;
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


    @Override
    public boolean isShowShareCopy() {
        return TextUtils.equals("default", status);
    }

    @Override
    public CharSequence getContent() {
        if (isDiscussion) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            if (reply_to_user_info != null && !TextUtils.isEmpty(reply_to_user_info.display_name)) {
                stringBuilder.append("回复 ");
                // start points just past "回复 ", so both spans cover "name: " and not the prefix.
                // For the name "Ann", the prefix has length 3 and the spans cover 3 to 8.
                int start = stringBuilder.length();
                stringBuilder.append(reply_to_user_info.display_name).append(": ");
                final Context context = UtilsContextManager.getInstance().getContext();
                stringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        UrlRouter.openUrl("https://media.example/authors/" + reply_to_user_info.uid, context);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                }, start, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0)), start, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            stringBuilder.append(content);
            return stringBuilder;
        } else {
            return content;
        }
    }

    /**
     * Expand or collapse state set by the shared comment UI. It is parceled, so it survives being
     * rebuilt from a Parcel.
     */
    public int expandState;

    @Override
    public int getExpandState() {
        return expandState;
    }

    @Override
    public void setExpandState(int state) {
        expandState = state;
    }

    @Override
    public boolean isLogin() {
        return AccountManager.getInstance().isLoggedIn();
    }

    @Override
    public List<DiscussImageEntity> getListImageEntites() {
        return images;
    }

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
    public RpcRequest<String> getLikeApi() {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putBoolean("isLike", liked);
        bundle.putString("interactive_id", getInteractiveId());
        bundle.putBoolean("isDiscussion", isDiscussion);
        return new LikeCommentRequest(bundle);
    }

    @Override
    public boolean isLiked() {
        return liked;
    }

    @Override
    public int getLikedCount() {
        return like_count;
    }

    @Override
    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    @Override
    public void setLikedCount(int count) {
        like_count = count;
    }

    @Override
    public Bundle getDialogBundle() {
        Bundle bundle = new Bundle();
        // A missing user_info gives an empty name in the hint.
        String replyTo = ResourceUtils.getString(R.string.interactive_comment_list_reply, user_info != null ? user_info.display_name : "");
        bundle.putString("hint", replyTo);
        bundle.putInt("reply_to_id", 0);
        if (null != user_info && !TextUtils.isEmpty(user_info.uid)) {
            setData(bundle, "reply_to_user_id", user_info.uid);
        }

        if (!TextUtils.isEmpty(this.id)) {
            setData(bundle, "resource_id", this.id);
        }

        if (!TextUtils.isEmpty(this.getInteractiveId())) {
            setData(bundle, "interactive_id", this.getInteractiveId());
        }
        bundle.putString("url", "comment/interactive/comments/reply/create");
        return bundle;
    }

    /**
     * Stores value as a long. A non-numeric string such as "abc" throws NumberFormatException,
     * which is logged, and the key is left out of the bundle.
     */
    private void setData(Bundle bundle, String key, String value) {
        try {
            bundle.putLong(key, Long.parseLong(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getCommentStatus() {
        return status;
    }

    @Override
    public boolean userNameCheck() {
        return LoginChecker.checkDefaultNickName(UtilsContextManager.getInstance().getContext());
    }

    @Override
    public View.OnClickListener getReplyClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("nid", id);
                bundle.putString("interactive_id", resource_id);
                bundle.putParcelable("entity", entity);
                ActivityNavigator.startActivity(v.getContext(), IntCommentActivity.class, bundle);
            }
        };
    }
}
