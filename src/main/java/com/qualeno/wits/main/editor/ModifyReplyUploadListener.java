package com.qualeno.wits.main.editor;

import com.qualeno.wits.main.presenter.ModifyReplyPresenter;
import com.qualeno.wits.sub.RichEditFragment;

/**
 * Sends the changed response (ids from the screen's "id" and "responseId" extras) once its text is
 * ready.
 */
class ModifyReplyUploadListener implements RichEditFragment.ImageUploadListener {

    private final ModifyReplyEditorActivity activity;

    ModifyReplyUploadListener(ModifyReplyEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void completeUpload(String content) {
        ModifyReplyPresenter presenter = activity.createPresenter();
        presenter.setReference(activity);
        presenter.setId(activity.getIntent().getExtras().getString("id"));
        presenter.setResponseId(activity.getIntent().getStringExtra("responseId"));
        presenter.submit(content);
    }
}
