/*
 * Shows the device serial number with a button that copies it to the clipboard, and a checkbox
 * that shows or hides the upload-log button. The button reference is captured in doInitSubViews,
 * while the checkbox listener is registered in doInitData. As a result, onCheckedChanged relies on
 * the view step having run first. Both buttons route their clicks to onClick through
 * mViewQuery.setOnClickListeners.
 */
package com.qualeno.setting.Main;

import android.content.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.helper.utils.AppInfo;
import com.qualeno.setting.R;

/**
 * 调试模式的开关
 */
public class DebugActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Kept as a field because onCheckedChanged changes its visibility long after setup.
     */
    private Button uploadLogBtn;

    @Override
    public int doGetContentViewId() {
        return R.layout.set_activity_debug;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        uploadLogBtn=(Button)mViewQuery.findView(R.id.btnUploadLog);
    }

    @Override
    public void doInitData() {
        mViewQuery.setOnClickListeners(new int[]{R.id.btnCopySerNum,R.id.btnUploadLog});
        CheckBox checkBox = (CheckBox) mViewQuery.findView(R.id.debug_switch);
        checkBox.setOnCheckedChangeListener(this);
        mViewQuery.setText(R.id.tv_serial_number, AppInfo.getSerialNumber());
    }

    @Override
    public void onClick(View v) {
        if(R.id.btnCopySerNum==v.getId()){
            ClipboardManager mClipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
            // The serial is fetched again here rather than read back from the text view, and is
            // put on the clipboard as plain text.
            mClipboardManager.setText(AppInfo.getSerialNumber());
            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
        }else if(R.id.btnUploadLog==v.getId()){

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            uploadLogBtn.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so unchecking
            // does not shift the views around it.
            uploadLogBtn.setVisibility(View.INVISIBLE);
        }
    }

}
