package com.qualeno.alien.push

import com.qualeno.alien.model.LaterReadModel

/**
 * The action of a later-read bar: its button text, its close text, and what the button does with
 * the pushed item.
 */
interface ActionCallback {
    val actionText: String
    val closeText: String
    fun executeAction(bean: LaterReadModel?)

    /** The bar's left button runs the action; the right one closes. */
    fun onLeftClick(bean: LaterReadModel?) = executeAction(bean)

    fun getLeftText(): String = actionText

    fun getRightText(): String = closeText
}
