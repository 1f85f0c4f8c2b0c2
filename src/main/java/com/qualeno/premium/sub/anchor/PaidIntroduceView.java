/*
 * View contract with a single callback that asks the screen to reload its data.
 */
package com.qualeno.premium.sub.anchor;

public interface PaidIntroduceView {
    void refreshData();
}
