package com.qualeno.baseui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualeno.baseui.R;
import com.qualeno.baseui.customView.IconView;

/**
 * Top bar of a screen: a back icon, which closes the screen unless a listener is set, a centred
 * title and two right buttons. btnParent is the row that holds back icon, title and buttons in
 * that order, so callers can add views between them.
 */
public class TitleBar extends FrameLayout {

    public LinearLayout btnParent;
    private final IconView iconBack;
    private final TextView titleView;
    private final IconView rightBtn1;
    private final IconView rightBtn2;
    /** The room setToolbarMargin keeps on each side of the title, from the bar's edges; 0 leaves btnParent's layout alone. */
    private int titleMargin;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.base_view_titlebar, this, true);
        btnParent = findViewById(R.id.base_titlebar_row);
        iconBack = findViewById(R.id.base_titlebar_back);
        titleView = findViewById(R.id.base_titlebar_title);
        rightBtn1 = findViewById(R.id.base_titlebar_right1);
        rightBtn2 = findViewById(R.id.base_titlebar_right2);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        titleView.setText(a.getText(R.styleable.TitleBar_title));
        CharSequence right1 = a.getText(R.styleable.TitleBar_rightBtn1Text);
        CharSequence right2 = a.getText(R.styleable.TitleBar_rightBtn2Text);
        a.recycle();
        if (right1 != null) {
            setRightBtn1Text(right1.toString());
        }
        if (right2 != null) {
            setRightBtn2Text(right2.toString());
        }
        iconBack.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /** Whether the title is selected, so that a long one scrolls. */
    public void setTitleFocus(boolean focus) {
        titleView.setSelected(focus);
    }

    public void setTitleAlpha(float alpha) {
        titleView.setAlpha(alpha);
    }

    public void setIconBackColor(int color) {
        iconBack.setTextColor(color);
    }

    public void setIconBackVisible(int visibility) {
        iconBack.setVisibility(visibility);
    }

    public void setIconBackOnclickListener(View.OnClickListener listener) {
        iconBack.setOnClickListener(listener);
    }

    /**
     * Keeps the title clear of the side buttons: left and right margins in pixels, from the bar's edges. The title
     * stays centred in the bar, so the larger margin, or the wider of the views beside it in btnParent, holds on both
     * sides.
     */
    public void setToolbarMargin(int left, int right) {
        titleMargin = Math.max(left, right);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (titleMargin == 0) {
            return;
        }
        // btnParent already holds the title between the views before and after it: its margins make up the rest.
        int before = 0;
        int after = 0;
        int title = btnParent.indexOfChild(titleView);
        for (int i = 0; i < btnParent.getChildCount(); i++) {
            View child = btnParent.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int width = i == title || child.getVisibility() == GONE ? 0 : child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            if (i < title) {
                before += width;
            } else {
                after += width;
            }
        }
        int side = Math.max(titleMargin, Math.max(before, after));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
        params.leftMargin = side - before;
        params.rightMargin = side - after;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRightBtn1Text(String text) {
        rightBtn1.setText(text);
        rightBtn1.setVisibility(View.VISIBLE);
    }

    public void setRightBtn1Visible(int visibility) {
        rightBtn1.setVisibility(visibility);
    }

    public void setRightBtn1TextColor(int color) {
        rightBtn1.setTextColor(color);
    }

    public void setRightBtn1OnclickListener(View.OnClickListener listener) {
        rightBtn1.setOnClickListener(listener);
    }

    public View getRight1View() {
        return rightBtn1;
    }

    public void setRightBtn2Text(String text) {
        rightBtn2.setText(text);
        rightBtn2.setVisibility(View.VISIBLE);
    }

    public void setRightBtn2Text(int resId) {
        setRightBtn2Text(getContext().getString(resId));
    }

    public void setRightBtn2Visible(int visibility) {
        rightBtn2.setVisibility(visibility);
    }

    public void setRightBtn2Color(int color) {
        rightBtn2.setTextColor(color);
    }

    /**
     * Text size of the second right button, in sp.
     */
    public void setBtn2TextSize(int sp) {
        rightBtn2.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setRightBtn2OnclickListener(View.OnClickListener listener) {
        rightBtn2.setOnClickListener(listener);
    }
}
