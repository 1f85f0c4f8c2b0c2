/*
 * Renders one author activity card in a RecyclerView: the activity's own text and image grid, the
 * author's avatar, honor badge and name/action line, a preview of the related resource, and an
 * optional quoted reply. Click listeners are attached once in init and read the mutable data field
 * when tapped, so they act on whatever entity the latest bind stored. bind stores data first and
 * then fills each section in turn, and author must be assigned before bind for the author parts to
 * change. Card taps open the related resource's uri, while comment, reply and body taps go through
 * navigateToResource, and share taps go through shareRelateResource; both pick a route by
 * relate_resource_type_label.
 */
package com.qualeno.author.sub.adapter.viewholder

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qualeno.author.R
import com.qualeno.author.main.model.AuthorEntity
import com.qualeno.author.sub.model.AuthorDynamicEntity
import com.qualeno.author.sub.model.AuthorDynamicResourceEntity
import com.qualeno.author.sub.model.DynamicImageEntity
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.baseui.widget.OpenCloseTextView
import com.qualeno.global.adapter.ImageAdapter
import com.qualeno.global.preferences.DefaultAvatar
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.text.span.BlockQuoteSpan
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.share.ShareEntityBuilder
import com.qualeno.share.ShareHelper

/**
 * The holder is built once per item view and rebound many times; listeners and the comment and
 * share icons are set up in init, while everything that depends on an entity is redone in bind.
 */
class AuthorDynamicViewHolder(ctx: Context) : BaseRecycleViewHolder<AuthorDynamicEntity>(ctx) {

    /**
     * Read only inside bind; when it is null the avatar, badge and name/action line are not
     * touched, so a reused holder keeps what they showed last time.
     */
    var author: AuthorEntity? = null
    /**
     * Set to true by both the expand and the shrink callbacks of resource_tv; the body click
     * listener skips navigation while it is true and then clears it.
     */
    private var expanded = false
    //点赞按钮的view
    var likeView: View? = null

    init {
        // Tapping the card routes to relate_resource.uri; with no data or no relate_resource the
        // tap does nothing.
        itemView?.findViewById<LinearLayout>(R.id.itemLayout)?.let {
            it.setOnClickListener {
                data?.let {
                    data?.relate_resource?.let {
                        UrlRouter.open(data!!.relate_resource.uri, context)
                    }
                }
            }
        }
        itemView?.findViewById<IconView>(R.id.share)?.let {
            it.setOnClickListener {
                shareRelateResource()
            }
        }
        itemView?.findViewById<IconView>(R.id.comment)?.let {
            it.setOnClickListener {
                navigateToResource()
            }
        }
        itemView?.findViewById<CustomTextView>(R.id.reply_tv)?.let {
            it.setOnClickListener {
                navigateToResource()
            }
        }
        //comment
        val comment = ResourceUtils.getDrawable(com.qualeno.global.R.drawable.global_drawable_comment)
        // setCompoundDrawables draws with the bounds set here rather than the intrinsic size, so
        // the icon always appears at 15dp square.
        comment.setBounds(0, 0, DensityUtils.dp2px(15F), DensityUtils.dp2px(15F))
        itemView?.findViewById<IconView>(R.id.comment)?.let {
            it.compoundDrawablePadding = DensityUtils.dp2px(5F)
        }
        itemView?.findViewById<IconView>(R.id.comment)?.let {
            it.setCompoundDrawables(comment, null, null, null)
        }
        //share
        val share = ResourceUtils.getDrawable(com.qualeno.global.R.drawable.global_comment_share)
        share.setBounds(0, 0, DensityUtils.dp2px(15F), DensityUtils.dp2px(15F))
        itemView?.findViewById<IconView>(R.id.share)?.let {
            it.compoundDrawablePadding = DensityUtils.dp2px(5F)
        }
        itemView?.findViewById<IconView>(R.id.share)?.let {
            it.setCompoundDrawables(share, null, null, null)
        }
        // Marks that the text was toggled, so the click that follows does not also open the
        // resource.
        itemView?.findViewById<OpenCloseTextView>(R.id.resource_tv)?.let {
            it.setExpandListener(object : OpenCloseTextView.OnExpandListener {
                override fun onExpand(view: OpenCloseTextView) {
                    expanded = true
                }

                override fun onShrink(view: OpenCloseTextView) {
                    expanded = true
                }
            })
        }

        // A plain tap on the body text navigates, but a tap after a toggle only resets the flag,
        // so the next plain tap navigates again.
        itemView?.findViewById<OpenCloseTextView>(R.id.resource_tv).let {
            it?.setOnClickListener {
                if (!expanded) {
                    navigateToResource()
                }
                expanded = false
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.author_recycler_item_dynamic;
    }

    /**
     * data is assigned before anything else because bindUserAction and all the click listeners
     * read it rather than the parameter.
     */
    override fun bind(content: AuthorDynamicEntity) {
        data = content
        likeView = itemView?.findViewById<IconView>(R.id.like)
        // Hidden on every bind so a reused card shows the quoted reply only when the reply branch
        // at the end turns it back on.
        itemView?.findViewById<CustomTextView>(R.id.reply_tv)?.let {
            it.visibility = View.GONE
        }
        content.resource?.let { resource ->
            itemView?.findViewById<CustomTextView>(R.id.display_time)?.let {
                it.text = TimeFormatter.format(content.display_time)
            }

            // A count of zero or less shows an empty label; for example 0 gives "" and 12 gives
            // "12".
            if (resource!!.comment_count > 0) {
                itemView?.findViewById<IconView>(R.id.comment)?.let {
                    it.text = if (resource.comment_count > 0) resource.comment_count.toString() else ""
                }
            } else {
                itemView?.findViewById<IconView>(R.id.comment)?.text = ""
            }
            //喜欢次数
            bindLikeState(resource)
            // Like state is rebuilt on every bind because the liked drawable and count differ per
            // entity.
            bindResource(resource)
        }
        author?.let {
            var url = it.avatar
            url = ImageUrlUtils.fitToView(url, itemView?.findViewById<WscnImageView>(R.id.img_avatar))
            ImageLoader.loadAvatar(url, itemView?.findViewById<WscnImageView>(R.id.img_avatar), DefaultAvatar.placeholder(), 2)
            bindUserAction()
            // Only the first honor's icon is shown; with a null or empty list the badge view is
            // hidden.
            if (it.honor != null && it.honor.size > 0) {
                itemView?.findViewById<WscnImageView>(R.id.tag_img)?.visibility = View.VISIBLE
                var tagAvatar = it.honor[0].icon
                tagAvatar = ImageUrlUtils.fitToView(tagAvatar, itemView?.findViewById<WscnImageView>(R.id.tag_img))
                ImageLoader.loadAvatar(tagAvatar, itemView?.findViewById<WscnImageView>(R.id.tag_img), DefaultAvatar.placeholder(), 2)
            } else {
                itemView?.findViewById<WscnImageView>(R.id.tag_img)?.visibility = View.GONE
            }
        }
        content.relate_resource?.also {
            // A non-empty not_exist_content replaces the preview: the image is hidden and that
            // text is shown centred in the grey colour.
            if (!TextUtils.isEmpty(it.not_exist_content)) {
                itemView?.findViewById<WscnImageView>(R.id.relate_img)?.visibility = View.GONE
                itemView?.findViewById<CustomTextView>(R.id.relate_title)?.gravity = Gravity.CENTER
                itemView?.findViewById<CustomTextView>(R.id.relate_title)?.text = it.not_exist_content
                itemView?.findViewById<CustomTextView>(R.id.relate_title)?.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_999999))
            } else {
                // Visibility, gravity and colour are all reset here because a reused view may
                // still carry the placeholder styling.
                itemView?.findViewById<WscnImageView>(R.id.relate_img)?.visibility = View.VISIBLE
                itemView?.findViewById<CustomTextView>(R.id.relate_title)?.gravity = Gravity.CENTER_VERTICAL
                itemView?.findViewById<CustomTextView>(R.id.relate_title)?.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color))
                // Without an image_uri, no load is issued and the image is hidden, so a recycled
                // card does not show the previous image.
                if (!TextUtils.isEmpty(it.image_uri)) {
                    var cardImgUrl = ImageUrlUtils.thumbnail(it.image_uri, DensityUtils.dp2px(55F), DensityUtils.dp2px(55F))
                    ImageLoader.loadImage(cardImgUrl, itemView?.findViewById<WscnImageView>(R.id.relate_img), 0, 5)
                } else {
                    itemView?.findViewById<WscnImageView>(R.id.relate_img)?.visibility = View.GONE
                }
                itemView?.findViewById<CustomTextView>(R.id.relate_title)?.text = it.title

                // For a live item with an empty title, the preview falls back to the item's
                // content text.
                if (content.relate_resource_type_label == "live" &&
                        TextUtils.isEmpty(it.title)) {
                    itemView?.findViewById<CustomTextView>(R.id.relate_title)?.text = it.content
                }
            }
        }
        content.reply_resource?.let {
            // The quoted reply appears only for these two resource types and only when
            // reply_resource is present; otherwise it stays hidden.
            if (content.resource_type == "comment-reply" || content.resource_type == "interactive-comment-reply") {
                itemView?.findViewById<CustomTextView>(R.id.reply_tv)?.visibility = View.VISIBLE
                val blockquoteSpan = BlockQuoteSpan(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0))
                if (!TextUtils.isEmpty(it.content)) {
                    val text = it.content
                    var str = SpannableStringBuilder(text)
                    // The quote span covers the whole text, from 0 to its length.
                    str.setSpan(blockquoteSpan, 0, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    itemView?.findViewById<CustomTextView>(R.id.reply_tv)?.text = str

                } else {
                    // When the reply has no text, a string resource is shown in its place with the
                    // same quote styling.
                    val pic = ResourceUtils.getString(R.string.author_dynamic_comment_resource_pic)
                    val str = SpannableStringBuilder(pic)
                    str.setSpan(blockquoteSpan, 0, pic.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    itemView?.findViewById<CustomTextView>(R.id.reply_tv)?.text = str
                }
            }
        }
    }

    /**
     * Chooses a share path by relate_resource_type_label: live and interactive_discuss hand a
     * Bundle to a router action, and any other label uses the generic share helper.
     */
    private fun shareRelateResource() {
        data?.let {
            when (data?.relate_resource_type_label) {
                "live" -> {
                    val args = Bundle()
                    args.putString("id", data?.relate_resource?.id)
                    args.putString("title", data?.relate_resource?.title)
                    args.putString("content", data?.relate_resource?.content)
                    // A missing display_time falls back to the current time in epoch seconds, that
                    // is milliseconds divided by 1000.
                    args.putLong("display_time", if (data?.relate_resource?.display_time != null) data?.relate_resource?.display_time!! else System.currentTimeMillis() / 1000)
                    args.putString("theme_title", data?.relate_resource?.theme_title)
                    args.putString("image_uri", data!!.relate_resource.image_uri)
                    UrlRouter.openWithArgs("app://router.example/news/live/share/callback/action", context, args)
                }
                "interactive_discuss" -> {
                    val args = Bundle()
                    // Only the first image's uri is passed; with no images an empty string is
                    // used.
                    val numberOfImages = if (data?.resource?.images == null) 0 else data?.resource?.images?.size!!
                    val firstImage = if (numberOfImages > 0) data?.resource?.images!![0].uri else ""
                    args.putString("interactiveTitle", data!!.relate_resource.title)
                    args.putString("interactiveUri", data!!.relate_resource.uri)
                    args.putString("resource_type", data!!.resource_type)
                    args.putString("replyContent", data!!.reply_resource?.content)
                    args.putString("replyUserName", data!!.reply_resource?.display_name)
                    args.putString("commentContent", data!!.resource.content)
                    args.putString("commentImages", firstImage)
                    args.putString("avatar", data!!.resource?.avatar)
                    args.putString("displayName",data!!.resource?.display_name)
                    UrlRouter.openWithArgs("app://router.example/int/discussion/comment/share", context, args)
                }
                else -> {
                    // The cast requires the holder to have been built with an Activity context;
                    // any other Context fails here.
                    val shareParam = ShareEntityBuilder()
                            .image(data!!.relate_resource.image_uri)
                            .title(data!!.relate_resource.title)
                            .content(data!!.relate_resource.content)
                            .url(data!!.relate_resource.uri)
                            .build()
                    ShareHelper.share(context as Activity, shareParam, null)
                }
            }
        }
    }

    /**
     * Picks a comment route by relate_resource_type_label and does nothing when data or
     * relate_resource is null.
     */
    private fun navigateToResource() {
        data?.let {
            data?.relate_resource?.let { relate_resource ->
                when (data?.relate_resource_type_label) {
                    "live" -> {
                        val args = Bundle()
                        // For a comment-reply the target is the reply's id, otherwise the
                        // activity's own id; a null id becomes an empty string.
                        val calcNid = if (data!!.resource_type == "comment-reply")
                            data?.reply_resource?.id else data?.resource?.id
                        args.putString("nid", calcNid ?: "")
                        args.putString("interactive_id", data?.relate_resource?.id)
                        UrlRouter.openWithArgs("app://router.example/news/detail/comment_reply_action", context, args)
                    }
                    "article" -> {
                        val args = Bundle()
                        val calcNid = if (data!!.resource_type == "comment-reply")
                            data!!.reply_resource?.id else data?.resource?.id
                        args.putString("nid", calcNid ?: "")
                        // Unlike the live branch, the article branch also passes fixed
                        // resource_type and type values of "article".
                        args.putString("interactive_id", relate_resource.id)
                        args.putString("resource_type", "article")
                        args.putString("type", "article")
                        UrlRouter.openWithArgs("app://router.example/news/detail/comment_reply_action", context, args)
                    }
                    "theme" -> {
                        // theme and the default branch build the same path from the label and id,
                        // for example label "theme" and id "42" give a path ending in
                        // theme/42/comments.
                        val url = "app://router.example/${data?.relate_resource_type_label}/${relate_resource?.id}/comments"
                        UrlRouter.open(url, context)
                    }
                    "interactive_discuss" -> {
                        // A missing root comment id becomes an empty final path segment.
                        val rootCommentId = data!!.resource?.root_comment_id ?: ""
                        val url = String.format("app://router.example/interactive_comment/%s/%s", relate_resource?.id, rootCommentId)
                        UrlRouter.open(url, context)
                    }
                    else -> {
                        val url = "app://router.example/${data?.relate_resource_type_label}/${relate_resource?.id}/comments"
                        UrlRouter.open(url, context)
                    }
                }
            }
        }
    }

    /**
     * 拼接用户昵称和动作
     */
    private fun bindUserAction() {
        //用户昵称
        val displayName = author?.display_name ?: ""
        //动作
        val action = data?.action ?: ""
        // For displayName "Ann" and action "liked" the text is "Ann liked"; the colour span runs
        // from lastIndexOf("liked") = 4 to 9 and the bold span from 0 to 3. Using lastIndexOf
        // keeps the colour on the trailing action even if the name contains the same word.
        val str = "$displayName $action"
        var spanStr = SpannableStringBuilder(str)
        //动作着色，昵称加粗
        spanStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0)),
                str.lastIndexOf(action), str.lastIndexOf(action) + action.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spanStr.setSpan(StyleSpan(Typeface.BOLD), 0, displayName.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        itemView?.findViewById<CustomTextView>(R.id.user_action)?.text = spanStr
    }

    /**
     * 展示动态内容
     */
    private fun bindResource(resource: AuthorDynamicResourceEntity) {
        // not_exist_content takes priority: it is shown in resource_tv and the image grid is
        // hidden whatever images exist.
        if (!TextUtils.isEmpty(resource.not_exist_content)) {
            itemView?.findViewById<OpenCloseTextView>(R.id.resource_tv)?.visibility = View.VISIBLE
            itemView?.findViewById<RecyclerView>(R.id.imageRecyclerView)?.visibility = View.GONE
            // The text width given to the view is the screen width minus 30dp.
            itemView?.findViewById<OpenCloseTextView>(R.id.resource_tv)?.updateForRecyclerView(resource.not_exist_content!!, DensityUtils.screenWidth() - DensityUtils.dp2px(30F), 0)
        } else {
            if (!TextUtils.isEmpty(resource.content)) {
                itemView?.findViewById<OpenCloseTextView>(R.id.resource_tv)?.updateForRecyclerView(resource.content ?: "", DensityUtils.screenWidth() - DensityUtils.dp2px(30F), 0)
                itemView?.findViewById<OpenCloseTextView>(R.id.resource_tv)?.visibility = View.VISIBLE
            } else {
                itemView?.findViewById<OpenCloseTextView>(R.id.resource_tv)?.visibility = View.GONE
            }
            if (resource.images != null && resource.images.size > 0) {
                itemView?.findViewById<RecyclerView>(R.id.imageRecyclerView)?.visibility = View.VISIBLE
                itemView?.findViewById<RecyclerView>(R.id.imageRecyclerView)?.visibility = View.VISIBLE
                // setupImageGrid runs first because it installs the grid layout manager and
                // returns the aspect ratio the adapter is created with.
                val aspectRatio = setupImageGrid(resource.images)
                val imgAdapter = ImageAdapter(aspectRatio)
                itemView?.findViewById<RecyclerView>(R.id.imageRecyclerView)?.let {
                    it.adapter = imgAdapter
                }
                // Both lists are built in the same loop so index i refers to the same image in
                // each: forImg holds list-sized urls and forBigImg the original uris.
                val forImg = ArrayList<String>()
                val forBigImg = ArrayList<String>()
                resource.images.forEach { image ->
                    forImg.add(formatImageUrl(image))
                    forBigImg.add(image.uri)
                }
                imgAdapter.setImageUrls(forBigImg)
                imgAdapter.setData(forImg)
            } else {
                itemView?.findViewById<RecyclerView>(R.id.imageRecyclerView)?.visibility = View.GONE
            }
        }
    }

    /**
     * Returns a resized url only when a side exceeds 4096 px and neither dimension is 0; otherwise
     * the original uri. For 8000x2000 the width is min(screen width, 4096); for 5000x10000 it is
     * min(4096*5000/10000 = 2048, screen width).
     */
    private fun formatImageUrl(image: DynamicImageEntity?): String {
        if (image == null) return ""
        val imgUrl = image.uri
        var listImgWidth = -1
        image.width.let {
            if (it != 0 && image.height != 0) {
                if (it!! > 4096 || image.height!! > 4096) {
                    listImgWidth = if (image.width!! > image.height!!) {
                        Math.min(DensityUtils.screenWidth(), 4096)
                    } else {
                        // Integer division, so the scaled width is rounded down.
                        Math.min((4096 * image.width!!) / image.height!!, DensityUtils.screenWidth())
                    }
                }
            }
        }
        var list_url = imgUrl
        if (listImgWidth > 0) {
            list_url = ImageUrlUtils.thumbnail(imgUrl, listImgWidth, 0)
        }
        return list_url
    }

    /**
     * Columns follow the image count: 1 gives 1, 2 gives 2, 3 gives 3, 4 gives 2 (a 2x2 grid), and
     * 5 or more give 3. A single image uses a 2.45 ratio and 2 or 3 columns use 1. The only caller
     * passes a non-empty list, which GridLayoutManager needs because it rejects a span count below
     * 1.
     */
    private fun setupImageGrid(images: List<DynamicImageEntity>): Float {
        //一行显示多少个
        var spanCount = if (images.size > 3) {
            if (images.size == 4) 2 else 3
        } else {
            images.size
        }
        //图片长宽比
        var imageRatio = if (spanCount > 0) {
            when (spanCount) {
                1 -> 2.45f
                2, 3 -> {
                    1f
                }
                else -> 0f
            }
        } else {
            0f
        }
        itemView?.findViewById<RecyclerView>(R.id.imageRecyclerView)?.layoutManager = GridLayoutManager(context, spanCount)

        return imageRatio
    }

    /**
     * Picks the liked or unliked drawable, sizes it to 15dp with 5dp padding, and shows the like
     * count, leaving it empty when the count is zero or less.
     */
    private fun bindLikeState(resource: AuthorDynamicResourceEntity) {
        //like
        val like = ResourceUtils.getDrawable(if (resource.liked) R.drawable.global_comment_liked else R.drawable.global_comment_unliked)
        like!!.setBounds(0, 0, DensityUtils.dp2px(15F), DensityUtils.dp2px(15F))
        itemView?.findViewById<IconView>(R.id.like).let {
            it?.compoundDrawablePadding = DensityUtils.dp2px(5F)
        }
        itemView?.findViewById<IconView>(R.id.like).let {
            it?.setCompoundDrawables(like, null, null, null)
        }
        itemView?.findViewById<IconView>(R.id.like)?.let {
            it.text = if (resource.like_count > 0) resource.like_count.toString() else ""
        }
    }

}
