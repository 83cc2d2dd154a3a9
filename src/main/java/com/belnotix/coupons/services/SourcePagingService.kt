/*
 * Turns each page number asked for by the paging base class into one BrowseService request chosen
 * by a fixed request name. The constructor's strings fix the request and its arguments once; each
 * load then builds the matching call with the current page, passes it and the model class to
 * executeRequest, and suspends until the single result arrives.
 */
package com.belnotix.coupons.services

import com.belnotix.coupons.util.lang.awaitSingle
import java.io.UnsupportedEncodingException

class SourcePagingService<V : Any>(
    private val service: BrowseService,
    private val model: Class<V>,
    vararg additionalArgs: String,
) : SourcePagingSource<V>() {

    // additionalArgs[0] names the request; the remaining entries are its arguments
    private val additionalArgs = additionalArgs

    /**
     * Called from load with the page key, 1 on the first load; any exception thrown here becomes a
     * LoadResult.Error there.
     */
    @Throws(UnsupportedEncodingException::class)
    override suspend fun requestNextPage(currentPage: Int): ResultsPage<V> {
        // The last argument is read with toInt, so "getStoresByCountry", X, "20" requests page
        // currentPage with 20; a non-numeric or missing entry throws. getCountries ignores the
        // page number.
        when (additionalArgs[0]) {
            "searchCoupons" -> return service.executeRequest(
                service.searchCoupons(
                    additionalArgs[1],
                    additionalArgs[2],
                    currentPage,
                    additionalArgs[3].toInt()
                ), model
            ).awaitSingle()
            "getStoresByCountry" -> return service.executeRequest(
                service.getStoresByCountry(
                    additionalArgs[1],
                    currentPage,
                    additionalArgs[2].toInt()
                ), model
            ).awaitSingle()
            "searchStores" -> return service.executeRequest(
                service.searchStores(
                    additionalArgs[1],
                    currentPage,
                    additionalArgs[2].toInt()
                ), model
            ).awaitSingle()
            "searchStoresByCountry" -> return service.executeRequest(
                service.searchStoresByCountry(
                    additionalArgs[1],
                    additionalArgs[2],
                    currentPage,
                    additionalArgs[3].toInt()
                ), model
            ).awaitSingle()
            "getCouponsByStore" -> return service.executeRequest(
                service.getCouponsByStore(
                    additionalArgs[1],
                    currentPage,
                    additionalArgs[2].toInt()
                ), model
            ).awaitSingle()
            "getCountries" -> return service.executeRequest(
                service.getCountries(), model
            ).awaitSingle()
            else -> throw Exception()
        }
    }
}
