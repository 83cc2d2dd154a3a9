/*
 * Builds the app's process-wide services once at startup and registers them as Injekt singletons,
 * so later code fetches them by type with Injekt.get. Firebase is set up first, then the shared
 * Gson and HTTP helper, the SQLite-backed database handler and the browse and ad services.
 * Registration order matters: a service must be added before any line that calls Injekt.get for
 * it.
 */
package com.belnotix.coupons

import android.app.Application
import com.belnotix.coupons.data.AndroidDatabaseHandler
import com.belnotix.coupons.data.Database
import com.belnotix.coupons.data.DatabaseHandler
import com.belnotix.coupons.data.StoreDataSourceImpl
import com.belnotix.coupons.firebase.ConfigurationService
import com.belnotix.coupons.firebase.ConfigurationServiceImpl
import com.belnotix.coupons.network.NetworkHelper
import com.belnotix.coupons.services.BrowsePresenter
import com.belnotix.coupons.services.BrowseService
import com.belnotix.coupons.ui.ads.InterstitialAdManager
import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import com.squareup.sqldelight.android.AndroidSqliteDriver
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.addSingleton
import uy.kohesive.injekt.api.get

/**
 * Builds the app's services and registers them in Injekt before any activity is built.
 */
class CashCouponsApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)

        Injekt.addSingleton(Gson())
        Injekt.addSingleton(NetworkHelper())
        // On first open the driver creates coupons.db and runs Database.Schema.create, which makes
        // the stores table.
        val driver = AndroidSqliteDriver(Database.Schema, this, "coupons.db")
        // Registered under the DatabaseHandler interface, so lookups must ask for DatabaseHandler,
        // not AndroidDatabaseHandler.
        Injekt.addSingleton<DatabaseHandler>(AndroidDatabaseHandler(Database(driver)))
        Injekt.addSingleton<ConfigurationService>(ConfigurationServiceImpl())
        // Injekt.get() resolves its type from StoreDataSourceImpl's constructor parameter, so that
        // service must already be registered by an earlier line.
        Injekt.addSingleton(BrowseService(StoreDataSourceImpl(Injekt.get())))
        Injekt.addSingleton(BrowsePresenter())
        Injekt.addSingleton(InterstitialAdManager(this))
    }
}
