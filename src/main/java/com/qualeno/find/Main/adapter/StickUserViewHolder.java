/*
 * Holds a single TextView, parentInfoTv, that shows a string item. The constructor binds the field
 * from rootView through ButterKnife, and bind passes the string straight to that view.
 */
package com.qualeno.find.Main.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.find.AppResources.LayoutRes;
import com.qualeno.find.R2;

public class StickUserViewHolder extends BaseViewHolder<String> {

    @BindView(R2.id.parentInfoTv)
    TextView parentInfoTv;
    public StickUserViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, rootView);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.find_recycler_sticky_item_user;
    }

    @Override
    public void bind(String item) {
        parentInfoTv.setText(item);
    }
}
