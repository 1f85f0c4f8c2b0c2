/*
 * Places fund views into a GridLayout two per row, in the order they are added. Each new view's
 * row and column come from the child count before it is inserted, and every cell's width is set to
 * half of columnNum.
 */
package com.qualeno.weex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

import com.qualeno.weex.entity.FundEntity;
import com.qualeno.weex.ui.view.FundView;

/**
 * Two-column grid of fund views.
 */
public class WeexFundsGridLayout extends GridLayout {

    public WeexFundsGridLayout(Context context) {
        super(context);
    }

    public WeexFundsGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeexFundsGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addEntity(FundEntity fundEntity, int columnNum, String leftName) {
        addView(new FundView(getContext(), leftName).bind(fundEntity).getView(), getParams(columnNum));
    }

    public void addEntity(FundEntity fundEntity, int columnNum) {
        addView(new FundView(getContext()).bind(fundEntity).getView(), getParams(columnNum));
    }

    private GridLayout.LayoutParams getParams(int columnNum) {
        // getChildCount is read before addView, so it equals the new child's index: 0 goes to row
        // 0 col 0, 1 to row 0 col 1, 2 to row 1 col 0.
        GridLayout.Spec rowSpec = GridLayout.spec(getChildCount() / 2);
        GridLayout.Spec columnSpec = GridLayout.spec(getChildCount() % 2);
        GridLayout.LayoutParams gridLayoutParam = new GridLayout.LayoutParams(rowSpec, columnSpec);

        // Integer division, e.g. columnNum 1080 gives a 540-pixel cell width; an odd value loses
        // one pixel.
        gridLayoutParam.width = columnNum / 2;

        return gridLayoutParam;
    }
}
