package com.qualeno.weex.ui.web;

/**
 * The page asked to be loaded again.
 */
class RefreshRunnable implements Runnable {
    private final WeexJsOperation operation;

    RefreshRunnable(WeexJsOperation operation) {
        this.operation = operation;
    }

    @Override
    public void run() {
        operation.weexWebView.reload();
    }
}
