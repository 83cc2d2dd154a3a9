/*
 * Feeds FCM messages to CustomFirebaseMessagingService as RemoteMessage bundles and inspects the
 * notifications posted to the shadow NotificationManager. Each notification's content intent is
 * then replayed into MainActivity, either as a fresh start or through onNewIntent on a running
 * one. The activity started after that shows where a tap leads: store data must reach
 * CouponsListActivity as extras, and a link must reach it as the intent data. A token refresh is
 * checked through the topic queue Firebase keeps in shared preferences.
 */
package com.belnotix.coupons

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.belnotix.coupons.activity.CouponsListActivity
import com.belnotix.coupons.activity.MainActivity
import com.belnotix.coupons.firebase.CustomFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MessagingTest : AppTestBase() {

    /**
     * The getter reads anew on each access, so it reflects every notification posted up to that
     * moment.
     */
    private val notifications
        get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** A message as FCM delivers it; with notify, it carries a notification. */
    private fun receive(notify: Boolean, link: String? = null, vararg data: Pair<String, String>) {
        val bundle = Bundle()
        // The gcm.n.* keys are added only with notify, and they make the message carry a
        // notification. The data pairs are added either way.
        if (notify) {
            bundle.putString("gcm.n.e", "1")
            bundle.putString("gcm.n.title", "New deals")
            bundle.putString("gcm.n.body", "Fresh coupons are in")
            link?.let { bundle.putString("gcm.n.link", it) }
        }
        data.forEach { (key, value) -> bundle.putString(key, value) }
        // Each message gets a new service instance, set up through Robolectric's service
        // lifecycle.
        Robolectric.setupService(CustomFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(bundle))
    }

    /** The tap on a notification: delivered to the running MainActivity, or starting it (cold). */
    private fun tap(notification: Notification = notifications.last(), cold: Boolean = false): Intent? {
        // savedIntent is the intent wrapped by the PendingIntent, which is what a tap would
        // deliver.
        val tap = shadowOf(notification.contentIntent).savedIntent
        // A cold tap passes the intent as the launch intent. A warm tap sets up MainActivity first
        // and then delivers the intent through newIntent, so both entry paths get covered.
        val main = if (cold) Robolectric.buildActivity(MainActivity::class.java, tap).setup()
        else Robolectric.buildActivity(MainActivity::class.java).setup().newIntent(tap)
        return shadowOf(main.get()).nextStartedActivity
    }

    @Test
    fun storeMessagesNotifyAndEachTapOpensItsStoresCoupons() {
        receive(true, null, "storeId" to "11", "storeName" to "Maison Lumiro")
        receive(
            true, null,
            "storeId" to "36", "storeName" to "Kranvolt Elektro",
            "storeUrl" to "https://kranvolt-elektro.example", "countryName" to "Germany",
        )
        // Keying by each notification's storeId proves the two messages produced two separate
        // notifications, with neither replacing the other.
        val byStore = notifications.associateBy { shadowOf(it.contentIntent).savedIntent.getStringExtra("storeId") }
        assertEquals(setOf("11", "36"), byStore.keys)
        assertEquals("New deals", shadowOf(byStore["36"]).contentTitle)
        assertEquals("11", tap(byStore["11"]!!, cold = true)!!.getStringExtra("storeId"))

        val opened = tap(byStore["36"]!!)!!
        assertEquals(CouponsListActivity::class.java.name, opened.component?.className)
        assertEquals("36", opened.getStringExtra("storeId"))
        assertEquals("Kranvolt Elektro", opened.getStringExtra("storeName"))
        assertEquals("https://kranvolt-elektro.example", opened.getStringExtra("storeUrl"))
        assertEquals("Germany", opened.getStringExtra("countryName"))
    }

    @Test
    fun messageWithALinkOpensItsUrlAndOneWithoutNotificationShowsNothing() {
        // Without notify the message has only data, so no notification is expected even though it
        // names a store.
        receive(false, null, "storeId" to "36")
        assertTrue(notifications.isEmpty())

        receive(true, "https://deals.example/spring", "url" to "https://deals.example/spring")
        val opened = tap()!!
        assertEquals(CouponsListActivity::class.java.name, opened.component?.className)
        assertEquals("https://deals.example/spring", opened.dataString)
    }

    @Test
    fun anIntentOfAnotherActionOpensNothing() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.newIntent(Intent(app, MainActivity::class.java).setAction("other"))
        // null means the activity started nothing for an action it doesn't handle.
        assertNull(shadowOf(main.get()).nextStartedActivity)
    }

    @Test
    fun aNewTokenSubscribesToTheGlobalTopic() {
        Robolectric.setupService(CustomFirebaseMessagingService::class.java).onNewToken("token")
        val topics = app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
        // Firebase queues the subscription from its own threads and the main looper.
        val deadline = System.currentTimeMillis() + 10_000
        while ("global" !in topics.all.values.toString() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        // The queue must hold exactly this one subscribe entry.
        assertEquals("S!global,", topics.getString("topic_operation_queue", null))
    }
}
