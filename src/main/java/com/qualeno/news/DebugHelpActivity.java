/*
 * Shows a debug help screen. It displays the value from TDevice.getIMEI, lets the user copy it,
 * and toggles a stored debug flag that decides whether the log upload button is visible. An upload
 * reads the newest 15 rows from DebugLogDao and wraps them in a JSON body with that value, a
 * timestamp and the device model. MedusaApi posts the body, and mUploadLogHandler reports the
 * outcome as a toast. DebugHelpActivity$$ViewInjector fills the annotated view fields.
 */
package com.qualeno.news;

import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.qualeno.AppContext;
import com.qualeno.api.MedusaApi;
import com.qualeno.api.ResponseHandler.MedusaAsyncHttpResponseHandler;
import com.qualeno.base.BaseActivity;
import com.qualeno.dao.DebugLogDao;
import com.qualeno.utils.TDevice;
import com.qualeno.utils.TLog;
import com.qualeno.utils.Util;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调试帮助
 *
 */
public class DebugHelpActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Source of the stored debug log rows; set in initView and read on each upload click.
     */
    private DebugLogDao mDebugLogDao;
    /**
     * Annotated fields are package-private, so the injector class in this package can assign them.
     */
    @InjectView(R.id.but_upload_log)
    Button but_upload_log;
    @InjectView(R.id.but_copy_serial_number)
    Button but_copy_serial_number;
    @InjectView(R.id.tv_serial_number)
    TextView tv_serial_number;
    @InjectView(R.id.checkbox_debug)
    CheckBox checkbox_debug;

    @InjectView(R.id.top_layout)
    RelativeLayout top_layout;

    @InjectView(R.id.action_bar)
    RelativeLayout action_bar;

    @InjectView(R.id.action_bar_text)
    TextView action_bar_text;

    @InjectView(R.id.divider_line)
    View divider_line;
    @InjectView(R.id.divider_line1)
    View divider_line1;
    @InjectView(R.id.divider_line2)
    View divider_line2;

    @InjectView(R.id.layout)
    LinearLayout layout;


    @Override
    public void initView() {

        super.initView();

        mDebugLogDao = DebugLogDao.getInstance(this);

        // The same TDevice.getIMEI value is shown here, copied to the clipboard and sent as the
        // upload id.
        tv_serial_number.setText(TDevice.getIMEI(this));

        // Restores the saved debug state: when it is on, the upload button is shown and the
        // checkbox ticked; when off, both stay as the layout defines them.
        if (Util.getDebugStatus(this)) {
            but_upload_log.setVisibility(View.VISIBLE);
            checkbox_debug.setChecked(true);
        }

        but_copy_serial_number.setOnClickListener(this);
        but_upload_log.setOnClickListener(this);
        changeMode(Util.getIsNightMode(DebugHelpActivity.this));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_debug_help;
    }

    /**
     * Builds a random 32-character hex string by removing the four dashes from a 36-character UUID
     * string.
     */
    private String getSerialNumber() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but_copy_serial_number:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(TDevice.getIMEI(this));
                AppContext.showToast("复制成功");
                break;
            case R.id.but_upload_log:
                //日志上传
                try {
                    JSONObject uploadBody = new JSONObject();

                    uploadBody.put("id", TDevice.getIMEI(this));
                    // The time comes from the device clock in the local time zone, formatted as
                    // year-month-day hours:minutes:seconds in 24-hour form.
                    uploadBody.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis())));
                    uploadBody.put("model", Build.MODEL);
                    //log
                    JSONArray requestArray = new JSONArray();

                    // Fetches at most 15 rows ordered by _id descending, so the newest entries
                    // come first and the JSON array keeps that order.
                    List<Map<String, String>> list = mDebugLogDao.getList(null, null, "_id desc", "15");

                    for (Map<String, String> map : list) {
                        TLog.log(map.get("content"));

                        requestArray.put(map.get("content"));
                    }
                    // The requests key is left out entirely when there are no log rows.
                    if (requestArray.length() > 0) {
                        uploadBody.put("requests", requestArray);
                    }

                    // The body is encoded in UTF-8 so that all characters in the logs are
                    // preserved.
                    StringEntity stringEntity = new StringEntity(uploadBody.toString(), "UTF-8");

                            // The upload runs asynchronously, and its outcome arrives in
                            // mUploadLogHandler.
                            MedusaApi.uploadDebugLog(AppContext.getInstance(),
                                    "http://app-report.newsreport.example",
                                    stringEntity,
                                    mUploadLogHandler);

                } catch (JSONException e) {
                    // On a JSON or encoding error, the stack trace is printed and nothing is sent,
                    // with no toast shown.
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    //debug
    public void debugSwitch(View v) {
        // Saves the checkbox's current state with Util.setDebugStatus and shows or hides the
        // upload button to match.
        if (checkbox_debug.isChecked()) {
            Util.setDebugStatus(DebugHelpActivity.this, true);
            but_upload_log.setVisibility(View.VISIBLE);
        } else {
            Util.setDebugStatus(DebugHelpActivity.this, false);
            but_upload_log.setVisibility(View.GONE);
        }
    }


     //上报结果回调
      MedusaAsyncHttpResponseHandler mUploadLogHandler = new MedusaAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] rawJsonResponse) {
            AppContext.showToast("上报成功");
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] rawJsonData, Throwable throwable) {
            // The failure toast appends the status code passed to the handler.
            AppContext.showToast("上报失败，请重试。错误状态吗: " + statusCode);
        }

        @Override
        public void onFinish() {

        }
    };

    //夜间模式变换
    private void changeMode(boolean isNightMode) {
        // Only night mode recolours; in day mode the layout's own colours stay.
        if (isNightMode) {
            top_layout.setBackgroundColor(getResources().getColor(R.color.night_middle_color));
            layout.setBackgroundColor(getResources().getColor(R.color.tab_color));
            action_bar.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));
            divider_line.setBackgroundColor(getResources().getColor(R.color.ui_listview_color));
            divider_line1.setBackgroundColor(getResources().getColor(R.color.ui_listview_color));
            divider_line2.setBackgroundColor(getResources().getColor(R.color.ui_listview_color));
        }
    }
}
