/*
 * Receives one QuotesNtfCollectEntity result, an int error or an empty-state signal.
 */
package com.qualeno.quotes.listener;

import com.qualeno.quotes.model.QuotesNtfCollectEntity;

public interface NtfCollectView {
    void onCollected(QuotesNtfCollectEntity data);

    void onError(int msg);

    void showEmpty();

}
