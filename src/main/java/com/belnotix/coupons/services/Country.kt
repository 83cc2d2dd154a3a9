/*
 * Serializable value type holding a country's id, code, name and logo.
 */
package com.belnotix.coupons.services

import java.io.Serializable

data class Country(
    val id: String,
    val code: String,
    val name: String,
    val logo: String,
): Serializable
