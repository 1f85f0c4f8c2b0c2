/*
 * Edits an existing reply in the shared rich-text editor. On init it reads "id" and "responseId"
 * from the launching intent, hands both to the presenter and asks it to load the current content,
 * which comes back through setContent into the editor fragment. The fragment gets the same
 * disabled "needSave" and "canSelectHeatMap" arguments as the reply composer. Confirm uploads
 * images using a ModifyReplyUploadListener built with this activity, and onSubmitSuccess returns
 * RESULT_OK and closes.
 */
package com.qualeno.wits.main.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BaseMvpFragment;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.helper.utils.FragmentUtils;
import com.qualeno.wits.R;
import com.qualeno.wits.main.presenter.ModifyReplyPresenter;
import com.qualeno.wits.main.view.ModifyReplyEditorView;
import com.qualeno.wits.sub.RichEditFragment;

/**
 * 修改评论
 */
public class ModifyReplyEditorActivity extends BaseActivity implements ModifyReplyEditorView {

    private RichEditFragment editorFragment;

    @Override
    public void doInitData() {
        super.doInitData();
        // "id" is read through getExtras(), so the intent must carry an extras bundle;
        // "responseId" uses getStringExtra and is null when absent.
        final String id = getIntent().getExtras().getString("id");
        final String responseId = getIntent().getStringExtra("responseId");
        ((ModifyReplyPresenter) mPresenter).setId(id);
        ((ModifyReplyPresenter) mPresenter).setResponseId(responseId);
        ((ModifyReplyPresenter) mPresenter).loadContent();
        // Both ids are set before loadContent is called, so the presenter knows which reply to
        // fetch.
        editorFragment = new RichEditFragment();
        Bundle data = new Bundle();
        data.putBoolean("needSave", false);
        data.putBoolean("canSelectHeatMap", false);
        editorFragment.setArguments(data);
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.fragmentContainer,
                editorFragment);
    }

    protected ModifyReplyPresenter createPresenter() {
        return new ModifyReplyPresenter();
    }

    @Override
    protected BasePresenter doGetPresenter() {
        return this.createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.wits_activity_richedit;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        TextView btnOk = (TextView) findViewById(R.id.btn_ok);
        btnOk.setText("修改回复");
        btnOk.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            // Completion handling lives in a separate listener class that is given this activity,
            // rather than in an inner class as on the posting screens.
            editorFragment.uploadImages(new ModifyReplyUploadListener(ModifyReplyEditorActivity.this));
        } else if (id == R.id.btn_back) {
            onBackPressed();
        }
    }

    @Override
    public BaseMvpFragment getEditorFragment() {
        return editorFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        editorFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setContent(String content) {
        // Receives the loaded reply content and puts it straight into the editor fragment.
        editorFragment.setContent(content);
    }

    @Override
    public void onSubmitSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
