/*
 * Reads and writes store rows through the handler's store queries, turning each selected store row
 * into a Store with one shared mapper. One-shot reads suspend through await calls, while the
 * AsFlow variants and the paging source subscribe to the queries. Inserts return the row id read
 * in the same handler block, and favorites are paged by name with a count query and a limit/offset
 * query.
 */
package com.belnotix.coupons.data

import androidx.paging.PagingSource
import com.belnotix.coupons.services.Store
import kotlinx.coroutines.flow.Flow
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

class StoreDataSourceImpl(private val handler: DatabaseHandler) : StoreDataSource {

    // Stores read back from the database are always marked as favorites.
    private val storeEntityToStoreMapper: (Long, String, String, String, String?, String?, Long) -> Store =
        { id, store_id, label, name, url, logo, country_id ->
            Store(
                id.toString(),
                store_id,
                label,
                name,
                url,
                logo,
                country_id.toString(),
                true,
            )
        }

    override suspend fun getStoreById(id: Long): Store = handler.awaitOne {
        getStoreEntityQueries().getStoreById(
            id,
            storeEntityToStoreMapper,
        )
    }

    override fun getStoreByIdAsFlow(id: Long): Flow<Store> = handler.subscribeToOne {
        getStoreEntityQueries().getStoreById(
            id,
            storeEntityToStoreMapper,
        )
    }

    override suspend fun getAllStores(): List<Store> = handler.awaitList {
        getStoreEntityQueries().getAllStores(
            storeEntityToStoreMapper,
        )
    }

    override fun getAllStoresAsFlow(): Flow<List<Store>> = handler.subscribeToList {
        getStoreEntityQueries().getAllStores(
            storeEntityToStoreMapper,
        )
    }

    override suspend fun deleteStoreById(id: Long) {
        try {
            // Any exception from the delete is logged at error level and swallowed, so callers see
            // the same result whether the delete succeeded or failed.
            handler.await {
                getStoreEntityQueries().deleteStoreById(id)
            }
        } catch (e: Exception) {
            logcat(LogPriority.ERROR) { e.asLog() }
        }
    }

    override suspend fun insertStore(store: Store): Long? {
        // The insert and the last-row-id query run in one block whose result is the last query's,
        // so the caller gets the row id read right after this insert, or null.
        return handler.awaitOneOrNull(true) {
            // The string id and countryId are parsed with toLong, the reverse of the mapper's
            // toString, so non-numeric text throws NumberFormatException here.
            getStoreEntityQueries().insertStore(
                id = store.id.toLong(),
                store_id = store.storeId,
                label = store.label,
                name = store.name,
                url = store.url,
                logo = store.logo,
                country_id = store.countryId.toLong(),
            )
            getStoreEntityQueries().selectLastInsertedRowId()
        }
    }

    override suspend fun getStoreExistsById(id: Long): Long = handler.awaitOne {
        getStoreEntityQueries().getStoreExistsById(id)
    }

    /**
     * The first lambda counts favorites matching the query, and the second loads one page of them
     * for the limit and offset the handler supplies; size is passed through to the handler.
     */
    override fun getAllFavorites(query: String, size: Long): PagingSource<Long, Store> = handler.subscribeToPagingSource(
        {
            getStoreEntityQueries().countFavoritesStoresByName(query)
        },
        { limit, offset ->
            getStoreEntityQueries().getFavoritesStoresByName(
                query,
                limit,
                offset,
                storeEntityToStoreMapper,
            )
        },
        size,
    )
}
