/*
 * Lets a detail screen receive a CompanyEntity to show, besides the inherited theme description
 * callbacks.
 */
package com.qualeno.it.view;

import com.qualeno.it.model.CompanyEntity;
import com.qualeno.theme.view.ThemeDetailDescCallback;

public interface CompanyDetailView extends ThemeDetailDescCallback {
    void showCompany(CompanyEntity entity);
}
