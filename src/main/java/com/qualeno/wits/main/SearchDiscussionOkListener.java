package com.qualeno.wits.main;

import android.text.TextUtils;
import android.view.View;

import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.wits.main.editor.DiscussionEditorActivity;

/**
 * Starts a new discussion on the question asked: the question is kept as its title ("lastChart")
 * and the editor opens.
 */
class SearchDiscussionOkListener implements View.OnClickListener {

    private final SearchDiscussionActivity activity;

    SearchDiscussionOkListener(SearchDiscussionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String title = activity.searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast("请输入问题");
            return;
        }
        PreferenceUtils.put("lastChart", title);
        ActivityNavigator.startActivity(activity, DiscussionEditorActivity.class);
    }
}
