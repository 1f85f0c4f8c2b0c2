/*
 * Lets a logged-in user submit an email address to bind to the account or to replace the current
 * one, after a local format check. initView picks the title by whether the current user already
 * has a non-blank email, then applies night or day colours. submitClick validates the input
 * against EMAIL_REGEX, shows a loading dialog and posts a JSON request carrying the user's API key
 * to the verification endpoint. Success shows a dialog whose button closes the activity; failure
 * shows an error dialog, and onFinish dismisses the loading dialog in both cases. The @InjectView
 * fields are filled by EditEmailActivity$$ViewInjector.
 */
package com.qualeno.news;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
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

public class EditEmailActivity extends BaseActivity {
    /**
     * Fields are package-private so the generated injector in the same package can assign them.
     */
    @InjectView(R.id.email)
    EditText mEmail;//输入框
    @InjectView(R.id.email_layout)
    RelativeLayout mEmailLayout;//输入框布局
    @InjectView(R.id.top_layout)
    LinearLayout mTopLayout;//整体布局
    @InjectView(R.id.header_view)
    HeaderView header_view;

    @InjectView(R.id.divider_line2)
    View mDividerLine2;
    @InjectView(R.id.divider_line3)
    View mDividerLine3;

    /**
     * Created anew for each valid submit and dismissed in onFinish.
     */
    private Dialog dialogLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_email;
    }

    @Override
    public void initView() {
        super.initView();
        // The edit title is used only when a user exists and their email is non-null and non-blank
        // after trimming; otherwise the bind title is used.
        if (GlobalContext.getInstance().getUser() != null &&
                GlobalContext.getInstance().getUser().getEmail() != null &&
                GlobalContext.getInstance().getUser().getEmail().trim().length() > 0) {
            header_view.setTitle("修改邮箱");
        } else {
            header_view.setTitle("绑定邮箱");
        }
        changeMode(Util.getIsNightMode(this));
        header_view.setMode(Util.getIsNightMode(this));
    }

    final String EMAIL_REGEX = "^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$";//正则：验证邮箱

    //提交
    public void submitClick(View view) {

        Pattern pattern = Pattern.compile(EMAIL_REGEX);
        // matches requires the whole trimmed text to fit the pattern, not just a part of it.
        Matcher matcher = pattern.matcher(mEmail.getText().toString().trim());
        if (!matcher.matches()) {
            // A bad format only shows this dialog; no request is sent.
            new AlertDialog.Builder(this).setMessage("邮箱格式有误，请重新输入").setTitle("注册失败").setPositiveButton("确定", null).create().show();
        } else {
            dialogLoading = new Dialog(this, R.style.loading_dialog);
            dialogLoading.setContentView(R.layout.dialog_loading);
            // Outside touches do not close the loading dialog, so it stays up until onFinish.
            dialogLoading.setCanceledOnTouchOutside(false);
            dialogLoading.show();
            JSONObject jsonObject = new JSONObject();
            AsyncHttpClient client = new AsyncHttpClient();
            try {
                // The server receives the trimmed email as identifier, with a fixed identifier
                // type and role.
                jsonObject.put("identifier", mEmail.getText().toString().trim());
                jsonObject.put("identifierType", "email");
                jsonObject.put("role", "USR_EDIT");
                StringEntity stringEntity = new StringEntity(jsonObject.toString());
                Log.d("@换邮箱", jsonObject.toString());
                // Requires GlobalContext to hold a user with a token at this point; the header
                // value is the word token followed by the API key.
                client.addHeader("Authorization", "token " + GlobalContext.getInstance().getUser().getToken().getApikey());
                client.post(this, "https://api.newsfeed.example/v2/users/verification", stringEntity, "application/json", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        new String(bytes);
                        Log.d("@换邮箱", "成功    ");
                        // The success dialog's button closes the activity with the slide-out
                        // animation.
                        new AlertDialog.Builder(EditEmailActivity.this)
                                .setTitle("帐号注册成功")
                                .setMessage("提交成功！邮件已发送，请在48小时内查看邮件完成激活，过期即失效")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        EditEmailActivity.this.finish();
                                        EditEmailActivity.this.overridePendingTransition(R.anim.no_anim,R.anim.push_left_out);
                                    }
                                })
                                .create()
                                .show();
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        Log.d("@换邮箱", "失败" + "   " + (bytes == null ? "" : new String(bytes)));
                        // isFinishing is checked so no dialog is shown on an activity that is
                        // already closing.
                        if (!isFinishing())
                            new AlertDialog.Builder(EditEmailActivity.this).setMessage("提交失败，请稍后重试").setTitle("提交失败").setPositiveButton("确定", null).create().show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after either success or failure, so the loading dialog is
                        // dismissed once per request.
                        if (dialogLoading != null && !isFinishing())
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

    //切换日夜间模式
    private void changeMode(boolean isNight) {
        // Day colours are the defaults; night mode replaces them and also recolours the top layout
        // and the input text, which day mode leaves as laid out.
        int color = R.color.white;//背景色
        int divider = R.color.divider_line;//分割线色
        if (isNight) {
            color = R.color.tab_color;
            divider = R.color.ui_listview_color;
            mTopLayout.setBackgroundColor(getResources().getColor(R.color.night_middle_color));
            mEmail.setTextColor(getResources().getColor(R.color.text_color_aaaaaa));
        }
        setBackgroundColor(color);
        setDividerColor(divider);
    }

    private void setBackgroundColor(int color) {
        // The field and its surrounding layout share one colour so the input blends into its row.
        mEmailLayout.setBackgroundColor(getResources().getColor(color));
        mEmail.setBackgroundColor(getResources().getColor(color));
    }

    private void setDividerColor(int color) {
        // Both divider lines always share the same colour.
        mDividerLine2.setBackgroundColor(getResources().getColor(color));
        mDividerLine3.setBackgroundColor(getResources().getColor(color));
    }
}
