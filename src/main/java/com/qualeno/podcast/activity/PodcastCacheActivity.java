/*
 * Lists the cached podcast items and lets the user play them or switch into an edit mode to select
 * items. One ObservableList holds the cached items and another holds the selection. The selection
 * list is shared with the bottom bar and the adapter, and change listeners on both lists drive the
 * checkbox, labels and bottom bar. The activity also registers with PlayStateNotifier, so each
 * change of the playing track marks the matching cached item as playing.
 */
package com.qualeno.podcast.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.model.news.child.AudioEntity;
import com.qualeno.global.preferences.ObservableList;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.anim.ViewAnimUtils;
import com.qualeno.podcast.R;
import com.qualeno.podcast.R2;
import com.qualeno.podcast.adapter.PodcastCacheAdapter;
import com.qualeno.podcast.callback.MediaPlayIndexListener;
import com.qualeno.podcast.model.PodcastCacheItemEntity;
import com.qualeno.podcast.playback.MediaPlayerManager;
import com.qualeno.podcast.playstate.PlayStateNotifier;
import com.qualeno.podcast.util.FloatingPlayerManager;
import com.qualeno.podcast.util.PodcastAudioHelper;
import com.qualeno.podcast.util.PodcastCacheManager;
import com.qualeno.podcast.widget.PodcastCacheBottomView;

public class PodcastCacheActivity extends BaseActivity implements MediaPlayIndexListener {

    @BindView(R2.id.play_all)
    IconView playAll;
    @BindView(R2.id.edit_finish)
    TextView editFinish;
    @BindView(R2.id.recycleView)
    CustomRecycleView recycleView;

    @BindView(R2.id.bottom)
    PodcastCacheBottomView bottom;
    @BindView(R2.id.handle_parent)
    View parent;
    @BindView(R2.id.line)
    View line;
    @BindView(R2.id.showCount)
    TextView showCount;
    @BindView(R2.id.isSelect)
    CheckBox isSelect;
    /**
     * cacheItems comes from PodcastCacheManager in initAdapter. selectedItems is the same list
     * object handed to the bottom view and the adapter, so changes to it are seen by all three.
     */
    PodcastCacheAdapter adapter;
    ObservableList<PodcastCacheItemEntity> cacheItems;
    ObservableList<PodcastCacheItemEntity> selectedItems = new ObservableList<>();
    boolean editMode;


    /**
     * The same button plays everything in normal mode and selects or deselects all in edit mode.
     */
    @OnClick(R2.id.play_select_parent)
    void responseToPlaySelectParent() {
        if (editMode) {
            toggleSelectAll();
        } else {
            playAll();
        }
        updateSelectView();
    }

    @OnClick(R2.id.edit_finish)
    void responseToEditFinish() {
        // Each switch of mode, in either direction, starts from an empty selection.
        editMode = !editMode;
        adapter.setSelectMode(editMode);
        clearSelection();
        updateEditView();
    }

    /**
     * The isSelect flags are reset before the list is emptied, because after clear() the entities
     * that were selected can no longer be reached from this list.
     */
    private void clearSelection() {
        for (PodcastCacheItemEntity entity : selectedItems) {
            entity.isSelect = false;
        }
        selectedItems.clear();
    }

    /**
     * This replaces the player's whole playlist with every cached item, converted to audio
     * entries, and then resumes playback.
     */
    private void playAll() {
        FloatingPlayerManager.getInstance().show();
        MediaPlayerManager.getInstance().setPlaylist(PodcastAudioHelper.convertCacheList(cacheItems)).resume();
    }

    private void toggleSelectAll() {
        // The checkbox is read before anything changes it. If it is checked, every item is
        // selected, so the press deselects all. The checkbox itself is updated in
        // onSelectionChanged by comparing sizes.
        if (isSelect.isChecked()) {
            for (PodcastCacheItemEntity entity : cacheItems) {
                entity.isSelect = false;
            }
            selectedItems.clear();
        } else {
            for (PodcastCacheItemEntity entity : cacheItems) {
                entity.isSelect = true;
            }
            // The list is cleared before addAll so that items already selected are not added a
            // second time.
            selectedItems.clear();
            selectedItems.addAll(cacheItems);
        }
    }


    @Override
    public int doGetContentViewId() {
        return R.layout.podcast_activity_podcast_cache;
    }

    /**
     * The order matters. Views must be bound before use, and initAdapter must run before
     * bindCallbacks because that step uses adapter and cacheItems. The final mediaPlayIndexChange
     * marks the current track at once instead of waiting for the next change.
     */
    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this, view);
        recycleView.setIsEndless(false);
        bottom.setSelectedList(selectedItems);
        initAdapter();
        bindCallbacks();
        updateEditView();
        PlayStateNotifier.getInstance().registerObserver(this);
        mediaPlayIndexChange();
    }

    /**
     * Only the position is used. Both the view and the item are ignored.
     */
    private void onItemClick(View view, PodcastCacheItemEntity item, int position) {
        this.toggleItemSelect(position);
    }

    private void bindCallbacks() {
        adapter.setClickListener((view, item, position) -> onItemClick(view, item, position));

        selectedItems.addOnChangeListener(() -> onSelectionChanged());
        cacheItems.addOnChangeListener(() -> onListChanged());
    }

    private void onSelectionChanged() {
        // The checkbox is checked only when every cached item is selected. For example, 3 of 3
        // selected gives checked, while 2 of 3 gives unchecked.
        isSelect.setChecked(selectedItems.size() == cacheItems.size());
        updateSelectView();
        bottom.responseLengthChannge();
        adapter.clearData();
    }

    private void onListChanged() {
        // When the list becomes empty, edit mode is left so that the bottom bar hides.
        updateListVisibility();
        if (cacheItems.isEmpty()) {
            editMode = false;
            updateEditView();
        }
    }

    private void updateSelectView() {
        if (editMode) {
            isSelect.setVisibility(View.VISIBLE);
            // The label follows the checkbox. Checked shows the cancel-all text and unchecked
            // shows the select-all text.
            playAll.setText(ResourceUtils.getString(isSelect.isChecked() ? R.string.podcast_cancel_all_select :
                    R.string.podcast_all_select));
        } else {
            playAll.setText(ResourceUtils.getString(R.string.play_all));
            isSelect.setVisibility(View.GONE);
        }
    }

    // In edit mode toggles the item's selection, otherwise plays the item.
    private void toggleItemSelect(int position) {
        if (editMode) {
            PodcastCacheItemEntity entity = cacheItems.get(position);
            if (selectedItems.contains(entity)) {
                entity.isSelect = false;
                selectedItems.remove(entity);
            } else {
                entity.isSelect = true;
                selectedItems.add(entity);
            }
        } else {
            FloatingPlayerManager.getInstance().show();
            MediaPlayerManager.getInstance().playOrToggle(PodcastAudioHelper.convertCacheItem(cacheItems.get(position))).resume();
        }
    }

    private void updateEditView() {
        editFinish.setText(ResourceUtils.getString(editMode ? R.string.podcast_complete_text : R.string
                .podcast_edit_text));
        updateSelectView();
        // The bottom bar gets both the animation and a direct visibility change.
        if (editMode) {
            ViewAnimUtils.show(bottom);
            bottom.setVisibility(View.VISIBLE);
        } else {
            ViewAnimUtils.hide(bottom);
            bottom.setVisibility(View.GONE);
        }
    }

    private void initAdapter() {
        adapter = new PodcastCacheAdapter();
        // Select mode and the selection list are handed to the adapter before its data is set.
        adapter.setSelectMode(editMode);
        adapter.setCacheItems(selectedItems);
        cacheItems = PodcastCacheManager.getCachedItems();
        updateListVisibility();
        adapter.setData(cacheItems);
        recycleView.setAdapter(adapter);
    }

    private void updateListVisibility() {
        // A null or empty list hides the header row and the divider. Otherwise the bottom bar gets
        // the list and the count text shows its size, so 5 items put 5 into the formatted string.
        if (cacheItems == null || cacheItems.isEmpty()) {
            parent.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            bottom.setList(cacheItems);
            showCount.setText(ResourceUtils.getFormattedString(R.string.show_cache_count,cacheItems.size()));
            parent.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If nothing is playing or the list is empty, the method returns and the isPlay flags keep
     * their old values.
     */
    @Override
    public void mediaPlayIndexChange() {
        AudioEntity entity = MediaPlayerManager.getInstance().getCurrentAudio();
        if (entity == null) {
            return;
        }
        if (cacheItems == null || cacheItems.isEmpty()) {
            return;
        }
        for (PodcastCacheItemEntity item : cacheItems) {
            // An item is matched by id when the current audio has a non-empty id, and by audio URL
            // only when that id is empty. For example, with an empty id and URL u, only the items
            // whose audio_url equals u get isPlay true.
            if (!TextUtils.isEmpty(entity.getId())) {
                if (TextUtils.equals(entity.getId(), item.id)) {
                    item.isPlay = true;
                } else {
                    item.isPlay = false;
                }
            } else {
                if (TextUtils.equals(item.audio_url, entity.getUrl())) {
                    item.isPlay = true;
                } else {
                    item.isPlay = false;
                }
            }
        }
        // The whole list is redrawn, because any number of isPlay flags may have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the notifier from calling back into a destroyed activity.
        PlayStateNotifier.getInstance().unregisterObserver(this);
    }
}
