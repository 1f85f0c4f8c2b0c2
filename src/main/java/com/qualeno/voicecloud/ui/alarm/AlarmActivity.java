/*
 * Builds one row per entry of the "alarm" preference, showing its time as HH:mm and its repeat
 * days, with a hidden week picker below. Tapping a row loads that entry's day flags into the
 * picker and binds the save step to the row's index. Save writes the flags through TimeUtil, hides
 * the picker and rebuilds every row from the preference.
 */
package com.qualeno.voicecloud.ui.alarm;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualeno.voicecloud.utils.PreferenceManager;
import com.qualeno.voicecloud.utils.TimeUtil;

import java.util.Date;

/**
 * The read-aloud alarms (opened from the alarm icon of VoiceActivity): each stored alarm with its
 * time and the days it repeats on; tapping one opens the week picker, whose save keeps the days
 * (TimeUtil's "alarm" preference, "time-flags" entries, Monday first).
 */
public class AlarmActivity extends Activity {

    /**
     * Used when no alarm is stored: three comma-separated entries, each a millisecond time, a
     * dash, then seven 0/1 day flags joined by "、".
     */
    static final String DEFAULT_ALARMS = "1470610800000-1、1、1、1、1、1、1,1470628800000-0、1、1、1、1、1、1,1470664800000-1、1、1、1、1、1、1";

    private LinearLayout mList;
    private BottomChoseWeekView mWeekView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mList = new LinearLayout(this);
        mList.setOrientation(LinearLayout.VERTICAL);
        root.addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mWeekView = new BottomChoseWeekView(this);
        mWeekView.setVisibility(LinearLayout.GONE);
        root.addView(mWeekView);
        setContentView(root);
        showAlarms();
    }

    private void showAlarms() {
        mList.removeAllViews();
        // Rows are rebuilt from scratch; an entry's position in this comma split is the id the
        // save step passes to TimeUtil.
        String[] alarms = PreferenceManager.getInstance().getString("alarm", DEFAULT_ALARMS).split(",");
        for (int i = 0; i < alarms.length; i++) {
            final int id = i;
            final String[] alarm = alarms[i].split("-");
            TextView row = new TextView(this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(32, 32, 32, 32);
            row.setText(TimeUtil.Date2String(new Date(Long.parseLong(alarm[0])), "HH:mm") + "  "
                    + TimeUtil.getShowRepeatTime(alarm[1]));
            row.setOnClickListener(v -> chooseDays(id, alarm[1]));
            mList.addView(row);
        }
    }

    private void chooseDays(final int id, String repeat) {
        // "1" checks a day and anything else clears it, so "0、1、1、1、1、1、1" leaves only the first
        // day unchecked.
        String[] flags = repeat.split("、");
        boolean[] choose = new boolean[flags.length];
        for (int i = 0; i < flags.length; i++) {
            choose[i] = "1".equals(flags[i]);
        }
        mWeekView.setIcon(choose);
        // Each tap replaces the save listener, so only the row opened last is saved.
        mWeekView.setOnClickSaveListener(() -> {
            StringBuilder days = new StringBuilder();
            for (boolean day : mWeekView.getChooseStates()) {
                // Writes the states back in stored form, with no separator before the first flag,
                // e.g. [true, false] gives "1、0".
                days.append(days.length() == 0 ? "" : "、").append(day ? "1" : "0");
            }
            TimeUtil.updateAlarmRepeatSp(days.toString(), id);
            mWeekView.setVisibility(LinearLayout.GONE);
            showAlarms();
        });
        mWeekView.setVisibility(LinearLayout.VISIBLE);
    }
}
