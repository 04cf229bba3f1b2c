/*
 * Closed set of review-eligibility check stages; Checked wraps the eligibility result and Error
 * holds only a message.
 */
package com.cytabex.ui.property

import com.cytabex.data.models.PropertyReviewEligibility

sealed class EligibilityState {
    object Idle : EligibilityState()
    object Loading : EligibilityState()
    data class Checked(val result: PropertyReviewEligibility) : EligibilityState()
    data class Error(val msg: String) : EligibilityState()
}
