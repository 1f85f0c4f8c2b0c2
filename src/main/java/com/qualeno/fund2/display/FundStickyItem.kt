package com.qualeno.fund2.display

/**
 * 基金概览类的
 */
interface FundStickyItem {

    /**
     * 概览的sticky title
     */
     val stickyTitle: CharSequence

    /**
     * 概览的stickyRight title
     */
     val stickyRight: CharSequence
        get() = ""
}
