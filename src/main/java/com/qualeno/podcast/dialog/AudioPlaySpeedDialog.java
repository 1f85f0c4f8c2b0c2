/*
 * Bottom-anchored dialog fragment that lists five fixed playback speeds and reports the tapped
 * speed to a listener supplied by the caller. The caller passes the current speed in the arguments
 * under "speed". setupContent copies the speeds into a list, marks the entry equal to that value
 * as selected, and attaches a SpeedAdapter to the RecyclerView. A tap forwards the value and its
 * position to the listener, moves the highlight and then closes the dialog.
 */
package com.qualeno.podcast.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.adapter.RVLinearLayoutManager;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.podcast.R;
import com.qualeno.podcast.R2;
import com.qualeno.podcast.adapter.SpeedAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 倍速选择列表
 */
public class AudioPlaySpeedDialog extends BaseDialogFragment {

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R2.id.contentTv)
    TextView contentTv;

    private SpeedAdapter speedAdapter;

    /**
     * Used as the highlighted row when the passed speed matches none of the entries: 0, the 0.75x
     * row, unless setSelectedIndex has changed it first.
     */
    private int selectedIndex = 0;


    public float[] speeds = new float[]{0.75F, 1.0F, 1.25F, 1.50F, 2.0F};

    private HeaderFooterAdapter.OnViewClickListener<Float> clickListener;

    @OnClick(R2.id.bottomClose)
    public void close() {
        dismiss();
    }

    public void setClickListener(HeaderFooterAdapter.OnViewClickListener<Float> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.podcast_dialog_play_list;
    }

    @Override
    public int getStyleRes() {
        return R.style.VideoDialog;
    }

    @Override
    public int getWidth() {
        return DensityUtils.getScreenWidth();
    }

    @Override
    public int getHeight() {
        // Each row gets 45dp, plus a fixed 95dp, capped at 400dp; with five speeds this is 5*45+95
        // = 320dp, which is under the cap.
        return Math.min(speeds.length * DensityUtils.dp2px(45F) + DensityUtils.dp2px(95F), DensityUtils.dp2px(400F));
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        ButterKnife.bind(this, view);
        applyWindowAnimation();
    }

    private void applyWindowAnimation() {
        // getDialog() must already return a dialog here, because the window comes from it.
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.windowAnimations = R.style.anim_menu_bottombar;
        window.setAttributes(layoutParams);
    }

    @Override
    public void setupContent() {

        speedAdapter = new SpeedAdapter();
        Bundle bundle = getArguments();
        // Bundle.getFloat returns 0.0 for a missing key, which matches no speed, so selectedIndex
        // keeps its earlier value.
        float speed = bundle.getFloat("speed");
        List<Float> data = new ArrayList<>();
        for (int i = 0; i < speeds.length; i++) {
            data.add(speeds[i]);
            // The test uses exact float equality; it matches only when the caller passes the very
            // same float values, for example 1.25F.
            if (speed == speeds[i]) {
                selectedIndex = i;
            }
        }
        speedAdapter.setData(data);
        speedAdapter.setSelectedPosition(selectedIndex);
        contentTv.setText(ResourceUtils.getString(R.string.podcast_speed_select));
        speedAdapter.setClickListener((view, data1, position) -> onSpeedSelected(data, view, data1, position));
        recyclerView.setLayoutManager(new RVLinearLayoutManager(getActivity()));
        recyclerView.setAdapter(speedAdapter);
        speedAdapter.notifyDataSetChanged();
    }

    /**
     * data1 is the tapped speed, and data is the list built in setupContent, which is used to
     * bound-check the position.
     */
    private void onSpeedSelected(List<Float> data, View view, Float data1, int position) {
        // With no listener set, the highlight is left unchanged, but the dialog is still dismissed
        // below.
        if (position < data.size() && clickListener != null) {
            clickListener.onViewClick(view, data1, position);
            speedAdapter.setSelectedPosition(position);
            speedAdapter.notifyDataSetChanged();
        }
        dismiss();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
