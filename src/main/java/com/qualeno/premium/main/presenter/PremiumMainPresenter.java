package com.qualeno.premium.main.presenter;

import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.premium.main.fragment.PremiumMainFragment;

/**
 * The presenter of the older mall page (PremiumMainFragment). The page's list and its cart badge
 * load through its own page and PremiumDataLoader, so starting it asks for nothing more.
 */
public class PremiumMainPresenter extends BasePresenter<PremiumMainFragment> {

    public void start() {
    }
}
