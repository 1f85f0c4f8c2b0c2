package com.qualeno.baseui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.qualeno.baseui.R;
import com.qualeno.baseui.adapter.holder.DefaultRecycleHolder;
import com.qualeno.baseui.custom.CustomModelHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of a page of sections (BaseListFragment#createCustomModels) for the owner page: a
 * row is a CustomModelHolder, shown by the holder class it names, or a section not loaded yet,
 * shown by a DefaultRecycleHolder that loads it. A row's view carries its position and the click
 * listener (holder_position, adapter_click_listener) for the holder's own buttons.
 */
public class BaseRecycleAdapter extends HeaderFooterAdapter<Object, BaseRecycleViewHolder<Object>> {

    private final List<Class<?>> holderClasses = new ArrayList<>();

    public BaseRecycleAdapter(LifecycleOwner owner) {
    }

    /** Rows of any one entity type. */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setData(List data) {
        super.setData(data);
    }

    @Override
    public int getItemType(int position) {
        Object item = getRawItem(position);
        Class<?> holderClass = item instanceof CustomModelHolder ? ((CustomModelHolder) item).getHolderClass() : null;
        if (holderClass == null) {
            holderClass = DefaultRecycleHolder.class;
        }
        if (!holderClasses.contains(holderClass)) {
            holderClasses.add(holderClass);
        }
        return holderClasses.indexOf(holderClass);
    }

    @Override
    @SuppressWarnings("unchecked")
    public BaseRecycleViewHolder<Object> createItemViewHolder(ViewGroup parent, int viewType) {
        try {
            return (BaseRecycleViewHolder<Object>) holderClasses.get(viewType).getConstructor(Context.class).newInstance(parent.getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no holder for " + holderClasses.get(viewType), e);
        }
    }

    @Override
    public void bindItem(BaseRecycleViewHolder<Object> holder, int index) {
        onBindItem(holder, index);
    }

    public void onBindItem(BaseRecycleViewHolder<Object> holder, int position) {
        holder.itemView.setTag(R.id.holder_position, position);
        holder.itemView.setTag(R.id.adapter_click_listener, clickListener);
        holder.bind(getRawItem(position));
    }
}
