package com.cytabex.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Emits the stored verified flag, or false when none is set
class VerifiedCollector(private val collector: FlowCollector<Boolean>): FlowCollector<Preferences>
{
    override suspend fun emit(value: Preferences) {
        // A missing flag reads as false, so an unset state looks unverified.
        val ver = value[PrefsManager.VERIFIED] ?: false
        collector.emit(ver)
    }
}
