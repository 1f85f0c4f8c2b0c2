/*
 * Renders entrance tabs. Each TabEntity becomes a PremiumChildTabViewHolder that shows an icon and
 * a title. Tapping a tab logs an analytics event and opens the tab's uri through UrlRouter. Tabs
 * flagged need_login open only when the account manager's login check passes. Skeleton rows show
 * placeholder text and the default image.
 */
package com.qualeno.premium.sub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.manager.ThemeManager;
import com.qualeno.baseui.model.SkeletonEntity;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.sub.model.paytab.child.TabEntity;

import me.grantland.widget.AutofitTextView;

public class PremiumChildTabAdapter extends HeaderFooterAdapter<TabEntity, RecyclerView.ViewHolder> {

    public PremiumChildTabAdapter() {
        setLoadMoreFinished(true);
        removeItem(3);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindTab((PremiumChildTabViewHolder) holder, position);
    }

    public void bindTab(PremiumChildTabViewHolder holder, int position) {
        TabEntity item = (TabEntity) (getRawItem(position));
        holder.bind(item);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createTabViewHolder(parent, viewType);
    }

    public PremiumChildTabViewHolder createTabViewHolder(ViewGroup parent, int viewType) {
        return new PremiumChildTabViewHolder(parent.getContext());
    }

    static class PremiumChildTabViewHolder extends BaseRecycleViewHolder<TabEntity> {

        @BindView(R2.id.tabIv)
        WscnImageView tabIv;
        @BindView(R2.id.titleTv)
        AutofitTextView titleTv;

        PremiumChildTabViewHolder(Context context) {
            super(context);
            // Must follow super, which supplies itemView; tabIv and titleTv stay null until this
            // runs.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.paid_recycler_item_child_tab;
        }

        @Override
        protected void onSkeletonBind(SkeletonEntity skeletonEntity) {
            super.onSkeletonBind(skeletonEntity);
            titleTv.setText(skeletonEntity.getSpannableString(1));
            ImageLoader.loadImageRes(R.mipmap.wscn_default_placeholder, tabIv, 0);
        }

        @Override
        public void bind(TabEntity tab) {
            // A non-zero drawable resource takes priority over any URL. Otherwise the day or night
            // icon URL is picked by theme and resized before loading.
            if (tab.getDrawableRes() != 0) {
                ImageLoader.loadImageRes(tab.getDrawableRes(), tabIv, 0);
            } else {
                // 32 marks the night theme
                ImageLoader.loadImage(ImageUrlUtils.getResizedUrl(ThemeManager.getNightMode() != 32 ? tab.icon_url : tab.night_icon_url, 200, 0), tabIv, 0);
            }
            titleTv.setText(tab.title);

            // Set again on every bind, so a recycled holder opens the tab it now shows, not one it
            // showed before.
            itemView.setOnClickListener(view -> {
                onItemClick(tab, view);
            });
        }

        private void onItemClick(TabEntity tabEntity, View view) {
            // The event is logged before the login check, so it is recorded even when the tap does
            // not open anything.
            EventTracker.onEvent(context, "worthy_entrance", tabEntity.title);
            if (tabEntity.need_login) {
                // When checkLogin returns false, the uri is not opened for this tap.
                if (AccountManager.getInstance().checkLogin(context, true, null)) {
                    UrlRouter.open(tabEntity.uri, context);
                }
            } else {
                UrlRouter.open(tabEntity.uri, context);
            }
        }
    }//end PremiumChildTabViewHolder

}//end PremiumChildTabAdapter
