/*
 * Carries one booking request: customer contact, address, chosen service and optional email, date,
 * time slot and service id.
 */
package com.cytabex.data.models

data class MobileBookingReq(
  val customerName     : String,
  val mobile           : String,
  val email            : String?,
  val preferredTimeSlot : String?=null,
  val serviceType      : String,
  val description      : String,
  val address          : String,
  val preferredDate    : String?,
  val serviceId        : Int?=null
)
