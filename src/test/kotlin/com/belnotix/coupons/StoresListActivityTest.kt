/*
 * Reaches StoresListActivity the way a user would: it taps France on MainActivity and launches the
 * intent that tap started. It then tests paging, search and long-press saving on the country's
 * store list. Saved state is checked through the BrowseService from Injekt, and messages through
 * ShadowToast.
 */
package com.belnotix.coupons

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.matcher.ViewMatchers.withText
import com.belnotix.coupons.activity.StoresListActivity
import com.belnotix.coupons.services.BrowseService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

@RunWith(RobolectricTestRunner::class)
class StoresListActivityTest : AppTestBase() {

    private fun openFrance(): ActivityScenario<StoresListActivity> {
        val main = launchMain()
        waitForText("France")
        compose.onNodeWithText("France").performClick()
        // Main is closed before the stores activity is launched, so the test drives only the
        // stores screen.
        main.close()
        val intent = nextStartedActivity()
        // Confirms the tap really targets StoresListActivity before its intent is launched.
        assertEquals(StoresListActivity::class.java.name, intent.component?.className)
        return launch(intent)
    }

    @Test
    fun countryShowsItsStoresPageByPageAndBackClosesIt() {
        val scenario = openFrance()
        compose.onNodeWithText("France").assertIsDisplayed()
        waitForText("Maison Lumiro")
        // Scrolling to index 24 fails until enough pages have loaded to hold that many items, so
        // the attempt repeats for up to 30 seconds. Success shows that paging appended past the
        // first page.
        compose.waitUntil(30_000) {
            runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToIndex(24) }.isSuccess
        }
        waitForText("Orbiteau Toys")

        assertBackArrowFinishes(scenario)
    }

    @Test
    fun searchFindsTheCountrysStoresByName() {
        openFrance()
        waitForText("Maison Lumiro")
        // The search is upper case, so a match here shows that the name match ignores case.
        searchFor("BOUTIQUE")
        waitForText("Boutique Fennaro")
        compose.onNodeWithText("Maison Lumiro").assertDoesNotExist()

        // performTextInput appends, so the query becomes "BOUTIQUEzzz" and matches nothing.
        compose.onNode(hasSetTextAction()).performTextInput("zzz")
        waitForView(withText("No results found"))
    }

    @Test
    fun longPressSavesAStoreThenRemovesIt() {
        openFrance()
        waitForText("Petit Zorvel")
        val service = Injekt.get<BrowseService>()

        // The same gesture toggles: the first long press saves store 12, and the second removes
        // it.
        compose.onNodeWithText("Petit Zorvel").performTouchInput { longClick() }
        compose.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() == "Store Petit Zorvel saved." }
        assertTrue(runBlocking { service.existsStore(12) })

        compose.onNodeWithText("Petit Zorvel").performTouchInput { longClick() }
        compose.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() == "Store Petit Zorvel removed." }
        assertFalse(runBlocking { service.existsStore(12) })
    }
}
