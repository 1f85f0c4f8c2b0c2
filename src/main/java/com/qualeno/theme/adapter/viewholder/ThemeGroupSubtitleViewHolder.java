/*
 * Shows a group detail subtitle by copying ThemeGroupSubTitleEntity.subTitle into one TextView.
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
import com.qualeno.theme.entity.ThemeGroupSubTitleEntity;

public class ThemeGroupSubtitleViewHolder extends BaseRecycleViewHolder<Parcelable> {
    @BindView(R2.id.subtitle)
    TextView subtitle;


    public ThemeGroupSubtitleViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.theme_recycler_item_group_detail_subtitle;
    }


    @Override
    public void bind(Parcelable item) {
        // instanceof already excludes null. For any other item the subtitle from the holder's
        // previous bind is left showing.
        if(item!=null  && item instanceof ThemeGroupSubTitleEntity){
            subtitle.setText(((ThemeGroupSubTitleEntity) item).subTitle);
        }
    }
}
