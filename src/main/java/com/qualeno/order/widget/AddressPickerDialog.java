/*
 * Shows a bottom-anchored dialog with three linked wheels for picking a province, one of its
 * cities and one of that city's counties, and reports the choice to a listener on submit. The
 * province list travels through the fragment arguments and is read back in setupContent. The three
 * index fields hold the current selection. Each wheel's select listener stores its own index,
 * resets the indices below it to 0 and refills the lower wheels from provinces, so the lower lists
 * follow the chosen parents.
 */
package com.qualeno.order.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.qualeno.order.R;
import com.qualeno.order.model.address.CityEntity;
import com.qualeno.order.model.address.CountyEntity;
import com.qualeno.order.model.address.ProvinceEntity;
import com.qualeno.order.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class AddressPickerDialog extends BaseDialogFragment {
    private WheelView provinceWheel, cityWheel, countyWheel;
    private List<ProvinceEntity> provinces;
    /**
     * Current selection per level: cityIndex indexes provinces.get(provinceIndex).cities and
     * countyIndex indexes that city's counties, so both must be reset whenever a level above them
     * changes.
     */
    private int provinceIndex = 0;
    private int cityIndex = 0;
    private int countyIndex = 0;
    private AddressPickedListener listener;
    private Context context;
    private TextView submitView, cancelView;

    public static AddressPickerDialog newInstance(List<ProvinceEntity> provinces) {
        final AddressPickerDialog dialog = new AddressPickerDialog();
        final Bundle b = new Bundle();
        // The cast requires provinces to be an ArrayList with Parcelable elements; any other List
        // type fails here with a ClassCastException.
        b.putParcelableArrayList("province_list", (ArrayList<? extends Parcelable>) provinces);
        dialog.setArguments(b);
        return dialog;
    }

    public void setAddressPickedListener(AddressPickedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setupContent() {
        final Bundle b = getArguments();
        // Restores the list stored by newInstance under the same key. setupListeners indexes into
        // provinces, so the list must be loaded before that runs.
        provinces = b.getParcelableArrayList("province_list");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.order_pop_address_picker;
    }

    @Override
    public int getStyleRes() {
        return R.style.DefaultDialog;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        applyWindowAnimation();
    }

    private void applyWindowAnimation() {
        final Window window = getDialog().getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        // Sets the window's enter and exit animation from a style held in another module's
        // resources.
        params.windowAnimations = com.qualeno.global.R.style.anim_menu_bottombar;
        window.setAttributes(params);
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        // context must be set before bindViews2, because styleWheel reads its colors through it.
        context = getContext();
        setupEmpty();
        bindViews2(getView());
        // Filled top-down because updateCities and updateCounties find their lists through
        // provinceIndex and cityIndex.
        updateProvinces();
        updateCities();
        updateCounties();
        provinceWheel.setOnItemSelectListener((index) -> onProvinceSelected(index));
        cityWheel.setOnItemSelectListener((index) -> onCitySelected(index));
        countyWheel.setOnItemSelectListener((index) -> onCountySelected(index));
    }

    private void onProvinceSelected(int provinceIndex) {
        this.provinceIndex = provinceIndex;
        // Reset before updateCities because the old index may not exist in the new province. For
        // example, index 4 from a province with five cities would overflow a province with two.
        this.cityIndex = 0;
        updateCities();
        this.countyIndex = 0;
        updateCounties();
    }

    private void onCitySelected(int cityIndex) {
        this.cityIndex = cityIndex;
        // Counties restart at the first entry of the newly chosen city.
        this.countyIndex = 0;
        updateCounties();
    }

    private void onCountySelected(int countyIndex) {
        this.countyIndex = countyIndex;
    }

    private void updateProvinces() {
        provinceWheel.setItems(provinces, provinceIndex);
    }

    private void updateCities() {
        cityWheel.setItems(provinces.get(provinceIndex).cities);
        cityWheel.setSelectedIndex(cityIndex);
    }

    private void updateCounties() {
        countyWheel.setItems(provinces.get(provinceIndex).cities.get(cityIndex).counties);
        countyWheel.setSelectedIndex(countyIndex);
    }

    private void bindViews2(View view) {
        submitView = view.findViewById(R.id.tv_submit);
        cancelView = view.findViewById(R.id.tv_cancel);
        provinceWheel = view.findViewById(R.id.provinceWheelView);
        cityWheel = view.findViewById(R.id.cityWheelView);
        countyWheel = view.findViewById(R.id.countyWheelView);
        styleWheel(provinceWheel);
        styleWheel(cityWheel);
        styleWheel(countyWheel);
        cancelView.setOnClickListener((v) -> onCancelClick(v));
        submitView.setOnClickListener((v) -> onSubmitClick(v));
    }

    private void setupEmpty() {
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onSubmitClick(View view) {
        // The listener runs before dismiss and reads the indices while the dialog is still open.
        notifyPicked();
        dismiss();
    }

    private void styleWheel(WheelView wheelView) {
        wheelView.setTextSize(16.0F);
        wheelView.setUseWeight(true);
        wheelView.setCycleDisable(true);
        wheelView.setTextColor(context.getResources().getColor(R.color.day_mode_text_color_999999), context.getResources().getColor(R.color.day_mode_text_color_1482f0));
    }

    /**
     * Resolves the selected entities from the three indices. A city with no counties yields a null
     * county instead of an index lookup on an empty list. Nothing is resolved when no listener is
     * set.
     */
    private void notifyPicked() {
        if (listener != null) {
            final ProvinceEntity provinceEntity = provinces.get(provinceIndex);
            final CityEntity cityEntity = provinceEntity.cities.get(cityIndex);
            CountyEntity countyEntity = null;
            if (!cityEntity.counties.isEmpty()) {
                countyEntity = cityEntity.counties.get(countyIndex);
            }
            listener.onAddressPicked(provinceEntity, cityEntity, countyEntity);
        }
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidth() {
        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT.
        return -1;
    }

    @Override
    public int getHeight() {
        // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT.
        return -2;
    }

    /**
     * Receives the submitted choice; county is null when the chosen city has no counties.
     */
    public interface AddressPickedListener {
        void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county);
    }
}
