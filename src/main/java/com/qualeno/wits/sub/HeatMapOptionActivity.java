/*
 * Holds the options form for a heat map: date and time pickers, single-choice and vote radios, a
 * title field and a detail-time checkbox. The listener objects are fields built with this
 * activity, so they exist before doInitSubViews attaches them to the views. doInitData then writes
 * a default date ten days ahead, and it needs dateView from doInitSubViews to already be set.
 */
package com.qualeno.wits.sub;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.helper.utils.text.MaxLengthFilter;
import com.qualeno.wits.R;

import java.util.Calendar;

public class HeatMapOptionActivity extends com.qualeno.baseui.base.BaseActivity implements View.OnClickListener {
    @Override
    public void doInitSubViews(View mRootView) {
        super.doInitSubViews(mRootView);
        dateView = (TextView) findViewById(R.id.date);
        dateView.setOnClickListener(dateClickListener);
        timeView = (TextView) findViewById(R.id.time);
        timeView.setOnClickListener(timeClickListener);
        singleSelectRadio = (RadioButton) findViewById(R.id.singleSlect);
        voteRadio = (RadioButton) findViewById(R.id.vote);
        titleEdit = (EditText) findViewById(R.id.title_edit);
        hasDetailTimeCheck = (CheckBox) findViewById(R.id.isHasDetailTime);
        findViewById(R.id.btn_back).setOnClickListener(backClickListener);
        okButton = (TextView) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(okClickListener);
        // This looks up the same id as hasDetailTimeCheck, so both fields point at one checkbox,
        // and the change listener goes on that view.
        detailTimeCheck = (CheckBox) findViewById(R.id.isHasDetailTime);
        detailTimeCheck.setOnCheckedChangeListener(checkedChangeListener);
        timeSelectLayout = (RelativeLayout) findViewById(R.id.TimeSelect);
        // setFilters replaces any filters the field already had with this single length filter.
        InputFilter[] filters = {new MaxLengthFilter(40)};
        titleEdit.setFilters(filters);
        titleEdit.addTextChangedListener(new TitleTextWatcher(this));
    }

    //标题
    TextView okButton;
    EditText titleEdit;
    private CheckBox detailTimeCheck;
    //时间选择
    CheckBox hasDetailTimeCheck;
    TextView timeView, dateView;
    private RelativeLayout timeSelectLayout;
    RadioButton singleSelectRadio, voteRadio;


    @Override
    public void doInitData() {
        super.doInitData();
        Calendar calendar = Calendar.getInstance();
        // default date is ten days from now
        calendar.setTimeInMillis(System.currentTimeMillis() + 10 * 24 * 60 * 60 * 1000);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives the usual 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Single digits get a leading zero: month 3 becomes "03", and 11 stays "11".
        String monthStr = month < 10 ? "0" + month : String.valueOf(month);
        String dayStr = day < 10 ? "0" + day : String.valueOf(day);
        dateView.setText(String.format("%s年%s月%s日", String.valueOf(year), monthStr, dayStr));
    }

    private View.OnClickListener timeClickListener = new TimeClickListener(this);
    TimePickerDialog.OnTimeSetListener timeSetListener = new TimeSetListener(this);

    @Override
    public int doGetContentViewId() {
        return R.layout.wits_activity_heatmap_option;
    }


    DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);

    private View.OnClickListener dateClickListener = new DateClickListener(this);


    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CheckedChangeListener(this);


    private View.OnClickListener backClickListener = new BackClickListener(this);
    private View.OnClickListener okClickListener = new OkClickListener(this);
}
