/*
 * Lays out a scaffold with SubcomposeLayout: each slot is subcomposed under its own enum key and
 * measured in a fixed order, so the bar heights are known before the main content is composed. The
 * content receives those heights as padding but is still placed at the origin, behind the top bar,
 * while the snackbar and FAB stack upward from the bottom bar.
 */
package com.belnotix.coupons.ui.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.dp

/**
 * Keys for subcompose; each one may be used only once per measure pass.
 */
private enum class ScaffoldLayoutContent { TopBar, MainContent, Snackbar, Fab, BottomBar }

/**
 * Places the top bar at the top, the bottom bar at the bottom, the content between them (given
 * their heights as padding), and the snackbar and the FAB above the bottom bar.
 */
@Composable
internal fun ScaffoldLayout(
    fabPosition: FabPosition,
    topBar: @Composable () -> Unit,
    content: @Composable (PaddingValues) -> Unit,
    snackbar: @Composable () -> Unit,
    fab: @Composable () -> Unit,
    bottomBar: @Composable () -> Unit,
) {
    SubcomposeLayout { constraints ->
        val width = constraints.maxWidth
        val height = constraints.maxHeight
        // Dropping the minimums lets each slot take its natural size instead of being stretched to
        // fill the screen.
        val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)
        fun measure(slot: ScaffoldLayoutContent, composable: @Composable () -> Unit) =
            subcompose(slot, composable).map { it.measure(looseConstraints) }

        val topBarPlaceables = measure(ScaffoldLayoutContent.TopBar, topBar)
        // A slot may emit zero or several layout nodes; the tallest one counts, and an empty slot
        // gives 0.
        val topBarHeight = topBarPlaceables.maxOfOrNull { it.height } ?: 0
        val bottomBarPlaceables = measure(ScaffoldLayoutContent.BottomBar, bottomBar)
        val bottomBarHeight = bottomBarPlaceables.maxOfOrNull { it.height } ?: 0
        val snackbarPlaceables = measure(ScaffoldLayoutContent.Snackbar, snackbar)
        val snackbarHeight = snackbarPlaceables.maxOfOrNull { it.height } ?: 0
        val fabPlaceables = measure(ScaffoldLayoutContent.Fab, fab)
        val fabWidth = fabPlaceables.maxOfOrNull { it.width } ?: 0
        val fabHeight = fabPlaceables.maxOfOrNull { it.height } ?: 0

        val padding = PaddingValues(top = topBarHeight.toDp(), bottom = bottomBarHeight.toDp())
        val contentPlaceables = subcompose(ScaffoldLayoutContent.MainContent) { content(padding) }
            .map { it.measure(looseConstraints.copy(maxHeight = height)) }

        layout(width, height) {
            contentPlaceables.forEach { it.place(0, 0) }
            topBarPlaceables.forEach { it.place(0, 0) }
            bottomBarPlaceables.forEach { it.place(0, height - bottomBarHeight) }
            snackbarPlaceables.forEach { it.place((width - it.width) / 2, height - bottomBarHeight - snackbarHeight) }
            // For example, a width of 1080, a FAB 168 wide and 16dp rounding to 42px give End x =
            // 1080 - 168 - 42 = 870.
            val fabX = if (fabPosition == FabPosition.Center) (width - fabWidth) / 2 else width - fabWidth - 16.dp.roundToPx()
            fabPlaceables.forEach { it.place(fabX, height - bottomBarHeight - snackbarHeight - fabHeight - 16.dp.roundToPx()) }
        }
    }
}
