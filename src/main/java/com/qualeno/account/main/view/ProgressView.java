/*
 * Screen contract for a progress dialog plus a callback when the work is done.
 */
package com.qualeno.account.main.view;

public interface ProgressView {

    void showDialog();

    void dismissDialog();

    void onProgressDone();
}
