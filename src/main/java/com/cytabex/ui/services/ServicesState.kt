/*
 * Load states for a service list: in progress, the loaded items, or an error message.
 */
package com.cytabex.ui.services

import com.cytabex.data.models.ServiceItem

sealed class ServicesState {
    object Loading : ServicesState()
    data class Loaded(val items: List<ServiceItem>) : ServicesState()
    data class Error(val msg: String) : ServicesState()
}
