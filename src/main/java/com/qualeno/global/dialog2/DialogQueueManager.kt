package com.qualeno.global.dialog2

import android.util.Log
import com.obvilin.dialoglib.annotation.DialogAttributes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Shows the app's dialogs one after another, never two at once: each waiting dialog's awaitReady
 * runs on the main thread, and the next one only starts when it has returned (the dialog was not
 * due, or the user closed it). Waiting dialogs are taken priority dialogs first, then by their
 * DialogAttributes priority (higher first), then in the order they came.
 */
object DialogQueueManager {

    @JvmField
    val instance = this

    private class Entry(val dialog: BaseDialogFragment, val order: Long)

    private val waiting = mutableListOf<Entry>()
    private var count = 0L
    private var running = false
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun enqueue(dialog: BaseDialogFragment) {
        synchronized(this) {
            waiting.add(Entry(dialog, count++))
            if (running) {
                return
            }
            running = true
        }
        scope.launch {
            while (true) {
                val next = synchronized(this@DialogQueueManager) {
                    val entry = waiting.sortedWith(compareByDescending<Entry> { it.dialog.isPriority() }
                            .thenByDescending { priorityOf(it.dialog) }
                            .thenBy { it.order }).firstOrNull()
                    if (entry == null) {
                        running = false
                    } else {
                        waiting.remove(entry)
                    }
                    entry
                } ?: break
                try {
                    next.dialog.awaitReady()
                } catch (e: Exception) {
                    Log.e("DialogQueueManager", "dialog failed: " + next.dialog.javaClass.name, e)
                }
            }
        }
    }

    private fun priorityOf(dialog: BaseDialogFragment): Int =
            dialog.javaClass.getAnnotation(DialogAttributes::class.java)?.priority ?: 0
}
