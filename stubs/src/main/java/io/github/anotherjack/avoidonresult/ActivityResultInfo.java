package io.github.anotherjack.avoidonresult;

import android.content.Intent;

/** Stand-in for AvoidOnResult: the result code and data a started activity returned. */
public class ActivityResultInfo {
    private final int resultCode;
    private final Intent data;

    public ActivityResultInfo(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
