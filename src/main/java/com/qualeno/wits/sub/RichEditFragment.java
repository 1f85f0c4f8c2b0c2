package com.qualeno.wits.sub;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.qualeno.baseui.base.BaseMvpFragment;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.wits.R;

/**
 * The community's text editor. Its content goes to the screen through ImageUploadListener once the
 * content is ready. With the "needSave" argument (the default) the text is kept as the draft
 * (preference DRAFT_KEY) while the editor is left, and shown again when it comes back empty.
 */
public class RichEditFragment extends BaseMvpFragment {

    public static final String DRAFT_KEY = "discussionDraft";

    public interface ImageUploadListener {
        void completeUpload(String content);
    }

    private EditText editor;
    private String pendingContent;
    private String submittedContent;

    @Override
    public int getLayoutId() {
        return R.layout.wits_fragment_richedit;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        editor = (EditText) rootView.findViewById(R.id.editor);
        if (pendingContent != null) {
            editor.setText(pendingContent);
            pendingContent = null;
        }
    }

    private boolean needSave() {
        return getArguments() == null || getArguments().getBoolean("needSave", true);
    }

    public void setContent(String content) {
        if (editor == null) {
            pendingContent = content;
        } else {
            editor.setText(content);
        }
    }

    public String getContent() {
        return editor == null ? (pendingContent == null ? "" : pendingContent) : editor.getText().toString();
    }

    /**
     * Hands the content on; empty content is refused with a toast.
     */
    public void uploadImages(ImageUploadListener listener) {
        String content = getContent().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("内容不能为空");
            return;
        }
        if (needSave()) {
            PreferenceUtils.put(DRAFT_KEY, "");
        }
        submittedContent = content;
        listener.completeUpload(content);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (needSave() && editor != null && !editor.getText().toString().trim().equals(submittedContent)) {
            PreferenceUtils.put(DRAFT_KEY, editor.getText().toString());
        }
    }
}
