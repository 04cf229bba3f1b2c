package com.cytabex.utils

import androidx.datastore.preferences.core.MutablePreferences

import com.cytabex.data.models.SavedAddress

// Selects the first remaining address, or clears the selection when none is left.
internal class DeleteAddressEdit(
    private val current: List<SavedAddress>
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {

        // current must list only the remaining addresses; an empty list stores an empty id rather
        // than removing the key.
        preferences.set(PrefsManager.SELECTED_ADDR_ID, current.firstOrNull()?.id ?: "")

    }
}
