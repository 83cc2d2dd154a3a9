/*
 * Declares the reads, writes and paged name search over the locally stored favourite stores,
 * either as one-shot suspend calls or as a Flow or PagingSource that follows changes.
 */
package com.belnotix.coupons.data

import androidx.paging.PagingSource
import com.belnotix.coupons.services.Store
import kotlinx.coroutines.flow.Flow

/**
 * The favourite stores kept in the local database.
 */
interface StoreDataSource {
    suspend fun getStoreById(id: Long): Store

    fun getStoreByIdAsFlow(id: Long): Flow<Store>

    suspend fun getAllStores(): List<Store>

    fun getAllStoresAsFlow(): Flow<List<Store>>

    suspend fun deleteStoreById(id: Long)

    suspend fun insertStore(store: Store): Long?

    suspend fun getStoreExistsById(id: Long): Long

    fun getAllFavorites(query: String, size: Long): PagingSource<Long, Store>
}
