package com.qualeno.account.sub.listener;

import com.qualeno.account.sub.model.CountryPhoneCodeEntity;

/**
 * Told which country the user picked in the country list.
 */
public interface CountrySelectListener {
    void onSelect(CountryPhoneCodeEntity entity);
}
