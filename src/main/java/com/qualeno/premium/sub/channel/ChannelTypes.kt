/*
 * Holds integer channel type constants; each constant's name repeats its own value.
 */
package com.qualeno.premium.sub.channel

/**
 * Channel的类型定义
 */
object ChannelTypes {

    const val TYPE_20 = 20

    const val TYPE_18 = 18

    const val TYPE_19 = 19

    const val TYPE_17 = 17

    const val TYPE_12 = 12

    const val TYPE_16 = 16

    const val TYPE_14 = 14

    const val TYPE_15 = 15
}
