/*
 * Registers LiveNewsListRepository with ClassRegistry under the "liveSearchView" key when
 * registerLiveSearchView is called.
 */
package com.qualeno.live

import com.qualeno.global.factory.ClassRegistry
import com.qualeno.live.subview.widget.LiveNewsListRepository

/**
 * 预初始化直播模块相关组件
 */
object LiveModuleRegistrar {

    @JvmStatic
    fun registerLiveSearchView() {
        ClassRegistry.register("liveSearchView", LiveNewsListRepository::class.java)
    }
}
