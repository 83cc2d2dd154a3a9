/*
 * Wraps a Surface around ScaffoldLayout and connects the top bar to a scroll behaviour. The
 * surface's nested-scroll connection passes the content's scroll deltas to that behaviour, and the
 * topBar lambda receives the same behaviour so the bar can react. The remaining slots pass through
 * to ScaffoldLayout unchanged.
 */
package com.belnotix.coupons.ui.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll

/**
 * A scaffold whose top bar gets the scroll behaviour that the content's scrolling drives. The
 * content gets the padding that the top and bottom bars take.
 */
@Composable
fun Scaffold(
    modifier: Modifier = Modifier,
    topBarScrollBehavior: TopAppBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState()),
    topBar: @Composable (TopAppBarScrollBehavior) -> Unit = emptyTopBar,
    bottomBar: @Composable () -> Unit = emptyBottomBar,
    snackbarHost: @Composable () -> Unit = emptySnackbarHost,
    floatingActionButton: @Composable () -> Unit = emptyFloatingActionButton,
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    containerColor: Color = MaterialTheme.colorScheme.background,
    contentColor: Color = contentColorFor(containerColor),
    content: @Composable (PaddingValues) -> Unit,
) {
    // nestedScroll sits on the outer Surface so it catches scrolling from any scrollable inside
    // content. The default pinned behaviour keeps the bar in place and only tracks scroll state.
    Surface(
        modifier = modifier.nestedScroll(topBarScrollBehavior.nestedScrollConnection),
        color = containerColor,
        contentColor = contentColor,
    ) {
        // topBar is wrapped so the bar gets the same behaviour instance that the Surface's
        // nestedScroll feeds; a different instance would never see the content's scrolling.
        ScaffoldLayout(
            fabPosition = floatingActionButtonPosition,
            topBar = { topBar(topBarScrollBehavior) },
            bottomBar = bottomBar,
            content = content,
            snackbar = snackbarHost,
            fab = floatingActionButton,
        )
    }
}
