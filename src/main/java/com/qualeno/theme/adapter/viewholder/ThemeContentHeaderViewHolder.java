/*
 * Shows a category heading in a recycler row. The bound item's categoryName goes into a single
 * TextView, read from either of two content entity types, and any other item, null included,
 * blanks the text.
 */
package com.qualeno.theme.adapter.viewholder;

import android.content.Context;
import android.os.Parcelable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.theme.R;
import com.qualeno.theme.R2;
import com.qualeno.theme.entity.ThemeContentEntity;
import com.qualeno.theme.entity.ThemeContentListEntity;

public class ThemeContentHeaderViewHolder extends BaseRecycleViewHolder<Parcelable> {
    @BindView(R2.id.header)
    TextView header;

    public ThemeContentHeaderViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.theme_recycler_item_header_content;
    }

    @Override
    public void bind(Parcelable item) {
        if (item instanceof ThemeContentEntity) {
            header.setText(((ThemeContentEntity) item).categoryName);
        } else if (item instanceof ThemeContentListEntity) {
            header.setText(((ThemeContentListEntity) item).categoryName);
        } else {
            // Blanking the text keeps a reused holder from showing the heading of the row it
            // displayed before.
            header.setText("");
        }
    }
}
