package com.qualeno.taotie.task;

/**
 * A batch of events to send: its body and its outcome.
 */
public interface Task extends Runnable {

    String getJsonBody();

    boolean getStatus();

    void setStatus(boolean status);

    void logError(String error, int errorCode);

    void setException(Throwable t);

    Throwable getException();
}
