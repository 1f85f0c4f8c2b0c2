/*
 * Click callback that receives a Context along with the clicked view.
 */
package com.qualeno.account.main.login;

import android.content.Context;
import android.view.View;

public interface ContextClickListener {
    void onClick(Context context, View v);
}
