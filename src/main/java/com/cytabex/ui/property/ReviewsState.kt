/*
 * Represents a reviews fetch as loading, loaded with review data, or failed with a message.
 */
package com.cytabex.ui.property

import com.cytabex.data.models.PropertyReviewsData

sealed class ReviewsState {
    object Loading : ReviewsState()
    data class Loaded(val data: PropertyReviewsData) : ReviewsState()
    data class Error(val msg: String) : ReviewsState()
}
