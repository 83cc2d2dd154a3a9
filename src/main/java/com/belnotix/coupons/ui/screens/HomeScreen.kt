/*
 * Shows the home browse screen: with a non-empty query it pages store search results, otherwise it
 * pages the country list, and both go into a shared grid-content layout inside a Scaffold with a
 * snackbar host. Taps start another activity, passing the tapped item's fields as intent extras. A
 * long press on a store launches a coroutine that saves or deletes it through the presenter's
 * browse service. The countries content works out a load error from the paging state and picks one
 * of three views: a snackbar over the loaded items, a full error screen when nothing is loaded, or
 * a loading screen.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.belnotix.coupons.R
import com.belnotix.coupons.activity.CouponsListActivity
import com.belnotix.coupons.activity.StoresListActivity
import com.belnotix.coupons.services.BrowsePresenter
import com.belnotix.coupons.services.Country
import com.belnotix.coupons.services.NoResultsException
import com.belnotix.coupons.ui.ads.BannerAdView
import com.belnotix.coupons.ui.screens.grid.BrowseComfortableGrid
import com.belnotix.coupons.util.system.toast
import kotlinx.coroutines.launch

@Composable
fun HomeScreen(browsePresenter: BrowsePresenter, query: String?) {

    // Read through a property delegate, so a change in the column preference recomposes the screen
    // and the new columns reach whichever content is shown.
    val columns by browsePresenter.getColumnsPreferenceForCurrentOrientation(width = 128.dp)

    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // A scope remembered with the composition lets the long-press handler start coroutine work
    // from a plain click callback.
    val coroutineScope = androidx.compose.runtime.rememberCoroutineScope()

    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) {
        // A null or empty query both fall through to the country list. Only non-empty text runs a
        // store search.
        if (!query.isNullOrEmpty()) {
            BrowseStoresContent(
                storesList = browsePresenter.searchStores(query)
                    .collectAsLazyPagingItems(),
                columns = columns,
                snackbarHostState = snackbarHostState,
                contentPadding = it,
                onStoreClick = {
                    val intent = Intent(context, CouponsListActivity::class.java)
                    intent.putExtra("storeId", it.id)
                    intent.putExtra("storeName", it.name)
                    intent.putExtra("storeUrl", it.url)
                    context.startActivity(intent)
                },
                onStoreLongClick = {
                    coroutineScope.launch {
                        // The store's favorite flag, as passed to the callback, picks the branch.
                        // When it is false the store is deleted by its id, converted to Long. When
                        // it is true the whole store is inserted.
                        if (!it.favorite) {
                            browsePresenter.browseService.deleteStore(it.id.toLong())
                            context.toast("Store ${it.name} removed.")
                        }
                        else {
                            browsePresenter.browseService.insertStore(it)
                            context.toast("Store ${it.name} saved.")
                        }
                    }
                }
            )
        } else {
            BrowseCountriesContent(
                countriesList = browsePresenter.getCountries()
                    .collectAsLazyPagingItems(),
                columns = columns,
                snackbarHostState = snackbarHostState,
                contentPadding = it,
                onCountryClick = {
                    val intent = Intent(context, StoresListActivity::class.java)
                    intent.putExtra("countryId", it.id)
                    intent.putExtra("countryName", it.name)
                    context.startActivity(intent)
                }
            )
        }
    }
}


/**
 * Displays the paged list of countries, with error and loading states.
 */
@Composable
fun BrowseCountriesContent(
    countriesList: LazyPagingItems<Country>,
    header: (@Composable () -> Unit)? = null,
    columns: GridCells,
    snackbarHostState: SnackbarHostState,
    contentPadding: PaddingValues,
    onCountryClick: (Country) -> Unit
    ) {

    val context = LocalContext.current
    // A refresh error takes priority over an append error. Prepend errors are never examined, so
    // they yield null here.
    val errorState = when {
        countriesList.loadState.refresh is LoadState.Error -> countriesList.loadState.refresh as LoadState.Error
        countriesList.loadState.append is LoadState.Error -> countriesList.loadState.append as LoadState.Error
        else -> null
    }

    val getErrorMessage: (LoadState.Error) -> String = { state ->
        when {
            // An empty result gets the no-results text. Other errors show their own message
            // (empty if null), with the HTTP hint added when it starts with "HTTP error".
            state.error is NoResultsException -> context.getString(R.string.no_results_found)
            else -> {
                val msg = state.error.message ?: ""
                if (msg.startsWith("HTTP error")) {
                    "$msg: ${context.getString(R.string.http_error_hint)}"
                } else msg
            }
        }
    }

    // Keyed on the error, so the effect restarts whenever the error changes, cancelling any
    // snackbar still waiting from the previous run. The snackbar is shown only when items already
    // exist. With zero items the full-screen error below handles the error instead.
    LaunchedEffect(errorState) {
        if (countriesList.itemCount > 0 && errorState != null) {
            val errorMessage = getErrorMessage(errorState)
            val actionLabel = context.getString(R.string.action_webview_refresh)
            val result = snackbarHostState.showSnackbar(
                message = errorMessage,
                actionLabel = actionLabel,
                duration = SnackbarDuration.Indefinite
            )
            // Because the snackbar is Indefinite, it returns only when it is dismissed or its
            // action is pressed. For example, with 20 countries loaded and a failed append,
            // pressing the action calls refresh, which reloads the list from the start.
            when (result) {
                SnackbarResult.Dismissed -> {
                    snackbarHostState.currentSnackbarData?.dismiss()
                }
                SnackbarResult.ActionPerformed -> {
                    countriesList.refresh()
                }
            }
        }
    }

    when {
        // The error check comes first, so zero items plus an append error shows the error screen
        // even if a refresh is still loading. The return keeps the grid from also being composed.
        countriesList.itemCount <= 0 && errorState != null -> {
            EmptyScreen(
                message = getErrorMessage(errorState),
                actions = listOf(
                    EmptyView.Action(R.string.action_retry, R.drawable.ic_refresh_24dp) {
                        countriesList.refresh()
                    }
                )
            )
            return
        }
        // Only an empty list that is still on its first load shows the spinner. A refresh over
        // existing items keeps the grid visible.
        countriesList.itemCount == 0 && countriesList.loadState.refresh is LoadState.Loading -> {
            LoadingScreen()
            return
        }
    }

    // The banner sits above the grid in a top-aligned column, so the grid takes the space below
    // it.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        BannerAdView(false)

        BrowseComfortableGrid(
            countriesList,
            header, columns,
            contentPadding,
            onCountryClick,
            onCountryClick
        )
    }
}
