package com.cytabex.utils

import android.graphics.Color
import android.view.View
import com.google.android.material.snackbar.Snackbar

// gone and visible are values of extension-function type, so both `v.gone()` and `gone(v)` call
// them.
val gone: View.() -> Unit = { visibility = View.GONE }
val visible: View.() -> Unit = { visibility = View.VISIBLE }

/** Shows [message] in a Snackbar on a red background when [error] is set. */
fun View.snack(message: String, error: Boolean = false) {
    val bar = Snackbar.make(this, message, Snackbar.LENGTH_LONG)
    if (error) bar.setBackgroundTint(Color.parseColor("#DC2626"))
    bar.show()
}

/** A tracked job's statuses, in order. */
val STATUS_STEPS = listOf("Pending", "Confirmed", "InProgress", "Completed")

fun String.statusEmoji(): String = when (this) {
    "Pending"    -> "⏳"
    "Confirmed"  -> "✅"
    "InProgress" -> "🔨"
    "Completed"  -> "🎉"
    "Cancelled"  -> "❌"
    else         -> "📋"
}

/** Text colour for a status: grey pending, blue confirmed, orange in progress, green done, red cancelled. */
fun String.statusColor(): Int = Color.parseColor(
    when (this) {
        "Pending"    -> "#6B7280"
        "Confirmed"  -> "#2563EB"
        "InProgress" -> "#E85D04"
        "Completed"  -> "#16A34A"
        "Cancelled"  -> "#DC2626"
        else         -> "#374151"
    }
)

/**
 * Rupees grouped with no decimals, e.g. 12500.0 gives "₹12,500". A value of extension-function
 * type, so both `x.toRupees()` and `toRupees(x)` call it.
 */
val toRupees: Double.() -> String = { "₹%,.0f".format(this) }
