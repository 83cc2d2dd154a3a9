/*
 * Implements DatabaseHandler on a SQLDelight Database. One-shot reads and writes suspend onto
 * queryDispatcher, which is IO by default, optionally inside a transaction. The subscribe methods
 * turn queries into Flows that run again when the table's queries are notified. The awaitList,
 * awaitOne and awaitOneOrNull helpers all go through await, so they share its dispatcher and
 * transaction handling. The paging source wraps SQLDelight's QueryPagingSource to change where a
 * refresh restarts.
 */
package com.belnotix.coupons.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.android.paging3.QueryPagingSource
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import com.squareup.sqldelight.runtime.coroutines.mapToOne
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class AndroidDatabaseHandler(
    private val db: Database,
    private val queryDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : DatabaseHandler {

    /**
     * Runs the block on queryDispatcher. With inTransaction it runs in transactionWithResult, so
     * the block's writes commit together and an exception rolls them back.
     */
    override suspend fun <T> await(inTransaction: Boolean, block: Database.() -> T): T =
        withContext(queryDispatcher) {
            if (inTransaction) db.transactionWithResult { db.block() } else db.block()
        }

    override suspend fun <T : Any> awaitList(inTransaction: Boolean, block: Database.() -> Query<T>): List<T> =
        await(inTransaction) { block().executeAsList() }

    /**
     * executeAsOne throws when the query yields no row or more than one; awaitOneOrNull suits
     * queries where no row is expected.
     */
    override suspend fun <T : Any> awaitOne(inTransaction: Boolean, block: Database.() -> Query<T>): T =
        await(inTransaction) { block().executeAsOne() }

    override suspend fun <T : Any> awaitOneOrNull(inTransaction: Boolean, block: Database.() -> Query<T>): T? =
        await(inTransaction) { block().executeAsOneOrNull() }

    /**
     * The Flow emits the list again each time the query's listeners are notified, running the
     * query again on queryDispatcher.
     */
    override fun <T : Any> subscribeToList(block: Database.() -> Query<T>): Flow<List<T>> =
        db.block().asFlow().mapToList(queryDispatcher)

    override fun <T : Any> subscribeToOne(block: Database.() -> Query<T>): Flow<T> =
        db.block().asFlow().mapToOne(queryDispatcher)

    override fun <T : Any> subscribeToPagingSource(
        countQuery: Database.() -> Query<Long>,
        queryProvider: Database.(Long, Long) -> Query<T>,
        pageSize: Long,
    ): PagingSource<Long, T> = QueryPagingSource(
        countQuery = db.countQuery(),
        transacter = db,
        dispatcher = queryDispatcher,
        queryProvider = { limit, offset -> db.queryProvider(limit, offset) },
    ).let { source ->
        // The library refreshes at the anchor's own offset, and its load throws when a removal has
        // left no row there; refresh from the start of the window around the anchor instead.
        object : PagingSource<Long, T>() {
            // Invalidation is linked both ways. The library source invalidates when the table
            // changes, and the pager invalidates this wrapper; each passes it on to the other so
            // that neither keeps serving old pages.
            init {
                source.registerInvalidatedCallback(::invalidate)
                registerInvalidatedCallback(source::invalidate)
            }

            override suspend fun load(params: LoadParams<Long>) = source.load(params)

            // Example: anchor 50 with initialLoadSize 30 refreshes from offset 35, while anchor 10
            // gives -5, which is clamped to 0. The key is null when the pager has no anchor, so
            // the load uses its default key.
            override fun getRefreshKey(state: PagingState<Long, T>): Long? =
                state.anchorPosition?.let { maxOf(0L, it - state.config.initialLoadSize / 2L) }
        }
    }
}
