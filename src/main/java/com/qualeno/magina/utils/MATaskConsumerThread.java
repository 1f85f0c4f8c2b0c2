package com.qualeno.magina.utils;

/**
 * 网络请求异步处理线程，不断读取消息队列中的消息，默认不就绪状况下会一直阻塞，无法转到运行状态
 */
public class MATaskConsumerThread {

    MAMessageQueue messageQueue;

    /* methods */

    public void run() {
        // Loops until the thread is interrupted; each pass blocks for the next task.
        while (!Thread.currentThread().isInterrupted()) {
            try {
                messageQueue.getExecuteMsg();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // restore the interrupt flag so the loop condition ends the loop
                Thread.currentThread().interrupt();
            }
        }
    }

}
