/*
 * Lets the user pick the app language from three rows (follow system, simplified Chinese or
 * traditional Chinese) and apply it with a submit button in the title bar. The pending choice
 * lives in selectedLocale, where null means follow the system. It starts from dayNightModeManager,
 * and each row click updates it and redraws the check marks. Only submitting stores the choice, as
 * a locale string, then posts a language-changed event, finishes the screen and refreshes the
 * theme. Leaving by back discards the choice.
 */
package com.qualeno.setting.Main;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.observer.LiveDataBus;
import com.qualeno.account.main.Manager.AccountEvents;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.manager.ThemeManager;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.setting.R;
import com.qualeno.setting.R2;

import java.util.Locale;

public class LanguageSettingActivity extends BaseActivity {
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.followSystemIv)
    SettingItemView followSystemIv;
    @BindView(R2.id.simpleIv)
    SettingItemView simpleIv;
    @BindView(R2.id.twIv)
    SettingItemView twIv;


    @Override
    public int doGetContentViewId() {
        return R.layout.set_activity_language;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this);
    }

    /**
     * null stands for following the system language. Any non-null value other than traditional
     * Chinese is shown as simplified in updateCheckedState.
     */
    private Locale selectedLocale;

    @Override
    public void doInitData() {
        super.doInitData();
        // When the manager reports the default language, the stored locale is ignored and
        // follow-system is checked.
        selectedLocale = dayNightModeManager.isLanguageDefault() ? null :
                ThemeManager.getLocale();
        updateCheckedState();
        followSystemIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedLocale = null;
                updateCheckedState();
            }
        });

        simpleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedLocale = Locale.SIMPLIFIED_CHINESE;
                updateCheckedState();
            }
        });

        twIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedLocale = Locale.TRADITIONAL_CHINESE;
                updateCheckedState();
            }
        });

        titleBar.setRightBtn2Text("提交");
        titleBar.setRightBtn2OnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: TRADITIONAL_CHINESE gives "zh_TW" and SIMPLIFIED_CHINESE gives "zh_CN",
                // while follow-system is stored as an empty string.
                String languageStr = selectedLocale == null ? "" : selectedLocale.toString();

                dayNightModeManager.setLanguage(languageStr);
                LiveDataBus.getInstance().postUpdate(AccountEvents.LANGUAGE_CHANGED, new Object[]{""});

                // finish is requested before refreshTheme, so the theme refresh runs while this
                // screen is already finishing.
                LanguageSettingActivity.this.finish();
                dayNightModeManager.refreshTheme();

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void updateCheckedState() {
        // All three rows are reset to type 0 first, so exactly one row ends with type 3, the type
        // used here to mark the selected row.
        followSystemIv.setSettingType(0);
        simpleIv.setSettingType(0);
        twIv.setSettingType(0);

        if (selectedLocale == null) {
            followSystemIv.setSettingType(3);
        } else if (TextUtils.equals(selectedLocale.toString(), Locale.TRADITIONAL_CHINESE.toString())) {
            twIv.setSettingType(3);
        }else {
            simpleIv.setSettingType(3);
        }
    }

}
