/*
 * Shows a paged grid of one country's stores, either all of them or those matching a search query,
 * inside a scaffold that hosts a snackbar. StoresListScreen picks the paging flow from the
 * presenter, collects it into lazy items and passes them to BrowseStoresContent with two handlers:
 * a tap opens CouponsListActivity with the store's details as extras, and a long press saves or
 * deletes the store through the presenter's service. BrowseStoresContent reads the paging load
 * state and shows an error screen with retry, a loading screen, or a banner ad above the grid.
 */
package com.belnotix.coupons.ui.screens

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.belnotix.coupons.R
import com.belnotix.coupons.activity.CouponsListActivity
import com.belnotix.coupons.services.BrowsePresenter
import com.belnotix.coupons.services.NoResultsException
import com.belnotix.coupons.services.Store
import com.belnotix.coupons.ui.ads.BannerAdView
import com.belnotix.coupons.ui.screens.grid.BrowseComfortableGrid
import com.belnotix.coupons.util.system.toast
import kotlinx.coroutines.launch

@Composable
fun StoresListScreen(
    countryName: String,
    countryId: String,
    browsePresenter: BrowsePresenter,
    query: String?,
) {
    // Delegated state, so a change to the stored column preference recomposes the screen with the
    // new grid layout.
    val columns by browsePresenter.getColumnsPreferenceForCurrentOrientation(width = 100.dp)
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // A null or empty query picks the full country listing, so a query of "" lists every store
    // rather than searching for an empty string.
    val storesPagingFlow =
        if (query.isNullOrEmpty()) {
            browsePresenter.getStoresByCountry(countryId)
        } else {
            browsePresenter.searchStoresByCountry(countryId, query)
        }

    val lazyStores = storesPagingFlow.collectAsLazyPagingItems()

    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { paddingValues ->

        BrowseStoresContent(
            storesList = lazyStores,
            header = null,
            columns = columns,
            snackbarHostState = snackbarHostState,
            contentPadding = paddingValues,
            onStoreClick = { store ->
                val intent = Intent(context, CouponsListActivity::class.java).apply {
                    // The receiving activity has to read these same string keys to get the store
                    // and country details.
                    putExtra("storeId", store.id)
                    putExtra("storeName", store.name)
                    putExtra("storeUrl", store.url)
                    putExtra("countryName", countryName)
                }
                context.startActivity(intent)
            },
            onStoreLongClick = { store ->
                scope.launch {
                    val service = browsePresenter.browseService
                    // Acts on the favorite flag as the tapped item currently holds it: false
                    // deletes the stored row by id, true inserts the store.
                    if (!store.favorite) {
                        service.deleteStore(store.id.toLong())
                        context.toast("Store ${store.name} removed.")
                    } else {
                        service.insertStore(store)
                        context.toast("Store ${store.name} saved.")
                    }
                }
            },
        )

    }
}

/**
 * Modern Compose content specifically for paged "Stores" listing.
 */
@Composable
fun BrowseStoresContent(
    storesList: LazyPagingItems<Store>,
    header: @Composable (() -> Unit)? = null,
    columns: GridCells,
    snackbarHostState: SnackbarHostState,
    contentPadding: PaddingValues,
    onStoreClick: (Store) -> Unit,
    onStoreLongClick: (Store) -> Unit,
) {
    val context = LocalContext.current

    // Derive current load error to decide SnackBar or empty-state CTA
    val errorState = storesList.loadState.refresh as? LoadState.Error ?: storesList.loadState.append as? LoadState.Error

    // For example, a message "HTTP error 500" becomes "HTTP error 500: " followed by the hint
    // string, while any other message is shown as is.
    val getErrorMessage: (LoadState.Error) -> String = { state ->
        when {
            // An empty result maps to the no-results text; other errors show their own message.
            state.error is NoResultsException -> context.getString(R.string.no_results_found)
            // Checked before the prefix test so that the non-null assertions below never see a
            // null message.
            state.error.message == null                          -> ""
            state.error.message!!.startsWith("HTTP error")       ->
                state.error.message + ": " + context.getString(R.string.http_error_hint)
            else                                                 -> state.error.message!!
        }
    }

    // Keyed on the error object, so the effect restarts when the refresh or append error changes.
    // It acts only when items are already on screen, since the empty case is handled by the error
    // screen below.
    LaunchedEffect(errorState) {
        if (storesList.itemCount > 0 && errorState != null) {
            val msg = getErrorMessage(errorState)

            val snackBarOptionRefreshText = context.getString(R.string.action_webview_refresh)
            val result = snackbarHostState.showSnackbar(
                message = msg,
                actionLabel = snackBarOptionRefreshText,
                withDismissAction = false,
                duration = SnackbarDuration.Indefinite,
            )

            when (result) {
                SnackbarResult.Dismissed -> snackbarHostState.currentSnackbarData?.dismiss()
                // Refresh reloads from the first page, which also clears the error that produced
                // this snackbar.
                SnackbarResult.ActionPerformed -> storesList.refresh()
            }
        }
    }

    // Error state when no data available
    if (storesList.itemCount <= 0 && errorState != null) {
        EmptyScreen(
            message = getErrorMessage(errorState),
            actions = listOf(
                EmptyView.Action(
                    R.string.action_retry,
                    R.drawable.ic_refresh_24dp,
                ) { storesList.refresh() },
            ),
        )
        // Returning here skips the ad and grid, so the error screen replaces all content.
        return
    }

    // Loading state
    if (storesList.itemCount == 0 && storesList.loadState.refresh is LoadState.Loading) {
        // Shown only while nothing is loaded yet; a refresh over existing items keeps the grid
        // visible.
        LoadingScreen()
        return
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        BannerAdView(isTest = false)

        // Receives the scaffold's padding so its items are not drawn under the snackbar host or
        // system bars.
        BrowseComfortableGrid(
            itemsList = storesList,
            header = header,
            columns = columns,
            contentPadding = contentPadding,
            onItemClick = onStoreClick,
            onItemLongClick = onStoreLongClick,
        )
    }
}
