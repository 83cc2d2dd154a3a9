/*
 * Shows the user's favorite stores as a paged grid inside a Scaffold, filtered by an optional
 * query. Tapping a store opens CouponsListActivity with the store's id, name and url as extras. A
 * long press starts a coroutine that deletes or inserts the store through
 * browsePresenter.browseService, chosen by its favorite flag, then shows a toast. The snackbar
 * state is handed to BrowseStoresContent.
 */
package com.belnotix.coupons.ui.screens

import android.content.Context
import android.content.Intent
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import com.belnotix.coupons.activity.CouponsListActivity
import com.belnotix.coupons.services.BrowsePresenter
import com.belnotix.coupons.util.system.toast
import kotlinx.coroutines.launch

@Composable
fun FavoritesScreen(
    browsePresenter: BrowsePresenter,
    query: String?
) {
    // Read through a property delegate, so columns holds the current value each time the
    // composable runs.
    val columns by browsePresenter.getColumnsPreferenceForCurrentOrientation(width = 100.dp)

    // Remembered so the same host state, and any snackbar it is showing, survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    val context: Context = LocalContext.current
    // Tied to the composition, so long-press work launched here is cancelled when the screen
    // leaves it.
    val scope = rememberCoroutineScope()

    // Favorite stores, filtered by the query when one is given
    val flow = if (!query.isNullOrEmpty()) browsePresenter.getFavoritesStores(query)
    else browsePresenter.getFavoritesStores("")

    // A null and an empty query both reach getFavoritesStores("").
    val items = flow.collectAsLazyPagingItems()

    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
        content = { paddingValues ->
            BrowseStoresContent(
                storesList = items,
                columns = columns,
                snackbarHostState = snackbarHostState,
                contentPadding = paddingValues,
                onStoreClick = {
                    val intent = Intent(context, CouponsListActivity::class.java).apply {
                        // The receiving activity must read these same string keys.
                        putExtra("storeId", it.id)
                        putExtra("storeName", it.name)
                        putExtra("storeUrl", it.url)
                    }
                    context.startActivity(intent)
                },
                onStoreLongClick = {
                    scope.launch {
                        // A store whose favorite flag is false is deleted by its id converted to
                        // Long; one whose flag is true is inserted whole.
                        if (!it.favorite) {
                            browsePresenter.browseService.deleteStore(storeId = it.id.toLong())
                            context.toast("Store ${it.name} removed.")
                        } else {
                            browsePresenter.browseService.insertStore(it)
                            context.toast("Store ${it.name} saved.")
                        }
                    }
                }
            )
        }
    )
}
