/*
 * Gathers the heat-map option form into a HeatmapEntity, returns it as the activity result and
 * closes the form.
 */
package com.qualeno.wits.sub;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.wits.main.model.heatmap.HeatmapEntity;

/**
 * Hands the heat-map options back ("heatmap" extra) once a title is given.
 */
class OkClickListener implements View.OnClickListener {

    private final HeatMapOptionActivity activity;

    OkClickListener(HeatMapOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty title stops here with a toast and keeps the form open.
        if (TextUtils.isEmpty(activity.titleEdit.getText())) {
            ToastUtils.showToast("标题不能为空");
            return;
        }
        HeatmapEntity entity = new HeatmapEntity();
        entity.title = activity.titleEdit.getText().toString();
        // Taken from the date field's text as displayed, in the format DateSetListener writes.
        entity.endDate = activity.dateView.getText().toString();
        entity.hasDetailTime = activity.hasDetailTimeCheck.isChecked();
        // The end time is kept only when detail time is checked; otherwise it is null, even if the
        // time field has text.
        entity.endTime = entity.hasDetailTime ? activity.timeView.getText().toString() : null;
        entity.isVote = activity.voteRadio.isChecked();
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("heatmap", entity));
        activity.finish();
    }
}
