/*
 * A screen that shows a poster drawn by a class named in the launching intent, with a row of share
 * targets below it. doInitSubViews loads that class from the "holder" extra and attaches it to the
 * sv_content container with the "parcel" extra as its data. doInitData builds the share list and
 * binds it to a horizontal RecyclerView. A clicked item runs its own click listener if it has one.
 * Otherwise the content view is drawn into a bitmap, saved to a file and handed to ShareHelper as
 * an image entity.
 */
package com.qualeno.interactive

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.umeng.socialize.bean.SHARE_MEDIA
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.adapter.ShareOperationAdapter
import com.qualeno.global.callback.ParcelableView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.anim.ViewAnimUtils
import com.qualeno.helper.utils.FileIoUtils
import com.qualeno.helper.utils.ImageSaver
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.interactive.widget.PosterShareLinearLayout
import com.qualeno.share.ShareEntityBuilder
import com.qualeno.share.ShareHelper
import com.qualeno.share.ShareItem
import com.qualeno.share.helper.ShareItemProvider
import java.util.concurrent.CopyOnWriteArrayList

class PosterShareActivity : BaseActivity<Any, WeakHolder<Any>>() {
    /**
     * initShareItems replaces this reference with the filtered list, so the list built there is
     * the one the adapter receives.
     */
    private var shareItems: MutableList<ShareItem> = mutableListOf()
    /**
     * Stays null when the named class does not implement ParcelableView; then nothing is attached
     * and the share entity gets a null name.
     */
    private var presenter: ParcelableView? = null

    override fun doGetContentViewId(): Int {
        return R.layout.interactive_activity_share_poster
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        findViewById<RecyclerView>(R.id.gv_share).layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val holderName = intent?.getStringExtra("holder")
        val data: Parcelable? = intent?.getParcelableExtra<Parcelable>("parcel")
        // the class named in the intent renders the poster content
        val holderClass = Class.forName(holderName, false, classLoader)
        // newInstance is called only for ParcelableView implementers, so any other class leaves
        // presenter null instead of failing on the cast.
        presenter = if (ParcelableView::class.java.isAssignableFrom(holderClass))
            // newInstance needs an accessible no-argument constructor; a failure here is not
            // caught in this method.
            holderClass.newInstance() as? ParcelableView
        else
            null
        presenter?.attachTo(findViewById(R.id.sv_content))
        presenter?.bindData(data)
    }

    override fun doInitData() {
        super.doInitData()

        initShareItems()
        val adapter = ShareOperationAdapter().apply {
            setData(shareItems)
        }
        // Every click, whichever item, goes to shareItem, which decides between the item's own
        // listener and the image-share path.
        val mListener = object : HeaderFooterAdapter.OnViewClickListener<ShareItem> {
            override fun onViewClick(view: View, d: ShareItem, position: Int) {
                val item = d as ShareItem
                onItemClick(view, item, position)
            }

            fun onItemClick(view: View, d: ShareItem, position: Int) {
                shareItem(view, d)
            }
        }
        adapter.setClickListener(mListener)
        findViewById<RecyclerView>(R.id.gv_share)?.adapter = adapter
        findViewById<RecyclerView>(R.id.gv_share)?.visibility = View.VISIBLE
        // The list is shown and then animated in only after the adapter is set, so the first frame
        // already holds the items.
        ViewAnimUtils.animateIn(findViewById<RecyclerView>(R.id.gv_share))
    }

    private fun initShareItems() {
        // The clear only empties the old list; the next line swaps in a new one from
        // filterShareItems.
        shareItems.clear()
        shareItems = filterShareItems(SHARE_MEDIA.FACEBOOK, SHARE_MEDIA.EMAIL, SHARE_MEDIA.SMS)
        // This item has its own click listener, so shareItem runs it directly and skips the share
        // path.
        shareItems.add(ShareItem(
                ResourceUtils.getString(com.qualeno.global.R.string.global_save_local),
                com.qualeno.global.R.drawable.save_native,
                View.OnClickListener {
                    // The child check stops a save when nothing has been attached to the container
                    // yet. captureView may still return null on failure.
                    if (findViewById<PosterShareLinearLayout>(R.id.sv_content).childCount > 0) {
                        FileIoUtils.saveToAlbum(this@PosterShareActivity, captureView(findViewById(R.id.sv_content)))

                    }
                }
        ))
        // This item has no listener, so it takes the share path, where the MORE branch appends the
        // link and a suffix text.
        shareItems.add(ShareItem(
                ResourceUtils.getString(com.qualeno.global.R.string.premium_more),
                com.qualeno.global.R.drawable.share_more,
                SHARE_MEDIA.MORE
        ))
    }

    // drops the items whose platform is one of the given ones
    private fun filterShareItems(vararg medias: SHARE_MEDIA): MutableList<ShareItem> {
        val providerItems = ShareItemProvider.getShareItems(this)
        // Removing from a CopyOnWriteArrayList while looping does not throw, because its iterator
        // walks a snapshot. If the provider gives five items, one FACEBOOK and one SMS, three
        // remain.
        val cp = CopyOnWriteArrayList<ShareItem>()
        cp.addAll(providerItems)
        for (item: ShareItem in cp) {
            for (media in medias) {
                if (item.shareMedia == media) {
                    cp.remove(item)
                    // Once an item is removed there is no need to test the remaining platforms for
                    // it.
                    break
                }
            }
        }
        return cp
    }

    private fun shareItem(view: View, item: ShareItem) {
        // A listener on the item takes precedence over the platform share.
        val listener = item.clickListener
        if (listener != null) {
            listener.onClick(view)
        } else {
            try {
                // An empty path means the capture or the save produced nothing, so the user is
                // told and no share is attempted.
                val file = ImageSaver.saveBitmap(this, captureView(findViewById(R.id.sv_content)))
                if (TextUtils.isEmpty(file)) {
                    ToastUtils.show(ResourceUtils.getString(R.string.premium_generate_pic_exception))
                    return
                }
                val entity = ShareEntityBuilder().imagePath(file).name(presenter?.getName()).withLogo(true).build()
                when (item.shareMedia) {
                    SHARE_MEDIA.MORE -> {
                        // A blank content text falls back to the title before the target URL and
                        // the suffix are appended.
                        if (TextUtils.isEmpty(entity?.shareContent)) {
                            entity?.shareContent = entity?.shareTitle
                        }
                        entity.shareContent =
                                entity.shareContent + entity.targetUrl + ResourceUtils.getString(com.qualeno.global.R.string.wall_global_share_frome)
                        ShareHelper.share(this, entity, item.shareMedia, null)
                    }
                    else -> ShareHelper.share(this, entity, item.shareMedia, null)
                }

            } catch (e: Exception) {
                // Any failure in capture, save or share ends in the same toast as an empty file.
                e.printStackTrace()
                ToastUtils.show(ResourceUtils.getString(R.string.premium_generate_pic_exception))
            }
        }
    }

    // draws the view into a bitmap after measuring it at the content's width
    private fun captureView(v: View): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // The view is measured to the container's exact width with an unbounded height, but
            // the bitmap size below comes from the view's current laid-out width and height.
            v.measure(
                    View.MeasureSpec.makeMeasureSpec(findViewById<PosterShareLinearLayout>(R.id.sv_content).width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            bitmap = Bitmap.createBitmap(
                    v.width, v.height,
                    Bitmap.Config.RGB_565
            )
            val bitmapCanvas = Canvas(bitmap)
            v.draw(bitmapCanvas)
        } catch (e: Exception) {
            e?.printStackTrace()
            // A zero width or height makes createBitmap throw, which lands here and yields null.
            bitmap = null
        }
        return bitmap
    }

    /**
     * Opts out of the base activity's light status bar check.
     */
    override fun needCheckLightStatusBar(): Boolean {
        return false
    }
}
