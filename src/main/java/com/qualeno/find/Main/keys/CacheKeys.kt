@file:JvmName("CacheKeys")

package com.qualeno.find.Main.keys

/**
 * These strings are storage key names; changing one orphans whatever was saved under the old name.
 */
val historyPushKey = "historyPushKey"
val systemMsgsKey = "systemMsgsKey"
