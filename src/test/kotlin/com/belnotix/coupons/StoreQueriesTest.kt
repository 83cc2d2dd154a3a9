/*
 * Runs StoreDataSourceImpl against the app's database, taken from Injekt. It covers insert, the
 * exists count and delete, then the favourites name search paged by offset. store builds each row
 * from one number and one name, which serve as the id, the slug suffix and both name fields.
 */
package com.belnotix.coupons

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import com.belnotix.coupons.data.StoreDataSource
import com.belnotix.coupons.data.StoreDataSourceImpl
import com.belnotix.coupons.services.Store
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The favourites' queries on the app's database.
 */
@RunWith(RobolectricTestRunner::class)
class StoreQueriesTest : AppTestBase() {
    private val stores: StoreDataSource by lazy { StoreDataSourceImpl(Injekt.get()) }

    private fun store(id: Long, name: String) = Store(id.toString(), "s$id", name, name, null, null, "1")

    @Test
    fun insertGivesTheRowIdAndExistsCountsTheStore() = runBlocking {
        // The returned row id equals the store id, so inserting 12 gives 12, and exists answers
        // with a count of 1 or 0.
        assertEquals(12L, stores.insertStore(store(12, "Petit Zorvel")))
        assertEquals(1L, stores.getStoreExistsById(12))
        assertEquals(0L, stores.getStoreExistsById(13))
        stores.deleteStoreById(12)
        assertEquals(0L, stores.getStoreExistsById(12))
    }

    @Test
    fun favoritesMatchPartOfTheNameInPagesByOffset() = runBlocking {
        listOf("Maison Lumiro", "Lunette Verte", "Petit Zorvel", "Plumeau Deco", "Clairon Music")
            .forEachIndexed { index, name -> stores.insertStore(store(20L + index, name)) }
        // "LU" matches three of the five names without regard to case, and the results come back
        // sorted by name, two per page.
        val source = stores.getAllFavorites("LU", 2)

        val first = source.load(LoadParams.Refresh(null, 2, false)) as LoadResult.Page
        assertEquals(listOf("Lunette Verte", "Maison Lumiro"), first.data.map { it.name })
        val second = source.load(LoadParams.Append(first.nextKey!!, 2, false)) as LoadResult.Page
        // The second page starts at offset 2 and holds the last match, so with no rows left its
        // nextKey is null.
        assertEquals(listOf("Plumeau Deco"), second.data.map { it.name })
        assertNull(second.nextKey)
    }
}
