package com.qualeno.messagecenter.sub.list

import com.qualeno.baseui.base.ListDataView
import com.qualeno.messagecenter.sub.model.like.LikeEntity

/**
 * 赞列表页面
 */

interface LikeListView : ListDataView<LikeEntity>
