/*
 * Separates reply messages from plain comments; LiveTextItem defaults to COMMENT.
 */
package com.qualeno.liveroom.livetext.model

enum class MessageKind {
    REPLY,
    COMMENT
}
