/*
 * Shows company search results in a RecyclerView, one row per CompanyEntity, with a button to
 * follow the company's theme. The adapter's item hooks pass work to bindHolder and
 * createCompanyViewHolder, which cast each stored item to CompanyEntity and build a holder from
 * the parent's context. The holder fills in the text fields and sends row taps to UrlRouter using
 * the associated theme id. When theme content is present, it also loads the icon and wires the
 * follow button to FollowApi, with results handled on the main thread. Follow state lives on the
 * entity's theme_content, so the label and selected state are read back from it after each toggle.
 */
package com.qualeno.it.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.preferences.FollowApi
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.it.R
import com.qualeno.it.model.CompanyEntity
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Items are typed Any, so every item bound here must be a CompanyEntity or the cast in bindHolder
 * throws.
 */
class CompanySearchAdapter : HeaderFooterAdapter<Any, RecyclerView.ViewHolder>() {

    override fun bindItem(holder: RecyclerView.ViewHolder?, position: Int) {
        bindHolder(holder as CompanySearchViewHolder?, position)
    }

    fun bindHolder(holder: CompanySearchViewHolder?, position: Int) {
        // A null holder is skipped by the safe call, so nothing is bound.
        holder?.bind(get(position) as CompanyEntity)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        return createCompanyViewHolder(parent, viewType)
    }

    fun createCompanyViewHolder(parent: ViewGroup, viewType: Int): CompanySearchViewHolder {
        // viewType is ignored, so every item row uses the same holder and layout.
        return CompanySearchViewHolder(parent.context)
    }

    class CompanySearchViewHolder constructor(context: Context) : BaseRecycleViewHolder<CompanyEntity>(context) {
        /**
         * The getter reads itemView again on each access instead of caching a view.
         */
        private val itemContainer: View get() = itemView
        override fun getLayoutId(): Int {
            return R.layout.it_recycler_item_company_search
        }

        override fun bind(content: CompanyEntity) {
            itemContainer.findViewById<CustomTextView>(R.id.companyName).text = content.name
            itemContainer.findViewById<CustomTextView>(R.id.companyTrend).text = content?.status_label
            itemContainer.findViewById<CustomTextView>(R.id.companyCategory).text = content?.industry_label
            // The year is turned into text and the resource suffix is appended to it, so
            // found_year 2015 shows as "2015" followed by that suffix.
            itemContainer.findViewById<CustomTextView>(R.id.foundYearIv).text = content.found_year.toString()+ResourceUtils.getResString(R.string.it_text_year_found)
            itemContainer.setOnClickListener {
                // The route is built from the content captured at bind time, so a tap opens the
                // theme of the entity last bound to this holder.
                val url = "wscn://qualeno.com/kechuang/companies/${content.associated_theme_id}"


                UrlRouter.open(url, it.context);
            }
            // Without theme_content, the icon and follow views are hidden and the follow click
            // listener is cleared.
            if (content.theme_content == null) {
                // INVISIBLE, unlike GONE, keeps the space these views take, so the row layout
                // stays the same with or without theme content.
                itemContainer.findViewById<WscnImageView>(R.id.companyIcon).visibility = View.INVISIBLE
                itemContainer.findViewById<CustomTextView>(R.id.followTv).visibility = View.INVISIBLE
                // Holders are recycled, so a follow listener left by an earlier item with theme
                // content would otherwise stay attached.
                itemContainer.findViewById<CustomTextView>(R.id.followTv).setOnClickListener(null)
                return
            }
            // Both views are shown again here because a recycled holder may have been hidden by an
            // earlier bind that had no theme content.
            itemContainer.findViewById<WscnImageView>(R.id.companyIcon).visibility = View.VISIBLE
            itemContainer.findViewById<CustomTextView>(R.id.followTv).visibility = View.VISIBLE
            val url = ImageUrlUtils.getImageUrl(content.theme_content?.image, itemContainer.findViewById<WscnImageView>(R.id.companyIcon))
            ImageLoader.load(url, itemContainer.findViewById<WscnImageView>(R.id.companyIcon), 0)

            itemContainer.findViewById<CustomTextView>(R.id.followTv).text = getFollowLabel(content)
            // The selected state follows is_followed, so the view's appearance and its label
            // change together.
            itemContainer.findViewById<CustomTextView>(R.id.followTv).isSelected = content.theme_content?.is_followed!!
            itemContainer.findViewById<CustomTextView>(R.id.followTv).setOnClickListener {
                // The is_followed value sent here is read before the flip in doOnNext, so the
                // request carries the state from before the tap.
                FollowApi.followTheme(content.theme_content?.id, content.theme_content?.is_followed!!)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext {
                            // Flip the local follow state once the request succeeds
                            content.theme_content?.let {
                                // The flip is a worked toggle: true becomes false, and the lines
                                // below then clear the selected state and switch the label to the
                                // follow text.
                                it.is_followed = !content.theme_content?.is_followed!!
                            }
                            itemContainer.findViewById<CustomTextView>(R.id.followTv).isSelected = content.theme_content?.is_followed!!
                            itemContainer.findViewById<CustomTextView>(R.id.followTv).text = getFollowLabel(content)
                        }.subscribe({ }, { })
            }
        }

        /**
         * The label comes from is_followed: true gives the followed text and false gives the
         * follow text.
         */
        private fun getFollowLabel(item :CompanyEntity): String {
            return if (item?.theme_content?.is_followed!!) ResourceUtils.getResString(R.string.theme_followed_text) else ResourceUtils.getResString(R.string.theme_follow_text)
        }
    }
}
