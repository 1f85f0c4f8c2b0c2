/*
 * Tab of the user's own predictions, read into PredictionListEntity; each row shows the
 * prediction's title and opens its url on a tap.
 */
package com.qualeno.wits.sub.fragment;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.wits.sub.model.prediction.PredictionListEntity;
import com.qualeno.wits.sub.model.prediction.PredictionEntity;

/**
 * "My community", tab Three: my predictions.
 */
public class WitsMineTabFragmentThree extends WitsMineListFragment<PredictionEntity> {

    @Override
    protected String path() {
        return "apiv1/wits/users/me/predictions";
    }

    @Override
    protected Class<? extends BaseListEntity<PredictionEntity>> listClass() {
        return PredictionListEntity.class;
    }

    @Override
    protected String textOf(PredictionEntity item) {
        // Text and link come straight from the prediction's own fields, with no wrapper to unpack
        // as in the responses tab.
        return item.title;
    }

    @Override
    protected String urlOf(PredictionEntity item) {
        return item.url;
    }
}
