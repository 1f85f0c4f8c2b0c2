/*
 * Wraps a page of notice messages for the BaseListEntity base, keeping the list in a public
 * results field that getResults and setResults read and write directly.
 */
package com.qualeno.messagecenter.sub.model.msg.notice;

import com.qualeno.rpc.model.BaseListEntity;

import java.util.List;

public class MessageNoticeListEntity extends BaseListEntity<MessageNoticeEntity> {
    @Override
    public List<MessageNoticeEntity> getResults() {
        return this.results;
    }

    public List<MessageNoticeEntity> results;

    @Override
    public void setResults(List<MessageNoticeEntity> shields) {
        this.results = shields;
    }
}
