/*
 * Holds a paid topic's detail data and builds the action bar shown at the bottom of its detail
 * page. The entity comes either from the public fields, from a parcel, or from createEntity, which
 * copies the first related topic of a news article. It also acts as an adapter item, keyed by its
 * id. getUnsubscribeType reads product.is_paid to choose a bar: getPaidList for buyers, or
 * getUnpaidList, which offers a trial and subscribe entry and then either a cart slot or a
 * membership button, depending on vip_type. The Parcel constructor must read fields in exactly the
 * order writeToParcel writes them, and listEntity and productEntities are not in the parcel, so
 * they are null after unparceling.
 */
package com.qualeno.premium.main.model;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.config.VipHelper;
import com.qualeno.global.holder.custom.CustomHolder;
import com.qualeno.global.holder.custom.HolderBase;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.global.model.news.child.AudioEntity;
import com.qualeno.global.model.news.child.PremiumProductEntity;
import com.qualeno.global.model.news.child.RelatedTopicEntity;
import com.qualeno.global.model.purchased.ImageEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.order.model.OrderProductEntity;
import com.qualeno.podcast.model.PremiumAudioListEntity;
import com.qualeno.premium.R;
import com.qualeno.premium.main.holder.click.OfflineTopicClickListener;
import com.qualeno.premium.main.holder.click.PodcastPlayClickListener;
import com.qualeno.premium.main.holder.click.TrialClickListener;
import com.qualeno.premium.sub.anchor.AdapterItem;
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity;
import com.qualeno.premium.sub.model.paytab.child.PremiumAuthorEntity;
import com.qualeno.premium.sub.util.RenewalHelper;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailEntity implements Parcelable, UniqueItem, AdapterItem {

    public PremiumAuthorEntity author;
    /**
     * Filled by createEntity with the formatted price of the source article, only when that
     * article must be paid for.
     */
    public String discount_text;
    public String id;
    public ImageEntity image;
    public boolean is_priced;
    public String target_user;
    public long most_recent_content_time;
    public int period;

    public PremiumProductEntity product;
    public String sub_title;
    public String summary_rich_text;
    public String title;
    public String uri;
    public String benefits;
    public boolean is_internal;
    public boolean is_bind_physical_product;

    public String renewal_text;
    public String activity_type;
    /**
     * A UI state flag, but it is still written to and read from the parcel like the data fields.
     */
    public boolean isExpand;

    public String activity_tip;
    public String activity_redirect_uri;
    /**
     * Podcast items of this topic; a non-empty items list adds a play-all button to the paid bar,
     * and updateListEntity stamps topic data onto each item.
     */
    public PremiumAudioListEntity listEntity;
    public long content_start_time;
    public long content_end_time;
    /**
     * Not included in writeToParcel, so it is lost when the entity crosses a parcel.
     */
    public List<OrderProductEntity> productEntities;
    public long price;
    public long cash_back;
    public String distribution_text;
    public boolean is_audio;
    public boolean is_video;
    public String room_status;
    public String vip_type;
    /**
     * Written with writeList; the Parcel constructor always starts it as a fresh ArrayList before
     * filling it.
     */
    public List<PremiumTopicEntity> related_topics;

    /**
     * Copies this topic's title, id, horizontal image URI and product end timestamp onto every
     * audio item, so each item carries its topic when handed to the player. A missing image gives
     * an empty string and a missing product gives 0L. It changes the items in place and returns
     * the same listEntity object, which may be null.
     */
    private PremiumAudioListEntity updateListEntity() {
        if (listEntity != null && listEntity.items != null) {
            for (AudioEntity data : listEntity.items) {
                data.topic_title = title;
                data.topicId = id;
                data.topicImageUrl = image != null ? image.horizontal_image_uri : "";
                data.endTimeStamp = product != null ? product.end_time_timestamp : 0L;
            }
        }
        return listEntity;
    }

    @Override
    public String getUniqueId() {
        // The topic id serves as the adapter's identity for this item, so two entities with the
        // same id count as the same item.
        return id;
    }

    /**
     * Builds an entity from the first related topic of a news article, or returns null when there
     * is no related topic or that topic has no product. The argument itself must not be null. Only
     * title, sub-title, id, uri, product, the physical-product flag, the author's short intro and
     * the two image URIs are copied; every other field keeps its default.
     */
    public static TopicDetailEntity createEntity(NewsDetailEntity newsDetailEntity) {
        TopicDetailEntity topicDetailEntity = null;
        RelatedTopicEntity dataEntity = null;
        if (newsDetailEntity.related_topics != null && !newsDetailEntity.related_topics.isEmpty()) {
            dataEntity = newsDetailEntity.related_topics.get(0);
        }
        if (dataEntity != null && dataEntity.product != null) {
            topicDetailEntity = new TopicDetailEntity();
            topicDetailEntity.product = dataEntity.product;
            topicDetailEntity.sub_title = dataEntity.sub_title;
            topicDetailEntity.title = dataEntity.title;
            topicDetailEntity.id = dataEntity.id;
            topicDetailEntity.is_bind_physical_product = dataEntity.is_bind_physical_product;
            // The article's own price becomes discount_text only if the article has a product,
            // needs payment, and the topic is not bound to a physical product. For example, a
            // topic bound to a physical product leaves discount_text null, even for a paid
            // article.
            if (newsDetailEntity.product != null && !topicDetailEntity.is_bind_physical_product
                    && newsDetailEntity.is_need_pay) {
                topicDetailEntity.discount_text = PriceFormatter.formatPrice(newsDetailEntity.product.price);
            }
            // A new author object is created even when the intro is null, so author is never null
            // on entities built here.
            topicDetailEntity.author = new PremiumAuthorEntity();
            topicDetailEntity.author.author_short_intro = dataEntity.author_short_intro;
            if (dataEntity.image != null) {
                // The image is copied into a new ImageEntity instead of being shared, taking only
                // its vertical and horizontal URIs.
                topicDetailEntity.image = new ImageEntity();
                topicDetailEntity.image.vertical_image_uri = dataEntity.image.vertical_image_uri;
                topicDetailEntity.image.horizontal_image_uri = dataEntity.image.horizontal_image_uri;
            }
            topicDetailEntity.sub_title = dataEntity.sub_title;
            topicDetailEntity.uri = dataEntity.uri;
        }
        return topicDetailEntity;
    }

    @Override
    public String getAdapterHeaderTitle() {
        // Every instance reports the same header title, taken from a string resource.
        return ResourceUtils.getString(R.string.premium_brief);
    }

    @Override
    public int getAdapterViewType() {
        // Every instance returns view type 1 and header id -1, so the adapter treats all
        // topic-detail items alike.
        return 1;
    }

    @Override
    public long getAdapterHeaderId() {
        return -1;
    }

    /**
     * Requires product to be non-null; an entity with no product throws a NullPointerException
     * here. An unpaid product gets the trial and subscribe bar, and a paid one gets the note, play
     * and download bar.
     */
    public List<HolderBase> getUnsubscribeType() {
        if (!product.is_paid) {
            return getUnpaidList();
        }
        return getPaidList();
    }

    @Override
    public boolean isShowTrialTag() {
        return false;
    }

    /**
     * Always puts the note button first and returns at most three buttons. With podcast items the
     * order is note, play-all, then subscribe if renewable, then download only if a slot is left.
     * Without items the order is note, download, then subscribe if renewable.
     */
    private List<HolderBase> getPaidList() {
        List<HolderBase> holderBaseList = new ArrayList<>();
        // The context comes from the global holder, not from a view, so that holder must already
        // be set up before this list is built.
        final Context context = UtilsContextManager.getInstance().getContext();
        String noteText = context.getString(R.string.icon_note) + ResourceUtils.getString(R.string.premium_note);
        CustomHolder noteHolder = (CustomHolder) new CustomHolder()
                .setSpanCount(1).setText4(noteText)
                .setOnClickListener(view -> {
                    // The title is encoded before it is appended to the URL, so spaces or reserved
                    // characters in the title do not break the query string.
                    UrlRouter.open("wscn://qualeno.com/topic/notebook/" + id + "?topic_title=" + Uri.encode(title), context);
                    // Analytics event id and label for a tap on the note button.
                    EventTracker.onEvent(context, "premium_note", "特辑详情页笔记");
                })
                .setChecked(true);
        holderBaseList.add(noteHolder);
        if (listEntity != null && listEntity.items != null && !listEntity.items.isEmpty()) {//判断是否有播客
            String playAllText = context.getString(R.string.icon_play_all) + ResourceUtils.getString(R.string.premium_play_all);
            CustomHolder playAllHolder = (CustomHolder) new CustomHolder()
                    .setSpanCount(8)
                    .setText4(playAllText)
                    .setOnClickListener(new PodcastPlayClickListener(updateListEntity()))
                    .setChecked(true);
            holderBaseList.add(playAllHolder);
            if (product.is_can_renewal) {
                CustomHolder subscribeHolder = getSubscribeHolder();
                holderBaseList.add(subscribeHolder);
            }
            // Worked trace: with audio and a renewable product the list is note, play-all,
            // subscribe, which is three items, so download is dropped. With audio and no renewal
            // it is note, play-all, download.
            if (holderBaseList.size() >= 3) {
                return holderBaseList;
            }
            CustomHolder downloadHolder = getOfflineHolder(context);
            holderBaseList.add(downloadHolder);
            return holderBaseList;
        } else {
            CustomHolder downloadHolder = getOfflineHolder(context);
            holderBaseList.add(downloadHolder);
            if (product.is_can_renewal) {
                CustomHolder subscribeHolder = getSubscribeHolder();
                holderBaseList.add(subscribeHolder);
            }
            return holderBaseList;
        }
    }

    /**
     * Download button (span 7) that hands this whole entity to OfflineTopicClickListener.
     */
    private CustomHolder getOfflineHolder(Context context) {
        String downloadText = context.getString(R.string.icon_offline_download) + ResourceUtils.getString(R.string.premium_offline_download);
        CustomHolder downloadHolder = new CustomHolder()
                .setSpanCount(7).setText4(downloadText).setOnClickListener(new OfflineTopicClickListener(this));
        return downloadHolder;
    }

    /**
     * Subscribe button for the paid bar. Its text comes from RenewalHelper based on this entity,
     * and its padding is 5, 5, 10, 5 dp, while the unpaid bar's subscribe buttons use a left
     * padding of 0.
     */
    private CustomHolder getSubscribeHolder() {
        return (CustomHolder) new CustomHolder().setSpanCount(4)
                .setText4(RenewalHelper.getSubscribeText(this)).setTextColorRes(R.color.white)
                .setBackgroundRes(R.drawable.paid_drawable_subscribe).setPadding(DensityUtils.dpToPx(5), DensityUtils.dpToPx(5), DensityUtils.dpToPx(10), DensityUtils.dpToPx(5));
    }

    /**
     * Builds the bar for users who have not bought the topic, always with the trial button first.
     * An empty or null vip_type gives trial, cart and subscribe. Any other vip_type gives trial,
     * subscribe and a membership button styled by that type.
     */
    public List<HolderBase> getUnpaidList() {
        List<HolderBase> holderBaseList = new ArrayList<>();
        Context context = UtilsContextManager.getInstance().getContext();
        // TextUtils.concat joins the icon glyph, a space and the label, and the result is turned
        // back into a plain String for setText4.
        String trialText = TextUtils.concat(context.getString(R.string.icon_unpaid_trial_icon), " ", ResourceUtils.getString(R.string.premium_trial)).toString();
        CustomHolder trialHolder = new CustomHolder().setSpanCount(3)
                .setText4(trialText).setLayoutRes(DensityUtils.dpToPx(110))
                .setTextStyle(0)
                .setTextColorRes(R.color.day_mode_text_color_1482f0).setOnClickListener(new TrialClickListener(this));
        //判断是否是会员
        if (TextUtils.isEmpty(vip_type)) {
            // The cart button is built but marked View.INVISIBLE, which on Android hides a view
            // while keeping its space, so the other buttons keep their positions.
            CustomHolder cartHolder = (CustomHolder) new CustomHolder().setSpanCount(2).setTextColorRes(R.color.white)
                    .setBackgroundRes(R.drawable.paid_drawable_add_to_cart)
                    .setText4(ResourceUtils.getString(R.string.premium_add_to_cart)).setVisibility(View.INVISIBLE)
                    .setPadding(0, DensityUtils.dpToPx(5), DensityUtils.dpToPx(5), DensityUtils.dpToPx(5));
            CustomHolder subscribeHolder = (CustomHolder) new CustomHolder().setSpanCount(4)
                    .setText4(RenewalHelper.getSubscribeText(this)).setTextColorRes(R.color.white).setBackgroundRes(R.drawable.paid_drawable_subscribe)
                    .setPadding(0, DensityUtils.dpToPx(5), DensityUtils.dpToPx(10), DensityUtils.dpToPx(5));
            holderBaseList.add(trialHolder);
            holderBaseList.add(cartHolder);
            holderBaseList.add(subscribeHolder);
        } else {
            CustomHolder subscribeHolder = (CustomHolder) new CustomHolder().setSpanCount(4)
                    .setText4(RenewalHelper.getSubscribeText(this)).setTextColorRes(R.color.white).setBackgroundRes(R.drawable.paid_drawable_subscribe)
                    .setPadding(0, DensityUtils.dpToPx(5), DensityUtils.dpToPx(10), DensityUtils.dpToPx(5));
            // Membership button: its text colour and background name both depend on vip_type
            // through getColor and getBackGroundName.
            CustomHolder vipHolder = (CustomHolder) new CustomHolder().setSpanCount(9).setTextColorHex(getColor())
                    .setBackgroundColorHex(getBackGroundName()).setOnClickListener(view -> {
                        // Nothing happens unless checkLogin returns true. Only then is the
                        // membership page opened with member_type set to vip_type, and the tap
                        // logged with the label from getTrace.
                        if (AccountManager.getInstance().checkLogin(view.getContext(), true, null)) {
                            Bundle args = new Bundle();
                            args.putString("member_type", vip_type);
                            UrlRouter.openWithBundle("wscn://qualeno.com/membership", view.getContext(), args);
                            EventTracker.onEvent(view.getContext(), "premium_bottom_member", getTrace());
                        }
                    })
                    .setText4(ResourceUtils.formatString(R.string.premium_vip_for_free, new Object[]{getVip()}))
                    .setPadding(0, DensityUtils.dpToPx(5), DensityUtils.dpToPx(5), DensityUtils.dpToPx(5));
            holderBaseList.add(trialHolder);
            holderBaseList.add(subscribeHolder);
            holderBaseList.add(vipHolder);
        }
        return holderBaseList;
    }

    /**
     * Only "gold" and "blue" get the dark text colour; every other value, null included, gets the
     * light one. getBackGroundName uses the same split.
     */
    private String getColor() {
        if (TextUtils.equals(vip_type, "gold") || TextUtils.equals(vip_type, "blue")) {
            return "#6f4d16";
        }
        return "#eec994";
    }

    private String getBackGroundName() {
        if (TextUtils.equals(vip_type, "gold") || TextUtils.equals(vip_type, "blue")) {
            return "member_sub_shap_bg";
        }
        return "member_sub_shape_bg_black";
    }

    /**
     * Display name for vip_type, used as the only format argument of the membership button text.
     */
    private String getVip() {
        return VipHelper.getVipName(vip_type);
    }

    /**
     * Maps vip_type to the analytics label of the membership tap. "blue", null and any unlisted
     * type give an empty string, even though "blue" has its own styling in getColor.
     */
    private String getTrace() {
        if (TextUtils.equals(vip_type, "master_course")) {
            return "特辑详情页_加入大师课会员";
        }
        if (TextUtils.equals(vip_type, "gold")) {
            return "特辑详情页_加入金卡会员";
        }
        if (TextUtils.equals(vip_type, "platinum")) {
            return "特辑详情页_加入见智投研会员";
        }
        if (TextUtils.equals(vip_type, "black")) {
            return "特辑详情页_加入黑卡会员";
        }
        if (TextUtils.equals(vip_type, "dehydration")) {
            return "特辑详情页_加入脱水研报会员";
        }
        return "";
    }

    /**
     * Parcelable factory; each element of newArray starts as null.
     */
    public static final Creator<TopicDetailEntity> CREATOR = new Creator<TopicDetailEntity>() {
        @Override
        public TopicDetailEntity createFromParcel(Parcel source) {
            return new TopicDetailEntity(source);
        }

        @Override
        public TopicDetailEntity[] newArray(int size) {
            return new TopicDetailEntity[size];
        }
    };

    public TopicDetailEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Booleans travel as single
     * bytes, where any nonzero byte means true. Any change to one side must be mirrored in the
     * same position on the other.
     */
    protected TopicDetailEntity(Parcel in) {
        this.author = in.readParcelable(PremiumAuthorEntity.class.getClassLoader());
        this.discount_text = in.readString();
        this.id = in.readString();
        this.image = in.readParcelable(ImageEntity.class.getClassLoader());
        this.is_priced = in.readByte() != 0;
        this.target_user = in.readString();
        this.most_recent_content_time = in.readLong();
        this.period = in.readInt();
        this.product = in.readParcelable(PremiumProductEntity.class.getClassLoader());
        this.sub_title = in.readString();
        this.summary_rich_text = in.readString();
        this.title = in.readString();
        this.uri = in.readString();
        this.benefits = in.readString();
        this.is_internal = in.readByte() != 0;
        this.is_bind_physical_product = in.readByte() != 0;
        this.renewal_text = in.readString();
        this.activity_type = in.readString();
        this.isExpand = in.readByte() != 0;
        this.activity_tip = in.readString();
        this.activity_redirect_uri = in.readString();
        this.content_start_time = in.readLong();
        this.content_end_time = in.readLong();
        this.price = in.readLong();
        this.cash_back = in.readLong();
        this.distribution_text = in.readString();
        this.is_audio = in.readByte() != 0;
        this.is_video = in.readByte() != 0;
        this.room_status = in.readString();
        this.vip_type = in.readString();
        // A new list is created first because readList appends into an existing list rather than
        // returning one.
        this.related_topics = new ArrayList<>();
        in.readList(this.related_topics, PremiumTopicEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // The entity holds no file descriptors, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here defines the parcel layout read by the protected constructor. listEntity
        // and productEntities are left out, so they come back null after unparceling.
        dest.writeParcelable(this.author, flags);
        dest.writeString(this.discount_text);
        dest.writeString(this.id);
        dest.writeParcelable(this.image, flags);
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeString(this.target_user);
        dest.writeLong(this.most_recent_content_time);
        dest.writeInt(this.period);
        dest.writeParcelable(this.product, flags);
        dest.writeString(this.sub_title);
        dest.writeString(this.summary_rich_text);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeString(this.benefits);
        dest.writeByte(this.is_internal ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_bind_physical_product ? (byte) 1 : (byte) 0);
        dest.writeString(this.renewal_text);
        dest.writeString(this.activity_type);
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
        dest.writeString(this.activity_tip);
        dest.writeString(this.activity_redirect_uri);
        dest.writeLong(this.content_start_time);
        dest.writeLong(this.content_end_time);
        dest.writeLong(this.price);
        dest.writeLong(this.cash_back);
        dest.writeString(this.distribution_text);
        dest.writeByte(this.is_audio ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_video ? (byte) 1 : (byte) 0);
        dest.writeString(this.room_status);
        dest.writeString(this.vip_type);
        dest.writeList(this.related_topics);
    }
}
