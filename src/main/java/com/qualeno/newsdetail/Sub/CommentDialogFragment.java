/*
 * Bottom-anchored, screen-wide dialog that collects a comment and posts it. In bindViews the IME
 * send action on the text field calls sendComment. sendComment copies the fragment arguments plus
 * the typed content into a Bundle and starts a CommentPostTask. The submitting flag blocks repeat
 * posts while a request is pending. Success forwards to the optional listener, shows a toast and
 * dismisses; failure clears the flag and forwards the error.
 */
package com.qualeno.newsdetail.Sub;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.qualeno.account.main.login.LoginChecker;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.newsdetail.R;
import com.qualeno.newsdetail.R2;
import com.qualeno.newsdetail.Sub.model.NewCommentEntity;
import com.qualeno.newsdetail.Sub.request.CommentPostTask;
import com.qualeno.rpc.RequestCallback;

public class CommentDialogFragment extends BaseDialogFragment {
    @BindView(R2.id.editText)
    EditText editText;

    @Override
    public int doGetContentViewId() {
        return R.layout.news_detail_dialog_comment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog=super.onCreateDialog(savedInstanceState);
        // Sets the enter and exit animation style on this dialog's window only.
        dialog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimation;
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart, after the dialog window exists; keeps the keyboard shown and pans the
        // window so the field stays above it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        ButterKnife.bind(this, view);
        // A "hint" argument overrides the default add-comment string.
        String hint=getArguments().getString("hint", ResourceUtils.getString(R.string.news_detail_add_comment));
        editText.setHint(hint);
        // With horizontal scrolling off and three max lines, long text wraps onto up to three
        // lines instead of scrolling sideways.
        editText.setHorizontallyScrolling(false);
        editText.setMaxLines(3);
        editText.setOnEditorActionListener((v, actionId, event)->{
            boolean handled=false;
            // Only the send action is consumed; any other action returns false so default handling
            // continues.
            if(actionId == EditorInfo.IME_ACTION_SEND) {
                sendComment(editText.getText().toString());
                handled=true;
            }
            return handled;
        });
        editText.requestFocus();
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidth() {
        return DensityUtils.getScreenWidth();
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getStyleRes() {
        return R.style.DefaultDialog;
    }

    @Override
    public void setupContent() {
    }

    /**
     * Set to true once a post starts; only the failure path resets it, because success dismisses
     * the dialog.
     */
    private boolean submitting=false;

    public void sendComment(String comment) {
        // Returns silently while a post is pending or when LoginChecker reports that a login is
        // needed.
        if(submitting || LoginChecker.needLogin(getActivity()))
            return;

        Bundle params=new Bundle();
        if(getArguments() != null)
            params.putAll(getArguments());
        // "content" is put after the copied arguments, so it replaces any argument with the same
        // key.
        params.putString("content", comment);
        new CommentPostTask(new RequestCallback<NewCommentEntity>() {
            @Override
            public void onSuccess(NewCommentEntity newCommentEntity, boolean cache) {
                if(listener != null)
                    listener.onSuccess(newCommentEntity, cache);
                ToastUtils.showToast(ResourceUtils.getString(R.string.news_detail_comment_success));
                dismiss();
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                submitting=false;
                if(listener != null)
                    listener.onFailure(statusCode, errorMessage);
            }
        }, params).start();
        // Set only after the task has been started.
        submitting=true;
    }

    /**
     * Optional; when null, success is shown only by the toast and failures are not reported.
     */
    private RequestCallback<NewCommentEntity> listener;

    public void setListener(RequestCallback<NewCommentEntity> listener) {
        this.listener=listener;
    }
}
