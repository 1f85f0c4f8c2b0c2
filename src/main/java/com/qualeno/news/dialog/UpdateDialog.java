/*
 * Update prompt driven by its arguments: release notes, a download URL, a version code and a force
 * flag. readArguments fills in the text, routes all four controls to onClick, hides the ignore
 * checkbox when the update is forced, and hides the Wi-Fi indicator on Wi-Fi. It uses the bound
 * views, so the binding in doInitSubViews must already have run. In onClick, close and later both
 * dismiss, and when the update is forced they also show a toast and exit the app. "Update now"
 * opens the URL with ACTION_VIEW, and the checkbox saves or clears the ignored version.
 */
package com.qualeno.news.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.base.BaseDialog;
import com.qualeno.baseui.manager.AppManager;
import com.qualeno.helper.utils.NetworkUtils;
import com.qualeno.helper.utils.PrefsUtils;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.news.R;

public class UpdateDialog extends BaseDialog implements View.OnClickListener {


    /**
     * This starts empty but is replaced by the "update_content" argument, which may itself be
     * null.
     */
    private String contentText = "";
    private String updateUrl;
    private int versionCode;

    @BindView(R.id.umeng_update_frame)
    LinearLayout umengUpdateFrame;
    @BindView(R.id.update_content)
    TextView updateContent;
    @BindView(R.id.update_wifi_indicator)
    ImageView updateWifiIndicator;
    @BindView(R.id.update_now)
    Button updateNow;
    @BindView(R.id.update_later)
    Button updateLater;
    @BindView(R.id.update_ignore)
    CheckBox updateIgnore;
    @BindView(R.id.update_close)
    Button updateClose;
    /**
     * When true, the ignore option is hidden and declining the dialog exits the app.
     */
    private boolean forceUpdate;

    @Override
    public void doInitSubViews(View contentView) {
        super.doInitSubViews(contentView);
        // Binds against the content view passed in rather than the dialog itself.
        ButterKnife.bind(this,contentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.medusa_dialog_update;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.update_close:
                dismiss();
                // A forced update turns closing the dialog into quitting the app after the toast.
                if (forceUpdate){
                    ToastUtils.show("当前版本过低，请升级后再继续使用！");
                    AppManager.getInstance().exitApp();
                }
                break;
            case R.id.update_ignore:
                // Checking the box stores the offered code, for example 35 under
                // "ignore_versioncode", and unchecking it stores 0 to clear the ignore.
                if (updateIgnore.isChecked()) {
                    PrefsUtils.putInt("ignore_versioncode",versionCode);
                }else{
                    PrefsUtils.putInt("ignore_versioncode",0);
                }
                break;
            case R.id.update_now:
                //这里要跳到到web浏览器
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The stored URL is handed to whichever app handles ACTION_VIEW for it, and the
                // dialog then closes.
                intent.setData(Uri.parse(updateUrl));
                startActivity(intent);
                dismiss();
                break;
            case R.id.update_later:
                dismiss();
                if (forceUpdate){
                    ToastUtils.show("当前版本过低，请升级后再继续使用！");
                    AppManager.getInstance().exitApp();
                }
                break;
        }

    }

    @Override
    public int getStyleRes() {
        return R.style.dialog_comment_click;
    }

    @Override
    public void readArguments() {
        super.readArguments();
        Bundle bundle = getArguments();
        // getArguments() is assumed to be non-null; a missing bundle fails here.
        contentText = bundle.getString("update_content");
        updateUrl = bundle.getString("update_url");
        // A missing version code defaults to 0, which is the same value used to mean "nothing
        // ignored".
        versionCode = bundle.getInt("update_versioncode",0);
        forceUpdate = bundle.getBoolean("force",false);
        updateContent.setText(this.contentText);
        updateNow.setOnClickListener(this);
        updateLater.setOnClickListener(this);
        updateIgnore.setOnClickListener(this);
        updateClose.setOnClickListener(this);
        if (forceUpdate){
            updateIgnore.setVisibility(View.GONE);
        }else{
            updateIgnore.setVisibility(View.VISIBLE);
        }
        // The indicator is only ever hidden here, never shown, so it stays as the layout sets it
        // when not on Wi-Fi.
        if (NetworkUtils.isWifi()) {
            updateWifiIndicator.setVisibility(View.GONE);
        }
    }
}
