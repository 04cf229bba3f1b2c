/*
 * Represents one product-detail phase at a time: loading, a loaded response, or an error message.
 */
package com.cytabex.ui.shop

import com.cytabex.data.models.ProductDetailResponse

sealed class ProductDetailState {
    object Loading : ProductDetailState()
    data class Loaded(val detail: ProductDetailResponse) : ProductDetailState()
    data class Error(val msg: String) : ProductDetailState()
}
