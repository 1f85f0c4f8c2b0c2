package com.qualeno.baseui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.qualeno.baseui.widget.expand.ExpandMovementMethod;

/**
 * Text that shows at most maxLinesOnShrink lines with a "展开" link after them; the link opens the
 * full text, which then ends with a "收起" link. In a list, updateForRecyclerView lays the text
 * out for the width it will have and restores the row's saved state.
 */
public class OpenCloseTextView extends AppCompatTextView {
    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;
    private static final String ELLIPSIS = "…";

    private CharSequence origText = "";
    private int maxLinesOnShrink = 3;
    private String toExpandHint = "展开";
    private String toShrinkHint = "收起";
    private int hintColor = Color.parseColor("#1482F0");
    private int expandState = STATE_SHRINK;
    private int layoutWidth;
    private boolean rendering;
    private OnExpandListener expandListener;
    private LineCountCallback lineCountCallback;

    public OpenCloseTextView(Context context) {
        this(context, null);
    }

    public OpenCloseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // TextView's constructor set the XML text before the fields above were initialised.
        origText = getText();
        setMovementMethod(ExpandMovementMethod.getInstance());
        // setMovementMethod made the text clickable: a tap beside the link goes to the row it stands in.
        setClickable(false);
        setLongClickable(false);
    }

    public OpenCloseTextView setmToExpandHint(String hint) {
        this.toExpandHint = hint;
        return this;
    }

    public OpenCloseTextView setmToShrinkHint(String hint) {
        this.toShrinkHint = hint;
        return this;
    }

    public void setMaxLinesOnShrink(int lines) {
        this.maxLinesOnShrink = lines;
        render();
    }

    public void setExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    public void setLineCountCallback(LineCountCallback callback) {
        this.lineCountCallback = callback;
    }

    public int getExpandState() {
        return expandState;
    }

    /**
     * The width the text will be laid out in, for rows bound before they are measured.
     */
    public void setmFutureTextViewWidth(int width) {
        layoutWidth = width;
    }

    protected int getFutureTextViewWidth() {
        return layoutWidth;
    }

    /**
     * For rows: text, the width it will be laid out in, and the row's saved state.
     */
    public void updateForRecyclerView(CharSequence text, int width, int state) {
        layoutWidth = width;
        expandState = state;
        setText(text);
    }

    public void toggle() {
        expandState = expandState == STATE_EXPAND ? STATE_SHRINK : STATE_EXPAND;
        render();
        if (expandListener != null) {
            if (expandState == STATE_EXPAND) {
                expandListener.onExpand(this);
            } else {
                expandListener.onShrink(this);
            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!rendering) {
            origText = text == null ? "" : text;
            if (render()) {
                return;
            }
        }
        super.setText(text, type);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (layoutWidth == 0 && w != oldw) {
            post(this::render);
        }
    }

    /**
     * Shows origText in the current state; false while no width is known.
     */
    private boolean render() {
        int width = (layoutWidth > 0 ? layoutWidth : getWidth()) - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return false;
        }
        TextPaint paint = getPaint();
        Layout layout = new StaticLayout(origText, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        int lineCount = layout.getLineCount();
        if (lineCountCallback != null) {
            lineCountCallback.onLineCount(lineCount);
        }
        CharSequence shown;
        if (lineCount <= maxLinesOnShrink) {
            shown = origText;
        } else if (expandState == STATE_EXPAND) {
            shown = withHint(new SpannableStringBuilder(origText).append(' '), toShrinkHint);
        } else {
            int end = layout.getLineEnd(maxLinesOnShrink - 1);
            float room = paint.measureText(ELLIPSIS + " " + toExpandHint);
            int lineStart = layout.getLineStart(maxLinesOnShrink - 1);
            while (end > lineStart && paint.measureText(origText, lineStart, end) + room > width) {
                end--;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(origText.subSequence(0, end));
            while (builder.length() > 0 && (builder.charAt(builder.length() - 1) == '\n')) {
                builder.delete(builder.length() - 1, builder.length());
            }
            shown = withHint(builder.append(ELLIPSIS).append(' '), toExpandHint);
        }
        rendering = true;
        super.setText(shown, BufferType.SPANNABLE);
        rendering = false;
        return true;
    }

    private CharSequence withHint(SpannableStringBuilder builder, String hint) {
        if (TextUtils.isEmpty(hint)) {
            return builder;
        }
        int start = builder.length();
        builder.append(hint);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                toggle();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(hintColor);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public interface OnExpandListener {
        void onExpand(OpenCloseTextView view);

        void onShrink(OpenCloseTextView view);
    }

    /**
     * Learns how many lines the full text takes.
     */
    public interface LineCountCallback {
        void onLineCount(int lineCount);
    }
}
