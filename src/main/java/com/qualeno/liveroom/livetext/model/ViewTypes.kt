package com.qualeno.liveroom.livetext.model

/**
 * View types used to pick item layouts; values must stay distinct.
 */
const val ITEM_TYPE_ONE = 1  //普通type
const val ITEM_TYPE_TWO = 2 //我的回复
const val ITEM_TYPE_THREE = 3 //回复
