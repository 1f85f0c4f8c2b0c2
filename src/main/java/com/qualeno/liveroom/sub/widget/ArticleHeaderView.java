/*
 * Holder, not itself a View, for a live room article header. It inflates the layout, binds the
 * title, time, HTML summary and a horizontal image list, and hands the root out through getView.
 * bindEntity fills every part from a LiveRoomEntity, and the image list shows only when the
 * summary has image uris.
 */
package com.qualeno.liveroom.sub.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.RVLinearLayoutManager;
import com.qualeno.baseui.widget.ImageHtmlLayout;
import com.qualeno.baseui.widget.SpaceItemDecoration;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.R2;
import com.qualeno.liveroom.main.model.LiveRoomEntity;
import com.qualeno.liveroom.sub.adapter.ImageAdapter;

public class ArticleHeaderView {
    @BindView(R2.id.titleTv)
    TextView titleTv;
    @BindView(R2.id.timeTv)
    TextView timeTv;
    @BindView(R2.id.summaryTv)
    ImageHtmlLayout summaryTv;
    @BindView(R2.id.recycleView)
    RecyclerView recyclerView;
    private ImageAdapter imageAdapter;
    private View rootView;

    public ArticleHeaderView(ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params; the caller must add
        // getView() itself.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_room_view_article_header, parent, false);
        ButterKnife.bind(this, rootView);
        RVLinearLayoutManager rvLinearLayoutManager = new RVLinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false);
        imageAdapter = new ImageAdapter();
        recyclerView.setLayoutManager(rvLinearLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp(15.0F)));
        recyclerView.setAdapter(imageAdapter);
    }

    public void bindEntity(LiveRoomEntity entity) {
        titleTv.setText(entity.title);
        String timeContent;
        // With no summary or no guests, the time line is just the display time plus a trailing
        // space, for example "10:00 ", or empty when summary is null. Otherwise the guest string
        // resource formats the time and the guests. In that branch summary cannot be null, so its
        // null arm is not taken.
        if (entity.summary == null || TextUtils.isEmpty(entity.summary.guests)) {
            timeContent = StringFormatUtils.format("%1$s", new Object[]{entity.summary != null ? entity.summary.display_time_text + " " : ""});
        } else {
            String temp = ResourceUtils.getString(R.string.live_room_guset_text);
            timeContent = StringFormatUtils.format(temp, new Object[]{entity.summary != null ? entity.summary.display_time_text + " " : "", entity.summary.guests});
        }
        timeTv.setText(timeContent);
        // A null summary leaves the summary view holding whatever was parsed before.
        if (entity.summary != null) {
            summaryTv.parserHtml(entity.summary.notice);
        }

        // Hidden when the list is null or empty; the adapter then keeps its earlier data.
        if (entity.summary != null && entity.summary.notice_image_uris != null && entity.summary.notice_image_uris.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            imageAdapter.setData(entity.summary.notice_image_uris);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    public View getView() {
        return rootView;
    }
}
