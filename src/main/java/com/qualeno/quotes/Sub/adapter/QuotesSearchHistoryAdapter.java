/*
 * Adapter for the search history list: each row shows a stock's name and code plus a
 * follow/unfollow control. Tapping a row opens the stock's detail screen and saves the entry again
 * through SearchHistoryStore. Tapping the control toggles the favorite through a FavoriteToggle
 * made at bind time. updateFavState then redraws the control and may show an add or delete toast,
 * depending on the adapter-wide showToast flag set through OnFavChangeListener.
 */
package com.qualeno.quotes.Sub.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.CustomToast;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.quotes.Main.util.FavoriteCallback;
import com.qualeno.quotes.Main.util.FavoriteToggle;
import com.qualeno.quotes.QuotesNavigator;
import com.qualeno.quotes.R;
import com.qualeno.quotes.Sub.model.QuotesSearchHistoryEntity;
import com.qualeno.quotes.Sub.util.SearchHistoryStore;

public class QuotesSearchHistoryAdapter extends BaseRecyclerAdapter {
    /**
     * Each bind replaces this with a lambda that writes showToast, so a listener set from outside
     * is overwritten once any row is bound.
     */
    private OnFavChangeListener favListener;
    /**
     * Shared by all rows; it is reset to false at every bind and set to true by a tap on the
     * change control.
     */
    private boolean showToast;

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((QuotesSearchHistoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public void bindHolder(QuotesSearchHistoryViewHolder holder, int position) {
        // bindData fills the row first; the click listener below then reads the item again at the
        // captured position.
        holder.bindData((QuotesSearchHistoryEntity) getItem(position));
        holder.itemView.setOnClickListener(view -> {
            QuotesSearchHistoryEntity entity = (QuotesSearchHistoryEntity) getItem(position);
            QuotesNavigator.startQuotesDetail(view.getContext(), entity.getProdCode(), entity.getMarketType());
            // Saves a new entity built from the four fields rather than the list item itself.
            SearchHistoryStore.save(new QuotesSearchHistoryEntity(entity.getStockName(), entity.getProdCode(),
                    entity.getMarketType(), entity.getSymbol()));
        });
    }

    public QuotesSearchHistoryViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new QuotesSearchHistoryViewHolder(parent.getContext());
    }

    public class QuotesSearchHistoryViewHolder extends BaseViewHolder<QuotesSearchHistoryEntity> {

        @BindView(R.Ids.tv_stock_name)
        TextView mTvStockName;
        @BindView(R.Ids.tv_stock_symbol)
        TextView mTvStockSymbol;
        @BindView(R.Ids.ic_search_history_change_symbol)
        IconView mIcChangeSymbol;
        @BindView(R.Ids.ic_search_history_change_text)
        TextView mTvChangeContent;
        @BindView(R.Ids.rl_custom_change)
        RelativeLayout mRlCustomChange;

        /**
         * ButterKnife.bind needs itemView, so it runs after super(context).
         */
        QuotesSearchHistoryViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.Layouts.quotes_recycler_item_search_histoty;
        }

        @Override
        public void bindData(QuotesSearchHistoryEntity item) {
            this.mTvStockName.setText(item.getStockName());
            this.mTvStockSymbol.setText(item.getProdCode());
            setupCustomChange(item);
        }

        private void setupCustomChange(QuotesSearchHistoryEntity item) {
            FavoriteToggle favoriteToggle = new FavoriteToggle(mContext, item.getProdCode(), new FavoriteCallback() {
                @Override
                public void onChanged(boolean status) {
                    updateFavState(status);
                }

                @Override
                public void onComplete() {

                }
            });
            // Reset before the first render, so drawing the current state at bind time shows no
            // toast.
            showToast = false;
            mRlCustomChange.setOnClickListener(v -> {
                // Through the listener installed below, this sets showToast to true before
                // toggling, so the onChanged callback that follows draws a toast.
                if (favListener != null) favListener.onChanged(true);
                favoriteToggle.toggle();

            });
            // A toast is shown only after the user taps the change button
            setOnFavChangeListener(showToast -> QuotesSearchHistoryAdapter.this.showToast = showToast);
            // The first state comes from isFavorite for the same product code the toggle uses.
            updateFavState(favoriteToggle.isFavorite(item.getProdCode()));
        }

        private void updateFavState(boolean isCheck) {
            // Followed shows the delete glyph, grey color and the already-followed text; not
            // followed shows the add glyph, normal color and the follow text.
            if (isCheck) {
                mIcChangeSymbol.setText(R.Strings.icon_quotes_stock_del);
                mTvChangeContent.setText(ResourceUtils.getString(R.Strings.quotes_attention_already));
                mIcChangeSymbol.setTextColor(ContextCompat.getColor(mContext, R.Colors.day_mode_text_color_999999));
                mTvChangeContent.setTextColor(ContextCompat.getColor(mContext, R.Colors.day_mode_text_color_999999));
                // Example: a tap on an unfollowed row sets showToast to true and the toggle
                // reports true, so the add toast is shown; the flag stays true until the next
                // bind.
                if (showToast) {
                    CustomToast toast = new CustomToast(mContext, R.Layouts.quotes_add_custom_toast);
                    toast.show();
                }
            } else {
                mIcChangeSymbol.setText(R.Strings.icon_quotes_stock_add);
                mTvChangeContent.setText(ResourceUtils.getString(R.Strings.quotes_attention));
                mIcChangeSymbol.setTextColor(ContextCompat.getColor(mContext, R.Colors.day_mode_text_color));
                mTvChangeContent.setTextColor(ContextCompat.getColor(mContext, R.Colors.day_mode_text_color));
                if (showToast) {
                    CustomToast toast = new CustomToast(mContext, R.Layouts.quotes_delete_custom_toast);
                    toast.show();
                }
            }
        }
    }


    public void setOnFavChangeListener(OnFavChangeListener listener) {
        this.favListener = listener;
    }


    /**
     * Receives whether the next favorite change should show a toast.
     */
    public interface OnFavChangeListener {
        void onChanged(boolean showToast);
    }
}
