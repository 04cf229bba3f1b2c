package com.cytabex.core

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cytabex.context
import com.cytabex.utils.PrefsManager
import com.cytabex.waitFor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** True when a TextView under [root] (a snackbar too) shows exactly [text]. */
fun shows(root: View, text: String): Boolean = when {
    root is TextView && root.text?.toString() == text && root.isShown -> true
    root is ViewGroup -> (0 until root.childCount).any { shows(root.getChildAt(it), text) }
    else -> false
}

fun Activity.shows(text: String) = shows(window.decorView, text)

/** Lets network threads finish, then runs what they posted to the main looper. */
fun settle(ms: Long = 300) { Thread.sleep(ms); idle(100) }

fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

fun storedMobile(): String = runBlocking { PrefsManager(context).userMobile.first() }

/** Material's SnackbarManager is one per process and outlives each test's activity, so a snackbar
 *  left showing by one test would hold back the next test's snackbars: forget it. */
fun resetSnackbars() {
    val manager = Class.forName("com.google.android.material.snackbar.SnackbarManager")
    val instance = manager.getDeclaredMethod("getInstance").apply { isAccessible = true }.invoke(null)
    for (name in listOf("currentSnackbar", "nextSnackbar")) manager.getDeclaredField(name).apply { isAccessible = true }.set(instance, null)
}

