/*
 * Edit-mode row for a downloading audio or video: the base row plus a state label and a public
 * selection checkbox. The state text uses the same mapping as the non-edit downloading row. The
 * checkbox is bound here, but this class never reads or sets its checked state.
 */
package com.qualeno.news.download.holder;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.qualeno.data.table.DownloadFileRealmEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.news.download.R;
import com.qualeno.news.download.R2;

public class EditDownloadingAudioVideoViewHolder extends BaseAudioVideoViewHolder {
    @BindView(R2.id.showState)
    TextView showState;
    @BindView(R2.id.cb)
    public CheckBox cb;

    public EditDownloadingAudioVideoViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.paid_recycler_item_edit_downloading_audio_video;
    }

    @Override
    public void bind(DownloadFileRealmEntity entity) {
        super.bind(entity);
        // The base bind does not call updateState, so the label is set here after the shared views
        // are filled.
        updateState();
    }

    @Override
    protected void updateState() {
        // Unlike the non-edit row, this does not call the base updateState, which is empty, so the
        // result is the same.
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
