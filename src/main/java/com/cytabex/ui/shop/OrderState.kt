package com.cytabex.ui.shop

/** Represents the UI state of an order operation. */
sealed class OrderState {
    object Idle : OrderState()
    object Loading : OrderState()
    /**
     * Success carries the order code and id. Error carries the message text.
     */
    data class Success(val code: String, val id: Int) : OrderState()
    data class Error(val msg: String) : OrderState()
}
