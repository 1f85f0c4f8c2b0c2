/*
 * Tab of the user's own responses: each list item wraps a response, whose summary is the row text
 * and whose url is the link.
 */
package com.qualeno.wits.sub.fragment;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.wits.main.model.response.ResponseWrapListEntity;
import com.qualeno.wits.main.model.response.ResponseWrapEntity;

/**
 * "My community", tab Two: my responses.
 */
public class WitsMineTabFragmentTwo extends WitsMineListFragment<ResponseWrapEntity> {

    @Override
    protected String path() {
        return "apiv1/wits/users/me/responses";
    }

    @Override
    protected Class<? extends BaseListEntity<ResponseWrapEntity>> listClass() {
        return ResponseWrapListEntity.class;
    }

    @Override
    protected String textOf(ResponseWrapEntity item) {
        // A wrapper without a response gives empty row text and, below, a null link, so tapping
        // that row passes null to UrlRouter.
        return item.response == null ? "" : item.response.summary;
    }

    @Override
    protected String urlOf(ResponseWrapEntity item) {
        return item.response == null ? null : item.response.url;
    }
}
