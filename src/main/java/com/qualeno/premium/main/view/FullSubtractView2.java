/*
 * Receives a full-subtract entity and, separately, a count to display.
 */
package com.qualeno.premium.main.view;

import com.qualeno.premium.main.model.FullSubtractEntity;

public interface FullSubtractView2 {

    void showSubtractCount(int count);

    void showFullSubtract(FullSubtractEntity entity);
}
