/*
 * Row for an article in the download queue; it adds a progress ring, a load icon, a state
 * container and a status text to the base article row. After the base bind it calls refreshState.
 * The base state listener also calls refreshState on state 2 events, so these views follow
 * unSaveState and unSaveProgress as they change.
 */
package com.qualeno.premium.main.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.premium.R2;
import com.qualeno.premium.ResourceIds;
import com.qualeno.premium.sub.download.observable.PremiumDownloadEntity;

public class DownloadingArticleViewHolder extends BaseArticleViewHolder {

    @BindView(R2.id.load)
    IconView load;
    @BindView(R2.id.circleProgress)
    CircleProgressBar circleProgress;
    @BindView(R2.id.stateParent)
    FrameLayout stateParent;
    @BindView(R2.id.showState)
    TextView showState;

    public DownloadingArticleViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.paid_recycler_item_downloading_article;
    }


    @Override
    public void bindData(PremiumDownloadEntity entity) {
        super.bindData(entity);
        // Runs after the base bind, so downloadEntity is already set when refreshState reads it.
        refreshState();
    }

    @Override
    protected void refreshState() {
        super.refreshState();
        // States 50 and 40 hide the whole state container and change only the text. Any state not
        // listed here leaves the views as they were last set.
        if (downloadEntity.unSaveState == 50) {
            stateParent.setVisibility(View.INVISIBLE);
            showState.setText(ResourceUtils.getString(ResourceIds.string.premium_download_failed));
        } else if (downloadEntity.unSaveState == 40) {
            stateParent.setVisibility(View.INVISIBLE);
            showState.setText(ResourceUtils.getString(ResourceIds.string.premium_wait_cache));
        } else if (downloadEntity.unSaveState == 10) {
            // State 10 swaps the load icon for the ring and repeats the progress as text; for
            // example, progress 42 shows 42%.
            stateParent.setVisibility(View.VISIBLE);
            load.setVisibility(View.INVISIBLE);
            circleProgress.setVisibility(View.VISIBLE);
            circleProgress.setProgress(downloadEntity.unSaveProgress);
            showState.setText(downloadEntity.unSaveProgress + "%");

        } else if (downloadEntity.unSaveState == 20) {
            // State 20 hides the ring and shows the load icon with the start icon text in blue.
            stateParent.setVisibility(View.VISIBLE);
            circleProgress.setVisibility(View.INVISIBLE);
            load.setVisibility(View.VISIBLE);
            load.setText(context.getString(ResourceIds.string.icon_start_all));
            int color = ContextCompat.getColor(context, ResourceIds.color.day_mode_text_color_1482f0);
            load.setTextColor(color);
            showState.setText(ResourceUtils.getString(ResourceIds.string.premium_pause_cache));

        }

    }
}
