/*
 * Checks ConfigurationService's update check, with FirebaseRemoteConfig reading a template file
 * named by a system property. The class hooks set that template and route every https URL to a
 * fake connection whose response code the test picks. That code decides whether Update opens the
 * Play Store page or the direct download link. One test replaces the Injekt scope and reruns
 * app.onCreate for each case, so the services and the dialog start afresh. Both properties are
 * cleared after the class.
 */
package com.belnotix.coupons

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.belnotix.coupons.firebase.ConfigurationService
import com.belnotix.coupons.firebase.UpdateResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.InjektScope
import uy.kohesive.injekt.api.get
import uy.kohesive.injekt.registry.default.DefaultRegistrar
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLStreamHandler

/**
 * The remote config template of stubs/ names version 1.1, code 3; the build is 1.0, code 2.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest : AppTestBase() {

    @Test
    fun startShowsTheUpdateDialogOfTheFetchedConfigAndIgnoreClosesIt() {
        launchMain()
        compose.onNodeWithText("New version available").assertExists()
        compose.onNodeWithText("Version 1.1 brings faster search and new stores.").assertExists()
        compose.onNodeWithText("Ignore").performClick()
        compose.onNodeWithText("New version available").assertDoesNotExist()
        // Ignoring must also clear the service's showDialog state, not just hide the dialog node.
        assertFalse(Injekt.get<ConfigurationService>().showDialog.value)
    }

    @Test
    fun updateOpensThisAppsPlayStorePageWhenItAnswersElseTheDownloadLink() {
        // A 200 means the Play Store page answered, so that page opens pinned to the store
        // package. A 404 falls back to the download link with no package.
        for ((code, page, pinnedPackage) in listOf(
            Triple(200, "https://play.google.com/store/apps/details?id=com.belnotix.coupons", "com.android.vending"),
            Triple(404, "https://downloads.example/cash-coupons-1.1.apk", null),
        )) {
            System.setProperty(PLAY_STORE_CODE, code.toString())
            // Each answer on a new start of the app's services, whose dialog shows again
            Injekt = InjektScope(DefaultRegistrar())
            app.onCreate()
            launchMain()
            compose.onNodeWithText("Update").performClick()
            // The dialog's closing is awaited before the started activity is read, because the
            // check runs asynchronously.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("New version available").fetchSemanticsNodes().isEmpty() }
            val opened = nextStartedActivity()
            assertEquals(page, opened.dataString)
            assertEquals(pinnedPackage, opened.`package`)
        }
    }

    @Test
    fun anUpdateNeedsANewerNameAndAHigherCode() {
        val config = Injekt.get<ConfigurationService>()
        // Only a newer name together with a code above the build's 2 counts. 1.0 with code 5 fails
        // on the name, and 1.1 with code 2 fails on the code.
        assertTrue(config.isNewVersion("1.1", 3))
        assertFalse(config.isNewVersion("1.0", 5))
        assertFalse(config.isNewVersion("1.1", 2))
    }

    @Test
    fun theFetchedTemplateOverridesTheDefaultsOnlyOnce() = kotlinx.coroutines.runBlocking {
        val config = Injekt.get<ConfigurationService>()
        // Before any fetch the defaults hold: name 1.0 equals the build, so no update is found,
        // and the ad id keeps its default.
        assertEquals("1.0", config.latestVersionName)
        assertTrue(UpdateResult.NoNewUpdate::class.isInstance(config.checkForUpdate()))
        assertEquals("ca-app-pub-3940256099942544/6300978111", config.adview_id)

        assertTrue(config.fetchConfiguration())
        val update = config.checkForUpdate() as UpdateResult.NewUpdate
        assertEquals(3, update.release.versionCode)
        assertEquals("https://downloads.example/cash-coupons-1.1.apk", update.release.downloadLink)
        // A second fetch returns false once the template is already in force.
        assertFalse(config.fetchConfiguration())
    }

    companion object {
        private const val PLAY_STORE_CODE = "coupons.test.playstore.code"

        @BeforeClass
        @JvmStatic
        fun useTemplate() {
            System.setProperty(FirebaseRemoteConfig.TEMPLATE_PROPERTY, "stubs/remote_config_template.properties")
        }

        /** No test reaches the internet: https connections answer with the code that the test chooses. */
        @BeforeClass
        @JvmStatic
        fun standInPlayStore() = URL.setURLStreamHandlerFactory { protocol ->
            if (protocol != "https") null else object : URLStreamHandler() {
                override fun openConnection(url: URL) = object : HttpURLConnection(url) {
                    // With no property set, every https request answers 503, HTTP_UNAVAILABLE.
                    override fun getResponseCode() = Integer.getInteger(PLAY_STORE_CODE, HTTP_UNAVAILABLE)
                    override fun connect() {}
                    override fun disconnect() {}
                    override fun usingProxy() = false
                }
            }
        }

        @AfterClass
        @JvmStatic
        fun noTemplate() {
            System.clearProperty(FirebaseRemoteConfig.TEMPLATE_PROPERTY)
            System.clearProperty(PLAY_STORE_CODE)
        }
    }
}
