/*
 * Abstract list row that shows one downloadable premium article's image, date and title, and stays
 * in step with that article's download entity. bindData stores the entity, registers a state
 * listener on the entity's own observable and renders the row. On the first bind of this holder,
 * it also asks the entity to load its article JSON when none is present. The state listener
 * re-renders the row or refreshes state as events arrive, and a JSON listener on the shared
 * ArticleJsonObservable retries the JSON load. Subclasses supply the layout and override
 * refreshState, and recycle detaches the state listener.
 */
package com.qualeno.premium.main.holder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.helper.utils.date.DateFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R2;
import com.qualeno.premium.sub.download.listener.ArticleJsonListener;
import com.qualeno.premium.sub.download.listener.DownloadStateListener;
import com.qualeno.premium.sub.download.observable.ArticleJsonObservable;
import com.qualeno.premium.sub.download.observable.PremiumDownloadEntity;

public abstract class BaseArticleViewHolder extends BaseViewHolder<PremiumDownloadEntity> {
    @BindView(R2.id.image)
    WscnImageView image;
    @BindView(R2.id.time)
    TextView time;
    @BindView(R2.id.content)
    TextView content;
    /**
     * True until the first bindData finishes, so the initial JSON load is requested once per
     * holder, not on every rebind.
     */
    boolean isFirstBind;
    PremiumDownloadEntity downloadEntity;
    DownloadStateListener stateListener = new DownloadStateListener() {
        @Override
        public void onStateChanged(int state) {

            // State 3 re-renders the image and text from the current entity. State 2 only lets the
            // subclass update its state views, and any other state is ignored.
            if (state == 3 &&  downloadEntity!=null) {
                bindEntity(downloadEntity);
            }else if(state==2){
                refreshState();
            }
        }
    };
    ArticleJsonListener jsonListener = new ArticleJsonListener() {
        @Override
        public void onLoadJson() {
            // Loads only when the currently bound entity still has no article JSON, so a broadcast
            // does not reload rows that already have it.
            if (downloadEntity != null && TextUtils.isEmpty(downloadEntity.articleJson)) {
                downloadEntity.loadArticleJson();
            }
        }
    };

    public BaseArticleViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
        isFirstBind = true;
        // Registered once per holder in the constructor, not once per bind.
        ArticleJsonObservable.getInstance().registerObserver(jsonListener);
    }

    @Override
    public void bindData(PremiumDownloadEntity entity) {
        downloadEntity = entity;

        // A reused holder may be bound to the same entity again, and this check keeps the listener
        // from being added twice to that entity's observable.
        if (!entity.observable.isRegistered(stateListener)) {
            entity.observable.registerObserver(stateListener);
        }
        bindEntity(entity);


        if (isFirstBind && downloadEntity!=null && TextUtils.isEmpty(downloadEntity.articleJson)) {
            downloadEntity.loadArticleJson();
        }
        isFirstBind = false;
    }

    private void bindEntity(PremiumDownloadEntity entity){
        NewsDetailEntity newsDetailEntity ;
        // A NewsDetailEntity already on the entity takes priority. Otherwise the row is built by
        // parsing articleJson with fastjson.
        if(entity.newsDetailEntity != null && entity.newsDetailEntity instanceof NewsDetailEntity){
            newsDetailEntity =(NewsDetailEntity)entity.newsDetailEntity;
            loadImage(newsDetailEntity);
            bindTextInfo(newsDetailEntity);

        }else {
            newsDetailEntity = JSON.parseObject(entity.articleJson,NewsDetailEntity.class);
            // When parsing yields no object, the views are blanked so a reused row does not keep
            // the previous article's image and text. loadImage and bindTextInfo then return early
            // on null.
            if (newsDetailEntity == null) {
                ImageLoader.displayImage("", image, 0);
                time.setText("");
                content.setText("");
            }
            loadImage(newsDetailEntity);
            bindTextInfo(newsDetailEntity);

        }
    }

    /**
     * No-op hook that runs on state 2 events; subclasses override it to update their own state
     * views.
     */
    protected void refreshState() {

    }

    private void bindTextInfo(NewsDetailEntity item) {
        if (item == null) {
            return;
        }
        // If date formatting throws NumberFormatException, the date is cleared and the title is
        // still set.
        try {
            String dataTime = DateFormatter.format(item.display_time, "yyyy.MM.dd");
            time.setText(dataTime);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            time.setText("");
        }
        content.setText(item.title);
    }

    private void loadImage(NewsDetailEntity item) {
        if (item == null) {
            return;
        }
        // Width is 92dp converted to pixels, e.g. 276 px at density 3.0, and that value is passed
        // to the resize URL builder.
        int imageSize = DensityUtils.dp2px(92f);
        String imageUrl = ImageUrlUtils.getResizeUrl(item.image_uri, imageSize, 0);
        ImageLoader.displayImage(imageUrl, image, 0);
    }

    @Override
    public void recycle() {
        super.recycle();
        // Detaches the state listener only from the last bound entity; the jsonListener stays
        // registered.
        if (downloadEntity != null && stateListener != null) {
            downloadEntity.observable.unregisterObserver(stateListener);
        }
    }
}
