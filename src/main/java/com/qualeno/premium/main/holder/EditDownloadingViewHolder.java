/*
 * Editing version of the download queue row; it adds a public checkbox and a status text to the
 * base article row. Each bind refreshes the status text from unSaveState and sets the checkbox
 * from the entity's isSelected flag.
 */
package com.qualeno.premium.main.holder;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.premium.R2;
import com.qualeno.premium.ResourceIds;
import com.qualeno.premium.sub.download.observable.PremiumDownloadEntity;

public class EditDownloadingViewHolder extends BaseArticleViewHolder {
    @BindView(R2.id.cb)
    public CheckBox cb;
    @BindView(R2.id.showState)
    TextView showState;
    public EditDownloadingViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.paid_recycler_item_edit_downloading_article;
    }

    @Override
    public void bindData(PremiumDownloadEntity entity) {
        super.bindData(entity);
        refreshState();

        // The checkbox is set in both cases, so a reused row never keeps the previous entity's
        // check mark.
        if(entity.isSelected){
            cb.setChecked(true);
        }else {
            cb.setChecked(false);

        }
    }

    @Override
    protected void refreshState() {
        // Maps each state to one text: 50 is failed, 40 is waiting, 10 is the percentage, 20 is
        // paused and 30 is finished. Any other state keeps the previous text.
        if (downloadEntity.unSaveState == 50) {
            showState.setText(ResourceUtils.getString(ResourceIds.string.premium_download_failed));
        } else if (downloadEntity.unSaveState == 40 || downloadEntity.unSaveState == 50) {
            showState.setText(ResourceUtils.getString(ResourceIds.string.premium_wait_cache));
        } else if (downloadEntity.unSaveState == 10) {
            showState.setText(downloadEntity.unSaveProgress + "%");
        } else if (downloadEntity.unSaveState == 20) {
            showState.setText(ResourceUtils.getString(ResourceIds.string.premium_pause_cache));
        } else if (downloadEntity.unSaveState == 30) {
            showState.setText(ResourceUtils.getString(ResourceIds.string.premium_download_finish));

        }
    }
}
