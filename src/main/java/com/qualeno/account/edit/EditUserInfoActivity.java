/*
 * Screen for editing a user's profile. It shows a loaded UserInfo in text fields and picker rows,
 * and lets the user change birth date, sex, education and income through a date dialog or a bottom
 * option popup. The title bar's right button packs every field into a new UserInfo with a
 * UserInfoDetail and hands it to the presenter to save. The presenter comes from newPresenter and
 * is reached by casting the base class's presenter field. The three option rows share one options
 * list, which each dialog refills before it shows.
 */
package com.qualeno.account.edit;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldatix.global.customView.SettingItemView;
import com.qualeno.account.R;
import com.qualeno.account.R2;
import com.qualeno.account.entity.UserInfo;
import com.qualeno.account.entity.child.UserInfoDetail;
import com.qualeno.account.widget.DatePickerDialogFragment;
import com.qualeno.account.widget.OnOptionSelectListener;
import com.qualeno.account.widget.OptionPopupWindow;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class EditUserInfoActivity extends BaseActivity implements EditUserInfoView {

    @BindView(R2.id.dateOfBirth)
    SettingItemView dateOfBirth;
    @BindView(R2.id.editRealName)
    EditText editRealName;
    @BindView(R2.id.sex)
    SettingItemView sex;
    @BindView(R2.id.editDesc)
    EditText editDesc;
    @BindView(R2.id.editHomePage)
    EditText editHomePage;
    @BindView(R2.id.editTel)
    EditText editTel;
    @BindView(R2.id.education)
    SettingItemView education;
    @BindView(R2.id.editPosition)
    EditText editPosition;
    @BindView(R2.id.income)
    SettingItemView income;
    @BindView(R2.id.editInterest)
    EditText editInterest;
    @BindView(R2.id.editPreference)
    EditText editPreference;
    @BindView(R2.id.titleBar)
    TitleBar titleBar;


    /**
     * Rows that open a picker; bindClick routes their clicks to onClick, whose branches match
     * these same four ids.
     */
    private int[] viewIds = {R.id.dateOfBirth, R.id.sex, R.id.education, R.id.income};

    /**
     * Shared list behind every option popup. Each show*Dialog method clears and refills it just
     * before showPicker passes it on, so it always holds the choices of the picker opened last.
     */
    private ArrayList<String> options = new ArrayList<>();


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.acc_activity_edit_userinfo;
    }

    /**
     * The cast holds because createPresenter returns newPresenter's EditUserInfoPresenter. An
     * override of newPresenter must keep returning that type, or this cast and the one in
     * submitInfo throw ClassCastException.
     */
    @Override
    public void loadData() {
        ((EditUserInfoPresenter) presenter).loadData();
    }


    protected EditUserInfoPresenter newPresenter() {
        return new EditUserInfoPresenter();
    }

    @Override
    public void doInitSubViews(View rootView) {
        viewHelper.bindClick(viewIds);
        super.doInitSubViews(rootView);
        // ButterKnife.bind fills the @BindView fields, so initTitleBar, which uses titleBar, has
        // to run after it.
        ButterKnife.bind(this);
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar.setRightBtn2OnclickListener(new TitleBar.DrawableClickListener() {
            @Override
            public void onClick() {
                submitInfo();
            }
        });
    }

    /**
     * Builds a fresh entity from what the widgets currently show instead of editing the loaded
     * one, so every field is sent, unchanged and empty ones included. Picker rows contribute their
     * displayed right text as is.
     */
    final void submitInfo() {
        showLoading();
        final UserInfo entity = new UserInfo();
        final UserInfoDetail detail = new UserInfoDetail();
        // Only the exact row text "男" becomes "male"; any other text, including an empty row, is
        // sent as "female".
        entity.setSex(sex.getRightText().equals("男") ? "male" : "female");
        detail.setRealName(editRealName.getText().toString());
        detail.setBirthday(dateOfBirth.getRightText());
        detail.setDesc(editDesc.getText().toString());
        detail.setHomePage(editHomePage.getText().toString());
        detail.setTel(editTel.getText().toString());
        detail.setEducation(education.getRightText());
        detail.setPosition(editPosition.getText().toString());
        detail.setIncome(income.getRightText());
        detail.setInterest(editInterest.getText().toString());
        detail.setPreference(editPreference.getText().toString());
        entity.setDetail(detail);
        ((EditUserInfoPresenter) presenter).saveUserInfo(entity);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.dateOfBirth == id) {
            DatePickerDialogFragment datePicker = new DatePickerDialogFragment();
            // The dialog opens on the current date, not on the birth date already shown in the
            // row.
            datePicker.setCalendar(Calendar.getInstance());
            datePicker.setOnDateSetListener(new OnBirthDateSetListener(this));
            datePicker.show(getFragmentManager(), "");
        } else if (R.id.sex == id) {
            showSexDialog();
        } else if (R.id.education == id) {
            showEducationDialog();
        } else if (R.id.income == id) {
            showIncomeDialog();
        }
    }

    private void showIncomeDialog() {
        options.clear();
        options.add("5000以下");
        options.add("5000~8000");
        options.add("8000~15000");
        options.add("15000~20000");
        options.add("20000~30000");
        options.add("30000以上");
        SettingItemView incomeLocal = ((SettingItemView) viewHelper.findView(R.id.income));
        // An empty row preselects "8000~15000"; otherwise the row's current text is passed as the
        // selection.
        String localIncome = TextUtils.isEmpty(incomeLocal.getRightText()) ? "8000~15000" : incomeLocal.getRightText();
        showPicker(localIncome, new OnIncomeSelectListener(this, incomeLocal));
    }


    private void showEducationDialog() {
        options.clear();
        options.add("小学");
        options.add("初中");
        options.add("高中");
        options.add("本科");
        options.add("研究生");
        options.add("博士");
        SettingItemView educationLocal = ((SettingItemView) viewHelper.findView(R.id.education));
        // Same pattern: "本科" is preselected while the education row is still empty.
        String localEducation = TextUtils.isEmpty(educationLocal.getRightText()) ? "本科" : educationLocal.getRightText();
        showPicker(localEducation, new OnEducationSelectListener(this, educationLocal));
    }

    private void showSexDialog() {
        options.clear();
        options.add("男");
        options.add("女");
        SettingItemView genderLocal = ((SettingItemView) viewHelper.findView(R.id.sex));
        // With no sex shown yet, "男" is preselected; the listener is given this row together with
        // the activity.
        String gender = TextUtils.isEmpty(genderLocal.getRightText()) ? "男" : genderLocal.getRightText();
        showPicker(gender, new OnSexSelectListener(this, genderLocal));
    }

    /**
     * Expects options to have just been filled by the caller. The popup is anchored to the bottom
     * of the activity's content root with no offset, and the selection listener is attached after
     * it is shown.
     */
    private void showPicker(String content, OnOptionSelectListener listener) {
        OptionPopupWindow pw = new OptionPopupWindow(this);
        pw.setOptions(options);
        pw.setSelected(content);
        pw.getPopupWindow().showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        pw.setOnOptionSelectListener(listener);
    }

    @Override
    public void showUserInfo(UserInfo user) {
        // Assumes a non-null detail; every detail field is copied straight into its widget, and
        // only sex is translated.
        editRealName.setText(user.getDetail().getRealName());
        dateOfBirth.setRightText(user.getDetail().getBirthday());
        // The stored sex value is shown as its row label, since submitInfo maps the row
        // text "男" to "male"; these two must use matching forms.
        String storedSex = user.getSex();
        sex.setRightText("male".equals(storedSex) ? "男" : "female".equals(storedSex) ? "女" : storedSex);
        editDesc.setText(user.getDetail().getDesc());
        editHomePage.setText(user.getDetail().getHomePage());
        editTel.setText(user.getDetail().getTel());
        education.setRightText(user.getDetail().getEducation());
        editPosition.setText(user.getDetail().getPosition());
        income.setRightText(user.getDetail().getIncome());
        editInterest.setText(user.getDetail().getInterest());
        editPreference.setText(user.getDetail().getPreference());

    }

    @Override
    public void showToast(String text) {
        ToastUtils.show(text);
    }

    @Override
    public void closeView() {
        finish();
    }

}
