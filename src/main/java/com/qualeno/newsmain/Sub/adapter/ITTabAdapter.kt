/*
 * Binds a list of ITTabEntity entries, each showing a title and an icon and opening the entry's
 * uri when tapped. onBindViewHolder fetches the entity with get(position) and calls
 * TabViewHolder.bind. Bind fills the text, loads an icon URL chosen for the ImageView and installs
 * the click handler. A tap logs a label event under "kechuang" with the title, then routes the uri
 * with the title in a Bundle under "title".
 */
package com.qualeno.newsmain.Sub.adapter

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.newsmain.R
import com.qualeno.newsmain.Sub.model.ITTabEntity

class ITTabAdapter : HeaderFooterAdapter<ITTabEntity, RecyclerView.ViewHolder>() {

    init {
        // Flags loading more as finished at construction.
        isLoadMoreFinished = true
        removeItem(3)
    }
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Overrides onBindViewHolder directly and casts each holder to TabViewHolder, the only
        // type createItemViewHolder returns.
        bindViewHolder(viewHolder as TabViewHolder, position)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createTabViewHolder(parent, viewType)
    }

    /**
     * Declared inner, so each holder keeps a reference to its adapter.
     */
    inner class TabViewHolder(context: Context) : BaseRecycleViewHolder<ITTabEntity>(context) {

        override fun getLayoutId(): Int = R.layout.news_recycler_item_it_tab


        override fun bind(content: ITTabEntity) {

            val textView = itemContainer.findViewById<CustomTextView>(R.id.textTv)
            textView.text = content.title
            itemContainer.setOnClickListener {
                EventTracker.trackLabelEvent(
                    it.context,
                    "kechuang",
                    content.title
                )
                val bundle = Bundle()
                bundle.putString("title", content.title)
                UrlRouter.openWithBundle(content.uri, it.context, bundle)
            }
            val icon = content.icon


            // getUrlForView picks the icon URL using the target view, and that same view then
            // receives the load.
            val imageUrl = ImageUrlUtils.getUrlForView(icon, itemContainer.findViewById<WscnImageView>(R.id.imageIv))
            ImageLoader.load(imageUrl, itemContainer.findViewById<WscnImageView>(R.id.imageIv), 0)

        }
    }


    fun bindViewHolder(holder: TabViewHolder, position: Int) {
        val rawItem = get(position) as ITTabEntity
        holder.bind(rawItem)
    }

    fun createTabViewHolder(parent: ViewGroup, i: Int): TabViewHolder {
        return TabViewHolder(parent.context)
    }

}
