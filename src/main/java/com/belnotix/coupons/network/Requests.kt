/*
 * Builds a plain GET request for url carrying exactly the given headers.
 */
package com.belnotix.coupons.network

import okhttp3.Headers
import okhttp3.Request

fun GET(url: String, headers: Headers): Request = Request.Builder().url(url).headers(headers).build()
