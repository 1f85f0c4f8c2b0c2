/*
 * Drives a company search screen: a paged company list, a keyword box and three drop-down filter
 * panels for found year, industry and status. Every list load goes through the presenter's
 * loadCompanies. Refresh paths (pull-to-refresh, a panel's refresh, a keyword search) pass true,
 * while the first load and paging pass false. Filter definitions come back from the presenter
 * through showFilters, which routes each one to its panel. Opening one panel dismisses the other
 * two, and opening the soft keyboard dismisses all three, while the header icons and arrows mirror
 * each panel's visibility.
 */
package com.qualeno.it

import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo

import com.pawegio.kandroid.visible
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.widget.EditTextWithDel
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.device.KeyboardUtils as ClickTracker
import com.qualeno.it.adapter.CompanySearchAdapter
import com.qualeno.it.model.CompanyEntity
import com.qualeno.it.model.SearchFilterListEntity
import com.qualeno.it.presenter.CompanySearchPresenter
import com.qualeno.it.view.CompanyListView
import com.qualeno.it.widget.VisibilityListener

import kotlinx.android.synthetic.main.it_activity_company_search.*

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

class CompanySearchActivity : BaseRecycleActivity<CompanyEntity, CompanyListView, CompanySearchPresenter>(), CompanyListView {

    /**
     * Builds a new presenter through createPresenter and hands it to the base class as a
     * WeakHolder.
     */
    override fun doGetPresenter()= createPresenter() as WeakHolder<*>

    override fun doGetContentViewId() = R.layout.it_activity_company_search

    override fun doInitAdapter(): HeaderFooterAdapter<*, *> = CompanySearchAdapter()

    /**
     * The page argument is ignored, so the paging position stays with the presenter, called with
     * false, the same flag as the first load.
     */
    override fun onLoadMore(page: Int) {
        mPresenter.loadCompanies(false)
    }

    /**
     * Pull-to-refresh passes true, the same flag used after a filter refresh or a keyword search.
     */
    override fun onRefresh() {
        mPresenter.loadCompanies(true)
    }

    fun createPresenter()= CompanySearchPresenter()

    /**
     * Starts the first company load and the filter fetch back to back. The panels stay unbound
     * until the presenter answers through showFilters.
     */
    override fun doInitData() {
        super.doInitData()
        mPresenter.loadCompanies(false)
        mPresenter.loadFilters()
        titlebar.setTitle(ResourceUtils.getString(R.string.it_text_company_search))
    }

    override fun doInitSubViews(view: View?) {
        super.doInitSubViews(view)
        // Each panel is bound to its header view before any listener is attached to it.
        foundYearView.bindView(foundYearIv as View)
        industryFilterView.bindView(industryIv as View)
        statusView.bindView(statusIv as View)
        // One listener is shared by all three panels. A refresh from any of them reloads the list
        // with true, exactly like pull-to-refresh.
        val clickListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPresenter.loadCompanies(true)
            }
        }
        foundYearView.setOnRefreshListener(clickListener)
        industryFilterView.setOnRefreshListener(clickListener)
        statusView.setOnRefreshListener(clickListener)

        // On becoming visible this panel dismisses the industry and status panels and marks its
        // header icon and arrow selected. Any other visibility clears both selections.
        foundYearView.setVisibleChangeListener(object : VisibilityListener {
            override fun onVisibilityChanged(visibility: Int) {
                if (visibility == View.VISIBLE) {
                    industryFilterView.dismissAnimBottomToUp()
                    statusView.dismissAnimBottomToUp()
                    foundYearIv.isSelected = true
                    foundArrowIv.isSelected = true
                } else {
                    foundArrowIv.isSelected = false
                    foundYearIv.isSelected = false
                }
                // The arrow glyph is chosen from foundYearView.visible rather than from the
                // visibility argument, so the text can lag if that check disagrees with the new
                // visibility.
                if(foundYearView.visible){
                    foundArrowIv.text = ResourceUtils.getString(R.string.icon_company_search_down)
                }else{
                    foundArrowIv.text = ResourceUtils.getString(R.string.icon_company_search_up)
                }
            }
        })
        // Same pattern as the found-year panel, but this one dismisses the found-year and status
        // panels.
        industryFilterView.setVisibleChangeListener(object : VisibilityListener {
            override fun onVisibilityChanged(visibility: Int) {
                if (visibility == View.VISIBLE) {
                    foundYearView.dismissAnimBottomToUp()
                    statusView.dismissAnimBottomToUp()
                    industryIv.isSelected = true
                    industryArrowIv.isSelected = true
                } else {
                    industryArrowIv.isSelected = false
                    industryIv.isSelected = false
                }
                if(industryFilterView.visible){
                    industryArrowIv.text = ResourceUtils.getString(R.string.icon_company_search_down)
                }else{
                    industryArrowIv.text = ResourceUtils.getString(R.string.icon_company_search_up)
                }
            }
        })
        // Same pattern again, dismissing the found-year and industry panels.
        statusView.setVisibleChangeListener(object : VisibilityListener {
            override fun onVisibilityChanged(visibility: Int) {
                if (visibility == View.VISIBLE) {
                    foundYearView.dismissAnimBottomToUp()
                    industryFilterView.dismissAnimBottomToUp()
                    statusIv.isSelected = true
                    statusArrowIv.isSelected = true
                } else {
                    statusArrowIv.isSelected = false
                    statusIv.isSelected = false
                }
                if(statusView.visible){
                    statusArrowIv.text = ResourceUtils.getString(R.string.icon_company_search_down)
                }else{
                    statusArrowIv.text = ResourceUtils.getString(R.string.icon_company_search_up)
                }
            }
        })
        edt_query.addTextChangedListener(EditTextWithDel.DelTextWatcher(edt_query))
        // Only IME_ACTION_SEARCH runs a query. The lambda returns true for every action, so each
        // editor action counts as consumed, search or not.
        edt_query.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ClickTracker.hideKeyboard(v)
                val content = edt_query.text.toString()
                // Trimming sends "  abc " as "abc", and blank input still triggers a reload. The
                // keyword is set before loadCompanies(true) so that reload starts from the first
                // page with it.
                val query = content.trim()
                mPresenter.setKeyword(query)
                mPresenter.loadCompanies(true)
            }
            true
        }
        // When the soft keyboard opens, all three panels are dismissed, so no filter panel stays
        // open while the user types a query.
        KeyboardVisibilityEvent.setEventListener(this, object : KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(open: Boolean) {
                if (open) {
                    industryFilterView.dismissAnimBottomToUp()
                    statusView.dismissAnimBottomToUp()
                    foundYearView.dismissAnimBottomToUp()
                }
            }
        })
    }

    /**
     * Matches each entity by exact filterKey. TextUtils.equals returns false for a null key rather
     * than throwing. Keys other than the three listed are ignored, and if a key repeats in the
     * list, the last matching entity stays bound to its panel.
     */
    override fun showFilters(list: List<SearchFilterListEntity>) {
        list.forEach {
            if (TextUtils.equals(it.filterKey, "found_year")) {
                foundYearView.bindFilterListEntity(it)
            }
            if (TextUtils.equals(it.filterKey, "industry")) {
                industryFilterView.bindFilterListEntity(it)
            }
            if (TextUtils.equals(it.filterKey, "status")) {
                statusView.bindFilterListEntity(it)
            }
        }
    }

}
