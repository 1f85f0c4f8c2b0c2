/*
 * Recycler row for a channel entity, with a centred name and an add icon. The constructor binds
 * the two annotated views inside itemContentView through ButterKnife, and bind fills them from the
 * model.
 */
package com.qualeno.global.holder;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.R;
import com.qualeno.global.R2;
import com.qualeno.global.model.channel.BaseChannelEntity;

public class UnSelectChannelViewHolder extends BaseRecycleViewHolder<BaseChannelEntity> {

    @BindView(R2.id.display_channel)
    TextView display_channel;
    @BindView(R2.id.rightIcon)
    public IconView rightIcon;

    public UnSelectChannelViewHolder(Context context) {
        super(context);
        // Fills display_channel and rightIcon from itemContentView. bind() uses both fields, so
        // this must run before any bind call.
        ButterKnife.bind(this, itemContentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.global_item_channel_unselect;
    }

    @Override
    public void bind(BaseChannelEntity model) {
        // A null model leaves the views showing whatever text they already hold.
        if (model != null) {
            rightIcon.setText(rightIcon.getContext().getString(R.string.channel_add));
            display_channel.setText(model.display_name);
            display_channel.setGravity(Gravity.CENTER);
        }
    }

}
