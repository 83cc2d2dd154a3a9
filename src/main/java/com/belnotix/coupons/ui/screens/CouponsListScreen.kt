/*
 * Shows a store's coupons as a paged grid, using a search flow when the query is non-empty and a
 * full listing otherwise. CouponsListScreen collects that flow, wraps it in a Scaffold that hosts
 * snackbars, and passes a click handler that copies the coupon code and tells the presenter to
 * increment that coupon's count. CouponsStoresContent reads the paging load state to choose what
 * to draw. A refresh or append error with no items gives a full screen with a retry button, and
 * the same error with items already shown gives an indefinite snackbar whose action refreshes. An
 * empty first load shows a loading screen, and any other state shows a banner above the grid.
 */
package com.belnotix.coupons.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.belnotix.coupons.R
import com.belnotix.coupons.services.BrowsePresenter
import com.belnotix.coupons.services.Coupon
import com.belnotix.coupons.services.NoResultsException
import com.belnotix.coupons.ui.ads.BannerAdView
import com.belnotix.coupons.ui.navigation.Scaffold
import com.belnotix.coupons.ui.screens.grid.BrowseComfortableGrid
import com.belnotix.coupons.util.lang.plus
import com.belnotix.coupons.util.system.copyToClipboard

@Composable
fun CouponsListScreen(
    storeId: String,
    browsePresenter: BrowsePresenter,
    query: String?
) {
    // Read through a property delegate, so a change to the stored column preference recomposes the
    // screen.
    val columns by browsePresenter.getColumnsPreferenceForCurrentOrientation(1)
    // remember keeps one SnackbarHostState across recompositions, so the snackbar on screen is not
    // dropped when this function runs again.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    
    // Search the store's coupons when a query is given, otherwise list all of them
    val couponsList = if (!query.isNullOrEmpty()) {
        browsePresenter.searchCouponsByStore(storeId, query).collectAsLazyPagingItems()
    } else {
        browsePresenter.getCouponsByStore(storeId).collectAsLazyPagingItems()
    }
    
    Scaffold(
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        }
    ) { paddingValues ->
        CouponsStoresContent(
            couponsList = couponsList,
            columns = columns,
            snackbarHostState = snackbarHostState,
            contentPadding = paddingValues,
            onCouponClick = { coupon ->
                // Copy the coupon code to clipboard
                context.copyToClipboard(
                    label = coupon.code,
                    text = coupon.code
                )
                browsePresenter.incrementCount(coupon.id)
            }
        )
    }
}

@Composable
fun CouponsStoresContent(
    couponsList: LazyPagingItems<Coupon>,
    header: @Composable (() -> Unit)? = null,
    columns: GridCells,
    snackbarHostState: SnackbarHostState,
    contentPadding: PaddingValues,
    onCouponClick: (Coupon) -> Unit,
) {
    val context = LocalContext.current
    
    val errorState = when {
        // Refresh is checked before append, so when both have failed the refresh error is the one
        // reported.
        couponsList.loadState.refresh is LoadState.Error -> couponsList.loadState.refresh as LoadState.Error
        couponsList.loadState.append is LoadState.Error -> couponsList.loadState.append as LoadState.Error
        else -> null
    }
    
    // A null error message becomes an empty string so the prefix test still works; for example,
    // "HTTP error 500" is shown as "HTTP error 500: " followed by the hint text.
    val getErrorMessage = { state: LoadState.Error ->
        val errorMessage = state.error.message ?: ""
        when {
            // An empty result gets the no-results text; other errors show their own message.
            state.error is NoResultsException -> context.getString(R.string.no_results_found)
            errorMessage.startsWith("HTTP error") -> "$errorMessage: ${context.getString(R.string.http_error_hint)}"
            else -> errorMessage
        }
    }
    
    // Keyed on errorState, so a new error restarts the effect and cancels any snackbar still
    // waiting; showSnackbar suspends until the user dismisses it or taps its action.
    LaunchedEffect(errorState) {
        if (couponsList.itemCount > 0 && errorState != null) {
            // Only show a snackbar when items are already shown
            val errorMessage = getErrorMessage(errorState)
            val actionLabel = context.getString(R.string.action_webview_refresh)
            val snackbarResult = snackbarHostState.showSnackbar(
                message = errorMessage,
                actionLabel = actionLabel,
                duration = SnackbarDuration.Indefinite,
            )
            when (snackbarResult) {
                SnackbarResult.Dismissed -> snackbarHostState.currentSnackbarData?.dismiss()
                // Refreshing reloads from the first page, which can clear the error and end this
                // effect's snackbar loop.
                SnackbarResult.ActionPerformed -> couponsList.refresh()
            }
        }
    }
    
    // Errors are checked before loading, so a failed first load never leaves the loading screen
    // up; returning here skips the grid.
    if (couponsList.itemCount <= 0 && errorState != null) {
        EmptyScreen(
            message = getErrorMessage(errorState),
            actions = listOf(
                EmptyView.Action(R.string.action_retry, R.drawable.ic_refresh_24dp) { couponsList.refresh() }
            )
        )
        return
    }
    
    // Only reached when there is no error, so this covers the first fetch before any page has
    // arrived.
    if (couponsList.itemCount == 0 && couponsList.loadState.refresh is LoadState.Loading) {
        LoadingScreen()
        return
    }
    
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Add banner ad at the top
        BannerAdView(false)
        
        // A tap and a long press both copy the code and count the use.
        BrowseComfortableGrid(
            itemsList = couponsList,
            header = header,
            columns = columns,
            contentPadding = PaddingValues(
                horizontal = 0.dp,
                vertical = 4.dp
            ) + contentPadding,
            onItemClick = onCouponClick,
            onItemLongClick = onCouponClick
        )
    }
}
