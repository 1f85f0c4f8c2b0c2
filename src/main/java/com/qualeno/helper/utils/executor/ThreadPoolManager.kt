/*
 * Holds one shared ThreadPoolExecutor sized from the CPU count and built once, when the object is
 * first accessed.
 */
package com.qualeno.helper.utils.executor

import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object ThreadPoolManager {

    @JvmStatic
    val threadPool : ThreadPoolExecutor

    private var cpuCount: Int = 0

    init {
        cpuCount = Runtime.getRuntime().availableProcessors()

        //keep alive一分钟。
        threadPool = ThreadPoolExecutor(cpuCount * 2, cpuCount * 4, 60, TimeUnit.SECONDS,
                LinkedBlockingDeque<Runnable>(cpuCount * 16),   // 阻塞队列，最大长度cpuCount * 16
                ThreadPoolExecutor.DiscardPolicy()  // 丢弃新加入的,不报错
        )
    }
}
