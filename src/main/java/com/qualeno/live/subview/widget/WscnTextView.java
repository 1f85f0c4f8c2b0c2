/*
 * Lets links inside a TextView be tapped without also firing the view's own click. When
 * LinkTouchMovementMethod is the view's movement method, it looks for a ClickableSpan under each
 * down or up touch, highlights it on down, clicks it on up and sets linkHit. WscnTextView clears
 * linkHit at the start of every touch event and checks it in performClick.
 */
package com.qualeno.live.subview.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class WscnTextView extends TextView {
    public WscnTextView(Context context) {
        super(context);
    }

    public WscnTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WscnTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean hasFocusable() {
        return false;
    }

    @Override
    public boolean performClick() {
        // A link took this touch, so the click counts as handled without reaching the view's click
        // listener.
        if (linkHit)
            return true;
        else
            return super.performClick();
    }

    public boolean linkHit;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cleared before the superclass runs the movement method for this event, which sets it
        // again if a link is under the touch.
        linkHit = false;
        boolean res = super.onTouchEvent(event);
        return res;
    }

    public static class LinkTouchMovementMethod extends LinkMovementMethod {
        static LinkTouchMovementMethod instance;

        @Override
        public boolean onTouchEvent(TextView textView, Spannable buffer, MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts touch coordinates to layout coordinates by subtracting padding and
                // adding scroll; a touch at x 50 with 10 px left padding and scrollX 20 lands at
                // layout x 60.
                x -= textView.getTotalPaddingLeft();
                y -= textView.getTotalPaddingTop();

                x += textView.getScrollX();
                y += textView.getScrollY();

                Layout layout = textView.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // Spans covering this exact character offset; only the first one is used.
                ClickableSpan[] link = buffer.getSpans(off, off,
                        ClickableSpan.class);

                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(textView);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }
                    if (textView instanceof WscnTextView) {
                        ((WscnTextView) textView).linkHit = true;
                    }
                    return true;
                } else {
                    // No link here: any link highlight is cleared and the base link handling runs,
                    // but false is returned whatever it reports.
                    Selection.removeSelection(buffer);
                    super.onTouchEvent(textView, buffer, event);
                    return false;
                }
            }
            // Other actions, such as moves, go to Touch for scrolling.
            return Touch.onTouchEvent(textView, buffer, event);
        }

        public static LinkTouchMovementMethod getInstance() {
            if (instance == null)
                instance = new LinkTouchMovementMethod();

            return instance;
        }
    }
}
