/*
 * Turns incoming Firebase Cloud Messaging notifications into local notifications that open
 * MainActivity. onMessageReceived hands the notification payload and data map to sendNotification.
 * sendNotification packs the data values into intent extras and picks the intent action by whether
 * a link is present. It then ensures the channel exists on Android O and later and posts the
 * notification. onNewToken subscribes the device to the global topic.
 */
package com.belnotix.coupons.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build

import com.belnotix.coupons.R
import com.belnotix.coupons.activity.MainActivity
import com.belnotix.coupons.util.system.getNotificationManager
import com.belnotix.coupons.util.system.notification
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import kotlin.random.Random

class CustomFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private const val TOPIC_GLOBAL = "global"
        const val URL_NOTIFICATION = "url_notification"
        const val STORE_NOTIFICATION = "store_notification"
    }

    private val random = Random

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Data-only messages have no notification part and are dropped here.
        remoteMessage.notification?.let {
            val data = remoteMessage.data
            sendNotification(it, data)
        }
    }

    private fun sendNotification(message: RemoteMessage.Notification, data: Map<String, String>) {
        val action = if(message.link != null) URL_NOTIFICATION else STORE_NOTIFICATION
        val intent = Intent(applicationContext, MainActivity::class.java).apply {
            this.action = action
            // Activities above an existing MainActivity in the task are removed when this intent
            // is delivered.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Keys absent from the data map put null extras, so the receiver must handle each one
            // missing.
            putExtra("notificationUrl", data["url"])
            putExtra("storeId", data["storeId"])
            putExtra("storeName", data["storeName"])
            putExtra("storeUrl", data["storeUrl"])
            putExtra("countryName", data["countryName"])
        }
        // Its own request code keeps each notification's extras; a shared one would reuse the first.
        val pendingIntent = PendingIntent.getActivity(applicationContext, random.nextInt(), intent, PendingIntent.FLAG_IMMUTABLE)

        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val context: Context = this
        val notificationBuilder = context.notification(channelId) {
            setSmallIcon(R.mipmap.ic_launcher)
            setContentTitle(message.title)
            setContentText(message.body)
            setAutoCancel(true)
            setSound(defaultSoundUri)
            setContentIntent(pendingIntent)
        }

        // Notification channels are required from Android O on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id doubles as its user-visible name; creating an existing channel again
            // does not make a duplicate.
            val channel = NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT)
            context.getNotificationManager().createNotificationChannel(channel)
        }

        // A random id posts each message as a new notification rather than replacing the previous
        // one.
        context.getNotificationManager().notify(random.nextInt(), notificationBuilder)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Runs whenever a new token is issued, repeating the subscription for that token.
        FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_GLOBAL)
    }

}
