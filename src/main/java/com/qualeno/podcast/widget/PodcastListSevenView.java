/*
 * Non-endless recycler list of PodcastItemEntity rows backed by an OutdatePodcastAdapter. A
 * StickyRecyclerHeadersDecoration built over the same adapter draws sticky section headers. Data
 * enters only through setData, which forwards it to the adapter.
 */
package com.qualeno.podcast.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.podcast.adapter.OutdatePodcastAdapter;
import com.qualeno.podcast.model.PodcastItemEntity;

import java.util.List;

public class PodcastListSevenView extends CustomRecycleView {
    OutdatePodcastAdapter adapter;


    public PodcastListSevenView(Context context) {
        super(context, null);
    }

    public PodcastListSevenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must run before addDecor because the decoration is built from the adapter field,
        // which stays null until init sets it.
        init();
        addDecor();
    }

    private void addDecor() {
        StickyRecyclerHeadersDecoration sticky = new StickyRecyclerHeadersDecoration(adapter);
        addItemDecoration(sticky);
    }

    private void init() {
        setIsEndless(false);
        adapter = new OutdatePodcastAdapter();
        setAdapter(adapter);
    }

    public void setData(List<PodcastItemEntity> data) {
        if (adapter != null) adapter.setData(data);
    }


}
