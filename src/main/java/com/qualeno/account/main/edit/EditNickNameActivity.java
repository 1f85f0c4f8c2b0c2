/*
 * Edits the user's nickname. The current name arrives in the "nickName" extra, and submit sends a
 * changed value to NicknamePresenter. showMessage returns the saved name to the caller with result
 * code 1000 and closes the screen.
 */
package com.qualeno.account.main.edit;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.qualeno.account.R;
import com.qualeno.account.main.presenter.NicknamePresenter;
import com.qualeno.account.main.view.MessageView;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;

public class EditNickNameActivity extends BaseActivity implements MessageView {

    private EditText nickNameEditText;
    private String originalNickName;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.acc_activity_edit_nickname;
    }

    @Override
    public void doInitData() {
        nickNameEditText = (EditText) mViewQuery.findView(R.id.nickName);
        // An absent key yields an empty string, which puts the cursor at 0. Otherwise the cursor
        // goes after the last character.
        originalNickName = getIntent().getExtras().getString("nickName", "");
        nickNameEditText.setText(originalNickName);
        nickNameEditText.setSelection(originalNickName.length());
        // Routes clicks on the submit button to this activity's onClick through the base view
        // query.
        mViewQuery.setClickListeners(new int[]{R.id.submit});
    }

    protected NicknamePresenter createPresenter() {
        return new NicknamePresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The trimmed input is compared with the original. Example: original "Tom" with input "Tom
        // " trims to "Tom" and counts as unchanged, so no request is sent.
        String newNickName = nickNameEditText.getText().toString().trim();
        if (R.id.submit == id) {
            if (TextUtils.equals(newNickName, originalNickName)) {
                ToastUtils.show(ResourceUtils.getString(R.string.account_nickname_not_change_text));
                return;
            }
            // The dialog is shown before the request so the user sees progress until the presenter
            // reports back.
            showDialog();
            ((NicknamePresenter) mPresenter).updateNickname(newNickName);
        }
    }

    @Override
    public void showMessage(String nickName) {
        Intent intent = new Intent();
        intent.putExtra("nickName", nickName);
        // Callers must check for result code 1000, not RESULT_OK.
        setResult(1000, intent);
        finish();
    }
}
