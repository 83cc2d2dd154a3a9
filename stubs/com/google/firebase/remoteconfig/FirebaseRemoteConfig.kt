// Stand-in for Firebase Remote Config, which the registry doesn't serve: only the members the app
// calls. Defaults come from an XML resource; fetchAndActivate stands in for the Firebase server by
// loading a template of key=value pairs (java.util.Properties) from the file that the system property
// "coupons.remoteconfig.template" names. With none set, nothing is fetched.
package com.google.firebase.remoteconfig

import android.content.Context
import android.content.res.XmlResourceParser
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.io.File
import java.util.IdentityHashMap
import java.util.Properties

class FirebaseRemoteConfig internal constructor(private val context: Context) {
    private val defaults = mutableMapOf<String, String>()
    private var fetched = mapOf<String, String>()
    private var active = mapOf<String, String>()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private var lastFetchMillis = 0L

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        context.resources.getXml(resourceId).use { parser ->
            var key: String? = null
            var tag: String? = null
            while (parser.next() != XmlResourceParser.END_DOCUMENT) {
                when (parser.eventType) {
                    XmlResourceParser.START_TAG -> {
                        tag = parser.name
                        if (tag == "entry") key = null
                        if (tag == "value" && key != null) defaults[key] = ""
                    }
                    XmlResourceParser.TEXT -> when (tag) {
                        "key" -> key = parser.text.trim()
                        "value" -> key?.let { defaults[it] = parser.text.trim() }
                    }
                    XmlResourceParser.END_TAG -> tag = null
                }
            }
        }
        return Tasks.forResult(null)
    }

    /**
     * Fetches the template unless the last fetch is younger than the minimum fetch interval, then
     * activates what was fetched; true when that changed the active values.
     */
    @Synchronized
    fun fetchAndActivate(): Task<Boolean> {
        val template = System.getProperty(TEMPLATE_PROPERTY)
        val now = System.currentTimeMillis()
        if (template != null && now - lastFetchMillis >= settings.minimumFetchIntervalInSeconds * 1000) {
            val properties = Properties()
            File(template).reader().use { properties.load(it) }
            fetched = properties.stringPropertyNames().associateWith { properties.getProperty(it) }
            lastFetchMillis = now
        }
        val changed = fetched != active
        active = fetched
        return Tasks.forResult(changed)
    }

    fun getString(key: String): String = active[key] ?: defaults[key] ?: ""

    fun getLong(key: String): Long = getString(key).toLongOrNull() ?: 0L

    companion object {
        const val TEMPLATE_PROPERTY = "coupons.remoteconfig.template"
        /** One for each FirebaseApp instance (FirebaseApp equals another of the same name). */
        private val instances = IdentityHashMap<FirebaseApp, FirebaseRemoteConfig>()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = synchronized(instances) {
            val app = FirebaseApp.getInstance()
            instances.getOrPut(app) { FirebaseRemoteConfig(app.applicationContext) }
        }
    }
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
