/*
 * Holds one release's version name, numeric code, download link and description.
 */
package com.belnotix.coupons.firebase

data class Release(
    val versionName: String,
    val versionCode: Int,
    val downloadLink: String,
    val description: String
)
