/*
 * Renders a section header row in the country list: the constructor binds the TextView through
 * ButterKnife after the base constructor runs, getLayoutId names the row layout, and bind writes
 * the entity's sort value as the header text.
 */
package com.qualeno.account.sub.holder;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.R;
import com.qualeno.account.sub.model.CountryPhoneCodeEntity;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;

public class CountryRegionHeaderHolder extends BaseRecycleViewHolder<CountryPhoneCodeEntity> {
    @BindView(2131428126)
    TextView tv;

    public CountryRegionHeaderHolder(Context context) {
        super(context);
        ButterKnife.bind(this, this.itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.acc_recycle_item_country_region;
    }

    @Override
    public void bind(CountryPhoneCodeEntity data) {
        try {
            // A null sort is shown as the text "null"; any exception, such as one from a null
            // entity, is only printed.
            this.tv.setText(String.valueOf(data.sort));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
