/*
 * Bottom-anchored dialog that collects comment text and submits it for a thread, optionally as a
 * reply to a parent comment. setupInput reads the arguments, forces the soft keyboard open and
 * restores a per-thread draft. The submit click sends the text through CommentSubmitTask with this
 * dialog as its RequestCallback. onSuccess clears the text, dismisses the dialog and notifies the
 * optional callback, while onError re-enables the send button. onStop saves whatever text is left
 * as the draft, so arguments must be set before the dialog is shown.
 */
package com.qualeno.newsdetail.Sub.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldatix.global.api.CommentSubmitTask;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.BaseDialog;
import com.qualeno.baseui.dialog.ResultCallback;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.newsdetail.R;
import com.qualeno.newsdetail.R2;
import com.qualeno.rpc.RequestCallback;

public class CommentReplyDialog extends BaseDialog implements RequestCallback{

    public static final String COMMENT_KEY = "comment";

    @BindView(R2.id.comment_edittext)
    EditText commentEditText;
    @BindView(R2.id.comment_submit_button)
    TextView commentSendBtn;
    private String threadId;
    private String parentId;
    private String comment;
    private ResultCallback<Void> callback;


    @Override
    public int getThemeResId() {
        return R.style.dialog_comment_click;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.news_detail_dialog_reply;
    }

    @Override
    public int getWindowFlags() {
        return 0;
    }

    @Override
    public void setupInput()
    {
        super.setupInput();
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // SHOW_FORCED toggles the keyboard open as soon as the input is set up.
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        // getArguments must not be null here, or the next line throws.
        Bundle arguments    = getArguments();
        comment = arguments.getString(COMMENT_KEY);
        threadId = arguments.getString("threadId");
        parentId = arguments.getString("parentId");
        // Drafts are keyed per thread; for example, thread "42" uses the key "lastReply42".
        String preString = PreferenceUtils.getString(COMMENT_KEY, "lastReply" + threadId, "");
        // A reply shows a grey hint with the HTML-escaped name and leaves the saved draft unused;
        // only a top-level comment restores the draft into the field.
        if (!TextUtils.isEmpty(comment)) {
            this.commentEditText.setHint(Html.fromHtml("<font color='#AAAAAA'>回复 " + TextUtils.htmlEncode(comment) + " : </font>"));
        } else {
            this.commentEditText.setText(preString);
        }
    }

    @Override
    public void doInitSubViews(View root) {
        super.doInitSubViews(root);
        ButterKnife.bind(this,root);
    }

    @OnClick({R2.id.comment_submit_button})
    public void onClick(View v){

        if(!AccountManager.getInstance().checkLogin(getActivity(), true, null)){
            return;
        }

        // Concatenating with "" turns the editable text into a String; the text is not trimmed, so
        // spaces alone count as content.
        String content = commentEditText.getText() + "";

        if (TextUtils.isEmpty(content)) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("评论内容不能为空！")
                    .setTitle("评论失败、")
                    .setPositiveButton("确定", null)
                    .create().show();

        } else {

            // Clicks stay disabled so the text cannot be sent twice; onError re-enables them, and
            // success dismisses the dialog.
            v.setClickable(false);

            Bundle datas = new Bundle();
            datas.putString("threadId", threadId);
            if (!TextUtils.isEmpty(content)) {
                datas.putString("content", content);
            }
            // An empty or null parentId is sent as "0", which marks a top-level comment.
            if (!TextUtils.isEmpty(parentId)) {
                datas.putString("parentId", parentId);
            } else {
                datas.putString("parentId", "0");
            }

            new CommentSubmitTask(this, datas).execute();
        }
    }

    @Override
    public void onSuccess(Object object, boolean refresh) {
        ToastUtils.show("回复成功");
        // Clearing the text before dismiss means onStop saves an empty draft, so posted text is
        // not restored next time.
        commentEditText.setText(null);
        dismiss();
        if (callback != null) {
            callback .onResult(null);
        }
    }

    @Override
    public void onError(int code, String error) {

        ToastUtils.show("回复失败");
        commentSendBtn.setClickable(true);
    }

    @Override
    public void onStop() {

        // Replies and top-level comments share this key, so unsent reply text can later appear as
        // a top-level draft.
        PreferenceUtils.putString(COMMENT_KEY, "lastReply" + threadId, commentEditText.getText() +"");
        super.onStop();
    }

    /**
     * The callback is optional; when it is null, success is only shown as a toast.
     */
    public void setCallback(ResultCallback<Void> callback) {
        this.callback = callback;
    }
}
