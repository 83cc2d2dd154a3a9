/*
 * Shows a full-width AdMob banner inside Compose by wrapping a classic AdView in AndroidView. The
 * ad unit id comes from a string resource when isTest is true, and from the injected
 * ConfigurationService otherwise. The view is built once in the factory, sized, given the id and
 * asked to load an ad.
 */
package com.belnotix.coupons.ui.ads

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.belnotix.coupons.R
import com.belnotix.coupons.firebase.ConfigurationService
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

@Composable
fun BannerAdView(isTest: Boolean = true) {
    // The lazy delegate means Injekt is only queried when isTest is false.
    val configurationService: ConfigurationService by lazy {
        Injekt.get<ConfigurationService>()
    }
    val adId = if (isTest) stringResource(R.string.ad_mob_test_banner_id) else configurationService.adview_id

    // The factory runs only when the view is first created, so a later change of adId or isTest
    // does not reach the existing AdView.
    AndroidView(
        factory = { context ->
            AdView(context).apply {
                // Size and unit id must be set before loadAd.
                adSize = AdSize.FULL_BANNER
                adUnitId = adId
                loadAd(AdRequest.Builder().build())
            }
        },
        modifier = Modifier.fillMaxWidth()
    )
}
