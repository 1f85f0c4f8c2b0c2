/*
 * Provides one shared ThreadPoolExecutor sized from the CPU count. With 4 processors it keeps 8
 * core threads, queues 64 tasks, then grows to 16 threads; tasks beyond that are silently
 * discarded.
 */
package com.zaltenia.marketlibrary.network;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 */
public class ThreadPools {
  private static int cpuCount = Runtime.getRuntime().availableProcessors();
  private static ThreadPoolExecutor executor = new ThreadPoolExecutor(cpuCount * 2,
      cpuCount * 4, 60, TimeUnit.SECONDS, new LinkedBlockingDeque<>(cpuCount * 2 * 8),
      new ThreadPoolExecutor.DiscardPolicy());

  public static ThreadPoolExecutor getExecutor() {
    return executor;
  }


}
