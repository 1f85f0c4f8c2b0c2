/*
 * Holds a page of market entries and merges live quote snapshots into them. symbols builds an
 * underscore-joined list of product codes. updateSymboles walks the snapshots and hands each one
 * to every entry whose product code matches its symbol. getResults and setResults expose the same
 * list to the base list type.
 */
package com.qualeno.quotes.Sub.api;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.quotes.Sub.model.QuotesMarketEntity;

import java.util.List;

public class QuotesNormalResponse extends BaseListEntity<QuotesMarketEntity> {

    public List<QuotesMarketEntity> results;

    public String symbols() {
        StringBuilder builder = new StringBuilder();
        for (QuotesMarketEntity quotesMarketEntity : results) {
            // For example, codes A and B build "A_B_", which the trim below turns into "A_B".
            builder.append(quotesMarketEntity.prodCode).append("_");
        }

        // drop the trailing separator
        if (builder.length() > 1) {
            builder.deleteCharAt(builder.length() - 1);
        }

        return builder.toString();
    }

    private void updateSymboleBean(QuotesCodesResponse.CodeItemBean codeItemBean) {
        for (QuotesMarketEntity quotesMarketEntity : results) {
            // Every entry with a matching code is updated, not only the first, so duplicate codes
            // all receive the same snapshot.
            if (quotesMarketEntity.prodCode.equals(codeItemBean.symbol)) {
                try {
                    quotesMarketEntity.setSymboleItemBean(codeItemBean);
                } catch (Exception e) {
                    // A failure on one entry is printed and skipped, so the remaining entries
                    // still get updated.
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }

    public void updateSymboles(QuotesCodesResponse quotesResponse) {
        for (QuotesCodesResponse.CodeItemBean result : quotesResponse.results) {
            updateSymboleBean(result);
        }
    }

    @Override
    public List<QuotesMarketEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<QuotesMarketEntity> results) {
        this.results = results;
    }
}
