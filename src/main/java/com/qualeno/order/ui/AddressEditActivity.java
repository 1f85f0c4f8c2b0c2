/*
 * Creates or edits one delivery address. start() opens this screen for a result, with or without
 * an existing entity, and doInitData fills the form from that entity. Tapping the area field asks
 * the presenter for provinces and opens a picker, and the picker's choice fills the area text.
 * Saving checks four fields in order, builds a fresh entity that keeps the edited one's id and
 * user_id, and passes it to the presenter. showSelectedAddress then returns the entity as the
 * result, posts an update event and closes. Back first closes an open picker; otherwise it
 * compares the form with its starting values and asks for confirmation when they differ.
 */
package com.qualeno.order.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.device.KeyboardUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.order.R;
import com.qualeno.order.presenter.AddressEditPresenter;
import com.qualeno.order.model.address.AddressEntity;
import com.qualeno.order.model.address.CityEntity;
import com.qualeno.order.model.address.CountyEntity;
import com.qualeno.order.model.address.ProvinceEntity;
import com.qualeno.order.view.AddressEditView;
import com.qualeno.order.widget.AddressPickerDialog;

import java.util.List;

public class AddressEditActivity extends BaseActivity implements AddressEditView {
    /**
     * The view fields are assigned by ButterKnife.bind in doInitSubViews and are null until then.
     * areaEd is a TextView whose text comes from the picker or from the edited entity, not from
     * typing.
     */
    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.nameEditText)
    EditText nameEd;
    @BindView(R.id.numEditText)
    EditText numEd;
    @BindView(R.id.areaEditText)
    TextView areaEd;
    @BindView(R.id.addressEditText)
    EditText addrEd;
    @BindView(R.id.checkDefaultAddr)
    CheckBox checkDefaultAddr;

    /**
     * The address being edited, read from the "AddressEntity" extra, or null for a new address.
     * onBackPressed may replace the null with a blank entity so it has something to compare
     * against.
     */
    private AddressEntity savedAddress;
    /**
     * Built on the first non-empty province list and reused after that. onBackPressed checks
     * isAdded so that Back closes the picker before anything else.
     */
    private AddressPickerDialog provincePicker;

    /**
     * The request code is 20015. The entity goes under "AddressEntity" only when non-null, and
     * doInitData uses that key to tell editing from creating.
     */
    public static void start(Activity activity, AddressEntity currEntity) {
        final Bundle args = new Bundle();
        if (currEntity != null) {
            args.putParcelable("AddressEntity", currEntity);
        }
        ActivityNavigator.startForResult(activity, AddressEditActivity.class, 20015, args);
    }

    protected AddressEditPresenter createPresenter() {
        return new AddressEditPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.order_activity_edit_address;
    }

    @Override
    public void doInitSubViews(View mroot) {
        super.doInitSubViews(mroot);
        ButterKnife.bind(this);
        // Right button 2 of the title bar serves as the save button.
        titleBar.setRightBtn2OnclickListener(this::onSaveClicked);
    }

    private void onSaveClicked(View v) {
        saveAddress();
    }

    /**
     * On finger-up, the keyboard is hidden when KeyboardUtils judges the touch to be away from the
     * focused view, and the normal dispatch runs. A move hides the keyboard unconditionally. Every
     * action other than up goes straight to the window and falls back to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (KeyboardUtils.shouldHideKeyboard(v, ev)) {
                KeyboardUtils.hideKeyboard(v);
            }
            return super.dispatchTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE){
            KeyboardUtils.hideKeyboard(getCurrentFocus());
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void showSelectedAddress(AddressEntity selectedAddr) {
        ToastUtils.show(ResourceUtils.getString(R.string.order_save_address_success));
        final Intent data = new Intent();
        data.putExtra("AddressEntity", selectedAddr);
        setResult(Activity.RESULT_OK, data);
        com.obvilin.observer.LiveDataBus.getInstance().postUpdate(EventKeys.ADDRESS_UPDATE, new Object[]{selectedAddr});
        finish();
    }

    @Override
    public void showProvinces(List<ProvinceEntity> provinces) {
        // The loading dialog opened by editAddress is closed first, even when the list is empty
        // and no picker appears.
        dismissDialog();
        if (provinces == null || provinces.isEmpty()) {
            return;
        }
        // The picker and its listener are created once, so province lists passed to later calls
        // are not handed to the existing picker.
        if (provincePicker == null) {
            provincePicker = AddressPickerDialog.newInstance(provinces);
            provincePicker.setAddressPickedListener(this::showArea);
        }
        // The isAdded check keeps the same fragment from being shown twice while it is already
        // attached.
        if (!provincePicker.isAdded()) {
            provincePicker.show(getSupportFragmentManager(), "show_province_list");
        }
    }

    /**
     * The three names are joined with no separator; for example, "A", "B" and "C" give "ABC".
     * saveAddress stores this text in the city field.
     */
    private void showArea(ProvinceEntity province, CityEntity city, CountyEntity county) {
        areaEd.setText(province.areaName + city.areaName + county.areaName);
    }

    @Override
    public void reset() {
        dismissDialog();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        Intent intent = getIntent();
        if (intent.hasExtra("AddressEntity")) {
            savedAddress = intent.getParcelableExtra("AddressEntity");
        }
        if (savedAddress != null) {
            areaEd.setText(savedAddress.city);
            numEd.setText(savedAddress.phone_number);
            nameEd.setText(savedAddress.receiver);
            addrEd.setText(savedAddress.address);
            checkDefaultAddr.setChecked(savedAddress.is_default);
        }else{
            checkDefaultAddr.setChecked(true);
        }
    }


    /**
     * Nothing is saved while checkInput reports an empty field. id and user_id are copied only
     * when editing; for a new address they keep their AddressEntity defaults. Only the detail
     * address passes through StringFormatUtils.format, and the other fields are stored as typed.
     */
    public void saveAddress() {
        if (checkInput(true)) {
            AddressEntity currAddress = new AddressEntity();
            if (savedAddress != null) {
                currAddress.id = savedAddress.id;
                currAddress.user_id = savedAddress.user_id;
            }
            currAddress.city = areaEd.getText().toString();
            currAddress.is_default = checkDefaultAddr.isChecked();
            currAddress.phone_number = numEd.getText().toString();
            currAddress.receiver = nameEd.getText().toString();
            currAddress.address = StringFormatUtils.format(addrEd.getText().toString());
            ((AddressEditPresenter) mPresenter).saveAddress(currAddress, "address");

        }

    }

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @OnClick(R.id.areaEditText)
    public void editAddress() {
        KeyboardUtils.hideKeyboard(numEd);
        ((AddressEditPresenter) mPresenter).loadProvinces();
        showDialog();
    }

    /**
     * Checks name, phone, area and detail address in that order and stops at the first empty one,
     * showing its toast only when hint is true. Empty means null or zero length, so text of only
     * spaces passes.
     */
    private boolean checkInput(boolean hint) {
        if (TextUtils.isEmpty(nameEd.getText().toString())) {
            if (hint)
                ToastUtils.show(ResourceUtils.getString(R.string.order_input_address_name));
            return false;
        } else if (TextUtils.isEmpty(numEd.getText().toString())) {
            if (hint)
                ToastUtils.show(ResourceUtils.getString(R.string.order_input_address_phone_number));
            return false;
        } else if (TextUtils.isEmpty(areaEd.getText().toString())) {
            if (hint)
                ToastUtils.show(ResourceUtils.getString(R.string.order_input_receiver_region));
            return false;
        } else if (TextUtils.isEmpty(addrEd.getText().toString())) {
            if (hint)
                ToastUtils.show(ResourceUtils.getString(R.string.order_input_receiver_detail_address));
            return false;
        }
        return true;


    }

    /**
     * Gathers the form the way saveAddress does, but without formatting the detail address or
     * copying ids. It feeds only the unsaved-changes check in onBackPressed.
     */
    private AddressEntity collectInput() {
        AddressEntity addressEntity = new AddressEntity();
        addressEntity.is_default = checkDefaultAddr.isChecked();
        addressEntity.address = addrEd.getText().toString();
        addressEntity.city = areaEd.getText().toString();
        addressEntity.receiver = nameEd.getText().toString();
        addressEntity.phone_number = numEd.getText().toString();
        return addressEntity;
    }

    @Override
    protected boolean isNeedSwipeBack() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (provincePicker != null && provincePicker.isAdded()) {
            provincePicker.dismissAllowingStateLoss();
            return;
        }
        AddressEntity addressEntity = collectInput();
        if (savedAddress == null) {
            savedAddress = new AddressEntity();
            savedAddress.is_default = true;
        }
        if (isSameAddress(addressEntity, savedAddress)) {
            finish();
        } else {
            showExitDialog();
        }
    }

    /**
     * Returns false at the first difference: the default flag, then receiver, phone, city and
     * address text.
     */
    private boolean isSameAddress(AddressEntity addressEntity, AddressEntity savedAddress) {
        if (addressEntity.is_default != savedAddress.is_default)
            return false;
        if (!isSameText(addressEntity.receiver, savedAddress.receiver))
            return false;
        if (!isSameText(addressEntity.phone_number, savedAddress.phone_number))
            return false;
        if (!isSameText(addressEntity.city, savedAddress.city))
            return false;
        if (!isSameText(addressEntity.address, savedAddress.address))
            return false;
        return true;
    }


    /**
     * null and "" count as the same; anything else must match exactly and by case. For example,
     * (null, "") gives true and ("a", "a ") gives false.
     */
    private boolean isSameText(String text1, String text2) {
        if (TextUtils.isEmpty(text1) && TextUtils.isEmpty(text2))
            return true;
        if (TextUtils.equals(text1, text2))
            return true;
        return false;
    }

    /**
     * The dialog cannot be cancelled, so one of its two buttons must be pressed. Confirming drops
     * the edits and finishes; cancelling only closes the dialog.
     */
    private void showExitDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        dialog.setCancelable(false);
        dialog.setTitle(ResourceUtils.getString(R.string.order_info_not_save_tips));
        dialog.setPositiveButton(ResourceUtils.getString(R.string.order_sure_text), this::onConfirmExit);
        dialog.setNegativeButton(ResourceUtils.getString(R.string.order_cancel_text), AddressEditActivity::onCancelExit);
        final AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    private void onConfirmExit(DialogInterface dialog, int id) {
        dialog.dismiss();
        finish();
    }

    /**
     * Static because it touches no activity state; it only closes the dialog.
     */
    private static void onCancelExit(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
