/*
 * Throttles interstitial ads by keeping, in private SharedPreferences, the time when shouldShowAd
 * last returned true. A call returns true and stores the current time only when at least ten
 * minutes have passed since then.
 */
package com.belnotix.coupons.ui.ads

import android.content.Context

class InterstitialAdManager(private val context: Context) {

    // Using lazy initialization for SharedPreferences

    private val sharedPreferences by lazy {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    fun shouldShowAd(): Boolean {
        // The default of 0 makes the first call after install always return true.
        val lastAdTimestamp = sharedPreferences.getLong(LAST_AD_TIMESTAMP, 0)
        val currentTime = System.currentTimeMillis()
        // 1 * 60 * 10000 = 600,000 ms, which is ten minutes.
        val tenMinutesInMillis = 1 * 60 * 10000
        return if ((currentTime - lastAdTimestamp) >= tenMinutesInMillis) {
            // Returning true counts as a shown ad, so callers should only ask when they are about
            // to show one.
            sharedPreferences.edit().putLong(LAST_AD_TIMESTAMP, currentTime).apply()
            true
        } else {
            false
        }
    }

    companion object {
        const val PREF_NAME = "InterstitialAdPrefs"
        const val LAST_AD_TIMESTAMP = "lastAdTimestamp"
    }
}
