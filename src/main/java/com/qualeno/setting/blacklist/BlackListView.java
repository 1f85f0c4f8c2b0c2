package com.qualeno.setting.blacklist;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.setting.blacklist.entity.BlackListEntity;

/**
 * The blacklist as its screen shows it: the users loaded so far, paged.
 */
public interface BlackListView extends ListDataView<BlackListEntity.ResultsBean> {
}
