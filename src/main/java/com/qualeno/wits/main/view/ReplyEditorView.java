package com.qualeno.wits.main.view;

import com.qualeno.baseui.base.BaseMvpFragment;

/**
 * An editor of the community's replies or discussions as its presenter sees it.
 */
public interface ReplyEditorView {

    BaseMvpFragment getEditorFragment();

    void onSubmitSuccess();
}
