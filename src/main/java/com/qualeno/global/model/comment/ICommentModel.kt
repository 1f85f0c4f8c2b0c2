/*
 * Contract that a comment item offers to shared comment views: its content, author, images,
 * replies, like state and count, and expand state. Each implementation also supplies the like
 * request, the reply click listener and the dialog bundle, so it decides how those actions behave.
 * Because the interface extends Parcelable, implementations can be passed in Bundles.
 */
package com.qualeno.global.model.comment

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.qualeno.global.model.UserInfoEntity
import com.qualeno.rpc.RpcRequest

interface ICommentModel : Parcelable {
    fun getReplyBy(): MutableList<IntCommentEntity>
    fun isLiked(): Boolean
    fun getListImageEntites(): MutableList<DiscussImageEntity>
    fun getUserInfo(): UserInfoEntity
    fun getResourceId(): String?
    fun setReplyCount(count: Int)
    fun getReplyCount(): Int
    fun getCreatedAt(): Long?
    fun getCommentStatus(): String
    fun setLiked(b: Boolean)
    fun getLikedCount(): Int
    fun setLikedCount(count: Int)
    fun getContent(): CharSequence
    fun getLikeApi(): RpcRequest<String>
    fun getReplyClickListener(): View.OnClickListener
    fun getDialogBundle(): Bundle
    fun isLogin(): Boolean
    fun userNameCheck(): Boolean
    fun setExpandState(state: Int)
    fun getExpandState(): Int
    fun isShowShareCopy(): Boolean
}
