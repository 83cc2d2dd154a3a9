/*
 * Holds ready-made composable lambdas for app bar slots: two that draw nothing inside a row, and
 * three that draw the app logo, a search icon and a close icon. Both icons are tinted white, and
 * every visible slot takes its accessibility label from string resources, so it must run inside a
 * composition.
 */
package com.belnotix.coupons.ui.navigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belnotix.coupons.R

/**
 * Row-scoped no-op, for a slot that must be filled but should show nothing.
 */
val emptyRowContent: @Composable RowScope.() -> Unit = { }

val emptyRowContentSecondary: @Composable RowScope.() -> Unit = { }

val appLogo: @Composable () -> Unit = @Composable {
    Image(painterResource(R.drawable.coupon), stringResource(R.string.app_name), modifier = Modifier.padding(end = 0.dp))
}

val searchIcon: @Composable () -> Unit = @Composable
{
    Icon(imageVector = Icons.Default.Search, contentDescription = stringResource(id = R.string.action_search), tint = Color.White)
}

val closeIcon: @Composable () -> Unit = @Composable {
    Icon(
        modifier = Modifier.padding(6.dp),
        imageVector = Icons.Default.Close,
        contentDescription = stringResource(id = R.string.action_close),
        tint = Color.White
    )
}
