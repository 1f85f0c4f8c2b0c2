/*
 * Builds a PageStateLayout around the base no-more layout in a plain activity and switches it
 * through the content, loading, empty, no-network and error states. After each switch it reads
 * which child of the root is visible. shown returns the last visible child, and text reads that
 * child's state_text label. The checks also cover the retry tap on the network error and that
 * content comes back as the same view without adding children.
 */
package com.qualeno.baseui.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualeno.baseui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageStateLayoutTest {

    /** The one child of root that is visible. */
    private static View shown(ViewGroup root) {
        View visible = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getVisibility() == View.VISIBLE) {
                visible = root.getChildAt(i);
            }
        }
        return visible;
    }

    private static String text(View view) {
        return ((TextView) view.findViewById(R.id.state_text)).getText().toString();
    }

    @Test
    public void switchesBetweenContentLoadingEmptyAndErrorStates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageStateLayout states = new PageStateLayout(activity, R.layout.base_recycler_no_more);
        List<View> retries = new ArrayList<>();
        states.setClickListener(retries::add);

        ViewGroup root = (ViewGroup) states.getContentView();
        View content = shown(root);
        assertEquals("没有更多了", ((TextView) content).getText().toString());

        states.showLoading();
        // The loading view is told apart from the others because it has no state_text label,
        // unlike the empty and error views.
        assertTrue(shown(root).findViewById(R.id.state_text) == null);
        assertEquals(View.GONE, content.getVisibility());

        states.showEmpty();
        assertEquals("暂无内容", text(shown(root)));

        states.showNoNetwork();
        View networkError = shown(root);
        assertEquals("网络不给力，点击屏幕重试", text(networkError));
        // A tap on the network error retries: loading shows and the listener is told.
        networkError.performClick();
        assertEquals(1, retries.size());
        // After the retry tap, the view at index 1 of the root, the loading view, is expected to
        // be the one showing.
        assertSame(shown(root), root.getChildAt(1));

        // Content comes back as the same view, not a second copy.
        states.showContent();
        assertSame(content, shown(root));
        states.showError();
        // showError leaves the content visible, and the error view, the root's last child, carries
        // 加载失败.
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals("加载失败", text(root.getChildAt(root.getChildCount() - 1)));
        states.showContent();
        assertSame(content, shown(root));
        // Expects five children, the content plus four state views, so repeated switches add none.
        assertEquals(4, root.getChildCount() - 1);
    }
}
