/*
 * Lays out seven equal-width day boxes in a row and converts their checked states to and from one
 * string joined with "、". setChooseState must run first, because it creates the boxes that
 * getChooseState and ifCanClick read. Each box reports clicks back through ifCanClick, which stops
 * the last checked day from being cleared.
 */
package com.qualeno.voicecloud.ui.alarm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.qualeno.voicecloud.utils.ScreenUtil;
import com.qualeno.voicecloud.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class BottomChooseDayView extends LinearLayout implements BottomBoxView.onClick {
    private BottomBoxView[] mBottomBoxViews;
    /**
     * Maps a box index to its label: indices 0 to 6 carry the weekday characters 一 through 日.
     */
    private Map<Integer,String> mTextMap=new HashMap<>();

    public BottomChooseDayView(Context context) {
        this(context, null);
    }

    public BottomChooseDayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomChooseDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBottomBoxViews = new BottomBoxView[7];
        setOrientation(HORIZONTAL);
        initChooseMap();
    }

    private void initChooseMap(){
        mTextMap.put(0,"一");
        mTextMap.put(1,"二");
        mTextMap.put(2,"三");
        mTextMap.put(3,"四");
        mTextMap.put(4,"五");
        mTextMap.put(5,"六");
        mTextMap.put(6,"日");
    }

    public void setChooseState(String choose) {
        removeAllViews();
        // The input needs at least seven "、"-separated parts, one per box in index order; with
        // fewer, strings[i] goes out of bounds.
        String[] strings = choose.split("、");
        for (int i = 0; i < 7; i++) {
            // A width of 0 with weight 1 shares the row width equally among the seven boxes, each
            // 35dp tall.
            LayoutParams params = new LayoutParams(0, ScreenUtil.dip2px(getContext(), 35), 1);
            mBottomBoxViews[i] = new BottomBoxView(getContext());
            mBottomBoxViews[i].setOnClick(this);
            mBottomBoxViews[i].setId(i);
            mBottomBoxViews[i].setChecked(strings[i],mTextMap.get(i));
            addView(mBottomBoxViews[i], params);
        }
        requestLayout();
    }

    public String getChooseState() {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < mBottomBoxViews.length; i++) {
            buffer.append(mBottomBoxViews[i].getIsChecked());
            // Stopping at the last index puts separators only between entries, so seven boxes give
            // seven values and six separators.
            if (i == 6) break;
            buffer.append("、");
        }
        return buffer.toString();
    }

    @Override
    public void ifCanClick(boolean ifCanClick, int position) {
        // If the click left no box reporting "1", the clicked box is checked again, so a click
        // cannot clear the last remaining day.
        if (!getChooseState().contains("1")) {
            ToastUtil.show(getContext(), "至少选择一个", true);
            mBottomBoxViews[position].setChecked("1",mTextMap.get(position));
        }
    }
}
