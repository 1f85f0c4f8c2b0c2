/*
 * setAdapter wraps the HeaderFooterAdapter in LoopAdapter. With two or more data rows, LoopAdapter
 * reports Integer.MAX_VALUE items and maps each position to position % count. PagerSnapHelper
 * stops on whole pages, and each time scrolling goes idle, dispatchPage turns the position in view
 * into a data index and tells the listeners when it changes. autoScroll moves one position on and
 * reposts itself. resetAutoScroll removes any pending run before posting, so only one timer runs;
 * it is called on attach and by every setter, and detaching stops the timer.
 */
package com.qualeno.baseui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.widget.preload.DataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager on a horizontal RecyclerView: one page at a time, endless in both directions once
 * there are two pages or more, and turning by itself every autoScrollTime while it is attached and
 * allowed to. Listeners hear the index of the page in the adapter's data.
 */
public class LoopBannerView extends RecyclerView {
    /**
     * About a billion positions from either end, so swiping never reaches a boundary in practice.
     */
    private static final int MIDDLE = Integer.MAX_VALUE / 2;

    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private HeaderFooterAdapter<?, ?> inner;
    private long autoScrollTime = 3000;
    private boolean canAutoScroll = true;
    /**
     * -1 never equals a data index, so the first idle after setAdapter always reports a page.
     */
    private int lastPosition = -1;
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            int current = getCenterPosition();
            // With nothing laid out there is no position to scroll from, but the runnable still
            // reposts, so the timer keeps going until stopAutoScroll.
            if (current != NO_POSITION) {
                smoothScrollToPosition(current + 1);
            }
            postDelayed(this, autoScrollTime);
        }
    };

    public LoopBannerView(Context context) {
        this(context, null);
    }

    public LoopBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    dispatchPage();
                }
            }
        });
    }

    /**
     * Shows the rows of a HeaderFooterAdapter as pages.
     */
    public void setAdapter(HeaderFooterAdapter<?, ?> adapter) {
        this.inner = adapter;
        lastPosition = -1;
        // Resetting lastPosition makes the new data's first page reach the listeners even when its
        // index matches the old one; a null adapter clears the list.
        super.setAdapter(adapter == null ? null : new LoopAdapter(adapter));
        resetAutoScroll();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void setAutoScrollTime(long millis) {
        this.autoScrollTime = millis;
        resetAutoScroll();
    }

    public void setCanAutoScroll(boolean canAutoScroll) {
        this.canAutoScroll = canAutoScroll;
        resetAutoScroll();
    }

    public void stopAutoScroll() {
        removeCallbacks(autoScroll);
    }

    /**
     * Restarts the page timer, when turning by itself is allowed and there is more than one page.
     */
    public void resetAutoScroll() {
        stopAutoScroll();
        // When detached, nothing is posted; onAttachedToWindow calls this again. One row does not
        // loop, so it gets no timer.
        if (canAutoScroll && isAttachedToWindow() && inner != null && inner.getDataCount() > 1) {
            postDelayed(autoScroll, autoScrollTime);
        }
    }

    /**
     * The adapter position that shows data index index, far from both ends.
     */
    public int getActualPosition(int index) {
        int count = inner == null ? 0 : inner.getDataCount();
        if (count <= 1) {
            return index;
        }
        // The subtraction lands on a multiple of count, so position % count equals index. For
        // example, with count 5, MIDDLE % 5 = 3, and index 2 gives 1073741822, whose remainder is
        // 2. Below two rows the adapter is not endless, and index is returned unchanged.
        return MIDDLE - MIDDLE % count + index;
    }

    /**
     * The data index of the page in view.
     */
    public int getCurrentPosition() {
        int position = getCenterPosition();
        int count = inner == null ? 0 : inner.getDataCount();
        // No position in view, or no data, reads as index 0.
        return position == NO_POSITION || count == 0 ? 0 : position % count;
    }

    private int getCenterPosition() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            // Mid-scroll, no page may be fully visible, so the first partly visible one is used.
            return ((LinearLayoutManager) manager).findFirstCompletelyVisibleItemPosition() != NO_POSITION
                    ? ((LinearLayoutManager) manager).findFirstCompletelyVisibleItemPosition()
                    : ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        }
        return NO_POSITION;
    }

    private void dispatchPage() {
        int page = getCurrentPosition();
        if (page != lastPosition) {
            lastPosition = page;
            for (OnPageChangeListener listener : listeners) {
                listener.onPageSelected(page);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resetAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The timer is removed before detaching, so no page turn is posted to a detached view.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    /**
     * Repeats the inner adapter's rows without end.
     */
    private static class LoopAdapter extends Adapter<ViewHolder> implements DataAdapter {
        private final HeaderFooterAdapter inner;

        LoopAdapter(HeaderFooterAdapter inner) {
            this.inner = inner;
            // One data row appears at many loop positions, so each change in inner is passed on as
            // a full data-set change, not as a range.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        private int real(int position) {
            // Called only when getItemCount is positive, so getDataCount is at least 1 and the
            // division is safe.
            return position % inner.getDataCount();
        }

        @Override
        public int getItemCount() {
            int count = inner.getDataCount();
            // With 0 or 1 rows, the real count is returned, so a single page neither loops nor
            // scrolls.
            return count > 1 ? Integer.MAX_VALUE : count;
        }

        @Override
        public int getItemViewType(int position) {
            // View types and holders come from inner, keyed by the data index, so its rows bind as
            // they would unwrapped.
            return inner.getItemViewType(real(position));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            inner.onBindViewHolder(holder, real(position));
        }

        @Override
        public HeaderFooterAdapter getHeaderFooterAdapter() {
            return inner;
        }
    }
}
