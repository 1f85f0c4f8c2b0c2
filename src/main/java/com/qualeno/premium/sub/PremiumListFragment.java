package com.qualeno.premium.sub;

/**
 * The mall's content list under the name the older mall page (PremiumMainFragment) gives it: the
 * built PremiumContentFragment, reloaded from the top by refreshList.
 */
public class PremiumListFragment extends PremiumContentFragment {

    public void refreshList() {
        autoRefresh();
    }
}
