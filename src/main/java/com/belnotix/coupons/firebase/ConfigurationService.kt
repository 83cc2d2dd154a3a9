/*
 * Contract for remotely supplied settings: latest release details and ad unit ids, a dialog
 * visibility flow, a suspending fetch, and an update check against the running build.
 */
package com.belnotix.coupons.firebase

import kotlinx.coroutines.flow.StateFlow

interface ConfigurationService {
    val latestVersionCode: Int
    val latestVersionName: String
    val latestDownloadLink: String
    val description: String
    var showDialog: StateFlow<Boolean>
    val adview_id: String
    val interstitial_id: String
    val nativead_id:String
    suspend fun fetchConfiguration(): Boolean

    fun onDialogDismiss()
    fun checkForUpdate(): UpdateResult
    fun isNewVersion(versionTag: String, versionCode: Int): Boolean
}
