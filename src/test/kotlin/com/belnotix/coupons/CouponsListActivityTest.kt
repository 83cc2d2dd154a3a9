/*
 * Drives CouponsListActivity under Robolectric, passing the store's id, name, url and country as
 * intent extras, and checks what the Compose list shows against the coupons the test API serves
 * for store 36. Each test launches through openStore, waits for a known coupon to load, then
 * scrolls, searches, taps to copy a code, or opens the store's site. The copy test also reads the
 * use count back from the API over HTTP. It therefore needs the server to keep the count across
 * the tap.
 */
package com.belnotix.coupons

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.belnotix.coupons.activity.CouponsListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.plugins.RxJavaHooks
import rx.schedulers.Schedulers
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CouponsListActivityTest : AppTestBase() {

    /**
     * These four extras are the activity's only inputs here, and the country is fixed to Germany
     * for every test.
     */
    private fun openStore(id: String, name: String, url: String) = launch<CouponsListActivity>(
        Intent(app, CouponsListActivity::class.java)
            .putExtra("storeId", id)
            .putExtra("storeName", name)
            .putExtra("storeUrl", url)
            .putExtra("countryName", "Germany"),
    )

    @Test
    fun storeShowsItsCouponsAndOpensItsSite() {
        val scenario = openStore("36", "Kranvolt Elektro", "https://kranvolt-elektro.example")
        compose.onNodeWithText("Kranvolt Elektro").assertIsDisplayed()
        compose.onNodeWithText("Germany").assertIsDisplayed()
        waitForText("15% off the spring collection")
        compose.onNodeWithText("310 Uses").assertIsDisplayed()
        compose.onAllNodesWithText("Hot Deal")[0].assertIsDisplayed()
        // The list is lazy, so the FREESHIP row has to be scrolled into composition before its use
        // count and label can be found.
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("FREESHIP"))
        compose.onNodeWithText("1505 Uses").assertIsDisplayed()
        compose.onNodeWithText("Popular Deal").assertIsDisplayed()

        compose.onNodeWithContentDescription("open site").performClick()
        val opened = nextStartedActivity()
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://kranvolt-elektro.example", opened.dataString)

        assertBackArrowFinishes(scenario)
    }

    @Test
    fun searchFindsTheStoresCouponsByDescriptionOrCode() {
        openStore("36", "Kranvolt Elektro", "https://kranvolt-elektro.example")
        waitForText("SPRING15")
        searchFor("freeship")
        waitForText("Free shipping on all orders")
        compose.onNodeWithText("SPRING15").assertDoesNotExist()
    }

    @Test
    fun tappingACouponCopiesItsCodeAndCountsTheUse() {
        openStore("36", "Kranvolt Elektro", "https://kranvolt-elektro.example")
        waitForText("FLASH40")
        compose.onNodeWithText("FLASH40").performClick()

        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("FLASH40", clipboard.primaryClip!!.getItemAt(0).text)
        // The count rises through an asynchronous API call, so the server is polled for up to ten
        // seconds instead of checked once. One tap on a fresh store gives 1.
        compose.waitUntil(10_000) { uses("FLASH40") == 1 }

        // With the API gone (and IO run at once), a tap still copies its code; the count is lost.
        RxJavaHooks.setOnIOScheduler { Schedulers.immediate() }
        // The reset sits in finally so that the immediate IO scheduler cannot carry into later
        // tests if the click throws.
        try {
            whileApiDown { compose.onNodeWithText("SPRING15").performClick() }
        } finally {
            RxJavaHooks.reset()
        }
        assertEquals("SPRING15", clipboard.primaryClip!!.getItemAt(0).text)
    }

    /**
     * Takes the first realCount in the raw search JSON. The pattern needs the field written
     * without spaces and with a digit value, and the !! fails the test when nothing matches.
     */
    private fun uses(code: String): Int {
        val page = URL("$apiUrl/coupons/search?query=$code&store_id=36&page=1&limit=20").readText()
        return Regex("\"realCount\":(\\d+)").find(page)!!.groupValues[1].toInt()
    }
}
