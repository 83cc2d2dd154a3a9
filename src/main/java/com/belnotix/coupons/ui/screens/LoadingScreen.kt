/*
 * Shows a full-screen indeterminate spinner for use while content is loading, with no inputs and
 * no state of its own.
 */
package com.belnotix.coupons.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun LoadingScreen() {
    // Filling the whole screen and centring makes the spinner sit in the middle of whatever area
    // the caller gives.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}
