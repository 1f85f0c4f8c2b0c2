/*
 * Shows the declaration screen from activity_declaration. When night mode is on, it recolours the
 * action bar, its text, the top layout and the divider.
 */
package com.qualeno.news;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.base.BaseActivity;
import com.qualeno.utils.Util;

/**
 * 免责声明
 */
public class DeclarationActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_declaration;
    }

    @Override
    public void initView() {
        super.initView();
        // The top layout is looked up in both modes but recoloured only at night; day mode keeps
        // the colours from the layout.
        RelativeLayout topLayoutView = (RelativeLayout) findViewById(R.id.top_layout);
        if (Util.getIsNightMode(this)) {
            TextView actionBarTextView = (TextView) findViewById(R.id.action_bar_text);
            actionBarTextView.setTextColor(getResources().getColorStateList(R.color.chame_me));
            RelativeLayout actionBar = (RelativeLayout) findViewById(R.id.action_bar);
            actionBar.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));
            topLayoutView.setBackgroundColor(getResources().getColor(R.color.ui_bottom_color));
            View dividerLine = (View) findViewById(R.id.divider_line);
            dividerLine.setBackgroundColor(getResources().getColor(R.color.divider_night_line));
        }
    }
}
