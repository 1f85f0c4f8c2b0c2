/*
 * Callback that receives an interactive entity once its details load.
 */
package com.qualeno.interactive.contract;

import com.qualeno.interactive.model.InteractiveEntity;

public interface InteractiveView {
    void onInteractiveReady(InteractiveEntity item);
}
