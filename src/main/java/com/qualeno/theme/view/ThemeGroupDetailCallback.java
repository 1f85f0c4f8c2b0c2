/*
 * Receives a loaded group detail to show, or a request to clear the one shown.
 */
package com.qualeno.theme.view;

import com.qualeno.theme.entity.ThemeGroupDetailEntity;

public interface ThemeGroupDetailCallback {

    void showGroupDetail(ThemeGroupDetailEntity groupDetailEntity);

    void clearGroupDetail();
}
