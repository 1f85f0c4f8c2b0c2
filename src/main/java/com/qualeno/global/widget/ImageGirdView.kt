/*
 * A RecyclerView that lays out a list of image URLs as a grid and hides itself when the list is
 * null or empty. Each setImageList call builds a fresh ImageAdapter and GridLayoutManager, so
 * setItemClick only has an effect after it.
 */
package com.qualeno.global.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.global.adapter.ImageAdapter

class ImageGirdView : RecyclerView {
    private var imageAdapter: ImageAdapter? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    fun setImageList(photositesBeans: List<String>?, radio: Int? = 0) {
        if (photositesBeans == null || photositesBeans.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        val size = photositesBeans.size
        // One image fills one column. Two or four images use two columns, so four form a 2x2
        // block. Any other count, such as 3 or 5, uses three columns.
        val spanCount = when {
            size == 1 -> 1
            size == 4 -> 2
            size == 2 -> 2
            else -> 3
        }
        imageAdapter = ImageAdapter(if (size == 1) 2.65f else 1.34f)
        // A null radio becomes 0.
        imageAdapter?.errorImageRes = radio ?: 0
        layoutManager = GridLayoutManager(context, spanCount)
        adapter = imageAdapter
        imageAdapter?.setImageEntities(photositesBeans)
    }

    fun setItemClick(list: MutableList<String>?) {
        imageAdapter?.setImageUrls(list)
    }
}
