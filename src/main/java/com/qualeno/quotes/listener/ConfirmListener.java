/*
 * One-method listener; onPostiveClick is the only hook an implementer supplies.
 */
package com.qualeno.quotes.listener;

public interface ConfirmListener {
    void onPostiveClick();
}
