/*
 * Holds one page of loaded items and whether another page follows.
 */
package com.belnotix.coupons.services

data class ResultsPage<V>(val results: List<V>, val hasNextPage: Boolean)
