/*
 * Nickname editing screen. It fills the field from the "nickName" extra, checks the trimmed input
 * on submit, and asks EditNickNamePresenter to save it. When onNickNameSaved reports the saved
 * name, the screen returns it under the same "nickName" key with result code 1000 and then
 * finishes.
 */
package com.qualeno.account.edit;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.qualeno.account.R;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.helper.utils.toast.ToastUtils;

public class EditNickNameActivity extends BaseActivity implements EditNickNameView {
    private EditText nickNameEditText;

    private String originalNickName;

    @Override protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override public int getLayoutId() {
        return R.layout.acc_activity_edit_nickname;
    }

    @Override public void initViews() {
        nickNameEditText = (EditText) this.viewHelper.findView(R.id.nickName);

        // The launching intent must carry extras, but the key itself may be missing, which gives
        // an empty original name.
        originalNickName = getIntent().getExtras().getString("nickName", "");
        nickNameEditText.setText(originalNickName);
        // Puts the cursor after the last character so typing continues from the end.
        nickNameEditText.setSelection(originalNickName.length());

        viewHelper.setClickListeners(new int[] { R.id.submit });
    }

    protected EditNickNamePresenter createPresenter() {
        return new EditNickNamePresenter();
    }

    @Override public void onClick(View v) {
        int viewId = v.getId();
        String nickName = nickNameEditText.getText().toString().trim();
        if (R.id.submit == viewId) {
            // The comparison uses the trimmed text, which is also what gets saved below.
            if(TextUtils.isEmpty(nickName)){
                ToastUtils.showToast("昵称不能为空");
                return;
            }
            // For example, original "Tom" and input " Tom " trim to equal values, so the no-change
            // toast appears and nothing is sent.
            if(TextUtils.equals(nickName, originalNickName)){
                ToastUtils.showToast("没有修改昵称");
                return;
            }
            // The loading indicator is shown before the request, so the presenter call happens
            // with it visible.
            showLoading();
            ((EditNickNamePresenter) presenter).updateNickName(nickName);
        }
    }

    @Override public void onNickNameSaved(String nickname) {
        Intent intent = new Intent();
        intent.putExtra("nickName", nickname);
        setResult(1000, intent);
        finish();
    }
}
