package com.cytabex.utils

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Stores the id as given, with no check that it names a saved address.
 */
internal class SetSelectedAddressEdit(
    private val id: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {

        preferences[PrefsManager.SELECTED_ADDR_ID] = id

    }
}
