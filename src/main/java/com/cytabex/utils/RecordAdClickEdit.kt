package com.cytabex.utils

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Records the clicked ad for later attribution, replacing any earlier click and stamping
 * wall-clock time.
 */
internal class RecordAdClickEdit(
    private val adId: Int,
    private val targetType: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {

        preferences[PrefsManager.LAST_AD_ID] = adId

        preferences[PrefsManager.LAST_AD_TARGET_TYPE] = targetType

        preferences[PrefsManager.LAST_AD_CLICKED_AT] = System.currentTimeMillis()

    }
}
