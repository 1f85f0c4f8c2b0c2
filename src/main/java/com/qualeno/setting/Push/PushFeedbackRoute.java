/*
 * Router handler that opens a dialog with a text box for push feedback. Confirming sends the text,
 * with the app and OS version, device id, push token and user id, to the feedback endpoint.
 */
package com.qualeno.setting.Push;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.pelviza.router.RouterCallback;
import com.pelviza.router.RouterContext;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.AppInfo;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.setting.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PushFeedbackRoute implements RouterCallback {

    @Override
    public void run(RouterContext routerContext) {
        final EditText editText = new EditText(routerContext.getContext());
        editText.setBackgroundResource(R.color.transparent);
        // This is 20dp in pixels, used for the top and sides; the bottom padding is 0.
        int dp20 = DensityUtils.dp2px(20.0F);
        editText.setPadding(dp20, dp20, dp20, 0);
        editText.setHint(ResourceUtils.getString(R.string.setting_push_feedback_hint));
        editText.setTextColor(ContextCompat.getColor(routerContext.getContext(), R.color.day_mode_text_color));
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(routerContext.getContext(),
                R.style.Base_Theme_AppCompat_Light_Dialog_Alert)
                .setMessage(ResourceUtils.getString(R.string.global_push_feedback_tips))
                .setPositiveButton(ResourceUtils.getString(R.string.global_push_feedback), (dialog, which) -> {
                    dialog.dismiss();
                    String content = editText.getText().toString();
                    // The request is sent even when the box is empty.
                    new FeedbackRequest(content).start();
                })
                .setView(editText)
                .setNegativeButton(ResourceUtils.getString(R.string.wall_global_cancel_text), (dialog, which) -> {
                    dialog.dismiss();
                });
        // Back presses and outside touches don't close the dialog; only the two buttons do.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    static class FeedbackRequest extends BaseRequest {
        private String content;

        public FeedbackRequest(String content) {
            this.content = content;
        }

        @Override
        public JSONObject getJsonBody() {
            JSONObject json = new JSONObject();
            try {
                //设备类型
                json.put("device_type", "android");
                // After this, `content` is never empty: empty input becomes "|" + version name +
                // "|" + OS version. So the "content" key is always written.
                content += "|" + AppInfo.getVersionName() + "|" + AppInfo.getOsVersion();
                if (!TextUtils.isEmpty(content)) {
                    json.put("content", content);
                }
                String deviceId = AppInfo.getDeviceId();
                if (!TextUtils.isEmpty(deviceId)) {
                    json.put("device_id", deviceId);
                }
                String regId = PreferenceUtils.getString("regId");
                if (!TextUtils.isEmpty(regId)) {
                    json.put("device_token", regId);
                }

                String user_id = AccountManager.getInstance().getUserId();
                if (!TextUtils.isEmpty(user_id)) {
                    // The id is sent as a number; a non-numeric id throws a
                    // `NumberFormatException`, which the `JSONException` handler below does not
                    // catch.
                    json.put("user_id", Long.parseLong(user_id));
                }
            } catch (JSONException e) {
                // A JSON error is printed, and the fields added before it are still returned.
                e.printStackTrace();
            }
            return json;
        }

        @Override
        public String getUrl() {
            return "apiv1/push/feedback/record";
        }
    }
}
