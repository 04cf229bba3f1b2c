/*
 * Runs a chat with an AI search service and copies each message into a local history store, keyed
 * by the current conversationId. initialize chooses or creates a conversation and loads its saved
 * messages, or shows and saves a greeting when there are none. sendQuery shows the user's message
 * and a typing placeholder, sends the query with recent history as context, and then replaces the
 * placeholder with the answer or an error. The other add methods append messages produced outside
 * sendQuery and save each one in the background. Saves use whatever conversationId holds at that
 * moment, so initialize sets it before messages are added.
 */
package com.cytabex.ui.aisearch

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cytabex.data.aihistory.AiHistoryStore
import com.cytabex.data.api.ApiClient
import com.cytabex.data.models.AiChatMessage
import com.cytabex.data.models.AiConversationContextDto
import com.cytabex.data.models.AiConversationResultDto
import com.cytabex.data.models.AiSearchRequest
import com.cytabex.data.models.AiSearchResultItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID

class AiSearchViewModel(application: Application) : AndroidViewModel(application) {

    private val historyStore = AiHistoryStore(application)

    /**
     * Starts as a random UUID so saves always have an id, even before initialize replaces it.
     */
    var conversationId: String = UUID.randomUUID().toString()
        private set

    private val _messages = MutableLiveData<List<AiChatMessage>>(emptyList())
    val messages: LiveData<List<AiChatMessage>> = _messages

    private val _isSending = MutableLiveData(false)
    val isSending: LiveData<Boolean> = _isSending

    /**
     * Stays null until a response reports a count or setRemainingToday is called.
     */
    private val _remainingToday = MutableLiveData<Int?>(null)
    val remainingToday: LiveData<Int?> = _remainingToday

    /**
     * A null or blank id, for example "", gets a fresh UUID, so each call without an id starts a
     * new conversation.
     */
    fun initialize(requestedConversationId: String?) {
        conversationId = requestedConversationId?.takeIf { it.isNotBlank() }
            ?: UUID.randomUUID().toString()
        historyStore.ensureConversation(conversationId)

        viewModelScope.launch(Dispatchers.IO) {
            val storedMessages = historyStore.getMessages(conversationId)
            // Messages are read on IO, but LiveData.value must be set on the main thread, so the
            // result is switched back here.
            withContext(Dispatchers.Main) {
                // The greeting is also saved, so the next load finds a non-empty history and shows
                // it instead of writing a second greeting.
                if (storedMessages.isEmpty()) {
                    val welcome = AiChatMessage(
                        isUser = false,
                        text = "Hi! 👋 I'm CytaBex AI.\n\nI can help you find professionals, services, products and properties. You can continue a previous conversation or start a new one anytime."
                    )
                    _messages.value = listOf(welcome)
                    viewModelScope.launch(Dispatchers.IO) {
                        historyStore.saveMessage(conversationId, welcome)
                    }
                } else {
                    _messages.value = storedMessages
                }
            }
        }
    }

    fun sendQuery(query: String, mobile: String?) {
        val trimmedQuery = query.trim()
        // For example, "  hi " is sent as "hi", and queries sent while a request is in flight are
        // dropped instead of queued.
        if (trimmedQuery.isBlank() || _isSending.value == true) return

        // Context comes from messages shown before this query, minus placeholders, so the
        // request's history excludes the query itself.
        val priorMessages = _messages.value.orEmpty().filter { !it.isTyping }
        val historyContext = buildHistoryContext(priorMessages)

        val userMessage = AiChatMessage(isUser = true, text = trimmedQuery)
        val typingMessage = AiChatMessage(isUser = false, text = "", isTyping = true)

        // A new list is assigned, not the old one changed, so observers receive a new instance.
        _messages.value = _messages.value.orEmpty().toMutableList().apply {
            add(userMessage)
            add(typingMessage)
        }
        _isSending.value = true

        // viewModelScope runs on the main dispatcher, so the LiveData writes after each
        // withContext need no further switch.
        viewModelScope.launch {
            // Save the user message; a fresh conversation is titled after it
            withContext(Dispatchers.IO) {
                historyStore.saveMessage(conversationId, userMessage)
                // The list now holds the greeting, the new user message and the typing placeholder,
                // so a size of 3 means nothing else was shown before this query.
                if (_messages.value.orEmpty().size <= 3) {
                    historyStore.renameFromFirstUserMessage(conversationId, trimmedQuery)
                }
            }

            try {
                val response = withContext(Dispatchers.IO) {
                    ApiClient.service.aiSearch(
                        AiSearchRequest(
                            query = trimmedQuery,
                            conversationId = conversationId,
                            mobile = mobile,
                            historyContext = historyContext
                        )
                    )
                }

                // The placeholder is removed only if it is still the last item, so a message
                // appended meanwhile leaves it in place.
                val updated = _messages.value.orEmpty().toMutableList()
                if (updated.isNotEmpty() && updated.last().isTyping) {
                    updated.removeAt(updated.lastIndex)
                }

                // Both the HTTP status and the body's success flag must pass; a 200 response whose
                // body reports failure takes the error branch.
                if (response.isSuccessful && response.body()?.success == true) {
                    val data = response.body()?.data
                    if (data != null) {
                        val aiMessage = AiChatMessage(
                            isUser = false,
                            text = data.answer,
                            results = data.results
                        )
                        updated.add(aiMessage)
                        _remainingToday.value = data.searchesRemainingToday
                        _messages.value = updated
                        withContext(Dispatchers.IO) {
                            historyStore.saveMessage(conversationId, aiMessage)
                        }
                    } else {
                        addErrorMessage(updated, "I received an empty response from CytaBex AI.")
                    }
                } else {
                    // The server's message is shown when present, and the daily count is updated
                    // only if the failed body still carries one.
                    val errorMessage = response.body()?.message ?: "Unable to complete your AI search."
                    addErrorMessage(updated, errorMessage)
                    response.body()?.data?.searchesRemainingToday?.let {
                        _remainingToday.value = it
                    }
                }
            } catch (_: Exception) {
                val updated = _messages.value.orEmpty().toMutableList()
                if (updated.isNotEmpty() && updated.last().isTyping) {
                    updated.removeAt(updated.lastIndex)
                }
                // Any exception from the request or from parsing ends here with a generic message
                // in place of the placeholder.
                addErrorMessage(updated, "Sorry, I couldn't connect to CytaBex AI right now.")
            } finally {
                // Runs on every path, so a later query is accepted even after a failure.
                _isSending.value = false
            }
        }
    }

    /**
     * The caller must already have removed the placeholder; the message is shown at once and saved
     * in the background.
     */
    private fun addErrorMessage(list: MutableList<AiChatMessage>, text: String) {
        val errorMsg = AiChatMessage(isUser = false, text = text)
        list.add(errorMsg)
        _messages.value = list
        viewModelScope.launch(Dispatchers.IO) {
            historyStore.saveMessage(conversationId, errorMsg)
        }
    }

    /**
     * Keeps the last 12 messages, for example messages 9 to 20 of 20, with at most 5 results each,
     * reduced to type, id, title and subtitle.
     */
    private fun buildHistoryContext(messages: List<AiChatMessage>): List<AiConversationContextDto> {
        return messages
            .takeLast(12)
            .map { message ->
                AiConversationContextDto(
                    role = if (message.isUser) "user" else "assistant",
                    text = message.text,
                    results = message.results.take(5).map { r ->
                        AiConversationResultDto(
                            type = r.type,
                            id = r.id,
                            title = r.title,
                            subtitle = r.subtitle
                        )
                    }
                )
            }
    }

    /**
     * Appended as is, so any typing placeholder already at the end stays there.
     */
    fun addUserImageMessage(text: String, imageUri: String) {
        val userMsg = AiChatMessage(isUser = true, text = text, imageUri = imageUri)
        _messages.value = _messages.value.orEmpty().toMutableList().apply { add(userMsg) }
        viewModelScope.launch(Dispatchers.IO) {
            historyStore.saveMessage(conversationId, userMsg)
        }
    }

    /**
     * Replaces a trailing placeholder with an answer and its results, then saves the answer like
     * sendQuery does.
     */
    fun addAiRoomResult(answer: String, results: List<AiSearchResultItem>) {
        val aiMessage = AiChatMessage(isUser = false, text = answer, results = results)
        val updated = _messages.value.orEmpty().toMutableList()
        if (updated.isNotEmpty() && updated.last().isTyping) {
            updated.removeAt(updated.lastIndex)
        }
        updated.add(aiMessage)
        _messages.value = updated
        viewModelScope.launch(Dispatchers.IO) {
            historyStore.saveMessage(conversationId, aiMessage)
        }
    }

    /**
     * Same as addAiRoomResult but with text only and no results.
     */
    fun addAiMessage(text: String) {
        val aiMessage = AiChatMessage(isUser = false, text = text)
        val updated = _messages.value.orEmpty().toMutableList()
        if (updated.isNotEmpty() && updated.last().isTyping) {
            updated.removeAt(updated.lastIndex)
        }
        updated.add(aiMessage)
        _messages.value = updated
        viewModelScope.launch(Dispatchers.IO) {
            historyStore.saveMessage(conversationId, aiMessage)
        }
    }

    fun setRemainingToday(value: Int) {
        _remainingToday.value = value
    }
}
