/*
 * A tag marker whose label is an editable text field. It reports a Point only when the label has
 * text, giving the dot's centre as fractions of the parent's measured size.
 */
package com.qualeno.wits.main.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.qualeno.helper.utils.text.MaxLengthFilter;
import com.qualeno.wits.R;
import com.qualeno.wits.main.model.heatmap.Point;

public class HeatMapPointView extends BasePointView {

    private EditText tvPictureTagLabel;

    public HeatMapPointView(Context context) {
        super(context);
    }

    public HeatMapPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeatMapPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wits_view_tag_heatmap;
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        // super.init inflates the layout first, so the text field and the dot exist before they
        // are looked up.
        super.init(context, attrs);
        tvPictureTagLabel = (EditText) findViewById(R.id.tvPictureTagLabel);
        // Label input is limited through MaxLengthFilter with 24. setFilters replaces any filters
        // set in the layout.
        InputFilter[] filters = {new MaxLengthFilter(24)};
        tvPictureTagLabel.setFilters(filters);
        point.setOnClickListener(new PointClickListener(this));

    }


    /**
     * 获取点相对于其父布局的比例
     */
    @Override
    public Point getPoint(View parent) {

        // An empty label yields null, which makes DragLayout.getPoint return null for the whole
        // set.
        if (TextUtils.isEmpty(tvPictureTagLabel.getText())) {
            return null;
        }
        // For example, a dot centre at y 300 in a parent measured 600 high gives 0.5.
        float p1 = getPointX() * 1.0f / parent.getMeasuredWidth();
        float p2 = getPointY() * 1.0f / parent.getMeasuredHeight();
        Point p = new Point(p1, p2);
        p.setIsFactual(false);
        StringBuilder sb = new StringBuilder();
        sb.append(tvPictureTagLabel.getText());
        p.setTitle(sb.toString());
        return p;
    }


}
