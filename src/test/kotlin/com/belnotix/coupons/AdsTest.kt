/*
 * Robolectric tests of interstitial ad timing against the app as AppTestBase starts it. The first
 * test checks that an ad loads at start and is replaced by a new load after opening the coupons
 * list. It also checks that the list holds exactly one banner, and that a second opening leaves
 * the loaded ad untouched. The second test drives InterstitialAdManager.shouldShowAd by rewriting
 * its stored last-ad time.
 */
package com.belnotix.coupons

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.belnotix.coupons.activity.CouponsListActivity
import com.belnotix.coupons.ui.ads.InterstitialAdManager
import com.belnotix.coupons.ui.ads.mInterstitialAd
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

@RunWith(RobolectricTestRunner::class)
class AdsTest : AppTestBase() {

    /**
     * Starts the coupons list for one store; the extras carry its id, name and url, all as
     * strings.
     */
    private fun openCoupons() = launch<CouponsListActivity>(
        Intent(app, CouponsListActivity::class.java)
            .putExtra("storeId", "36")
            .putExtra("storeName", "Kranvolt Elektro")
            .putExtra("storeUrl", "https://kranvolt-elektro.example"),
    )

    /**
     * Collects every AdView in the view tree depth-first, so single() below fails on zero banners
     * or several.
     */
    private fun adViews(view: View): List<AdView> = when (view) {
        is AdView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { adViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun interstitialLoadsAtStartShowsOnOpeningCouponsAtMostOnceInTenMinutes() {
        launchMain()
        // mInterstitialAd is a global, so the test polls it rather than waiting on a callback.
        compose.waitUntil(10_000) { mInterstitialAd != null }
        val loadedAtStart = mInterstitialAd

        val coupons = openCoupons()
        waitForText("SPRING15")
        // A different non-null instance shows that the ad held at start was replaced by a fresh
        // load.
        compose.waitUntil(10_000) { mInterstitialAd != null && mInterstitialAd !== loadedAtStart }
        val loadedAgain = mInterstitialAd
        coupons.onActivity { activity ->
            val banner = adViews(activity.window.decorView).single()
            assertEquals("ca-app-pub-3940256099942544/6300978111", banner.adUnitId)
        }
        coupons.close()

        openCoupons()
        waitForText("SPRING15")
        // The same instance shows nothing was shown or reloaded, since ten minutes haven't passed.
        assertSame(loadedAgain, mInterstitialAd)
    }

    @Test
    fun anAdIsDueTenMinutesAfterTheLastOne() {
        val manager = Injekt.get<InterstitialAdManager>()
        // The first check is true and starts the ten-minute window, so an immediate second check
        // is false.
        assertTrue(manager.shouldShowAd())
        assertFalse(manager.shouldShowAd())

        val prefs = app.getSharedPreferences(InterstitialAdManager.PREF_NAME, Context.MODE_PRIVATE)
        val minute = 60_000L
        // A last ad nine minutes back is still too recent, while one ten minutes back counts as
        // due.
        prefs.edit().putLong(InterstitialAdManager.LAST_AD_TIMESTAMP, System.currentTimeMillis() - 9 * minute).apply()
        assertFalse(manager.shouldShowAd())
        prefs.edit().putLong(InterstitialAdManager.LAST_AD_TIMESTAMP, System.currentTimeMillis() - 10 * minute).apply()
        assertTrue(manager.shouldShowAd())
    }
}
