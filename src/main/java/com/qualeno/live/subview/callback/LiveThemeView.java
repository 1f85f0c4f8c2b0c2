/*
 * View contract for a theme list of live entries. It adds nothing to the generic list view.
 */
package com.qualeno.live.subview.callback;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.live.subview.model.LiveEntity;

public interface LiveThemeView extends ListDataView<LiveEntity> {

}
