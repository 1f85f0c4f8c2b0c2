package com.qualeno.wits.main.presenter;

import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.wits.main.view.ModifyRichEditorView;

/**
 * A discussion being changed: setId reads apiv1/wits/discussions/{id} for its text, which the
 * editor then shows; submit sends the changed text of discussion id back (POST).
 */
public class ModifyRichPresenter extends BasePresenter<ModifyRichEditorView> {

    private String id;

    public void setId(String id) {
        this.id = id;
        WitsEditRequests.loadContent("apiv1/wits/discussions/" + id, content -> {
            if (getView() != null) {
                getView().setContent(content);
            }
        });
    }

    public void submit(String content, String id) {
        WitsEditRequests.send("apiv1/wits/discussions/" + id, content, data -> {
            if (getView() != null) {
                getView().onSubmitSuccess();
            }
        });
    }
}
