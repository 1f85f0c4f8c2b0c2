/*
 * Shows one recommended theme as a selectable tile with an image, a title and an add/tick toggle.
 * The holder keeps the list of selected theme ids passed in by its creator and edits that list in
 * place when tapped. Every holder given the same list sees the change. bind records the entity and
 * draws it. The click handler flips the id's membership and redraws through updateViews, which
 * reads the same list to choose the selected or unselected look.
 */
package com.qualeno.theme.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.theme.R;
import com.qualeno.theme.R2;
import com.qualeno.theme.entity.ThemeEntity;

import java.util.List;

public class IndividualRecommendViewHolder extends BaseViewHolder<ThemeEntity> {
    @BindView(R2.id.imageIv)
    OverlayImageView imageIv;
    @BindView(R2.id.add)
    IconView add;
    @BindView(R2.id.titleTv)
    TextView titleTv;
    /**
     * Shared with the creator, not copied. When it is null, taps do nothing and the tile always
     * draws unselected.
     */
    List<Long> selectedIds;
    /**
     * The last entity bound. It stays null until bind runs, so taps before then are ignored.
     */
    ThemeEntity entity;

    @OnClick(R2.id.add_parent)
    void responseToAddParent() {
        if (entity != null && selectedIds != null) {
            // entity.id is a string parsed to a long on each use, so a non-numeric id throws
            // NumberFormatException here.
            if (selectedIds.contains(Long.parseLong(entity.id))) {
                // Long.valueOf makes this call remove(Object) rather than remove(int), which would
                // treat the id as a list position.
                selectedIds.remove(Long.valueOf(Long.parseLong(entity.id)));
            } else {
                selectedIds.add(Long.parseLong(entity.id));
            }
            updateViews(entity);
        }
    }

    public IndividualRecommendViewHolder(Context context, List<Long> selectedIds) {
        super(context);
        // The views must be bound here, in the constructor, because bind and updateViews use them.
        ButterKnife.bind(this, itemView);
        this.selectedIds = selectedIds;
    }

    @Override
    public int getLayoutId() {
        return R.layout.theme_recycler_item_individual_recommend;
    }

    @Override
    public void bind(ThemeEntity item) {
        entity = item;
        titleTv.setText(item.title);
        ImageLoader.display(ImageUrlUtils.sizeForView(item.image_url,imageIv),imageIv, 0);
        updateViews(item);
    }

    private void updateViews(ThemeEntity item) {
        // The tick icon, selected overlay and selected background go together; every other case,
        // including a null list, gets the add icon and white text.
        if (selectedIds != null && selectedIds.contains(Long.parseLong(item.id))) {
            add.setText(context.getString(R.string.icon_tick));
            imageIv.getHierarchy().setOverlayImage(ContextCompat.getDrawable(context, R.drawable.shape_theme_individual_selected_foreground));
            add.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_theme_individual_recommend_selected));
            add.setTextColor(Color.parseColor(""));
        } else {
            add.setText(context.getString(R.string.icon_bold_add));
            imageIv.getHierarchy().setOverlayImage(ContextCompat.getDrawable(context, R.drawable.shape_theme_individual_unselected_foreground));
            add.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_theme_individual_recommend_unselected));
            add.setTextColor(Color.WHITE);
        }
    }
}
