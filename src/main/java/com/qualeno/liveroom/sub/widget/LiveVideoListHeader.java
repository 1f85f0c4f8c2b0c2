/*
 * Holder for a video list header with three sections: a banner ad, a horizontal strip of video
 * groups, and a topic block with a two-column grid. Each bind method shows its section only when
 * it has data and hides it otherwise. Grid item taps and the topic block route through UrlRouter.
 * A banner tap reports the click, then opens the landing uri through ActivityNavigator or
 * UrlRouter, as landing_browser decides.
 */
package com.qualeno.liveroom.sub.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.adapter.RVLinearLayoutManager;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.R2;
import com.qualeno.liveroom.sub.adapter.LiveHeaderAdapter;
import com.qualeno.liveroom.sub.adapter.RelatedVideoAdapter;
import com.qualeno.liveroom.sub.model.VideoGroupListEntity;
import com.qualeno.liveroom.sub.model.VideoTopicListEntity;
import com.qualeno.liveroom.sub.model.video.RelatedVideoEntity;

public class LiveVideoListHeader {
    @BindView(R2.id.headerTopicList)
    RecyclerView headerTopicList;
    @BindView(R2.id.headerHorizontal)
    RecyclerView headerHorizontal;
    @BindView(R2.id.headerBanner)
    WscnImageView headerBanner;
    @BindView(R2.id.headerTopicName)
    IconView headerTopicName;
    @BindView(R2.id.headerViewAll)
    IconView headerViewAll;
    @BindView(R2.id.topicGroup)
    View topicGroup;
    @BindView(R2.id.topicVideoView)
    View topicVideoView;
    @BindView(R2.id.HorizontalView)
    View HorizontalView;

    private LiveHeaderAdapter horizontalAdapter;
    private RelatedVideoAdapter topicAdapter;
    private View rootView;
    private Context context;

    public LiveVideoListHeader(ViewGroup parent) {
        context = parent.getContext();
        // attachToRoot is false; the caller adds getView() to the list itself.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_room_widget_list_header, parent, false);
        ButterKnife.bind(this, rootView);
        setupAdapters();
    }

    private void setupAdapters() {
        topicAdapter = new RelatedVideoAdapter();
        headerTopicList.setLayoutManager(new GridLayoutManager(context,2));
        headerTopicList.setAdapter(topicAdapter);

        headerHorizontal.setLayoutManager(new RVLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false));
        horizontalAdapter = new LiveHeaderAdapter();
        headerHorizontal.setAdapter(horizontalAdapter);
        // Only the topic grid gets a click listener here; the horizontal strip's items are not
        // wired in this class.
        HeaderFooterAdapter.OnViewClickListener topicItemListener = (view, object, position) -> onItemClick(view, object,  position);
        topicAdapter.setClickListener(topicItemListener);
    }

    private void onItemClick(View view, Object object, int position) {
        // Only RelatedVideoEntity items navigate, using their new_uri; other objects are ignored.
        if(object instanceof RelatedVideoEntity){
            UrlRouter.route(((RelatedVideoEntity) object).new_uri, context);
        }
    }

    public void bindVideoGroup(VideoGroupListEntity entity) {
        // A null entity, null items and an empty list all hide the strip; the adapter keeps its
        // earlier data.
        if(entity!=null && entity.items!=null && !entity.items.isEmpty()){
            horizontalAdapter.setData(entity.items);
            HorizontalView.setVisibility(View.VISIBLE);
        }else{
            HorizontalView.setVisibility(View.GONE);
        }
    }

    public void bindTopicList(VideoTopicListEntity entity) {
        // Everything is reset first, so a rebind with no items leaves the click cleared and the
        // whole topic section hidden.
        topicGroup.setOnClickListener(null);
        headerTopicList.setVisibility(View.GONE);
        topicVideoView.setVisibility(View.GONE);
        if(entity == null || entity.items == null || entity.items.isEmpty()) return;
        if(entity.video_group != null){
            // The title is the topic icon string, a space and the group title.
            headerTopicName.setText(ResourceUtils.getString(R.string.icon_news_topic) + " " +entity.video_group.title);
            topicGroup.setOnClickListener(v -> onTopicClick(entity, v));
            topicVideoView.setVisibility(View.VISIBLE);
        }
        // The guard above makes items non-empty here, so the grid and its container show even
        // without a video_group. In that case the topic name keeps its earlier text and the block
        // has no click.
        if(entity.items!=null){
            headerTopicList.setVisibility(View.VISIBLE);
            topicVideoView.setVisibility(View.VISIBLE);
            topicAdapter.setData(entity.items);
        }
    }

    private static void onTopicClick(VideoTopicListEntity item, View v) {
        // Uses the UrlRouter overload without a context.
        UrlRouter.route(item.video_group.uri);
    }

    public void bindBanner(IvankaAdEntity entry) {
        if(entry == null){
            headerBanner.setVisibility(View.GONE);
        }else{
            // An impression is reported each time a non-null entry is bound, not once per entry.
            ImageLoader.load(ImageUrlUtils.getUrl(entry.getFirstResource().uri, 640, 0), headerBanner,0);
            headerBanner.setVisibility(View.VISIBLE);
            entry.onImpression();
            headerBanner.setOnClickListener(v -> onBannerClick(entry, v));
        }
    }

    private static void onBannerClick(IvankaAdEntity entry, View v) {
        // The click is reported before the activity check, so it counts even when no current
        // activity exists and navigation is skipped.
        entry.onClick();
        AppCompatActivity activity = ActivityStack.getInstance().getCurrentActivity();
        if(activity == null){
            return;
        }
        if(entry.landing_browser){
            ActivityNavigator.navigate(activity, entry.getLandingUri());
        }else{
            UrlRouter.route(entry.getLandingUri(), activity);
        }
    }

    public View getView() {
        return rootView;
    }

}
