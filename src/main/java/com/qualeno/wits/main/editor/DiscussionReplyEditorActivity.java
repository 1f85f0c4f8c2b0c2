/*
 * Posts a reply using the same rich-text layout and editor fragment as the discussion composer.
 * The fragment is created with arguments that turn off "needSave" and "canSelectHeatMap" before it
 * is added. The confirm button is relabelled for replying, and tapping it uploads images through
 * the fragment; the listener then passes the result to the presenter's submit. When the presenter
 * reports success, the activity returns RESULT_OK to its caller and closes; no draft or guide is
 * loaded here.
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
import com.qualeno.wits.main.presenter.ReplyEditPresenter;
import com.qualeno.wits.main.view.ReplyEditorView;
import com.qualeno.wits.sub.RichEditFragment;

/**
 * 发表评论
 */
public class DiscussionReplyEditorActivity extends BaseActivity implements ReplyEditorView {

    private RichEditFragment editorFragment;

    @Override
    public void doInitData() {
        super.doInitData();

        editorFragment = new RichEditFragment();
        Bundle data = new Bundle();
        // Arguments are attached before the fragment is added, so they are in place when it
        // starts.
        data.putBoolean("needSave", false);
        data.putBoolean("canSelectHeatMap", false);
        editorFragment.setArguments(data);
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.fragmentContainer,
                editorFragment);
    }

    protected ReplyEditPresenter createPresenter() {
        return new ReplyEditPresenter();
    }

    @Override
    protected BasePresenter doGetPresenter() {
        return this.createPresenter();
    }

    /**
     * Exposes the editor fragment through the view interface, so code holding only a
     * ReplyEditorView can reach it.
     */
    @Override
    public BaseMvpFragment getEditorFragment() {
        return editorFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so the editor fragment can handle requests it started through this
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
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.btn_ok)).setText("回复");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            editorFragment.uploadImages(new MyImageUploadListener());
        } else if (id == R.id.btn_back) {
            onBackPressed();
        }
    }

    // Hands the uploaded content to the presenter once the editor has finished uploading
    class MyImageUploadListener implements RichEditFragment.ImageUploadListener {

        /**
         * Called once uploading finishes; the uploaded content string goes unchanged to the
         * presenter's submit.
         */
        @Override
        public void completeUpload(String imagesList) {
            ((ReplyEditPresenter) mPresenter).submit(imagesList);
        }
    }

    @Override
    public void onSubmitSuccess() {
        // RESULT_OK tells the launching screen that a reply was posted, just before this one
        // finishes.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
