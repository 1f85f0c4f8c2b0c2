/*
 * Shows and stores a set of toggle-style check boxes that filter live news. Each box's checked
 * state lives in the SharedPreferences file LIVE_FILTRATE_STATUS, under the box's view id
 * converted to a string. initView writes default values on first run and restores every box from
 * storage. It then attaches the listeners and applies day or night styling. After that, every
 * state change goes through onCheckedChanged or onClick into changeCheckStatus, which stores the
 * value, updates the box, restyles it and raises the CHANGED flag. onCheckedChanged also keeps
 * paired boxes in step and enforces the importance and information-type group rules. finish
 * notifies a static handler before closing the screen.
 */
package com.qualeno.news;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.qualeno.base.BaseActivity;
import com.qualeno.fragment.LiveFragmentBak;
import com.qualeno.utils.TLog;
import com.qualeno.utils.Util;

/**
 * The activity is the listener for its own widgets, so onClick and onCheckedChanged each switch on
 * the view id to decide what to do.
 */
public class LiveNewsFiltrateActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @InjectView(R.id.action_bar_text)
    TextView action_bar_text;
    @InjectView(R.id.action_bar)
    RelativeLayout action_bar;
    @InjectView(R.id.area_layout)
    protected RelativeLayout area_layout;
    @InjectView(R.id.top_layout)
    protected RelativeLayout mTopLayoutView;
    @InjectView(R.id.area_layout_text)
    protected TextView area_layout_text;
    @InjectView(R.id.importance_layout)
    protected RelativeLayout importance_layout;
    @InjectView(R.id.importance_layout_text)
    protected TextView importance_layout_text;
    @InjectView(R.id.information_type_layout)
    protected RelativeLayout information_type_layout;
    @InjectView(R.id.information_type_layout_text)
    protected TextView information_type_layout_text;
    @InjectView(R.id.img_distinguish_by_content_layout)
    protected RelativeLayout img_distinguish_by_content_layout;

    @InjectView(R.id.img_distinguish_by_content)
    protected ImageView img_distinguish_by_content;
    @InjectView(R.id.expand_distinguish_by_content_layout)
    protected LinearLayout expand_distinguish_by_content_layout;


    @InjectView(R.id.cb_content_china)
    protected CheckBox cb_content_china;
    @InjectView(R.id.cb_content_america)
    protected CheckBox cb_content_america;
    @InjectView(R.id.cb_content_forex)
    protected CheckBox cb_content_forex;
    @InjectView(R.id.cb_content_stock)
    protected CheckBox cb_content_stock;


    @InjectView(R.id.cb_area_euro)
    protected CheckBox cb_area_euro;

    @InjectView(R.id.cb_area_china)
    protected CheckBox cb_area_china;

    @InjectView(R.id.cb_area_america)
    protected CheckBox cb_area_america;
    @InjectView(R.id.cb_area_britain)
    protected CheckBox cb_area_britain;

    @InjectView(R.id.cb_area_japan)
    protected CheckBox cb_area_japan;

    @InjectView(R.id.cb_area_canada)
    protected CheckBox cb_area_canada;

    @InjectView(R.id.cb_area_australia)
    protected CheckBox cb_area_australia;

    @InjectView(R.id.cb_area_switzerland)
    protected CheckBox cb_area_switzerland;

    @InjectView(R.id.cb_area_others)
    protected CheckBox cb_area_others;

    @InjectView(R.id.cb_central)
    protected CheckBox cb_central;


    @InjectView(R.id.cb_area_property_type_forex)
    protected CheckBox cb_area_property_type_forex;

    @InjectView(R.id.cb_area_property_type_stock)
    protected CheckBox cb_area_property_type_stock;

    @InjectView(R.id.cb_area_property_type_commodity)
    protected CheckBox cb_area_property_type_commodity;

    @InjectView(R.id.cb_area_property_type_bond_market)
    protected CheckBox cb_area_property_type_bond_market;

    @InjectView(R.id.cb_importance_all)
    protected CheckBox cb_importance_all;

    @InjectView(R.id.cb_importance_only_important)
    protected CheckBox cb_importance_only_important;

    @InjectView(R.id.cb_information_type_news)
    protected CheckBox cb_information_type_all;


    @InjectView(R.id.cb_information_type_all)
    protected CheckBox cb_information_type_news;

    @InjectView(R.id.cb_information_type_data)
    protected CheckBox cb_information_type_data;

    @InjectView(R.id.but_reset)
    protected Button but_reset;
    @InjectView(R.id.filtrate_tip)
    protected TextView filtrate_tip;
    @InjectView(R.id.divider_line)
    View divider_line;

    /**
     * Starts false, so the first tap on the content header shows the expandable panel; only
     * onClick changes it.
     */
    private boolean isDistinguishByContentExpanded;

    /**
     * Key whose stored true value marks that first-run defaults were already written; it shares
     * the preference file with the checkbox states.
     */
    private final String DEFAULT_NAME = "default";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_news_filtrate;
    }


    @Override
    public void initView() {
        // A missing key reads as false, so this block runs until the marker is saved; the marker
        // is written last, after the importance and information-type defaults.
        if (!getFromSP(DEFAULT_NAME)) {
            saveInSP(String.valueOf(R.id.cb_importance_all), true);
            saveInSP(String.valueOf(R.id.cb_information_type_all), true);
            saveInSP(DEFAULT_NAME, true);
        }

        // Restores every box from storage; the listeners are attached only further down, so these
        // setChecked calls fire no onCheckedChanged and do not raise CHANGED. Unselected boxes get
        // the day style here and changeMode overrides them in night mode.
        for (int i = 0; i < cbArray.length; i++) {
            boolean isChecked = getFromSP(String.valueOf(cbArray[i]));
            ((CheckBox) findViewById(cbArray[i])).setChecked(isChecked);
            if (isChecked) {
                ((CheckBox) findViewById(cbArray[i])).setBackgroundResource(R.drawable.but_live_filtrate_selected);
                ((CheckBox) findViewById(cbArray[i])).setTextColor(getResources().getColor(R.color.live_filtrate_text_selected));
            } else {
                ((CheckBox) findViewById(cbArray[i])).setBackgroundResource(R.drawable.but_live_filtrate_unselected_day);
                ((CheckBox) findViewById(cbArray[i])).setTextColor(getResources().getColor(R.color.live_filtrate_text_unselected));
            }
        }

        // Attaching listeners after the restore loop is what keeps restored values from being
        // written back or cross-linked.
        img_distinguish_by_content_layout.setOnClickListener(this);
        cb_content_china.setOnCheckedChangeListener(this);
        cb_content_america.setOnCheckedChangeListener(this);
        cb_content_forex.setOnCheckedChangeListener(this);
        cb_content_stock.setOnCheckedChangeListener(this);

        cb_area_euro.setOnCheckedChangeListener(this);
        cb_area_china.setOnCheckedChangeListener(this);
        cb_area_america.setOnCheckedChangeListener(this);

        cb_area_britain.setOnCheckedChangeListener(this);
        cb_area_japan.setOnCheckedChangeListener(this);
        cb_area_canada.setOnCheckedChangeListener(this);

        cb_area_australia.setOnCheckedChangeListener(this);
        cb_area_switzerland.setOnCheckedChangeListener(this);
        cb_area_others.setOnCheckedChangeListener(this);

        cb_central.setOnCheckedChangeListener(this);
        cb_area_property_type_forex.setOnCheckedChangeListener(this);
        cb_area_property_type_stock.setOnCheckedChangeListener(this);

        cb_area_property_type_commodity.setOnCheckedChangeListener(this);
        cb_area_property_type_bond_market.setOnCheckedChangeListener(this);
        cb_importance_all.setOnCheckedChangeListener(this);

        cb_importance_only_important.setOnCheckedChangeListener(this);
        cb_information_type_all.setOnCheckedChangeListener(this);
        cb_information_type_news.setOnCheckedChangeListener(this);

        cb_information_type_data.setOnCheckedChangeListener(this);
        but_reset.setOnClickListener(this);

        // Must follow the restore loop because, in night mode, it restyles only the boxes whose
        // stored value is false.
        changeMode();
    }

    @Override
    public void onClick(View view) {
        // Handles the two plain clicks: expanding or collapsing the content panel, and resetting
        // all filters.
        switch (view.getId()) {
            case R.id.img_distinguish_by_content_layout:
                // Flips panel visibility, the flag and the arrow icon together so the three stay
                // consistent.
                if (isDistinguishByContentExpanded) {
                    expand_distinguish_by_content_layout.setVisibility(View.GONE);
                    isDistinguishByContentExpanded = false;
                    img_distinguish_by_content.setImageDrawable(getResources().getDrawable(R.drawable.live_filtrate_down));
                } else {
                    expand_distinguish_by_content_layout.setVisibility(View.VISIBLE);
                    isDistinguishByContentExpanded = true;
                    img_distinguish_by_content.setImageDrawable(getResources().getDrawable(R.drawable.live_filtrate_up));
                }
                break;
            case R.id.but_reset:
                // the last five entries are the importance and information type groups, reset separately below
                for (int i = 0; i < cbArray.length - 5; i++) {
                    // Clearing a paired box fires its listener, which also clears the partner;
                    // that partner is in this range too, so the end result is the same. A box that
                    // is already unchecked fires no listener, since CompoundButton reports only
                    // real changes.
                    changeCheckStatus(cbArray[i], false);
                }
                // Its listener unchecks "only important", leaving "all" as the single importance
                // choice.
                changeCheckStatus(R.id.cb_importance_all, true);
                // If news was the only stored information type, the at-least-one rule in
                // onCheckedChanged can re-check it; checking "all" below then clears news and data
                // through its own listener, so this order ends with "all" selected.
                changeCheckStatus(R.id.cb_information_type_news, false);
                changeCheckStatus(R.id.cb_information_type_data, false);
                changeCheckStatus(R.id.cb_information_type_all, true);
                break;
        }
    }


    /**
     * Called after a box's checked state changes, either by a user tap or through setChecked; the
     * getFromSP calls here read values that changeCheckStatus stored before changing the view.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            // Content and area "china" mirror each other: either one drives both to the same
            // value. The mirroring stops because a call with the value a box already has fires no
            // further listener. For example, tapping content-china on stores area-china true, sets
            // it, and its listener finds both boxes already on.
            case R.id.cb_content_china:
            case R.id.cb_area_china:
                changeCheckStatus(R.id.cb_area_china, isChecked);
                changeCheckStatus(R.id.cb_content_china, isChecked);
                break;
            case R.id.cb_content_america:
            case R.id.cb_area_america:
                changeCheckStatus(R.id.cb_area_america, isChecked);
                changeCheckStatus(R.id.cb_content_america, isChecked);
                break;
            case R.id.cb_content_forex:
            case R.id.cb_area_property_type_forex:
                changeCheckStatus(R.id.cb_area_property_type_forex, isChecked);
                changeCheckStatus(R.id.cb_content_forex, isChecked);
                break;
            // Same mirroring as the other pairs; the order of the two calls does not matter
            // because both end with the same value.
            case R.id.cb_content_stock:
            case R.id.cb_area_property_type_stock:
                changeCheckStatus(R.id.cb_content_stock, isChecked);
                changeCheckStatus(R.id.cb_area_property_type_stock, isChecked);
                break;
            // These boxes have no partner, so each only stores and restyles itself.
            case R.id.cb_area_euro:
            case R.id.cb_area_britain:
            case R.id.cb_area_japan:
            case R.id.cb_area_canada:
            case R.id.cb_area_australia:
            case R.id.cb_area_switzerland:
            case R.id.cb_area_others:
            case R.id.cb_central:
            case R.id.cb_area_property_type_commodity:
            case R.id.cb_area_property_type_bond_market:
                changeCheckStatus(compoundButton.getId(), isChecked);
                break;
            // The two importance boxes are kept opposite: unchecking "all" checks "only
            // important", whose listener then sets "all" to false, which it already is.
            case R.id.cb_importance_all:
                changeCheckStatus(compoundButton.getId(), isChecked);
                changeCheckStatus(R.id.cb_importance_only_important, !isChecked);
                break;
            case R.id.cb_importance_only_important:
                changeCheckStatus(compoundButton.getId(), isChecked);
                changeCheckStatus(R.id.cb_importance_all, !isChecked);
                break;
            // Unchecking is refused, and the box is re-checked, when neither of the other two
            // information-type boxes is stored as checked. For example, if only "all" is on and
            // the user taps it off, data and news read false, so it is set back to true. When
            // checking, the other two are cleared before this box's own value is stored.
            case R.id.cb_information_type_all:
                if (isChecked || getFromSP(String.valueOf(R.id.cb_information_type_data)) || getFromSP(String.valueOf(R.id.cb_information_type_news))) {
                    if (isChecked) {
                        changeCheckStatus(R.id.cb_information_type_news, false);
                        changeCheckStatus(R.id.cb_information_type_data, false);
                    }
                    changeCheckStatus(compoundButton.getId(), isChecked);
                } else {
                    changeCheckStatus(compoundButton.getId(), true);
                }
                break;
            case R.id.cb_information_type_news:
                if (isChecked || getFromSP(String.valueOf(R.id.cb_information_type_data)) || getFromSP(String.valueOf(R.id.cb_information_type_all))) {
                    if (isChecked) {
                        changeCheckStatus(R.id.cb_information_type_data, false);
                        changeCheckStatus(R.id.cb_information_type_all, false);
                    }
                    changeCheckStatus(compoundButton.getId(), isChecked);
                } else {
                    changeCheckStatus(compoundButton.getId(), true);
                }
                break;
            case R.id.cb_information_type_data:
                if (isChecked || getFromSP(String.valueOf(R.id.cb_information_type_news)) || getFromSP(String.valueOf(R.id.cb_information_type_all))) {
                    if (isChecked) {
                        changeCheckStatus(R.id.cb_information_type_news, false);
                        changeCheckStatus(R.id.cb_information_type_all, false);
                    }
                    changeCheckStatus(compoundButton.getId(), isChecked);
                } else {
                    changeCheckStatus(compoundButton.getId(), true);
                }
                break;
        }
    }

    /**
     * Central path for every state change: it stores the value and updates the view through
     * setChecked, then picks background and text colour. The selected style is the same in both
     * modes; only the unselected style depends on night mode.
     */
    private void changeCheckStatus(int id, boolean isChecked) {

        setChecked(id, isChecked);
        if (Util.getIsNightMode(this)) {
            if (isChecked) {
                ((CheckBox) findViewById(id)).setBackgroundResource(R.drawable.but_live_filtrate_selected);
                ((CheckBox) findViewById(id)).setTextColor(getResources().getColor(R.color.live_filtrate_text_selected));
            } else {
                ((CheckBox) findViewById(id)).setBackgroundResource(R.drawable.but_live_filtrate_unselected_night);
                ((CheckBox) findViewById(id)).setTextColor(getResources().getColor(R.color.live_filtrate_text_unselected_night));
            }
        } else {
            if (isChecked) {
                ((CheckBox) findViewById(id)).setBackgroundResource(R.drawable.but_live_filtrate_selected);
                ((CheckBox) findViewById(id)).setTextColor(getResources().getColor(R.color.live_filtrate_text_selected));
            } else {
                ((CheckBox) findViewById(id)).setBackgroundResource(R.drawable.but_live_filtrate_unselected_day);
                ((CheckBox) findViewById(id)).setTextColor(getResources().getColor(R.color.live_filtrate_text_unselected));
            }
        }
        // Raised on every call, including calls that restore a value or leave it unchanged; this
        // class never writes it back to false.
        saveInSP(CHANGED, true);

    }


    /**
     * One preference file holds the per-box states keyed by id, the first-run marker and CHANGED.
     */
    public static final String SP_NAME = "LIVE_FILTRATE_STATUS";
    public static final String CHANGED = "changed";

    /**
     * The value is saved before the view is updated, so the listener fired by setChecked reads the
     * new stored value for this id.
     */
    private void setChecked(int id, boolean isCheck) {
        saveInSP(String.valueOf(id), isCheck);
        ((CheckBox) findViewById(id)).setChecked(isCheck);
    }

    /**
     * Returns false for any key never written, which is what makes the first-run check and unset
     * boxes work.
     */
    private boolean getFromSP(String key) {
        SharedPreferences sp = getApplicationContext().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    private void saveInSP(String key, boolean value) {
        SharedPreferences sp = getApplicationContext().getSharedPreferences(SP_NAME,
                MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously on the calling thread, which here is the UI thread; its
        // boolean result is not checked.
        editor.commit();
    }

    /**
     * Order matters: reset treats the last five entries as the importance and information-type
     * groups, so new boxes must be inserted before them. The array is public, static and writable.
     */
    public static int[] cbArray = {R.id.cb_content_china,
            R.id.cb_content_america,
            R.id.cb_content_forex,
            R.id.cb_content_stock,
            R.id.cb_area_euro,
            R.id.cb_area_china, R.id.cb_area_america,
            R.id.cb_area_britain, R.id.cb_area_japan,
            R.id.cb_area_canada,
            R.id.cb_area_australia,
            R.id.cb_area_switzerland, R.id.cb_area_others,
            R.id.cb_central,

            R.id.cb_area_property_type_forex,
            R.id.cb_area_property_type_stock,
            R.id.cb_area_property_type_commodity,
            R.id.cb_area_property_type_bond_market,
            R.id.cb_importance_all, R.id.cb_importance_only_important,
            R.id.cb_information_type_all,
            R.id.cb_information_type_news,
            R.id.cb_information_type_data};

    /**
     * Night mode recolours the bars, section headers, tip and reset button, then restyles
     * unchecked boxes only, because checked boxes look the same in both modes. Day mode changes
     * just the top layout background and leaves the rest as the layout and initView set it.
     */
    private void changeMode() {
        if (Util.getIsNightMode(this)) {
            action_bar_text.setTextColor(getResources().getColorStateList(R.color.chame_me));
            action_bar.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));
            divider_line.setBackgroundColor(getResources().getColor(R.color.divider_night_line));

            mTopLayoutView.setBackgroundColor(Color.parseColor("#242424"));
            area_layout.setBackgroundColor(Color.parseColor("#2b2b2b"));
            area_layout_text.setTextColor(Color.parseColor("#999999"));
            importance_layout.setBackgroundColor(Color.parseColor("#2b2b2b"));
            importance_layout_text.setTextColor(Color.parseColor("#999999"));
            information_type_layout.setBackgroundColor(Color.parseColor("#2b2b2b"));
            information_type_layout_text.setTextColor(Color.parseColor("#999999"));
            filtrate_tip.setTextColor(Color.parseColor("#4b4b4b"));
            but_reset.setBackgroundResource(R.drawable.but_live_filtrate_unselected_night);
            but_reset.setTextColor(getResources().getColor(R.color.live_filtrate_text_unselected_night));

            // Reads each box's stored value rather than the view, which matches the view because
            // initView restored them from the same keys.
            for (int i = 0; i < cbArray.length; i++) {
                if (!getFromSP(String.valueOf(cbArray[i]))) {
                    ((CheckBox) findViewById(cbArray[i])).setTextColor(getResources().getColor(R.color.live_filtrate_text_unselected_night));
                    ((CheckBox) findViewById(cbArray[i])).setBackgroundResource(R.drawable.but_live_filtrate_unselected_night);
                }
            }
        } else {
            // The only day-mode override; every other view keeps its layout-defined colours.
            mTopLayoutView.setBackgroundColor(Color.parseColor("#f6f6f6"));
        }
    }


    /**
     * Runs only when finish() itself is called. It logs, then posts an empty message with what
     * equal to 1 to the static handler in LiveFragmentBak before the activity closes.
     */
    @Override
    public void finish() {
        TLog.log("finish直播页");
        LiveFragmentBak.sHandler.sendEmptyMessage(1);
        super.finish();
    }
}
