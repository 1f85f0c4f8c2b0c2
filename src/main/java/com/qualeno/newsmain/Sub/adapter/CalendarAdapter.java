/*
 * Wraps another HeaderFooterAdapter and shows its rows inside CalendarRecycleViewHolder wrappers
 * that can also run a countdown and show an article. Count, view types, item ids, the stable-id
 * setting, observers and the lifecycle callbacks are forwarded to the delegate, so the delegate's
 * data and notifications drive the list. Creation wraps the delegate's own holder. Binding first
 * lets the delegate fill the wrapped holder, then binds the wrapper with the same raw item plus
 * the stored article and channel. Detach releases the wrapper's work and attach rebinds it, while
 * setListener and bindArticle only store values that later creation and binding read.
 */
package com.qualeno.newsmain.Sub.adapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.newsmain.Sub.adapter.calendarholder.CalendarRecycleViewHolder;
import com.qualeno.newsmain.Sub.model.news.child.ArticleEntity;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarRecycleViewHolder> {

    /**
     * Source of all rows, item data, ids and view types; it must be non-null, since nearly every
     * method here dereferences it.
     */
    private HeaderFooterAdapter delegate;
    /**
     * Set together with channel by bindArticle and handed to the holder on each bind; both stay
     * null until bindArticle is called.
     */
    private ArticleEntity article;
    private String channel;

    @Override
    public void onBindViewHolder(CalendarRecycleViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public CalendarRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public boolean onFailedToRecycleView(CalendarRecycleViewHolder holder) {
        return onHolderFailedToRecycle(holder);
    }

    @Override
    public void onViewAttachedToWindow(CalendarRecycleViewHolder holder) {
        onHolderAttached(holder);
    }

    @Override
    public void onViewDetachedFromWindow(CalendarRecycleViewHolder holder) {
        onHolderDetached(holder);
    }

    @Override
    public void onViewRecycled(CalendarRecycleViewHolder holder) {
        onHolderRecycled(holder);
    }

    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        // Registering on both adapters lets change notifications raised by the delegate reach the
        // RecyclerView observing this adapter.
        super.registerAdapterDataObserver(observer);
        delegate.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        // Mirrors registration, so the observer stops hearing from both adapters.
        super.unregisterAdapterDataObserver(observer);
        delegate.unregisterAdapterDataObserver(observer);

    }

    /**
     * Callback passed to each holder when it is created, for when its countdown ends.
     */
    public interface CountDownFinishListener {
        void onCountDownFinish();
    }

    /**
     * Read only in createHolder, so holders created before setListener keep the earlier value,
     * which is null if none was set.
     */
    private CountDownFinishListener listener;

    /**
     * Only stores the values; rows that are already bound show them after their next bind.
     */
    public void bindArticle(ArticleEntity articleEntity, String channel) {
        article = articleEntity;
        this.channel = channel;
    }

    public CalendarAdapter(HeaderFooterAdapter delegate) {
        // delegate is assigned before setHasStableIds because the override below also writes to
        // the delegate and would fail on a null field. For example, a delegate reporting true
        // leaves both adapters set to true.
        this.delegate = delegate;
        setHasStableIds(delegate.hasStableIds());
    }

    public CalendarRecycleViewHolder createHolder(ViewGroup parent, int viewType) {
        // The delegate's holder must be a BaseRecycleViewHolder, or the cast throws; the current
        // listener is captured at this point.
        return new CalendarRecycleViewHolder((BaseRecycleViewHolder) delegate.onCreateViewHolder(parent, viewType), listener);
    }

    public void onHolderRecycled(CalendarRecycleViewHolder holder) {
        super.onViewRecycled(holder);
        // The delegate receives the wrapper itself here, rather than the wrapped holder that
        // bindHolder passes.
        delegate.onViewRecycled(holder);
    }

    public boolean onHolderFailedToRecycle(CalendarRecycleViewHolder holder) {
        // The delegate alone decides whether a holder with transient state may be recycled.
        return delegate.onFailedToRecycleView(holder);
    }

    public void onHolderAttached(CalendarRecycleViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        delegate.onViewAttachedToWindow(holder);
        // Work stopped on detach, such as the countdown, starts again when the row comes back.
        int position = holder.getAdapterPosition();
        // getAdapterPosition returns NO_POSITION while the row is removed or the adapter has
        // pending updates, so no rebind is tried then.
        if (position != RecyclerView.NO_POSITION) {
            try {
                // Only the raw item is rebound here; the article and channel from bindArticle are
                // not reapplied.
                holder.bind(delegate.getRawItem(position));
            } catch (Exception e) {
                Log.w("CalendarAdapter", "Holder rebind on attach failed at " + position, e);
            }
        }

    }

    public void onHolderDetached(CalendarRecycleViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        delegate.onViewDetachedFromWindow(holder);
        // Runs the holder's recycle hook on every detach, not just on recycle, so onHolderAttached
        // must rebind to bring the row back to life.
        holder.onViewRecycled();

    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Lets the delegate react to being shown in this RecyclerView even though it is not set on
        // it directly.
        delegate.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        delegate.onDetachedFromRecyclerView(recyclerView);
    }


    /**
     * Each stage sits in its own try, so a failure in the delegate bind still lets the countdown
     * and article bind run; exceptions are logged.
     */
    public void bindHolder(CalendarRecycleViewHolder holder, int position) {
        try {
            // The delegate binds the inner holder it created, not the wrapper, so its own binding
            // sees the holder type it expects.
            delegate.onBindViewHolder(holder.getWrappedHolder(), position);
        } catch (Exception e) {
            Log.w("CalendarAdapter", "Delegate bind failed at " + position, e);

        }

        try {

            // If this bind throws, bindArticle below is skipped for this row and the exception is
            // only logged.
            holder.bind(delegate.getRawItem(position));
            // article and channel may be null when bindArticle has not been called yet.
            holder.bindArticle(article, channel);
        } catch (Exception e) {
            Log.w("CalendarAdapter", "Holder bind failed at " + position, e);

        }
    }


    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Keeps both adapters' stable-id flags equal; RecyclerView allows this change only while
        // no observers are registered.
        super.setHasStableIds(hasStableIds);
        delegate.setHasStableIds(hasStableIds);
    }

    @Override
    public int getItemCount() {
        // Count, type and id all come from the delegate, so positions here are the same positions
        // the delegate binds.
        return delegate.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return delegate.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return delegate.getItemId(position);
    }

    /**
     * Call this before the list creates holders; see createHolder.
     */
    public void setListener(CountDownFinishListener listener) {
        this.listener = listener;
    }
}
