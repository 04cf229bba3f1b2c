/*
 * Holds a single enquiryId, which is 0 unless a value is given.
 */
package com.cytabex.data.models

data class EnquiryCreatedResult(val enquiryId: Int = 0)
