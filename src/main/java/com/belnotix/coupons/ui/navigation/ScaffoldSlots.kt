/*
 * Supplies no-op defaults for each scaffold slot; the top bar one takes a scroll behavior it
 * ignores and needs the experimental Material 3 opt-in.
 */
package com.belnotix.coupons.ui.navigation

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
val emptyTopBar: @Composable (TopAppBarScrollBehavior) -> Unit = { }

val emptyBottomBar: @Composable () -> Unit = { }

val emptySnackbarHost: @Composable () -> Unit = { }

val emptyFloatingActionButton: @Composable () -> Unit = { }
