/*
 * Turns router extras that describe a comment into a CommentShareModel and opens the poster share
 * route with it. A resource_type of "interactive-comment-reply" gives type 2. That type carries an
 * IntCommentEntity plus the replied-to content and user name. Any other value, or a missing one,
 * gives type 1 with a DiscussionEntity holding a single image. Both branches fill the shared user
 * avatar, display name and comment content the same way. The model travels in a Bundle under
 * "parcel", next to the CommentShareHolder class name under "holder".
 */
package com.qualeno.interactive.comment

import android.os.Bundle
import com.pelviza.router.RouterCallback
import com.pelviza.router.RouterContext
import com.qualeno.global.model.UserInfoEntity
import com.qualeno.global.model.comment.DiscussImageEntity
import com.qualeno.global.model.comment.IntCommentEntity
import com.qualeno.helper.utils.AppInitHelper
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.interactive.adapter.holder.CommentShareHolder
import com.qualeno.interactive.model.CommentShareModel
import com.qualeno.interactive.model.DiscussionEntity
import com.qualeno.interactive.model.ReplyToModel

class PosterShareRouter : RouterCallback{
    override fun run(routerContext: RouterContext) {
        val shareModel = CommentShareModel()
        shareModel.interactiveTitle = routerContext.extras?.getString("interactiveTitle")
        shareModel.interactiveUri = routerContext.extras?.getString("interactiveUri")

        // When extras is null this comparison is false, so a missing bundle falls through to the
        // discussion branch.
        if (routerContext.extras?.getString("resource_type") == "interactive-comment-reply") {
            shareModel.type = 2
            val entity = IntCommentEntity()
            val userInfo = UserInfoEntity()
            userInfo.avatar = routerContext.extras?.getString("avatar")
            userInfo.display_name = routerContext.extras?.getString("displayName")
            entity.user_info = userInfo
            entity.content = routerContext.extras?.getString("commentContent")
            val replyToModel = ReplyToModel()
            replyToModel.replyContent = routerContext.extras?.getString("replyContent")
            replyToModel.replyUserName = routerContext.extras?.getString("replyUserName")
            shareModel.replyToModel = replyToModel
            shareModel.parcelable = entity
        } else {
            shareModel.type = 1
            val entity = DiscussionEntity()
            val userInfo = UserInfoEntity()
            userInfo.avatar = routerContext.extras?.getString("avatar")
            userInfo.display_name = routerContext.extras?.getString("displayName")
            entity.user_info = userInfo
            entity.content = routerContext.extras?.getString("commentContent")
            // The "" default applies when the key is absent or null, but a null extras still gives
            // a null URL.
            val imageUrl = routerContext.extras?.getString("commentImages",
                ""
            )
            val image = DiscussImageEntity()
            image.uri = imageUrl
            // The list always holds exactly one image entry, even when no image URL was passed.
            entity.images = mutableListOf(image)
            shareModel.parcelable = entity
        }
        // The "holder"/"parcel" key pair matches the bundle SharePosterHelper builds for the same
        // route, only with a different holder class.
        val bundle = Bundle()
        bundle.putString("holder", CommentShareHolder::class.java.name)
        bundle.putParcelable("parcel", shareModel)
        AppInitHelper.initialize()
        UrlRouter.open("wscn://qualeno.com/share/poster", routerContext.context, bundle)
    }

}
