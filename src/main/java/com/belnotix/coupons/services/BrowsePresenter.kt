/*
 * Builds the paging flows of countries, stores and coupons that Compose screens show, plus a grid
 * column setting, on top of an injected BrowseService. Each paging method creates a Pager inside
 * remember, so a composition keeps one flow per call site until its remember key changes. Each
 * flow is cached in presenterScope. Six of the seven pagers wrap SourcePagingService, which is
 * given the service, the item class, a name string and string arguments. The favorites pager gets
 * its source from the service directly. incrementCount is the only call outside Compose and sends
 * an Rx request without waiting for it.
 */
package com.belnotix.coupons.services

import android.content.res.Configuration
import android.util.Log
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import okhttp3.Response
import rx.schedulers.Schedulers
import uy.kohesive.injekt.injectLazy

class BrowsePresenter {
    /**
     * Resolved through Injekt on first access, so constructing the presenter does not need the
     * binding to exist yet.
     */
    val browseService: BrowseService by injectLazy()
    private val query: String = ""
    /**
     * Every cached paging flow is tied to this scope. Because remember keeps flows already built,
     * assigning a new scope affects only flows created afterwards.
     */
    var presenterScope: CoroutineScope = MainScope()

    /**
     * A prefColumns of 0 gives Adaptive(width), for example 100.dp cells with as many columns as
     * fit; 3 gives Fixed(3). The producer restarts only when the orientation flips, since
     * prefColumns and width are not keys.
     */
    @Composable
    fun getColumnsPreferenceForCurrentOrientation(prefColumns: Int = 0, width: Dp = 100.dp): State<GridCells> {
        val isLandscape =
            LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
        return produceState<GridCells>(
            initialValue = GridCells.Adaptive(width),
            key1 = isLandscape
        ) {
            flowOf(prefColumns).collectLatest { columns ->
                value = if (columns == 0) GridCells.Adaptive(width) else GridCells.Fixed(columns)
            }
        }
    }


    @Composable
    fun getCountries():Flow<PagingData<Country>>{
        return remember {
            // Pager calls this factory for every new PagingSource, such as after an invalidation,
            // so each reload gets a fresh SourcePagingService. With pageSize 20, the initial load
            // defaults to three pages, or 60 items.
            val pager = Pager(PagingConfig(pageSize = 20)) {
                SourcePagingService(
                    browseService,
                    Country::class.java,
                    "getCountries")
            }
            // cachedIn keeps loaded pages in presenterScope, so a recollected or second collector
            // shares them instead of reloading from the first page.
            pager.flow.cachedIn(presenterScope)
        }
    }

    @Composable
    fun getStoresByCountry(countryId: String):Flow<PagingData<Store>> {
        return remember {
            val pager = Pager(PagingConfig(pageSize = 20)) {
                SourcePagingService(
                    browseService,
                    Store::class.java,
                    "getStoresByCountry",
                    countryId,
                    "20")
            }
            pager.flow.cachedIn(presenterScope)
        }
    }

    @Composable
    fun searchStoresByCountry(countryId: String, query:String):Flow<PagingData<Store>> {
        // Keyed on query: a new query builds a new pager and flow, while a change in countryId
        // alone returns the remembered one.
        return remember(query) {
            val pager = Pager(PagingConfig(pageSize = 20)) {
                SourcePagingService(
                    browseService,
                    Store::class.java,
                    "searchStoresByCountry",
                    query,
                    countryId,
                    "20")
            }
            pager.flow.cachedIn(presenterScope)
        }
    }

    @Composable
    fun searchStores(query: String):Flow<PagingData<Store>> {
            return remember(query) {
                val pager = Pager(PagingConfig(pageSize = 20)) {
                    SourcePagingService(
                        browseService,
                        Store::class.java,
                        "searchStores",
                        query,
                        "20")
                }
                pager.flow.cachedIn(presenterScope)
            }
    }

    @Composable
    fun getCouponsByStore(storeId:String):Flow<PagingData<Coupon>> {
        return remember {
            val pager = Pager(PagingConfig(pageSize = 20)) {
                SourcePagingService(
                    browseService,
                    Coupon::class.java,
                    "getCouponsByStore",
                    storeId,
                    "20")
            }
            pager.flow.cachedIn(presenterScope)
        }
    }

    @Composable
    fun searchCouponsByStore(storeId: String, query: String): Flow<PagingData<Coupon>> {
        return remember(query) {
            val pager = Pager(PagingConfig(pageSize = 20)) {
                SourcePagingService(
                    browseService,
                    Coupon::class.java,
                    "searchCoupons",
                    query,
                    storeId,
                    "20"
                )
            }
            pager.flow.cachedIn(presenterScope)
        }
    }

    @Composable
    fun getFavoritesStores(query: String): Flow<PagingData<Store>> {
        return remember(query) {
            Pager(PagingConfig(pageSize = 20)) {
              // Here the paging source comes straight from the service, called with the query and
              // a size of 20.
              browseService.getFavoritesStores(query, 20)
            }.flow.map {data ->
                data.map { store ->
                    Log.w("PagingFavorites : "+store.name, store.toString())
                }
                // The flow emits the incoming PagingData unchanged.
                data
            }.cachedIn(presenterScope)
        }
    }

    /**
     * The call is sent on the IO scheduler and not awaited, so this returns before the count is
     * sent; a failed count is dropped.
     */
    fun incrementCount(couponId: String) {
        val incrementCall  = browseService.incrementCount(couponId)
        incrementCall.subscribeOn(Schedulers.io()).subscribe({ response: Response ->
        if (!response.isSuccessful) {
            // isSuccessful covers codes 200 to 299, so a 404, for example, ends up here.
            throw Exception("HTTP " + response.code)
        }
        }, { })

    }

}
