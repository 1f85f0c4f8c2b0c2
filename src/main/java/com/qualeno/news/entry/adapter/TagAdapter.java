/*
 * Builds one styled text view per tag string for the flow layout, each with a dark rectangle
 * background and white text.
 */
package com.qualeno.news.entry.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.news.entry.R;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

public class TagAdapter extends com.zhy.view.flowlayout.TagAdapter<String> {

    public TagAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        TextView tv = new TextView(parent.getContext());
        int padding = DensityUtils.dpToPx(3.0F);
        tv.setBackgroundResource(R.drawable.rect_shape_dark);
        tv.setTextColor(ContextCompat.getColor(tv.getContext(), R.color.white));
        tv.setText(s);
        // Horizontal padding is three times the vertical: if dpToPx(3.0F) returns 6, the text gets
        // 18 on left and right and 6 on top and bottom.
        tv.setPadding(padding * 3, padding, padding * 3, padding);

        return tv;
    }
}
