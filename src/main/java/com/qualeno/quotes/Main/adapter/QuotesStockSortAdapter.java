/*
 * A RecyclerView adapter lets the user arrange a list of quote entities; each row shows a name, or
 * a "no sync" text, plus a symbol, with check, stick and drag controls. Selection is stored in two
 * places: the isChecked flag on each entity and an optional checkedStates array indexed by
 * position. setCheckedStates copies the array into the entities, and a row tap flips one entity
 * and writes its array slot. After either change, notifySelectionChanged reports whether all rows
 * are checked, how many are checked and which entities they are. Stick taps pass the adapter
 * position to a listener, and drag touches pass the holder to a listener.
 */
package com.qualeno.quotes.Main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.quotes.Main.model.QuotesSortEntity;
import com.qualeno.quotes.Main.util.ListUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;

import java.util.ArrayList;
import java.util.List;

public class QuotesStockSortAdapter extends RecyclerView.Adapter {
    /**
     * May be unset until setEntities runs; getItemCount reports 0 when ListUtils.isEmpty says
     * there is nothing to show.
     */
    private List<QuotesSortEntity> entities;
    private OnSelectionListener selectionListener;
    private OnStickListener stickListener;
    private OnDragListener dragListener;

    /**
     * Parallel to entities by position and may be null. The caller's array is stored as it is, so
     * row taps write into that same array.
     */
    private boolean[] checkedStates;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem(((QuotesStockSortVH) holder), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    /**
     * Unlike setCheckedStates, this does not copy the states into the entities' isChecked flags.
     */
    public void setData(List<QuotesSortEntity> entities, boolean[] checkedStates) {
        this.checkedStates = checkedStates;
        setEntities(entities);
    }

    public void setEntities(List<QuotesSortEntity> entities) {
        this.entities = entities;
        this.notifyDataSetChanged();
    }

    /**
     * Needs entities set and states at least as long as entities. For example, three entities with
     * {true, false, true} become checked, unchecked, checked, and the listener gets all=false and
     * count=2.
     */
    public void setCheckedStates(boolean[] states) {
        this.checkedStates = states;

        for (int i = 0; i < entities.size(); i++) {
            entities.get(i).isChecked = states[i];
        }
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    private void notifySelectionChanged() {
        if (selectionListener != null) {
            // An empty list reports all=true with count 0, because 0 equals the size.
            selectionListener.onItemChecked(countChecked() == entities.size(), countChecked());
            selectionListener.onEntitiesChanged(getCheckedEntities());
        }
    }

    private int countChecked() {
        int count = 0;
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).isChecked) {
                count++;
            }
        }
        return count;
    }

    /**
     * Builds a new list each call, in adapter order.
     */
    private List<QuotesSortEntity> getCheckedEntities() {
        List<QuotesSortEntity> list = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).isChecked) {
                list.add(entities.get(i));
            }
        }
        return list;
    }

    public void setSelectionListener(OnSelectionListener listener) {
        this.selectionListener = listener;
    }

    public void setStickListener(OnStickListener listener) {
        this.stickListener = listener;
    }

    public void setDragListener(OnDragListener listener) {
        this.dragListener = listener;
    }

    /**
     * The view type is ignored, and every row inflates the same layout without attaching it to the
     * parent.
     */
    public QuotesStockSortVH newViewHolder(ViewGroup viewGroup, int i) {
        return new QuotesStockSortVH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quotes_recycler_item_stock_sort, viewGroup, false));
    }

    public void bindItem(QuotesStockSortVH holder, final int position) {
        holder.bind(entities.get(position));
    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(entities) ? 0 : entities.size();
    }

    /**
     * Non-static so it can reach the adapter's listeners, checkedStates and
     * notifySelectionChanged.
     */
    class QuotesStockSortVH extends RecyclerView.ViewHolder {
        private Context context;
        @BindView(R2.id.rl_titles)
        View rlTitles;
        //标题
        @BindView(R2.id.title)
        TextView textData;
        //股票代码,外汇代码等
        @BindView(R2.id.prodCode)
        TextView symbolTv;
        //选择按钮
        @BindView(R2.id.icon_check)
        IconView mIconCheck;
        //置顶按钮
        @BindView(R2.id.icon_stick)
        IconView mIconStick;
        //拖拽按钮
        @BindView(R2.id.icon_drag)
        IconView mIconDrag;

        QuotesStockSortVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
        }


        public void bind(QuotesSortEntity entity) {
            // TextUtils.isEmpty covers both null and "" names; the symbol text falls back to
            // prodCode only when getSymbol returns null.
            String name = TextUtils.isEmpty(entity.proName) ? ResourceUtils.getString(R.string.quotes_stock_no_sync) : entity.proName;

            symbolTv.setText(entity.getSymbol() == null ? entity.prodCode : entity.getSymbol());
            textData.setText(name);

            // Listeners are set again on each bind, so a recycled view acts on its new entity.
            setupStickClick();
            setupCheckClick(entity);
            setupDragTouch();
        }

        //设置置顶按钮点击事件
        private void setupStickClick() {
            mIconStick.setOnClickListener((v) -> {
                if (stickListener != null) {
                    // The position is read at click time, so it reflects moves made since binding;
                    // it can be RecyclerView.NO_POSITION.
                    stickListener.onStickClick(getAdapterPosition());
                }
            });
        }

        //设置选择条目
        private void setupCheckClick(final QuotesSortEntity entity) {
            // Draws the stored state when the row binds.
            if (entity.isChecked) {
                mIconCheck.setText(R.string.icon_tag);
                mIconCheck.setTextColor(ContextCompat.getColor(context, R.color.quotesSearchChangeColorAdd));
            } else {
                mIconCheck.setText(R.string.icon_custom_no_check);
                mIconCheck.setTextColor(ContextCompat.getColor(context, R.color.market_hot_guide_no_check));
            }
            rlTitles.setOnClickListener((v) -> {
                // The icon is chosen from the old value and then the flag is flipped, so the icon
                // shows the new state.
                if (entity.isChecked) {
                    mIconCheck.setText(R.string.icon_custom_no_check);
                    mIconCheck.setTextColor(ContextCompat.getColor(context, R.color.market_hot_guide_no_check));
                } else {
                    mIconCheck.setText(R.string.icon_tag);
                    mIconCheck.setTextColor(ContextCompat.getColor(context, R.color.quotesSearchChangeColorAdd));
                }
                entity.isChecked = !entity.isChecked;
                int pos = getAdapterPosition();
                // Skips the array when it is missing or the position falls outside it, for example
                // -1 for a row being removed.
                if (checkedStates != null && pos >= 0 && pos < checkedStates.length) {
                    checkedStates[pos] = entity.isChecked;
                }
                notifySelectionChanged();
            });
        }

        //设置拖拽条目
        @SuppressLint("ClickableViewAccessibility")
        private void setupDragTouch() {
            // Returning false leaves the touch unconsumed; the holder is passed so the listener
            // can start a drag for this row.
            mIconDrag.setOnTouchListener((v, motionEvent) -> {
                if (dragListener != null) {
                    dragListener.onDragTouch(v, motionEvent, this);
                }
                return false;
            });
        }
    }

    public interface OnSelectionListener {
        void onItemChecked(boolean all, int count);

        void onEntitiesChanged(List<QuotesSortEntity> entities);
    }

    public interface OnStickListener {
        void onStickClick(int position);
    }

    public interface OnDragListener {
        void onDragTouch(View v, MotionEvent event, RecyclerView.ViewHolder holder);
    }
}
