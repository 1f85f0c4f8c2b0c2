/*
 * Posts a new response through WitsEditRequests and tells the view on success.
 */
package com.qualeno.wits.main.presenter;

import androidx.fragment.app.FragmentActivity;

import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.wits.main.view.ReplyEditorView;

/**
 * A new response to a discussion (the editor screen's "discussionId" extra):
 * apiv1/wits/discussions/{id}/responses (POST).
 */
public class ReplyEditPresenter extends BasePresenter<ReplyEditorView> {

    public void submit(String content) {
        // The discussion id is read through the view's fragment, so without a view nothing is
        // sent.
        if (getView() == null) {
            return;
        }
        FragmentActivity activity = getView().getEditorFragment().getActivity();
        // Read from the hosting activity's intent on each submit; a fragment with no activity
        // gives a null id.
        String discussionId = activity == null ? null : activity.getIntent().getStringExtra("discussionId");
        WitsEditRequests.send("apiv1/wits/discussions/" + discussionId + "/responses", content, data -> {
            if (getView() != null) {
                getView().onSubmitSuccess();
            }
        });
    }
}
