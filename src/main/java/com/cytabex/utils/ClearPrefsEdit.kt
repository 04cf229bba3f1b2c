package com.cytabex.utils

import androidx.datastore.preferences.core.MutablePreferences

// Removes every stored preference.
internal class ClearPrefsEdit : suspend (MutablePreferences) -> Unit {
    /**
     * Drops every key in this store, not only the user fields.
     */
    override suspend fun invoke(preferences: MutablePreferences) {

        preferences.clear()

    }
}
