/*
 * Adapter for a theme tab list of ThemeTabEntity rows. Each row's view type comes from the
 * entity's own type, or from a position-based default when the item is null. Type 5 is reported as
 * 3000 and stretches the empty view as a side effect. Taps on article and live rows are resolved
 * at click time: they open the item's URI through UrlRouter, record its key under
 * "readed_news_list.pref", set isRead on the entity and call notifyItemChanged, so the rebind can
 * show the row as read.
 */
package com.qualeno.theme.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.constants.UrlConstants;
import com.qualeno.global.preferences.PageTracker;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.theme.adapter.viewholder.MiddleViewHolder;
import com.qualeno.theme.adapter.viewholder.ThemeGroupRecyclerViewHolder;
import com.qualeno.theme.adapter.viewholder.ThemeRecyclerViewHolder;
import com.qualeno.theme.adapter.viewholder.UserThemeArticleViewHolder;
import com.qualeno.theme.adapter.viewholder.UserThemeLiveViewHolder;
import com.qualeno.theme.entity.ThemeTabEntity;
import com.qualeno.theme.entity.detail.BaseResourceEntity;
import com.qualeno.theme.entity.detail.ResourceArticleEntity;
import com.qualeno.theme.entity.detail.ResourceLiveEntity;
import com.qualeno.theme.entity.detail.ThemeDetailEntity;

public class ThemeTabAdapter extends HeaderFooterAdapter<ThemeTabEntity, BaseRecycleViewHolder<ThemeTabEntity>> {

    /**
     * When true, null items get type 2 at every position instead of the 1/4/2 layout by position.
     */
    private boolean compact = false;
    /**
     * Used only for view type 6, where it is passed to UserThemeArticleViewHolder; type 2 and the
     * default case always pass true.
     */
    private boolean showDetail =false;

    public ThemeTabAdapter() {
        // Both constructors mark loading more as finished, so the no-argument form differs only in
        // leaving compact and showDetail false.
        setLoadMoreFinished(true);
    }

    public ThemeTabAdapter(boolean compact,boolean showDetail) {
        setLoadMoreFinished(true);
        this.compact = compact;
        this.showDetail=showDetail;
    }

    @Override
    public void bindItem(final BaseRecycleViewHolder<ThemeTabEntity> holder, int position) {
        holder.bind(getRawItem(position));
        // Listeners are reattached on every bind, replacing the one on the recycled itemView. They
        // capture the holder rather than the position, so the position is looked up when the tap
        // happens. Other holder types get no listener here.
        if(holder instanceof UserThemeArticleViewHolder){
            ((UserThemeArticleViewHolder)holder).itemView.setOnClickListener(v->onArticleClick(holder,v));
        }else if(holder instanceof UserThemeLiveViewHolder){
            ((UserThemeLiveViewHolder)holder).itemView.setOnClickListener(v->onLiveClick(holder,v));
        }
    }

    private void onArticleClick(final BaseRecycleViewHolder<ThemeTabEntity> holder, final View v) {

        // Read at click time because rows may have moved since this holder was bound.
        int position = holder.getAdapterPosition();
        ThemeTabEntity tabEntity = getRawItem(position);
        if(tabEntity!=null){

            Parcelable obj = tabEntity.getEntity();
            // Two entity shapes are accepted: a ThemeDetailEntity wrapping a resource, or a bare
            // ResourceArticleEntity. Any other Parcelable does nothing.
            if(obj instanceof ThemeDetailEntity) {
                // The wrapped resource is cast to ResourceArticleEntity, so a ThemeDetailEntity
                // shown in an article holder must carry an article resource.
                ResourceArticleEntity articleEntity = (ResourceArticleEntity) ((ThemeDetailEntity)obj).getResource();
                if (articleEntity != null) {
                    UrlRouter.open(articleEntity.uri, ((UserThemeArticleViewHolder) holder).itemView.getContext());
                    markArticleRead(articleEntity);
                    // Rebinds this row so the holder picks up the new isRead flag.
                    notifyItemChanged(position);
                }
            }else if(obj instanceof ResourceArticleEntity){
                ResourceArticleEntity articleEntity = (ResourceArticleEntity)obj;
                if (articleEntity != null) {
                    UrlRouter.open(articleEntity.uri, ((UserThemeArticleViewHolder) holder).itemView.getContext());
                    markArticleRead(articleEntity);
                    notifyItemChanged(position);
                }
            }
        }
    }


    private void onLiveClick(final BaseRecycleViewHolder<ThemeTabEntity> holder, final View v) {

        int position = holder.getAdapterPosition();
        ThemeTabEntity tabEntity = getRawItem(position);
        if(tabEntity!=null){
            Object obj = tabEntity.getEntity();
            // The live path requires the entity to be a ThemeDetailEntity with a live resource;
            // both casts depend on it.
            ThemeDetailEntity detailEntity = (ThemeDetailEntity)obj;
            if(detailEntity!=null&&detailEntity.getResource()!=null){
                ResourceLiveEntity liveEntity = (ResourceLiveEntity) detailEntity.getResource();
                // Priced but unpaid lives send the user to the VIP purchase page instead, and are
                // neither marked read nor refreshed.
                if (liveEntity.is_priced && !liveEntity.is_paid) {
                    UrlRouter.open(UrlConstants.VIP_PURCHASE_URL, v.getContext());
                } else {
                    UrlRouter.open(liveEntity.getUrl(), v.getContext());
                    markRead(detailEntity);
                    notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Chooses the marker from the resource's runtime type. A null resource or any other type
     * records nothing.
     */
    private void markRead(ThemeDetailEntity themeDetailEntity){
        BaseResourceEntity resourceEntity = themeDetailEntity.getResource();
        if(resourceEntity!=null&&resourceEntity instanceof ResourceArticleEntity){
            markArticleRead((ResourceArticleEntity)resourceEntity);
        }else if(resourceEntity!=null&&resourceEntity instanceof ResourceLiveEntity){
            markLiveRead((ResourceLiveEntity)resourceEntity);
        }
    }

    private void markArticleRead(ResourceArticleEntity articleEntity) {
        // Articles and lives write their keys to the same "readed_news_list.pref" list. Setting
        // isRead also updates the in-memory entity, so the next bind shows it read without
        // reloading.
        PageTracker.record("readed_news_list.pref",articleEntity.getKey());
        articleEntity.isRead = true;
    }

    private void markLiveRead(ResourceLiveEntity liveEntity) {
        PageTracker.record("readed_news_list.pref",liveEntity.getKey());
        liveEntity.isRead = true;
    }

    @Override
    public BaseRecycleViewHolder<ThemeTabEntity> createItemViewHolder(ViewGroup parent, int viewType) {

        // 1 gives a theme recycler, 2 an article with detail, 3 a live row, 4 a middle row, 6 an
        // article using showDetail, and 7 a theme group. Any other value reaching here becomes an
        // article with detail.
        switch (viewType) {
            case 1:
                return new ThemeRecyclerViewHolder(parent.getContext());
            case 2:
                return new UserThemeArticleViewHolder(parent.getContext(),true);
            case 3:
                return new UserThemeLiveViewHolder(parent.getContext());
            case 4:
                return new MiddleViewHolder(parent.getContext());
            case 6:
                return new UserThemeArticleViewHolder(parent.getContext(),showDetail);
            case 7:
                return new ThemeGroupRecyclerViewHolder(parent.getContext());
            default:
                return new UserThemeArticleViewHolder(parent.getContext(), true);
        }
    }

    @Override
    public int getItemType(final int position) {
        ThemeTabEntity themeTabEntity = getRawItem(position);
        // skeleton item: stretch the empty view to full width
        if (themeTabEntity != null&&themeTabEntity.getType()== 5) {
            View view = getEmptyView();
            // Skips the resize when no empty view is set or it has no layout params yet.
            if (view != null && view.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(layoutParams);
            }
            // The type is reported as 3000, not 5, and the empty-view resize reruns each time this
            // position's type is queried.
            return 3000;
        } else {
            if(themeTabEntity!=null) {
                return themeTabEntity.getType();
            }else{
                // Only null items reach the positional default.
                return defaultViewType(position);
            }
        }
    }

    /**
     * When not compact, position 0 gives 1 (theme recycler), position 1 gives 4 (middle row), and
     * 2 or more gives 2 (article). When compact, every position gives 2.
     */
    private int defaultViewType(int position) {
        if(compact){
            return 2;
        }
        if(position==0){
           return  1;
        }else if(position==1){
            return 4;
        }
        return 2;
    }
}
