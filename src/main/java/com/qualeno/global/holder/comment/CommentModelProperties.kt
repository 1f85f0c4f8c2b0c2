/*
 * Each extension property forwards straight to the matching ICommentModel accessor and stores no
 * value of its own, so reads and writes always reach the model object. Being internal, they are
 * visible only inside this module.
 */
package com.qualeno.global.holder.comment

import com.qualeno.global.model.comment.ICommentModel

// ICommentModel's getters and setters under the property names the comment holders read them by.

internal val ICommentModel.replyBy get() = getReplyBy()
/**
 * Assigning calls setLiked, so the change lands on the model itself.
 */
internal var ICommentModel.isLiked: Boolean
    get() = isLiked()
    set(value) = setLiked(value)
internal val ICommentModel.listImageEntites get() = getListImageEntites()
internal val ICommentModel.userInfo get() = getUserInfo()
internal val ICommentModel.resourceId get() = getResourceId()
/**
 * replyCount, likedCount and expandState are the other writable properties; each assignment calls
 * its setter.
 */
internal var ICommentModel.replyCount: Int
    get() = getReplyCount()
    set(value) = setReplyCount(value)
internal val ICommentModel.createdAt get() = getCreatedAt()
internal val ICommentModel.commentStatus get() = getCommentStatus()
internal var ICommentModel.likedCount: Int
    get() = getLikedCount()
    set(value) = setLikedCount(value)
internal val ICommentModel.content get() = getContent()
internal val ICommentModel.likeApi get() = getLikeApi()
internal val ICommentModel.replyClickListener get() = getReplyClickListener()
internal val ICommentModel.dialogBundle get() = getDialogBundle()
internal val ICommentModel.isLogin get() = isLogin()
internal var ICommentModel.expandState: Int
    get() = getExpandState()
    set(value) = setExpandState(value)
internal val ICommentModel.isShowShareCopy get() = isShowShareCopy()
