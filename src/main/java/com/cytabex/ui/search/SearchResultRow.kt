/*
 * Wraps the three kinds of search hit in one sealed type, so a single result list can mix
 * professionals, products and services.
 */
package com.cytabex.ui.search

import com.cytabex.data.models.Product
import com.cytabex.data.models.Professional
import com.cytabex.data.models.ServiceItem

sealed class SearchResultRow {
    data class ProfessionalRow(val professional: Professional) : SearchResultRow()
    data class ProductRow(val product: Product) : SearchResultRow()
    data class ServiceRow(val service: ServiceItem) : SearchResultRow()
}
