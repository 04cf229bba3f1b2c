/*
 * The three outcomes of loading one service's detail: pending, data or message.
 */
package com.cytabex.ui.services

import com.cytabex.data.models.ServiceDetailData

sealed class ServiceDetailState {
    object Loading : ServiceDetailState()
    data class Loaded(val data: ServiceDetailData) : ServiceDetailState()
    data class Error(val msg: String) : ServiceDetailState()
}
