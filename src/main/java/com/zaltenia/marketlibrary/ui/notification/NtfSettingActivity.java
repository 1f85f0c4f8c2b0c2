/*
 * Edits the two price alerts of one product code passed in the launching Intent. onCreate applies
 * the optional theme, binds the views, wires the save button and requests the stored settings,
 * which showSettings copies into the switches and fields when they arrive. save checks that every
 * switched-on alert has a positive price, posts all four values and closes only after the server
 * confirms; on failure the screen stays open with the entered values.
 */
package com.zaltenia.marketlibrary.ui.notification;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.callback.HSCallback;
import com.zaltenia.marketlibrary.model.notification.NtfInfoPostEntity;
import com.zaltenia.marketlibrary.model.notification.NtfPostBodyEntity;
import com.zaltenia.marketlibrary.model.notification.NtfSwitchStatusEntity;
import com.zaltenia.marketlibrary.rest.helper.NotifySwitchApiHelper;

/**
 * Price alerts of one product: a price to rise to and one to fall to, each with its switch. The
 * saved settings are loaded first; saving posts them and closes the screen.
 */
public class NtfSettingActivity extends AppCompatActivity {
    /**
     * Intent extra names; callers put the product code and a style resource under these keys
     * before starting the activity.
     */
    public static final String KEY_PROD_CODE = "prod_code";
    public static final String KEY_THEME = "theme";

    private String prodCode;
    private EditText raiseLimit;
    private EditText declineLimit;
    private CompoundButton raiseSwitch;
    private CompoundButton declineSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The market colours go over the app theme, which the screen keeps.
        int theme = getIntent().getIntExtra(KEY_THEME, 0);
        // getIntExtra yields 0 when no theme was passed, so 0 means keep the app theme; the style
        // is applied before setContentView so the inflated views pick it up.
        if (theme != 0) {
            getTheme().applyStyle(theme, true);
        }
        setContentView(R.layout.market_activity_ntf_setting);
        prodCode = getIntent().getStringExtra(KEY_PROD_CODE);
        ((TextView) findViewById(R.id.ntf_prod_code)).setText(prodCode);
        raiseLimit = findViewById(R.id.ntf_raise_limit);
        declineLimit = findViewById(R.id.ntf_decline_limit);
        raiseSwitch = findViewById(R.id.ntf_raise_switch);
        declineSwitch = findViewById(R.id.ntf_decline_switch);
        Button save = findViewById(R.id.ntf_save);
        // Save is active before the stored settings arrive, so an early save posts whatever the
        // fields hold at that moment.
        save.setOnClickListener(v -> save());
        NotifySwitchApiHelper.fetchNotifySwitch(prodCode, new HSCallback<NtfSwitchStatusEntity>() {
            @Override
            public void onSuccess(NtfSwitchStatusEntity body) {
                showSettings(body.getData());
            }
        });
    }

    private void showSettings(NtfSwitchStatusEntity.NtfStatusData data) {
        if (data == null) {
            return;
        }
        // The server marks a switch as on with 1; any other value leaves it off.
        raiseSwitch.setChecked(data.getRaise_limit_switch() == 1);
        declineSwitch.setChecked(data.getDecline_limit_switch() == 1);
        // A stored price of 0 or less leaves the field empty rather than showing 0.
        if (data.getRaise_limit() > 0) {
            raiseLimit.setText(String.valueOf(data.getRaise_limit()));
        }
        if (data.getDecline_limit() > 0) {
            declineLimit.setText(String.valueOf(data.getDecline_limit()));
        }
    }

    private void save() {
        // An alert that is switched on needs a price above 0; an empty or unreadable one is refused.
        if ((raiseSwitch.isChecked() && readPrice(raiseLimit) <= 0)
                || (declineSwitch.isChecked() && readPrice(declineLimit) <= 0)) {
            Toast.makeText(this, R.string.market_ntf_price_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        // Each field is read again here, and a switched-off alert still sends its price; e.g.
        // switch off with an empty field posts price 0 with switch 0.
        NtfPostBodyEntity body = new NtfPostBodyEntity();
        body.setProd_code(prodCode);
        body.setRaise_limit(readPrice(raiseLimit));
        body.setRaise_limit_switch(raiseSwitch.isChecked() ? 1 : 0);
        body.setDecline_limit(readPrice(declineLimit));
        body.setDecline_limit_switch(declineSwitch.isChecked() ? 1 : 0);
        NotifySwitchApiHelper.postNotifyInfo(body, new HSCallback<NtfInfoPostEntity>() {
            @Override
            public void onSuccess(NtfInfoPostEntity result) {
                Toast.makeText(NtfSettingActivity.this, R.string.market_ntf_saved, Toast.LENGTH_SHORT).show();
                // The screen closes only on success; onFailure just shows a toast and leaves the
                // entries in place for another try.
                finish();
            }

            @Override
            public void onFailure() {
                Toast.makeText(NtfSettingActivity.this, R.string.market_ntf_save_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * An empty or unreadable field counts as no price.
     */
    private static double readPrice(EditText field) {
        // Input is trimmed first, so " 12.5 " reads as 12.5; Double.parseDouble also accepts forms
        // like "1e3" (1000), while text such as "12,5" throws and yields 0.
        String text = field.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
