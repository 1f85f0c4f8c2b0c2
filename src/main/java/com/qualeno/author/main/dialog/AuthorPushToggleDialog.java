/*
 * Asks the user whether to be reminded of an author's new articles and sends the choice to the
 * server. Each button click disables that button, copies the dialog arguments, adds a toggle flag
 * and starts ArticleRemindToggleRequest. The dialog dismisses itself only after a successful
 * response.
 */
package com.qualeno.author.main.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.qualeno.author.R;
import com.qualeno.author.main.request.ArticleRemindToggleRequest;
import com.qualeno.rpc.RequestCallback;

public class AuthorPushToggleDialog extends BaseDialogFragment {
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.cancelTv)
    TextView cancelTv;
    @BindView(R.id.toggleOkTv)
    TextView toggleOkTv;
    Unbinder unbinder;

    @Override
    public int getLayoutRes() {
        return R.layout.author_dialog_push_toggle;
    }

    @Override
    public void setupContent() {

    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        unbinder = ButterKnife.bind(this, view);
        // OK passes toggle=false, which the request maps to the reminder-on path; cancel passes
        // true, the off path.
        toggleOkTv.setOnClickListener(this::onToggleOkClicked);
        cancelTv.setOnClickListener(this::onCancelClicked);
        // Back presses and outside taps cannot close the dialog, so it stays up until a request
        // succeeds.
        setCancelable(false);
    }

    private void onToggleOkClicked(View view) {
        sendToggle(view, false);
    }

    private void onCancelClicked(View view) {
        sendToggle(view, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void sendToggle(View view, boolean toggle) {
        // Disabling the clicked button stops repeat requests while one is in flight; onFailure
        // re-enables it so the user can retry.
        view.setEnabled(false);
        Bundle bundle = new Bundle();
        // The arguments carry authorId from the route extras; without it the request's author_id
        // would be null.
        if (getArguments() != null) {
            bundle.putAll(getArguments());
        }
        bundle.putBoolean("toggle", toggle);
        new ArticleRemindToggleRequest(new RequestCallback<String>() {
            @Override
            public void onSuccess(String json, boolean isCache) {
                dismiss();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.setEnabled(true);
            }
        }, bundle).start();
    }
}
