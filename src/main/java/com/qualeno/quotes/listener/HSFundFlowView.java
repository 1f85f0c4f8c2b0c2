/*
 * View contract for one HSFundFlowEntity: it toggles loading, shows an empty state or receives the
 * loaded entity.
 */
package com.qualeno.quotes.listener;

import com.zaltenia.marketlibrary.model.hs.HSFundFlowEntity;

public interface HSFundFlowView {


    void setLoading(boolean loading);

    void showEmpty();
    void onFundFlowLoaded(HSFundFlowEntity entity);
}
