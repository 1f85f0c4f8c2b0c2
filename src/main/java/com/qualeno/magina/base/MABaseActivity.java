/*
 * Base activity that turns a failed or network-less MADataResponse into a short toast; success and
 * exception responses show nothing.
 */
package com.qualeno.magina.base;

import android.app.Activity;
import android.widget.Toast;

import com.qualeno.magina.model.MADataResponse;

public class MABaseActivity extends Activity {
    public void handleResponse(MADataResponse response) {
        if (response.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_NETWORK_NOT_AVAILABLE) {
            Toast.makeText(this, "网络不可用，请检查网络配置", Toast.LENGTH_SHORT).show();
        } else if (response.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_FAILED) {
            // Concatenating with an empty string makes a null message show as the text null.
            Toast.makeText(this, response.getMessage() + "", Toast.LENGTH_SHORT).show();
        }
    }
}
