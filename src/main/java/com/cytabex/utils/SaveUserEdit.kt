package com.cytabex.utils

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Writes all user fields in one edit, so a reader never sees a token without its name.
 */
internal class SaveUserEdit(
    private val name: String,
    private val mobile: String,
    private val email: String,
    private val token: String,
    private val userId: Int
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {

        preferences[PrefsManager.NAME] = name

        preferences[PrefsManager.MOBILE] = mobile

        preferences[PrefsManager.EMAIL] = email

        preferences[PrefsManager.TOKEN] = token

        // Every save marks the user verified.
        preferences[PrefsManager.VERIFIED] = true

        preferences[PrefsManager.USER_ID] = userId

    }
}
