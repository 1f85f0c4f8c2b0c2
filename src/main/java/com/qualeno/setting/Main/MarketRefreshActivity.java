/*
 * Lets the user choose how often market quotes refresh, separately for mobile data (five rows) and
 * Wi-Fi (three rows). Each mode constant is also that row's index in items3g or itemsWifi. The
 * same number both selects the check mark and is saved to the MARKET_REFRESH preference file under
 * the 2G3G and WIFI keys. doInitData binds views, fills the lists and sets listeners before
 * loading the saved modes, because the check update walks the lists. Choices stay in fields while
 * the screen is open and are written, with a change event posted, in onDestroy.
 */
package com.qualeno.setting.Main;

import android.view.View;

import com.obvilin.observer.LiveDataBus;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.setting.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情刷新页面
 */
public class MarketRefreshActivity extends BaseActivity {

    /**
     * Each value doubles as an index into items3g, in the order addItemsToLists adds the rows; the
     * Wi-Fi constants reuse 0 to 2 as indexes into itemsWifi.
     */
    private static final int MODE_NO_REFRESH_3G = 0;
    private static final int MODE_TEN_SECONDS_3G = 1;
    private static final int MODE_THIRTY_SECONDS_3G = 2;
    private static final int MODE_FIFTY_SECONDS_3G = 3;
    private static final int MODE_SIXTY_SECONDS_3G = 4;
    private static final int MODE_ONE_SECOND_WIFI = 0;
    private static final int MODE_FIVE_SECONDS_WIFI = 1;
    private static final int MODE_TEN_SECONDS_WIFI = 2;

    private SettingItemView noRefresh3gItem;
    private SettingItemView ten3gItem;
    private SettingItemView thirty3gItem;
    private SettingItemView fifty3gItem;
    private SettingItemView sixty3gItem;

    private SettingItemView oneSecondWifiItem;
    private SettingItemView fiveSecondWifiItem;
    private SettingItemView tenSecondWifiItem;

    /**
     * These starting values of 1 are replaced by the stored values in doInitData before any row is
     * checked.
     */
    private int refreshMode3g = 1;
    private int refreshModeWifi = 1;

    private List<SettingItemView> items3g = new ArrayList<>();
    private List<SettingItemView> itemsWifi = new ArrayList<>();

    @Override
    public int doGetContentViewId() {
        return R.layout.set_activity_market_refresh;
    }

    @Override
    public void doInitData() {
        bindViews();
        addItemsToLists();
        setClickListeners();
        // When nothing is stored, the defaults are ten seconds on mobile data and five seconds on
        // Wi-Fi.
        refreshMode3g = PreferenceUtils.getIntInFile("MARKET_REFRESH", "2G3G", MODE_TEN_SECONDS_3G);
        refreshModeWifi = PreferenceUtils.getIntInFile("MARKET_REFRESH", "WIFI", MODE_FIVE_SECONDS_WIFI);
        // Example: a stored 2G3G value of 3 becomes 4, the sixty-second row gets checked, and
        // saveSettings also posts MARKET_REFRESH_CHANGED before the user does anything.
        if (refreshMode3g==MODE_FIFTY_SECONDS_3G) {
            refreshMode3g=MODE_SIXTY_SECONDS_3G;//50秒的配置改用60秒并保存
            saveSettings();
        }
        update3gChecks(refreshMode3g);
        updateWifiChecks(refreshModeWifi);
    }

    private void bindViews() {
        noRefresh3gItem = (SettingItemView) findViewById(R.id.no_refresh_3g);
        ten3gItem = (SettingItemView) findViewById(R.id.ten_seconds_3g);
        thirty3gItem = (SettingItemView) findViewById(R.id.thirty_seconds_3g);
        fifty3gItem = (SettingItemView) findViewById(R.id.fifty_seconds_3g);
        sixty3gItem = (SettingItemView) findViewById(R.id.sixty_seconds_3g);

        oneSecondWifiItem = (SettingItemView) findViewById(R.id.one_second_wifi);
        fiveSecondWifiItem = (SettingItemView) findViewById(R.id.five_seconds_wifi);
        tenSecondWifiItem = (SettingItemView) findViewById(R.id.ten_seconds_wifi);
    }

    /**
     * Insertion order must match the mode constants, since index i in each list is treated as mode
     * i.
     */
    private void addItemsToLists() {
        items3g.add(noRefresh3gItem);
        items3g.add(ten3gItem);
        items3g.add(thirty3gItem);
        items3g.add(fifty3gItem);
        items3g.add(sixty3gItem);

        itemsWifi.add(oneSecondWifiItem);
        itemsWifi.add(fiveSecondWifiItem);
        itemsWifi.add(tenSecondWifiItem);
    }

    private void setClickListeners() {
        for (SettingItemView settingItemView : items3g) {
            // The activity handles every row's click itself, telling them apart by view id in
            // onClick.
            settingItemView.setOnClickListener(this);
        }

        for (SettingItemView settingItemView : itemsWifi) {
            settingItemView.setOnClickListener(this);
        }

    }

    private void updateWifiChecks(int position) {
        // Checks only the row whose index equals position and clears the rest. A position outside
        // 0 to 2, such as an unexpected stored value, leaves every row unchecked.
        for (int i = 0; i < itemsWifi.size(); i++) {
            if (i == position) {
                itemsWifi.get(i).setCheckedFlagShow(true);
            } else {
                itemsWifi.get(i).setCheckedFlagShow(false);
            }
        }
    }

    private void update3gChecks(int position) {
        for (int i = 0; i < items3g.size(); i++) {
            if (i == position) {
                items3g.get(i).setCheckedFlagShow(true);
            } else {
                items3g.get(i).setCheckedFlagShow(false);
            }
        }

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.no_refresh_3g) {
            refreshMode3g = MODE_NO_REFRESH_3G;
            update3gChecks(refreshMode3g);
        } else if (viewId == R.id.ten_seconds_3g) {
            refreshMode3g = MODE_TEN_SECONDS_3G;
            update3gChecks(refreshMode3g);
        } else if (viewId == R.id.thirty_seconds_3g) {
            refreshMode3g = MODE_THIRTY_SECONDS_3G;
            update3gChecks(refreshMode3g);
        } else if (viewId == R.id.fifty_seconds_3g) {
            // The fifty-second row can still be picked here; a saved 3 is switched to 4 the next
            // time doInitData runs.
            refreshMode3g = MODE_FIFTY_SECONDS_3G;
            update3gChecks(refreshMode3g);
        } else if(viewId == R.id.sixty_seconds_3g) {
            refreshMode3g = MODE_SIXTY_SECONDS_3G;
            update3gChecks(refreshMode3g);
        }else if (viewId == R.id.one_second_wifi) {
            refreshModeWifi = MODE_ONE_SECOND_WIFI;
            updateWifiChecks(refreshModeWifi);
        } else if (viewId == R.id.five_seconds_wifi) {
            refreshModeWifi = MODE_FIVE_SECONDS_WIFI;
            updateWifiChecks(refreshModeWifi);
        } else if (viewId == R.id.ten_seconds_wifi) {
            refreshModeWifi = MODE_TEN_SECONDS_WIFI;
            updateWifiChecks(refreshModeWifi);
        }
    }


    @Override
    protected void onDestroy() {
        // Both modes are stored whenever the screen is destroyed, even if nothing changed, and
        // every close posts the change event.
        saveSettings();
        super.onDestroy();
    }

    private void saveSettings() {
        PreferenceUtils.putIntInFile("MARKET_REFRESH", "2G3G", refreshMode3g);
        PreferenceUtils.putIntInFile("MARKET_REFRESH", "WIFI", refreshModeWifi);
        // The payload carries no modes, so listeners learn the new values only from the
        // preferences just written.
        LiveDataBus.getInstance().postUpdate(EventKeys.MARKET_REFRESH_CHANGED, new Object[]{""});
    }
}
