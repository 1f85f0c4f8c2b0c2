/*
 * Slides the panel down into place from one panel height above, and back up again, by animating
 * translationY. setVisibility is overridden so that every real change of visibility reports to the
 * listener. The change can come from these animations or from outside, and it is reported as 0 for
 * VISIBLE and 1 for anything else.
 */
package com.obvilin.dialog_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A panel that drops down from its top edge over the screen like a dialog: startAnim slides it in,
 * endAnim slides it out and hides it. The listener hears 0 when it shows and 1 when it hides.
 */
public class DialogViewLayout extends FrameLayout {
    private static final long DURATION = 200;
    private OnVisibleChangeListener visibleChangeListener;

    public DialogViewLayout(Context context) {
        this(context, null);
    }

    public DialogViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnVisibleChange(OnVisibleChangeListener listener) {
        this.visibleChangeListener = listener;
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Before the first layout the height is 0, so getHeightForAnim falls back to the screen height
     * to start fully off screen.
     */
    public void startAnim() {
        setVisibility(View.VISIBLE);
        setTranslationY(-getHeightForAnim());
        // No end action is passed, so the panel stays visible and in place when the slide-in ends.
        animate().translationY(0).setDuration(DURATION).withEndAction(null).start();
    }

    public void endAnim() {
        // Hiding an already hidden panel does nothing, so the listener never hears a second 1.
        if (!isShowing()) {
            return;
        }
        animate().translationY(-getHeightForAnim()).setDuration(DURATION)
                .withEndAction(() -> {
                    // The panel is made GONE and its offset reset to 0 only after the slide-out
                    // finishes. startAnim sets its own start offset each time.
                    setVisibility(View.GONE);
                    setTranslationY(0);
                }).start();
    }

    private float getHeightForAnim() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void setVisibility(int visibility) {
        // The comparison happens before the super call, so setting the same visibility again
        // notifies no one.
        boolean changed = getVisibility() != visibility;
        super.setVisibility(visibility);
        if (changed && visibleChangeListener != null) {
            visibleChangeListener.onVisibleChange(visibility == View.VISIBLE ? 0 : 1);
        }
    }

    public interface OnVisibleChangeListener {
        void onVisibleChange(int index);
    }
}
