package com.qualeno.global.callback;

/**
 * An action a dialog runs for its caller.
 */
public interface ActionCallback {

    void execute();
}
