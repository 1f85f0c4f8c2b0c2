/*
 * Contract through which a list screen receives pages, errors, resets and end-of-list state.
 */
package com.qualeno.baseui.base;

import java.util.List;

public interface ListDataView<T> {

    void setData(List<T> data, boolean isMore);

    void onResponseError(int errorCode);

    void notifyDataRangeChange();

    void isListFinish(boolean isFinish);

}
