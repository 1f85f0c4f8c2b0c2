/*
 * Lists live-room articles, each showing a formatted time, HTML content with tappable links and an
 * optional horizontal strip of images. The base adapter's hooks forward to newViewHolder and
 * bindViewHolder. Each holder builds its nested image list once in its constructor and only swaps
 * that list's data on bind.
 */
package com.qualeno.liveroom.sub.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.adapter.RVLinearLayoutManager;
import com.qualeno.baseui.widget.SpaceItemDecoration;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.R2;
import com.qualeno.liveroom.sub.model.article.ArticleContentEntity;

public class LiveRoomArticleAdapter extends HeaderFooterAdapter {

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ArticleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public void bindViewHolder(ArticleViewHolder viewHolder, int position) {
        // Only the first article shows the divider. Both branches set visibility, so a recycled
        // holder never keeps a stale divider.
        if (position == 0) {
            viewHolder.dividerLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dividerLine.setVisibility(View.GONE);
        }
        viewHolder.bind((ArticleContentEntity) getRawItem(position));
    }

    public ArticleViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ArticleViewHolder(parent.getContext());
    }


    public static class ArticleViewHolder extends BaseRecycleViewHolder<ArticleContentEntity> {

        @BindView(R2.id.time)
        TextView time;
        @BindView(R2.id.title)
        public TextView title;
        @BindView(R2.id.recycleView)
        RecyclerView recyclerView;
        @BindView(R2.id.dividerLine)
        View dividerLine;
        private ImageAdapter imageAdapter;

        public ArticleViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, itemView);
            // The nested list is set up once per holder, with a horizontal layout manager, 15dp
            // spacing between images and one ImageAdapter reused across binds.
            RVLinearLayoutManager layoutManager = new RVLinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false);
            imageAdapter = new ImageAdapter();
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(15.0F)));
            recyclerView.setAdapter(imageAdapter);
        }

        @Override
        public int getLayoutId() {
            return R.layout.live_room_recycler_item_article;
        }

        @Override
        public void bind(ArticleContentEntity item) {
            title.setText(item.title);
            time.setText(TimeFormatter.format(item.display_time));
            // The HTML content is shown in the title view; without LinkMovementMethod its links
            // would render but not respond to taps.
            title.setText(HtmlTextUtils.fromHtml(item.content));
            title.setMovementMethod(LinkMovementMethod.getInstance());
            // An empty list hides the strip and leaves the adapter's earlier data in place.
            // image_uris must not be null, or size() throws.
            if (item.image_uris.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                imageAdapter.setData(item.image_uris);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }
}
