package com.belnotix.coupons.data

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

/**
 * The app's SQLite database of favourite stores. SQLDelight's code generator is a Gradle plugin,
 * so this and StoreEntityQueries are written by hand in the form it generates.
 */
class Database(driver: SqlDriver) : TransacterImpl(driver) {
    private val storeEntityQueries = StoreEntityQueries(driver)

    fun getStoreEntityQueries(): StoreEntityQueries = storeEntityQueries

    companion object {
        val Schema: SqlDriver.Schema = object : SqlDriver.Schema {
            override val version: Int = 1

            override fun create(driver: SqlDriver) {
                driver.execute(
                    null,
                    """
                    |CREATE TABLE stores (
                    |    id INTEGER NOT NULL PRIMARY KEY,
                    |    store_id TEXT NOT NULL,
                    |    label TEXT NOT NULL,
                    |    name TEXT NOT NULL,
                    |    url TEXT,
                    |    logo TEXT,
                    |    country_id INTEGER NOT NULL
                    |)
                    """.trimMargin(),
                    0,
                )
            }

            override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) = Unit
        }
    }
}
