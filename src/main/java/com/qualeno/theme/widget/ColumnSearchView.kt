package com.qualeno.theme.widget

import com.qualeno.theme.R
import com.qualeno.theme.adapter.viewholder.ColumnListViewHolder

/**
 * Column rows of the composite search: the first three columns matching the query, and a footer
 * leading to the full column search when more match.
 */
class ColumnSearchView : ThemeSearchView(
    "renwuzhuanlan",
    ColumnListViewHolder::class.java,
    R.string.theme_column_text,
    "wscn://qualeno.com/search/fragment/column"
)
