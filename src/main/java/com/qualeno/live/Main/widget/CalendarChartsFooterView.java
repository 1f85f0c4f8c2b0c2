/*
 * Wraps an inflated chart-footer layout as an ItemView. Callers set its single TextView through
 * setFooterText, and getView returns the same root on every call.
 */
package com.qualeno.live.Main.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualeno.baseui.custom.ItemView;
import com.qualeno.live.R;

public class CalendarChartsFooterView implements ItemView {

    private View rootView;

    private TextView footerText;

    /**
     * Inflating with attachToRoot false leaves adding the root to parent to whoever holds this
     * ItemView.
     */
    public CalendarChartsFooterView(ViewGroup parent) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_view_detail_charts_footer, parent, false);
        footerText = (TextView) rootView.findViewById(R.id.textView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    public void setFooterText(String text){
        footerText.setText(text);
    }
}
