/*
 * Draws a placeholder splash screen with a fixed text label, plus a design-time preview of the
 * same layout.
 */
package com.belnotix.coupons.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

@Composable
fun SplashScreen() {
    // TopStart puts the label in the top corner on the start side, which follows the layout
    // direction rather than always the left.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Text("Splash Screen")
    }
}

/**
 * This preview repeats the layout instead of calling SplashScreen, so any change there must be
 * copied here for the preview to match.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun PreviewSplashScreen() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Text("Splash Screen")
    }
}
