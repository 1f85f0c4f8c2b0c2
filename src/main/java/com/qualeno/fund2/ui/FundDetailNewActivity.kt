/*
 * Fund detail screen that builds its sections as a fixed list of card models. Each card is a model
 * with a unique id, an API class and a request bundle keyed by the fund code, and the list is
 * built once by buildModels. The top card's data is observed twice. One observer fills the title
 * bar, and the other adds an evaluation card for non-monetary funds. The generated parameter
 * loader sets fundKey from the intent's "nid" extra.
 */
package com.qualeno.fund2.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import com.obvilin.anotation_api.ParameterLoader
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.qualeno.baseui.adapter.DataAdapter
import com.qualeno.fund2.ui.BaseSectionActivity as BaseActivity
import com.qualeno.baseui.custom.CustomModelHolder
import com.qualeno.fund2.R
import com.qualeno.fund2.custom.BaseCustomListModel
import com.qualeno.fund2.custom.BaseCustomModel
import com.qualeno.fund2.custom.FundAssetCustomModel
import com.qualeno.fund2.custom.FundRecordCustomModel
import com.qualeno.fund2.custom.FundWscnEvalCustomModel
import com.qualeno.fund2.custom.ResultTrendCustomModel
import com.qualeno.fund2.custom.TopCategoryCustomModel
import com.qualeno.fund2.model.FundDetailTopEntity
import com.qualeno.fund2.model.FundTrendCache
import com.qualeno.fund2.request2.FundAssetApi
import com.qualeno.fund2.request2.FundDetailTopApi
import com.qualeno.fund2.request2.FundHistoryApi
import com.qualeno.fund2.request2.FundPurchaseApi
import com.qualeno.fund2.request2.FundRecordApi
import com.qualeno.fund2.request2.FundRelatedArticleApi
import com.qualeno.fund2.request2.FundTopCategoryApi
import com.qualeno.fund2.request2.FundWscnEvalApi
import com.qualeno.fund2.request2.ResultTrendApi
import com.qualeno.fund2.widget.FundDetailTitleBar
import com.qualeno.global.util.StickyHeaderTouchListener
import com.qualeno.helper.utils.screen.DensityUtils
class FundDetailNewActivity : BaseActivity() {
    @JvmField
    var fundKey = ""
    /**
     * The same instance is handed to the trend card, so the selection and cached entities stay on
     * the activity rather than on the card model.
     */
    val trendCache by lazy {
        FundTrendCache()
    }
    /**
     * Stays null until the first usable top data arrives; after that it marks the evaluation card
     * as already inserted.
     */
    private var evalModel: FundWscnEvalCustomModel? = null

    override val autoLoadEnabled: Boolean
        get() = false

    override val isTitleBarVisible: Boolean
        get() = true

    override val isSwipeBackEnabled: Boolean
        get() = true

    override fun doInitSubViews(parent: View?) {
        setStatusBarTranslucentCompat()
        super.doInitSubViews(parent)
        // Looked up after super.doInitSubViews, and the safe call skips the step if the layout has
        // no title bar.
        findViewById<FundDetailTitleBar>(R.id.fund_titleBar)?.setFundKey(fundKey)
    }

    override fun doGetContentViewId(): Int {
        return R.layout.fund_activity_detail
    }

    override fun setupStickyHeaders() {
        // The adapter must implement StickyRecyclerHeadersAdapter, or these casts throw; the same
        // decoration is used both for drawing headers and for hit-testing touches on them.
        val headersDecor = StickyRecyclerHeadersDecoration(adapter as StickyRecyclerHeadersAdapter<*>)
        recyclerView.addItemDecoration(headersDecor)
        val touchListener = StickyHeaderTouchListener(recyclerView, headersDecor, adapter as StickyRecyclerHeadersAdapter<*>)
        touchListener.setOnHeaderClickListener(HeaderClickListener)
        recyclerView.addOnItemTouchListener(touchListener)
    }

    /**
     * Adds the cards in this order: top, trend, history, asset, top category, record, purchase,
     * related articles. The position that detailTop inserts at depends on this order.
     */
    override fun buildModels(): MutableList<BaseCustomModel> {
        val models = ArrayList<BaseCustomModel>()
        val topModel = BaseCustomModel(this).apply {
            uniqueIdValue = "detailTop"
            apiClass = FundDetailTopApi::class.java
            bundle = Bundle().apply { putString("code", fundKey) }
            defaultHeight = DensityUtils.dpToPx(140f)
        }
        // Registered before the detailTop observer, so the title bar is bound first when the top
        // data arrives.
        bindTitleBar(topModel)

        models.add(topModel)
        // The lambda keeps a reference to this models list, so detailTop changes the same list
        // that this method returns.
        topModel.observe(this, Observer { detailTop(it, models) })

        val traceModel = ResultTrendCustomModel(this).apply {
            cacheEntity = this@FundDetailNewActivity.trendCache
            uniqueIdValue = "resultTrend"
            apiClass = ResultTrendApi::class.java
            defaultHeight = DensityUtils.dpToPx(314f)
            bundle = Bundle().apply { putString("code", fundKey) }
        }
        models.add(traceModel)
        val historyModel = BaseCustomModel(this).apply {
            uniqueIdValue = "fundHistory"
            apiClass = FundHistoryApi::class.java
            defaultHeight = DensityUtils.dpToPx(310f)
            bundle = Bundle().apply { putString("code", fundKey) }
        }
        models.add(historyModel)

        models.add(FundAssetCustomModel(this).apply {
            uniqueIdValue = "fundAsset"
            apiClass = FundAssetApi::class.java
            defaultHeight = DensityUtils.dpToPx(185f)
            bundle = Bundle().apply { putString("code", fundKey) }
        })
        models.add(TopCategoryCustomModel(this).apply {
            uniqueIdValue = "fundTopCategory"
            apiClass = FundTopCategoryApi::class.java
            defaultHeight = DensityUtils.dpToPx(350f)
            bundle = Bundle().apply { putString("code", fundKey) }
        })
        models.add(FundRecordCustomModel(this).apply {
            uniqueIdValue = "fund_record"
            defaultHeight = DensityUtils.dpToPx(280f)
            apiClass = FundRecordApi::class.java
            bundle = Bundle().apply { putString("code", fundKey) }
        })
        models.add(BaseCustomModel(this).apply {
            uniqueIdValue = "fundPurchase"
            defaultHeight = DensityUtils.dpToPx(200f)
            apiClass = FundPurchaseApi::class.java
            bundle = Bundle().apply { putString("code", fundKey) }
        })
        models.add(BaseCustomListModel<CustomModelHolder>(this).apply {
            uniqueIdValue = "fund_related_article"
            apiClass = FundRelatedArticleApi::class.java
            // Uses -1 as the default height instead of a dp value.
            defaultHeight = -1
            bundle = Bundle().apply {
                // This request sends the fund key under "funds" and adds an "accept" value, while
                // the other cards send "code".
                putString("funds", fundKey)
                putString("accept", "article")
            }
        })
        return models
    }

    // Once the top data arrives, a non-monetary fund gets the evaluation card inserted at position 3
    private fun detailTop(header: ArrayList<in CustomModelHolder>?, models: ArrayList<BaseCustomModel>) {
        // A null or empty list ends here, so the !! on the next line cannot throw.
        if ((header?.size ?: 0) <= 0) return
        val data = header!![0]
        if (data !is FundDetailTopEntity) return
        // Because of the evalModel check, repeated top emissions insert the card only once.
        if (data.is_monetary_fund || evalModel != null) return

        evalModel = FundWscnEvalCustomModel(this, data).apply {
            uniqueIdValue = "fundwscnEval"
            defaultHeight = DensityUtils.dpToPx(418f)
            apiClass = FundWscnEvalApi::class.java
            bundle = Bundle().apply {
                putString("code", fundKey)
            }
        }

        // Index 3 is the slot after top, trend and history, so the evaluation card lands before
        // the asset card; the adapter then gets the changed list.
        models.add(3, evalModel!!)
        (adapter as? DataAdapter)?.setData(models)
        // The request is started only after the card is in the adapter.
        evalModel?.realRequestData()
    }

    private fun bindTitleBar(model: BaseCustomModel?) {
        model?.observe(this, Observer { list ->
            if (list != null && list.size > 0 && list[0] is FundDetailTopEntity) {
                findViewById<FundDetailTitleBar>(R.id.fund_titleBar)?.bindData(list[0] as FundDetailTopEntity)
            }
        })
    }

    private
    /**
     * Header clicks are only logged.
     */
    object HeaderClickListener : StickyHeaderTouchListener.OnHeaderClickListener {
        override fun onHeaderClick(header: View, position: Int, headerId: Long) {
            Log.i("touch", "onclick")
        }
    }
}

/**
 * Parameter loader for FundDetailNewActivity, which copies intent extras into its fields.
 */
open class `FundDetailNewActivity$$Parameter` : ParameterLoader {
    override fun loadParameter(target: Any?) {
        target as FundDetailNewActivity
        // The !! throws if the intent carries no extras; when "nid" is missing, fundKey keeps its
        // current value.
        target.fundKey = target.intent.extras!!.getString("nid", target.fundKey)
    }
}
