/*
 * Sealed states for the referral wallet screen: loading, a loaded wallet, or an error message.
 */
package com.cytabex.ui.referral

import com.cytabex.data.models.Wallet

sealed class WalletState {
    object Loading : WalletState()
    data class Loaded(val wallet: Wallet, val isFromCache: Boolean = false) : WalletState()
    data class Error(val msg: String) : WalletState()
}
