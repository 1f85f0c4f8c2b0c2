/*
 * Mutable paging state; both counters start at 0 and the cursor starts empty.
 */
package com.qualeno.liveroom.livetext.model

class PageState {
    var pageIndex: Int? = 0
    var pageCount: Int? = 0
    var cursor: String? = ""
}
