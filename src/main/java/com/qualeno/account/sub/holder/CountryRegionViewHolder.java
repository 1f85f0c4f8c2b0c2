/*
 * Renders one country row: the constructor binds two TextViews through ButterKnife, getLayoutId
 * names the row layout, and bind copies the entity's display name and formatted phone code into
 * them.
 */
package com.qualeno.account.sub.holder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.R;
import com.qualeno.account.sub.model.CountryPhoneCodeEntity;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;

public class CountryRegionViewHolder extends BaseRecycleViewHolder<CountryPhoneCodeEntity> {
    @BindView(2131428013)
    TextView showCountry;
    @BindView(2131428012)
    TextView showCode;

    public CountryRegionViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, this.itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.acc_recycle_item_header_country_region;
    }

    @Override
    public void bind(CountryPhoneCodeEntity entity) {
        // An empty display name leaves the country text as it was, while the phone code is always
        // overwritten.
        if (!TextUtils.isEmpty(entity.getCountryDisplayName())) {
            this.showCountry.setText(entity.getCountryDisplayName());
        }
        this.showCode.setText(entity.getPhoneFormat());

    }
}
