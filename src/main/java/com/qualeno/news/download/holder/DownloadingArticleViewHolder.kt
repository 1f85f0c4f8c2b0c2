/*
 * Extends BaseArticleViewHolder with a status label in its own layout. The label is refreshed
 * after every bind and on each state-2 callback from the base downloadObserver. It shows finished,
 * waiting, a percentage or paused, chosen from the entity's unSaveState and unSaveProgress.
 */
package com.qualeno.news.download.holder

import android.content.Context
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.news.download.R
import com.qualeno.news.download.observable.PremiumDownloadEntity

class DownloadingArticleViewHolder(itemView: Context) : BaseArticleViewHolder(itemView) {


    override fun bind(content: Any) {
        bindDownload(content as PremiumDownloadEntity)

    }

    override fun getLayoutId(): Int {
        return R.layout.paid_recycler_item_downloading_article
    }

    override fun bindDownload(content: PremiumDownloadEntity) {
        super.bindDownload(content)
        // Runs after super.bindDownload so that downloadEntity is already set when the label is
        // chosen.
        updateStateText()
    }

    override fun updateStateText() {
        super.updateStateText()
        downloadEntity?.let {
            // Completion is checked first, so progress 100 with state 10 shows the finished text
            // rather than "100%".
            if (downloadEntity!!.unSaveState == 30 || downloadEntity!!.unSaveProgress >= 100) {
                itemView.findViewById<CustomTextView>(R.id.showState).setText(ResourceUtils.getString(R.string.premium_download_finish))

            } else if (downloadEntity!!.unSaveState == 0) {
                itemView.findViewById<CustomTextView>(R.id.showState).setText(ResourceUtils.getString(R.string.premium_wait_cache))

            } else if (downloadEntity!!.unSaveState == 10) {
                // Under state 10 the raw progress is shown; for example, progress 45 displays
                // "45%".
                itemView.findViewById<CustomTextView>(R.id.showState).setText(downloadEntity!!.unSaveProgress.toString() + "%")


            } else {
                // Any other state value, for example 20, falls through to the paused text.
                itemView.findViewById<CustomTextView>(R.id.showState).setText(ResourceUtils.getString(R.string.premium_pause_cache))

            }
        }

    }


}
