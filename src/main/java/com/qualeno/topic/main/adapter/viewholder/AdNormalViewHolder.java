/*
 * Shows an advertisement as an ordinary article row and opens its landing link on tap. bind
 * registers the holder with the ad's list as its BindCallback or, when the ad has no list yet,
 * asks AdLoader to load one for the ad's id. bindData then fills the ArticleView by wrapping the
 * ad in a TopicAdItem and sets the click handler.
 */
package com.qualeno.topic.main.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.advertisement.model.ad.IvankaAdListEntity;
import com.qualeno.advertisement.resource.AdLoader;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.global.widget.ArticleView;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.topic.R;
import com.qualeno.topic.R2;
import com.qualeno.topic.main.model.TopicAdItem;

public class AdNormalViewHolder extends BaseRecycleViewHolder<Object> implements IvankaAdListEntity.BindCallback {

    @BindView(R2.id.articleView) ArticleView articleView;

    public AdNormalViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, contentLayout);
    }

    @Override public int getLayoutId() {
        return R.layout.topic_recycler_view_child;
    }

    /**
     * Unlike the banner holder, this registers the callback before calling bindData.
     */
    @Override public void bind(Object object) {
        if (object instanceof AdEntity) {
            AdEntity ad = (AdEntity) object;
            IvankaAdListEntity adList = ad.getIvankaAdListEntity();
            if (adList != null) {
                adList.bindAdEntity(this, ad);
            } else {
                // With no list, the bindData call below returns without touching the views, so
                // this bind leaves the row as it was.
                AdLoader.loadAndBind(ad, ad.id);
            }
            bindData(adList);
        }
    }

    @Override public void bindData(IvankaAdListEntity adList) {
        if (adList == null) {
            return;
        }
        IvankaAdEntity ad = adList.getIvankaAdEntity();
        if (ad != null) {
            articleView.bindViewModel(new TopicAdItem(ad));
            itemView.setOnClickListener(v -> onItemClick(ad, v));
        }
    }

    /**
     * The click is reported on the ad before navigating. landing_browser chooses a browser over
     * the in-app router.
     */
    private void onItemClick(IvankaAdEntity adEntity, View view) {
        adEntity.onClick();
        String linkUrl = adEntity.getLandingUri();
        if (adEntity.landing_browser) {
            ActivityNavigator.openUrl((Activity)context, linkUrl);
        } else {
            UrlRouter.route(linkUrl, context);
        }
    }
}
