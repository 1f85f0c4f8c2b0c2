package com.qualeno.alien.laterread3

import com.qualeno.alien.model.LaterReadModel

/**
 * Base for parsers that build a later-read model, with two fixed type strings.
 */
abstract class LaterReadParser {
    val articleType = "articles"
    val liveNewsType = "livenews"
    abstract fun createModel(): LaterReadModel?
}
