/*
 * Vertical container that inflates a layout holding a content LinearLayout and fills it with the
 * views of HolderBase items, one per holder, in order. Each view is sized and given margins from
 * its holder's fields, and a 1 px divider follows each checked holder. Views are also indexed by
 * spanCount so getView can fetch them later.
 */
package com.qualeno.global.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.global.R;
import com.qualeno.global.holder.custom.HolderBase;
import com.qualeno.helper.utils.screen.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnSubscribeView extends LinearLayout {

    @BindView(R.id.content)
    LinearLayout content;

    /**
     * Keyed by holder.spanCount; a repeated key keeps only the last view added.
     */
    Map<Integer, View> map = new HashMap();

    public UnSubscribeView(Context context) {
        this(context, null);
    }

    public UnSubscribeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.paid_view_unsubscribe_layout,
            this,
            true);
        // Must follow the inflate, since content is looked up in the inflated tree.
        ButterKnife.bind(this, this);
        setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.day_mode_background_color));


    }

    /**
     * Returns null for an unknown key; the cast is unchecked, so a wrong T fails where the result
     * is used.
     */
    public <T extends View> T getView(int spanCount) {
        return (T) map.get(spanCount);
    }

    public void addView(HolderBase... holder) {
        // Always clears, even for an empty call; null holders are skipped and get no divider.
        content.removeAllViews();
        map.clear();
        for (int i = 0; i < holder.length; i++) {
            HolderBase itemHolder = holder[i];
            addViewToContent(itemHolder);
            if (itemHolder != null && itemHolder.checked) addDivider();
        }
    }

    public void addView(List<HolderBase> views) {

        // Unlike the varargs form, a null or empty list leaves the current views in place.
        if (views == null || views.isEmpty()) return;
        content.removeAllViews();
        map.clear();
        for (int i = 0; i < views.size(); i++) {
            addViewToContent(views.get(i));
            if (views.get(i) != null && views.get(i).checked) addDivider();
        }

    }

    private void addViewToContent(HolderBase holder) {

        if (holder == null) return;
        content.addView(holder.view);
        LayoutParams params = (LayoutParams) holder.view.getLayoutParams();
        // Width comes from holder.layoutRes as it stands; height always fills the row.
        params.width = holder.layoutRes;
        params.height = LayoutParams.MATCH_PARENT;
        params.leftMargin = holder.paddingLeft;
        params.topMargin = holder.paddingTop;
        params.rightMargin = holder.paddingRight;
        params.bottomMargin = holder.paddingBottom;
        if (holder.spanSize > 0) params.weight = holder.spanSize;
        holder.view.setLayoutParams(params);
        map.put(holder.spanCount, holder.view);
    }

    private void addDivider() {
        View view = new View(getContext());
        view.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.day_mode_divider_color));
        content.addView(view);
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        // The divider is 1 px wide and full height, inset 10 dp top and bottom.
        params.width = 1;
        params.height = LayoutParams.MATCH_PARENT;
        final int margin = DensityUtils.dpToPx(10);
        params.setMargins(0, margin, 0, margin);
        view.setLayoutParams(params);
    }
}
