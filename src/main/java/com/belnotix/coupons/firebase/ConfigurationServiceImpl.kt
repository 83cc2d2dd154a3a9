/*
 * Reads app settings from Firebase Remote Config and turns the release fields into an update
 * decision. The init block sets a one-hour fetch interval and bundled XML defaults, so the getters
 * return those defaults until fetchConfiguration activates fetched values. Each property re-reads
 * the config on every access. showDialog is a separate local flag that only onDialogDismiss
 * changes.
 */
package com.belnotix.coupons.firebase

import android.os.Trace

import com.belnotix.coupons.BuildConfig
import com.belnotix.coupons.R
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.tasks.await

class ConfigurationServiceImpl : ConfigurationService {

    companion object {
        private const val FETCH_CONFIG_TRACE = "fetchConfig"

        // Remote config keys
        const val LATEST_VERSION_CODE = "latest_version_code"
        const val LATEST_VERSION_NAME = "latest_version_name"
        const val LATEST_DOWNLOAD_LINK = "latest_download_link"
        const val LATEST_VERSION_DESCRIPTION = "latest_version_description"
        const val ADVIEW_ID = "adview_id"
        const val INTERSTITIAL_ID = "intersetial_id"
        const val NATIVEAD_ID = "nativead_id"
    }

    init {
        Firebase.remoteConfig.setConfigSettingsAsync(
            remoteConfigSettings {
                // Fetches made within an hour of the last successful one are served from cached
                // values instead of the network.
                minimumFetchIntervalInSeconds = 3600
            }
        )
        Firebase.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    private fun getRemoteConfig(): FirebaseRemoteConfig = Firebase.remoteConfig

    override suspend fun fetchConfiguration(): Boolean {
        // The finally block ends the trace section even when await throws, keeping begin and end
        // paired.
        Trace.beginSection(FETCH_CONFIG_TRACE)
        return try {
            // True when fetched values were activated; false when the active values were already
            // current.
            getRemoteConfig().fetchAndActivate().await()
        } finally {
            Trace.endSection()
        }
    }

    /**
     * Starts true, and nothing here sets it back to true after onDialogDismiss.
     */
    private val _showDialog = MutableStateFlow(true)
    override var showDialog = _showDialog.asStateFlow()

    override fun onDialogDismiss() {
        _showDialog.value = false
    }

    /**
     * Stored as a long; toInt keeps only the low 32 bits, so codes beyond the Int range wrap.
     */
    override val latestVersionCode: Int
        get() = getRemoteConfig().getLong(LATEST_VERSION_CODE).toInt()

    override val latestVersionName: String
        get() = getRemoteConfig().getString(LATEST_VERSION_NAME)

    override val latestDownloadLink: String
        get() = getRemoteConfig().getString(LATEST_DOWNLOAD_LINK)

    override val description: String
        get() = getRemoteConfig().getString(LATEST_VERSION_DESCRIPTION)

    override val adview_id: String
        get() = getRemoteConfig().getString(ADVIEW_ID)

    override val interstitial_id: String
        get() = getRemoteConfig().getString(INTERSTITIAL_ID)

    override val nativead_id: String
        get() = getRemoteConfig().getString(NATIVEAD_ID)


    override fun checkForUpdate(): UpdateResult {
        return if (isNewVersion(latestVersionName, latestVersionCode))
            UpdateResult.NewUpdate(Release(latestVersionName, latestVersionCode, latestDownloadLink, description))
        else UpdateResult.NoNewUpdate()
    }

    override fun isNewVersion(versionTag: String, versionCode: Int): Boolean {
        // Both conditions must hold: with a build of 1.0 code 5, remote 1.1 code 6 is new, but 1.0
        // code 6 or 1.1 code 5 is not.
        if (versionTag != BuildConfig.VERSION_NAME && versionCode > BuildConfig.VERSION_CODE) return true
        return false
    }

}
