/*
 * Contract for one comment reply: its author and its text.
 */
package com.qualeno.global.model.comment

import com.qualeno.global.model.UserInfoEntity

interface CommentReplyInfo {
    fun getUserInfoEntity(): UserInfoEntity
    fun getReplyContent(): String
}
