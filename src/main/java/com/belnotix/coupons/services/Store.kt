/*
 * A serializable store record whose favorite flag is mutable and defaults to false.
 */
package com.belnotix.coupons.services

import java.io.Serializable

data class Store(
    val id: String,
    val storeId: String,
    val label: String,
    val name: String,
    val url: String?,
    val logo: String?,
    val countryId: String,
    var favorite: Boolean = false
) : Serializable
