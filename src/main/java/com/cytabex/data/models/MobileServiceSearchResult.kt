/*
 * One service match with its price, unit and category; missing text defaults to empty and price to
 * zero.
 */
package com.cytabex.data.models

data class MobileServiceSearchResult(
  val serviceId    : Int,
  val name         : String,
  val description  : String  = "",
  val basePrice    : Double  = 0.0,
  val unit         : String  = "",
  val categoryId   : Int,
  val categoryName : String,
  val categoryIcon : String  = ""
)
