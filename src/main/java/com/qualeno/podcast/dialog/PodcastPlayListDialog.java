/*
 * Bottom-anchored dialog fragment that lists the MediaPlayerManager playlist, shows how many items
 * it holds, and lets the user pick an item or reverse the order. Tapping an item passes it to a
 * listener supplied by the caller, moves the highlight and closes the dialog. The sort button
 * flips the PodcastConfig flag and reverses the list from getPlaylist() in place. It then gives
 * PlayerEngine the mirrored play index and redraws the list and the button label. The caller sets
 * selectedIndex, and each reversal keeps it pointing at the same item.
 */
package com.qualeno.podcast.dialog;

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
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.model.news.child.AudioEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.podcast.R;
import com.qualeno.podcast.R2;
import com.qualeno.podcast.adapter.PlayListAdapter;
import com.qualeno.podcast.util.PodcastConfig;
import com.qualeno.podcast.playback.MediaPlayerManager;
import com.qualeno.podcast.player.service.PlayerEngine;

import java.util.Collections;
import java.util.List;

/**
 * 当前播放列表
 */
public class PodcastPlayListDialog extends BaseDialogFragment {

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R2.id.contentTv)
    TextView contentTv;

    @BindView(R2.id.sortTv)
    IconView sortTv;

    private PlayListAdapter playListAdapter;

    /**
     * The highlighted row; callers should set it through setSelectedIndex before setupContent,
     * otherwise the first row is highlighted.
     */
    private int selectedIndex = 0;

    private HeaderFooterAdapter.OnViewClickListener<AudioEntity> clickListener;

    @OnClick(R2.id.bottomClose)
    public void close() {
        dismiss();
    }

    public void setClickListener(HeaderFooterAdapter.OnViewClickListener<AudioEntity> clickListener) {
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
        // Each item gets 45dp, plus a fixed 95dp, capped at 400dp: 3 items give 230dp, and 7 items
        // would give 410dp, so they get 400dp.
        return Math.min(MediaPlayerManager.getInstance().getPlaylistSize() * DensityUtils.dp2px(45f) + DensityUtils.dp2px(95F), DensityUtils.dp2px(400f));
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        ButterKnife.bind(this, view);
        // The speed dialog uses the same layout, but only this dialog binds the sort control and
        // makes it visible.
        sortTv.setVisibility(View.VISIBLE);
        applyWindowAnimation();
    }

    private void applyWindowAnimation() {
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.windowAnimations = R.style.anim_menu_bottombar;
        window.setAttributes(layoutParams);
    }

    @Override
    public void setupContent() {

        playListAdapter = new PlayListAdapter();
        playListAdapter.setClickListener((view, data, position) -> onItemSelected(view, data, position));
        // The playlist size is formatted into the string resource to produce the total-count
        // header.
        String content = StringFormatUtils.format(ResourceUtils.getString(R.string.podcast_total_audio_text), MediaPlayerManager.getInstance().getPlaylistSize());
        contentTv.setText(content);
        recyclerView.setLayoutManager(new RVLinearLayoutManager(getActivity()));
        recyclerView.setAdapter(playListAdapter);
        // This fills the adapter with the playlist, applies selectedIndex and sets the sort label
        // for the first time.
        refreshSortView();
        sortTv.setOnClickListener(v -> onSortClick(v));
    }

    private void onItemSelected(View view, AudioEntity data1, int position) {
        // The bound check uses the current playlist size; with no listener, the highlight is left
        // unchanged, but the dialog still closes.
        if (position < MediaPlayerManager.getInstance().getPlaylistSize() && clickListener != null) {
            clickListener.onViewClick(view, data1, position);
            playListAdapter.setSelectedPosition(position);
            playListAdapter.notifyDataSetChanged();
        }
        dismiss();
    }

    /**
     * 反转播放列表顺序，并保持当前选中项
     */
    private void onSortClick(View view) {
        sortTv.setEnabled(false);
        PodcastConfig.setListSorted(!PodcastConfig.isListSorted());
        List<AudioEntity> playList = MediaPlayerManager.getInstance().getPlaylist();
        // The list is reversed in place, so getPlaylist() must return a modifiable list;
        // Collections.reverse throws UnsupportedOperationException otherwise.
        Collections.reverse(playList);
        // The index is mirrored so the same item stays selected: with 5 items and selectedIndex 1,
        // the item moves to 5-1-1 = 3.
        int targetSelectIndex = playList.size() - 1 - selectedIndex;
        // Tells the player the new index of the current item, because its position in the reversed
        // list has changed.
        PlayerEngine.getInstance().setPlayIndex(targetSelectIndex);
        setSelectedIndex(targetSelectIndex);
        // This runs after selectedIndex is updated, so the redraw highlights the mirrored row and
        // the label matches the flipped flag.
        refreshSortView();
        sortTv.setEnabled(true);
    }

    private void refreshSortView() {
        boolean listSorted = PodcastConfig.isListSorted();
        playListAdapter.setData(MediaPlayerManager.getInstance().getPlaylist());
        playListAdapter.setSelectedPosition(selectedIndex);
        // A true flag gives the "正序播放" text with the sort-up icon; a false flag gives "倒序播放" with
        // the sort-down icon.
        sortTv.setText((listSorted ? "正序播放 " : "倒序播放 ") + ResourceUtils.getString(listSorted ? R.string.icon_list_sort_up : R.string.icon_list_sort_down));
    }


    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
