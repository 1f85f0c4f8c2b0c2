package com.qualeno.baseui.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.R;
import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.widget.preload.LoadMoreListener;

/**
 * RecyclerView that pages: with a HeaderFooterAdapter it shows a "loading more" footer and asks
 * its LoadMoreListener for the next page when the last row comes into view. One request runs at a
 * time; it ends when the adapter's data changes, or on onRefreshComplete or onLoadingError.
 */
public class CustomRecycleView extends RecyclerView {

    private LoadMoreListener loadMoreListener;
    private View footerView;
    private boolean endless = true;
    private boolean finished;
    private boolean loadingMore;
    private int page = 1;
    private View emptyView;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            loadingMore = false;
            // The rows still leaving go now: a HeaderFooterAdapter's footer, empty and loading rows
            // are one view each, and the footer left (a new search's list empty) kept its view
            // attached when the next layout (the results) made that row again.
            if (getItemAnimator() != null) {
                getItemAnimator().endAnimations();
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            loadingMore = false;
        }
    };

    public CustomRecycleView(Context context) {
        this(context, null);
    }

    public CustomRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        footerView = LayoutInflater.from(context).inflate(R.layout.base_recycler_footer, this, false);
        // The footer row leaves at once: after a data set change its holder, kept fading out as a
        // hidden child, is found by no layout that needs the row again (the page grown under a
        // shorter header), which then wraps the same footer view in a second holder.
        setItemAnimator(new DefaultItemAnimator() {
            @Override
            public boolean animateDisappearance(ViewHolder holder, ItemHolderInfo before, ItemHolderInfo after) {
                if (holder.itemView != footerView) {
                    return super.animateDisappearance(holder, before, after);
                }
                dispatchAnimationFinished(holder);
                return false;
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
            if (endless && adapter instanceof HeaderFooterAdapter) {
                ((HeaderFooterAdapter) adapter).setFooterView(footerView);
            }
            if (emptyView != null && adapter instanceof HeaderFooterAdapter) {
                ((HeaderFooterAdapter) adapter).setEmptyView(emptyView);
            }
        }
        loadingMore = false;
    }

    /**
     * Whether the list pages at all; false removes the footer.
     */
    /**
     * Position of the first visible row; 0 when the rows are not laid out by a LinearLayoutManager.
     */
    public int getCurItemPosition() {
        LayoutManager manager = getLayoutManager();
        return manager instanceof LinearLayoutManager ? ((LinearLayoutManager) manager).findFirstVisibleItemPosition() : 0;
    }

    public void setIsEndless(boolean endless) {
        this.endless = endless;
        if (!endless) {
            removeFooterView();
        } else if (getAdapter() instanceof HeaderFooterAdapter) {
            ((HeaderFooterAdapter) getAdapter()).setFooterView(footerView);
        }
    }

    public void removeFooterView() {
        endless = false;
        if (getAdapter() instanceof HeaderFooterAdapter) {
            ((HeaderFooterAdapter) getAdapter()).removeFooterView();
        }
    }

    public void setLoadMorePageListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * true once the last page is in: the footer hides and no more pages are asked for; false
     * shows it and pages again.
     */
    public void hideFooter(boolean isFinish) {
        finished = isFinish;
        footerView.setVisibility(isFinish ? View.GONE : View.VISIBLE);
        if (isFinish) {
            loadingMore = false;
        }
    }

    public void onRefreshComplete() {
        loadingMore = false;
        page = 1;
    }

    /**
     * The empty view comes with the first of these calls; the adapter shows it while it has no rows.
     */
    protected View getEmptyView() {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.base_view_state_empty, this, false);
            if (getAdapter() instanceof HeaderFooterAdapter) {
                ((HeaderFooterAdapter) getAdapter()).setEmptyView(emptyView);
            }
        }
        return emptyView;
    }

    /**
     * The screen's own empty view, shown while the list's adapter has no rows: a row of a
     * HeaderFooterAdapter; beside the list, in the nearest FrameLayout around it, for a
     * BaseRecyclerAdapter.
     */
    public void setEmptyView(View view) {
        emptyView = view;
        if (getAdapter() instanceof HeaderFooterAdapter) {
            ((HeaderFooterAdapter) getAdapter()).setEmptyView(view);
        } else if (getAdapter() instanceof BaseRecyclerAdapter) {
            ViewParent host = getParent();
            if (!(host instanceof FrameLayout) && host != null) {
                host = host.getParent();
            }
            if (view.getParent() == null && host instanceof FrameLayout) {
                ((FrameLayout) host).addView(view);
            }
            ((BaseRecyclerAdapter) getAdapter()).setEmptyView(view);
        }
    }

    public String getEmptyTv() {
        return ((TextView) getEmptyView().findViewById(R.id.state_text)).getText().toString();
    }

    public void setEmptyTv(String text) {
        ((TextView) getEmptyView().findViewById(R.id.state_text)).setText(text);
    }

    public void setEmptyImageRes(int resId) {
        ((ImageView) getEmptyView().findViewById(R.id.state_image)).setImageResource(resId);
    }

    /** The empty view's button: its visibility (View.VISIBLE or View.GONE), text and click. */
    public void setEmptyBtn(int visibility, String text, View.OnClickListener listener) {
        TextView button = getEmptyView().findViewById(R.id.state_button);
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(visibility);
    }

    /** The empty view takes only the height it needs, as under a header. */
    public void setWrapEmptyView() {
        getEmptyView().setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void onLoadingError() {
        if (loadingMore) {
            page--;
        }
        loadingMore = false;
    }

    private void checkLoadMore() {
        if (!endless || finished || loadingMore || loadMoreListener == null || getAdapter() == null) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        if (!(manager instanceof LinearLayoutManager) || getAdapter().getItemCount() == 0) {
            return;
        }
        // The first page is the caller's to load; paging starts once rows are shown.
        if (getAdapter() instanceof HeaderFooterAdapter && ((HeaderFooterAdapter) getAdapter()).getDataCount() == 0) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (last >= getAdapter().getItemCount() - 1) {
            loadingMore = true;
            loadMoreListener.onLoadMore(++page);
        }
    }
}
