package com.qualeno.alien.laterread3

import com.qualeno.alien.model.LaterReadModel

/**
 * Exposes an optional tag and key, and accepts a nullable later-read model.
 */
interface ActionCallback {
    val tag: String?
    fun setModel(model: LaterReadModel?)
    val key: String?
}
