package com.belnotix.coupons

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTestBase() {

    @Test
    fun startsOnHomeAndTabsSwitchScreensClosingSearch() {
        launchMain()
        compose.onNodeWithText("Cash Coupons").assertIsDisplayed()
        waitForText("France")
        compose.onNodeWithContentDescription("Search").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("lumi")
        waitForText("Maison Lumiro")

        compose.onNodeWithContentDescription("Favorites").performClick()
        compose.onNode(hasSetTextAction()).assertDoesNotExist()
        assertEquals(2, compose.onAllNodesWithText("Favorites").fetchSemanticsNodes().size)
    }
}
