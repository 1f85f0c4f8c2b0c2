/*
 * Builds a share poster for a live news item. attachTo inflates the poster layout into a parent,
 * and bindData then fills it from a NewsLiveDetailEntity: title, content, formatted time, theme
 * name, a QR code for the item's share URL, the first image and a two-column symbol grid. attachTo
 * has to run first, because every lookup goes through posterView and does nothing while it is
 * null. The image arrives later through PosterImageCallback, and the symbols through the entity's
 * loadSymbolRange listener, which fills an adapter created by reflection.
 */
package com.qualeno.newsdetail.Sub.poster

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.callback.ParcelableView
import com.qualeno.global.preferences.QrCodeUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.UtilsContextManager
import com.qualeno.imageloader.ImageLoadListener
import com.qualeno.imageloader.ImageLoader
import com.qualeno.newsdetail.R
import com.qualeno.newsdetail.Sub.model.live.NewsLiveDetailEntity

import java.text.SimpleDateFormat
import java.util.Locale

class SharePoster: ParcelableView {
    /**
     * This stays null until attachTo runs.
     */
    private var posterView: View? = null
    private var shareUrl: String? = null
    /**
     * The adapter is created on the first symbol load and then reused for later binds.
     */
    var adapter: HeaderFooterAdapter<Parcelable,BaseRecycleViewHolder<Parcelable>>? =null

    override fun attachTo(parent: ViewGroup) {
        // Because attachToRoot is true, inflate returns the parent itself, so posterView holds the
        // parent and view lookups search all of it.
        posterView = LayoutInflater.from(parent.context)
                .inflate(R.layout.news_view_share_live_poster,parent, true)
    }

    private fun initLayout(view: View?) {
        (view?.findViewById<RecyclerView>(R.id.quote))?.layoutManager = GridLayoutManager(UtilsContextManager.getInstance().context, 2)
        (view?.findViewById<RecyclerView>(R.id.quote))?.addItemDecoration(ItemSpacingDecoration())
        // For example, with a 1080 px screen and 148 px for the margin, (1080 - 148) / 2.54 ≈ 366
        // px.
        val imageWidth = (DensityUtils.getScreenWidth() - DensityUtils.dp(49.5f)) / 2.54f
        var imageLayoutParams = view?.findViewById<ImageView>(R.id.image)?.layoutParams
        // The computed size is used only when the image has no layout params. Params that already
        // exist are set back unchanged.
        if (imageLayoutParams == null) {
            imageLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageWidth.toInt())
        }
        view?.findViewById<ImageView>(R.id.image)?.layoutParams = imageLayoutParams
    }


    override fun bindData(parcelable: Parcelable?) {
        // Any Parcelable other than a NewsLiveDetailEntity gets only the layout setup, and
        // shareUrl keeps its previous value.
        initLayout(posterView)
        (parcelable as? NewsLiveDetailEntity)?.let { bindLiveDetail(it, posterView) }
    }

    private fun bindLiveDetail(data: NewsLiveDetailEntity, view:View?) {
        shareUrl = "https://poster.example/livenews/" + data.id
        // The title is hidden when it is null or empty.
        view?.findViewById<CustomTextView>(R.id.title)?.visibility = if (data.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        view?.findViewById<CustomTextView>(R.id.title)?.text = data.title
        view?.findViewById<CustomTextView>(R.id.content)?.text = data.shareContent
        view?.findViewById<CustomTextView>(R.id.content)?.visibility = if (data.content.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Times are rendered to the minute in the yyyy-MM-dd HH:mm pattern.
        val sf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        val formatDate = TimeFormatter.format(data.display_time, sf)
        view?.findViewById<CustomTextView>(R.id.time)?.text = formatDate
        view?.findViewById<CustomTextView>(R.id.from_theme)?.text = ResourceUtils.getString(R.string.news_live_share_poster_from_theme, data.relatedThemeName)
        // This is the same URL stored in shareUrl, so the QR code and getName match.
        showQrCode("https://poster.example/livenews/" + data.id, view)
        loadImages(data, view)
        bindSymbols(data, view)
    }



    /**
     * Returns null until a live entity has been bound.
     */
    override fun getName() = shareUrl

    private fun showQrCode(path: String?, view: View?) {
        val bitmap = QrCodeUtils.generateQrCode(90.0f, 90.0f, path)
        view?.findViewById<ImageView>(R.id.qrCode)?.setImageBitmap(bitmap)
    }

    private fun loadImages(data: NewsLiveDetailEntity?, view: View?) {
        // Only the first image uri is used, requested at dp(300) width.
        if (!data?.image_uris.isNullOrEmpty()) {
            ImageLoader.load(ImageUrlUtils.buildUrl(data?.image_uris?.get(0), DensityUtils.dp(300f), 0)
                    , PosterImageCallback<Any>(view))
        } else {
            view?.findViewById<ImageView>(R.id.image)?.visibility = View.GONE
        }
    }

    private fun bindSymbols(data: NewsLiveDetailEntity?, view:View?) {
        // When symbols is null or empty, the grid is hidden and no symbol load starts.
        if (data?.symbols.isNullOrEmpty()) {
            view?.findViewById<RecyclerView>(R.id.quote)?.visibility = View.GONE
        } else {
            loadSymbolAdapter(data, view)
        }
    }

    private fun loadSymbolAdapter(data: NewsLiveDetailEntity?, view :View?) {
        view?.findViewById<RecyclerView>(R.id.quote)?.visibility = View.VISIBLE
        data?.loadSymbolRange(object : NewsLiveDetailEntity.SymbolsLoadListener {
            override fun onLoaded() {
                try {
                    // If the reflection or the cast fails, the exception is only printed and
                    // adapter stays null, so the next onLoaded tries again.
                    if (adapter == null) {
                        // The symbol adapter belongs to the live module and is created by reflection
                        adapter = (Class.forName("com.qualeno.live.subview.adapter.LiveSymbolAdapter").newInstance() as HeaderFooterAdapter<Parcelable,BaseRecycleViewHolder<Parcelable>>)
                        view?.findViewById<RecyclerView>(R.id.quote)?.adapter = adapter
                    }
                    // as? gives null when symbols is not a MutableList, so setData then receives
                    // null.
                    adapter?.setData(data.symbols as? MutableList<Parcelable>)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    inner class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // With two spans, even positions fall in the left column. Position 0 gets a 5 dp right
            // gap and position 1 none, and every item gets 5 dp on top, so rows and columns are
            // both 5 dp apart.
            val position = parent.getChildLayoutPosition(view)
            val divide = DensityUtils.dp( 5f)
            if (position % 2 == 0) {
                outRect.left = 0
                outRect.right = divide
                outRect.top = divide
                outRect.bottom = 0
            } else {
                outRect.left = 0
                outRect.top = divide
                outRect.right = 0
                outRect.bottom = 0
            }
        }
    }

    /**
     * When loading yields a null bitmap, the image is hidden. Otherwise the bitmap is shown in the
     * same image view.
     */
    class PosterImageCallback<T>(private val view: View?) : ImageLoadListener<Any> {
        override fun onComplete(result: Any?) {
            showBitmap(result as Bitmap?)
        }

        fun showBitmap(bitmap: Bitmap?) {
            if (bitmap != null) {
                view?.findViewById<ImageView>(R.id.image)?.visibility
                view?.findViewById<ImageView>(R.id.image)?.setImageBitmap(bitmap)
            } else {
                view?.findViewById<ImageView>(R.id.image)?.visibility = View.GONE
            }
        }
    }
}
