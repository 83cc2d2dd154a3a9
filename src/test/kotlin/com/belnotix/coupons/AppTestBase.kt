package com.belnotix.coupons

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso.onView
import androidx.test.espresso.assertion.ViewAssertions.matches
import androidx.test.espresso.matcher.ViewMatchers.isDisplayed
import com.belnotix.coupons.stubs.DealsApiServer
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.CoroutineDispatcher
import org.hamcrest.Matcher
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import java.net.URL
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.InjektScope
import uy.kohesive.injekt.registry.default.DefaultRegistrar

/**
 * The app as Android starts it (the Application of the manifest), pointed at the deals API stand-in.
 */
abstract class AppTestBase {
    @get:Rule
    val compose = createEmptyComposeRule()

    val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * Robolectric empties the main looper between tests. A post that Compose's process-wide
     * AndroidUiDispatcher still had pending is lost with it, and the dispatcher would wait for it
     * ever after: post its callback again.
     */
    @Before
    fun repostUiDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[CoroutineDispatcher] as AndroidUiDispatcher
        val callback = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback")
            .apply { isAccessible = true }.get(dispatcher) as Runnable
        Handler(Looper.getMainLooper()).post(callback)
    }

    /**
     * Each test's Application registers its own services and builds its own FirebaseApp (and so its
     * own remote config and messaging), as a new process would; these registries, and the caches
     * that firebase-messaging clears with its test hooks, would keep the first ones.
     */
    @After
    fun clearRegistries() {
        scenarios.forEach { it.close() }
        Injekt = InjektScope(DefaultRegistrar())
        FirebaseApp.clearInstancesForTest()
        for ((type, hook) in listOf("TopicsStore" to "clearCaches", "FirebaseMessaging" to "clearStoreForTest")) {
            Class.forName("com.google.firebase.messaging.$type").getDeclaredMethod(hook)
                .apply { isAccessible = true }.invoke(null)
        }
    }

    private val scenarios = mutableListOf<ActivityScenario<*>>()

    fun <A : Activity> launch(intent: Intent): ActivityScenario<A> =
        ActivityScenario.launch<A>(intent).also { scenarios += it }

    fun launchMain(): ActivityScenario<Activity> = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    fun waitForText(text: String, substring: Boolean = false) = compose.waitUntil(30_000) {
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }

    /** Waits for a shown view (not a composable), such as EmptyScreen's message. */
    fun waitForView(matcher: Matcher<View>) = compose.waitUntil(30_000) {
        runCatching { onView(matcher).check(matches(isDisplayed())) }.isSuccess
    }

    /** Runs the block with the deals API stopped, then starts it again at the same address. */
    fun whileApiDown(block: () -> Unit) {
        val port = URL(apiUrl).port
        server!!.stop()
        try {
            block()
        } finally {
            server = DealsApiServer(port = port).start()
        }
    }

    /** Opens the app bar's search and types the text. */
    fun searchFor(text: String) {
        compose.onNodeWithContentDescription("Search").performClick()
        compose.onNode(hasSetTextAction()).performTextInput(text)
    }

    /** Taps the app bar's back arrow, which must finish the activity. */
    fun <A : Activity> assertBackArrowFinishes(scenario: ActivityScenario<A>) {
        lateinit var activity: A
        scenario.onActivity { activity = it }
        compose.onNodeWithContentDescription("Navigate up").performClick()
        assertTrue(activity.isFinishing)
    }

    fun nextStartedActivity(): Intent = shadowOf(app).nextStartedActivity

    companion object {
        var server: DealsApiServer? = null
        lateinit var apiUrl: String

        /** Before the Application is built, so that the app is pointed at the stand-in. */
        @BeforeClass
        @JvmStatic
        fun startDealsApi() {
            server = DealsApiServer().start()
            apiUrl = server!!.baseUrl
            System.setProperty("coupons.api.url", apiUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopDealsApi() = server!!.stop()
    }
}
