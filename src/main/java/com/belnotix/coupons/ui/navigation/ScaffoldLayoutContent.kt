package com.belnotix.coupons.ui.navigation

/**
 * Private, so these slot keys are usable only within this file.
 */
private enum class ScaffoldLayoutContent { TopBar, MainContent, Snackbar, Fab, BottomBar }
