package com.belnotix.coupons.network

import okhttp3.OkHttpClient

/**
 * The app's shared HTTP client; BrowseService derives its own client from it.
 */
class NetworkHelper {
    val cloudflareClient: OkHttpClient = OkHttpClient.Builder().build()

    val defaultUserAgent = "Mozilla/5.0 (Linux; Android 14) CashCoupons/1.0"
}
