/*
 * Shows HTML text that can be collapsed to a few lines, with a label that switches between the two
 * states. The state lives in a bound Expandable. bindExpand estimates the line count from the
 * measured width; when the count exceeds maxLine it shows the label and the text for the current
 * state, otherwise it shows the full HTML and hides the label. onMeasure runs bindExpand again on
 * each measure pass, so a binding made before layout takes effect once a width is known. Clicks go
 * to ExpandClickListener, and toggle flips the state, refreshes the text and notifies the
 * listener.
 */
package com.qualeno.baseui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualeno.baseui.R;
import com.qualeno.baseui.widget.expand.Expandable;
import com.qualeno.helper.utils.text.HtmlTextUtils;

public class ExpandHtmlView extends FrameLayout {

    public TextView contentTv;
    private TextView expand_text;

    private Expandable iExpand;
    private OnExpandChangeListener listener;

    /**
     * The same listener is attached to both the container and the text view in init, so a click on
     * either is handled the same way.
     */
    private View.OnClickListener clickListener = new ExpandClickListener(this);

    private int maxLine = 3;

    public ExpandHtmlView(Context context) {
        super(context);
        init();
    }

    public ExpandHtmlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandHtmlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        LayoutInflater.from(getContext()).inflate(R.layout.base_view_expand_html, this);
        contentTv = (TextView) findViewById(R.id.contentTv);
        expand_text = (TextView) findViewById(R.id.expand_text);

        contentTv.setOnClickListener(clickListener);
        setOnClickListener(clickListener);
        // LinkMovementMethod makes links inside the text respond to taps.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Switches clicks, long clicks and the enabled state together on the container and the text
     * view.
     */
    public void allowClick(boolean yes) {
        setEnabled(yes);
        setLongClickable(yes);
        setClickable(yes);
        contentTv.setClickable(yes);
        contentTv.setLongClickable(yes);
        contentTv.setEnabled(yes);
    }

    /**
     * Needs a bound Expandable; calling it before bindExpand throws a NullPointerException.
     */
    public void toggle() {
        iExpand.setExpand(!iExpand.isExpand());
        setExpandText();
        if (listener != null) {
            listener.onExpandChanged(iExpand.isExpand());
        }
    }

    public void bindExpand(Expandable expand) {
        this.iExpand = expand;
        // The width is 0 before the first measure, so an early call only stores the expandable and
        // onMeasure finishes the work later.
        int width = getMeasuredWidth();
        if (width > 0 && expand != null) {
            // estimated line count: wrapped text width plus explicit line breaks
            float totalLine = contentTv.getPaint().measureText(expand.getHtmlWithoutP(), 0, expand.getHtmlWithoutP().length()) / width
                    + HtmlTextUtils.countOccurrences(expand.getHtml(), "\n");
            // Example: text measuring 900 px in a 300 px view with one "\n" gives 3 + 1 = 4, which
            // is greater than 3, so the label is shown. An estimate of exactly 3 is not greater,
            // so the full text is shown.
            if (totalLine > maxLine) {
                expand_text.setVisibility(VISIBLE);
                setExpandText();
            } else {
                setHtml();
                expand_text.setVisibility(GONE);
            }
        }
    }

    /**
     * The new limit applies at the next bindExpand or measure pass.
     */
    public void setMaxLine(int i) {
        this.maxLine = i;
    }

    /**
     * The collapsed state shows the text without paragraph tags, cut to maxLine lines and ending
     * in an ellipsis.
     */
    private void setHtmlWithoutP() {
        contentTv.setText(iExpand.getHtmlWithoutP());
        contentTv.setMaxLines(maxLine);
        contentTv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
    }

    /**
     * The expanded state shows the full HTML with no line limit.
     */
    private void setHtml() {
        contentTv.setText(iExpand.getHtml());
        contentTv.setMaxLines(Integer.MAX_VALUE);
        contentTv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
    }

    /**
     * The label reads "收起" while expanded and "展开" while collapsed.
     */
    private void setExpandText() {
        if (iExpand.isExpand()) {
            setHtml();
            expand_text.setText("收起");
        } else {
            setHtmlWithoutP();
            expand_text.setText("展开");
        }
    }

    public void setTextHint(String hint) {
        contentTv.setHint(hint);
    }

    public interface OnExpandChangeListener {
        void onExpandChanged(boolean isExpand);
    }

    public void setIExpandListener(OnExpandChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // bindExpand may receive null here, in which case it only stores null and changes nothing
        // else.
        if (getMeasuredWidth() > 0) {
            bindExpand(iExpand);
        }
    }

    public void setTextColor(int color) {
        contentTv.setTextColor(color);
    }

    public void setTypeface(Typeface typeface) {
        contentTv.setTypeface(typeface);
    }

    public void setTextSize(int size) {
        contentTv.setTextSize(size);
    }

    /**
     * The listener is also passed to the text view, so a long press on the text reaches it as well
     * as one on the container.
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        super.setOnLongClickListener(listener);
        contentTv.setOnLongClickListener(listener);
    }
}
