/*
 * Shows the live room's backdrop: either a background image with a countdown to the start time and
 * a reserve button, or the live video, sometimes with a free-time hint overlay. Each emission of
 * the view model's text entity runs updateView, which stops both timers, fetches room info when
 * the entity has a room item, and then routes to video playback or to the background. The hint
 * view is created once, measured and placed by hand in onMeasure and onLayout. Its text and state
 * come from spannedTextData, which updateFiveValue refreshes.
 */
package com.qualeno.liveroom.livetext.widget

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.baseui.widget.OverlayImageView
import com.qualeno.baseui.widget.expand.ExpandMovementMethod
import com.qualeno.global.preferences.UserSettings
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.liveroom.R
import com.qualeno.liveroom.livetext.viewmodel.LiveTextViewModel
import com.qualeno.liveroom.livetext.keyboard.CountdownFormatter
import com.qualeno.liveroom.livetext.model.LiveTextEntity
import com.qualeno.liveroom.livetext.model.LiveTextReadCountStore
import com.qualeno.liveroom.livetext.request.StreamerReserveRequest
import com.qualeno.liveroom.main.api.RoomInfoRequest
import com.qualeno.liveroom.main.model.LiveRoomEntity
import com.qualeno.rpc.coroutine.RpcCall

/**
 * 直播间视频、文图直播背景
 * 1、文图直播展示图片和倒计时
 * 2、文图直播点击预约
 * 3、视频直播五分钟和未开始两种情况
 * 4、视频直播付费和免费两种情况
 */
class BgBarrageView @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * The hosting context must be a ViewModelStoreOwner, otherwise the cast throws when the view
     * model is first read; the activity scope lets this view share the model with its host.
     */
    val viewModel: LiveTextViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner).get(LiveTextViewModel::class.java)
    }
    /**
     * Latest entity emitted by liveTextData; null until the first emission, in which case
     * realBindData only toggles visibility.
     */
    private var textEntity: LiveTextEntity? = null
    /**
     * Free-time countdown for unpaid viewers; its remaining seconds are stored per entity id so
     * the countdown can resume after a rebuild.
     */
    private var unEndTimer: UnEndCountdownTimer? = null
    /**
     * Countdown to the start time shown in the time text; createTimer cancels any previous one so
     * only one runs.
     */
    private var timer: TimeCountdownTimer? = null
    /**
     * Free-time hint overlay, created by addFiveMinuteView on first use and kept for later
     * updates.
     */
    private var fiveMinuteView: IconView? = null
    /**
     * Room info from the last RoomInfoRequest; the video paths and the hint layout dereference it
     * with !!, so they only run after a fetch returned non-null data.
     */
    private var model: LiveRoomEntity ? = null

    /**
     * The layout must be inflated before setListener, because the listener is looked up by id in
     * the inflated views.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.live_room_view_bg_barrage, this, true)
        setListener()
        // Every new entity triggers a full re-evaluation of what the backdrop shows; the context
        // must also be a LifecycleOwner for this observer.
        viewModel.liveTextData?.observe(context as LifecycleOwner, androidx.lifecycle.Observer<LiveTextEntity>{
            textEntity = it
            Log.i("isPaid",it.isPaid.toString())
            updateView()
        })
    }
    /**
     * 设置状态布局的topMargin和高度
     */
    fun setStatusParentHeight(height:Int,marginTop:Int){
        // Reads the status container's params, which must be RelativeLayout params since the
        // container sits directly in this RelativeLayout.
        val layout = findViewById<LinearLayout?>(R.id.time_status_parent)?.layoutParams as RelativeLayout.LayoutParams
        layout.topMargin = marginTop
        layout.height = height
        // Assigning the params back makes the view lay itself out again with the new values.
        findViewById<LinearLayout?>(R.id.time_status_parent)?.layoutParams = layout
    }

    /**
     * 根据不同参数来展示不同的view
     */
    private fun updateView() {
        // Stores the free-time remainder before cancelling, so that a later creatUnEndTimer
        // continues from this value instead of restarting from the full allowance.
        unEndTimer?.persistRemainSeconds()
        unEndTimer?.cancel()
        timer?.cancel()
        // Only entities with a room item fetch room info; without one the background is bound
        // right away.
        textEntity?.newsRoomItems?.let {
            RpcCall.launch {
                val bundle = Bundle()
                bundle.putString("nid", it.commodity_id.toString())
                // The room item's commodity id is sent as "nid"; a null result falls back to the
                // background image.
                model = RpcCall.execute(RoomInfoRequest(bundle)).data
                if (model == null){
                    realBindData()
                }else{
                    setStreamEntity()
                }
            }
        }?: realBindData()
    }

    private fun setStreamEntity(){
        model!!.let {
            // Statuses 2, 3, 5 and 6 go to the video path; any other status shows the background.
            when(it.liveRoomStatus){
                2-> videoIsStart()
                3-> videoIsStart()
                5-> videoIsStart()
                6-> videoIsStart()
                else-> realBindData()
            }
        }

    }
    private fun videoIsStart(){
        // Video needs at least one play URI; an empty or missing list falls back to the
        // background.
        if (model?.play_uris != null && model!!.play_uris.size > 0){
            // Unpaid viewers get the hint whenever free_time is zero or more, so zero still shows
            // it; paid viewers, or a negative free_time, play directly.
            if (!textEntity!!.isPaid && model!!.free_time >= 0){
                addFiveMinuteView()
            }else{
                fiveMinuteView?.visibility = View.GONE
                directPlayVideo()
            }
        }else{
            realBindData()
        }

    }
    private fun creatUnEndTimer(){
        // Remaining milliseconds, taken from the stored seconds for this entity id or, when
        // nothing is stored, from free_time minutes; for example free_time 5 with no stored value
        // gives 300 s, which is 300000 ms.
        val l = LiveTextReadCountStore.getInstance().getValue(textEntity?.id.toString(), model!!.free_time * 60) * 1000L
        // With no time left no timer starts; updateFiveValue is asked to publish the text for the
        // used-up state instead.
        if (l > 0){
            unEndTimer = UnEndCountdownTimer(l, textEntity,viewModel,model!!)
            unEndTimer?.start()
        }else{
            textEntity?.updateFiveValue(viewModel.spannedTextData,model!!)
        }
    }
    /**
     * 添加免费时长提示view，根据五分钟状态切换视频或背景图
     */
    private fun addFiveMinuteView() {
        // The null check keeps the observer below from being registered more than once.
        if (fiveMinuteView == null) {
            fiveMinuteView = IconView(context).apply {
                movementMethod = ExpandMovementMethod()
                gravity = Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL
            }
            // Each text update also decides the layout: status 3 plays video with the hint pinned
            // small in a corner, any other status shows the background image with the hint
            // centred.
            viewModel.spannedTextData?.observe(context as LifecycleOwner, androidx.lifecycle.Observer<SpannableStringBuilder?> {
                fiveMinuteView?.text = it
                // creatUnEndTimer runs on every status-3 emission.
                if (textEntity?.getFiveMinuteStatus(model!!) == 3){
                    directPlayVideo()
                    creatUnEndTimer()
                    val dp2px = DensityUtils.dp2px(10f)
                    fiveMinuteView?.setPadding(dp2px,0,dp2px,0)
                    fiveMinuteView?.setBackgroundResource(R.drawable.shape_live_text_is_living_unend)

                }else{
                    // Failures while releasing the player are printed and ignored so the
                    // background still gets shown.
                    try {
                        findViewById<LiveTextMediaView?>(R.id.media_view)?.release(true)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    ImageLoader.display(ImageUrlUtils.resolve(textEntity!!.backgroundImage, findViewById(R.id.bg)), findViewById(R.id.bg), R.mipmap.wscn_default_placeholder)
                    findViewById<LiveTextMediaView?>(R.id.media_view)?.visibility = View.INVISIBLE
                    findViewById<LinearLayout?>(R.id.time_status_parent)?.visibility = View.GONE
                    findViewById<OverlayImageView?>(R.id.bg)?.visibility = View.VISIBLE
                    val dp2px = DensityUtils.dp2px(20f)
                    fiveMinuteView?.setPadding(dp2px,0,dp2px,0)
                    fiveMinuteView?.setBackgroundResource(R.drawable.shape_live_text_is_living)
                }
            })
        }
        // Attaches the hint only once; onMeasure and onLayout skip it while it has no parent.
        if (fiveMinuteView?.parent == null) {
            addView(fiveMinuteView)
        }
        fiveMinuteView?.visibility = View.VISIBLE
        // Triggers the first spannedTextData emission, which drives the observer above.
        textEntity?.updateFiveValue(viewModel.spannedTextData,model!!)
    }

    private fun directPlayVideo() {
        // Hides the image and countdown so the media view is the only visible layer.
        findViewById<OverlayImageView>(R.id.bg).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.time_status_parent)?.visibility = View.INVISIBLE
        findViewById<LiveTextMediaView?>(R.id.media_view)?.visibility = View.VISIBLE
        findViewById<LiveTextMediaView?>(R.id.media_view)?.bindEntity(model)
        // Turns off scrolling of the host's collapsing toolbar while video plays; it expects
        // toolbarLayout in the activity and is skipped for non-Activity contexts.
        if (context is Activity) {
            val toolbarLayout = (context as Activity).findViewById<CollapsingToolbarLayout>(R.id.toolbarLayout)
            (toolbarLayout.layoutParams as AppBarLayout.LayoutParams).scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        }
    }

    /**
     * 绑定背景图，处理未开始、进行中和已结束状态
     */

    private fun realBindData() {
        // Resets to the image state: hint hidden, player hidden and released, with release errors
        // swallowed.
        fiveMinuteView?.visibility = View.GONE
        findViewById<OverlayImageView>(R.id.bg).visibility = View.VISIBLE
        findViewById<LiveTextMediaView?>(R.id.media_view)?.visibility = View.INVISIBLE
        try {
            findViewById<LiveTextMediaView?>(R.id.media_view)?.release(true)
        }catch (e:Exception){
            e.printStackTrace()
        }
        textEntity?.apply {
            // Epoch seconds; startTime and endTime are compared in the same unit.
            val currentTime = System.currentTimeMillis() / 1000
            // Ended and ongoing rooms both hide the countdown and clear the dim on the image; only
            // a room that has not started yet gets the countdown and reserve button.
            if (currentTime >= endTime) {//直播间结束
                findViewById<LinearLayout>(R.id.time_status_parent)?.visibility = View.GONE
                findViewById<CustomTextView>(R.id.time).visibility = View.GONE
                findViewById<OverlayImageView>(R.id.bg).setPaintAlpha(0)
            }else if (currentTime < startTime){//未开始
                unStart(this,currentTime)
            }else{
                findViewById<OverlayImageView?>(R.id.bg)?.setPaintAlpha(0)
                findViewById<LinearLayout>(R.id.time_status_parent)?.visibility = View.GONE
            }
            // The background image is loaded in all three states, with a placeholder until it
            // arrives.
            ImageLoader.display(ImageUrlUtils.resolve(backgroundImage, findViewById(R.id.bg)), findViewById(R.id.bg), R.mipmap.wscn_default_placeholder)
        }
    }

    private fun setListener() {
        findViewById<CustomTextView?>(R.id.book_status)?.setOnClickListener {
            val currentTime = System.currentTimeMillis() / 1000
            // A tap does nothing unless the entity exists, the start time is still ahead and it is
            // not already reserved, so repeated taps after success send no more requests.
            if (textEntity != null && currentTime < textEntity!!.startTime && !textEntity!!.reserved ){//未开始并且未预约
                RpcCall.launch {
                    // The true argument asks the server to reserve for this entity id.
                    val result = RpcCall.execute(StreamerReserveRequest(textEntity!!.id.toString(), true))
                    // Only code 200 changes local state; any other result leaves the button as it
                    // was.
                    if (result.code == 200){
                        textEntity!!.reserved = true
                        unStart(textEntity!!,System.currentTimeMillis() / 1000)
                        // After a successful reservation, users with notifications off are sent to
                        // the push settings screen.
                        if (!UserSettings.isNotificationEnabled()){
                            UrlRouter.open("app://router.example/nativeapp/api/pushsetting", context)
                        }
                    }
                }
            }
        }
    }

    private fun unStart(textEntity: LiveTextEntity, currentTime: Long) {//未开始
        findViewById<LinearLayout>(R.id.time_status_parent)?.visibility = View.VISIBLE
        findViewById<CustomTextView?>(R.id.time)?.visibility = View.VISIBLE
        // Alpha 100 dims the image so the countdown stands out; the other states set it back to 0.
        findViewById<OverlayImageView>(R.id.bg).setPaintAlpha(100)
        // The button's style and label follow the reserved flag, which the click handler sets to
        // true after success.
        if (textEntity.reserved) {
            findViewById<CustomTextView?>(R.id.book_status)?.setBackgroundResource(R.drawable.shape_live_text_is_end)
            findViewById<CustomTextView?>(R.id.book_status)?.text = ResourceUtils.getString(R.string.live_text_is_reversed)
        } else {
            findViewById<CustomTextView?>(R.id.book_status)?.setBackgroundResource(R.drawable.shape_live_text_is_living)
            findViewById<CustomTextView?>(R.id.book_status)?.text = ResourceUtils.getString(R.string.live_text_not_reverse)
        }
        // The timer takes seconds until start; the text is also set here so it is filled before
        // the first tick arrives.
        createTimer(textEntity.startTime - currentTime)
        //初次赋值
        findViewById<CustomTextView>(R.id.time).text = CountdownFormatter.formatCountdown(textEntity.startTime - currentTime)
    }
    private fun createTimer(remainTime: Long) {
        timer?.cancel()
        // Seconds to milliseconds for CountDownTimer, e.g. 90 s gives 90000 ms.
        var l = remainTime * 1000
        timer = TimeCountdownTimer(l, findViewById(R.id.time), findViewById(R.id.time_status_parent), findViewById(R.id.bg))
        timer?.start()
    }
    /**
     * 重新计算长宽，非竖屏时高度减去状态栏高度
     */
    fun reMeasure(){
        if (context is Activity){
            val displayMetrics = DisplayMetrics()
            (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
            // Not portrait: full screen width, with the height reduced by the status bar height.
            if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.width = displayMetrics.widthPixels
                layoutParams.height = displayMetrics.heightPixels - StatusBarUtils.getStatusBarHeight(context)
                setLayoutParams(layoutParams)
            } else {//竖屏
                layoutParams.width = displayMetrics.widthPixels
                // Portrait uses a width-to-height ratio of 1.785, e.g. a width of 1080 gives a
                // height of 605.
                layoutParams.height = (layoutParams.width / 1.785f).toInt()
                setLayoutParams(layoutParams)
            }
        }
    }
    //fiveMinuteView需要自己测量
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The hint is measured again here because its size depends on its status, not on
        // RelativeLayout rules.
        if (fiveMinuteView?.parent == null || fiveMinuteView?.visibility != View.VISIBLE) return
        // Status 3 uses a fixed height of 22.5 dp, other states 35 dp; the width is capped at most
        // by wrapContentSize.
        if (textEntity?.getFiveMinuteStatus(model!!) == 3){
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(DensityUtils.dp2px(22.5f), View.MeasureSpec.EXACTLY)
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(DensityUtils.wrapContentSize(), View.MeasureSpec.AT_MOST)
            fiveMinuteView?.measure(widthMeasureSpec, heightMeasureSpec)
        }else{
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(DensityUtils.dp2px(35f), View.MeasureSpec.EXACTLY)
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(DensityUtils.wrapContentSize(), View.MeasureSpec.AT_MOST)
            fiveMinuteView?.measure(widthMeasureSpec, heightMeasureSpec)
        }
    }
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (fiveMinuteView?.parent == null || fiveMinuteView?.visibility != View.VISIBLE) return
        val measuredWidth = fiveMinuteView!!.measuredWidth
        val measuredHeight = fiveMinuteView!!.measuredHeight
        // Status 3 places the hint in the bottom-right corner, inset 25 dp from both edges.
        if (textEntity?.getFiveMinuteStatus(model!!) == 3){
            val padding = DensityUtils.dp2px(25f)
            fiveMinuteView?.layout(width - measuredWidth - padding,height - padding - measuredHeight,width - padding,height - padding)
        }else{
            // Otherwise it is centred across the width and centred vertically in the area below a
            // 40 dp top band. For example, with height 600, a hint 100 high and the band at 120
            // px, top = 120 + 240 − 50 = 310.
            val statusHeight = DensityUtils.dp2px(40f)
            val top = statusHeight + (height - statusHeight) / 2 - measuredHeight / 2
            fiveMinuteView?.layout(width / 2 - measuredWidth / 2, top , width / 2 + measuredWidth / 2, top + measuredHeight)
        }
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops ticks that would otherwise keep updating detached views; unlike updateView,
        // nothing is persisted here.
        timer?.cancel()
        unEndTimer?.cancel()
    }
    /**
     * Counts down to the start time, once per second; it writes the formatted whole seconds left
     * into timeView. When it finishes it hides the status row and clears the dim, with errors
     * printed and ignored.
     */
    private class TimeCountdownTimer(startTime: Long,val timeView: CustomTextView,val timeStatusLayout: LinearLayout,val bgView:OverlayImageView) : CountDownTimer(startTime, 1000) {
        override fun onTick(leftTime: Long) {
            try {
                timeView.text = CountdownFormatter.formatCountdown(leftTime / 1000)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }

        override fun onFinish() {
            try {
                timeStatusLayout.visibility = View.GONE
                bgView.setPaintAlpha(0)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
    /**
     * Counts down the free viewing time once per second. Once a tick reports under one second
     * left, it stores 0 for the entity and refreshes the hint text through updateFiveValue.
     */
    private class UnEndCountdownTimer(startTime: Long, val textEntity: LiveTextEntity?,val viewModel:LiveTextViewModel?,val model: LiveRoomEntity) : CountDownTimer(startTime, 1000) {
        /**
         * Holds the constructor argument until the first tick replaces it with whole seconds.
         */
        var remainSeconds = startTime

        override fun onTick(leftTime: Long) {
            // Integer division, so a tick with 999 ms or less left gives 0.
            remainSeconds = leftTime / 1000
            Log.i("remain",remainSeconds.toString())
            if (remainSeconds <= 0){
                //倒计时结束后保存剩余时间
                LiveTextReadCountStore.getInstance().putValue(textEntity?.id.toString(), remainSeconds.toInt())
                textEntity?.updateFiveValue(viewModel?.spannedTextData,model!!)
            }
        }
        override fun onFinish() {
        }
        // timer 被cancel前调用，持久化剩余时间
        fun persistRemainSeconds(){
            // Writes under the same entity-id key that creatUnEndTimer reads, so the next timer
            // resumes from here.
            LiveTextReadCountStore.getInstance().putValue(textEntity?.id.toString(), remainSeconds.toInt())
        }
    }

}
