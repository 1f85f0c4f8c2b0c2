/*
 * Shows one channel tab label, styled as selected or unselected, with an underline view visible
 * only on the selected tab.
 */
package com.qualeno.theme.adapter.viewholder;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.theme.R;
import com.qualeno.theme.R2;
import com.qualeno.theme.entity.ThemeChannelOuterEntity;

public class ThemeChannelViewHolder extends BaseRecycleViewHolder<ThemeChannelOuterEntity> {
    @BindView(R2.id.display_channel)
    TextView displayChannel;
    @BindView(R2.id.line)
    View line;

    public ThemeChannelViewHolder(Context context) {
        super(context);
        // Binding goes through ThemeChannelViewHolder_ViewBinding under itemView, so
        // display_channel and line must exist in this layout.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.theme_recycler_item_channel;
    }

    @Override
    public void bind(ThemeChannelOuterEntity data) {
        // Both branches set the underline, the weight, the colour and the size, so a recycled row
        // never keeps the other state's styling.
        if (data.isSelected) {
            line.setVisibility(View.VISIBLE);
            displayChannel.getPaint().setFakeBoldText(true);
            displayChannel.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color));
            displayChannel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        } else {
            // INVISIBLE keeps the underline's space, so the label does not move when the selection
            // changes.
            line.setVisibility(View.INVISIBLE);
            displayChannel.getPaint().setFakeBoldText(false);
            displayChannel.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_999999));
            displayChannel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

        // level1 must be non-null, or this line throws.
        displayChannel.setText(data.level1.display_name);
    }

}
