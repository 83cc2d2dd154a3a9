/*
 * Applies the app's light Material 3 colour scheme, read from colour resources, to everything
 * inside content.
 */
package com.belnotix.coupons.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.belnotix.coupons.R

/**
 * Only the primary, secondary, background and surface pairs are set; every other scheme colour,
 * the typography and the shapes keep Material's defaults, and no dark scheme is chosen here.
 */
@Composable
fun CashCouponsTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = colorResource(R.color.cashcoupons_primary),
            onPrimary = colorResource(R.color.cashcoupons_onPrimary),
            secondary = colorResource(R.color.cashcoupons_secondary),
            onSecondary = colorResource(R.color.cashcoupons_onSecondary),
            background = colorResource(R.color.cashcoupons_background),
            onBackground = colorResource(R.color.cashcoupons_onBackground),
            surface = colorResource(R.color.cashcoupons_surface),
            onSurface = colorResource(R.color.cashcoupons_onSurface),
        ),
        content = content,
    )
}
