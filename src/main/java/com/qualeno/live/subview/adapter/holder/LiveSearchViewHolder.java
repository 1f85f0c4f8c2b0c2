/*
 * Search result row for a live entry: the display time, an optional title with highlighted parts,
 * and the expandable content view. The constructor sets up the expandable text once with an empty
 * string and a fixed width. bind then fills it from a TempLiveEntity wrapper on every reuse, and
 * it sets the title's visibility both ways, because recycled rows keep their old state.
 */
package com.qualeno.live.subview.adapter.holder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.widget.expand.ExpandTextView;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.live.R;
import com.qualeno.live.R2;
import com.qualeno.live.subview.model.LiveEntity;
import com.qualeno.live.subview.model.TempLiveEntity;
import com.qualeno.live.subview.widget.LiveExpandView;

public class LiveSearchViewHolder extends BaseRecycleViewHolder<LiveEntity> {

    @BindView(R2.id.timeTv)
    TextView timeTv;
    @BindView(R2.id.titleTv)
    TextView titleTv;
    @BindView(R2.id.liveExpand)
    LiveExpandView liveExpand;

    @Override
    public int getLayoutId() {
        return R.layout.live_recycler_item_search_live;
    }

    public LiveSearchViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
        ExpandTextView expandTextView = liveExpand.findViewById(R.id.expandContent);
        // The width is the screen width less 30dp; for example, a 1080 px screen at density 3
        // gives 1080 - 90 = 990 px.
        expandTextView.updateForRecyclerView("", DensityUtils.getScreenWidth() - DensityUtils.dp2px(30.0F), expandTextView.getExpandState());
    }

    @Override
    public void bind(LiveEntity data) {
        // The title parsed from HTML gets its highlighted parts drawn in this link colour.
        int linkColor = ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0);

        liveExpand.bindData(new TempLiveEntity(data));
        timeTv.setText(TimeFormatter.formatTime(data.display_time));

        // A null or empty title hides the view completely; otherwise it is made visible again,
        // since the row may have been hidden for an earlier entry.
        if (TextUtils.isEmpty(data.title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(HtmlTextUtils.fromHtml(data.title));
            titleTv.setText(HtmlTextUtils.applyHighlightColor(spannableStringBuilder, linkColor));
        }
    }
}
