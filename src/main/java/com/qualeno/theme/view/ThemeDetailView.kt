package com.qualeno.theme.view

import com.qualeno.baseui.base.ListDataView
import com.qualeno.order.model.OrderProductEntity
import com.qualeno.theme.entity.ThemeDetailDescEntity
import com.qualeno.theme.entity.detail.ThemeDetailEntity

/**
 * 专栏接口
 */
interface ThemeDetailView:ListDataView<ThemeDetailEntity>{
    /**
     * 加载数据
     */
    fun bindData(model: ThemeDetailDescEntity?)
    /**
     * 加载产品数据
     */
    fun bindProduct(items: List<OrderProductEntity>?)
}
