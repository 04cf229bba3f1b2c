package com.cytabex.utils

import android.content.Context
import java.util.UUID

/**
 * Ad tracking for the running app: one random session id per process, and the last ad click,
 * kept in PrefsManager until it is attributed or its 30-minute window runs out.
 */
object AdSession {

    val sessionId: String = UUID.randomUUID().toString()

    suspend fun recordClick(context: Context, adId: Int, targetType: String) {
        PrefsManager(context).recordAdClick(adId, targetType)
    }

    /** The clicked ad's id if a click on [targetType] is still attributable (then forgotten), else null. */
    suspend fun consumeAttributableClick(context: Context, targetType: String): Int? =
        PrefsManager(context).consumeAttributableAdClick(targetType)
}
