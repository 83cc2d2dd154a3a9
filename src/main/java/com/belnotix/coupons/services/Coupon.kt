/*
 * Serializable coupon record with its ids, code, description and two counts.
 */
package com.belnotix.coupons.services

import java.io.Serializable

data class Coupon(
    val id: String,
    val dealId: String,
    val count: Int,
    val realCount: Int,
    val code: String,
    val description: String,
): Serializable
