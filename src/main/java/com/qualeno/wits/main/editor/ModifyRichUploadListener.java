package com.qualeno.wits.main.editor;

import com.qualeno.wits.main.presenter.ModifyRichPresenter;
import com.qualeno.wits.sub.RichEditFragment;

/**
 * Sends the changed discussion (its id is the screen's "id" extra) once its text is ready.
 */
class ModifyRichUploadListener implements RichEditFragment.ImageUploadListener {

    private final ModifyRichEditorActivity activity;

    ModifyRichUploadListener(ModifyRichEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void completeUpload(String content) {
        ModifyRichPresenter presenter = activity.createPresenter();
        presenter.setReference(activity);
        presenter.submit(content, activity.getIntent().getExtras().getString("id"));
    }
}
