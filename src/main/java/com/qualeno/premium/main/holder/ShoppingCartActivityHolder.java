/*
 * Shows one promotional activity row in the shopping cart. bind writes the activity text, wires
 * the buy-more button to open the activity's uri through UrlRouter, and shows or hides the divider
 * from the entity's flag.
 */
package com.qualeno.premium.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.global.model.purchased.ProductActivity;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;

public class ShoppingCartActivityHolder extends BaseRecycleViewHolder<ProductActivity> {
    @BindView(R2.id.activityName)
    TextView activityName;
    @BindView(R2.id.buyMore)
    TextView buyMore;
    @BindView(R2.id.divider)
    View divider;

    public ShoppingCartActivityHolder(Context context) {
        super(context);
        // Fields must be injected here before bind touches them; ButterKnife looks them up under
        // itemView.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.paid_recycle_item_cart_activity;
    }

    @Override
    public void bind(ProductActivity headerEntity) {
        activityName.setText(headerEntity.text);
        buyMore.setOnClickListener(view -> onBuyMoreClick(headerEntity, view));
        // GONE rather than INVISIBLE, so a hidden divider takes no space in the row.
        divider.setVisibility(headerEntity.divider ? View.VISIBLE : View.GONE);
    }

    private void onBuyMoreClick(ProductActivity headerEntity, View view) {
        UrlRouter.open(headerEntity.uri, context);
    }
}
