/*
 * Lets a signed-in user change their password. At setup the screen is colored for night or day
 * mode. A submit click checks that the new and repeated entries match and fit `PASS_REGEX`, then
 * posts the old and new passwords as JSON with the user's API token. A loading dialog, held in
 * `dialogLoading`, stays up during the request. Success shows a toast and closes the screen, while
 * failure shows the server's first error message or a generic one. The injected view fields must
 * be bound before `initView` runs, since `changeMode` uses them directly.
 */
package com.qualeno.news;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qualeno.AppContext;
import com.qualeno.base.BaseActivity;
import com.qualeno.global.GlobalContext;
import com.qualeno.utils.Util;
import com.qualeno.view.HeaderView;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class EditPasswordActivity extends BaseActivity {
    @InjectView(R.id.header_view)
    HeaderView header_view;
    @InjectView(R.id.current_pwd)
    EditText mCurrentPwd;
    @InjectView(R.id.new_pwd)
    EditText mNewPwd;
    @InjectView(R.id.verify_pwd)
    EditText mVerifyPwd;
    @InjectView(R.id.pwd_layout)
    LinearLayout mPwdLayout;
    @InjectView(R.id.divider_line2)
    View mDividerLine2;
    @InjectView(R.id.divider_line3)
    View mDividerLine3;
    @InjectView(R.id.divider_line4)
    View mDividerLine4;
    @InjectView(R.id.divider_line5)
    View mDividerLine5;
    @InjectView(R.id.scroll_view)
    ScrollView mScrollView;
    /**
     * Created anew on each valid submit and shared with the response callbacks, which dismiss it.
     * It stays null until the first valid submit.
     */
    private Dialog dialogLoading;
    /**
     * Six or more characters, each a letter, digit, underscore or hyphen. For example "abc_12"
     * matches, while "abc12" (five characters) and "abc 123" (a space) do not.
     */
    final String PASS_REGEX = "^[a-zA-Z0-9_-]{6,}$";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_password;
    }

    @Override
    public void initView() {
        super.initView();
        // The night-mode flag from `Util` is applied to this screen's own views and, separately,
        // to the header view.
        changeMode(Util.getIsNightMode(this));
        header_view.setMode(Util.getIsNightMode(this));
    }

    /**
     * Night mode also recolors the scroll background and the three inputs' text. Day mode leaves
     * those at their layout defaults and only picks lighter background and divider colors. Both
     * branches then pass their chosen color resource IDs to the two helpers below.
     */
    private void changeMode(boolean isNight) {
        int backGroundColor, dividerColor;
        if (isNight) {
            backGroundColor = R.color.tab_color;
            dividerColor = R.color.ui_listview_color;
            mScrollView.setBackgroundColor(getResources().getColor(R.color.night_middle_color));
            mCurrentPwd.setTextColor(getResources().getColor(R.color.text_color_aaaaaa));
            mNewPwd.setTextColor(getResources().getColor(R.color.text_color_aaaaaa));
            mVerifyPwd.setTextColor(getResources().getColor(R.color.text_color_aaaaaa));
        } else {
            backGroundColor = R.color.white;
            dividerColor = R.color.divider_line;
        }
        setBackgroundColor(backGroundColor);
        setDividerColor(dividerColor);
    }

    /**
     * Takes a color resource ID, not a resolved color value, and resolves it separately for each
     * of the four views.
     */
    private void setBackgroundColor(int colorId) {
        mPwdLayout.setBackgroundColor(getResources().getColor(colorId));
        mCurrentPwd.setBackgroundColor(getResources().getColor(colorId));
        mNewPwd.setBackgroundColor(getResources().getColor(colorId));
        mVerifyPwd.setBackgroundColor(getResources().getColor(colorId));
    }

    /**
     * Dividers 2 through 5 all share one color, resolved from the given resource ID for each view.
     */
    private void setDividerColor(int colorId) {
        mDividerLine2.setBackgroundColor(getResources().getColor(colorId));
        mDividerLine3.setBackgroundColor(getResources().getColor(colorId));
        mDividerLine4.setBackgroundColor(getResources().getColor(colorId));
        mDividerLine5.setBackgroundColor(getResources().getColor(colorId));
    }


    /**
     * Nothing is sent when `checkPwdValid` returns false. The alert that method shows is then the
     * only feedback.
     */
    public void submitClick(View v) {
        if (checkPwdValid()) {
            // Touching outside cannot dismiss the loading dialog, so it stays up until the request
            // completes.
            dialogLoading = new Dialog(this, R.style.loading_dialog);
            dialogLoading.setContentView(R.layout.dialog_loading);
            dialogLoading.setCanceledOnTouchOutside(false);
            dialogLoading.show();
            JSONObject jsonObject = new JSONObject();
            AsyncHttpClient client = new AsyncHttpClient();
            try {
                // Both passwords are trimmed just as `checkPwdValid` trimmed them, so the value
                // that was validated is the value that is sent.
                jsonObject.put("password", mNewPwd.getText().toString().trim());
                jsonObject.put("oldPassword", mCurrentPwd.getText().toString().trim());
                StringEntity stringEntity = new StringEntity(jsonObject.toString());
                // The API key of the user held by `GlobalContext` authenticates the request, sent
                // as "token " followed by the key.
                client.addHeader("Authorization", "token " + GlobalContext.getInstance().getUser().getToken().getApikey());
                // The handler's callbacks run once the request completes. `onSuccess` or
                // `onFailure` runs first, and `onFinish` follows either one.
                client.post(this, "https://api.news.example/v2/users/password", stringEntity, "application/json", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        AppContext.showToast("密码修改成功");
                        if (dialogLoading != null)
                            dialogLoading.dismiss();
                        // `finish()` makes `isFinishing()` return true, so the check in `onFinish`
                        // below skips a second dismiss.
                        finish();
                        // Replaces the default exit animation with a push-left-out slide, with no
                        // animation for the screen being revealed.
                        overridePendingTransition(R.anim.no_anim, R.anim.push_left_out);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // No body arrives when the request fails before a response
                        if (responseBody == null) {
                            AppContext.showToast("未知错误");
                            return;
                        }
                        try {

                            // Only the first entry of the "errors" array is shown; a body that is
                            // not this shape lands in the catch below and shows a generic toast.
                            String errorMsg = new JSONObject(new String(responseBody)).getJSONArray("errors").getJSONObject(0).getString("message_human");

                            if (errorMsg != null) {
                                AppContext.showToast(errorMsg);
                            } else
                                AppContext.showToast("未知错误");


                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppContext.showToast("未知错误");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // This covers the failure path, which never dismisses the dialog itself.
                        // After success the screen is already finishing, so the dismiss is skipped
                        // there.
                        if (dialogLoading != null && !EditPasswordActivity.this.isFinishing())
                            dialogLoading.dismiss();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    // New and repeated password must match and satisfy PASS_REGEX
    private boolean checkPwdValid() {
        boolean result;
        // Trimmed texts are compared, so "secret1 " and "secret1" count as equal. A mismatch is
        // reported before the pattern is ever checked.
        if (mNewPwd.getText().toString().trim().equals(mVerifyPwd.getText().toString().trim())) {
            Pattern p = Pattern.compile(PASS_REGEX);
            // The trimmed new password must match the whole pattern. For example, "abc_12" passes,
            // while "ab-1" fails for length.
            Matcher m = p.matcher(mNewPwd.getText().toString().trim());
            if (!m.matches()) {
                new AlertDialog.Builder(this)
                        .setMessage("密码不能少于6位，请重新输入")
                        .setTitle("注册失败")
                        .setPositiveButton("确定", null)
                        .create()
                        .show();
                result = false;
            } else
                result = true;
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("新密码不一致")
                    .setTitle("注册失败")
                    .setPositiveButton("确定", null)
                    .create()
                    .show();
            result = false;
        }
        // Returns false after either alert has been shown, and true only when both checks pass.
        return result;
    }

}
