/*
 * UI states for one withdrawal request, from Idle through Loading to Success or Error.
 */
package com.cytabex.ui.referral

sealed class WithdrawState {
    object Idle : WithdrawState()
    object Loading : WithdrawState()
    data class Success(val message: String) : WithdrawState()
    data class Error(val message: String) : WithdrawState()
}
