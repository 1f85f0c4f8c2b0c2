package com.qualeno.fund2.display

import com.qualeno.fund2.R
import com.qualeno.helper.utils.ResourceUtils

/**
 * 关联基金
 */
interface FundRelativeItem : FundStickyItem {

    /**
     * 标题
     */
    override val stickyTitle: String

    /**
     * 标题
     */
    val title: String

    /**
     * 描述
     */
    val desc: String
        get() = ResourceUtils.getString(R.string.fund_relative_msg)!!

    /**
     * 图片地址
     */
    val imageUrl: String

    /**
     * 跳转路由
     */
    val routerUrl: String
}
