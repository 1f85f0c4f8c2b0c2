/*
 * Lists downloaded items held as DownloadRealmEntity records whose data field is a JSON string.
 * The base adapter asks for data rows through onCreateDataViewHolder and onBindDataViewHolder,
 * which delegate to helpers that build a DownloadViewHolder and pass it the record. The holder
 * parses the JSON into a DownloadEntity, fills the title, the formatted time and a thumbnail, and
 * makes the row open the entity's URL through UrlRouter.
 */
package com.qualeno.news.download.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.data.table.DownloadRealmEntity;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.news.download.R;
import com.qualeno.news.download.R2;
import com.qualeno.news.download.model.DownloadEntity;

import io.realm.OrderedRealmCollection;

public class DownloadAdapter extends BaseDownloadAdapter {

    public DownloadAdapter(OrderedRealmCollection<DownloadRealmEntity> data, boolean autoUpdate) {
        super(data, autoUpdate);
    }

    public void bindDownloadItem(DownloadViewHolder holder, int position) {
        // The cast relies on the collection given to the constructor holding DownloadRealmEntity
        // records.
        DownloadRealmEntity entity = (DownloadRealmEntity) getDataItem(position);
        holder.bind(entity);
    }

    public DownloadViewHolder createDownloadViewHolder(ViewGroup parent, int viewType) {
        return new DownloadAdapter.DownloadViewHolder(parent.getContext());
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDownloadItem((DownloadViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return createDownloadViewHolder(parent, viewType);
    }

    /**
     * Row for one download; ButterKnife fills its three view fields from the ids in the layout
     * that getLayoutId returns.
     */
    static class DownloadViewHolder extends BaseRecycleViewHolder<DownloadRealmEntity> {

        @BindView(R2.id.image)
        WscnImageView image;
        @BindView(R2.id.news_time)
        TextView newsTime;
        @BindView(R2.id.news_title)
        TextView newsTitle;

        DownloadViewHolder(Context context) {
            super(context);
            // Binding comes after super(context) because itemView is only set once the base
            // ViewHolder constructor has run.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.set_download_list_item;
        }

        @Override
        public void bind(DownloadRealmEntity item) {
            // Any parse or binding failure is caught and logged, and the row is cleared so it does
            // not keep what the recycled holder last displayed.
            try {
                // If parsing throws or yields null, the next lines fail and control moves to the
                // catch below.
                DownloadEntity entity = JSON.parseObject(item.getData(), DownloadEntity.class);
                newsTitle.setText(entity.title);
                newsTime.setText(TimeFormatter.formatTime(entity.display_time));
                // The thumbnail is requested at 60 by 60 dp, each side converted by
                // DensityUtils.dp2px, for example 180 pixels on a screen of density 3.
                ImageLoader.loadImage(ImageUrlUtils.resizeUrl(entity.image_uri,
                        DensityUtils.dp2px(60.0F), DensityUtils.dp2px(60.0F)), image, 0);
                // The listener is replaced on every bind, so a recycled row opens the entity it
                // now shows.
                itemView.setOnClickListener(v -> openDetail(entity, v));
            } catch (Exception e) {
                e.printStackTrace();
                newsTitle.setText("");
                newsTime.setText("");
                image.setImageDrawable(null);
                itemView.setOnClickListener(null);
            }
        }

        /**
         * Opens the entity's URL through UrlRouter with the holder's context and a bundle whose
         * source key is set to download.
         */
        private void openDetail(DownloadEntity entity, View view) {
            Bundle bundle = new Bundle();
            bundle.putString("source", "download");
            UrlRouter.openWithBundle(entity.getUrl(), context, bundle);
        }
    }

}
