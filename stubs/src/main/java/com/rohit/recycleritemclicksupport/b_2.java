package com.rohit.recycleritemclicksupport;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in under the shrunk name of RecyclerItemClickSupport's ItemClickSupport (whose constructor
 * the library keeps to itself): it wraps a list's real support and hands the shrunk calls on to it.
 */
public class b_2 {

    private final ItemClickSupport support;

    private b_2(ItemClickSupport support) {
        this.support = support;
    }

    /** addTo */
    public static b_2 a(RecyclerView view) {
        return new b_2(ItemClickSupport.addTo(view));
    }

    /** setOnItemClickListener */
    public b_2 a(ItemClickSupport.OnItemClickListener listener) {
        support.setOnItemClickListener(listener);
        return this;
    }

    /** setOnItemClickListener, for a listener written against the shrunk interface */
    public b_2 a(a_2 listener) {
        support.setOnItemClickListener(listener);
        return this;
    }

    /**
     * The shrunk OnItemClickListener: its click comes under either name, a (shrunk) or
     * onItemClicked (kept), whichever the listener overrides.
     */
    public interface a_2 extends ItemClickSupport.OnItemClickListener {
        default void a(RecyclerView recyclerView, int position, View v) {
        }

        @Override
        default void onItemClicked(RecyclerView recyclerView, int position, View v) {
            a(recyclerView, position, v);
        }
    }
}
