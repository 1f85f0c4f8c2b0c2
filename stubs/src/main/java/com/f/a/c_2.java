package com.f.a;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rohit.recycleritemclicksupport.ItemClickSupport;

/**
 * Stand-in under the shrunk name of RecyclerItemClickSupport's ItemClickSupport (its constructor is
 * private, so wrapped): a(list) is addTo, a(listener) is setOnItemClickListener, both handed on to
 * the stand-in in com/rohit.
 */
public class c_2 {
    private final ItemClickSupport support;

    private c_2(ItemClickSupport support) {
        this.support = support;
    }

    /** addTo(RecyclerView) */
    public static c_2 a(RecyclerView view) {
        return new c_2(ItemClickSupport.addTo(view));
    }

    /** setOnItemClickListener(OnItemClickListener) */
    public c_2 a(a_2 listener) {
        support.setOnItemClickListener(listener);
        return this;
    }

    /** OnItemClickListener under its shrunk name: onItemClicked is a. */
    public interface a_2 extends ItemClickSupport.OnItemClickListener {
        void a(RecyclerView recyclerView, int position, View v);

        @Override
        default void onItemClicked(RecyclerView recyclerView, int position, View v) {
            a(recyclerView, position, v);
        }
    }
}
