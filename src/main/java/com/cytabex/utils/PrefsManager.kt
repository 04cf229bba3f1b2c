/*
 * Keeps the signed-in user's profile, the last ad click, a JSON list of saved addresses with a
 * selected id, and a daily greeting marker in one Preferences DataStore. Values are read as Flows
 * mapped from the store's data, with a default for each absent key. The suspend helpers take a
 * single snapshot with first() before they decide or write. Each address change reads the current
 * list, builds a new one and rewrites the whole serialized string.
 */
package com.cytabex.utils

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.cytabex.data.models.SavedAddress
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * A top-level delegate property gives one store for the file named dk_prefs, so every PrefsManager
 * built from a Context reads and writes the same keys.
 */
val Context.dataStore by preferencesDataStore(name = "dk_prefs")

class PrefsManager(private val ctx: Context) {

    companion object {
        val NAME      = stringPreferencesKey("user_name")
        val MOBILE    = stringPreferencesKey("user_mobile")
        val EMAIL     = stringPreferencesKey("user_email")
        val TOKEN     = stringPreferencesKey("auth_token")
        val VERIFIED  = booleanPreferencesKey("is_verified")
        val USER_ID   = intPreferencesKey("user_id")
        val LAST_AD_ID          = intPreferencesKey("last_ad_id")
        val LAST_AD_TARGET_TYPE = stringPreferencesKey("last_ad_target_type")
        val LAST_AD_CLICKED_AT  = longPreferencesKey("last_ad_clicked_at")
        val ADDRESSES_JSON  = stringPreferencesKey("saved_addresses_json")
        val SELECTED_ADDR_ID = stringPreferencesKey("selected_address_id")
        /**
         * 30 × 60 × 1000 = 1,800,000 ms, which is thirty minutes.
         */
        private const val AD_ATTRIBUTION_WINDOW_MS = 30L * 60L * 1000L
    }

    val userName:   Flow<String> = ctx.dataStore.data.map { it[NAME]   ?: "" }
    val userMobile: Flow<String> = ctx.dataStore.data.map { it[MOBILE] ?: "" }
    val userEmail:  Flow<String> = ctx.dataStore.data.map { it[EMAIL]  ?: "" }
    val authToken:  Flow<String> = ctx.dataStore.data.map { it[TOKEN]  ?: "" }
    // An absent flag reads as false and an absent id as 0, so a fresh install looks unverified
    // with user id 0.
    val isVerified: Flow<Boolean> = ctx.dataStore.data.map { it[VERIFIED] ?: false }
    val userId:     Flow<Int>    = ctx.dataStore.data.map { it[USER_ID] ?: 0 }

    suspend fun saveUser(
        name: String,
        mobile: String,
        email: String,
        token: String = "",
        userId: Int = 0
    ) {
        ctx.dataStore.edit { prefs ->
            prefs[NAME]     = name
            prefs[MOBILE]   = mobile
            prefs[EMAIL]    = email
            prefs[TOKEN]    = token
            prefs[USER_ID]  = userId
            // saveUser always sets the verified flag, which is half of the test in isLoggedIn.
            prefs[VERIFIED] = true
        }
    }

    suspend fun saveUserId(userId: Int) {
        ctx.dataStore.edit { prefs -> prefs[USER_ID] = userId }
    }

    suspend fun isLoggedIn(): Boolean {
        val prefs = ctx.dataStore.data.first()
        // A missing VERIFIED key compares unequal to true, so a stored mobile alone does not count
        // as logged in.
        return !prefs[MOBILE].isNullOrBlank() && prefs[VERIFIED] == true
    }

    // This removes every key, including saved addresses, the selection, the ad click and the
    // greeting marker.
    suspend fun clear() { ctx.dataStore.edit { it.clear() } }

    suspend fun recordAdClick(adId: Int, targetType: String) {
        ctx.dataStore.edit { prefs ->
            prefs[LAST_AD_ID]          = adId
            prefs[LAST_AD_TARGET_TYPE] = targetType
            // The wall-clock time stored here is what consumeAttributableAdClick measures the
            // window against.
            prefs[LAST_AD_CLICKED_AT]  = System.currentTimeMillis()
        }
    }

    // A match clears all three click keys, so one click yields its id at most once. An expired or
    // mismatched click returns null and leaves the keys in place, as does a click replaced or
    // consumed since the read.
    suspend fun consumeAttributableAdClick(forTargetType: String): Int? {
        val prefs = ctx.dataStore.data.first()
        val id       = prefs[LAST_AD_ID] ?: return null
        val targetType = prefs[LAST_AD_TARGET_TYPE]
        // A missing timestamp becomes 0, so the elapsed time is enormous and the click counts as
        // expired.
        val clickedAt  = prefs[LAST_AD_CLICKED_AT] ?: 0L
        // The comparison is strict: at exactly 1,800,000 ms the click still counts, while at 31
        // minutes (1,860,000 ms) it returns null.
        if ((System.currentTimeMillis() - clickedAt) > AD_ATTRIBUTION_WINDOW_MS) return null
        if (targetType != forTargetType) return null
        var taken = false
        ctx.dataStore.edit { p ->
            if (p[LAST_AD_ID] != id || p[LAST_AD_CLICKED_AT] != clickedAt) return@edit
            p.remove(LAST_AD_ID)
            p.remove(LAST_AD_TARGET_TYPE)
            p.remove(LAST_AD_CLICKED_AT)
            taken = true
        }
        return if (taken) id else null
    }

    // ── Multiple Addresses ────────────────────────────────────────────────────

    private val gson = Gson()

    val savedAddresses: Flow<List<SavedAddress>> = ctx.dataStore.data.map { prefs ->
        val json = prefs[ADDRESSES_JSON]
        // Missing, blank or malformed JSON, or a JSON null, all yield an empty list rather than an
        // error.
        if (json.isNullOrBlank()) emptyList()
        else try {
            // The TypeToken keeps the List element type, so Gson builds SavedAddress objects.
            val type = object : TypeToken<List<SavedAddress>>() {}.type
            gson.fromJson(json, type) ?: emptyList<SavedAddress>()
        } catch (e: Exception) { emptyList() }
    }

    val selectedAddressId: Flow<String> = ctx.dataStore.data.map { it[SELECTED_ADDR_ID] ?: "" }

    suspend fun getSelectedAddress(): SavedAddress? {
        val selId = selectedAddressId.first()
        if (selId.isBlank()) return null
        // The result is also null when the stored id matches no address in the list.
        return savedAddresses.first().firstOrNull { it.id == selId }
    }

    private suspend fun writeAddresses(list: List<SavedAddress>) {
        ctx.dataStore.edit { prefs -> prefs[ADDRESSES_JSON] = gson.toJson(list) }
    }

    suspend fun addAddress(address: SavedAddress) {
        val current = savedAddresses.first()
        val updated = current + address
        writeAddresses(updated)
        // Only the first address ever added becomes selected automatically; later additions leave
        // the selection alone.
        if (current.isEmpty()) setSelectedAddress(address.id)
    }

    suspend fun updateAddress(address: SavedAddress) {
        // Entries are matched by id; if none matches, the list is written back unchanged and
        // nothing is inserted.
        val updated = savedAddresses.first().map { if (it.id == address.id) address else it }
        writeAddresses(updated)
    }

    suspend fun deleteAddress(id: String) {
        val updated = savedAddresses.first().filter { it.id != id }
        writeAddresses(updated)
        // When the deleted address was selected, the selection moves to the first remaining one,
        // or is removed when the list is now empty.
        if (selectedAddressId.first() == id) {
            ctx.dataStore.edit { prefs ->
                prefs.remove(SELECTED_ADDR_ID)
                if (updated.isNotEmpty()) prefs[SELECTED_ADDR_ID] = updated.first().id
            }
        }
    }

    suspend fun setSelectedAddress(id: String) {
        ctx.dataStore.edit { prefs -> prefs[SELECTED_ADDR_ID] = id }
    }

    // ── Marketing-greeting frequency cap ──────────────────────────────────────

    val LAST_GREETING_SHOWN_KEY = stringPreferencesKey("last_greeting_shown_key")

    /**
     * Returns true if the [greetingId] popup was already shown today (device-local date).
     * Only the most recently shown greeting id and its date are stored.
     */
    suspend fun hasShownGreetingToday(greetingId: Int): Boolean {
        // Formatting with Locale.US keeps the date digits the same on every device locale. A
        // different id, or the next local day, gives a different key and the check returns false.
        val today = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
            .format(java.util.Date())
        val key   = "$greetingId:$today"
        val prefs = ctx.dataStore.data.first()
        return prefs[LAST_GREETING_SHOWN_KEY] == key
    }

    /** Mark today's slot as used after a popup is shown. */
    suspend fun markGreetingShownToday(greetingId: Int) {
        // This overwrites the single slot, so after greeting A and then greeting B are shown,
        // hasShownGreetingToday(A) returns false again.
        val today = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
            .format(java.util.Date())
        ctx.dataStore.edit { prefs ->
            prefs[LAST_GREETING_SHOWN_KEY] = "$greetingId:$today"
        }
    }

}
