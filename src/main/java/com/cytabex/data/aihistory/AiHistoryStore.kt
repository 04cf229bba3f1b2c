/*
 * Persists AI chat conversations and their messages in a local SQLite database with two tables
 * linked by conversationId. A conversation row is created by createConversation or
 * ensureConversation, and saveMessage then inserts message rows and bumps the conversation's
 * updatedAt, so getConversations lists the most recently active chat first. Search results
 * attached to a message are stored as a JSON array string and rebuilt on read. Deleting removes
 * the messages first and then the conversation row, because the schema declares no foreign key
 * that would cascade.
 */
package com.cytabex.data.aihistory

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.cytabex.data.models.AiChatMessage
import com.cytabex.data.models.AiSearchResultItem
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

class AiHistoryStore(context: Context) {
    /**
     * The application context lets the helper outlive whichever screen built the store.
     */
    private val dbHelper = HistoryDbHelper(context.applicationContext)

    /**
     * A new chat gets a random UUID, and createdAt and updatedAt share one timestamp until its
     * first message is saved.
     */
    fun createConversation(title: String = "New chat"): String {
        val id = UUID.randomUUID().toString()
        val now = System.currentTimeMillis()
        val db = dbHelper.writableDatabase
        val values = ContentValues().apply {
            put("id", id)
            put("title", title)
            put("createdAt", now)
            put("updatedAt", now)
        }
        db.insert("conversations", null, values)
        // The row id returned by insert is not used, because callers key everything by this UUID.
        return id
    }

    /**
     * Inserts only when no row has this id, so repeated calls leave an existing row's title and
     * times unchanged.
     */
    fun ensureConversation(conversationId: String, title: String = "New chat") {
        val db = dbHelper.writableDatabase
        val cursor = db.query(
            "conversations", arrayOf("id"), "id = ?", arrayOf(conversationId), null, null, null
        )
        // use closes the cursor, and moveToFirst is true when at least one row matched.
        val exists = cursor.use { it.moveToFirst() }
        if (!exists) {
            val now = System.currentTimeMillis()
            val values = ContentValues().apply {
                put("id", conversationId)
                put("title", title)
                put("createdAt", now)
                put("updatedAt", now)
            }
            db.insert("conversations", null, values)
        }
    }

    fun updateConversationTitle(conversationId: String, title: String) {
        val db = dbHelper.writableDatabase
        val values = ContentValues().apply {
            // The title is capped at 80 UTF-16 chars, so a 100-char title keeps its first 80.
            put("title", title.take(80))
            put("updatedAt", System.currentTimeMillis())
        }
        // An unknown id updates no rows and creates nothing.
        db.update("conversations", values, "id = ?", arrayOf(conversationId))
    }

    fun touchConversation(conversationId: String) {
        val db = dbHelper.writableDatabase
        val values = ContentValues().apply {
            put("updatedAt", System.currentTimeMillis())
        }
        db.update("conversations", values, "id = ?", arrayOf(conversationId))
    }

    fun saveMessage(conversationId: String, message: AiChatMessage) {
        val db = dbHelper.writableDatabase
        val values = ContentValues().apply {
            put("conversationId", conversationId)
            put("isUser", if (message.isUser) 1 else 0)
            put("text", message.text)
            put("imageUri", message.imageUri)
            put("generatedImageBase64", message.generatedImageBase64)
            // The results list is stored as one JSON string, and an empty list becomes "[]".
            put("resultsJson", resultsToJson(message.results))
            put("createdAt", System.currentTimeMillis())
        }
        db.insert("messages", null, values)
        // Touching after the insert moves this conversation to the top of getConversations.
        touchConversation(conversationId)
    }

    fun getMessages(conversationId: String): List<AiChatMessage> {
        val db = dbHelper.readableDatabase
        val list = mutableListOf<AiChatMessage>()
        // Ordering by createdAt and then by the autoincrement id keeps insertion order for two
        // messages saved in the same millisecond.
        db.query(
            "messages", null, "conversationId = ?", arrayOf(conversationId), null, null, "createdAt ASC, id ASC"
        ).use { cursor ->
            val idxUser = cursor.getColumnIndexOrThrow("isUser")
            val idxText = cursor.getColumnIndexOrThrow("text")
            val idxImageUri = cursor.getColumnIndexOrThrow("imageUri")
            val idxGenImg = cursor.getColumnIndexOrThrow("generatedImageBase64")
            val idxResults = cursor.getColumnIndexOrThrow("resultsJson")
            while (cursor.moveToNext()) {
                // A null, blank or malformed resultsJson yields an empty list for this message
                // only.
                val results = resultsFromJson(cursor.getString(idxResults))
                // Arguments are positional; a null text becomes "", and the fourth argument is
                // always false because it is never stored.
                list += AiChatMessage(
                    cursor.getInt(idxUser) == 1,
                    cursor.getString(idxText) ?: "",
                    results,
                    false,
                    cursor.getString(idxImageUri),
                    cursor.getString(idxGenImg)
                )
            }
        }
        return list
    }

    fun getConversations(): List<AiConversationItem> {
        val db = dbHelper.readableDatabase
        val list = mutableListOf<AiConversationItem>()
        // Newest activity comes first, since saveMessage and title updates refresh updatedAt.
        db.query("conversations", null, null, null, null, null, "updatedAt DESC")
            .use { c ->
                val idxId = c.getColumnIndexOrThrow("id")
                val idxTitle = c.getColumnIndexOrThrow("title")
                val idxCreated = c.getColumnIndexOrThrow("createdAt")
                val idxUpdated = c.getColumnIndexOrThrow("updatedAt")
                while (c.moveToNext()) {
                    list += AiConversationItem(
                        id = c.getString(idxId),
                        title = c.getString(idxTitle),
                        createdAt = c.getLong(idxCreated),
                        updatedAt = c.getLong(idxUpdated)
                    )
                }
            }
        return list
    }

    fun deleteConversation(conversationId: String) {
        val db = dbHelper.writableDatabase
        // Both deletes match by id, so an unknown id removes nothing.
        db.delete("messages", "conversationId = ?", arrayOf(conversationId))
        db.delete("conversations", "id = ?", arrayOf(conversationId))
    }

    fun renameFromFirstUserMessage(conversationId: String, text: String) {
        // Runs of whitespace collapse to one space, so "  Hi\n\n there " becomes "Hi there", and
        // the 80-char cap is then applied in updateConversationTitle.
        val clean = text.trim().replace(Regex("\\s+"), " ")
        // Blank text leaves the existing title untouched.
        if (clean.isBlank()) return
        updateConversationTitle(conversationId, clean)
    }

    private fun resultsToJson(results: List<AiSearchResultItem>): String {
        val arr = JSONArray()
        results.forEach { item ->
            arr.put(
                JSONObject().apply {
                    // In org.json, putting a null value removes the key, so a null subtitle,
                    // imageUrl or rating is simply absent from the object.
                    put("type", item.type)
                    put("id", item.id)
                    put("title", item.title)
                    put("subtitle", item.subtitle)
                    put("imageUrl", item.imageUrl)
                    put("rating", item.rating)
                }
            )
        }
        return arr.toString()
    }

    private fun resultsFromJson(json: String?): List<AiSearchResultItem> {
        if (json.isNullOrBlank()) return emptyList()
        return try {
            val arr = JSONArray(json)
            val out = mutableListOf<AiSearchResultItem>()
            for (i in 0 until arr.length()) {
                val obj = arr.getJSONObject(i)
                out += AiSearchResultItem(
                    type = obj.optString("type"),
                    id = obj.optInt("id"),
                    title = obj.optString("title"),
                    subtitle = obj.optString("subtitle").ifBlank { null },
                    imageUrl = obj.optString("imageUrl").ifBlank { null },
                    rating = if (obj.isNull("rating")) null else obj.optDouble("rating")
                )
            }
            out
        } catch (_: Exception) {
            emptyList()
        }
    }

    private class HistoryDbHelper(context: Context) :
        SQLiteOpenHelper(context, "cytabex_ai_history.db", null, 1) {

        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                """
                CREATE TABLE conversations (
                    id TEXT PRIMARY KEY,
                    title TEXT NOT NULL,
                    createdAt INTEGER NOT NULL,
                    updatedAt INTEGER NOT NULL
                )
                """.trimIndent()
            )
            db.execSQL(
                """
                CREATE TABLE messages (
                    id INTEGER PRIMARY KEY AUTOINCREMENT,
                    conversationId TEXT NOT NULL,
                    isUser INTEGER NOT NULL,
                    text TEXT,
                    imageUri TEXT,
                    generatedImageBase64 TEXT,
                    resultsJson TEXT,
                    createdAt INTEGER NOT NULL
                )
                """.trimIndent()
            )
            // The composite index serves getMessages, which filters on conversationId and sorts by
            // createdAt.
            db.execSQL("CREATE INDEX idx_messages_conversation\nON messages(conversationId, createdAt)")
        }

        /**
         * A version bump runs no migration steps, and the tables stay as created.
         */
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }
}
