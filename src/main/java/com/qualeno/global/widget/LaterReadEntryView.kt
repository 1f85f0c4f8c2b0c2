package com.qualeno.global.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.obvilin.observer.LiveDataBus
import com.obvilin.observer.UpdateListener
import com.qualeno.baseui.customView.IconView
import com.qualeno.global.R
import com.qualeno.global.api.UnreadArticleCountRequest
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.rpc.RequestCallback
import org.json.JSONObject

/**
 * Entry to the later-read list showing the unread count, refreshed whenever a LATER_READ_CHANGED
 * event arrives.
 */
class LaterReadEntryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle), UpdateListener {

    var countView: TextView? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.global_view_later_read_entry, this, true)
        gravity = Gravity.CENTER
        val padding = DensityUtils.dip2px(10f)
        setPadding(padding, 0, padding, 0)

        countView = findViewById(R.id.count)
        // Counts are fetched once at creation, before the event registration below.
        updateCount()

        setOnClickListener {
            UrlRouter.route("app://router.example/switch/to/later/read/list/action")
            EventTracker.track(context,"articles_header_interaction","articles_interaction","稍后阅读列表")

        }


        // Registered in init but unregistered on detach, so a view detached and attached again
        // gets no more updates.
        LiveDataBus.getInstance().register(this, EventKeys.LATER_READ_CHANGED)
    }


    fun updateCount() {
        // An empty body, a count of 0 or below, and a failure all lead to the empty state.
        val request = UnreadArticleCountRequest(object : RequestCallback<String> {
            override fun onSuccess(response: String?, flag: Boolean) {
                if (response != null && response.isNotEmpty()) {
                    // A body that is not JSON makes this throw inside the callback.
                    val jsonObject = JSONObject(response)
                    val count = jsonObject.optInt("count", 0)
                    if (count > 0) {
                        countView?.visibility = View.VISIBLE
                        countView?.text = count.toString()
                        val iconView = findViewById<IconView?>(R.id.iconView)
                        // The icon switches to the not-empty glyph together with the shown count.
                        iconView?.text = ResourceUtils.getString(R.string.icon_later_read_not_empty)
                    } else {
                        responseCountEmpty()
                    }
                } else {
                    responseCountEmpty()
                }
            }

            override fun onFailure(code: Int, message: String?) {
                responseCountEmpty()
            }
        })
        request.execute()
    }

    fun responseCountEmpty() {
        countView?.visibility = View.GONE
        val iconView = findViewById<IconView?>(R.id.iconView)
        iconView?.text = ResourceUtils.getString(R.string.icon_later_read_empty)
    }

    fun setColor(color: Int) {
        val iconView = findViewById<IconView?>(R.id.iconView)
        iconView?.setTextColor(color)
        countView?.setTextColor(color)
    }

    /**
     * Any event refetches the count; the event id and arguments are not read.
     */
    override fun update(eventId: Int, vararg args: Any) {
        updateCount()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LiveDataBus.getInstance().unregister(this)
    }
}
