/*
 * Bottom comment-entry dialog with an emoji panel. bindViews takes an optional hint from the
 * arguments, ties the EditText to the emoji panel and focuses it, and onStart forces the soft
 * keyboard open. Sending copies the remaining arguments plus the trimmed text into a
 * CommentCreateRequest and passes the created comment to the callback on the main thread.
 */
package com.qualeno.global.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.R;
import com.qualeno.global.R2;
import com.qualeno.global.api.CommentCreateRequest;
import com.qualeno.global.model.comment.ICommentModel;
import com.qualeno.global.model.comment.IntCommentCreateEntity;
import com.qualeno.global.model.comment.IntCommentEntity;
import com.qualeno.global.widget.EmojiView;
import com.qualeno.helper.utils.device.KeyboardUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.rpc.RequestCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class IntCommentDialog extends BaseDialogFragment {
    @BindView(R2.id.editText)
    EditText editText;
    @BindView(R2.id.emojiIv)
    IconView emojiIv;
    @BindView(R2.id.emojiView)
    EmojiView emojiView;
    /**
     * Must be set with setCallback before a send succeeds, since onCommentCreated calls it without
     * a null check.
     */
    private RequestCallback<IntCommentEntity> callback;
    private ICommentModel commentModel;

    @Override
    public int getLayoutRes() {
        return R.layout.interactive_dialog_int_comment;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // The hint is removed after reading so sendComment, which copies every argument into the
        // request, does not send it along. Arguments must exist, as getArguments() is used
        // unchecked here.
        String hint = bundle.getString("hint", ResourceUtils.getString(R.string.theme_int_add_comment));
        bundle.remove("hint");
        emojiView.bindEditText(editText, emojiIv);
        bindEditTextClick();
        editText.setHint(hint);
        editText.setHorizontallyScrolling(false);
        editText.setHint(hint);
        editText.setHorizontallyScrolling(false);
        editText.requestFocus();
    }

    private void bindEditTextClick() {
        editText.setOnClickListener(v -> toggleEmojiPanel(v));
    }

    /**
     * Acts only while the emoji panel is showing: it hides the panel, resets the icon text and
     * reopens the keyboard after a 200 ms delay.
     */
    private void toggleEmojiPanel(View v) {
        if (emojiView.getVisibility() == View.VISIBLE) {
            emojiView.setVisibility(View.GONE);
            editText.requestFocus();
            emojiIv.setText(R.string.icon_emoji);
            v.postDelayed(() -> showSoftKeyboard(), 200);
        }
    }

    private void showSoftKeyboard() {
        KeyboardUtils.showKeyboard(editText);
    }

    @Override
    public int getWidth() {
        return DensityUtils.getScreenWidth();
    }

    @Override
    public int getStyleRes() {
        return R.style.DefaultDialog;
    }

    @Override
    public void setupContent() {
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @OnClick(R2.id.dim)
    void responseToDim() {
        dismiss();
    }

    @OnClick(R2.id.send)
    void responseToSend() {
        // Whitespace-only input trims to empty and leaves the dialog open; otherwise the request
        // starts and the dialog is dismissed without waiting for the response.
        String content = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            sendComment(content);
            dismiss();
        }
    }

    public void sendComment(String content) {
        // A non-null model whose userNameCheck() returns true stops the send; with no model set,
        // the check is skipped.
        if (commentModel != null && commentModel.userNameCheck()) {
            return;
        }
        if ((TextUtils.isEmpty(content))) {
            return;
        }
        Bundle bundle = new Bundle();
        if (getArguments() != null) {
            bundle.putAll(getArguments());
        }
        bundle.putString("content", content.trim());
        // The response is observed on the main thread; errors are only printed.
        new CommentCreateRequest(bundle)
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCommentCreated, IntCommentDialog::handleError);
    }

    private void onCommentCreated(IntCommentCreateEntity entity) throws Exception {
        // Passes the created comment item on with false as the second argument.
        callback.onSuccess(entity.item, false);
    }

    private static void handleError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    public void setCallback(RequestCallback<IntCommentEntity> callback) {
        this.callback = callback;
    }

    public void setCommentModel(ICommentModel commentModel) {
        this.commentModel = commentModel;
    }
}
