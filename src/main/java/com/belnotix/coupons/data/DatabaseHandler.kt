package com.belnotix.coupons.data

import androidx.paging.PagingSource
import com.squareup.sqldelight.Query
import kotlinx.coroutines.flow.Flow

/**
 * Runs blocks on the app's database off the main thread.
 */
interface DatabaseHandler {
    suspend fun <T> await(inTransaction: Boolean = false, block: Database.() -> T): T

    suspend fun <T : Any> awaitList(inTransaction: Boolean = false, block: Database.() -> Query<T>): List<T>

    suspend fun <T : Any> awaitOne(inTransaction: Boolean = false, block: Database.() -> Query<T>): T

    suspend fun <T : Any> awaitOneOrNull(inTransaction: Boolean = false, block: Database.() -> Query<T>): T?

    fun <T : Any> subscribeToList(block: Database.() -> Query<T>): Flow<List<T>>

    fun <T : Any> subscribeToOne(block: Database.() -> Query<T>): Flow<T>

    /**
     * Pages of queryProvider(limit, offset), keyed by offset, over the rows that countQuery counts.
     * The pager asks for pages of pageSize rows.
     */
    fun <T : Any> subscribeToPagingSource(
        countQuery: Database.() -> Query<Long>,
        queryProvider: Database.(Long, Long) -> Query<T>,
        pageSize: Long,
    ): PagingSource<Long, T>
}
