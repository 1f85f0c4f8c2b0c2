/*
 * Contract for a header item view exposing its content view, a style setter and a click listener.
 */
package com.qualeno.global.widget;

import android.view.View;

import com.qualeno.baseui.custom.ItemView;

public interface ClickableHeaderView extends ItemView
{
    View getContentView();

    void setStyle(int type);

    void setOnClickListener(View.OnClickListener l);
}
