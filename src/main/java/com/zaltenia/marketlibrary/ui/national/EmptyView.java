/*
 * A placeholder chart view that inflates an empty layout and turns a plain tap into
 * onChartClicked, which reports the symbol to marketClickListener. It registers itself as its own
 * chart click listener. Calling setOnChartClickListener with another listener sends taps there
 * instead, and marketClickListener is then no longer called. Long presses are ignored.
 */
package com.zaltenia.marketlibrary.ui.national;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.chart.event.GestureEventListener;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;

public class EmptyView extends BaseChartView implements GestureEventListener{

    /**
     * The default is an empty string, so a tap before setSymbol reports "" rather than null.
     */
    private String symbol="";


    public EmptyView(Context context) {
        this(context, null);
    }


    private GestureEventListener clickListener;

    /**
     * 设置事件监听
     */
    public void setOnChartClickListener(GestureEventListener onChartClickListener) {
        this.clickListener = onChartClickListener;
    }

    public GestureEventListener getOnChartClickListener() {
        return clickListener;
    }
    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }



    /**
     * 初始化 图表view
     */
    private void initView() {
        inflate(getContext(), R.layout.view_a_empty_view, this);
        // Registering itself means handleClick ends up in onChartClicked below unless a caller
        // replaces the listener.
        setOnChartClickListener(this);
        setOnClickListener(this::handleClick);
    }

    /**
     * Reads the listener at the moment of the tap, so a replacement set after construction takes
     * effect.
     */
    private void handleClick(View view){
        if (getOnChartClickListener() != null) {
            getOnChartClickListener().onChartClicked();
        }
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public void onChartPressed() {

    }

    @Override
    public void onChartClicked() {
        if (marketClickListener != null) {
            marketClickListener.onClick(symbol);
        }
    }



}
