/*
 * Shows downloaded articles as a list with one row per DownloadEntity, each with its title and
 * formatted display time. Tapping a row opens the article's link through NavigationRouter.
 * bindItem takes the item at a position from the base adapter and gives it to the holder. The
 * holder's constructor fills its view fields, which bindData then uses.
 */
package com.qualeno.setting.download.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.helper.utils.date.DateFormatter;
import com.qualeno.helper.utils.router.NavigationRouter;
import com.qualeno.setting.R;
import com.qualeno.setting.R2;
import com.qualeno.setting.download.model.DownloadEntity;

public class DownloadAdapter extends BaseRecyclerAdapter<DownloadEntity, DownloadAdapter.DownloadViewHolder> {

    @Override
    public void bindItem(DownloadViewHolder holder, int position) {
        holder.bindData((DownloadEntity) getItem(position));
    }

    @Override
    public DownloadViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new DownloadViewHolder(parent.getContext());
    }
    static class DownloadViewHolder extends BaseViewHolder<DownloadEntity>{
        @BindView(R2.id.news_title)
        TextView newsTitle;
        @BindView(R2.id.news_time)
        TextView newsTime;

        DownloadViewHolder(Context context) {
            super(context);
            // Without this binding, newsTitle and newsTime stay null and bindData fails on its
            // first setText.
            ButterKnife.bind(this,itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.set_download_list_item;
        }

        @Override
        public void bindData(DownloadEntity downloadEntity) {
            newsTitle.setText(downloadEntity.title);
            newsTime.setText(DateFormatter.format(downloadEntity.display_time));
            // Each bind replaces the listener, so a recycled row opens the article it was last
            // bound to.
            itemView.setOnClickListener(v->{
                Bundle bundle=new Bundle();
                // The bundle sent with the link carries source set to download, marking where the
                // navigation came from.
                bundle.putString("source","download");
                NavigationRouter.navigate(downloadEntity.getUrl(),context,bundle);
            });
        }
    }
}
