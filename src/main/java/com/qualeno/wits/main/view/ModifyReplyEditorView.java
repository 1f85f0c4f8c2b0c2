package com.qualeno.wits.main.view;

import com.qualeno.baseui.base.BaseMvpFragment;

/**
 * An editor of the community's replies or discussions as its presenter sees it.
 */
public interface ModifyReplyEditorView {

    BaseMvpFragment getEditorFragment();

    void setContent(String content);

    void onSubmitSuccess();
}
