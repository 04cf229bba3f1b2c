/*
 * Models the product list as loading, an error message, or loaded products with an isFromCache
 * flag defaulting to false.
 */
package com.cytabex.ui.shop

import com.cytabex.data.models.Product

sealed class ShopState {
    object Loading : ShopState()
    data class Loaded(val products: List<Product>, val isFromCache: Boolean = false) : ShopState()
    data class Error(val msg: String) : ShopState()
}
