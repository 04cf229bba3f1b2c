package com.cytabex.utils

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Changes only USER_ID; the name, token and verified flag stay as stored.
 */
internal class SaveUserIdEdit(
    private val userId: Int
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {

        preferences[PrefsManager.USER_ID] = userId

    }
}
