/*
 * Holds the popup's content: a three-column grid of tags, each with a large image and a label,
 * above a dark area. setData hands the list to the grid adapter. A click on the dark area goes to
 * the listener registered by setIDarkBgViewClickListener, which MarketDetailOthersView uses to
 * dismiss the popup.
 */
package com.qualeno.quotes.widget.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;
import com.qualeno.quotes.model.QuotesGroupEntity;

import java.util.List;

public class MarketTagsPopContentView extends LinearLayout {

    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * This area is only a click target, forwarded to mBgViewClickListener.
     */
    @BindView(R2.id.view_below_dark_bg)
    View viewBelowDarkBg;

    private PopTagAdapter mAdapter;

    public MarketTagsPopContentView(Context context) {
        this(context, null);
    }

    public MarketTagsPopContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarketTagsPopContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.view_market_tag_pop, this);
        ButterKnife.bind(view);
        // The listener is read at click time, so setting it after init still takes effect, and a
        // null listener makes the click do nothing.
        viewBelowDarkBg.setOnClickListener(v -> {
            if (mBgViewClickListener != null) {
                mBgViewClickListener.onClick(v);
            }
        });
        // Tags fill rows of three, so seven tags take three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mAdapter = new PopTagAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    public void setData(List<QuotesGroupEntity.QuotesGroupItem> datas) {
        mAdapter.setTags(datas);
    }

    /**
     * Set through setIDarkBgViewClickListener, and stays null until then.
     */
    private BgClickListener mBgViewClickListener;

    /**
     * Same list handling as the strip adapter, but inflates the larger item layout that has a
     * label.
     */
    static class PopTagAdapter extends RecyclerView.Adapter<PopTagViewHolder> {

        private List<QuotesGroupEntity.QuotesGroupItem> tags;

        public void setTags(List<QuotesGroupEntity.QuotesGroupItem> tags) {
            this.tags = tags;
            notifyDataSetChanged();
        }

        @Override
        public PopTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTagHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(PopTagViewHolder holder, int position) {
            bindTagHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // A null or empty list gives zero cells.
            return tags == null || tags.isEmpty() ? 0 : tags.size();
        }

        public PopTagViewHolder createTagHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_stock_tag_img_pop, parent, false);
            return new PopTagViewHolder(view);
        }

        public void bindTagHolder(PopTagViewHolder holder, int position) {
            if (tags != null && !tags.isEmpty()) {
                holder.bindTag(tags.get(position));
            }
        }

    }

    static class PopTagViewHolder extends RecyclerView.ViewHolder {

        private WscnImageView tagImage;
        private TextView tagName;

        public PopTagViewHolder(View itemView) {
            super(itemView);
            tagImage = itemView.findViewById(R.id.img_tag_big);
            tagName = itemView.findViewById(R.id.tv_tag_name);
        }

        public void bindTag(QuotesGroupEntity.QuotesGroupItem tag) {
            tagName.setText(tag.label);
            // Unlike the strip, the big image uses the tag's link as its source, and the label
            // shows tag.label.
            ImageLoader.load(tag.link, tagImage, R.mipmap.wscn_default_placeholder);
        }
    }

    public interface BgClickListener {
        void onClick(View view);
    }

    public void setIDarkBgViewClickListener(BgClickListener bgViewClickListener) {
        this.mBgViewClickListener = bgViewClickListener;
    }
}
