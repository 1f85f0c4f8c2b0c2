/*
 * Edits an existing discussion topic in the shared rich-text editor. Init passes the intent's "id"
 * to the presenter and adds a RichEditFragment with "needSave" off; "canSelectHeatMap" is not set,
 * so heat-map selection follows the fragment's default. The confirm button is labelled for editing
 * a topic and uploads images through a ModifyRichUploadListener given this activity. setContent
 * lets the presenter fill the editor, and on success the activity returns RESULT_OK, opens
 * DiscussionCompleteActivity and finishes.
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
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.wits.R;
import com.qualeno.wits.main.DiscussionCompleteActivity;
import com.qualeno.wits.main.presenter.ModifyRichPresenter;
import com.qualeno.wits.main.view.ModifyRichEditorView;
import com.qualeno.wits.sub.RichEditFragment;

public class ModifyRichEditorActivity extends BaseActivity implements ModifyRichEditorView {

    private RichEditFragment editorFragment;

    @Override
    public void doInitData() {
        super.doInitData();
        // Requires an extras bundle on the launching intent; unlike the reply editor, no content
        // load is requested in this method.
        final String id = getIntent().getExtras().getString("id");
        ((ModifyRichPresenter) mPresenter).setId(id);
        editorFragment = new RichEditFragment();
        Bundle data = new Bundle();
        data.putBoolean("needSave", false);
        editorFragment.setArguments(data);
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.fragmentContainer,
                editorFragment);
    }

    protected ModifyRichPresenter createPresenter() {
        return new ModifyRichPresenter();
    }

    @Override
    protected BasePresenter doGetPresenter() {
        return this.createPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the editor fragment can handle requests it started through this
        // activity.
        editorFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.wits_activity_richedit;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        TextView btnOk = (TextView) findViewById(R.id.btn_ok);
        btnOk.setText("修改话题");
        btnOk.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            editorFragment.uploadImages(new ModifyRichUploadListener(ModifyRichEditorActivity.this));
        } else if (id == R.id.btn_back) {
            onBackPressed();
        }
    }

    @Override
    public BaseMvpFragment getEditorFragment() {
        return editorFragment;
    }

    @Override
    public void setContent(String content) {
        editorFragment.setContent(content);
    }

    @Override
    public void onSubmitSuccess() {
        setResult(Activity.RESULT_OK);
        // The completion screen is started before finish, so it is what remains in front once this
        // activity closes.
        ActivityNavigator.startActivity(ModifyRichEditorActivity.this, DiscussionCompleteActivity.class);
        finish();
    }
}
