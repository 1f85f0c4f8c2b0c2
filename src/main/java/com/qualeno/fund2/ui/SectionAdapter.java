package com.qualeno.fund2.ui;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.qualeno.baseui.adapter.BaseRecycleAdapter;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.DataAdapter;
import com.qualeno.baseui.custom.CustomModelHolder;
import com.qualeno.fund2.custom.BaseCustomModel;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * The list of a page of sections (BaseSectionActivity): handed the sections, it shows each one's
 * rows once loaded and its placeholder until then, and shows them again when a section's value
 * comes. A row whose entity names a sticky holder class is grouped under a header by its header id.
 */
public class SectionAdapter extends BaseRecycleAdapter implements DataAdapter,
        StickyRecyclerHeadersAdapter<BaseRecycleViewHolder<Object>> {

    private List<?> sections = new ArrayList<>();
    private final Set<BaseCustomModel> observed = Collections.newSetFromMap(new IdentityHashMap<>());

    public SectionAdapter(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void setData(List data) {
        sections = data == null ? new ArrayList<>() : data;
        for (Object section : sections) {
            if (section instanceof BaseCustomModel && ((BaseCustomModel) section).getOwner() != null
                    && observed.add((BaseCustomModel) section)) {
                ((BaseCustomModel) section).observe(((BaseCustomModel) section).getOwner(), rows -> showSections());
            }
        }
        showSections();
    }

    private void showSections() {
        List<Object> rows = new ArrayList<>();
        for (Object section : sections) {
            if (section instanceof BaseCustomModel && ((BaseCustomModel) section).getValue() != null) {
                rows.addAll(((BaseCustomModel) section).getValue());
            } else {
                rows.add(section);
            }
        }
        super.setData(rows);
    }

    private Class<?> stickyHolderClass(int position) {
        Object row = getRawItem(position);
        return row instanceof CustomModelHolder ? ((CustomModelHolder) row).getStickyHolderClass() : null;
    }

    @Override
    public long getHeaderId(int position) {
        return stickyHolderClass(position) == null ? -1 : ((CustomModelHolder) getRawItem(position)).getHeaderId();
    }

    @Override
    @SuppressWarnings("unchecked")
    public BaseRecycleViewHolder<Object> onCreateHeaderViewHolder(ViewGroup parent, int position) {
        try {
            return (BaseRecycleViewHolder<Object>) stickyHolderClass(position)
                    .getConstructor(android.content.Context.class).newInstance(parent.getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no header holder for row " + position, e);
        }
    }

    @Override
    public void onBindHeaderViewHolder(BaseRecycleViewHolder<Object> holder, int position) {
        holder.bind(getRawItem(position));
    }
}
