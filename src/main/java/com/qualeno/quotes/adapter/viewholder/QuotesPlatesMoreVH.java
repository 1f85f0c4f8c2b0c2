/*
 * Binds one row of the full plate list with the plate name, its change percent, its top stock's
 * name and an up or down arrow icon. The percent text and the icon are both colored by corePcp.
 * bind expects mStockEntity to be non-null.
 */
package com.qualeno.quotes.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.quotes.R;
import com.qualeno.quotes.fund2.QuotesColorUtils;
import com.zaltenia.marketlibrary.model.wows.PlatesPoolEntity;

public class QuotesPlatesMoreVH extends BaseRecycleViewHolder<PlatesPoolEntity> {
    private TextView plateNameView;
    private TextView corePcpView;
    private TextView topStockNameView;
    private IconView iconView;

    public QuotesPlatesMoreVH(Context context) {
        super(context);
        plateNameView = (TextView) itemView.findViewById(R.id.tv_plates_name);
        corePcpView = (TextView) itemView.findViewById(R.id.tv_plates_pcp);
        iconView = (IconView) itemView.findViewById(R.id.icon_up_down);
        topStockNameView = (TextView) itemView.findViewById(R.id.tv_top_stock_name);
    }

    @Override
    public int getLayoutId() {
        return R.layout.quotes_item_plates_more;
    }

    @Override
    public void bind(PlatesPoolEntity data) {
        plateNameView.setText(data.plateName);
        // corePcp is a fraction, scaled by 100 as in the pool cell.
        corePcpView.setText(String.format("%s%%", QuotesColorUtils.formatSignedNumber(data.corePcp * 100, 2, true)));
        topStockNameView.setText(data.mStockEntity.prodName);
        // The icon follows the sign of corePcp: a negative value gets the down icon, and zero or
        // positive gets the up icon, though zero then hides it at the next line; for example,
        // -0.01 shows down and 0.02 shows up.
        iconView.setText(data.corePcp < 0 ? R.string.icon_sort_down : R.string.icon_sort_up);
        iconView.setVisibility(data.corePcp == 0D ? View.GONE : View.VISIBLE);

        QuotesColorUtils.setTextColorByChange(context, corePcpView, data.corePcp);
        QuotesColorUtils.setTextColorByChange(context, iconView, data.corePcp);
    }


}
