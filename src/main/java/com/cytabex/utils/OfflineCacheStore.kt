package com.cytabex.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * CacheManager's store: its own file, apart from the "dk_prefs" user preferences, so logging out
 * (PrefsManager.clear) leaves the cache alone.
 */
private val Context.offlineCacheDataStore by preferencesDataStore(name = "offline_cache")

fun Context.getOfflineCacheStore(): DataStore<Preferences> = offlineCacheDataStore
