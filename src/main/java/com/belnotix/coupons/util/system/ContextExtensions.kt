/*
 * Small Context helpers for toasts, the clipboard, notifications, and finding the Activity behind
 * a wrapped context.
 */
package com.belnotix.coupons.util.system

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.widget.Toast
import androidx.core.app.NotificationCompat

fun Context.toast(text: String?, duration: Int = Toast.LENGTH_SHORT) {
    // A null text shows an empty toast.
    Toast.makeText(this, text.orEmpty(), duration).show()
}

fun Context.copyToClipboard(label: String, text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The label describes the clip and is not pasted; the new clip replaces whatever was on the
    // clipboard.
    clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
}

/**
 * The activity this context is, or wraps; null for a context of no activity.
 */
fun Context.findActivity(): Activity? {
    // Walks the baseContext links, for example from a ContextThemeWrapper to its Activity. It
    // returns null on reaching a context that wraps nothing, such as the application's base
    // context.
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

fun Context.getNotificationManager(): NotificationManager =
    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

/**
 * channelId only names the channel on the builder; on Android 8 and later, a channel with that id
 * must exist when the notification is posted.
 */
fun Context.notification(channelId: String, block: NotificationCompat.Builder.() -> Unit): Notification =
    NotificationCompat.Builder(this, channelId).apply(block).build()
