/*
 * A share board dialog that can replace its share text with an ad image. After the base content is
 * set up, it starts a ShareAdRequest. Each AdEntity returned is bound at once if its
 * IvankaAdListEntity is present, or later through a data-set observer otherwise. When binding
 * delivers an ad, its first image is loaded into adIv and the share text is hidden. A failed
 * request or an empty result leaves the layout as it was.
 */
package com.qualeno.alien.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.advertisement.model.ad.IvankaAdListEntity;
import com.qualeno.advertisement.request.ShareAdRequest;
import com.qualeno.alien.R;
import com.qualeno.global.dialog.ShareBoardDialog;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.rpc.RequestCallback;

import java.util.List;

public class UmengShareDialog extends ShareBoardDialog {

    @BindView(R.id.adIv)
    WscnImageView imageView;
    @BindView(R.id.shareContentTv)
    TextView shareContentTv;

    @Override
    public int getLayoutRes() {
        return R.layout.medusa_dialog_share_ad;
    }

    @Override
    public void setupContent() {
        // The base share board is set up first, so the ad only changes views that are already in
        // place.
        super.setupContent();
        new ShareAdRequest(new RequestCallback<AdListEntity>() {
            @Override
            public void onResponse(AdListEntity adEntityList, boolean fromLoader) {
                // A null response or an empty result list returns without touching any view.
                if (adEntityList == null)
                    return;
                List<AdEntity> list = adEntityList.getResults();
                if (list == null || list.isEmpty())
                    return;
                // Every entity is processed. Each one that delivers an ad calls showShareAd, so a
                // later delivery replaces an image shown earlier.
                for (final AdEntity entity : list) {
                    // ad content may arrive later; bind once it is loaded
                    if (entity.getIvankaAdListEntity() == null)
                        entity.registerDataSetObserver(() -> bindLater(entity));
                    else
                        bindIvanka(entity);
                }
            }

            // Failures are ignored, and the dialog keeps showing its share text.
            @Override
            public void onFailure(int i, String s) {
            }

            private void bindIvanka(AdEntity entity) {
                // Any exception thrown while binding is printed and swallowed, so one faulty ad
                // entity does not break the dialog.
                try {
                    entity.getIvankaAdListEntity().bindAdEntity(ivankaAdListEntity ->
                            showIvankaAd(ivankaAdListEntity), entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void showIvankaAd(IvankaAdListEntity ivankaAdListEntity) {
                showShareAd(ivankaAdListEntity.getIvankaAdEntity());
            }

            // This is the observer path, run once the entity's ad data arrives. It then binds the
            // same way as the direct path.
            private void bindLater(AdEntity entity) {
                bindIvanka(entity);
            }
        }).start();
    }

    private void showShareAd(IvankaAdEntity ivankaAdEntity) {
        // Requests the first image resized to the screen width. A height of 0 is passed to
        // ImageUrlUtils.resize.
        ImageLoader.loadUrl(ImageUrlUtils.resize(ivankaAdEntity.getFirstImageResource().uri,
                DensityUtils.getScreenWidth(), 0), imageView, 0);
        // INVISIBLE hides the text but keeps its space in the layout, unlike GONE.
        shareContentTv.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.VISIBLE);
    }
}
