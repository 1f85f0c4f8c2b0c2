/*
 * An abstract tag marker made of a dot (point) and a label block (mLayout), both inflated from a
 * subclass layout; gravity switches where the dot sits relative to the label. Subclasses supply
 * the layout id and turn the dot's centre into a Point. DragLayout reads getPointX, getGravity and
 * getPointWidth while laying markers out. The layout needs views with ids point and mLayout inside
 * a RelativeLayout, because the gravity methods cast their layout params; img_remove is optional.
 */
package com.qualeno.wits.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qualeno.wits.R;
import com.qualeno.wits.main.model.heatmap.Point;

public abstract class BasePointView extends FrameLayout {

    /**
     * Gravity values understood by setPointGravity. Any other value is stored but changes no
     * layout.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOP = 2;
    public static final int BOTTOM = 3;

    /**
     * Starts at TOP, so setPointGravity(TOP) on a new view does nothing and the inflated
     * arrangement stays as it is.
     */
    private int mGravity = TOP;


    protected ImageView imgRemove;
    protected ImageView point;
    protected RelativeLayout mLayout;
    private String linkUrl = "";


    public BasePointView(Context context) {
        super(context);
        init(context, null);
    }

    public BasePointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BasePointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Runs from the superclass constructors, so an overriding init executes before subclass field
     * initializers. A subclass field given an initializer would overwrite whatever init set.
     */
    protected void init(Context context, AttributeSet attrs) {

        // getLayoutId is called during construction, so implementations must not depend on
        // subclass fields.
        LayoutInflater.from(context).inflate(getLayoutId(), this);

        point = (ImageView) findViewById(R.id.point);

        mLayout = (RelativeLayout) findViewById(R.id.mLayout);

        imgRemove = (ImageView) findViewById(R.id.img_remove);

    }

    public void setPointGravity(int gravity) {
        if (mGravity != gravity) {
            mGravity = gravity;
            switch (gravity) {
                case LEFT:
                    setPointLeft();
                    break;
                case RIGHT:
                    setPointRight();
                    break;
                case TOP:
                    setPointTop();
                    break;
                case BOTTOM:
                    setPointBottom();
                    break;
            }
        }
    }

    /**
     * Places the label to the right of the dot, vertically centred. The dot loses its RIGHT_OF,
     * BELOW and CENTER_HORIZONTAL rules (passing 0 removes a rule), and mLayout is then anchored
     * RIGHT_OF the dot.
     */
    public void setPointLeft() {

        mLayout.setVisibility(VISIBLE);

        RelativeLayout.LayoutParams pointLayoutParams = (RelativeLayout.LayoutParams) point.getLayoutParams();
        pointLayoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
        pointLayoutParams.addRule(RelativeLayout.BELOW, 0);
        pointLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        point.setLayoutParams(pointLayoutParams);

        int pId = point.getId();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayout.getLayoutParams();
        // Old BELOW and RIGHT_OF anchors are cleared first so rules left by a previous gravity do
        // not combine with the new one. -1 is RelativeLayout.TRUE.
        layoutParams.addRule(RelativeLayout.BELOW, 0);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, pId);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        mLayout.setLayoutParams(layoutParams);
    }

    /**
     * Puts the dot to the right of the label by clearing the label's anchors and anchoring the dot
     * RIGHT_OF mLayout.
     */
    public void setPointRight() {

        mLayout.setVisibility(VISIBLE);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mLayout.getLayoutParams();
        layoutParams1.addRule(RelativeLayout.BELOW, 0);
        layoutParams1.addRule(RelativeLayout.RIGHT_OF, 0);
        mLayout.setLayoutParams(layoutParams1);

        int nId = mLayout.getId();
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) point.getLayoutParams();
        layoutParams2.addRule(RelativeLayout.BELOW, 0);
        layoutParams2.addRule(RelativeLayout.RIGHT_OF, 0);
        layoutParams2.addRule(RelativeLayout.RIGHT_OF, nId);
        point.setLayoutParams(layoutParams2);

    }

    /**
     * Puts the dot above the label: the dot is centred horizontally and mLayout is placed BELOW
     * it.
     */
    public void setPointTop() {
        mLayout.setVisibility(VISIBLE);

        RelativeLayout.LayoutParams pointLayoutParams = (RelativeLayout.LayoutParams) point.getLayoutParams();
        pointLayoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
        pointLayoutParams.addRule(RelativeLayout.BELOW, 0);
        pointLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        point.setLayoutParams(pointLayoutParams);

        int pId = point.getId();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, 0);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
        layoutParams.addRule(RelativeLayout.BELOW, pId);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        mLayout.setLayoutParams(layoutParams);

    }

    public void setPointBottom() {


        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, 0);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
        mLayout.setLayoutParams(layoutParams);

        int nId = mLayout.getId();
        // The dot gets new WRAP_CONTENT params instead of edited ones, so any margins or rules it
        // had from the layout file are dropped.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.BELOW, nId);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        point.setLayoutParams(layoutParams2);


    }


    /**
     * A null listener is ignored, so this cannot clear an existing one. Without an img_remove
     * view, nothing is set.
     */
    public void setRemoveListener(OnClickListener listener) {

        if (imgRemove != null && listener != null) {
            imgRemove.setOnClickListener(listener);
        }
    }

    /**
     * Subclasses divide by parent's measured size, so parent should already be measured.
     */
    public abstract Point getPoint(View parent);

    /**
     * Returns the dot's centre as the dot's left (relative to its own parent) plus this view's
     * left, plus half the dot's width. For example, view left 100, dot left 20 and width 40 give
     * (120 + 160) / 2 = 140; integer division truncates. getPointY does the same on the vertical
     * axis.
     */
    public int getPointX() {
        int left = point.getLeft() + getLeft();

        return (left + left + point.getWidth()) / 2;
    }

    public int getPointY() { //获取按钮位置相对于其父布局的坐标
        int top = point.getTop() + getTop();
        return (top + top + point.getHeight()) / 2;
    }

    public int getGravity() {
        return mGravity;
    }

    public int getPointWidth() {
        return point.getWidth();
    }

    /**
     * Does nothing here; CustomPointView overrides it to set its label text.
     */
    public void setLabelContent(String content) {

    }

    /**
     * Layout resource that init inflates into this view.
     */
    protected abstract int getLayoutId();

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
