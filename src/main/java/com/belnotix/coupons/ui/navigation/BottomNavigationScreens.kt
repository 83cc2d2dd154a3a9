/*
 * Lists the bottom navigation destinations as a closed set, each pairing a route string with a
 * string resource id and a filled Material icon; because the class is sealed, a when over them can
 * be exhaustive.
 */
package com.belnotix.coupons.ui.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.ui.graphics.vector.ImageVector
import com.belnotix.coupons.R

sealed class BottomNavigationScreens(val route: String, val resourceId: Int, val icon: ImageVector) {
    object Home : BottomNavigationScreens("Home", R.string.home_route, Icons.Filled.Home)
    object Favorites : BottomNavigationScreens("Favorites", R.string.favorites_route, Icons.Filled.Favorite)
    object AboutUs : BottomNavigationScreens("AboutUs", R.string.aboutus_route, Icons.Filled.Info)
}
