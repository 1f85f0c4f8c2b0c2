/*
 * A RecyclerView adapter lists hot properties; each row shows a 1-based rank with its own
 * background for the first three rows, a title, a symbol and a favorite icon. Binding runs from
 * onBindItemViewHolder through bindItem to the holder's bindData, which fills the texts and then
 * calls setupCheckBox. setupCheckBox builds a FavoriteToggle for the row's symbol, and both the
 * toggle's callback and the initial favorite lookup go through updateCheckView. updateCheckView
 * writes the check flag back into the item at the bound position and recounts every item, so
 * countListener hears the new total. The checkedState field is shared by all holders of one
 * adapter.
 */
package com.qualeno.quotes.Main.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.quotes.Main.favorite.FavoriteCallback;
import com.qualeno.quotes.Main.favorite.FavoriteToggle;
import com.qualeno.quotes.Main.model.QuotesHotPropertyListEntity;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;

public class QuotesHotPropertyAdapter extends BaseRecyclerAdapter {
    /**
     * Told at the start of each icon tap, before the toggle runs; may be null.
     */
    private OnCheckedChangeListener checkListener;
    /**
     * Shared by every row: set to false each time a row binds and to true on any icon tap.
     */
    private boolean checkedState;

    /**
     * Every item must be a QuotesHotPropertyEntity, or the cast fails.
     */
    public void bindItem(QuotesHotPropertyViewHolder holder, final int position) {

        holder.bindData((QuotesHotPropertyListEntity.QuotesHotPropertyEntity) getItem(position), position);
    }

    /**
     * The view type is ignored, so every row uses the same holder and the layout from getLayoutId.
     */
    public QuotesHotPropertyViewHolder newViewHolder(ViewGroup viewGroup, int i) {
        return new QuotesHotPropertyViewHolder(viewGroup.getContext());
    }

    /**
     * Receives the number of checked items after each updateCheckView; null means no report.
     */
    private OnCheckedCountListener countListener;

    private void notifyCheckedCount() {
        if (countListener != null) {
            countListener.onCheckedCountChanged(countChecked());
        }
    }

    /**
     * Scans all items on every update, so the cost grows with the list; an empty list gives 0.
     */
    private int countChecked() {
        int count = 0;
        for (int i = 0; i < getItemSize(); i++) {
            if (((QuotesHotPropertyListEntity.QuotesHotPropertyEntity) getItem(i)).isCheck()) {
                count++;
            }
        }
        return count;
    }

    public void setCheckListener(OnCheckedChangeListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setCountListener(OnCheckedCountListener countListener) {
        this.countListener = countListener;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((QuotesHotPropertyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    /**
     * Non-static so it can call getItem and reach the adapter's listeners and checkedState.
     */
    public class QuotesHotPropertyViewHolder extends BaseViewHolder<QuotesHotPropertyListEntity.QuotesHotPropertyEntity> {
        @BindView(R2.id.tv_hot_property_index)
        TextView mTvHotPropertyIndex;
        @BindView(R2.id.tv_hot_property_name)
        TextView mTvHotPropertyName;
        @BindView(R2.id.tv_hot_property_symbol)
        TextView mTvHotPropertySymbol;
        @BindView(R2.id.ic_hot_property_change_symbol)
        IconView mCustomChoose;


        QuotesHotPropertyViewHolder(Context context) {
            super(context);
            // Binding needs itemView, which exists only after the super constructor has run.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindData(QuotesHotPropertyListEntity.QuotesHotPropertyEntity object) {

        }

        @Override
        public int getLayoutId() {
            return R.layout.quotes_recycler_item_hot_property;
        }

        /**
         * The rank is position + 1, so position 0 shows "1" with bg1 and position 3 shows "4" with
         * the default background. Every branch sets a background, so a recycled holder does not
         * keep an earlier top-three look.
         */
        public void bindData(final QuotesHotPropertyListEntity.QuotesHotPropertyEntity entity, final int position) {
            mTvHotPropertyName.setText(entity.getTitle());
            mTvHotPropertySymbol.setText(entity.getSymbol());
            mTvHotPropertyIndex.setText(String.valueOf(position + 1));
            switch (position + 1) {
                case 1:
                    mTvHotPropertyIndex.setBackgroundResource(R.drawable.hot_property_index_bg1);
                    break;
                case 2:
                    mTvHotPropertyIndex.setBackgroundResource(R.drawable.hot_property_index_bg2);
                    break;
                case 3:
                    mTvHotPropertyIndex.setBackgroundResource(R.drawable.hot_property_index_bg3);
                    break;
                default:
                    mTvHotPropertyIndex.setBackgroundResource(R.drawable.hot_property_index_bg);
                    break;
            }
            setupCheckBox(entity, position);
        }

        private void setupCheckBox(final QuotesHotPropertyListEntity.QuotesHotPropertyEntity entity, final int position) {
            // A new toggle is made on each bind, and its callback keeps this bind's position. A
            // failure is ignored, so the icon keeps its last state.
            final FavoriteToggle toggle = new FavoriteToggle(context, entity.getSymbol(), new FavoriteCallback() {
                @Override
                public void onStateChanged(boolean isChecked) {
                    updateCheckView(isChecked, position);
                }

                @Override
                public void onFailed() {
                }
            });
            checkedState = false;

            // The click first records and tells checkListener a change is starting, then flips
            // the favorite state through the toggle.
            mCustomChoose.setOnClickListener((view) -> {
                checkedState = true;
                if (checkListener != null) {
                    checkListener.onCheckedChanged(true);
                }
                toggle.toggle();
            });
            // The start state comes from the stored favorite for this symbol; this call also
            // updates the item and reports the count while binding.
            updateCheckView(toggle.isFavorite(entity.getSymbol()), position);
        }

        /**
         * The parameter hides the field of the same name, and only the parameter is read here.
         * Both branches set the icon text and colour and write the flag into the item, then notify
         * the count.
         */
        private void updateCheckView(boolean checkedState, final int position) {
            if (checkedState) {
                mCustomChoose.setText(R.string.icon_tag);
                mCustomChoose.setTextColor(ContextCompat.getColor(context, R.color.quotesSearchChangeColorAdd));
                ((QuotesHotPropertyListEntity.QuotesHotPropertyEntity) getItem(position)).setCheck(true);
            } else {
                mCustomChoose.setText(R.string.icon_check);
                mCustomChoose.setTextColor(ContextCompat.getColor(context, R.color.quotesSearchChangeColorRemove));
                ((QuotesHotPropertyListEntity.QuotesHotPropertyEntity) getItem(position)).setCheck(false);
            }
            notifyCheckedCount();
        }

    }

    /**
     * Called with true when a row's icon is tapped, before the favorite state changes.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    /**
     * Receives the total of checked items, counted over the whole list.
     */
    public interface OnCheckedCountListener {
        void onCheckedCountChanged(int count);
    }
}
