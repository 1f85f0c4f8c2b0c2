/*
 * Hosts the rich-text editor used to compose a new discussion, and passes its output to a
 * presenter and then to tag selection. On data init it asks the presenter for a saved draft and a
 * guide, then adds a RichEditFragment into the layout's fragment container. Tapping confirm makes
 * the fragment upload images first, and only when its listener reports completion is the resulting
 * string submitted to the presenter. The presenter calls back through the view methods: setContent
 * fills the editor, setDiscussionContent stores the guide target, and startTagSelect opens the tag
 * screen with the entity in a Bundle.
 */
package com.qualeno.wits.main.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.helper.utils.FragmentUtils;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.wits.R;
import com.qualeno.wits.main.DiscussionTagSelectActivity;
import com.qualeno.wits.main.presenter.DiscussionEditorPresenter;
import com.qualeno.wits.main.view.DiscussionEditorView;
import com.qualeno.wits.main.model.UploadDiscussionEntity;
import com.qualeno.wits.sub.RichEditFragment;

public class DiscussionEditorActivity extends BaseActivity implements DiscussionEditorView {

    /**
     * Target handed to UrlRouter when the guide view is tapped; it is set only through
     * setDiscussionContent.
     */
    private String discussionContent;
    /**
     * Created in doInitData; click handling, setContent and result forwarding all dereference it,
     * so they rely on doInitData having run.
     */
    private RichEditFragment editorFragment;


    @Override
    public void doInitData() {
        super.doInitData();
        ((DiscussionEditorPresenter) mPresenter).loadDraft();
        ((DiscussionEditorPresenter) mPresenter).loadGuide();

        editorFragment = new RichEditFragment();
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.fragmentContainer,
                editorFragment);
    }

    protected DiscussionEditorPresenter createPresenter() {
        return new DiscussionEditorPresenter();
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
    public void onClick(View v) {
        int id = v.getId();
        // Submission happens in two steps: the fragment uploads images, and only its callback
        // triggers the presenter's submit.
        if (id == R.id.btn_ok) {
            editorFragment.uploadImages(new MyImageUploadListener());
        } else if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.guideContent) {
            // discussionContent stays null until setDiscussionContent runs, so a tap before the
            // guide loads passes null to UrlRouter.
            UrlRouter.open(discussionContent, DiscussionEditorActivity.this);
        }
    }

    // Hands the uploaded content to the presenter once the editor has finished uploading
    class MyImageUploadListener implements RichEditFragment.ImageUploadListener {

        /**
         * Runs after the fragment has finished uploading; imagesList goes to submit unchanged.
         */
        @Override
        public void completeUpload(String imagesList) {
            ((DiscussionEditorPresenter) mPresenter).submit(imagesList);
        }
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.guideContent).setOnClickListener(this);
        // Unlike the other editor screens, this one shows the guide entry and makes it clickable.
        findViewById(R.id.guideContent).setVisibility(View.VISIBLE);
    }


    @Override
    public void setContent(String content) {
        editorFragment.setContent(content);
    }

    @Override
    public void startTagSelect(UploadDiscussionEntity discussionEntity) {
        Bundle bundle = new Bundle();
        // Stored under the key "discuss", so the tag screen must read the Parcelable under that
        // same key.
        bundle.putParcelable("discuss", discussionEntity);
        ActivityNavigator.startActivity(this, DiscussionTagSelectActivity.class, bundle);
        // Clears the stored "lastChart" preference to an empty string right after tag selection is
        // launched.
        PreferenceUtils.put("lastChart", "");
    }

    @Override
    public void setDiscussionContent(String discussionContent) {
        this.discussionContent = discussionContent;

    }

    /**
     * Forwards results so the editor fragment can handle requests it started through this
     * activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        editorFragment.onActivityResult(requestCode, resultCode, data);
    }
}
