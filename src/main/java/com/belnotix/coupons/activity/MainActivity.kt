/*
 * Hosts the app's single Compose screen: a scaffold with a search-capable top bar, a three-tab
 * bottom bar and a navigation host that swaps between the home, favorites and about screens.
 * AppContent holds the search query, subtitle and searchable flag and passes them down, so the
 * bottom bar can reset the search and each destination can set the subtitle. Remote configuration
 * and an interstitial ad are started at construction, an update check and a
 * notification-permission prompt are composed beside the content, and notification intents are
 * turned into CouponsListActivity launches, both at first creation and through onNewIntent.
 */
package com.belnotix.coupons.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.belnotix.coupons.R
import com.belnotix.coupons.firebase.ConfigurationService
import com.belnotix.coupons.firebase.PermissionDialog
import com.belnotix.coupons.firebase.RationaleDialog
import com.belnotix.coupons.firebase.UpdaterController
import com.belnotix.coupons.services.BrowsePresenter
import com.belnotix.coupons.ui.ads.loadInterstitial
import com.belnotix.coupons.ui.ads.removeInterstitial
import com.belnotix.coupons.ui.navigation.AppBar
import com.belnotix.coupons.ui.navigation.BottomNavigationScreens
import com.belnotix.coupons.ui.navigation.Scaffold
import com.belnotix.coupons.ui.screens.AboutUsScreen
import com.belnotix.coupons.ui.screens.FavoritesScreen
import com.belnotix.coupons.ui.screens.HomeScreen
import com.belnotix.coupons.ui.theme.CashCouponsTheme
import com.belnotix.coupons.util.lang.launchNow
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

class MainActivity : ComponentActivity() {

    /**
     * Both dependencies are resolved from Injekt when the activity object is built, so they must
     * be registered before the system instantiates this activity.
     */
    private val browsePresenter: BrowsePresenter = Injekt.get()
    private val configurationService: ConfigurationService = Injekt.get()

    /**
     * Runs at construction, before onCreate, so configuration fetching starts as early as
     * possible; the interstitial load is placed after the fetch inside the same block.
     */
    init {
        launchNow { 
            configurationService.fetchConfiguration()
            loadInterstitial(false, this@MainActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate but before setContent, so the theme is in place before any view
        // is created.
        setTheme(R.style.Base_Theme_CashCoupons)
        setContent {
            CashCouponsTheme {
                // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
                // devices skip the prompt entirely.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) RequestNotificationPermissionDialog()
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // Composed ahead of AppContent in the same Surface, so an update dialog is
                    // drawn above the app content.
                    VerifyAppVersion()
                    AppContent()
                }
            }
        }
        // A notification's tap that starts the app arrives here rather than in onNewIntent.
        if (savedInstanceState == null) handleIntentAction(intent)
    }

    /**
     * The ad is released before super.onDestroy, while the activity is still a valid context.
     */
    override fun onDestroy() {
        removeInterstitial()
        super.onDestroy()
    }

    @Composable
    fun AppContent() {
        // These three states are shared: the top bar reads and edits the query, the bottom bar
        // clears it and the searchable flag on tab changes, and each destination writes the
        // subtitle.
        val (query, setQuery) = remember { mutableStateOf("") }
        val (subTitle, setSubTitle) = remember { mutableStateOf<String?>(null) }
        val isSearchable = remember { mutableStateOf(false) }
        val navigationController = rememberNavController()
        val bottomNavigationItems = listOf(
            BottomNavigationScreens.Home,
            BottomNavigationScreens.Favorites,
            BottomNavigationScreens.AboutUs
        )
        Scaffold(topBar = { scrollBehavior ->
            AppBar(
                title = stringResource(id = R.string.app_name),
                subtitle = subTitle,
                scrollBehavior = scrollBehavior,
                query = query,
                onQueryChange = setQuery,
                searchable = isSearchable
            )
        }, bottomBar = {
            BottomBarNavigation(
                navigationController,
                bottomNavigationItems,
                setIsSearchable = isSearchable,
                onQueryChanged = setQuery
            )
        }) { paddingValues-> MainScreenNavigationConfigurations(navigationController, paddingValues, query, setSubTitle) }
    }

    /**
     * The update check is composed only while showDialog holds true; each new value from the flow
     * recomposes this function, and a new UpdaterController is built on every such recomposition.
     */
    @Composable
    fun VerifyAppVersion() {
        val verifyUpdateDialog  = configurationService.showDialog.collectAsState()
        if (verifyUpdateDialog.value) UpdaterController(configurationService = configurationService).CheckVersion()
    }

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    fun RequestNotificationPermissionDialog() {
        val postNotificationPermission =
            rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS)
        // With rationale set, the user has already declined once, so an explanation is shown.
        // Otherwise the app's own dialog is shown first, and the system request is launched only
        // from its confirm callback.
        if (!postNotificationPermission.status.isGranted) {
            if (postNotificationPermission.status.shouldShowRationale) {
                RationaleDialog()
            } else {
                PermissionDialog { postNotificationPermission.launchPermissionRequest() }
            }
        }
    }

    @Composable
    private fun MainScreenNavigationConfigurations(
        navigationController: NavHostController,
        innerPadding: PaddingValues,
        query: String,
        setSubTitle: (String) -> Unit
    ) {
        // Home is the start destination. Each route sets the top-bar subtitle from its own string
        // resource during composition, so the subtitle follows the visible tab.
        NavHost(navigationController, startDestination = BottomNavigationScreens.Home.route) {
            composable(BottomNavigationScreens.Home.route) {
                setSubTitle(stringResource(id = BottomNavigationScreens.Home.resourceId))
                MainScreen(
                    innerPadding = innerPadding,
                    screen = BottomNavigationScreens.Home.route,
                    query = query
                )
            }
            composable(BottomNavigationScreens.Favorites.route) {
                setSubTitle(stringResource(id = BottomNavigationScreens.Favorites.resourceId))
                MainScreen(
                    innerPadding = innerPadding,
                    screen = BottomNavigationScreens.Favorites.route,
                    query = query
                )
            }
            composable(BottomNavigationScreens.AboutUs.route) {
                setSubTitle(stringResource(id = BottomNavigationScreens.AboutUs.resourceId))
                // No query is passed here, so MainScreen receives null for the about page.
                MainScreen(
                    innerPadding = innerPadding,
                    screen = BottomNavigationScreens.AboutUs.route
                )
            }
        }
    }


    @Composable
    fun MainScreen(
        screen: String,
        innerPadding: PaddingValues,
        query : String? = null
    ) {
        // Dispatches on the route string; a route that matches none of the three branches leaves
        // the padded box empty.
        Box(modifier = Modifier.padding(innerPadding).fillMaxSize()) {
            when (screen) {
                BottomNavigationScreens.Home.route -> {
                    HomeScreen(browsePresenter = browsePresenter, query = query)
                }
                BottomNavigationScreens.Favorites.route -> {
                    FavoritesScreen(browsePresenter = browsePresenter, query = query)
                }
                BottomNavigationScreens.AboutUs.route -> {
                    AboutUsScreen()
                }
            }
        }
    }

    @Composable
    private fun BottomBarNavigation(
        navigationController: NavHostController,
        items: List<BottomNavigationScreens>,
        setIsSearchable: MutableState<Boolean>,
        onQueryChanged : (String) -> Unit
    ) {
        BottomNavigation(modifier = Modifier.height(60.dp),
            backgroundColor = colorResource(id = R.color.background_bar),
            contentColor = Color.White,
            elevation = 0.dp,
            content = {
                val currentRoute = currentRoute(navController = navigationController)
                items.forEach { screen ->
                    val selected = currentRoute == screen.route
                    // A tab is shown as selected when its route equals the current back-stack
                    // route, so the highlight follows Back navigation too.
                    BottomNavigationItem(
                        selected = selected,
                        onClick = {
                            if (currentRoute != screen.route) {
                                setIsSearchable.value = false
                                onQueryChanged.invoke("")
                                navigationController.navigate(screen.route)
                            }
                        },
                        icon = {
                            Icon(
                                imageVector = screen.icon, contentDescription = screen.route,
                                modifier = Modifier.height(30.dp), tint = Color.White
                            )
                        },
                        label = {
                            Text(
                                text = stringResource(id = screen.resourceId),
                                color = Color.White,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold
                            )
                        },
                        alwaysShowLabel = true
                    )
                }
            })
    }

    @Composable
    private fun currentRoute(navController: NavHostController): String? {
        // Read as Compose state so the bottom bar recomposes after every navigation; it is null
        // until the back stack has an entry.
        return navController.currentBackStackEntryAsState().value?.destination?.route
    }

    override fun onNewIntent(intent: Intent) {
       // The event is passed to the superclass only when no notification action matched.
       if (!handleIntentAction(intent)) {
            super.onNewIntent(intent)
        }
    }

    private fun handleIntentAction(intent: Intent): Boolean {
        // A missing action returns false at once, so intents without an action are never handled
        // here.
        when (intent.action ?: return false) {
            "store_notification" -> {
                this.startActivity(
                    Intent(this, CouponsListActivity::class.java).apply {
                        // The string templates turn a missing extra into the literal text "null".
                        // countryName is passed without a template, so it stays null when absent.
                        putExtra("storeId", "${intent.getStringExtra("storeId")}")
                        putExtra("storeName", "${intent.getStringExtra("storeName")}")
                        putExtra("storeUrl", "${intent.getStringExtra("storeUrl")}")
                        putExtra("countryName", intent.getStringExtra("countryName"))
                    }
                )
            }
            "url_notification" -> {
                this.startActivity(
                    Intent(this, CouponsListActivity::class.java).apply {
                        // The URL extra is parsed and handed over as the intent data, not as an
                        // extra.
                        data = Uri.parse(intent.getStringExtra("notificationUrl"))
                    }
                )
            }
            else -> return false
        }
        // Reached only after one of the two notification branches has started CouponsListActivity.
        return true
    }
}
