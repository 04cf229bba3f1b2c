/*
 * Holds the three states of an inquiry detail screen: loading, loaded response, or error message.
 */
package com.cytabex.ui.inquiry

import com.cytabex.data.models.InquiryDetailResponse

sealed class InquiryDetailState {
    object Loading : InquiryDetailState()
    data class Loaded(val data: InquiryDetailResponse) : InquiryDetailState()
    data class Error(val msg: String) : InquiryDetailState()
}
