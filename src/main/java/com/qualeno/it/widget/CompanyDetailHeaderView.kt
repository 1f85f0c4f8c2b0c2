/*
 * Extends a theme header with company details: bindData (called with the theme description)
 * adjusts the superclass's views, loads the company icon once and styles the follow button, while
 * bindCompany rebuilds the business rows, sets the founding-year status text and wires the detail
 * link. Both methods write statusTv, so bindData saves and restores that text to keep whatever
 * bindCompany put there. The child views are looked up in init, so they are ready before either
 * bind method runs.
 */
package com.qualeno.it.widget

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.qualeno.baseui.widget.ImageHtmlLayout
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.it.R
import com.qualeno.it.model.CompanyEntity
import com.qualeno.theme.entity.ThemeDetailDescEntity
import com.qualeno.theme.presenter.ThemeDetailDescPresenter
import com.qualeno.theme.widget.ThemeNormalHeaderView

class CompanyDetailHeaderView(group: ViewGroup?, presenter: ThemeDetailDescPresenter?) :
    ThemeNormalHeaderView(group, presenter) {
    lateinit var businessDetail: LinearLayout
    lateinit var companyIcon: WscnImageView
    lateinit var statusLabel: TextView
    lateinit var detailH5: View
    lateinit var htmlLayout: ImageHtmlLayout

    init {
        initViews()
    }

    override fun getLayoutId() = R.layout.it_view_header_company_detail

    private fun initViews() {
        businessDetail = view.findViewById<LinearLayout>(R.id.businessDetail)
        companyIcon = view.findViewById<WscnImageView>(R.id.companyIcon)
        statusLabel = view.findViewById<TextView>(R.id.statusLabel)
        detailH5 = view.findViewById<View>(R.id.detailH5)
        htmlLayout = view.findViewById<ImageHtmlLayout>(R.id.htmlLayout)
    }

    override fun bindData(model: ThemeDetailDescEntity) {
        // Keeps the current status text across super.bindData, so a label written by bindCompany
        // is not replaced when the theme data is bound afterwards.
        val stockLabel = statusTv.text.toString()
        super.bindData(model)
        statusTv.text = stockLabel
        // The plain description layout is hidden and the description is shown through htmlLayout
        // as parsed HTML instead.
        descLayout.setVisibility(View.GONE)
        htmlLayout.parserHtml(model.description)
        statusTv.setVisibility(View.VISIBLE)
        // The tag marks that the icon has been loaded: it is set to the fitted URL, so later
        // bindData calls skip both image loads even if image_uri changes.
        if (companyIcon.getTag() == null) {
            val coverImage = ImageUrlUtils.getFitUrl(model.image_uri, companyIcon)
            ImageLoader.loadImage(coverImage, companyIcon, 0)
            companyIcon.setTag(coverImage)
            ImageLoader.loadImage(ImageUrlUtils.getResizedUrl(model.image_uri, 300, 0, 1, 10), imageIv as WscnImageView?, 0)
        }
        // Follow state picks the pair: followed gives the light background with grey text, not
        // followed gives the blue background with white text.
        followTv.setBackgroundResource(if (model.is_followed) R.drawable.theme_rect_f8f8f8 else R.drawable.shape_theme_rect_1482f0)
        followTv.setTextColor(
            ContextCompat.getColor(
                followTv.getContext(),
                if (model.is_followed) R.color.day_mode_text_color_666666 else R.color.white
            )
        )
    }

    /**
     * Rebuilds the rows from scratch on each call; rows appear in a fixed order (found year, legal
     * person, capital, industry, type, scope) and any empty field is skipped.
     */
    fun bindCompany(entity: CompanyEntity) {
        businessDetail.removeAllViews()
        // With no business_data the method stops here, so the status text, status label and detail
        // click handler are left as they were.
        val businessData = entity.business_data ?: return
        if (!TextUtils.isEmpty(businessData.found_year)) {
            addInfoRow(updateExpandVisibility(R.string.it_text_found_time), businessData.found_year)
        }
        if (!TextUtils.isEmpty(businessData.legal_person)) {
            addInfoRow(updateExpandVisibility(R.string.it_text_company_legal), businessData.legal_person)
        }
        if (!TextUtils.isEmpty(businessData.register_capital)) {
            addInfoRow(updateExpandVisibility(R.string.it_text_company_capital), businessData.register_capital)
        }
        if (!TextUtils.isEmpty(entity.industry_label)) {
            addInfoRow(updateExpandVisibility(R.string.it_text_company_industry), entity.industry_label)
        }
        if (!TextUtils.isEmpty(businessData.company_type)) {
            addInfoRow(updateExpandVisibility(R.string.it_text_company_type), businessData.company_type)
        }
        if (!TextUtils.isEmpty(businessData.business_scope)) {
            addInfoRow(updateExpandVisibility(R.string.it_text_company_scope), businessData.business_scope)
        }
        // Joins the year with a resource suffix, e.g. found_year 2010 gives "2010" followed by the
        // it_text_year_found text.
        statusTv.text = entity.found_year.toString() + ResourceUtils.getResStringFromId(R.string.it_text_year_found)
        statusTv.setVisibility(View.VISIBLE)

        // The label is only ever made visible here; an empty status_label leaves its previous text
        // and visibility in place.
        if (!TextUtils.isEmpty(entity.status_label)) {
            statusLabel.text = entity.status_label
            statusLabel.setVisibility(View.VISIBLE)
        }
        detailH5.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // all_uri is read from the businessData captured at bind time and checked on each
                // click, so an empty value makes the click do nothing.
                if (!TextUtils.isEmpty(businessData.all_uri)) {
                    UrlRouter.openUri(businessData.all_uri, businessDetail.getContext())
                }
            }
        })

    }

    /**
     * Resolves a string resource id to its text; it changes no visibility.
     */
    private fun updateExpandVisibility(resId: Int): String {
        return ResourceUtils.getResStringFromId(resId)
    }

    private fun addInfoRow(title: String, value: String) {
        // A row is added only when both title and value are non-empty, each as a new
        // CompanyBusinessView.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(value)) {
            businessDetail.addView(CompanyBusinessView(businessDetail.context).setData(title, value))
        }
    }

}
