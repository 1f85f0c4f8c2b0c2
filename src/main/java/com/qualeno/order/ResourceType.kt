package com.qualeno.order

/**
 * String identifiers for each resource type; the trailing comments give their labels.
 */
object  ResourceType{
    const val TOPIC="topic"//: 专题
    const val THEME="theme"// : 主题
    const val ARTICLE="article"//: 资讯
    const val VIP="vip"//: 会员
    const val NEWSROOM="newsroom"//: 资讯室
    const val QUESTION="question"//: 问股
}
