/*
 * Renders one downloaded audio or video file in an editable list: a type tag, a cover image, a
 * title and a line with the size and source. bind casts the content and calls bindFile, which
 * caches the checkbox view and the file in fields for outside use before filling the row. The type
 * parsed from content_type picks both the tag text and the fallback cover.
 */
package com.qualeno.news.download.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.data.table.DownloadFileRealmEntity
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.news.download.R
import com.qualeno.news.download.manager2.DownloadTypeParser
import com.qualeno.news.download.manager2.DownloadUtils
import com.qualeno.news.download.model.DownloadContentType

class EditAudioVideoGroupViewHolder(context: Context) : BaseRecycleViewHolder<Any>(context) {


    /**
     * Set on every bindFile call; null before the first bind.
     */
    var file: DownloadFileRealmEntity? = null
    /**
     * Looked up again on each bind so that it always refers to this row's checkbox view.
     */
    var checkBox: CheckBox? = null

    override fun bind(content: Any) {
        bindFile(content as DownloadFileRealmEntity)
    }

    fun bindFile(file: DownloadFileRealmEntity?) {
        checkBox = itemView?.findViewById(R.id.cb)
        this.file = file
        bindTag(file)
        bindCover(file)
        // A null file or a null length formats as zero bytes.
        val size = DownloadUtils.formatFileSize(file?.totalLength ?: 0L)
        val num = file?.source ?: ""
        // Size and source are separated by three spaces; a null source leaves only the size and
        // the spaces.
        val updateCount = "$size   $num"
        itemView?.findViewById<CustomTextView>(R.id.updateCount)?.text = updateCount

    }

    override fun getLayoutId(): Int {
        return R.layout.download_recycler_item_edit_audio_video
    }

    private fun bindTag(entity: DownloadFileRealmEntity?) {
        if (DownloadTypeParser.parseDownloadType(entity?.content_type) == DownloadContentType.AUDIO) {
            itemView?.findViewById<CustomTextView>(R.id.tagTv)?.apply {
                text = ResourceUtils.getString(R.string.setting_audio)
                visibility = View.VISIBLE
            }
        } else if (DownloadTypeParser.parseDownloadType(entity?.content_type) == DownloadContentType.VIDEO) {
            itemView?.findViewById<CustomTextView>(R.id.tagTv)?.apply {
                text = ResourceUtils.getString(R.string.setting_video)
                visibility = View.VISIBLE
            }
        } else {
            // INVISIBLE keeps the tag's space in the layout, so rows without a type stay aligned
            // with tagged ones.
            itemView?.findViewById<CustomTextView>(R.id.tagTv)?.visibility = View.INVISIBLE
        }
    }

    private fun bindCover(entity: DownloadFileRealmEntity?) {

        if (!TextUtils.isEmpty(entity?.imageUrl)) {
            // Reads file rather than entity, which holds the same object because bindFile assigns
            // this.file before calling. The cover is requested 300dp wide.
            val image = ImageUrlUtils.getResizedUrl(file?.imageUrl, DensityUtils.dpToPx(300f), 0)!!

            ImageLoader.loadImage(image, itemView.findViewById<WscnImageView>(R.id.image), 0)
        } else {
            // Any type other than audio, including an unrecognised one, gets the video
            // placeholder.
            if (DownloadTypeParser.parseDownloadType(entity?.content_type) == DownloadContentType.AUDIO) {
                var resId = R.drawable.download_default_audio

                ImageLoader.loadImageResource(resId, itemView.findViewById<WscnImageView>(R.id.image), 0)
            } else {
                var resId = R.drawable.download_default_video

                ImageLoader.loadImageResource(resId, itemView.findViewById<WscnImageView>(R.id.image), 0)

            }
        }

        // The title is set after either cover branch, and a null file leaves it empty.
        itemView?.findViewById<CustomTextView>(R.id.titleTv)?.text = entity?.fileName
    }


}
