/*
 * Shows the lower part of a premium article page: related topic resources, up to five comments,
 * and a footer linking to the full comment page. loadData fetches comments and then the related
 * topic inside one RpcCall coroutine. It builds one flat list of separator, header and content
 * rows, and setListData passes that list to the adapter with the shared moreComment footer
 * appended. addComment later inserts a new comment into the adapter's items and keeps that footer
 * last.
 */
package com.qualeno.premium.main.widget

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import com.qualeno.baseui.customView.CustomRecycleView
import com.qualeno.global.model.news.NewsDetailEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.newsdetail.Sub.model.NewCommentEntity
import com.qualeno.newsdetail.Sub.model.NewCommentListEntity
import com.qualeno.newsdetail.Sub.request.CommentRequest
import com.qualeno.premium.R
import com.qualeno.premium.sub.api.ChannelDataRequest
import com.qualeno.premium.sub.model.paytab.PremiumNewChannelEntity
import com.qualeno.premium.sub.model.paytab.PremiumResourceBuilder
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity
import com.qualeno.rpc.coroutine.RpcCall

class PremiumDetailBottom : CustomRecycleView {
    private val mAdapter: PremiumMultiTypeAdapter by lazy { PremiumMultiTypeAdapter() }
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        mAdapter.let { setAdapter(it) }
        setIsEndless(false)
        setEmptyTv(ResourceUtils.getString(R.string.news_detail_empty_comment) + "\n\n\n")
    }

    fun loadData(e: NewsDetailEntity?) {
        e ?: return
        RpcCall.launch {
            val param = Bundle()
            //评论
            param.putString("nid", e.id)
            param.putInt("limit", 5)
            val comp = RpcCall.execute(CommentRequest(param))
            val commentList = comp.data as NewCommentListEntity?

            //相关topic
            param.clear()
            param.putString("limit", "3")
            param.putString("accept", "topic")
            // The id is null when the article has no related topic.
            param.putString("id", e.relatedTopic?.channel_data_id)
            val topic = RpcCall.execute(ChannelDataRequest(param))
            val topicResult = topic.data as PremiumNewChannelEntity?

            //相关特辑
            val list = ArrayList<Parcelable>()
            if (topicResult != null) {
                val channelsList: Collection<PremiumResourceEntity> = PremiumResourceBuilder(0).putChannel(topicResult).buildAllResources()
                // The separator (type 4) and header are added only when the topic yields
                // resources, so an empty topic leaves no bare header.
                if (channelsList.isNotEmpty()) {
                    list.add(NewCommentListEntity.createEntity("", 4))
                    list.add(NewCommentListEntity.createEntity("相关特辑"))
                    list.addAll(channelsList)
                }
            }

            // Reset on every load so that an earlier load's footer isn't kept when this one
            // returns no comments.
            moreComment = null
            if (commentList != null) {
                val comments = commentList.items
                if (comments != null && !comments.isEmpty()) {
                    list.add(NewCommentListEntity.createEntity("", 4))
                    list.add(NewCommentListEntity.createEntity(ResourceUtils.getString(R.string.news_detail_comment_all_text)))
                    list.addAll(comments)
                    moreComment = NewCommentListEntity.createEntity(ResourceUtils.getString(R.string.wall_global_more_text), 6)
                    moreComment!!.listener = View.OnClickListener {
                        UrlRouter.open("https://news.example/article/${e.id}/comments", context)
                    }
                }
            }
            setListData(list)
            setIsEndless(false)
        }
    }

    private fun setListData(data: ArrayList<Parcelable>) {
        var items: MutableList<Parcelable>? = null
        items = ArrayList()
        items?.addAll(data)
        // The footer always goes after every other row.
        moreComment?.let { items?.add(it) }
        mAdapter.setItems(items)
    }

    fun addComment(model: NewCommentEntity?) {
        model ?: return
        var items = mAdapter.items
        items ?: let { items = ArrayList<Parcelable>() }
        val count = items!!.size
        // Example: for [separator, header, c1, c2, more], size is 5, so the comment goes to index
        // 4, just above the footer. Without the footer, size 4 gives index 4, which appends at the
        // end.
        val index = if (items!!.contains(moreComment)) items!!.size - 1 else count
        items!!.add(index, model)
        mAdapter.items = items
    }

    /**
     * Footer row linking to all comments; it is set only when the last load returned at least one
     * comment.
     */
    private var moreComment: NewCommentEntity? = null
}
