/*
 * Shows the subscription success screen with a button that routes to the membership URL and an
 * optional ad image. AdLoader fetches an ad list. The first entry's embedded ad is shown directly,
 * or, when it has none, is fetched by that entry's id through IvankaAdLoader. bindAd loads the
 * image, records an impression and wires a click handler that reports the click and opens the
 * landing URI. A failed request is ignored, so the ad view keeps its layout-defined state.
 */
package com.qualeno.member.activity;

import android.view.View;

import com.qualeno.advertisement.loader.IvankaAdLoader;
import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.advertisement.model.ad.IvankaAdListEntity;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.member.R;
import com.qualeno.member.api.AdLoader;
import com.qualeno.rpc.RequestCallback;

public class MemberSubSuccessActivity extends BaseActivity {


    /**
     * Assigned in doInitSubViews, which must run before the ad callbacks in doInitData can reach
     * bindAd.
     */
    private WscnImageView adView;


    @Override
    public int doGetContentViewId() {
        return R.layout.member_activity_sub_success;
    }

    @Override
    public void doInitSubViews(View root) {
        super.doInitSubViews(root);

        root.findViewById(R.id.tvGoMember).setOnClickListener(view -> MemberSubSuccessActivity.this.onGoMemberClick(view));
        adView = (WscnImageView)root.findViewById(R.id.adView);
    }

    private void onGoMemberClick(View view) {
        UrlRouter.open("wscn://qualeno.com/membership",this);
    }

    @Override
    public void doInitData() {
        super.doInitData();

        new AdLoader(new RequestCallback<AdListEntity>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }

            @Override
            public void onSuccess(AdListEntity data, boolean isFromCache) {
                // Nothing is shown when the list or its first entry is null.
                if (data != null && data.getFirstAdEntity() != null) {
                    if (data.getFirstAdEntity().getIvankaAdEntity() != null) {
                        bindAd(data.getFirstAdEntity().getIvankaAdEntity());
                    } else {
                        IvankaAdLoader.load(ivankaAdListEntity -> handleIvankaAdList(ivankaAdListEntity), data.getFirstAdEntity().id);
                    }
                }
            }


            // When the fetched list has no ad, nothing is bound and the ad view is left unchanged.
            private void handleIvankaAdList(IvankaAdListEntity ivankaAdListEntity) {
                if (ivankaAdListEntity.getIvankaAdEntity() != null) {
                    bindAd(ivankaAdListEntity.getIvankaAdEntity());
                }
            }

        }).start();
    }

    private void bindAd(IvankaAdEntity model) {
        // The old listener is cleared first, so an ad without a resource leaves no stale click
        // handler behind.
        adView.setOnClickListener(null);

        if (model.getFirstResource() != null) {
            ImageLoader.loadImage(ImageUrlUtils.getResizedUrl(model.getFirstResource().uri, adView), adView, 0);
            // An impression is recorded only after an image resource was found and its load
            // started.
            model.onImpression();
            adView.setOnClickListener(view -> MemberSubSuccessActivity.this.onAdClick(model,view));
            adView.setVisibility(View.VISIBLE);
        }
    }

    private void onAdClick(IvankaAdEntity model, View view) {
        model.onClick();
        String uri = model.getLandingUri();
        // landing_browser chooses between the external browser and the in-app URL router for the
        // same landing URI.
        if(model.landing_browser){
            ActivityNavigator.openInBrowser(this, uri);
        }else{
            UrlRouter.open(uri,this);
        }
    }
}
