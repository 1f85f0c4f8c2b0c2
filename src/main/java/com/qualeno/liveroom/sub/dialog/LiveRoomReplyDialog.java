/*
 * Bottom-anchored, full-width dialog for writing a comment or reply on a thread and sending it
 * through ReplyCommentApi. doInitData reads the thread, parent and reply-target values from the
 * arguments, then either shows a reply hint or restores the saved draft. The send click checks
 * login, disables the button and starts the request, with this dialog as its callback. Success
 * clears the text, dismisses the dialog and notifies the optional ResultCallback, while failure
 * only re-enables the button. onStop saves whatever text remains as the thread's draft in
 * preferences.
 */
package com.qualeno.liveroom.sub.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.BaseDialog;
import com.qualeno.baseui.dialog.ResultCallback;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.sub.api.ReplyCommentApi;
import com.qualeno.rpc.RequestCallback;

public class LiveRoomReplyDialog extends BaseDialog implements RequestCallback {

    public static final String COMMENT_KEY = "comment";
    @BindView(R.id.comment_edit_text)
    EditText commentEditText;
    @BindView(R.id.comment_send_btn)
    TextView commentSendBtn;
    private String replyToComment;
    private String threadId;
    private String parentId;
    private boolean isComment = false;

    /**
     * Optional; it is called with null only after a successful send.
     */
    private ResultCallback<Void> callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.WscnBaseDialog);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.live_room_dialog_reply;
    }

    @Override
    public int getDialogWidth() {
        return DensityUtils.getScreenWidth();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state rather than forcing it open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        // getArguments must not be null here, because every key below is read without a check; a
        // missing string key gives null.
        Bundle arguments = getArguments();
        replyToComment = arguments.getString(COMMENT_KEY);
        threadId = arguments.getString("threadId");
        parentId = arguments.getString("parentId");
        isComment = arguments.getBoolean("isComment");

        // Drafts are keyed only by threadId, for example "lastReply42" for thread 42.
        String currentComment = PreferenceUtils.getString("comment", "lastReply" + threadId, "");
        // A reply target is shown as a hint instead of restoring the draft; htmlEncode escapes the
        // name so it cannot add markup to the hint.
        if (!TextUtils.isEmpty(replyToComment)) {
            commentEditText.setHint(Html.fromHtml("<font color='#AAAAAA'>回复 " + TextUtils.htmlEncode(replyToComment) + " : </font>"));
        } else {
            commentEditText.setText(currentComment);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.comment_send_btn)
    public void onClick(final View view) {
        if (AccountManager.getInstance().checkLogin(getActivity(), true, null)) {
            // Concatenating with an empty string turns the Editable into its text.
            String comment = commentEditText.getText() + "";
            if (TextUtils.isEmpty(comment)) {
                AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage("评论内容不能为空！").setTitle("评论失败、").setPositiveButton("确定", null).create();
                dialog.show();
            } else {
                // Blocks repeat sends while the request runs; onFailure makes the button clickable
                // again, and success dismisses the dialog.
                view.setClickable(false);
                Bundle params = new Bundle();
                params.putString("threadId", threadId);
                if (!TextUtils.isEmpty(comment)) {
                    params.putString("content", comment);
                }
                // A missing or empty parentId is sent as "0", so the key is always present in the
                // request.
                if (!TextUtils.isEmpty(parentId)) {
                    params.putString("parentId", parentId);
                } else {
                    params.putString("parentId", "0");
                }

                new ReplyCommentApi(this, params).start();
            }
        }
    }

    @Override
    public void onSuccess(Object o, boolean showTipsInUI) {
        // The text is cleared before dismiss, so the onStop that follows stores an empty draft for
        // this thread.
        commentEditText.setText(null);
        dismiss();
        if (callback != null) {
            callback.onResult(null);
        }
    }

    @Override
    public void onFailure(int code, String message) {
        commentSendBtn.setClickable(true);
    }

    @Override
    public void onStop() {
        // Saves the current text as the thread's draft, which doInitData reads back the next time
        // the dialog opens for the same thread without a reply target.
        PreferenceUtils.putString("comment", "lastReply" + threadId, commentEditText.getText() + "");
        super.onStop();
    }

    public void setCallback(ResultCallback<Void> callback) {
        this.callback = callback;
    }
}
