package com.qualeno.baseui.custom;

/**
 * The footer of a paged list: it says "no more" once the last page is in.
 */
public interface LoadMoreFooter {
    void setNoMoreData(boolean noMoreData);
}
