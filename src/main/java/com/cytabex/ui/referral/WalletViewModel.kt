/*
 * Drives the referral wallet screen by fetching the wallet and withdrawal history, submitting
 * withdrawals through ApiClient.service, and publishing each result as LiveData. loadWallet must
 * run first, because it records the mobile number that retryLastIfNeeded and requestWithdrawal
 * reuse. When a wallet fetch fails, the screen gets the CacheManager copy marked isFromCache, and
 * an error only when no copy exists. A successful withdrawal starts a fresh wallet load and a
 * fresh history load. Network calls run in viewModelScope coroutines, which set the LiveData
 * values.
 */
package com.cytabex.ui.referral

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cytabex.data.api.ApiClient
import com.cytabex.data.models.WithdrawRequest
import com.cytabex.data.models.WithdrawalRecord
import com.cytabex.utils.CacheManager
import kotlinx.coroutines.launch

/**
 * Loads the logged-in user's referral wallet from the backend,
 * with a cache fallback when the request fails.
 */
class WalletViewModel(application: Application) : AndroidViewModel(application) {

    private val api = ApiClient.service
    private val cache = CacheManager(application)

    private val _state = MutableLiveData<WalletState>()
    val state: LiveData<WalletState> = _state

    /**
     * Starts as Idle, and resetWithdrawState puts it back there after a result has been shown.
     */
    private val _withdrawState = MutableLiveData<WithdrawState>(WithdrawState.Idle)
    val withdrawState: LiveData<WithdrawState> = _withdrawState

    private val _history = MutableLiveData<List<WithdrawalRecord>>(emptyList())
    val history: LiveData<List<WithdrawalRecord>> = _history

    /**
     * Stays null until loadWallet gets a non-blank number, so a withdrawal or retry before that
     * does nothing useful.
     */
    private var lastMobile: String? = null

    /** Load the wallet for [mobile]. Falls back to on-device cache if the network/API fails. */
    fun loadWallet(mobile: String) {
        // A blank number gives an error without a network call and leaves lastMobile unchanged.
        if (mobile.isBlank()) {
            _state.value = WalletState.Error("Please sign in to view your referral code")
            return
        }
        lastMobile = mobile
        // Loading is set synchronously before the coroutine starts, so observers see it right
        // away.
        _state.value = WalletState.Loading

        viewModelScope.launch {
            try {
                val resp = api.getWallet(mobile)
                val body = resp.body()
                // An HTTP 200 whose body has success false or null data still goes to fallback,
                // using the server's message when there is one.
                if (resp.isSuccessful && body != null && body.success && body.data != null) {
                    _state.value = WalletState.Loaded(body.data, isFromCache = false)
                    // The cache is written only after a confirmed good response, so fallback never
                    // returns a failed result.
                    cache.saveWallet(body.data)
                } else {
                    fallback(body?.message ?: "Couldn't load your referral details")
                }
            } catch (e: Exception) {
                // Any exception, including parse errors, also tries the cache first.
                fallback("Network error: ${e.message}")
            }
        }
    }

    private suspend fun fallback(errorMsg: String) {
        val cached = cache.loadWallet()
        if (cached != null) _state.value = WalletState.Loaded(cached, isFromCache = true)
        else _state.value = WalletState.Error(errorMsg)
    }

    /** Re-try the last load if it ended in an error. */
    fun retryLastIfNeeded() {
        val mobile = lastMobile
        // Runs only when the state is Error, so a cached Loaded result is not retried.
        if (!mobile.isNullOrBlank() && _state.value is WalletState.Error) loadWallet(mobile)
    }

    /** Submit a withdrawal request. On success the wallet and history are reloaded. */
    fun requestWithdrawal(upiId: String) {
        val mobile = lastMobile
        if (mobile.isNullOrBlank()) {
            _withdrawState.value = WithdrawState.Error("Please sign in again")
            return
        }
        val upi = upiId.trim()
        // Only a non-blank value containing "@" passes: "name@bank" is accepted, while "name" or
        // spaces are rejected. The trimmed value is what gets sent.
        if (upi.isBlank() || !upi.contains("@")) {
            _withdrawState.value = WithdrawState.Error("Enter a valid UPI ID (e.g. name@bank)")
            return
        }
        _withdrawState.value = WithdrawState.Loading
        viewModelScope.launch {
            try {
                val resp = api.requestWithdrawal(WithdrawRequest(mobile, upi))
                val body = resp.body()
                if (resp.isSuccessful && body != null && body.success) {
                    // A blank or missing server message is replaced with the default text.
                    _withdrawState.value = WithdrawState.Success(
                        if (body.message.isNullOrBlank()) "Withdrawal requested!" else body.message
                    )
                    // Refresh wallet and history.
                    loadWallet(mobile)
                    // Each reload starts its own coroutine, so the wallet and history refresh at
                    // the same time, and loadWallet sets Loading again.
                    loadHistory(mobile)
                } else {
                    _withdrawState.value = WithdrawState.Error(
                        body?.message ?: "Couldn't submit withdrawal request"
                    )
                }
            } catch (e: Exception) {
                _withdrawState.value = WithdrawState.Error("Network error: ${e.message}")
            }
        }
    }

    /** Reset the withdraw UI state back to Idle. */
    fun resetWithdrawState() {
        _withdrawState.value = WithdrawState.Idle
    }

    /** Load the user's withdrawal history. */
    fun loadHistory(mobile: String) {
        if (mobile.isBlank()) return
        viewModelScope.launch {
            try {
                val resp = api.getWithdrawalHistory(mobile)
                // An unsuccessful response leaves the current list as it is, and a success with
                // null data clears it to an empty list.
                if (resp.isSuccessful && resp.body()?.success == true) {
                    _history.value = resp.body()?.data ?: emptyList()
                }
            } catch (e: Exception) {
                // Silently ignore; keep whatever history we already have.
            }
        }
    }
}
