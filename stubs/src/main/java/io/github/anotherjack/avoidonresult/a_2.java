package io.github.anotherjack.avoidonresult;

import android.content.Intent;

/**
 * Stand-in under the shrunk name of AvoidOnResult's ActivityResultInfo: the real result, with the
 * shrunk names of its getters. AvoidOnResultFragment gives every result as one of these.
 */
public class a_2 extends ActivityResultInfo {

    public a_2(int resultCode, Intent data) {
        super(resultCode, data);
    }

    /** getResultCode */
    public int a() {
        return getResultCode();
    }

    /** getData */
    public Intent b() {
        return getData();
    }
}
