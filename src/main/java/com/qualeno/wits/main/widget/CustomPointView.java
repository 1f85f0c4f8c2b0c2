/*
 * A tag marker whose label is a TextView; the Point it reports carries the label text and the
 * dot's position as fractions of the parent's measured size. Each instance owns one
 * TagDialogFragment, created during construction, with result and select listeners bound to this
 * view.
 */
package com.qualeno.wits.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qualeno.wits.R;
import com.qualeno.wits.main.dialog.TagDialogFragment;
import com.qualeno.wits.main.model.heatmap.Point;

public class CustomPointView extends BasePointView {

    String stockName;
    boolean isStock;
    TextView labelTv;
    TagDialogFragment tagDialog;

    public CustomPointView(Context context) {
        super(context);
    }

    public CustomPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        // super.init inflates the layout first, so labelTv exists only after it. initDialog must
        // run before setSelectListener, which needs tagDialog.
        super.init(context, attrs);
        labelTv = (TextView) findViewById(R.id.labelTv);
        labelTv.setOnClickListener(new LabelClickListener(this));
        initDialog();
        tagDialog.setSelectListener(new TagDialogSelectListener(this));
    }

    final void initDialog() {
        tagDialog = new TagDialogFragment();
        tagDialog.setResultListener(new TagDialogResultListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wits_view_tag_custom;
    }

    /**
     * 获取点相对于其父布局的比例
     */
    @Override
    public Point getPoint(View parent) {
        // Float division: a dot centre of 270 in a parent measured 1080 wide gives 0.25. A parent
        // measured 0 wide gives Infinity or NaN rather than an exception.
        float p1 = getPointX() * 1.0f / parent.getMeasuredWidth();
        float p2 = getPointY() * 1.0f / parent.getMeasuredHeight();
        Point p = new Point(p1, p2);
        p.setIsFactual(false);
        StringBuilder sb = new StringBuilder();
        // Unlike HeatMapPointView, an empty label still yields a Point.
        sb.append(labelTv.getText());
        p.setTitle(sb.toString());
        return p;
    }

    @Override
    public void setLabelContent(String content) {
        labelTv.setText(content);
    }

    /**
     * Left empty, so TOP gravity leaves the inflated arrangement unchanged for this view.
     */
    @Override
    public void setPointTop() {

    }


    public void setIsStock(boolean isStock) {
        this.isStock = isStock;
    }

    public void setStockName(String name) {
        this.stockName = name;
    }


}
