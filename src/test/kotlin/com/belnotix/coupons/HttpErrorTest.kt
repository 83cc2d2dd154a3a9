/*
 * Points the app's API base at an unserved path under apiUrl, through a system property set before
 * any test in the class runs. It then checks that both the stores list and the coupons list show
 * the 404 message with its hint.
 */
package com.belnotix.coupons

import android.content.Intent
import androidx.test.espresso.matcher.ViewMatchers.withText
import com.belnotix.coupons.activity.CouponsListActivity
import com.belnotix.coupons.activity.StoresListActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app pointed at a path that the deals API doesn't serve, so each list load fails with HTTP 404. */
@RunWith(RobolectricTestRunner::class)
class HttpErrorTest : AppTestBase() {

    @Test
    fun storesAndCouponsShowTheHttpErrorWithItsHint() {
        // use closes the stores scenario before the coupons activity is launched, so the second
        // message is matched on the coupons screen.
        launch<StoresListActivity>(Intent(app, StoresListActivity::class.java).putExtra("countryId", "2")).use {
            waitForView(withText("HTTP error 404: Check your connection and try again"))
        }

        launch<CouponsListActivity>(Intent(app, CouponsListActivity::class.java).putExtra("storeId", "36"))
        waitForView(withText("HTTP error 404: Check your connection and try again"))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun useAMissingPath() {
            System.setProperty("coupons.api.url", "$apiUrl/gone")
        }
    }
}
