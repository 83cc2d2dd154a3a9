/*
 * Shows an update prompt when the configuration service reports a new release. On confirmation it
 * probes the app's Play Store listing on an IO thread and, back on the main thread, opens either
 * the store listing or the release's download link. CheckVersion asks
 * ConfigurationService.checkForUpdate during composition and renders UpdateDialog only for an
 * UpdateResult.NewUpdate. The dismiss request, the Ignore button and both subscribe callbacks all
 * call onDialogDismiss.
 */
package com.belnotix.coupons.firebase

import android.content.Intent
import android.net.Uri
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.belnotix.coupons.BuildConfig
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.net.HttpURLConnection
import java.net.URL

/**
 * Dialog title and button labels are fixed English strings, not resources.
 */
const val UPDATE_CHECKER_PAGE_TITLE_TEXT = "New version available"
const val UPDATE_CHECKER_PAGE_UPDATE_BUTTON_TEXT = "Update"
const val UPDATE_CHECKER_PAGE_IGNORE_BUTTON_TEXT = "Ignore"

class UpdaterController(
    private val configurationService: ConfigurationService
) {

    @Composable
    fun CheckVersion() {
        // Nothing is remembered here, so checkForUpdate runs again on every recomposition of
        // CheckVersion.
        val checkResult = configurationService.checkForUpdate()
        // Any other UpdateResult renders nothing.
        if (checkResult is UpdateResult.NewUpdate) {
            UpdateDialog(
                checkResult.release.description,
                checkResult.release.downloadLink
            )
        }
    }

    @Composable
    fun UpdateDialog(body: String, url: String) {
        val context = LocalContext.current
        // Built from this app's package id, so both the probe and the store intent target this
        // app's listing.
        val playstoreUrl =
            "https://play.google.com/store/apps/details?id=${BuildConfig.APPLICATION_ID}"
        AlertDialog(
            onDismissRequest = {
                configurationService.onDialogDismiss()
            },
            confirmButton = {
                TextButton(onClick = {
                    // Open the Play Store listing if it answers with 200, otherwise the download link
                    val single = Single.fromCallable {
                        // This local url shadows the url parameter only inside the callable; the
                        // subscriber below uses the parameter again.
                        val url = URL(playstoreUrl)
                        val connection = url.openConnection()
                        val httpURLConnection = connection as HttpURLConnection
                        // Reading responseCode performs the request, so a network failure throws
                        // here and reaches the error callback.
                        httpURLConnection.responseCode
                    }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                    single.subscribe({ resultCode ->
                        if (resultCode != 200) {
                            // For example, a 404 from the listing falls back to the release
                            // download link in any app that handles it.
                            val openURL =
                                Intent(Intent.ACTION_VIEW)
                            openURL.data = Uri.parse(url)
                            context.startActivity(openURL)
                        } else {
                            val playIntent =
                                Intent(Intent.ACTION_VIEW)
                            playIntent.data = Uri.parse(playstoreUrl)
                            // Limits the intent to the Play Store app package.
                            playIntent.setPackage("com.android.vending")
                            context.startActivity(playIntent)
                        }
                        configurationService.onDialogDismiss()
                    }, {
                        // Closes the dialog when the probe fails, without opening anything.
                        configurationService.onDialogDismiss()
                    })
                }) {
                    Text(UPDATE_CHECKER_PAGE_UPDATE_BUTTON_TEXT)
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    configurationService.onDialogDismiss()
                }) {
                    Text(UPDATE_CHECKER_PAGE_IGNORE_BUTTON_TEXT)
                }
            },
            title = { Text(UPDATE_CHECKER_PAGE_TITLE_TEXT) },
            text = { Text(body) }
        )
    }
}
