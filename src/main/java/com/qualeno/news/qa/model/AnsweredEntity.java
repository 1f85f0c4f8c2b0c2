/*
 * A Parcelable question-and-answer item that turns HTML reply content into plain styled text plus
 * a separate list of reply images. parseData runs lazily, at most once per instance, guarded by
 * isInit. It walks the image spans of the parsed HTML, copies the text between them into
 * replyContentBuilder, and records each image's source and size in reply_images.
 * getRealReplyContent and getRealReplyImages both trigger that parse before returning.
 */
package com.qualeno.news.qa.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.model.comment.DiscussImageEntity;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.TextFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnsweredEntity implements Parcelable, UniqueItem {

    public String id;
    public String content;
    public String uri;
    public long created_at;
    public int price;
    public int comment_count;
    public int like_count;
    public boolean is_liked;
    public boolean is_paid;

    public long replied_at;
    public String reply_content;
    public String status;

    public ReplyUserEntity reply_user;
    public ReplyUserEntity creator;
    public List<DiscussImageEntity> images;
    /**
     * Filled by parseData, or by the Parcel constructor, and cleared at the start of a parse.
     */
    private List<DiscussImageEntity> reply_images = new ArrayList<>();
    private boolean isInit = false;
    /**
     * Accumulates the reply text without the images; it is never reset, so appending more than
     * once would duplicate text, which isInit prevents.
     */
    private SpannableStringBuilder replyContentBuilder = new SpannableStringBuilder();

    public AnsweredEntity() {
    }

    public String getCreateTime(boolean isAsked) {
        // isAsked selects the question's created_at; otherwise the reply's replied_at is
        // formatted.
        return TimeFormatter.format(isAsked ? created_at : replied_at);
    }

    public List<String> getListImages(boolean isAnswer) {
        // Reads reply_images as it currently stands without calling parseData, so it can be empty
        // until one of the getReal methods has run.
        return DiscussImageEntity.obtainImages(isAnswer ? reply_images : images);
    }

    @Override
    public String getUniqueId() {
        // The paid flag is concatenated onto the id, for example "42" and true give "42true", so
        // paid and unpaid copies of one id are distinct items.
        return id + is_paid;
    }

    public CharSequence getRealReplyContent() {
        parseData();
        // The text-only builder goes through TextFormatter.format rather than being returned
        // directly.
        return TextFormatter.format(replyContentBuilder);
    }

    public List<DiscussImageEntity> getRealReplyImages() {
        parseData();
        return reply_images;
    }

    private void parseData() {
        if (!isInit) {
            isInit = true;
            reply_images.clear();
            //解析富文本
            SpannableStringBuilder spannableStringBuilder = HtmlTextUtils.parseHtml(reply_content, false, false);
            //1. 获取所有图片的url
            ArrayList<String> imageUrls = HtmlTextUtils.getImageUrls(reply_content);
            //2. 获取整个图片标签
            ArrayList<String> imageTags = HtmlTextUtils.getImageTags(reply_content);
            //3. 按url顺序排列ImageSpan
            ImageSpan[] spans = getImageSpan(imageUrls, spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), ImageSpan.class));
            // lastIndex marks the end of the last text copied; indexFor pairs the n-th span with
            // the n-th image tag, which relies on the reorder above matching tags to urls.
            int lastIndex = 0;
            int indexFor = 0;
            for (ImageSpan span : spans) {
                try {
                    String imageTag = imageTags.get(indexFor);
                    //解析长宽
                    int imgH = (int) Double.parseDouble(HtmlTextUtils.getAttribute(imageTag, "data-wscnh"));
                    // Sizes are parsed as doubles and truncated, so "120.7" becomes 120.
                    int imgW = (int) Double.parseDouble(HtmlTextUtils.getAttribute(imageTag, "data-wscnw"));
                    //4. 获取开始和结束标签重新build赋值
                    int spanStart = spannableStringBuilder.getSpanStart(span);
                    int spanEnd = spannableStringBuilder.getSpanEnd(span);
                    // Text is copied only when the gap before the span is non-empty. For
                    // "ab[img]cd[img]ef", "ab" is copied, then "cd", and "ef" is copied after the
                    // loop.
                    if (lastIndex < spanStart) {
                        SpannableStringBuilder ssb = (SpannableStringBuilder) spannableStringBuilder.subSequence(lastIndex, spanStart);
                        getCharSequence(replyContentBuilder, ssb);
                    }
                    // The span's own placeholder text is skipped because lastIndex jumps to
                    // spanEnd.
                    addImageView(span.getSource(), imgW, imgH);
                    //更新之后的遍历值
                    lastIndex = spanEnd;
                } catch (NumberFormatException e) {
                    // When a size does not parse, the image is not recorded and lastIndex stays
                    // put, so the next copied gap also takes in that span's placeholder text.
                    e.printStackTrace();
                }
                indexFor++;
            }
            // Appends whatever follows the last handled span, or the whole text if no span was
            // handled.
            getCharSequence(replyContentBuilder, spannableStringBuilder.subSequence(lastIndex, spannableStringBuilder.length()));
        }
    }

    private void addImageView(String uri, int imgW, int imgH) {
        DiscussImageEntity entity = new DiscussImageEntity();
        entity.uri = uri;
        entity.width = imgW;
        entity.height = imgH;
        reply_images.add(entity);
    }

    /**
     * Appends only non-empty sequences and swallows any exception from the append.
     */
    private void getCharSequence(SpannableStringBuilder stringBuilder, CharSequence sequence) {

        try {
            if (!TextUtils.isEmpty(sequence)) {
                stringBuilder.append(sequence);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按url顺序重排ImageSpan
     */
    private ImageSpan[] getImageSpan(ArrayList<String> urls, ImageSpan[] spans) {
        // When the url and span counts differ, or either is null, the spans are returned in their
        // original order.
        if (urls == null || spans == null || urls.size() != spans.length) {
            return spans;
        }
        ImageSpan[] imageSpans = new ImageSpan[spans.length];
        for (int i = 0; i < spans.length; i++) {
            String url = urls.get(i);
            // Picks the first not yet used span with a matching source; a missing url leaves a
            // null slot.
            for (ImageSpan span : spans) {
                // The contains check lets two spans with the same url land in separate slots
                // instead of both matching the first one.
                if (TextUtils.equals(span.getSource(), url) && !Arrays.asList(imageSpans).contains(span)) {
                    imageSpans[i] = span;
                    break;
                }
            }
        }
        return imageSpans;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor. The lazily built text and the isInit flag are
     * not written, so a restored copy parses again and rebuilds its reply images.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeString(this.uri);
        dest.writeLong(this.created_at);
        dest.writeInt(this.price);
        dest.writeInt(this.comment_count);
        dest.writeInt(this.like_count);
        dest.writeByte(this.is_liked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_paid ? (byte) 1 : (byte) 0);
        dest.writeLong(this.replied_at);
        dest.writeString(this.reply_content);
        dest.writeString(this.status);
        dest.writeParcelable(this.reply_user, flags);
        dest.writeParcelable(this.creator, flags);
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.reply_images);
    }

    /**
     * Reads in the same order writeToParcel writes, restoring reply_images with isInit left false.
     */
    protected AnsweredEntity(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.uri = in.readString();
        this.created_at = in.readLong();
        this.price = in.readInt();
        this.comment_count = in.readInt();
        this.like_count = in.readInt();
        this.is_liked = in.readByte() != 0;
        this.is_paid = in.readByte() != 0;
        this.replied_at = in.readLong();
        this.reply_content = in.readString();
        this.status = in.readString();
        this.reply_user = in.readParcelable(ReplyUserEntity.class.getClassLoader());
        this.creator = in.readParcelable(ReplyUserEntity.class.getClassLoader());
        this.images = in.createTypedArrayList(DiscussImageEntity.CREATOR);
        this.reply_images = in.createTypedArrayList(DiscussImageEntity.CREATOR);
    }

    public static final Creator<AnsweredEntity> CREATOR = new Creator<AnsweredEntity>() {
        @Override
        public AnsweredEntity createFromParcel(Parcel source) {
            return new AnsweredEntity(source);
        }

        @Override
        public AnsweredEntity[] newArray(int size) {
            return new AnsweredEntity[size];
        }
    };
}
