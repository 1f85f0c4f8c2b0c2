package com.qualeno.theme.widget

import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.theme.R

/** The columns section of the composite search, as the column search tab asks for them. */
class ColumnSearchView : ThemeSearchView() {
    override val category = "renwuzhuanlan"
    override val fragmentRouter = "wscn://qualeno.com/search/fragment/column"
    override val channel: String get() = ResourceUtils.getString(R.string.theme_column_text)!!
}
