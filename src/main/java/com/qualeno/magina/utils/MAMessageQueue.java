package com.qualeno.magina.utils;

import android.os.Handler;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Process-wide singleton around an unbounded FIFO queue of tasks.
 */
public class MAMessageQueue {
    /* Fields */
    private static MAMessageQueue messageQueue;

    private BlockingQueue<MAAppTask> blockingQueue;

    /* constructors */
    private MAMessageQueue() {
        blockingQueue = new LinkedBlockingQueue<MAAppTask>();
    }

    /* Methods */
    public static synchronized MAMessageQueue getMessageQueue() {
        if (messageQueue == null) {
            messageQueue = new MAMessageQueue();
        }

        return messageQueue;
    }

    /**
     * 功能描述：根据需要自行添加接口<br/>
     */
    public void pushMsg(final int reqCode, final String tag, final Handler handler, final Map<String, Object> map) {

    }

    /**
     * @description blocks until a task is available and hands it to the consumer thread
     */
    public MAAppTask getExecuteMsg() throws InterruptedException {
        // take() waits until a task arrives; an interrupt during the wait throws
        // InterruptedException.
        return blockingQueue.take();
    }

    /**
     * @Description: release the resources & close the queue
     */
    public void shutDown() {
        // Clearing drops pending tasks without running them; a thread blocked in take keeps
        // waiting.
        if (!blockingQueue.isEmpty()) {
            blockingQueue.clear();
        }
    }
}
