/*
 * Row for an audio or video still in the download list, adding a state label to the base row. The
 * label shows waiting, the percentage, finished or paused, based on the record's state. It is
 * refreshed on bind and on every progress event through the base class.
 */
package com.qualeno.news.download.holder;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.qualeno.data.table.DownloadFileRealmEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.news.download.R;
import com.qualeno.news.download.R2;

public class DownloadingAudioVideoViewHolder extends BaseAudioVideoViewHolder {
    @BindView(R2.id.showState)
    TextView showState;

    public DownloadingAudioVideoViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.set_recycler_item_downloading_offline_audio_video;
    }

    @Override
    public void bind(DownloadFileRealmEntity entity) {
        super.bind(entity);
        // The base bind does not call updateState, so the label is set here. Observer change
        // events also come through this override.
        updateState();

    }


    @Override
    protected void updateState() {
        super.updateState();
        // Before the first bind there is no record, so the label is left as it is.
        if (audio == null) {
            return;
        }
        // 0: waiting, 10: downloading, 30: finished
        if (audio.state == 0) {
            showState.setText(ResourceUtils.getString(R.string.premium_wait_cache));
        } else if (audio.state == 10) {
            showState.setText(audio.progress + "%");
        } else if (audio.state == 30) {
            showState.setText(ResourceUtils.getString(R.string.premium_download_finish));
        } else {
            // Any state other than 0, 10 or 30 shows the paused text.
            showState.setText(ResourceUtils.getString(R.string.premium_pause_cache));
        }
    }

}
