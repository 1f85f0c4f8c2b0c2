/*
 * A single shared click listener: every click calls dismiss on AlienDataStore.laterRead.
 */
package com.qualeno.alien.widget

import android.view.View
import com.qualeno.alien.laterread2.AlienDataStore

internal class DismissClickListener private constructor(): View.OnClickListener {

    companion object {
        val instance = DismissClickListener()
    }

    override fun onClick(v: View?) {
        AlienDataStore.laterRead.dismiss()
    }
}
