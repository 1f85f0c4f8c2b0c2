/*
 * Edits the extended profile (gender, real name, birthday, introduction, homepage, education,
 * position, income, hobby and industry) and submits it in one update. doInitData asks
 * EditUserInfoPresenter for the current values, which arrive in showUserInfo and fill the rows.
 * Taps on the birthday, sex, education and income rows open pickers that write the chosen text
 * straight back into those rows. The title bar's second right button reads every row into an
 * AccountUpdateEntity and sends it through the presenter, which reports back via showMessage or
 * onSubmitSuccess.
 */
package com.qualeno.account.main.edit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.R;
import com.qualeno.account.R2;
import com.qualeno.account.main.dialog.OptionPickerDialog;
import com.qualeno.account.main.entity.AccountUpdateEntity;
import com.qualeno.account.main.presenter.EditUserInfoPresenter;
import com.qualeno.account.main.view.EditUserInfoView;
import com.qualeno.account.main.widget.BirthdayPickerDialog;
import com.qualeno.account.main.widget.OnOptionSelectedListener;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.global.customView.SettingItemEditTextView;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class EditUserInfoActivity extends BaseActivity implements EditUserInfoView {
    @BindView(R2.id.titleBar) TitleBar titleBar;
    @BindView(R2.id.sex) SettingItemView sex;
    @BindView(2131428366) SettingItemEditTextView userName;
    @BindView(R2.id.userIntroduce) SettingItemEditTextView userIntroduce;
    @BindView(R2.id.userHomepage) SettingItemEditTextView userHomepage;
    @BindView(R2.id.userPosition) SettingItemEditTextView userPosition;
    @BindView(R2.id.userInterest) SettingItemEditTextView userInterest;
    @BindView(R2.id.userPreference) SettingItemEditTextView userPreference;
    @BindView(R2.id.dateOfBirth) SettingItemView dateOfBirth;
    @BindView(R2.id.education) SettingItemView education;
    @BindView(R2.id.income) SettingItemView income;
    /**
     * These four ids are handed to mViewQuery as click ids, and they are the only ids onClick
     * handles.
     */
    private int[] queryIds = {
            R.id.dateOfBirth, R.id.sex, R.id.education, R.id.income
    };

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.acc_activity_edit_userinfo;
    }

    @Override
    protected View getRealContentView() {
        // The content view returned here is the viewManager's container rather than the layout
        // root.
        return viewManager.getContainerView();
    }

    @Override
    public void doInitData() {
        ((EditUserInfoPresenter) mPresenter).loadUserInfo();
    }

    protected EditUserInfoPresenter createPresenter() {
        return new EditUserInfoPresenter();
    }

    @Override
    public void doInitSubViews(View parentView) {
        // The click ids are set before the base class's doInitSubViews runs, and ButterKnife binds
        // the fields afterwards.
        mViewQuery.setClickIds(queryIds);
        super.doInitSubViews(parentView);
        ButterKnife.bind(this);
        bindTitleBar();
    }

    private void onSaveClicked(View view) {
        submitUserInfo();
    }


    private void bindTitleBar() {
        // The title bar's second right button is the save action.
        titleBar.setRightBtn2OnclickListener(this::onSaveClicked);
    }

    private void submitUserInfo() {
        showDialog();
        AccountUpdateEntity accountUpdateEntity = new AccountUpdateEntity();
        String maleText = ResourceUtils.getString(R.string.account_male);
        String femaleText = ResourceUtils.getString(R.string.account_female);
        // Any sex text other than the male string, including an empty one, is submitted as the
        // female string.
        String gender = sex.getRightText().equals(maleText) ? maleText : femaleText;
        accountUpdateEntity.setGender(gender);
        // Every row's text is sent as shown, so empty rows go out as empty values rather than
        // being left out.
        accountUpdateEntity.setRealName(userName.getValue());
        accountUpdateEntity.setBirthday(dateOfBirth.getRightText());
        accountUpdateEntity.setIntroduction(userIntroduce.getValue());
        accountUpdateEntity.setPersonalLink(userHomepage.getValue());
        accountUpdateEntity.setEducation(education.getRightText());
        accountUpdateEntity.setPosition(userPosition.getValue());
        accountUpdateEntity.setIncome(income.getRightText());
        accountUpdateEntity.setHobby(userInterest.getValue());
        accountUpdateEntity.setIndustry(userPreference.getValue());
        ((EditUserInfoPresenter) mPresenter).updateUserInfo(accountUpdateEntity);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (R.id.dateOfBirth == i) {
            BirthdayPickerDialog birthdayPickerDialog = new BirthdayPickerDialog();
            // The picker always starts at the current date, not at the birthday shown in the row.
            birthdayPickerDialog.setCalendar(Calendar.getInstance());
            birthdayPickerDialog.setOnDateSetListener(this::updateBirthdayView);
            birthdayPickerDialog.show(getFragmentManager(), "");
        } else if (R.id.sex == i) {
            showSexDialog();
        } else if (R.id.education == i) {
            showEducationDialog();
        } else if (R.id.income == i) {
            showIncomeDialog();
        }
    }

    private void updateBirthdayView(String s) {
        // The chosen date string is written only when mViewQuery finds the row.
        SettingItemView settingItemView = (SettingItemView) mViewQuery.findView(R.id.dateOfBirth);
        if (settingItemView != null) {
            settingItemView.setRightText(s);
        }
    }

    private void showIncomeDialog() {
        ArrayList<String> list = new ArrayList<>();
        list.add(ResourceUtils.getString(R.string.account_less_than_5000));
        list.add("5000~8000");
        list.add("8000~15000");
        list.add("15000~20000");
        list.add("20000~30000");
        list.add(ResourceUtils.getString(R.string.account_more_than_30000));
        {
            final SettingItemView incomeView = (SettingItemView) mViewQuery.findView(R.id.income);
            // When the row is empty the picker pre-selects "8000~15000"; otherwise it pre-selects
            // the row's current text.
            showOptionPicker(list, TextUtils.isEmpty(incomeView.getRightText()) ? "8000~15000" : (incomeView.getRightText()), new OnOptionSelectedListener() {
                @Override
                public void onSelected(String text) {
                    incomeView.setRightText(text);
                }
            });
        }
    }

    private void showEducationDialog() {
        ArrayList<String> list = new ArrayList<>();
        list.add(ResourceUtils.getString(R.string.account_primary_school));
        list.add(ResourceUtils.getString(R.string.account_junior_middle_school));
        list.add(ResourceUtils.getString(R.string.account_high_school));
        list.add(ResourceUtils.getString(R.string.account_undergraduate));
        list.add(ResourceUtils.getString(R.string.account_graduate_student));
        list.add(ResourceUtils.getString(R.string.account_doctor));
        final SettingItemView educationView = (SettingItemView) mViewQuery.findView(R.id.education);
        // When the row is empty the picker pre-selects the undergraduate string.
        showOptionPicker(list, TextUtils.isEmpty(educationView.getRightText()) ? ResourceUtils.getString(R.string.account_undergraduate) : educationView.getRightText(), s -> applyEducationValue(educationView, s));
    }

    private static void applyEducationValue(SettingItemView educationView, String s) {
        educationView.setRightText(s);
    }

    private void showSexDialog() {
        ArrayList<String> list = new ArrayList<>();
        list.add(ResourceUtils.getString(R.string.account_male));
        list.add(ResourceUtils.getString(R.string.account_female));
        final SettingItemView sexView = (SettingItemView) mViewQuery.findView(R.id.sex);
        // When the row is empty the picker pre-selects the male string, the first of the two
        // options.
        showOptionPicker(list, TextUtils.isEmpty(sexView.getRightText()) ? ResourceUtils.getString(R.string.account_male) : sexView.getRightText(), s -> applySexValue(sexView, s));
    }

    private static void applySexValue(SettingItemView sexView, String s) {
        sexView.setRightText(s);
    }

    private void showOptionPicker(ArrayList<String> list, String selected, OnOptionSelectedListener listener) {
        OptionPickerDialog optionPickerDialog = new OptionPickerDialog();
        Bundle bundle = new Bundle();
        // The options list travels in the fragment arguments under the key "selected", while the
        // pre-selected value is set separately through setSelected.
        bundle.putStringArrayList("selected", list);
        optionPickerDialog.setArguments(bundle);
        optionPickerDialog.setSelected(selected);
        optionPickerDialog.setOnOptionSelectedListener(listener);
        optionPickerDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void showUserInfo(AccountUpdateEntity accountUpdateEntity) {
        // The rows are filled directly from the entity's getters, so a field missing from the
        // server shows whatever setText or setRightText does with null.
        userName.setText(accountUpdateEntity.getReal_name());
        dateOfBirth.setRightText(accountUpdateEntity.getBirthday());
        sex.setRightText(accountUpdateEntity.getGender());
        userIntroduce.setText(accountUpdateEntity.getIntroduction());
        userHomepage.setText(accountUpdateEntity.getPersonal_link());
        education.setRightText(accountUpdateEntity.getEducation());
        userPosition.setText(accountUpdateEntity.getPosition());
        income.setRightText(accountUpdateEntity.getIncome());
        userInterest.setText(accountUpdateEntity.getHobby());
        userPreference.setText(accountUpdateEntity.getIndustry());
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onSubmitSuccess() {
        // The screen closes only after the presenter reports a successful submit; failures go
        // through showMessage instead.
        finish();
    }
}
