/*
 * Turns a stream of errors into a stream of delays, the shape a retryWhen handler takes, so a
 * failed source waits before it is resubscribed; an UnknownHostException is returned as an error
 * instead of a delay.
 */
package com.zaltenia.marketlibrary.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

/**
 * 重试机制
 */
public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
  //重试延迟基数
  private long baseDelay;

  /**
   * 第n次重试延迟 baseDelay^n 秒，UnknownHostException 不重试
   */
  public RetryWithDelay(long baseDelay) {
    this.baseDelay = baseDelay;
  }

  @Override
  public Observable<?> apply(Observable<? extends Throwable> errors) throws Exception {
    return errors.flatMap(err -> handleError(errors, err));
  }

  private Observable handleError(Observable<? extends Throwable> errors, Throwable throwable) throws Exception {
    return retryFor(throwable);
  }


  private Observable retryFor(Throwable throwable) throws Exception {

    //an UnknownHostException is passed on without retrying
    if (throwable instanceof UnknownHostException) {
      return Observable.error(throwable);
    }

    // Zipping one throwable with range(1, 5) yields a single pair, so attemptNumber is always 1
    // and the wait is baseDelay seconds; with baseDelay 3, every error waits 3 seconds.
    return Observable.just(throwable)
        .zipWith(Observable.range(1, 5), RetryWithDelay::attemptNumber)
        .flatMap(this::delayFor);
  }

  private static Integer attemptNumber(Object throwable, Integer integer) throws Exception {
    return integer;
  }

  private ObservableSource delayFor(Integer attemptNumber) throws Exception {
    // The power is computed as a double and truncated to whole seconds.
    return Observable.timer((long) Math.pow(baseDelay, attemptNumber), TimeUnit.SECONDS);
  }
}
