/*
 * Runs the stores table's SQL through a SqlDriver and keeps one list of live Query objects per
 * select, so that writes can tell them to run again. Each select builds its Query through query,
 * which binds parameters by position, and maps rows through store, which reads the seven columns
 * in table order. Inserts and deletes execute directly and then notify every listener list, which
 * drives the Flows and paging sources built on these queries.
 */
package com.belnotix.coupons.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The queries on the stores table; values always go in as parameters.
 */
class StoreEntityQueries(private val driver: SqlDriver) : TransacterImpl(driver) {
    /**
     * SQLDelight adds a Query to its list while it has listeners, and notifyStoresChanged walks
     * these lists. Copy-on-write lets listeners be added or removed while a notification is
     * iterating.
     */
    private val getStoreById = CopyOnWriteArrayList<Query<*>>()
    private val getAllStores = CopyOnWriteArrayList<Query<*>>()
    private val getStoreExistsById = CopyOnWriteArrayList<Query<*>>()
    private val countFavoritesStoresByName = CopyOnWriteArrayList<Query<*>>()
    private val getFavoritesStoresByName = CopyOnWriteArrayList<Query<*>>()
    private val selectLastInsertedRowId = CopyOnWriteArrayList<Query<*>>()

    /**
     * Each execution binds the parameters again, 1-based and in order. A Long goes in as an
     * integer and anything else is cast to String?, so null binds SQL NULL and any other type
     * throws ClassCastException. The identifier lets the driver cache the prepared statement, so
     * each distinct SQL string keeps its own number.
     */
    private fun <T : Any> query(
        queries: MutableList<Query<*>>,
        identifier: Int,
        sql: String,
        mapper: (SqlCursor) -> T,
        vararg parameters: Any?,
    ): Query<T> = object : Query<T>(queries, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(identifier, sql, parameters.size) {
            parameters.forEachIndexed { index, value ->
                when (value) {
                    is Long -> bindLong(index + 1, value)
                    else -> bindString(index + 1, value as String?)
                }
            }
        }
    }

    /**
     * Column indexes follow the CREATE TABLE order: id, store_id, label, name, url, logo,
     * country_id. Only url and logo may be null; the !! on the others throws if a NOT NULL column
     * comes back null.
     */
    private fun <T : Any> store(
        mapper: (Long, String, String, String, String?, String?, Long) -> T,
    ): (SqlCursor) -> T = { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)!!,
            cursor.getString(4),
            cursor.getString(5),
            cursor.getLong(6)!!,
        )
    }

    /**
     * Notifies every select after any write, including ones the row cannot affect, such as a name
     * search it doesn't match. Inside a transaction, TransacterImpl holds the notification until
     * commit.
     */
    private fun notifyStoresChanged(identifier: Int) = notifyQueries(identifier) {
        getStoreById + getAllStores + getStoreExistsById + countFavoritesStoresByName + getFavoritesStoresByName
    }

    fun <T : Any> getStoreById(
        id: Long,
        mapper: (Long, String, String, String, String?, String?, Long) -> T,
    ): Query<T> = query(getStoreById, 1, "SELECT * FROM stores WHERE id = ?", store(mapper), id)

    fun <T : Any> getAllStores(
        mapper: (Long, String, String, String, String?, String?, Long) -> T,
    ): Query<T> = query(getAllStores, 2, "SELECT * FROM stores", store(mapper))

    /**
     * Yields 0 or 1, since id is the primary key.
     */
    fun getStoreExistsById(id: Long): Query<Long> =
        query(getStoreExistsById, 3, "SELECT count(*) FROM stores WHERE id = ?", { it.getLong(0)!! }, id)

    /**
     * The pattern is built in SQL around the bound value, so the search text never becomes part of
     * the statement, but % and _ in it still act as LIKE wildcards. SQLite's LIKE ignores ASCII
     * case, and an empty query matches every row.
     */
    fun countFavoritesStoresByName(query: String): Query<Long> = query(
        countFavoritesStoresByName, 4,
        "SELECT count(*) FROM stores WHERE name LIKE '%' || ? || '%'",
        { it.getLong(0)!! }, query,
    )

    /**
     * Ordering by name then id gives a total order, so LIMIT/OFFSET pages neither overlap nor skip
     * stores that share a name. Example: limit 20, offset 40 returns matches 41 to 60.
     */
    fun <T : Any> getFavoritesStoresByName(
        query: String,
        limit: Long,
        offset: Long,
        mapper: (Long, String, String, String, String?, String?, Long) -> T,
    ): Query<T> = query(
        getFavoritesStoresByName, 5,
        "SELECT * FROM stores WHERE name LIKE '%' || ? || '%' ORDER BY name, id LIMIT ? OFFSET ?",
        store(mapper), query, limit, offset,
    )

    /**
     * SQLite reports the rowid of the latest insert on this connection, so this reflects
     * insertStore only when it runs on the same connection.
     */
    fun selectLastInsertedRowId(): Query<Long> =
        query(selectLastInsertedRowId, 6, "SELECT last_insert_rowid()", { it.getLong(0)!! })

    fun insertStore(
        id: Long,
        store_id: String,
        label: String,
        name: String,
        url: String?,
        logo: String?,
        country_id: Long,
    ) {
        // The id is bound explicitly, so inserting an existing id fails the primary-key constraint
        // rather than replacing the row.
        driver.execute(
            7,
            "INSERT INTO stores (id, store_id, label, name, url, logo, country_id) VALUES (?, ?, ?, ?, ?, ?, ?)",
            7,
        ) {
            bindLong(1, id)
            bindString(2, store_id)
            bindString(3, label)
            bindString(4, name)
            // A null url or logo is stored as SQL NULL.
            bindString(5, url)
            bindString(6, logo)
            bindLong(7, country_id)
        }
        notifyStoresChanged(7)
    }

    /**
     * Deleting an id that isn't present changes nothing but still notifies every listener.
     */
    fun deleteStoreById(id: Long) {
        driver.execute(8, "DELETE FROM stores WHERE id = ?", 1) { bindLong(1, id) }
        notifyStoresChanged(8)
    }
}
