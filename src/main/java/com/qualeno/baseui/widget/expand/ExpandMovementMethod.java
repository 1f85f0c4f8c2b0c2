/*
 * Links in a TextView stay tappable while the touch elsewhere is left unhandled. One shared
 * instance turns the touch point into a text offset and passes the event to LinkMovementMethod
 * only when a ClickableSpan covers that offset.
 */
package com.qualeno.baseui.widget.expand;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets the links of a text be tapped while taps elsewhere in the text still reach the view's own
 * click listener.
 */
public class ExpandMovementMethod extends LinkMovementMethod {
    private static ExpandMovementMethod instance;

    public static ExpandMovementMethod getInstance() {
        if (instance == null) {
            instance = new ExpandMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Padding taken off and scroll added give coordinates in the text layout's own space.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout != null) {
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            if (buffer.getSpans(offset, offset, ClickableSpan.class).length > 0) {
                return super.onTouchEvent(widget, buffer, event);
            }
        }
        // Returning false leaves the event unhandled by this method.
        return false;
    }
}
