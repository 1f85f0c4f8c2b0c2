/*
 * Four radio buttons in one RadioGroup map to APlateChartView's tab constants. When a button
 * becomes checked, its tab index goes to the PlateTabsListener. The minute-time button is checked
 * during construction, before any listener is set, so that first selection is not reported.
 * selectTab lets code choose a tab. setNorthFundsEnabled shows or hides the fourth button.
 */
package com.zaltenia.marketlibrary.ui.national.plate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zaltenia.marketlibrary.R;

public class APlateTabs extends FrameLayout {

    private RadioGroup tabGroup;
    private RadioButton minTimeButton;
    private RadioButton dayKButton;
    private RadioButton weekKButton;
    private RadioButton northFundsButton;

    private PlateTabsListener tabsListener;

    public APlateTabs(Context context) {
        this(context, null);
    }

    public APlateTabs(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public APlateTabs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_a_plate_tabs, this);
        bindWidgets();
        setupListeners();
        selectMinTime();
    }

    private void bindWidgets() {
        tabGroup = (RadioGroup) findViewById(R.id.rg_tabs);
        minTimeButton = (RadioButton) findViewById(R.id.rb_1);
        dayKButton = (RadioButton) findViewById(R.id.rb_2);
        weekKButton = (RadioButton) findViewById(R.id.rb_3);
        northFundsButton = (RadioButton) findViewById(R.id.rb_4);
    }

    /**
     * Each listener fires both when its button is unchecked and when another is checked. Only the
     * checked side is forwarded, so one switch produces one callback.
     */
    private void setupListeners() {
        minTimeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onMinTimeChecked(buttonView, isChecked);
            }
        });

        dayKButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onDayKChecked(buttonView, isChecked);
            }
        });

        weekKButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onWeekKChecked(buttonView, isChecked);
            }
        });

        northFundsButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onNorthFundsChecked(buttonView, isChecked);
            }
        });
    }

    private void onMinTimeChecked(CompoundButton buttonView, boolean isChecked) {
        // No listener call is made while tabsListener is null, as in the constructor's
        // selectMinTime.
        if (isChecked && tabsListener != null) {
            tabsListener.onTabsChanged(APlateChartView.TAB_MIN_TIME);
        }
    }

    private void onDayKChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && tabsListener != null) {
            tabsListener.onTabsChanged(APlateChartView.TAB_DAY_K);
        }
    }

    private void onWeekKChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && tabsListener != null) {
            tabsListener.onTabsChanged(APlateChartView.TAB_WEEK_K);
        }
    }

    private void onNorthFundsChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && tabsListener != null) {
            tabsListener.onTabsChanged(APlateChartView.TAB_NORTH_FUNDS);
        }
    }

    private void selectMinTime() {
        minTimeButton.setChecked(true);
    }

    /**
     * setChecked notifies only when the state actually changes, so selecting the tab that is
     * already checked does not call the listener. An unknown index changes nothing.
     */
    public void selectTab(int index) {
        switch (index) {
            case APlateChartView.TAB_MIN_TIME:
                minTimeButton.setChecked(true);
                break;
            case APlateChartView.TAB_DAY_K:
                dayKButton.setChecked(true);
                break;
            case APlateChartView.TAB_WEEK_K:
                weekKButton.setChecked(true);
                break;
            case APlateChartView.TAB_NORTH_FUNDS:
                northFundsButton.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the same fixed label on every call, then shows the button when enabled or removes it
     * with GONE when not.
     */
    public void setNorthFundsEnabled(boolean enabled) {
        northFundsButton.setText("港资");
        northFundsButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setOnTabsChangeListener(PlateTabsListener listener) {
        this.tabsListener = listener;
    }
}
