/*
 * Describes one portfolio image by numeric id and URL; the caption is optional.
 */
package com.cytabex.data.models

data class PortfolioImage(
    val id: Int,
    val imageUrl: String,
    val caption: String? = null
)
