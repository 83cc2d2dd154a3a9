/*
 * Shows the stores of one country, named by intent extras, beneath a searchable top bar. onCreate
 * copies the country id and name into fields, then sets a themed Compose tree rooted at
 * AppContent. AppContent keeps the search text and search flag as remembered state, and the bar
 * changes them. Each change recomposes StoresListContent, which passes the text, the country
 * fields and the injected presenter to StoresListScreen.
 */
package com.belnotix.coupons.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.belnotix.coupons.services.BrowsePresenter
import com.belnotix.coupons.ui.navigation.AppBar
import com.belnotix.coupons.ui.navigation.Scaffold
import com.belnotix.coupons.ui.screens.StoresListScreen
import com.belnotix.coupons.ui.theme.CashCouponsTheme
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get
import kotlin.properties.Delegates

class StoresListActivity : ComponentActivity() {

    /**
     * Resolved from Injekt when the activity is constructed, so a BrowsePresenter binding must
     * already be registered.
     */
    private val browsePresenter: BrowsePresenter = Injekt.get()
    /**
     * Reading either field before onCreate assigns it throws, which is why both are set before
     * setContent builds the composables that read them.
     */
    private var countryId: String by Delegates.notNull()
    private var countryName: String by Delegates.notNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra becomes the text "null", not an error, because toString on a null
        // String? returns that text.
        countryId = intent.getStringExtra("countryId").toString()
        countryName = intent.getStringExtra("countryName").toString()

        setContent {
            CashCouponsTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    AppContent()
                }
            }
        }

    }


    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    internal fun AppContent() {
        var query: String by remember { mutableStateOf("") }
        // Passed as the state holder rather than its value, so AppBar can read and flip the flag
        // itself, while query changes come back through onQueryChange.
        val isSearchable: MutableState<Boolean> = remember { mutableStateOf(false) }

        Scaffold(topBar = { scrollBehavior ->
            AppBar(
                title = countryName,
                navigateUp = { finish() },
                scrollBehavior = scrollBehavior,
                query = query,
                onQueryChange = { newQuery -> query = newQuery },
                searchable = isSearchable
            )
        }, content = { scaffoldPadding ->
            StoresListContent(scaffoldPadding, query)
        })
    }

    @Composable
    private fun StoresListContent(
        innerPadding: PaddingValues,
        query: String
    ) {
        // Padding comes before fillMaxSize, so the box fills only the space left inside the
        // scaffold padding.
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
        ) {
            StoresListScreen(
                countryName = countryName,
                countryId = countryId,
                browsePresenter = browsePresenter,
                query = query
            )
        }
    }
}
