/*
 * Exercises MainActivity's tabs, search, favorites, about screen and notification permission flow
 * under Robolectric. Favorites are seeded straight into the BrowseService from the Injekt registry
 * before launch, so the screens read them back. Results are checked through Compose semantics,
 * Espresso for views, the clipboard, shadow toasts and the next started activity. Two stores serve
 * as fixtures, and the id of the second one is what a favorites tap must pass on.
 */
package com.belnotix.coupons

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.espresso.Espresso.onView
import androidx.test.espresso.matcher.ViewMatchers.withText
import com.belnotix.coupons.activity.CouponsListActivity
import com.belnotix.coupons.services.BrowseService
import com.belnotix.coupons.services.Store
import com.belnotix.coupons.ui.screens.SUPPORT_US
import kotlinx.coroutines.runBlocking
import org.hamcrest.Matchers.startsWith
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTestBase() {

    /**
     * runBlocking is needed because insertStore is a suspend function; the stores are inserted in
     * argument order.
     */
    private fun saveStores(vararg stores: Store) = runBlocking {
        stores.forEach { Injekt.get<BrowseService>().insertStore(it) }
    }

    /**
     * Store takes its fields by position, and the first one is the id that is later checked as the
     * storeId extra.
     */
    private val lumiro = Store("11", "maison-lumiro", "Maison", "Maison Lumiro", "https://maison-lumiro.example", null, "1")
    private val zorvel = Store("12", "petit-zorvel", "Petit", "Petit Zorvel", "https://petit-zorvel.example", null, "1")

    @Test
    fun startsOnHomeAndTabsSwitchScreensClosingSearch() {
        launchMain()
        compose.onNodeWithText("Cash Coupons").assertIsDisplayed()
        compose.onNodeWithContentDescription("Cash Coupons").assertIsDisplayed()
        waitForText("France")
        compose.onNodeWithText("FR").assertIsDisplayed()
        searchFor("lumi")
        waitForText("Maison Lumiro")

        // Switching tabs must drop the search field, so after the click no node accepts text
        // input, and "Favorites" is found on two nodes.
        compose.onNodeWithContentDescription("Favorites").performClick()
        compose.onNode(hasSetTextAction()).assertDoesNotExist()
        assertEquals(2, compose.onAllNodesWithText("Favorites").fetchSemanticsNodes().size)
    }

    @Test
    fun failedCountriesLoadShowsRetryWhichReloads() {
        // Only the launch runs while the API is down, so the failure message gets shown. Retry is
        // pressed after the API is back and has to load the countries.
        whileApiDown {
            launchMain()
            waitForView(withText(startsWith("Failed to connect")))
        }
        // Retry is a View, not a Compose node, so Espresso's check is used only to reach the
        // button and call performClick on it.
        onView(withText("Retry")).check { button, _ -> button.performClick() }
        waitForText("France")
    }

    @Test
    fun searchOnHomeFindsStoresAndMarksSavedOnes() {
        saveStores(lumiro)
        launchMain()
        // Only the saved store should carry the Favorite mark, so exactly one node with that
        // description is expected among the results.
        searchFor("o")
        waitForText("Maison Lumiro")
        assertEquals(1, compose.onAllNodesWithContentDescription("Favorite").fetchSemanticsNodes().size)
    }

    @Test
    fun favoritesListsSavedStoresFilteredByNameAndOpensOrRemovesThem() {
        saveStores(lumiro, zorvel)
        launchMain()
        compose.onNodeWithContentDescription("Favorites").performClick()
        waitForText("Maison Lumiro")
        compose.onNodeWithText("Petit Zorvel").performClick()
        val opened = nextStartedActivity()
        assertEquals(CouponsListActivity::class.java.name, opened.component?.className)
        assertEquals("12", opened.getStringExtra("storeId"))

        // The removed first store's cell now holds the next one, which keeps its own mark.
        compose.onNodeWithText("Maison Lumiro").performTouchInput { longClick() }
        // The toast and the list update both arrive asynchronously, so each one is awaited for up
        // to ten seconds.
        compose.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == "Store Maison Lumiro removed." }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Maison Lumiro").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithContentDescription("Favorite").assertIsDisplayed()

        // After the removal only the second store is left, and its name doesn't contain "lum", so
        // the filtered list must lose it.
        searchFor("lum")
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Petit Zorvel").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aboutUsOpensItsLinksAndCopiesTheVersion() {
        launchMain()
        compose.onNodeWithContentDescription("AboutUs").performClick()
        compose.onNodeWithText("Privacy policy").assertIsDisplayed()
        compose.onNodeWithText("Terms and conditions").assertIsDisplayed()
        compose.onNodeWithText("Info", substring = true).assertIsDisplayed()

        compose.onNodeWithText("Support").performClick()
        val opened = nextStartedActivity()
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(SUPPORT_US, opened.dataString)

        // Tapping the version label copies it, so the clipboard must then hold the same text.
        compose.onNodeWithText("Stable 1.0").performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Stable 1.0", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun notificationPermissionIsAskedForOrExplained() {
        val scenario = launchMain()
        compose.onNodeWithText("Request Permission").performClick()
        scenario.onActivity { activity ->
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        }
        // The first scenario is closed before the rationale flag is set, so the second launch
        // starts with that flag in place.
        scenario.close()

        // With a rationale due, the app shows an explanation with Okay instead of asking.
        // Dismissing it must remove both the explanation and the Request Permission prompt.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        launchMain()
        compose.onNodeWithText("Okay").performClick()
        compose.onNodeWithText("Okay").assertDoesNotExist()
        compose.onNodeWithText("Request Permission").assertDoesNotExist()
    }
}
