/*
 * Bottom bar for the podcast cache screen that shows how many cached items are selected and
 * deletes them. The caller passes in the full list and the selected sublist. The delete button
 * removes the selection from the cache manager and from the full list, then empties the selection.
 * The count label is refreshed only when setSelectedList or responseLengthChannge is called.
 */
package com.qualeno.podcast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.podcast.R;
import com.qualeno.podcast.R2;
import com.qualeno.podcast.model.PodcastCacheItemEntity;
import com.qualeno.podcast.util.PodcastCacheManager;

import java.util.List;

public class PodcastCacheBottomView extends LinearLayout {

    @BindView(R2.id.selectCount)
    TextView selectCount;

    List<PodcastCacheItemEntity> list;

    List<PodcastCacheItemEntity> selectedList;

    @OnClick(R2.id.delete)
    void responseToDelete() {
        PodcastCacheManager.removeCache(selectedList);
        // Both lists are the caller's own objects, so removing and clearing here changes the
        // caller's data; this method does not update the count label.
        if (list != null && selectedList != null) {
            list.removeAll(selectedList);
            selectedList.clear();
        }
    }

    public PodcastCacheBottomView(Context context) {
        super(context);
    }

    public PodcastCacheBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.paid_view_cache_bottom, this, true);
        ButterKnife.bind(this, this);

    }

    public void setSelectedList(List<PodcastCacheItemEntity> selectedList) {
        this.selectedList = selectedList;
        selectCount.setText(ResourceUtils.formatString(R.string.cache_select_count, selectedList.size()));
    }

    /**
     * Reads selectedList, so setSelectedList must have been called first.
     */
    public void responseLengthChannge() {
        selectCount.setText(ResourceUtils.formatString(R.string.cache_select_count, selectedList.size()));
    }

    public void setList(List<PodcastCacheItemEntity> list) {
        this.list = list;
    }

}
