/*
 * Starts the app's launcher activity under Robolectric with native graphics against a local deals
 * API server. It waits until the text France appears, then prints each window's semantics tree and
 * saves a PNG screenshot of the activity's window.
 */
package com.belnotix.coupons

import android.graphics.Bitmap
import android.graphics.Canvas
import android.app.Activity
import android.content.Context
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.belnotix.coupons.stubs.DealsApiServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app the way Android does, with Robolectric as its host, against the deals API
 * stand-in: README, "Start the app". Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    /**
     * An empty compose rule attaches to whatever activity is launched instead of setting content
     * itself.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun launch() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The manifest's launcher intent, so startup goes through the same entry activity a home
        // screen would use.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val scenario = ActivityScenario.launch<Activity>(intent)
        // France appearing signals that data has loaded; waitUntil throws if it hasn't appeared
        // after 10 seconds.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("France").fetchSemanticsNodes().isNotEmpty() }
        // There is one root per window, such as a popup besides the activity, and each is printed
        // unmerged so every node shows.
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().indices.forEach { window ->
            println(compose.onAllNodes(isRoot(), useUnmergedTree = true)[window].printToString())
        }
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            // Draws the decor view into an ARGB_8888 bitmap of its size; in native graphics mode
            // this renders real pixels.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // The path is relative to the working directory and printed in absolute form so the
            // file can be found.
            val file = File("target/app-screen.png").absoluteFile
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: $file")
        }
    }

    companion object {
        private val server = DealsApiServer()

        /** Before the Application is built, so that the app is pointed at the stand-in. */
        @BeforeClass @JvmStatic
        fun startServer() {
            // start returns the running server, and its baseUrl goes into the coupons.api.url
            // property.
            System.setProperty("coupons.api.url", server.start().baseUrl)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
