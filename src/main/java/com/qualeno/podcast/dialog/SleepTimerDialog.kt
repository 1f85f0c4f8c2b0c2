/*
 * Shows a full-width sleep timer picker at the bottom of the screen, listing timer options in a
 * recycler view and starting the one the user picks. setupContent hides the description, wires the
 * close button and fills a TimerAdapter from PodcastConfig.loadTimerOptions. A click stores the
 * option's key in PodcastConfig.selectedTimerKey, starts SleepTimer with that option's seconds and
 * then dismisses the dialog. The remaining overrides set the layout, style, size and gravity of
 * the dialog window.
 */
package com.qualeno.podcast.dialog

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.adapter.RVLinearLayoutManager
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.podcast.R
import com.qualeno.podcast.adapter.TimerAdapter
import com.qualeno.podcast.model.AudioTimerEntity
import com.qualeno.podcast.util.PodcastConfig
import com.qualeno.podcast.util.SleepTimer
import kotlinx.android.synthetic.main.podcast_dialog_play_list.*

/**
 *定时关闭选项列表
 */
class SleepTimerDialog: BaseDialogFragment() {
    override fun setupContent() {
        //设置通用样式，头布局和内容不需要显示了
        dialogDes.visibility = View.GONE
        bottomClose.setOnClickListener {
            dismiss()
        }

        val newAdapter =TimerAdapter()
        recyclerView.layoutManager = RVLinearLayoutManager(activity)
        recyclerView.adapter = newAdapter
        val data = mutableListOf<AudioTimerEntity>()
        // loadTimerOptions fills the empty list passed in and returns the index to mark as
        // selected, so the list must exist before the call and be given to the adapter after it.
        newAdapter.selectedPosition = PodcastConfig.loadTimerOptions(data)
        newAdapter.data = data
        newAdapter.notifyDataSetChanged()
        newAdapter.setClickListener(object : HeaderFooterAdapter.OnViewClickListener<Any> {
            override fun onViewClick(view: View?, t: Any?, position: Int) {
                selectTimer(view, t as AudioTimerEntity?, position)
            }

            fun selectTimer(view: View?, entity: AudioTimerEntity?, position: Int) {
                // A null entry, or the option whose key is already selected, only closes the
                // dialog, so the running timer is not restarted.
                if (entity != null && !TextUtils.equals(entity.key,PodcastConfig.selectedTimerKey)) {
                    PodcastConfig.selectedTimerKey = entity.key
                    SleepTimer.getInstance().startTimer(entity.timeSecond)
                }
                dismiss()
            }

        })
    }

    override fun bindViews(view: View?) {
        super.bindViews(view)

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun getLayoutRes(): Int {
        return R.layout.podcast_dialog_play_list
    }

    override fun getStyleRes(): Int {
        return R.style.VideoDialog
    }

    override fun getWidth(): Int {
        return DensityUtils.getScreenWidth()
    }

    override fun getHeight(): Int {
        // The height is a fixed 200 dp converted to pixels, while the width spans the whole
        // screen.
        return DensityUtils.dp2px(200f)
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }
}
