/*
 * Renders a group header row from the quotes_recycler_item_header layout. The constructor binds
 * the title, "more" and arrow views. bindData then writes the group's title and shows the "more"
 * view only when the group allows it, while the arrow view is left as the layout defines it.
 */
package com.qualeno.quotes.Sub.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.quotes.R;
import com.qualeno.quotes.Sub.model.QuotesGroupEntity;

public class QuotesNormalGroupVH extends BaseViewHolder<Object> {
    @BindView(R.id.titleTv)
    public TextView titleTv;
    @BindView(R.id.icon_more)
    public TextView iconMore;
    @BindView(R.id.icon_arrow)
    public TextView iconArrow;

    public QuotesNormalGroupVH(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.quotes_recycler_item_header;
    }

    @Override
    public void bindData(Object data) {
        // data must be a QuotesGroupEntity; any other type throws ClassCastException.
        QuotesGroupEntity item = (QuotesGroupEntity) data;
        titleTv.setText(item.title);
        // GONE, unlike INVISIBLE, also frees the space the view took up in the row.
        iconMore.setVisibility(item.showMore ? View.VISIBLE : View.GONE);
    }
}
