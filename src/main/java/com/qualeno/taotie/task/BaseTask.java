/*
 * Base for tasks that keeps a success flag and the last throwable, logging each one as it is set;
 * run hands the task itself to the TaskExecutor singleton. Subclasses override the setters and
 * logError to react to outcomes, and they call super so the stored state and its logging are kept.
 */
package com.qualeno.taotie.task;

import com.qualeno.taotie.Logger;
import com.qualeno.taotie.executor.TaskExecutor;

public abstract class BaseTask implements Task {
    private boolean status;
    private Throwable exception;

    @Override
    public boolean getStatus() {
        return status;
    }

    @Override
    public void setStatus(boolean status) {
        this.status = status;
        Logger.info("status is: " + getStatus());
    }

    @Override
    public void logError(String error, int errorCode) {
        Logger.error("error: " + error + " , errorCode: " + errorCode);
    }

    @Override
    public void setException(Throwable t) {
        this.exception = t;
        // A null throwable clears the stored one without logging anything.
        if (t != null) {
            try {
                Logger.error("exception: " + t.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Throwable getException() {
        return exception;
    }

    @Override
    public void run() {
        TaskExecutor.getInstance().execute(this);
    }
}
