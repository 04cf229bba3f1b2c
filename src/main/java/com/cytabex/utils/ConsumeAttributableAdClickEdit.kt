package com.cytabex.utils

import androidx.datastore.preferences.core.MutablePreferences

// Forgets the last recorded ad click once it has been attributed.
internal class ConsumeAttributableAdClickEdit : suspend (MutablePreferences) -> Unit {
    /**
     * Removes all three keys in one edit, so a later read never sees a partial click.
     */
    override suspend fun invoke(preferences: MutablePreferences) {

        preferences.remove(PrefsManager.LAST_AD_ID)

        preferences.remove(PrefsManager.LAST_AD_TARGET_TYPE)

        preferences.remove(PrefsManager.LAST_AD_CLICKED_AT)

    }
}
