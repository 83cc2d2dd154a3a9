/*
 * Update-check outcome: either a new Release to offer, or none.
 */
package com.belnotix.coupons.firebase

sealed class UpdateResult {
    class NewUpdate(val release: Release) : UpdateResult()
    class NoNewUpdate : UpdateResult()
}
