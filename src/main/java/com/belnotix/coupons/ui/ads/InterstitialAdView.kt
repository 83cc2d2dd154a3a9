/*
 * Keeps at most one loaded interstitial in the top-level mInterstitialAd, which the load, show and
 * remove functions all share. loadInterstitial fills it asynchronously. showInterstitial displays
 * it over the activity found from the context. When the ad is dismissed, it clears the ad and
 * starts loading the next one. removeInterstitial detaches the callback and drops the ad.
 */
package com.belnotix.coupons.ui.ads

import android.content.Context
import android.util.Log
import com.belnotix.coupons.R
import com.belnotix.coupons.firebase.ConfigurationService
import com.belnotix.coupons.util.system.findActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * This is null until a load succeeds. It is reset to null on load failure, show failure, dismissal
 * or removal.
 */
var mInterstitialAd: InterstitialAd? = null

fun loadInterstitial(isTest: Boolean, context: Context) {
    // Being lazy, Injekt is only consulted when isTest is false.
    val configurationService: ConfigurationService by lazy {
        Injekt.get<ConfigurationService>()
    }

    var interstitialId = if (isTest) context.getString(R.string.ad_mob_test_intersetial_id) else configurationService.interstitial_id
    Log.e("InterstitialAd : ", interstitialId)

    // The ad arrives later through the callback, so calling showInterstitial straight after this
    // returns without showing anything.
    InterstitialAd.load(context, interstitialId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            mInterstitialAd = null
        }

        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            mInterstitialAd = interstitialAd
        }
    })
}


fun showInterstitial(
    context: Context,
    onAdDismissed: () -> Unit
) {
    val activity = context.findActivity()
    // If no ad is loaded or no activity is found, nothing is shown and onAdDismissed is never
    // called.
    if (mInterstitialAd != null && activity != null) {
        // The callback is set on each show, so it captures this call's context and onAdDismissed.
        mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                mInterstitialAd = null
                onAdDismissed()
            }

            override fun onAdDismissedFullScreenContent() {
                mInterstitialAd = null
                // The reload always uses the configured id, even if the first load used the test
                // id.
                loadInterstitial(false, context)
                onAdDismissed() // Trigger the callback when the ad is dismissed
            }
        }
        mInterstitialAd?.show(activity)
    }
}

fun removeInterstitial() {
    // Detaching the callback first means a later dismissal of this ad no longer resets state or
    // starts a reload.
    mInterstitialAd?.fullScreenContentCallback = null
    mInterstitialAd = null
}
