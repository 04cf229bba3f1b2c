/*
 * Loads professionals for a category and a single professional's detail from the API, and
 * publishes Loading, Loaded or Error states through LiveData. A successful list load is written to
 * a cache. A failed status, a false success flag or an exception falls back to the cached cards,
 * passing true as the extra Loaded argument, and reports an error only when the cache is empty.
 * The most recent category is kept so a retry can reload it, but only while the list is in Error.
 * Detail loads use no cache.
 */
package com.cytabex.ui.professionals

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cytabex.data.api.ApiClient
import com.cytabex.utils.CacheManager
import kotlinx.coroutines.launch

class ProfessionalsViewModel(application: Application) : AndroidViewModel(application) {

    private val api   = ApiClient.service
    private val cache = CacheManager(application)

    private val _listState   = MutableLiveData<ProfessionalListState>()
    val listState: LiveData<ProfessionalListState> = _listState

    private val _detailState = MutableLiveData<ProfessionalDetailState>()
    val detailState: LiveData<ProfessionalDetailState> = _detailState

    // Remember last category so retry works
    private var lastCategory: String? = null

    fun loadList(category: String) {
        // Stored before the request starts, so a retry can reload this category even when the
        // request fails.
        lastCategory = category
        // Set before the coroutine launches, so observers see Loading ahead of any result.
        _listState.value = ProfessionalListState.Loading
        viewModelScope.launch {
            try {
                val response = api.getProfessionals(category)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.success) {
                        // A success with null data becomes an empty Loaded list, and that empty
                        // list is cached too.
                        val cards = body.data ?: emptyList()
                        _listState.value = ProfessionalListState.Loaded(cards)
                        cache.saveProfessionals(category, cards)
                    } else {
                        // Server returned an error response — try cache first
                        val msg = response.body()?.message ?: "Failed to load $category list"
                        // Both failure branches share this fallback, so a server error and a bad
                        // HTTP status are handled the same way.
                        fallbackList(category, msg)
                    }
                } else {
                    val msg = response.body()?.message ?: "Failed to load $category list"
                    fallbackList(category, msg)
                }
            } catch (e: Exception) {
                // Network exception — try cache
                fallbackList(category, "Network error: ${e.message}")
            }
        }
    }

    /**
     * An empty cached list counts as a miss, so even an empty list saved by an earlier success
     * leads to Error with errorMsg.
     */
    private suspend fun fallbackList(category: String, errorMsg: String) {
        val cached = cache.loadProfessionals(category)
        if (cached.isNotEmpty()) {
            _listState.value = ProfessionalListState.Loaded(cached, true)
        } else {
            _listState.value = ProfessionalListState.Error(errorMsg)
        }
    }

    fun retryLastIfNeeded() {
        val cat = lastCategory
        // A Loaded state served from cache is not retried, because only the Error state triggers
        // loadList.
        if (!cat.isNullOrBlank() && _listState.value is ProfessionalListState.Error) {
            loadList(cat)
        }
    }

    fun loadDetail(id: Int) {
        _detailState.value = ProfessionalDetailState.Loading
        viewModelScope.launch {
            try {
                val response = api.getProfessionalDetail(id)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.success) {
                        val detail = body.data
                        if (detail != null) {
                            _detailState.value = ProfessionalDetailState.Loaded(detail)
                            // Returning here means the error path below runs only for a failed
                            // status, a false success flag or null data.
                            return@launch
                        }
                    }
                }
                // When the body exists, its message replaces the default text.
                val msg = response.body()?.message ?: "Profile not found"
                _detailState.value = ProfessionalDetailState.Error(msg)
            } catch (e: Exception) {
                _detailState.value = ProfessionalDetailState.Error("Network error: ${e.message}")
            }
        }
    }
}
