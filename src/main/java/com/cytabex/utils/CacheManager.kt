/*
 * Keeps an offline copy of app data as JSON strings in a Preferences DataStore that
 * context.getOfflineCacheStore() supplies, with one string key per kind of data and one key per
 * professional category. Each save turns its value into JSON with a shared Gson and writes it in
 * an edit block, and seven of the eight saves then stamp a separate sync-time key, which
 * getLastSyncedAt reads back. Each load reads the store's current snapshot once and returns an
 * empty list or null if the key is missing or the JSON cannot be parsed.
 */
package com.cytabex.utils

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.cytabex.data.models.JobStatus
import com.cytabex.data.models.MyInquiry
import com.cytabex.data.models.MyOrder
import com.cytabex.data.models.Product
import com.cytabex.data.models.ProductCategory
import com.cytabex.data.models.Professional
import com.cytabex.data.models.ServiceRequest
import com.cytabex.data.models.Wallet
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.first

/**
 * Simple offline cache backed by Preferences DataStore with JSON serialization.
 */
class CacheManager(private val context: Context) {

    /**
     * One Gson instance serves every save and load, and no method changes its settings.
     */
    private val gson = Gson()

    // ── Products ──────────────────────────────────────────────────────────────

    suspend fun saveProducts(products: List<Product>) {
        context.getOfflineCacheStore().edit { it[Keys.PRODUCTS] = gson.toJson(products) }
        // The data write and markSynced run as two separate edit transactions, so a reader between
        // them can see new data next to the old timestamp.
        markSynced()
    }

    suspend fun loadProducts(): List<Product> {
        // first() takes one snapshot of the data flow and does not keep collecting it, so the call
        // returns. A key that was never written gives an empty list.
        val json = context.getOfflineCacheStore().data.first()[Keys.PRODUCTS] ?: return emptyList()
        // The anonymous TypeToken subclass keeps the generic List<Product> type at runtime, so
        // Gson builds Product elements and not plain maps.
        val type = object : TypeToken<List<Product>>() {}.type
        // Malformed JSON throws inside runCatching and becomes an empty list. Stored JSON "null"
        // parses to null and is also mapped to an empty list.
        return runCatching { gson.fromJson<List<Product>>(json, type) }.getOrNull() ?: emptyList()
    }

    // ── Categories ────────────────────────────────────────────────────────────

    suspend fun saveCategories(categories: List<ProductCategory>) {
        // Unlike the other saves, this one does not call markSynced, so caching categories leaves
        // the last-sync time unchanged.
        context.getOfflineCacheStore().edit { it[Keys.CATEGORIES] = gson.toJson(categories) }
    }

    suspend fun loadCategories(): List<ProductCategory> {
        val json = context.getOfflineCacheStore().data.first()[Keys.CATEGORIES] ?: return emptyList()
        val type = object : TypeToken<List<ProductCategory>>() {}.type
        return runCatching { gson.fromJson<List<ProductCategory>>(json, type) }.getOrNull() ?: emptyList()
    }

    // ── Bookings ──────────────────────────────────────────────────────────────

    suspend fun saveBookings(bookings: List<ServiceRequest>) {
        context.getOfflineCacheStore().edit { it[Keys.BOOKINGS] = gson.toJson(bookings) }
        markSynced()
    }

    suspend fun loadBookings(): List<ServiceRequest> {
        val json = context.getOfflineCacheStore().data.first()[Keys.BOOKINGS] ?: return emptyList()
        val type = object : TypeToken<List<ServiceRequest>>() {}.type
        return runCatching { gson.fromJson<List<ServiceRequest>>(json, type) }.getOrNull() ?: emptyList()
    }

    suspend fun saveMyOrders(orders: List<MyOrder>) {
        context.getOfflineCacheStore().edit { it[Keys.MY_ORDERS] = gson.toJson(orders) }
        markSynced()
    }

    suspend fun loadMyOrders(): List<MyOrder> {
        val json = context.getOfflineCacheStore().data.first()[Keys.MY_ORDERS] ?: return emptyList()
        val type = object : TypeToken<List<MyOrder>>() {}.type
        return runCatching { gson.fromJson<List<MyOrder>>(json, type) }.getOrNull() ?: emptyList()
    }

    suspend fun saveMyInquiries(inquiries: List<MyInquiry>) {
        context.getOfflineCacheStore().edit { it[Keys.MY_INQUIRIES] = gson.toJson(inquiries) }
        markSynced()
    }

    suspend fun loadMyInquiries(): List<MyInquiry> {
        val json = context.getOfflineCacheStore().data.first()[Keys.MY_INQUIRIES] ?: return emptyList()
        val type = object : TypeToken<List<MyInquiry>>() {}.type
        return runCatching { gson.fromJson<List<MyInquiry>>(json, type) }.getOrNull() ?: emptyList()
    }

    suspend fun saveLastTrackedJob(job: JobStatus) {
        context.getOfflineCacheStore().edit { it[Keys.LAST_JOB_TRACKED] = gson.toJson(job) }
        markSynced()
    }

    suspend fun loadLastTrackedJob(): JobStatus? {
        val json = context.getOfflineCacheStore().data.first()[Keys.LAST_JOB_TRACKED] ?: return null
        // A single object needs only the class literal and no TypeToken. A missing key or bad JSON
        // returns null.
        return runCatching { gson.fromJson(json, JobStatus::class.java) }.getOrNull()
    }

    // ── Professionals (per category) ──────────────────────────────────────────

    suspend fun saveProfessionals(category: String, list: List<Professional>) {
        context.getOfflineCacheStore().edit {
            // The key is built from the lowercased category, so "Plumbing" and "plumbing" read and
            // overwrite the same cached list.
            it[Keys.professionals(category)] = gson.toJson(list)
        }
        markSynced()
    }

    suspend fun loadProfessionals(category: String): List<Professional> {
        val json = context.getOfflineCacheStore().data.first()[Keys.professionals(category)] ?: return emptyList()
        // getParameterized builds the same List<Professional> type as the anonymous TypeToken
        // pattern used above.
        val type = TypeToken.getParameterized(List::class.java, Professional::class.java).type
        return runCatching { gson.fromJson<List<Professional>>(json, type) }.getOrNull() ?: emptyList()
    }

    // ── Wallet ────────────────────────────────────────────────────────────────

    suspend fun saveWallet(wallet: Wallet) {
        context.getOfflineCacheStore().edit { it[Keys.WALLET] = gson.toJson(wallet) }
        markSynced()
    }

    suspend fun loadWallet(): Wallet? {
        val json = context.getOfflineCacheStore().data.first()[Keys.WALLET] ?: return null
        return runCatching { gson.fromJson(json, Wallet::class.java) }.getOrNull()
    }

    // ── Sync timestamp ────────────────────────────────────────────────────────

    private suspend fun markSynced() {
        context.getOfflineCacheStore().edit {
            // The time is stored as a decimal string of epoch milliseconds because every key here
            // holds a string.
            it[Keys.LAST_SYNC] = System.currentTimeMillis().toString()
        }
    }

    suspend fun getLastSyncedAt(): Long {
        val ts = context.getOfflineCacheStore().data.first()[Keys.LAST_SYNC]
        // A missing or non-numeric value yields 0L, so callers see 0 when no sync has been
        // recorded.
        return ts?.toLongOrNull() ?: 0L
    }

    // ── Keys ──────────────────────────────────────────────────────────────────

    private object Keys {
        val PRODUCTS       = stringPreferencesKey("cache_products")
        val CATEGORIES     = stringPreferencesKey("cache_categories")
        val BOOKINGS       = stringPreferencesKey("cache_bookings")
        val MY_ORDERS      = stringPreferencesKey("cache_my_orders")
        val MY_INQUIRIES   = stringPreferencesKey("cache_my_inquiries")
        val LAST_JOB_TRACKED = stringPreferencesKey("cache_last_job_tracked")
        val WALLET         = stringPreferencesKey("cache_wallet")
        val LAST_SYNC      = stringPreferencesKey("cache_last_sync_at")
        /**
         * A new key object is built on each call. Keys with the same name address the same stored
         * entry.
         */
        fun professionals(category: String) =
            stringPreferencesKey("cache_professionals_${category.lowercase()}")
    }
}
