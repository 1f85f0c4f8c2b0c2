/*
 * Hosts a fragment built on BaseRecycleFragment in a bare FragmentActivity and pages 45 string
 * rows through it to check load-more and refresh. PagePresenter appends up to 20 rows per call and
 * tells the view whether the list is finished. PagedFragment wires doInitData, onRefresh and
 * onLoadMore to the presenter, and RowHolder shows each string. The test scrolls to the last
 * adapter position and idles the main looper so paging can fire.
 */
package com.qualeno.baseui.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.qualeno.baseui.R;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRecycleFragmentTest {
    private static final int TOTAL = 45;

    /** Serves TOTAL rows in pages of 20, as the list presenters of the app do. */
    public static class PagePresenter extends WeakHolder<ListDataView<String>> {
        final List<String> rows = new ArrayList<>();
        int requests;

        void load(boolean first) {
            requests++;
            if (first) {
                rows.clear();
            }
            // from is the number of rows already held, so a later call continues after it; with 45
            // rows the three calls add rows 0–19, 20–39 and 40–44, because the loop bound stops at
            // TOTAL.
            int from = rows.size();
            for (int i = from; i < Math.min(from + 20, TOTAL); i++) {
                rows.add("row " + i);
            }
            // Only the first page goes through setData; later pages just add to rows and send a
            // range-change notice instead.
            if (first) {
                getReference().setData(rows, false);
            } else {
                getReference().notifyDataRangeChange();
            }
            // Reports the end once all 45 rows are held; after that the test expects a scroll to
            // the end to make no further request.
            getReference().isListFinish(rows.size() >= TOTAL);
        }
    }

    public static class RowHolder extends BaseRecycleViewHolder<String> {
        RowHolder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            // Borrows the base module's no-more layout for each row; bind casts itemContentView to
            // TextView to set the row's text.
            return R.layout.base_recycler_no_more;
        }

        @Override
        public void bind(String data) {
            ((TextView) itemContentView).setText(data);
        }
    }

    public static class PagedFragment extends BaseRecycleFragment<String, ListDataView<String>, PagePresenter> {
        @Override
        protected PagePresenter doGetPresenter() {
            return new PagePresenter();
        }

        @Override
        public HeaderFooterAdapter doInitAdapter() {
            return new HeaderFooterAdapter<String, RowHolder>() {
                @Override
                public RowHolder createItemViewHolder(ViewGroup parent, int viewType) {
                    return new RowHolder(parent.getContext());
                }

                @Override
                public void bindItem(RowHolder holder, int index) {
                    holder.bind(getRawItem(index));
                }
            };
        }

        @Override
        public void doInitData() {
            super.doInitData();
            mPresenter.load(true);
        }

        @Override
        public void onRefresh() {
            mPresenter.load(true);
        }

        @Override
        public void onLoadMore(int page) {
            mPresenter.load(false);
        }
    }

    /**
     * Advances the main looper in five 20 ms steps so that posted scroll, layout and load-more
     * callbacks run before the next assertion.
     */
    private static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void scrollToEnd(PagedFragment fragment) {
        // Targets the adapter's last position rather than the data count, so any item after the
        // data rows is reached as well.
        fragment.recycleView.scrollToPosition(fragment.adapter.getItemCount() - 1);
        settle();
    }

    @Test
    public void loadsNextPageAtTheEndUntilTheLastPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PagedFragment fragment = new PagedFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        PagePresenter presenter = fragment.mPresenter;
        assertEquals(1, presenter.requests);
        assertEquals(20, fragment.adapter.getDataCount());

        scrollToEnd(fragment);
        assertEquals(2, presenter.requests);
        assertEquals(40, fragment.adapter.getDataCount());

        scrollToEnd(fragment);
        assertEquals(3, presenter.requests);
        assertEquals(TOTAL, fragment.adapter.getDataCount());
        // The last page hides the footer and stops paging.
        scrollToEnd(fragment);
        assertEquals(3, presenter.requests);
        // The item just before the adapter's last position is expected to be row 44, the final
        // data row.
        View last = fragment.recycleView.getLayoutManager().findViewByPosition(fragment.adapter.getItemCount() - 2);
        assertEquals("row 44", ((TextView) ((ViewGroup) last).getChildAt(0)).getText().toString());

        // Pull-to-refresh starts again from the first page.
        fragment.onRefresh();
        // Refresh resets the list to 20 rows as the fourth request, and the scroll that follows
        // makes the fifth, which shows that paging resumes after the finished flag.
        assertEquals(20, fragment.adapter.getDataCount());
        scrollToEnd(fragment);
        assertEquals(5, presenter.requests);
    }
}
