/*
 * Wires the live text screen's input area, where a bottom panel shows either an emoji grid or a
 * content panel, alongside the soft keyboard and a reply view whose target model follows the
 * selected pager page. initLiveTextPanel is the entry point and runs the margin reset, keyboard
 * listener, emoji click listeners and panel listeners in that order. Touches on the message list
 * or app bar close panel and keyboard and move a streamer reply target back to the current page's
 * holder. Keyboard show and hide events set the file-level keyboardShowing flag, which the panel
 * callback also reads to decide whether the reply view's bottom part is visible.
 */
package com.qualeno.liveroom.livetext.keyboard

import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout
import com.google.android.material.appbar.AppBarLayout
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView
import com.qualeno.baseui.widget.CustomEditText
import com.qualeno.global.customView.indicator.MagicIndicator
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.liveroom.R
import com.qualeno.liveroom.livetext.activity.LiveTextActivity
import com.qualeno.liveroom.livetext.keyboard.FragmentPositionFinder.findFragmentIndex
import com.qualeno.liveroom.livetext.widget.LiveTextEmojiView
import com.qualeno.liveroom.livetext.widget.LiveTextPanelLayout
import com.qualeno.liveroom.livetext.widget.LiveTextReplyView
import com.qualeno.liveroom.livetext.widget.LiveTextUnreadReplyView

/**
 * One file-level flag shared by every activity using these functions; only the keyboard listener
 * in bindKeyboardListeners writes it, and the panel change callback reads it.
 */
private var keyboardShowing = false

/**
 * A null receiver makes this a no-op, so the Java-callable wrapper at the end can pass a nullable
 * activity straight through.
 */
fun LiveTextActivity?.initLiveTextPanel(rootView: View?) {
    if (this == null) {
        return
    }
    resetEmojiIndicatorMargin()
    bindKeyboardListeners(rootView)
    bindEmojiClickListeners()
    bindPanelListeners(rootView)
}

/**
 * Zeroes the top margin of the indicator inside the emoji view; every lookup is null-safe, so a
 * missing emoji view or indicator skips the change without throwing.
 */
private fun LiveTextActivity.resetEmojiIndicatorMargin() {
    val ll_parent = findViewById<View>(R.id.emojiView) as? LiveTextEmojiView
    val indicator = ll_parent?.findViewById<MagicIndicator>(R.id.indicator)
    val params = indicator?.layoutParams as? LinearLayout.LayoutParams
    params?.topMargin = 0
    indicator?.layoutParams = params
}

/**
 * Binds touch listeners on the message list and app bar, a pager listener that retargets the reply
 * and unread views, and the panel visibility callback.
 */
private fun LiveTextActivity.bindPanelListeners(rootView: View?) {
    val pannelLayout = findViewById<View>(R.id.panel_root) as? LiveTextPanelLayout
    val unread = findViewById<View>(R.id.unread_msg_reply) as? LiveTextUnreadReplyView
    // The list is looked up under rootView, while the other views here are found on the activity.
    val recycleView = rootView?.findViewById<PullToRefreshCustomRecyclerView>(R.id.recycleView)
    val viewPager = findViewById<View>(R.id.view_pager) as? ViewPager
    val replyView = findViewById<View>(R.id.reply_view) as? LiveTextReplyView
    val appbarLayout = findViewById<View>(R.id.appBarLayout)
    if (recycleView != null) {
        recycleView.customRecycleView?.setOnTouchListener { _, _ ->
            Log.i("ontouch","customRecycleView")
            // refreshReplyView always returns false, so the touch is not consumed and the list
            // still receives it.
            return@setOnTouchListener refreshReplyView(
                pannelLayout,
                replyView,
                this,
                viewPager
            )
        }
    }
    if(appbarLayout!=null){
        appbarLayout.setOnTouchListener { _, _ ->
            Log.i("ontouch","barLayout")
            return@setOnTouchListener refreshReplyView(
                pannelLayout,
                replyView,
                this,
                viewPager
            )
        }
    }
    viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        // Example: selecting the page whose index matches the live route binds both views to the
        // live holders, and the interactive route binds them to the interactive holders; any other
        // page keeps the interactive reply holder but unbinds the unread view.
        override fun onPageSelected(position: Int) {
            // Panel and keyboard close before the reply model is saved and swapped, so the newly
            // selected page starts with the input collapsed.
            KPSwitchConflictUtil.hidePanelAndKeyboard(pannelLayout)
            // Stores the outgoing holder's state before initByReplyViewModel replaces it.
            replyView?.saveModel()
            if (position == findFragmentIndex("wscn://qualeno/fragment/live", this@bindPanelListeners)) {
                replyView?.initByReplyViewModel(this@bindPanelListeners.replyViewModel.liveHolder)
                unread?.bindModel(this@bindPanelListeners.barrageModel.liveHolder)
            } else if (position == findFragmentIndex("wscn://qualeno/fragment/interactive", this@bindPanelListeners)) {
                replyView?.initByReplyViewModel(this@bindPanelListeners.replyViewModel.interactiveHolder)
                unread?.bindModel(this@bindPanelListeners.barrageModel.interactiveHolder)
            } else {
                replyView?.initByReplyViewModel(this@bindPanelListeners.replyViewModel.interactiveHolder)
                unread?.bindModel(null)
            }
            this@bindPanelListeners.updateBarrageVisibility()
        }
    })
    // The bottom part shows only when the panel is not VISIBLE and the keyboard flag is false; for
    // example, panel GONE with the keyboard down gives true.
    pannelLayout?.setChangeCallback { visibility ->
        replyView?.updateBottomVisible(visibility != View.VISIBLE && !keyboardShowing)
    }
}



/**
 * Shared touch handler that closes panel and keyboard and resets both emoji icons. If the reply
 * view targets the streamer holder, it moves to the live holder when the pager sits on the live
 * route's index, and to the interactive holder otherwise.
 */
private fun refreshReplyView(
    pannelLayout: KPSwitchPanelLinearLayout?,
    replyView: LiveTextReplyView?,
    liveTextActivity: LiveTextActivity,
    viewPager: ViewPager?
): Boolean {
    KPSwitchConflictUtil.hidePanelAndKeyboard(pannelLayout)
    val emojiIV1 = liveTextActivity.findViewById<View>(R.id.emojiIv1) as? IconView
    val emojiIV2 = liveTextActivity.findViewById<View>(R.id.emojiIv2)as? IconView
    // Both icons go back to the emoji glyph because the emoji grid is no longer on screen.
    emojiIV1?.text = ResourceUtils.getString(R.string.icon_emoji)
    emojiIV2?.text = ResourceUtils.getString(R.string.icon_emoji)
    if (replyView?.replyViewModel == liveTextActivity.replyViewModel?.streamerHolder) {
        if (viewPager != null
            && viewPager!!.currentItem == findFragmentIndex("wscn://qualeno/fragment/live", liveTextActivity)
        ) {
            replyView?.initByReplyViewModel(liveTextActivity.replyViewModel?.liveHolder)
        } else {
            replyView?.initByReplyViewModel(liveTextActivity.replyViewModel?.interactiveHolder)
        }
    }
    return false
}

/**
 * Links the emoji view to the text field and first icon. The two add_pic switches open the content
 * panel, and the two icons toggle between emoji grid and keyboard; each pair shares one handler.
 */
private fun LiveTextActivity.bindEmojiClickListeners() {
    val pannelLayout = findViewById<View>(R.id.panel_root) as? LiveTextPanelLayout
    val emojiSwitch1 = findViewById<View>(R.id.add_pic1)
    val emojiSwitch2 = findViewById<View>(R.id.add_pic2)
    val icon1 = findViewById<View>(R.id.emojiIv1) as? IconView
    val icon2 = findViewById<View>(R.id.emojiIv2) as? IconView
    val emojiLayout = findViewById<View>(R.id.emojiView) as? LiveTextEmojiView
    val panelContent = findViewById<View>(R.id.panel_content) as? LinearLayout
    val editText = findViewById<View>(R.id.tv_content) as? CustomEditText
    emojiLayout?.bindEditText(editText, icon1)

    // toggle the content panel
    emojiSwitch1?.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            switchToEmojiPanel(pannelLayout, editText, emojiLayout, panelContent, this@bindEmojiClickListeners, icon1, icon2)
        }
    })

    // toggle the content panel
    emojiSwitch2?.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            switchToEmojiPanel(pannelLayout, editText, emojiLayout, panelContent, this@bindEmojiClickListeners, icon1, icon2)
        }
    })

    // toggle soft input and emoji
    icon1?.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            switchToSoftInputPanel(pannelLayout, editText, emojiLayout, panelContent, this@bindEmojiClickListeners, icon1, icon2)
        }
    })

    icon2?.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            switchToSoftInputPanel(pannelLayout, editText, emojiLayout, panelContent, this@bindEmojiClickListeners, icon1, icon2)
        }
    })
}

/**
 * Picks the next state from the current one. If the keyboard is up, it hides it and shows the
 * panel with content rather than emoji. If the panel already shows emoji, it swaps to content. If
 * the panel is gone, it opens it with content. Otherwise it brings back the keyboard with focus.
 * In every case the icons end on the emoji glyph.
 */
private fun switchToEmojiPanel(
    pannelLayout: View?, editText: CustomEditText?, emojiLayout: LiveTextEmojiView?,
    panelContent: LinearLayout?,
    activity: LiveTextActivity,
    icon1: IconView?,
    icon2: IconView?) {
    icon1?.text = ResourceUtils.getString(R.string.icon_emoji)
    icon2?.text = ResourceUtils.getString(R.string.icon_emoji)
    if (isSoftInputShowing(activity, editText)) {
        pannelLayout?.visibility = View.VISIBLE
        KeyboardUtil.hideKeyboard(editText)
        panelContent?.visibility = View.VISIBLE
        emojiLayout?.visibility = View.GONE
        editText?.clearFocus()
    } else {
        if (pannelLayout != null && pannelLayout.visibility == View.VISIBLE
            && emojiLayout != null && emojiLayout.visibility == View.VISIBLE
        ) {
            emojiLayout.visibility = View.GONE
            panelContent?.visibility = View.VISIBLE
            editText?.clearFocus()
        } else {
            if (pannelLayout != null && pannelLayout.visibility == View.GONE) {
                KPSwitchConflictUtil.showPanel(pannelLayout)
                editText?.clearFocus()
                emojiLayout?.visibility = View.GONE
                panelContent?.visibility = View.VISIBLE
            } else {
                // Reached when the panel is visible with content showing, when it is INVISIBLE, or
                // when pannelLayout is null.
                KPSwitchConflictUtil.showKeyboard(pannelLayout, editText)
                editText?.requestFocus()
            }
        }
    }
}

// Hiding only succeeds while the keyboard is up; in that case it is shown again.
private fun isSoftInputShowing(context: Context, view: View?): Boolean {
    val imm =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    if (imm.hideSoftInputFromWindow(view?.windowToken, 0)) {
        imm.showSoftInput(view, 0)
        return true
    }
    return false
}

/**
 * Counterpart of switchToEmojiPanel for the emoji grid. With the keyboard up, with the panel
 * showing content, or with the panel gone, it ends with the panel showing the emoji grid and the
 * icons on the soft-input glyph. Only in the remaining case, such as the emoji grid already
 * showing, does it bring back the keyboard and reset the icons to the emoji glyph.
 */
private fun switchToSoftInputPanel(
    pannelLayout: View?,
    editText: CustomEditText?,
    emojiLayout: LiveTextEmojiView?,
    panelContent: LinearLayout?,
    activity: LiveTextActivity,
    icon1: IconView?,
    icon2: IconView?

) {
    if (isSoftInputShowing(activity, editText)) {
        pannelLayout?.visibility = View.VISIBLE
        KeyboardUtil.hideKeyboard(editText)
        emojiLayout?.visibility = View.VISIBLE
        panelContent?.visibility = View.GONE
        editText?.clearFocus()
        // While the emoji grid is up, the icon shows the soft-input glyph, the way back to the
        // keyboard.
        icon1?.text = ResourceUtils.getString(R.string.icon_soft_input)
        icon2?.text = ResourceUtils.getString(R.string.icon_soft_input)
    } else {
        if (pannelLayout != null && pannelLayout.visibility == View.VISIBLE
            && panelContent != null && panelContent.visibility == View.VISIBLE
        ) {
            panelContent.visibility = View.GONE
            emojiLayout?.visibility = View.VISIBLE
            editText?.clearFocus()
            icon1?.text = ResourceUtils.getString(R.string.icon_soft_input)
            icon2?.text = ResourceUtils.getString(R.string.icon_soft_input)
        } else if (pannelLayout != null && pannelLayout.visibility == View.GONE) {
            KPSwitchConflictUtil.showPanel(pannelLayout)
            editText?.clearFocus()
            panelContent?.visibility = View.GONE
            emojiLayout?.visibility = View.VISIBLE
            icon1?.text = ResourceUtils.getString(R.string.icon_soft_input)
            icon2?.text = ResourceUtils.getString(R.string.icon_soft_input)
        } else {
            KPSwitchConflictUtil.showKeyboard(pannelLayout, editText)
            editText?.requestFocus()
            icon1?.text = ResourceUtils.getString(R.string.icon_emoji)
            icon2?.text = ResourceUtils.getString(R.string.icon_emoji)
        }
    }
}

/**
 * Registers one keyboard listener for the activity through KeyboardObserver. Both callbacks set
 * keyboardShowing before calling updateBottomVisible, because the visibility expression reads the
 * flag.
 */
private fun LiveTextActivity.bindKeyboardListeners(rootView: View?) {
    val pannelLayout = findViewById<View>(R.id.panel_root) as? LiveTextPanelLayout
    val editText = rootView?.findViewById<CustomEditText>(R.id.tv_content)
    val replyView = findViewById<View>(R.id.reply_view) as? LiveTextReplyView
    val pager = findViewById<View>(R.id.view_pager) as? ViewPager
    KeyboardObserver.observe(this).setKeyboardListener(object :
        KeyboardObserver.KeyboardListener {
        override fun onKeyboardShow() {
            Log.i("keyboard","show")
            keyboardShowing = true
            // With the flag just set to true, this always passes false and hides the bottom part
            // while the keyboard is up.
            replyView?.updateBottomVisible(
                pannelLayout?.visibility != View.VISIBLE && !keyboardShowing
            )
            Log.d(
                "liveText",
                String.format("Keyboard is %s", "showing")
            )
            // Collapses the app bar and jumps to the newest message in the current page's list.
            scrollToLatestMessage(this@bindKeyboardListeners, true)
        }

        override fun onKeyboardHide() {
            Log.i("keyboard","hide")
            keyboardShowing = false
            replyView?.updateBottomVisible(
                pannelLayout?.visibility != View.VISIBLE && !keyboardShowing
            )
            Log.d("liveText", "pannelLayout.isVisisble " + pannelLayout?.isVisible)
            editText?.clearFocus()
            // Only when the keyboard closed without the panel taking its place does a streamer
            // reply target fall back to the page's holder, the same rule refreshReplyView applies
            // on touch.
            if (pannelLayout?.visibility == View.GONE) {
                if (replyView?.replyViewModel == this@bindKeyboardListeners?.replyViewModel?.streamerHolder) {
                    if (pager != null
                        && pager.currentItem == findFragmentIndex("wscn://qualeno/fragment/live", this@bindKeyboardListeners)
                    ) {
                        replyView?.initByReplyViewModel(this@bindKeyboardListeners?.replyViewModel?.liveHolder)
                    } else {
                        replyView?.initByReplyViewModel(this@bindKeyboardListeners?.replyViewModel?.interactiveHolder)
                    }
                }
            }
        }
    })
}

/**
 * Works on the list of the activity's current fragment view. With zero items nothing happens, and
 * the app bar is also left alone.
 */
fun scrollToLatestMessage(activity: LiveTextActivity?, expandAppBar: Boolean) {
    if (activity == null) return
    val root = activity.currentFragmentView
    val barLayout = activity.findViewById<View>(R.id.appBarLayout) as? AppBarLayout
    val recycleView = root?.findViewById<PullToRefreshCustomRecyclerView>(R.id.recycleView)
    val customRecycleView = recycleView?.customRecycleView
    val layoutManager = customRecycleView?.layoutManager as? LinearLayoutManager
    val itemCount = customRecycleView?.adapter?.itemCount ?: 0

    if (itemCount > 0) {
        if (expandAppBar) {
            // Passing true collapses the app bar before the scroll.
            barLayout?.setExpanded(false)
        }
        Log.i("count","itemCOunt = "+ customRecycleView?.adapter?.itemCount)
        // Example: 12 items scrolls to position 11 with offset 0, aligning the last item with the
        // top of the list.
        layoutManager?.scrollToPositionWithOffset((customRecycleView?.adapter?.itemCount?:0)-1, 0)
    }
}

/**
 * Plain function form for Java callers. It needs a distinct JVM name because the extension above
 * compiles to a static method with the same parameters.
 */
@JvmName("initLiveTextPanelOf")
fun initLiveTextPanel(activity: LiveTextActivity?, rootView: View?) = activity.initLiveTextPanel(rootView)
