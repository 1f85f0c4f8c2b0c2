/*
 * Declares a live-room list screen that can also be told which tab position to select.
 */
package com.qualeno.liveroom.sub.view2;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.liveroom.sub.model.LiveTabEntity;

public interface LiveTabView extends ListDataView<LiveTabEntity> {

    void selectTab(int position);

}
