/*
 * Shows a list of recommended entries for the user to add to their selection, drawn over a scaled
 * background image with a centred title bitmap. It holds a shadowed card that hosts the recycler,
 * and below that a gradient button. When the view is attached it fetches entries into mDatas, and
 * an observer hands them to the adapter. Tapping a row adds or removes one entry on the server,
 * while the button either adds every entry or, once something is selected, asks pulltoRefreshView
 * to refresh. Each server reply with code 200 updates selectFund, whose observer resets the button
 * text. The context must be a LifecycleOwner, because the observers and the requests cast it to
 * one.
 */
package com.qualeno.fund2.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.os.Bundle
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvilin.shadowlib.MyShadowLayout
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.adapter.MySelectAdapter
import com.qualeno.baseui.customView.CustomRecycleView
import com.qualeno.baseui.widget.DividerItemDecoration
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView
import com.qualeno.fund2.R
import com.qualeno.fund2.model.RecommendTopEntity
import com.qualeno.fund2.request.RecommendTopRequest
import com.qualeno.fund2.request.SortStockRequest
import com.qualeno.global.drawable.GradientBackgroundDrawable
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.rpc.coroutine.RpcCall

 class FundMySelectEmtpyView @JvmOverloads constructor(
     context: Context, attrs: AttributeSet? = null,
     defStyleAttr: Int = 0

) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Raw spec sizes, recorded on every measure pass.
     */
    private var outerWidth = 0
    private var outerHeight = 0
    private var shadowLayout: MyShadowLayout? = null
    private var selectAllTv: TextView? = null
    /**
     * Recommended entries from RecommendTopRequest. The observer set in init pushes each new list
     * into the adapter.
     */
    private var mDatas = MutableLiveData<ArrayList<RecommendTopEntity>>()
    private val adapter by lazy {
        MySelectAdapter(context as? LifecycleOwner)
    }
    private var recycleView: CustomRecycleView? = null
    var pulltoRefreshView: PullToRefreshAdapterView? = null

    /**
     * Entries chosen in this view. Whether it is empty decides both the button text and what the
     * button does.
     */
    internal val selectFund = MutableLiveData<ArrayList<RecommendTopEntity>>()
    /**
     * Rows whose item is not a RecommendTopEntity are ignored. A failed login check sends nothing.
     * The local isSelected flag and the list change only after a 200 reply. For example, an
     * unselected entry sends the update op, and on 200 it becomes selected and is appended.
     */
    private val adapterCLickListener by lazy {
        HeaderFooterAdapter.OnViewClickListener<Any> { view, t, _ ->
            if (t is RecommendTopEntity) {
                RpcCall.launch {
                    if (!AccountManager.getInstance().checkLogin(context, true, null)) {
                        return@launch
                    }
                    val items = ArrayList<String>()
                    items.add(t.code)
                    val body = Bundle()
                    body.putStringArrayList("items", items)
                    // The operation depends on the current state: a selected item sends
                    // SortStockRequest.getDeleteOp(), and an unselected one sends SortStockRequest.getUpdateOp().
                    if (t.isSelected) {
                        body.putString("op", SortStockRequest.getDeleteOp())

                    } else {
                        body.putString("op", SortStockRequest.getUpdateOp())

                    }
                    val response = RpcCall.execute(context as? LifecycleOwner, SortStockRequest(body))
                    // A null selection starts a fresh list. Reassigning the value below fires the
                    // observer, which refreshes the button text.
                    val selecteds = selectFund.value
                            ?: ArrayList()
                    if (response.code() == 200) {
                        t.isSelected = !t.isSelected
                        if (t.isSelected) {
                            selecteds.add(t)
                        } else {
                            selecteds.remove(t)
                        }
                        selectFund.value = selecteds
                    }
                }

            }
        }
    }
    private var bitmapPaint: Paint? = null
    private var selectMarginBottom = 0
    private var selectMarginTop = 0
    /**
     * Target height for the title bitmap, and also the top offset of the card in onLayout.
     */
    private var titleBmpHeight = 0
    private var selectAllTvHeight = 0
    private var titleBitmap: Bitmap? = null
    private var bgBitmap: Bitmap? = null

    /**
     * The card is inflated with attachToRoot false and then added, so it comes before the button
     * among the children that onLayout positions.
     */
    private fun initAddView(context: Context) {
        shadowLayout = LayoutInflater.from(context).inflate(R.layout.fund_view_child_my_select_empty, this, false) as MyShadowLayout
        recycleView = shadowLayout?.findViewById(R.id.rv)
        recycleView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Draws a thin divider line between rows.
        recycleView?.addItemDecoration(DividerItemDecoration(1, DensityUtils.dpToPx(0.5f), ResourceUtils.getColor(R.color.color_d8d8d8), DensityUtils.dpToPx(15f), false))
        recycleView?.setIsEndless(false)
        adapter.setClickListener(adapterCLickListener)
        recycleView?.adapter = adapter
        addView(shadowLayout)
        //底部btn
        selectAllTv = TextView(context)
        selectAllTv?.gravity = Gravity.CENTER
        selectAllTv?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        selectAllTv?.setTextColor(Color.WHITE)
        val bottomBg = GradientBackgroundDrawable()
        bottomBg.setGradient(ResourceUtils.getColor(R.color.day_mode_fund_empty_btn_start),
                ResourceUtils.getColor(R.color.day_mode_fund_empty_btn_end), DensityUtils.dpToPx(5f).toFloat())
        selectAllTv?.background = bottomBg
        addView(selectAllTv)
        // The selection is still empty here, so the button starts with the select-all text.
        setSelectAllTvText()

        selectAllTv?.setOnClickListener {
            responseToSelectAll()
        }
    }

    /**
     * A non-empty selection only triggers a refresh. Otherwise all recommended codes go out in one
     * update request, and the data checks are repeated inside the coroutine after the login check.
     */
    private fun responseToSelectAll() {
        if (selectFund.value?.size ?: 0 > 0) {
            pulltoRefreshView?.autoRefresh()
        } else {
            if (mDatas.value?.isNotEmpty() == true) {
                RpcCall.launch {
                    if (!AccountManager.getInstance().checkLogin(context, true, null) || mDatas.value == null) {
                        return@launch
                    }
                    if (mDatas.value?.size ?: 0 <= 0) {
                        return@launch
                    }
                    val body = Bundle()
                    val items = ArrayList<String>()
                    mDatas.value?.forEach {
                        items.add(it.code)
                    }
                    body.putStringArrayList("items", items)
                    body.putString("op", SortStockRequest.getUpdateOp())

                    val response = RpcCall.execute(SortStockRequest(body))
                    val selecteds = selectFund.value
                            ?: ArrayList()
                    // On 200, each entry's flag is flipped rather than set. For example, with
                    // three unselected entries all three become selected, selecteds ends with 3
                    // items, and then the refresh runs.
                    if (response.code() == 200) {
                        mDatas.value?.forEach {
                            it.isSelected = !it.isSelected
                            if (it.isSelected) {
                                selecteds.add(it)
                            }
                        }
                        selectFund.value = selecteds
                        pulltoRefreshView?.autoRefresh()

                    }
                }
            }


        }

    }

    /**
     * Besides picking the text by selection size, this clears the adapter's data. It runs at init
     * and on each selectFund change.
     */
    private fun setSelectAllTvText() {
        if (selectFund.value?.size ?: 0 > 0) {
            selectAllTv?.text = ResourceUtils.getString(R.string.fund_empty_select_ok)
        } else {
            selectAllTv?.text = ResourceUtils.getString(R.string.fund_empty_select_all)
        }
        adapter.clearData()
    }

    /**
     * Scales the decoded resource uniformly so that its width or height equals lastSize. For
     * example, a 300px-wide image with lastSize 1080 gets scale 3.6 on both axes. Bitmap filtering
     * is on.
     */
    private fun zoomImg(id: Int, isZoomWidth: Boolean, lastSize: Int): Bitmap? {
        val bitmap = BitmapFactory.decodeResource(context.resources, id)
        val scale = if (isZoomWidth) {
            lastSize.toFloat() / bitmap.width
        } else {
            lastSize.toFloat() / bitmap.height
        }
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Total height is the title bitmap height + button height + bottom margin + the card's natural
     * height. At density 3, that is 144 + 120 + 90 + a 600px card = 954. If the width is
     * UNSPECIFIED, it falls back to what super measured.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        outerWidth = MeasureSpec.getSize(widthMeasureSpec)
        outerHeight = MeasureSpec.getSize(heightMeasureSpec)
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)
        if (mode == MeasureSpec.UNSPECIFIED) {
            width = measuredWidth
        }

        val titleMeasuredHeight = titleBitmap!!.height
        // The button is inset by selectMarginTop on each side, so its width is the total width
        // minus 30dp.
        selectAllTv?.measure(MeasureSpec.makeMeasureSpec(width - selectMarginTop * 2, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(selectAllTvHeight, MeasureSpec.EXACTLY))
        val lastHeight = titleMeasuredHeight + selectAllTvHeight + selectMarginBottom
        // An UNSPECIFIED height lets the card take its content height.
        shadowLayout?.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        setMeasuredDimension(width, lastHeight + shadowLayout!!.measuredHeight)
    }

    /**
     * The background bitmap is built on the first draw, once measuredWidth is known, and reused
     * afterwards. With CLAMP, area past the bitmap's bottom repeats its edge pixels. The rect
     * covers the full content height.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        //画bg
        if (bgBitmap == null) {
            bgBitmap = zoomImg(R.drawable.fund_drawable_my_select_empty_bg, true, measuredWidth)
        }
        val mBitShader = BitmapShader(bgBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        bitmapPaint?.shader = mBitShader
        canvas?.drawRect(Rect(0, 0, measuredWidth, titleBmpHeight + (shadowLayout?.measuredHeight
                ?: 0) + selectAllTvHeight + selectMarginBottom), bitmapPaint)
        // The shader is cleared so that the title below is drawn with its own pixels.
        bitmapPaint?.shader = null

        // draw title
        val bitmapW = titleBitmap!!.width
        val bitMapH = titleBitmap!!.height
        val fromRect = Rect(0, 0, bitmapW, bitMapH)
        // Centres the title horizontally, selectMarginTop below the top edge.
        val toRect = Rect(measuredWidth / 2 - titleBitmap!!.width / 2, selectMarginTop,
                measuredWidth / 2 + titleBitmap!!.width / 2, selectMarginTop + titleBitmap!!.height)
        canvas?.drawBitmap(titleBitmap!!, fromRect, toRect, bitmapPaint)
    }

    init {

        // A ViewGroup skips onDraw unless this flag is cleared.
        setWillNotDraw(false)
        bitmapPaint = Paint()
        bitmapPaint?.isAntiAlias = true
        bitmapPaint?.isFilterBitmap = true
        bitmapPaint?.isDither = true
        bitmapPaint?.style = Paint.Style.FILL
        selectMarginBottom = DensityUtils.dpToPx(30f)
        selectMarginTop = DensityUtils.dpToPx(15f)
        titleBmpHeight = DensityUtils.dpToPx(48f)
        selectAllTvHeight = DensityUtils.dpToPx(40f)
        // Built before the first measure, because onMeasure and onDraw dereference titleBitmap.
        titleBitmap = zoomImg(R.drawable.fund_drawable_my_select_empty_title, false, titleBmpHeight)
        initAddView(context)

        // A context that is not a LifecycleOwner throws a ClassCastException here.
        mDatas.observe(context as LifecycleOwner, androidx.lifecycle.Observer {
            adapter.setData(it)
        })
        selectFund.observe(context as LifecycleOwner, androidx.lifecycle.Observer {
            setSelectAllTvText()
        })
    }

    /**
     * Each attach reloads the entries, using an empty list when data is null, then clears every
     * selected flag and empties the selection. The reassignment resets the button text.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        RpcCall.launch {
            val response = RpcCall.execute(context as LifecycleOwner, RecommendTopRequest())
            val recommendTops = response.data() ?: ArrayList()
            mDatas.value = recommendTops
            val selected = selectFund.value
            selected?.forEach {
                it.isSelected = false
            }
            selected?.clear()
            selectFund.value = selected
        }
    }

    /**
     * @param l       left
     * @param t       top
     * @param r       right
     * @param bottom  bottom
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, bottom: Int) {
        // The card sits below the title band at x=0. The button follows directly under it, inset
        // by selectMarginTop, and the bottom margin is left as space within the measured height.
        shadowLayout?.layout(0, titleBmpHeight, shadowLayout?.measuredWidth ?: 0, titleBmpHeight + (shadowLayout?.measuredHeight
                ?: 0))
        val top = titleBmpHeight + (shadowLayout?.measuredHeight
                ?: 0)
        selectAllTv?.layout(selectMarginTop, top, selectMarginTop + (selectAllTv?.measuredWidth ?: 0), top + (selectAllTv?.measuredHeight
                ?: 0))
    }

}
