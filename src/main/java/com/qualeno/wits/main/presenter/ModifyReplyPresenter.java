/*
 * Loads and saves the text of one response of one discussion through WitsEditRequests, passing
 * view updates as the Done action.
 */
package com.qualeno.wits.main.presenter;

import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.wits.main.view.ModifyReplyEditorView;

/**
 * A response being changed: apiv1/wits/discussions/{id}/responses/{responseId} read for its text,
 * then sent back changed (POST).
 */
public class ModifyReplyPresenter extends BasePresenter<ModifyReplyEditorView> {

    private String id;
    private String responseId;

    public void setId(String id) {
        this.id = id;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    /**
     * Built at each call from the current fields, so setId and setResponseId must run before
     * loadContent or submit.
     */
    private String path() {
        return "apiv1/wits/discussions/" + id + "/responses/" + responseId;
    }

    public void loadContent() {
        // The view gets content only when the server returns non-null text.
        WitsEditRequests.loadContent(path(), content -> {
            if (getView() != null) {
                getView().setContent(content);
            }
        });
    }

    public void submit(String content) {
        WitsEditRequests.send(path(), content, data -> {
            if (getView() != null) {
                getView().onSubmitSuccess();
            }
        });
    }
}
