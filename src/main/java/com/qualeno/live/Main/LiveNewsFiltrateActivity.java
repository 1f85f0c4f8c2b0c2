/*
 * Filter screen for the live news feed, built from nineteen checkboxes: regions with the central
 * bank, asset types, an importance pair and an information type trio. Each box's checked state is
 * saved as a boolean preference keyed by the decimal string of its view id. initData seeds
 * first-run defaults, attaches listeners, then restores each box's checked state and style from
 * preferences. Every toggle restyles the box at once and sets the changed flag. Box states are
 * written back only by applyFilters, which then broadcasts FILTERS_APPLIED and closes the screen.
 */
package com.qualeno.live.Main;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.event.EventDispatcher;
import com.qualeno.live.R;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class LiveNewsFiltrateActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    protected TitleBar titleBar;
    protected CheckBox chinaCheckBox,//中国
        euroCheckBox,//欧元区
        americaCheckBox,//美国
        britainCheckBox,//英国
        japanCheckBox,//日本
        canadaCheckBox,//加拿大
        australiaCheckBox,//澳大利亚
        switzerlandCheckBox,//瑞士
        othersCheckBox,//其他地区
        centralCheckBox,//央行
        forexCheckBox,//外汇
        stockCheckBox,//股指
        commodityCheckBox, //商品
        bondMarketCheckBox,//债市
        importanceAllCheckBox,//全部
        importantOnlyCheckBox,//重要信息
        infoTypeAllCheckBox,//所有信息
        infoTypeNewsCheckBox,//新闻信息
        infoTypeDataCheckBox;//数据信息

    /**
     * The first fourteen ids are the region, central bank and asset type boxes, and the last five
     * are importance and information type. resetFilters clears only the first length minus five
     * entries, so new boxes of the latter kinds must stay at the end.
     */
    public static int[] ALL_CHECKBOX_IDS = {
        R.id.cb_area_euro,
        R.id.cb_area_china,
        R.id.cb_area_america,
        R.id.cb_area_britain,
        R.id.cb_area_japan,
        R.id.cb_area_canada,
        R.id.cb_area_australia,
        R.id.cb_area_switzerland,
        R.id.cb_area_others,
        R.id.cb_central,
        R.id.cb_area_property_type_forex,
        R.id.cb_area_property_type_stock,
        R.id.cb_area_property_type_commodity,
        R.id.cb_area_property_type_bond_market,
        R.id.cb_importance_all,
        R.id.cb_importance_only_important,
        R.id.cb_information_type_all,
        R.id.cb_information_type_news,
        R.id.cb_information_type_data
    };
    /**
     * Preference key marking that first-run defaults have been written.
     */
    private final String defaultKey = "default";
    protected Button resetButton;
    /**
     * Filled by setupDefaults in the same order as ALL_CHECKBOX_IDS; applyFilters saves exactly
     * the boxes in this list.
     */
    public List<CheckBox> checkBoxes;
    public LiveNewsFiltrateActivity() {

        checkBoxes = new ArrayList<>();
    }
    /**
     * Preference flag set to true by every setCheckBoxState call; nothing in this class clears it.
     */
    public static final String CHANGED_KEY="changed";
    @Override
    public int getLayoutId() {
        return R.layout.activity_live_news_filtrate;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        titleBar = (TitleBar) view.findViewById(R.id.titlebar);
        chinaCheckBox = (CheckBox) viewFinder.find(R.id.cb_area_china);
        euroCheckBox = (CheckBox) viewFinder.find(R.id.cb_area_euro);
        americaCheckBox = (CheckBox) viewFinder.find(R.id.cb_area_america);
        britainCheckBox = (CheckBox) viewFinder.find(R.id.cb_area_britain);
        japanCheckBox = (CheckBox) viewFinder.find(R.id.cb_area_japan);
        canadaCheckBox = (CheckBox) viewFinder.find(R.id.cb_area_canada);
        australiaCheckBox = (CheckBox) viewFinder.find(R.id.cb_area_australia);
        switzerlandCheckBox = (CheckBox) viewFinder.find(R.id.cb_area_switzerland);
        othersCheckBox = (CheckBox) viewFinder.find(R.id.cb_area_others);
        centralCheckBox = (CheckBox) viewFinder.find(R.id.cb_central);
        forexCheckBox = (CheckBox) viewFinder.find(R.id.cb_area_property_type_forex);
        stockCheckBox = (CheckBox) viewFinder.find(R.id.cb_area_property_type_stock);
        commodityCheckBox = (CheckBox) viewFinder.find(R.id.cb_area_property_type_commodity);
        bondMarketCheckBox = (CheckBox) viewFinder.find(R.id.cb_area_property_type_bond_market);
        importanceAllCheckBox = (CheckBox) viewFinder.find(R.id.cb_importance_all);
        importantOnlyCheckBox = (CheckBox) viewFinder.find(R.id.cb_importance_only_important);
        infoTypeAllCheckBox = (CheckBox) viewFinder.find(R.id.cb_information_type_all);
        infoTypeNewsCheckBox = (CheckBox) viewFinder.find(R.id.cb_information_type_news);
        infoTypeDataCheckBox = (CheckBox) viewFinder.find(R.id.cb_information_type_data);
        resetButton = (Button) viewFinder.find(R.id.but_reset);

    }

    @Override
    public void initData() {
        super.initData();
        // setupDefaults must run before updateCheckBoxStyles reads preferences. Listeners are
        // attached before the restore, so each box whose saved state is true also passes through
        // onCheckedChanged, which tracks it and sets the changed flag.
        setupDefaults();
        setListeners();
        updateCheckBoxStyles();
    }

    private void setListeners() {
        euroCheckBox.setOnCheckedChangeListener(this);
        chinaCheckBox.setOnCheckedChangeListener(this);
        americaCheckBox.setOnCheckedChangeListener(this);
        britainCheckBox.setOnCheckedChangeListener(this);
        japanCheckBox.setOnCheckedChangeListener(this);
        canadaCheckBox.setOnCheckedChangeListener(this);
        australiaCheckBox.setOnCheckedChangeListener(this);
        switzerlandCheckBox.setOnCheckedChangeListener(this);
        othersCheckBox.setOnCheckedChangeListener(this);
        centralCheckBox.setOnCheckedChangeListener(this);
        forexCheckBox.setOnCheckedChangeListener(this);
        stockCheckBox.setOnCheckedChangeListener(this);
        commodityCheckBox.setOnCheckedChangeListener(this);
        bondMarketCheckBox.setOnCheckedChangeListener(this);
        importanceAllCheckBox.setOnCheckedChangeListener(this);
        importantOnlyCheckBox.setOnCheckedChangeListener(this);
        infoTypeAllCheckBox.setOnCheckedChangeListener(this);
        infoTypeNewsCheckBox.setOnCheckedChangeListener(this);
        infoTypeDataCheckBox.setOnCheckedChangeListener(this);
        resetButton.setOnClickListener(this);
        // The title bar's second right button gets its own listener object holding this activity.
        titleBar.setRightBtn2OnclickListener(new RightButtonListener(this));
    }

    private void setupDefaults() {
        int importanteDefaultId = R.id.cb_importance_all;
        int infoTypeDefaultId = R.id.cb_information_type_all;

        // This branch runs only on first run, when the flag reads false. Importance all and
        // information type all start checked, and every other box starts unchecked through the
        // false default.
        if (readPref(defaultKey) == false) {
            writePref(String.valueOf(importanteDefaultId), true);
            writePref(String.valueOf(infoTypeDefaultId), true);
            writePref(defaultKey, true);
        }
        checkBoxes.add(euroCheckBox);
        checkBoxes.add(chinaCheckBox);
        checkBoxes.add(americaCheckBox);
        checkBoxes.add(britainCheckBox);
        checkBoxes.add(japanCheckBox);
        checkBoxes.add(canadaCheckBox);
        checkBoxes.add(australiaCheckBox);
        checkBoxes.add(switzerlandCheckBox);
        checkBoxes.add(othersCheckBox);
        checkBoxes.add(centralCheckBox);
        checkBoxes.add(forexCheckBox);
        checkBoxes.add(stockCheckBox);
        checkBoxes.add(commodityCheckBox);
        checkBoxes.add(bondMarketCheckBox);
        checkBoxes.add(importanceAllCheckBox);
        checkBoxes.add(importantOnlyCheckBox);
        checkBoxes.add(infoTypeAllCheckBox);
        checkBoxes.add(infoTypeNewsCheckBox);
        checkBoxes.add(infoTypeDataCheckBox);
    }

    private void updateCheckBoxStyles() {
        for (int i = 0; i < ALL_CHECKBOX_IDS.length; i++) {
            // A box with no saved value reads as false and shows the unselected style.
            boolean b = readPref(String.valueOf(ALL_CHECKBOX_IDS[i]));
            ((CheckBox) findViewById(ALL_CHECKBOX_IDS[i])).setChecked(b);
            if (b) {
                ((CheckBox) findViewById(ALL_CHECKBOX_IDS[i])).setBackgroundResource(R.drawable.but_live_filtrate_selected);
                ((CheckBox) findViewById(ALL_CHECKBOX_IDS[i])).setTextColor(getResources().getColor(R.color.live_filtrate_text_selected));
            } else {
                ((CheckBox) findViewById(ALL_CHECKBOX_IDS[i])).setBackgroundResource(R.drawable.but_live_filtrate_unselected_day);
                ((CheckBox) findViewById(ALL_CHECKBOX_IDS[i])).setTextColor(ContextCompat.getColor(this, R.color.live_filtrate_text_unselected));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the reset button is routed here; the checkboxes use onCheckedChanged.
        if (view.getId() == resetButton.getId()) {
            resetFilters();
        }
    }

    /**
     * Each box's state goes to the key String.valueOf(its id), the same key updateCheckBoxStyles
     * reads on the next visit.
     */
    final void applyFilters() {
        for (CheckBox c : checkBoxes) {
            writePref(String.valueOf(c.getId()), c.isChecked());
        }
        EventDispatcher.getInstance().dispatch(EventKeys.FILTERS_APPLIED);
        finish();
    }

    private void resetFilters() {
        // With nineteen ids this clears indexes 0 to 13. Reset changes only the screen and the
        // changed flag; saved states stay until applyFilters runs.
        for (int i = 0; i < ALL_CHECKBOX_IDS.length - 5; i++) {
            setCheckBoxState(ALL_CHECKBOX_IDS[i], false);
        }
        int importanceDefaultId = R.id.cb_importance_all;
        // Checking importance all triggers its listener, which also unchecks important only. News
        // and data are cleared before all is set.
        setCheckBoxState(importanceDefaultId, true);
        setCheckBoxState(R.id.cb_information_type_news, false);
        setCheckBoxState(R.id.cb_information_type_data, false);
        setCheckBoxState(R.id.cb_information_type_all, true);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        int id = compoundButton.getId();
        // Each toggle is tracked with the box's label, including toggles made in code through
        // setChecked.
        EventTracker.track(this, "live_selection_itemcounts", compoundButton.getText().toString());
        if (id == chinaCheckBox.getId() || id == americaCheckBox.getId() || id == forexCheckBox.getId() || id == stockCheckBox.getId() ||
            id == euroCheckBox.getId() || id == britainCheckBox.getId() || id == japanCheckBox.getId() || id == canadaCheckBox.getId() || id == australiaCheckBox.getId() ||
            id == switzerlandCheckBox.getId() || id == othersCheckBox.getId() || id == centralCheckBox.getId() || id == commodityCheckBox.getId() || id == bondMarketCheckBox.getId()) {
            // The box already holds state b, so this call only restyles it and sets the changed
            // flag; setChecked with an unchanged state does not notify the listener again.
            setCheckBoxState(id, b);
        } else if (id == importanceAllCheckBox.getId()) {
            // The importance boxes exclude each other. Checking all unchecks important only, whose
            // own callback then sets all to true, which is already its state, so the chain stops.
            // Unchecking all checks important only, so exactly one stays checked.
            setCheckBoxState(compoundButton.getId(), b);
            setCheckBoxState(R.id.cb_importance_only_important, b ? false : true);
        } else if (id == importantOnlyCheckBox.getId()) {
            setCheckBoxState(compoundButton.getId(), b);
            setCheckBoxState(R.id.cb_importance_all, b ? false : true);
        } else if (id == infoTypeAllCheckBox.getId()) {
            // Checking any type box unchecks the other two; for example, checking news clears data
            // and all. Unchecking one leaves the others alone, so all three can end up unchecked.
            if (b) {
                setCheckBoxState(R.id.cb_information_type_news, false);
                setCheckBoxState(R.id.cb_information_type_data, false);
            }
            setCheckBoxState(compoundButton.getId(), b);
        } else if (id == infoTypeNewsCheckBox.getId()) {
            if (b) {
                setCheckBoxState(R.id.cb_information_type_data, false);
                setCheckBoxState(R.id.cb_information_type_all, false);
            }
            setCheckBoxState(compoundButton.getId(), b);
        } else if (id == infoTypeDataCheckBox.getId()) {
            if (b) {
                setCheckBoxState(R.id.cb_information_type_news, false);
                setCheckBoxState(R.id.cb_information_type_all, false);
            }
            setCheckBoxState(R.id.cb_information_type_data, b);


        }
    }

    /**
     * Sets the checked state, which notifies this activity's listener only if the state actually
     * changes, then applies the selected or unselected background and text colour.
     */
    private void setCheckBoxState(int id, boolean state) {

        setCheckedOnly(id, state);
        if (state) {
            ((CheckBox) findViewById(id)).setBackgroundResource(R.drawable.but_live_filtrate_selected);
            ((CheckBox) findViewById(id)).setTextColor(getResources().getColor(R.color.live_filtrate_text_selected));
        } else {
            ((CheckBox) findViewById(id)).setBackgroundResource(R.drawable.but_live_filtrate_unselected_day);
            ((CheckBox) findViewById(id)).setTextColor(getResources().getColor(R.color.live_filtrate_text_unselected));
        }
        writePref(CHANGED_KEY, true);

    }

    private void setCheckedOnly(int id, boolean state) {
        ((CheckBox) findViewById(id)).setChecked(state);
    }

    /**
     * Missing keys read as false.
     */
    private boolean readPref(String key) {
        return PreferenceUtils.getBoolean(key, false);
    }

    private void writePref(String key, boolean value) {
        PreferenceUtils.putBoolean(key, value);
    }

}
