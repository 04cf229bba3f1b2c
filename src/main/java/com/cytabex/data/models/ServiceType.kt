/*
 * Immutable record of a service type: id, name, icon and description.
 */
package com.cytabex.data.models

data class ServiceType(
    val id: String,
    val name: String,
    val icon: String,
    val description: String
)
