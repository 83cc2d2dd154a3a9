/*
 * Draws a section title in the theme's primary colour with bodyMedium type. It is inset on both
 * sides by the shared horizontalPadding, with 16dp above and 8dp below, so consecutive sections
 * get clear gaps between the header and its rows.
 */
package com.belnotix.coupons.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belnotix.coupons.util.system.horizontalPadding

/**
 * The header of a section of preference rows.
 */
@Composable
fun Preference(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(start = horizontalPadding, end = horizontalPadding, top = 16.dp, bottom = 8.dp),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.bodyMedium,
    )
}
