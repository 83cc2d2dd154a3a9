/*
 * Checks SourcePagingService, which pages a BrowseService request named by a string, with string
 * arguments, against the test API. load turns a null key into a Refresh with a load size of 60 and
 * any other key into an Append of 20. The tests pin the keys, the end of paging, the error
 * results, how search text is encoded and the HTTP code of a failed use count.
 */
package com.belnotix.coupons

import androidx.paging.PagingConfig
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.belnotix.coupons.network.HttpException
import com.belnotix.coupons.services.BrowseService
import com.belnotix.coupons.services.Coupon
import com.belnotix.coupons.services.SourcePagingService
import com.belnotix.coupons.services.Store
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

@RunWith(RobolectricTestRunner::class)
class PagingRulesTest : AppTestBase() {
    private val service: BrowseService get() = Injekt.get()

    private fun <V : Any> load(source: SourcePagingService<V>, key: Long?): LoadResult<Long, V> = runBlocking {
        // The first page below holds 20 items despite the load size of 60, which follows the "20"
        // limit passed to the source.
        source.load(if (key == null) LoadParams.Refresh(null, 60, false) else LoadParams.Append(key, 20, false))
    }

    @Test
    fun pagesAreOneBasedAndTheLastHasNoNextKey() {
        val coupons = SourcePagingService(service, Coupon::class.java, "getCouponsByStore", "11", "20")
        val first = load(coupons, null) as LoadResult.Page
        assertEquals(20, first.data.size)
        assertEquals("101", first.data.first().id)
        assertNull(first.prevKey)
        // Store 11's coupons run from id 101: page 1 holds 101 to 120 and page 2 the last five, so
        // page 2 gets no nextKey.
        assertEquals(2L, first.nextKey)

        val last = load(coupons, first.nextKey) as LoadResult.Page
        assertEquals(listOf("121", "122", "123", "124", "125"), last.data.map { it.id })
        assertNull(last.nextKey)
        assertEquals(1L, last.prevKey)
        // A refresh anchored in the second page starts again at that page.
        assertEquals(2L, coupons.getRefreshKey(PagingState(listOf(first, last), 22, PagingConfig(20), 0)))
    }

    @Test
    fun anEmptyPageAnHttpErrorOrAnUnknownRequestIsAnErrorResult() {
        val empty = SourcePagingService(service, Store::class.java, "searchStores", "no such store", "20")
        // A search that finds nothing loads as an Error, not as an empty Page.
        assertTrue(load(empty, null) is LoadResult.Error)

        // The API rejects a limit of "0" with 400, which arrives as the HttpException inside the
        // error result.
        val badLimit = SourcePagingService(service, Coupon::class.java, "getCouponsByStore", "11", "0")
        val httpError = (load(badLimit, null) as LoadResult.Error).throwable
        assertEquals(400, (httpError as HttpException).code)

        val unknown = SourcePagingService(service, Coupon::class.java, "getEverything")
        assertTrue(load(unknown, null) is LoadResult.Error)
    }

    @Test
    fun searchTextGoesAsOneEncodedQueryValue() {
        val request = service.searchStoresByCountry("sole di & co", "3", 1, 20)
        // Spaces become + and & becomes %26, so the ampersand stays inside the query value and
        // doesn't start a new parameter.
        assertTrue("query=sole+di+%26+co&country_id=3" in request.url.toString())
        assertEquals("sole di & co", request.url.queryParameter("query"))
    }

    @Test
    fun countingAUseOfAnUnknownCouponFailsWithItsHttpCode() {
        // incrementCount returns an Rx Observable, and toBlocking().first() waits on it and
        // rethrows its error.
        val failure = runCatching { service.incrementCount("999").toBlocking().first() }.exceptionOrNull()
        assertEquals(404, (failure as HttpException).code)
    }
}
