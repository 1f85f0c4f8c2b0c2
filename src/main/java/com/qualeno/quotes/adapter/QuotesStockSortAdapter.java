/*
 * Backs a list where the user checks, pins and reorders watchlist entries. The adapter keeps the
 * entry list and an optional checkedStates array in step. A tap on a row's title area flips the
 * entry's isChecked, copies it into the array, and reports the checked count and the checked
 * entries to the OnSortChangeListener. Pin taps and drag-icon touches are only forwarded, with the
 * row position or the holder, to OnItemTopListener and OnItemDragListener.
 */
package com.qualeno.quotes.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;
import com.qualeno.quotes.fund2.ListUtils;
import com.qualeno.quotes.model.QuotesSortEntity;

import java.util.ArrayList;
import java.util.List;

public class QuotesStockSortAdapter extends RecyclerView.Adapter<QuotesStockSortAdapter.QuotesStockSortVH> {
    private List<QuotesSortEntity> sortList;

    public interface OnSortChangeListener {
        void onCheckCountChanged(boolean allChecked, int checkedCount);

        void onSortListChanged(List<QuotesSortEntity> list);
    }

    public interface OnItemDragListener {
        void onItemDrag(View view, MotionEvent event, RecyclerView.ViewHolder holder);
    }

    public interface OnItemTopListener {
        void onItemTop(int position);
    }

    private OnSortChangeListener sortChangeListener;
    private OnItemTopListener topListener;
    private OnItemDragListener dragListener;
    /**
     * Indexed like sortList. When it is null, taps update only the entities.
     */
    private boolean[] checkedStates;

    /**
     * Stores the array before setData so the rebind already sees it. Entities' isChecked values
     * are not copied from the array here.
     */
    public void setDataWithChecked(List<QuotesSortEntity> itemList, boolean[] checkedStates) {
        this.checkedStates = checkedStates;
        setData(itemList);
    }

    public void setData(List<QuotesSortEntity> itemList) {
        this.sortList = itemList;
        notifyDataSetChanged();
    }

    /**
     * sortList must already be set, and b needs at least as many entries as it, otherwise the loop
     * throws.
     */
    public void setCheckedStates(boolean[] b) {
        this.checkedStates = b;

        for (int i = 0; i < sortList.size(); i++) {
            sortList.get(i).isChecked = b[i];
        }
        // Rows are rebound so the check icons match, and the listener is told.
        notifyDataSetChanged();
        notifyCheckChanged();
    }

    private void notifyCheckChanged() {
        if (sortChangeListener != null) {
            int count = countChecked();
            // With 3 of 5 checked this reports (false, 3). An empty list reports (true, 0),
            // because 0 equals the size.
            sortChangeListener.onCheckCountChanged(count == sortList.size(), count);
            sortChangeListener.onSortListChanged(getCheckedItems());
        }
    }

    private int countChecked() {
        int count = 0;
        for (int i = 0; i < sortList.size(); i++) {
            if (sortList.get(i).isChecked) count++;
        }
        return count;
    }

    /**
     * Returns a new list holding the same entity objects, in list order.
     */
    private List<QuotesSortEntity> getCheckedItems() {
        List<QuotesSortEntity> list = new ArrayList<>();
        for (int i = 0; i < sortList.size(); i++) {
            if (sortList.get(i).isChecked) list.add(sortList.get(i));
        }
        return list;
    }

    public void setSortChangeListener(OnSortChangeListener sortChangeListener) {
        this.sortChangeListener = sortChangeListener;
    }

    public void setTopListener(OnItemTopListener listener) {
        this.topListener = listener;
    }

    public void setDragListener(OnItemDragListener listener) {
        this.dragListener = listener;
    }

    @Override
    public QuotesStockSortVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSortViewHolder(parent, viewType);
    }


    /**
     * Inflates without attaching and leaves adding the row to the RecyclerView.
     */
    public QuotesStockSortVH createSortViewHolder(ViewGroup parent, int viewType) {
        return new QuotesStockSortVH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quotes_recycler_item_stock_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(QuotesStockSortVH holder, int position) {
        bindItem(holder, position);
    }


    public void bindItem(QuotesStockSortVH holder, int position) {
        holder.bind(sortList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0, so an adapter with no data set yet shows nothing.
        if (ListUtils.isNullOrEmpty(sortList))
            return 0;
        return sortList.size();
    }


    class QuotesStockSortVH extends RecyclerView.ViewHolder {

        private Context context;

        @BindView(R2.id.icon_stick)
        IconView mIconStick;

        @BindView(R2.id.icon_drag)
        IconView mIconDrag;

        @BindView(R2.id.prodCode)
        TextView symbolTv;

        @BindView(R2.id.title)
        TextView textData;

        @BindView(R2.id.icon_check)
        IconView mIconCheck;

        @BindView(R2.id.rl_titles)
        View rlTitles;


        QuotesStockSortVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
        }

        public void bind(QuotesSortEntity entity) {
            // A null or empty name shows a not-synced label. Only a null symbol falls back to the
            // product code, and an empty symbol is shown as it is.
            String name = TextUtils.isEmpty(entity.proName) ? ResourceUtils.getString(R.string.quotes_stock_no_sync) : entity.proName;
            symbolTv.setText(entity.symbol == null ? entity.prodCode : entity.symbol);
            textData.setText(name);
            // Listeners are set again on each bind so a reused row acts on its new entity.
            setupStickClick();
            setupCheckClick(entity);
            setupDragTouch();
        }

        private void setupStickClick() {
            mIconStick.setOnClickListener(this::onTopClick);
        }

        private void onTopClick(View v) {
            if (topListener != null) {
                // The position can be NO_POSITION (-1) while the row is being removed, and it is
                // passed on unchanged.
                topListener.onItemTop(getAdapterPosition());
            }
        }

        private void setupCheckClick(QuotesSortEntity entity) {
            try {
                if (entity.isChecked) {
                    mIconCheck.setText(R.string.icon_tag);
                    mIconCheck.setTextColor(ContextCompat.getColor(context, R.color.quotesSearchChangeColorAdd));

                } else {
                    mIconCheck.setText(R.string.icon_custom_no_check);
                    mIconCheck.setTextColor(ContextCompat.getColor(context, R.color.market_hot_guide_no_check));
                }

                // The lambda captures this entity, so only a rebind points it at another one.
                rlTitles.setOnClickListener(v -> onCheckClick(entity, v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void onCheckClick(QuotesSortEntity entity, View v) {
            // The icon is repainted from the old state before the flip, so the row updates without
            // a rebind.
            if (entity.isChecked) {
                mIconCheck.setText(R.string.icon_custom_no_check);
                mIconCheck.setTextColor(ContextCompat.getColor(context, R.color.market_hot_guide_no_check));
            } else {
                mIconCheck.setText(R.string.icon_tag);
                mIconCheck.setTextColor(ContextCompat.getColor(context, R.color.quotesSearchChangeColorAdd));
            }
            entity.isChecked = !entity.isChecked;
            int position = getAdapterPosition();
            // The bounds check skips NO_POSITION and positions beyond the array. A null
            // checkedStates is skipped as well.
            if (checkedStates != null && position >= 0 && position < checkedStates.length) {
                checkedStates[position] = entity.isChecked;
            }
            // Every tap recounts the whole list and builds a new checked list for the listener.
            notifyCheckChanged();
        }

        private void setupDragTouch() {
            mIconDrag.setOnTouchListener(this::onDragTouch);
        }

        private boolean onDragTouch(View v, MotionEvent event) {
            if (dragListener != null) {
                dragListener.onItemDrag(v, event, this);
            }
            // Returning false leaves the touch unconsumed, so the icon still handles it after the
            // drag listener has seen it.
            return false;
        }
    }
}
