package com.belnotix.coupons.util.system

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

val horizontalPadding = 16.dp

/**
 * The height of MainActivity's bottom navigation.
 */
val bottomNavPaddingValues = PaddingValues(bottom = 60.dp)
