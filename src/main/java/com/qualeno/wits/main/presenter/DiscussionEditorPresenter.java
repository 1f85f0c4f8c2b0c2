package com.qualeno.wits.main.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.caldatix.global.common.GlobalConfig;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.wits.main.model.UploadDiscussionEntity;
import com.qualeno.wits.main.view.DiscussionEditorView;
import com.qualeno.wits.sub.RichEditFragment;

import java.util.Locale;

/**
 * The new discussion: its title is the one asked in the discussion search ("lastChart"), its
 * content the editor's. loadDraft gives the editor the saved draft after the screen is set up;
 * loadGuide names the community guide page the screen links to; submit goes on to tag selection.
 */
public class DiscussionEditorPresenter extends BasePresenter<DiscussionEditorView> {

    public void loadDraft() {
        final String draft = PreferenceUtils.getString(RichEditFragment.DRAFT_KEY);
        if (TextUtils.isEmpty(draft)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getView() != null) {
                getView().setContent(draft);
            }
        });
    }

    public void loadGuide() {
        if (getView() != null) {
            getView().setDiscussionContent(String.format(Locale.CHINA, "https://%s/discussions/guide", GlobalConfig.webHost));
        }
    }

    public void submit(String content) {
        UploadDiscussionEntity entity = new UploadDiscussionEntity();
        entity.setTitle(PreferenceUtils.getString("lastChart"));
        entity.setContent(content);
        if (getView() != null) {
            getView().startTagSelect(entity);
        }
    }
}
