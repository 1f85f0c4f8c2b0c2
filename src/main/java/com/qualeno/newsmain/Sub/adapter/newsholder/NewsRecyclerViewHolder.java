/*
 * Binds a news entry shown as a header above a horizontal list of child cards; the entry's
 * NewsType decides which bind method and adapter are used. bind first clears click listeners and
 * restores visibility, then calls one bind method. Each bind method fills some of the icon, title,
 * subtitle and arrow views and sets a new adapter on the one shared recyclerView. Ad entries are
 * filled through a callback from the ad list, which can hide the whole content or set its own item
 * click. After the switch, the row gets a click that routes to the resource URL if no listener is
 * set yet.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rohit.recycleritemclicksupport.ItemClickSupport;
import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.advertisement.model.ad.IvankaAdListEntity;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.RVLinearLayoutManager;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.model.SkeletonEntity;
import com.qualeno.baseui.widget.SpaceItemDecoration;
import com.qualeno.global.widget2.RecycledViewPoolManager;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.adapter.HotThemeAdapter;
import com.qualeno.newsmain.Sub.adapter.InteractiveAdapter2;
import com.qualeno.newsmain.Sub.adapter.TopicArtAdAdapter;
import com.qualeno.newsmain.Sub.adapter.TopicArtAdapter;
import com.qualeno.newsmain.Sub.adapter.TopicNewsRoomAdapter;
import com.qualeno.newsmain.Sub.adapter.WitsAdapter;
import com.qualeno.newsmain.Sub.model.NewsType;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceAdEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceInteractiveListEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceNewsRoomListEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceThemeListEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceTopicEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceWitsEntity;

public class NewsRecyclerViewHolder extends BaseRecycleViewHolder<NewsEntity> {
    /**
     * These views are found once in the constructor. Each bind method writes only some of them, so
     * a view a method leaves alone keeps its text from the previous bind.
     */
    protected TextView titleTv,subTitleTv,iconTv,slotTitleTv;
    protected IconView arrowIv;
    protected RecyclerView recyclerView;
    protected RelativeLayout headerLayout;
    public NewsRecyclerViewHolder(Context context) {
        super(context);
        titleTv = (TextView) skeletonHelper.findView(R.id.news_title);
        iconTv =(TextView)skeletonHelper.findView(R.id.newsIcon);

        recyclerView =(RecyclerView)skeletonHelper.findView(R.id.recyclerView);
        subTitleTv = (TextView)skeletonHelper.findView(R.id.subTitleTv);
        arrowIv = (IconView) skeletonHelper.findView(R.id.arrowIv);
        headerLayout = (RelativeLayout)skeletonHelper.findView(R.id.headerLayout);
        slotTitleTv = (TextView)skeletonHelper.findView(R.id.slotTitleTv);

        // Layout manager, 10dp spacing and pool are set up once here because the holder is reused;
        // adding the decoration in bind would add the spacing again on each bind.
        recyclerView.setLayoutManager(new RVLinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(10.0f)));
        recyclerView.setFocusable(false);
        RecycledViewPoolManager.getInstance().attachPool(13,recyclerView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_recycler_item_child_topic;
    }

    @Override
    public void bind(NewsEntity entity) {
        // Clears what an earlier bind may have left behind: bindAdList can hide contentLayout or
        // put an ad click on itemView. Neither must carry over to another entry.
        headerLayout.setOnClickListener(null);
        itemView.setOnClickListener(null);
        contentLayout.setVisibility(View.VISIBLE);
        iconTv.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color));
        // The resource is cast to the type each case expects, and a mismatched resource throws
        // ClassCastException. Types not listed fall to default and bind nothing.
        switch (NewsType.fromCode(entity.getNewsType())) {
            case NEWS_TOPIC:
                bindTopic((ResourceTopicEntity) entity.getResource());
                break;
            case NEWS_ROOM_LIST:
                bindNewsRoomList((ResourceNewsRoomListEntity) entity.getResource());
                break;
            case TOPIC_KIND:
                bindAd((ResourceAdEntity) entity.getResource());
                break;
            case NEWS_HOT_THEME:
                bindThemeList((ResourceThemeListEntity) entity.getResource());
                break;
            case NEWS_WITS:
                bindWits((ResourceWitsEntity) entity.getResource());
                break;
            case NEWS_INTERACTIVE_LIST:
                bindInteractive((ResourceInteractiveListEntity) entity.getResource());
                break;
            default:
        }
        // The item click is added only if this bind has not set one yet. An ad click set
        // during this bind is kept.
        if(!itemView.hasOnClickListeners()){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(entity, v);
                }
            });
        }
    }

    /**
     * Routes only when the resource has a non-empty URL; otherwise the click does nothing.
     */
    private void onItemClick(NewsEntity entity, View v) {
        if (!TextUtils.isEmpty(entity.getResource().getUrl())) {
            UrlRouter.route(entity.getResource().getUrl(),context);
        }
    }

    /**
     * Shows a placeholder title and sets a fresh TopicArtAdapter with no data set, so cards from
     * an earlier bind are not shown under the skeleton.
     */
    @Override
    protected void onSkeletonBind(SkeletonEntity skeletonEntity) {
        super.onSkeletonBind(skeletonEntity);
        titleTv.setText(skeletonEntity.getSpannableString(0, 0.4f));
        TopicArtAdapter adapter = new TopicArtAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * When slot_title is empty, the title falls back to the vote text if the single item's
     * interactive_type equals "vote", and to the discussion text otherwise. For example, an empty
     * slot_title with type "discussion" shows the discussion string. getSingleItem is used only in
     * that fallback. A header click goes to onInteractiveMoreClick.
     */
    protected void bindInteractive(final ResourceInteractiveListEntity entity){

        iconTv.setText(R.string.icon_discussion);
        String slotTitle = entity.slot_title;
        subTitleTv.setText(ResourceUtils.getString(R.string.newsmain_look_more));
        if (TextUtils.isEmpty(slotTitle)){
            if (TextUtils.equals("vote", entity.getSingleItem().interactive_type)){
                slotTitle = ResourceUtils.getString(R.string.newsmain_interactive_vote_text);
            }else{
                slotTitle = ResourceUtils.getString(R.string.newsmain_interactive_discussion_text);
            }

        }
        titleTv.setText(slotTitle);

        InteractiveAdapter2 adapter = new InteractiveAdapter2();
        adapter.setData(entity.getList());
        recyclerView.setAdapter(adapter);

        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInteractiveMoreClick(entity, v);
            }
        });
    }

    /**
     * Logs the more-click event and routes only when the entity's URL is non-empty.
     */
    private void onInteractiveMoreClick(ResourceInteractiveListEntity entity, View v) {
        if (!TextUtils.isEmpty(entity.getUrl())) {
            EventTracker.trackEvent(context,"homepage_interactives_more");
            UrlRouter.route(entity.getUrl(),context);
        }
    }



    /**
     * The title is slot_title, or a fixed fallback string when slot_title is empty. No header
     * listener is set, so after the reset in bind the header does nothing for this type.
     */
    protected void bindWits(ResourceWitsEntity entity){

        iconTv.setText("");
        arrowIv.setText(R.string.icon_theme_arrow);
        WitsAdapter adapter = new WitsAdapter();
        String rightTitle = TextUtils.isEmpty(entity.slot_title) ? ResourceUtils.getString(R.string.newsmain_they_are_also_use_news):entity.slot_title;
        SpannableStringBuilder sb = new SpannableStringBuilder(rightTitle);
        subTitleTv.setText(ResourceUtils.getString(R.string.newsmain_look_more));
        adapter.setData(entity.getResults());
        recyclerView.setAdapter(adapter);
        titleTv.setText(sb);
    }

    /**
     * The title stays empty when slot_title is empty. The header click goes to onThemeMoreClick,
     * which does nothing if the URL is empty.
     */
    protected void bindThemeList(final ResourceThemeListEntity entity){
        iconTv.setText(R.string.icon_hot_theme);
        arrowIv.setText(R.string.icon_theme_arrow);
        subTitleTv.setText(ResourceUtils.getString(R.string.newsmain_more_text));
        HotThemeAdapter adapter = new HotThemeAdapter();
        SpannableStringBuilder sb = new SpannableStringBuilder("");
        if (!TextUtils.isEmpty(entity.slot_title)) {
            sb.append(entity.slot_title);
        }
        adapter.setData(entity.getResults());
        recyclerView.setAdapter(adapter);
        titleTv.setText(sb);
        // The header listener is attached only once. Because bind clears it first, in practice
        // it is set again on every theme bind.
        if(!headerLayout.hasOnClickListeners()){
            headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onThemeMoreClick(entity,  v);
                }
            });
        }
    }

    private void onThemeMoreClick(ResourceThemeListEntity entity, View v) {
        if (!TextUtils.isEmpty(entity.getUrl())) {
            EventTracker.trackEventAttr(context,"theme_homepage", "components","全部主题");
            UrlRouter.route(entity.getUrl(),context);
        }
    }

    /**
     * Free topics get the topic icon and a fixed prefix before the name; priced topics get the
     * premium icon and no prefix. The name is slot_title, or title when slot_title is empty.
     * titleTv gets a fixed label, and the composed name goes to slotTitleTv.
     */
    protected void bindTopic(ResourceTopicEntity entity) {
        subTitleTv.setText("");
        arrowIv.setText("");
        TopicArtAdapter adapter = new TopicArtAdapter();
        SpannableStringBuilder sb = new SpannableStringBuilder("");
        if (!entity.is_priced){
            iconTv.setText(R.string.icon_news_topic);
            sb.append(ResourceUtils.getString(R.string.newsmain_special_text));
        }else{
            iconTv.setText(R.string.icon_premium_icon);
        }

        if (TextUtils.isEmpty(entity.slot_title)) {
            sb.append(entity.title);
        } else {
            sb.append(entity.slot_title);
        }
        titleTv.setText("专题");
        slotTitleTv.setText(sb);
        adapter.setData(entity.articles);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The title is slot_title, or the latest-video fallback string when it is empty.
     */
    protected void bindNewsRoomList(ResourceNewsRoomListEntity entity) {
        subTitleTv.setText("");
        arrowIv.setText("");

        TopicNewsRoomAdapter adapter = new TopicNewsRoomAdapter();

        iconTv.setText(R.string.icon_last_video);
        SpannableStringBuilder sb = new SpannableStringBuilder("");
        if (TextUtils.isEmpty(entity.slot_title)) {
            sb.append(ResourceUtils.getString(R.string.newsmain_lstest_video));
        } else {
            sb.append(entity.slot_title);
        }
        adapter.setData(entity.items);
        recyclerView.setAdapter(adapter);
        titleTv.setText(sb);
    }

    /**
     * Clears the subtitle and arrow, then leaves the rest to bindAdList through the ad list
     * callback. When the entity has no ad list, the title and list keep what they showed before.
     */
    protected void bindAd(ResourceAdEntity entity) {
        subTitleTv.setText("");
        arrowIv.setText("");

        IvankaAdListEntity ivankaAdEntity = entity.getIvankaAdEntity();
        if (ivankaAdEntity != null) {
            ivankaAdEntity.bindAdEntity(this::bindAdList, entity);
        }

    }

    /**
     * An ad with no resources hides contentLayout entirely. Otherwise the title reads " tag |
     * title", where tag is the first tag's display_name or a default ad string. For example, tags
     * [X] and title Y give " X | Y". Only resources of kind "topic" fill the list, and both a row
     * click and a click on the whole item open the landing URI.
     */
    protected void bindAdList(final IvankaAdListEntity adList) {
        final IvankaAdEntity adEntity = adList.getIvankaAdEntity();

        if (adEntity.resources == null || adEntity.resources.isEmpty()) {
            contentLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            TopicArtAdAdapter adapter = new TopicArtAdAdapter();

            iconTv.setText(R.string.icon_news_topic);
            SpannableStringBuilder sb = new SpannableStringBuilder("");
            String tagName = adEntity.tags == null || adEntity.tags.isEmpty() ? ResourceUtils.getString(R.string.newsmain_ad_text) : adEntity.tags.get(0).display_name;
            sb.append(" ").append(tagName).append(" | ").append(adEntity.title);
            titleTv.setText(sb);
            adapter.setData(adEntity.getResourcesByKind("topic"));
            recyclerView.setAdapter(adapter);
            ItemClickSupport.addTo(recyclerView)
                    .setOnItemClickListener((rv, position, view) -> onAdItemClick(adEntity, rv, position, view));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAdClick(adEntity, view);
                }
            });
        }

    }

    /**
     * landing_browser chooses between a browser, which needs context to be an Activity, and
     * UrlRouter. The position and view are not used, so every row opens the same landing URI.
     */
    private void onAdItemClick(IvankaAdEntity adEntity, RecyclerView recyclerView, int i, View view) {
        if (adEntity.landing_browser) {
            ActivityNavigator.openInBrowser((Activity) context, adEntity.getLandingUri());
        } else {
            UrlRouter.route(adEntity.getLandingUri(), context);
        }
    }

    /**
     * Makes the same browser-or-UrlRouter choice as onAdItemClick, for a click on the whole item.
     */
    private void onAdClick(IvankaAdEntity adEntity, View view) {
        if (adEntity.landing_browser) {
            ActivityNavigator.openInBrowser((Activity) context, adEntity.getLandingUri());
        } else {
            UrlRouter.route(adEntity.getLandingUri(), context);
        }
    }
}
