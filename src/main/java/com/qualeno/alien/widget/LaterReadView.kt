/*
 * A shadowed card, inflated from a layout, that shows a LaterReadModel's title, content and two
 * button labels. At construction it wires the clicks: the left button goes to the model's
 * callback, the right button to DismissClickListener, and the title and content route to the
 * model's uri and then dismiss. Construction also starts an interval whose ticks go to
 * TickConsumer, which dismisses. bindData fills the texts and supplies the model that the click
 * handlers read. Detaching disposes the timer and clears the view and model held in
 * AlienDataStore.laterRead.
 */
package com.qualeno.alien.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.obvilin.shadowlib.MyShadowLayout
import com.qualeno.alien.R
import com.qualeno.alien.laterread2.AlienDataStore
import com.qualeno.alien.model.LaterReadModel
import com.qualeno.helper.utils.UtilsContextManager
import com.qualeno.helper.utils.executor.SchedulerProvider
import com.qualeno.helper.utils.UrlRouter

import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class LaterReadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MyShadowLayout(context, attrs, defStyleAttr) {

    /**
     * The interval subscription is started in init and disposed in onDetachedFromWindow.
     */
    private var disposable: Disposable? = null
    private var model: LaterReadModel? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.medusa_view_later_read, this, true)
        findViewById<TextView>(R.id.left_btn)?.let {
            it.setOnClickListener {
                // Until bindData has run, model is null and this click does nothing.
                model?.callback?.onLeftClick(model)
            }
        }
        findViewById<TextView>(R.id.right_btn)?.let {
            it.setOnClickListener(DismissClickListener.instance)
        }
        findViewById<TextView>(R.id.title)?.setOnClickListener { toDetail() }
        findViewById<TextView>(R.id.content)?.setOnClickListener { toDetail() }


        // The timer starts at construction rather than at attach.
        registObservable()

    }

    private fun registObservable() {
        // Each tick reaches TickConsumer, which calls dismiss, so this subscription lets the card
        // dismiss itself.
        disposable = SchedulerProvider.interval(6, TimeUnit.SECONDS)
                .doOnNext(TickConsumer.instance)
                .subscribe()
    }

    private fun toDetail() {
        // Without a bound model the uri is null, and it is passed to the router unchanged.
        var uri = model?.uri
        UrlRouter.route(uri,UtilsContextManager.getInstance().context)
        AlienDataStore.laterRead.dismiss()
    }

    fun bindData(model: LaterReadModel) {
        this.model = model
        // TextUtils.isEmpty treats null as empty, so a missing or blank title hides the title
        // view.
        if (!TextUtils.isEmpty(model.title)) {
            findViewById<TextView>(R.id.title)?.text = model.title
            findViewById<TextView>(R.id.title)?.visibility = View.VISIBLE

        } else {
            findViewById<TextView>(R.id.title)?.visibility = View.GONE
        }
        findViewById<TextView>(R.id.content)?.text = model.content
        findViewById<TextView>(R.id.left_btn)?.let {
            // A null callback sets the button's text to null.
            it.text =  model.callback?.getLeftText()
        }
        findViewById<TextView>(R.id.right_btn)?.let {
            it.text =  model.callback?.getRightText()
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.i("ondetach", "onDetachedFromWindow")
        // The subscription is disposed only while it is still active; nulling it afterwards makes
        // a repeated detach harmless.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable?.dispose()

        }
        disposable = null
        // Clear the store's references so it no longer holds this view or its model.
        AlienDataStore.laterRead.view = null
        AlienDataStore.laterRead.model = null

    }

}
