/*
 * Drives a ReportResultActivity through Robolectric setup, a click and destroy to check what its
 * base activity provides. The content layout must be found both by findViewById and by mViewQuery,
 * and the presenter must hold the activity as its reference and release it once the activity is
 * destroyed.
 */
package com.qualeno.baseui.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.qualeno.news.censor.R;
import com.qualeno.news.censor.ui.ReportResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void showsLayoutAndHoldsPresenterUntilDestroyed() {
        ActivityController<ReportResultActivity> controller = Robolectric.buildActivity(ReportResultActivity.class).setup();
        ReportResultActivity activity = controller.get();

        // The layout of doGetContentViewId is the content, inside the page-state root.
        View button = activity.findViewById(R.id.resultBtn);
        assertNotNull(button);
        assertSame(button, activity.mViewQuery.findView(R.id.resultBtn));
        // doGetPresenter's presenter is attached to the screen as its view.
        WeakHolder<?> presenter = activity.mPresenter;
        assertSame(activity, presenter.getReference());

        button.performClick();
        assertTrue(activity.isFinishing());
        // The presenter holder is captured before destroy so that hasReference can be checked on
        // that same holder after the activity lets go of it.
        controller.destroy();
        assertFalse(presenter.hasReference());
    }
}
