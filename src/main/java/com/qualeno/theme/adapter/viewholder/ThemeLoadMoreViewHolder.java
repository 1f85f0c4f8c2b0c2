/*
 * Holds a load-more row. Its three views are bound on construction, and each bind sets the row's
 * height and text sizes and fills in the label; the data passed to bind is ignored.
 */
package com.qualeno.theme.adapter.viewholder;

import android.content.Context;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.theme.R;
import com.qualeno.theme.R2;

public class ThemeLoadMoreViewHolder<T extends Parcelable> extends BaseRecycleViewHolder<T>{
    @BindView(R2.id.load_more_tv)
    TextView loadMoreTv;
    @BindView(R2.id.load_more_arrow)
    IconView loadMoreArrow;
    @BindView(R2.id.ll)
    LinearLayout ll;

    public ThemeLoadMoreViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.theme_recycler_item_load_more;
    }

    @Override
    public void bind(T data) {
        ViewGroup.LayoutParams layoutParams = ll.getLayoutParams();

        // Without layout params the method returns before making any change, so the text sizes and
        // the label also keep the values the layout defines.
        if(layoutParams == null) {
            return;
        }
        // The height is given as 35 dp and converted to pixels, so the row keeps the same physical
        // height at any screen density.
        layoutParams.height = DensityUtils.dp2px(35.0F);
        ll.setLayoutParams(layoutParams);

        loadMoreArrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        loadMoreTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        loadMoreTv.setText(ResourceUtils.getString(R.string.theme_load_more));
    }
}
