/*
 * Adapter for a list of hot items, where each row shows a title and symbol and a tap toggles
 * whether that symbol is a favorite. Each bind creates a FavoriteToggle for the row and shows its
 * current state. Every state change writes the check flag back into the item at that position.
 * After any change, the adapter recounts all checked items and reports the total through
 * OnCountChangeListener. Row height comes from setItemHeight, which has to be called before
 * holders are created.
 */
package com.qualeno.quotes.Sub.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.quotes.Main.util.FavoriteCallback;
import com.qualeno.quotes.Main.util.FavoriteToggle;
import com.qualeno.quotes.R;
import com.qualeno.quotes.Sub.model.QuotesHotGuideEntity;
import com.qualeno.quotes.Sub.util.DensityUtil;

public class QuotesHotPropertyGuideAdapter extends BaseRecyclerAdapter {
    /**
     * Optional; when it is null, count changes are not reported.
     */
    private OnCountChangeListener countListener;
    /**
     * Row height in pixels, read by each holder's constructor; it is 0 until setItemHeight is
     * called.
     */
    private int itemHeight;

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding goes through bindBeanAt rather than bindData because the holder needs the
        // position to write the check flag back.
        bindHolder((QuotesHotPropertyGuideViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public void bindHolder(QuotesHotPropertyGuideViewHolder holder, int position) {
        holder.bindBeanAt((QuotesHotGuideEntity.ItemsBean) getItem(position), position);
    }

    public QuotesHotPropertyGuideViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new QuotesHotPropertyGuideViewHolder(parent.getContext());
    }

    /**
     * An inner, non-static class, so it can read itemHeight and reach the adapter's items and
     * count listener.
     */
    class QuotesHotPropertyGuideViewHolder extends BaseViewHolder<QuotesHotGuideEntity.ItemsBean> {
        @BindView(R.Ids.tv_stock_name)
        TextView mTvName;
        @BindView(R.Ids.tv_stock_symbol)
        TextView mTvSymbol;
        @BindView(R.Ids.icon_check)
        TextView mIconCheck;
        @BindView(R.Ids.rl_view_parent)
        RelativeLayout mRlViewParent;
        @BindView(R.Ids.view_line_vertical)
        View mViewLine;

        public QuotesHotPropertyGuideViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, itemView);
            // The row and the vertical divider both take itemHeight at construction time, so a
            // later height change only affects holders created afterwards.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight);
            itemView.setLayoutParams(params);
            // The divider width is 0.5 dp converted to pixels by DensityUtil.
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(DensityUtil.dp2px(mContext, 0.5f), itemHeight);
            mViewLine.setLayoutParams(params2);
        }

        @Override
        public int getLayoutId() {
            return R.Layouts.quotes_view_hot_property_guide_item;
        }

        @Override
        public void bindData(QuotesHotGuideEntity.ItemsBean bean) {

        }


        public void bindBeanAt(QuotesHotGuideEntity.ItemsBean item, int position) {
            this.mTvName.setText(item.getTitle());
            // Uses the English name, falling back to the symbol only when en_name is null; an
            // empty string is still shown.
            this.mTvSymbol.setText(item.getEn_name() == null ? item.getSymbol() : item.getEn_name());
            setupCheck(item, position);
        }

        /**
         * A new toggle keyed by the row's symbol is made on every bind, and the tap listener is
         * replaced too, so a recycled holder only toggles its current item.
         */
        private void setupCheck(QuotesHotGuideEntity.ItemsBean item, int position) {
            FavoriteToggle favoriteToggle = new FavoriteToggle(mContext, item.getSymbol(), new FavoriteCallback() {
                @Override
                public void onChanged(boolean status) {
                    updateCheckState(status, position);
                }

                @Override
                public void onComplete() {
                }
            });
            mRlViewParent.setOnClickListener(v -> favoriteToggle.toggle());
            // The first render also goes through updateCheckState, so binding alone writes the
            // flag into the item and notifies the count listener.
            updateCheckState(favoriteToggle.isFavorite(item.getSymbol()), position);

        }

        /**
         * Sets the icon glyph and color and stores the state on the item at position, which was
         * captured when the row was bound.
         */
        private void updateCheckState(boolean isCheck, int position) {
            if (isCheck) {
                this.mIconCheck.setText(R.Strings.icon_tag);
                this.mIconCheck.setTextColor(ContextCompat.getColor(mContext, R.Colors.quotesSearchChangeColorAdd));
                ((QuotesHotGuideEntity.ItemsBean) QuotesHotPropertyGuideAdapter.this.getItem(position)).setCheck(true);
            } else {
                this.mIconCheck.setText(R.Strings.icon_custom_no_check);
                this.mIconCheck.setTextColor(ContextCompat.getColor(mContext, R.Colors.market_hot_guide_no_check));
                ((QuotesHotGuideEntity.ItemsBean) QuotesHotPropertyGuideAdapter.this.getItem(position)).setCheck(false);
            }
            notifyCheckedCount();
        }
    }

    /**
     * Call before the list creates rows, since the holder constructor reads this value.
     */
    public void setItemHeight(int height) {
        this.itemHeight = height;
    }

    private void notifyCheckedCount() {
        if (countListener != null) {
            countListener.onCountChanged(countChecked());
        }
    }

    private int countChecked() {
        int count = 0;
        // Scans every item on each change, so the count is rebuilt from the stored flags; for
        // example, flags true, false, true give 2.
        for (int i = 0; i < getDataSize(); i++) {
            if (((QuotesHotGuideEntity.ItemsBean) getItem(i)).isCheck()) count++;
        }
        return count;
    }

    public void setOnCountChangeListener(OnCountChangeListener listener) {
        this.countListener = listener;
    }

    public interface OnCountChangeListener {
        void onCountChanged(int count);
    }
}
