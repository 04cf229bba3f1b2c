/*
 * States of a professional detail screen: loading, loaded with the detail response, or failed with
 * a message.
 */
package com.cytabex.ui.professionals

import com.cytabex.data.models.ProfessionalDetailResponse

sealed class ProfessionalDetailState {
    object Loading : ProfessionalDetailState()
    data class Loaded(val data: ProfessionalDetailResponse) : ProfessionalDetailState()
    data class Error(val msg: String) : ProfessionalDetailState()
}
