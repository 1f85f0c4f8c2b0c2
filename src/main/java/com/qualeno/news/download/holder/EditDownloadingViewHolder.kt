/*
 * Shows an unfinished paid download in edit mode. bind casts its argument to PremiumDownloadEntity
 * and runs the base bindDownload. It then sets the state text and syncs the checkbox with
 * isSelected.
 */
package com.qualeno.news.download.holder

import android.content.Context
import android.widget.CheckBox
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.news.download.R
import com.qualeno.news.download.observable.PremiumDownloadEntity

class EditDownloadingViewHolder : BaseArticleViewHolder {
    constructor(itemView: Context) : super(itemView) {

    }

    override fun getLayoutId(): Int = R.layout.paid_recycler_item_edit_downloading_article

    override fun bind(`object`: Any) {
        bindDownload(`object` as PremiumDownloadEntity)
    }

    override fun bindDownload(content: PremiumDownloadEntity) {
        super.bindDownload(content)
        // Runs after super.bindDownload, because updateStateText reads downloadEntity through !!.
        updateStateText()
        // Sets the check from isSelected on every bind, so a recycled row does not keep an old
        // check.
        itemView.findViewById<CheckBox>(R.id.cb)!!.setChecked(content.isSelected)
    }

    override fun updateStateText() {
        // The first test wins. State 10 at progress 100 shows the finish text, not "100%", while
        // state 10 at progress 42 shows "42%". Any state not tested here shows the pause text.
        if (downloadEntity!!.unSaveState == 30 || downloadEntity!!.unSaveProgress >= 100) {
            itemView.findViewById<CustomTextView>(R.id.showState)!!.setText(ResourceUtils.getString(R.string.premium_download_finish))
        } else if (downloadEntity!!.unSaveState == 0 ) {
            itemView.findViewById<CustomTextView>(R.id.showState)!!.setText(ResourceUtils.getString(R.string.premium_wait_cache))
        } else if (downloadEntity!!.unSaveState == 10) {
            itemView.findViewById<CustomTextView>(R.id.showState)!!.setText(downloadEntity!!.unSaveProgress.toString() + "%")
        } else {
            itemView.findViewById<CustomTextView>(R.id.showState)!!.setText(ResourceUtils.getString(R.string.premium_pause_cache))
        }
    }
}
