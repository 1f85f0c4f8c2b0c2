/*
 * Shows LiveEntity items in a RecyclerView, choosing a locked holder for entries that are priced
 * but unpaid and a normal holder otherwise. The normal holder gets the adapter's keyword as its
 * channel and the font size from StatusBarUtils. Holders that implement LiveEntityChangeListener
 * are told the previous entry on each bind, so they can react to differences between neighbouring
 * items.
 */
package com.qualeno.live.subview.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.live.subview.adapter.holder.BaseLiveNormalHolder;
import com.qualeno.live.subview.adapter.holder.LiveVipLockedHolder;
import com.qualeno.live.subview.callback.LiveEntityChangeListener;
import com.qualeno.live.subview.model.LiveEntity;

public class LiveListAdapter extends HeaderFooterAdapter {

    private int textSize;
    private String keyword;

    public LiveListAdapter(String keyword) {
        // Read once at construction; a font size changed later takes effect only in a new adapter.
        textSize = StatusBarUtils.getFontSize();
        this.keyword = keyword;
        setLoadMoreFinished(true);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int index) {
        bindItem((BaseRecycleViewHolder) holder,index);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public void bindItem(BaseRecycleViewHolder holder, int position) {
        // Set on every bind so that recycled normal holders pick up the size.
        if (holder instanceof BaseLiveNormalHolder) {
            ((BaseLiveNormalHolder) holder).expandView.setTextSize(textSize);
        }
        LiveEntity entity = (LiveEntity) getRawItem(position);
        holder.bind(entity);
        // At position 0 there is no previous entry, so the entry is passed as both arguments.
        if (position == 0 && holder instanceof LiveEntityChangeListener) {
            ((LiveEntityChangeListener) holder).onEntityChanged(entity, entity);
        } else if (position > 0 && holder instanceof LiveEntityChangeListener) {
                LiveEntity preEntity=(LiveEntity) getRawItem(position-1);
            ((LiveEntityChangeListener) holder).onEntityChanged(preEntity,entity);
        }
    }

    public BaseRecycleViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseRecycleViewHolder<LiveEntity> holder;
        // Only type 3 gets the locked holder; types 0 (null entry) and 1 both get the normal
        // holder.
        if (viewType == 3) {
            holder = new LiveVipLockedHolder(parent.getContext());
        } else {
            holder = new BaseLiveNormalHolder(parent.getContext());
            ((BaseLiveNormalHolder) holder).setChannel(keyword);
        }
        return holder;
    }

    @Override
    public int getItemType(int position) {
        LiveEntity entity = (LiveEntity) getRawItem(position);
        if (entity == null) {
            return 0;
        }
        // Example: is_priced true and is_paid false gives 3; priced and paid, or not priced, gives
        // 1.
        if (entity.is_priced && !entity.is_paid) {
            return 3;
        } else {
            return 1;
        }
    }
}
