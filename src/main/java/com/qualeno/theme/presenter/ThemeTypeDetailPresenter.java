/*
 * Loads pages of theme detail items for the theme type and other arguments given at construction,
 * and answers whether that type is premium or VIP live. Paging follows the other detail
 * presenters: results are held in detailList, and each response goes to a ListResponseCallback
 * together with the view.
 */
package com.qualeno.theme.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.theme.api.ThemeTypeDetailRequest;
import com.qualeno.theme.entity.detail.ThemeDetailEntity;
import com.qualeno.theme.entity.detail.ThemeDetailListEntity;

@SuppressWarnings({"ResultOfMethodCallIgnored", "unchecked"})
public class ThemeTypeDetailPresenter extends WeakHolder<ListDataView<ThemeDetailEntity>> {
    private ThemeDetailListEntity detailList = new ThemeDetailListEntity();
    private Bundle args;

    public boolean isPremiumTheme() {
        String theme_type = args.getString("theme-type");
        // "vip-live-theme" also counts as premium, so isVipLive being true implies isPremiumTheme
        // is true; a missing "theme-type" gives false for both.
        return TextUtils.equals("premium-theme", theme_type) || TextUtils.equals("vip-live-theme", theme_type);
    }

    public boolean isVipLive() {
        String theme_type = args.getString("theme-type");
        return TextUtils.equals("vip-live-theme", theme_type);
    }

    public ThemeTypeDetailPresenter(Bundle args) {
        this.args = args;
    }

    public void showData() {
        if (detailList.getResults() == null) {
            loadPage(true);
        } else {
            getReference().setData(detailList.getResults(), true);
            getReference().isListFinish(detailList.isTouchEnd());
        }
    }


    public void loadPage(boolean clear) {
        Bundle args = new Bundle();
        // The stored arguments are copied, and the cursor put afterwards replaces any cursor they
        // carry.
        if (this.args != null) {
            args.putAll(this.args);
        }
        if (clear) {
            detailList.clear();
        }
        args.putString("cursor", detailList.getNextCursor());
        ThemeTypeDetailRequest request = new ThemeTypeDetailRequest(new ListResponseCallback<>(detailList, getReference()), args);
        request.start();
    }
}
