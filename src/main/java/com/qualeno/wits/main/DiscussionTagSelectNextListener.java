/*
 * Collects the text of each tag currently in the top tag view and stores the names on the
 * parcelled entity. It then points the activity's presenter at the activity and asks it to
 * publish.
 */
package com.qualeno.wits.main;

import android.view.View;

import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.wits.main.model.UploadDiscussionEntity;
import com.qualeno.wits.main.presenter.DiscussionTagSelectPresenter;

import java.util.List;

import me.kaede.tagview.Tag;

/**
 * Publishes the new discussion ("discuss" extra) with the tags chosen; at least one is needed.
 */
class DiscussionTagSelectNextListener implements View.OnClickListener {

    private final DiscussionTagSelectActivity activity;

    DiscussionTagSelectNextListener(DiscussionTagSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A missing tag view counts as no tags: a toast is shown and nothing is published.
        List<Tag> tags = activity.topTagView == null ? null : activity.topTagView.getTags();
        if (tags == null || tags.isEmpty()) {
            ToastUtils.showToast("请选择标签");
            return;
        }
        String[] names = new String[tags.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = tags.get(i).text;
        }
        // Precondition: the activity's intent carries the "discuss" entity in its extras.
        UploadDiscussionEntity entity = activity.getIntent().getExtras().getParcelable("discuss");
        entity.setTagNames(names);
        DiscussionTagSelectPresenter presenter = activity.doGetPresenter();
        // setReference runs before publish on every tap.
        presenter.setReference(activity);
        presenter.publish(entity);
    }
}
