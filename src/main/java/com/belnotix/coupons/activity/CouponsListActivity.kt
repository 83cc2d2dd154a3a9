/*
 * Shows the coupons of one store, using the store details the launching intent passes as extras.
 * onCreate reads those extras into fields, then sets Compose content that may show an interstitial
 * ad and renders AppContent. AppContent owns the search query and the searchable flag. It passes
 * the query to CouponsListContent, which hands it with the store id and the injected presenter to
 * CouponsListScreen, so typing in the app bar refilters the list.
 */
package com.belnotix.coupons.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.painterResource
import com.belnotix.coupons.R
import com.belnotix.coupons.services.BrowsePresenter
import com.belnotix.coupons.ui.ads.InterstitialAdManager
import com.belnotix.coupons.ui.ads.showInterstitial
import com.belnotix.coupons.ui.navigation.AppBar
import com.belnotix.coupons.ui.navigation.Scaffold
import com.belnotix.coupons.ui.screens.CouponsListScreen
import com.belnotix.coupons.ui.theme.CashCouponsTheme
import kotlin.properties.Delegates
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

class CouponsListActivity : AppCompatActivity() {
    /**
     * Delegates.notNull makes any read before onCreate assigns these fields throw rather than
     * return null.
     */
    private var storeId: String by Delegates.notNull()
    private var storeName: String by Delegates.notNull()
    private var storeUrl: String by Delegates.notNull()
    private var countryName: String? = null
    
    private val browsePresenter: BrowsePresenter = Injekt.get()
    private val interstitialAdManager: InterstitialAdManager = Injekt.get()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calling toString on a missing extra gives the text "null" instead of a Kotlin null, so
        // these three fields are always assigned.
        storeId = intent.getStringExtra("storeId").toString()
        storeName = intent.getStringExtra("storeName").toString()
        storeUrl = intent.getStringExtra("storeUrl").toString()
        // Kept nullable because it is only forwarded as the app bar subtitle.
        countryName = intent.getStringExtra("countryName")
        setContent {
            CashCouponsTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // The check runs during composition, so it is evaluated again whenever this
                    // Surface content recomposes.
                    if (interstitialAdManager.shouldShowAd()) {
                        showInterstitial(this){}
                    }
                    AppContent()
                }

            }
        }
    }

    @Composable
    private fun AppContent() {
        // The setter is handed to the app bar as onQueryChange, so each edit updates query and
        // recomposes the list below with the new text.
        val (query, setQuery) = remember { mutableStateOf("") }
        // Passed as the MutableState itself, not its value, so the app bar can both read and
        // change whether search is active.
        val isSearchable: MutableState<Boolean> = remember { mutableStateOf(false) }
        val uriHandler: UriHandler = LocalUriHandler.current

        // The topBar lambda receives a scroll behavior from Scaffold and passes it on to AppBar so
        // the bar can react to scrolling.
        Scaffold(
            topBar = { scrollBehavior ->
                AppBar(
                    query = query,
                    title = storeName,
                    subtitle = countryName,
                    navigateUp = { finish() },
                    actions = {
                        IconButton(onClick = {
                            uriHandler.openUri(storeUrl)
                        }) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_open_link),
                                contentDescription = "open site",
                            )
                        }
                    },
                    scrollBehavior = scrollBehavior,
                    onQueryChange = setQuery,
                    searchable = isSearchable
                )
            },
        ) { innerPadding ->
            CouponsListContent(
                innerPadding,
                query
            )

        }
    }

    @Composable
    private fun CouponsListContent(
        innerPadding: PaddingValues,
        query: String,
    ) {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
        ) {
            // The list gets its data from browsePresenter and filters it by query, keyed to this
            // activity's storeId.
            CouponsListScreen(storeId,browsePresenter,query)
        }
    }

}
