/*
 * Adapts BrowseService to Paging 3 by turning a page key into one API page or, for favorites, into
 * a load from the local paging source. args[0] names the request and the remaining args supply its
 * parameters. load dispatches on their count and name, runs the chosen observable to a single
 * value on the IO dispatcher and wraps it in a LoadResult.Page. Keys are 1-based page numbers. Any
 * exception, including an unknown name, becomes LoadResult.Error rather than being thrown.
 */
package com.belnotix.coupons.services

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rx.Observable

class PagingService<V : Any>(
    private val browseService: BrowseService,
    private val model: Class<V>,
    vararg args: String
) : PagingSource<Long, V>() {
    private val args = args

    /**
     * For example, an anchor page with prevKey 2 gives refresh key 3, and a first page with no
     * prevKey and nextKey 2 gives 1.
     */
    override fun getRefreshKey(state: PagingState<Long, V>): Long? {
        // The key of the page that holds the anchor, found from either neighbour's key.
        return state.anchorPosition?.let { state.closestPageToPosition(it) }
            ?.let { page -> page.prevKey?.plus(1) ?: page.nextKey?.minus(1) }
    }

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, V> {
        return try {
            // A null key marks the initial load, which starts at page 1.
            val currentPage = params.key ?: 1L
            var fetchDataFrom: Observable<ResultsPage<V>>
            val page = currentPage.toInt()
            // Paging's requested load size is sent as the API limit, so page sizes may differ
            // between loads.
            val limit = params.loadSize
            // Three args pick a one-parameter call, four a two-parameter call, any other count a
            // call with none. With no args, args[0] throws and the load returns an error.
            when (args.size) {
                3 -> {
                    val param1: String = args[0]
                    val param2: String = args[1]
                    fetchDataFrom = when (param1) {
                        "getCouponsByStore" -> browseService.executeRequest(
                            browseService.getCouponsByStore(param2, page, limit), model)
                        "getStoresByCountry" -> browseService.executeRequest(
                            browseService.getStoresByCountry(param2, page, limit), model)
                        "searchStores" -> browseService.executeRequest(
                            browseService.searchStores(param2, page, limit), model)
                        else -> throw IllegalArgumentException("Invalid $param1")
                    }
                }
                // The two parameters go in as query first, then the id, as searchStoresByCountry
                // and searchCoupons expect.
                4 -> {
                    val param1: String = args[0]
                    val param2: String = args[1]
                    val param3: String = args[2]
                    fetchDataFrom = when (param1) {
                        "searchStoresByCountry" -> browseService.executeRequest(
                            browseService.searchStoresByCountry(param2, param3, page, limit), model)
                        "searchCoupons" -> browseService.executeRequest(
                            browseService.searchCoupons(param2, param3, page, limit), model)
                        else -> throw IllegalArgumentException("Invalid $param1")
                    }
                }
                else -> {
                    val param: String = args[0]
                    fetchDataFrom = when (param) {
                        "getCountries" -> browseService.executeRequest(
                            browseService.getCountries(), model)
                        "getFavoritesStores" -> {
                            // Favorites bypass the network, and the local source's result is
                            // returned as is, so the key handling below does not apply to them.
                            val store = browseService.getFavoritesStores("", limit.toLong())
                            @Suppress("UNCHECKED_CAST")
                            return store.load(LoadParams.Append(
                    key = currentPage,
                    loadSize = limit,
                    placeholdersEnabled = false
                )) as LoadResult<Long, V>
                        }
                        else -> throw IllegalArgumentException("Invalid $param")
                    }
                }
            }
            // single() waits for exactly one emitted page, and any observable error is rethrown
            // here and caught below.
            val items = withContext(Dispatchers.IO) { fetchDataFrom.toBlocking().single() }
            var itemsResponse = arrayListOf<V>()
            itemsResponse.addAll(items.results)
            var nextPageKey: Long? = null
            // For example, page 2 with hasNextPage true gives prevKey 1 and nextKey 3.
            if(items.hasNextPage) nextPageKey = currentPage + 1
            LoadResult.Page(
                data = itemsResponse,
                prevKey = if (currentPage == 1L) null else currentPage - 1,
                nextKey = if (items.hasNextPage) nextPageKey else null
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
