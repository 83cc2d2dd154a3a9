// Stand-in for the deals web API, which can't be had here: serves the requests the app's
// BrowseService makes (countries, stores, coupons, searches, increment_realcount) from the
// data file stubs/deals.json. Uses only the JDK's HttpServer and Gson; binds to 127.0.0.1.
package com.belnotix.coupons.stubs

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

// Field names match what the app parses with Gson (services/Country.kt, Store.kt, Coupon.kt).
private data class Country(val id: String, val code: String, val name: String, val logo: String)

private data class Store(
    val id: String, val storeId: String, val label: String, val name: String,
    val url: String, val logo: String, val countryId: String,
)

private data class Coupon(
    val id: String, val dealId: String, val count: Int, var realCount: Int,
    val code: String, val description: String,
)

/** A request the server answers with an error status and a small JSON body. */
private class HttpError(val status: Int, message: String) : Exception(message)

class DealsApiServer(dataFile: File = File("stubs/deals.json"), private val port: Int = 0) {
    private val gson = Gson()
    private val countries: List<Country>
    private val stores: List<Store>
    /** Coupons by store id; the store id stays out of the coupon JSON. */
    private val couponsByStore: Map<String, List<Coupon>>
    private val couponsById: Map<String, Coupon>
    private val lock = Any()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    init {
        val root = JsonParser.parseString(dataFile.readText(Charsets.UTF_8)).asJsonObject
        countries = gson.fromJson(root["countries"], object : TypeToken<List<Country>>() {}.type)
        stores = gson.fromJson(root["stores"], object : TypeToken<List<Store>>() {}.type)
        couponsByStore = gson.fromJson(root["coupons"], object : TypeToken<Map<String, List<Coupon>>>() {}.type)
        couponsById = couponsByStore.values.flatten().associateBy { it.id }
    }

    val baseUrl: String
        get() = "http://127.0.0.1:" + (server?.address?.port ?: error("server not started"))

    fun start(): DealsApiServer {
        check(server == null) { "already started" }
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        val ex = Executors.newFixedThreadPool(4)
        s.executor = ex
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        executor = ex
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    private fun handle(ex: HttpExchange) {
        var status = 200
        val body: Any = try {
            if (ex.requestMethod != "GET") throw HttpError(405, "only GET is supported")
            route(ex.requestURI.path, parseQuery(ex.requestURI.rawQuery))
        } catch (e: HttpError) {
            status = e.status
            mapOf("error" to e.message)
        } catch (e: Exception) {
            status = 500
            mapOf("error" to e.toString())
        }
        val bytes = gson.toJson(body).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(path: String, q: Map<String, String>): Any {
        val prefix = "/coupons/increment_realcount/"
        if (path.startsWith(prefix) && path.length > prefix.length && '/' !in path.substring(prefix.length)) {
            return increment(path.substring(prefix.length))
        }
        return when (path) {
            "/countries" -> page(countries, q)
            "/stores" -> {
                val countryId = required(q, "country_id")
                page(stores.filter { it.countryId == countryId }, q)
            }
            "/stores/search" -> {
                val query = required(q, "query")
                page(stores.filter { it.name.contains(query, ignoreCase = true) }, q)
            }
            "/stores/search-by-country" -> {
                val query = required(q, "query")
                val countryId = required(q, "country_id")
                page(stores.filter { it.countryId == countryId && it.name.contains(query, ignoreCase = true) }, q)
            }
            "/coupons" -> {
                val storeId = required(q, "store_id")
                synchronized(lock) { page((couponsByStore[storeId] ?: emptyList()).map { it.copy() }, q) }
            }
            "/coupons/search" -> {
                val query = required(q, "query")
                val storeId = required(q, "store_id")
                val matches = (couponsByStore[storeId] ?: emptyList()).filter {
                    it.description.contains(query, ignoreCase = true) || it.code.contains(query, ignoreCase = true)
                }
                synchronized(lock) { page(matches.map { it.copy() }, q) }
            }
            else -> throw HttpError(404, "no such endpoint: $path")
        }
    }

    private fun increment(id: String): Any {
        val coupon = couponsById[id] ?: throw HttpError(404, "no such coupon: $id")
        val n = synchronized(lock) { ++coupon.realCount }
        return mapOf("id" to coupon.id, "realCount" to n)
    }

    /** 1-based pages cut at limit items (default: all on one page); totalPages is at least 1. */
    private fun <T> page(items: List<T>, q: Map<String, String>): Any {
        val page = intParam(q, "page") ?: 1
        val limit = intParam(q, "limit") ?: maxOf(items.size, 1)
        val totalPages = maxOf(1, (items.size + limit - 1) / limit)
        val from = ((page - 1).toLong() * limit).coerceAtMost(items.size.toLong()).toInt()
        val to = minOf(items.size, from + limit)
        return mapOf("page" to page, "totalPages" to totalPages, "results" to items.subList(from, to))
    }

    private fun required(q: Map<String, String>, name: String): String =
        q[name] ?: throw HttpError(400, "missing parameter: $name")

    private fun intParam(q: Map<String, String>, name: String): Int? {
        val raw = q[name] ?: return null
        val n = raw.toIntOrNull() ?: throw HttpError(400, "$name is not a number: $raw")
        if (n < 1) throw HttpError(400, "$name must be at least 1")
        return n
    }

    /** Form decoding ('+' is a space); the first value of a repeated name wins. */
    private fun parseQuery(raw: String?): Map<String, String> {
        if (raw.isNullOrEmpty()) return emptyMap()
        val out = LinkedHashMap<String, String>()
        for (pair in raw.split('&')) {
            if (pair.isEmpty()) continue
            val i = pair.indexOf('=')
            try {
                val key = URLDecoder.decode(if (i < 0) pair else pair.substring(0, i), Charsets.UTF_8)
                val value = if (i < 0) "" else URLDecoder.decode(pair.substring(i + 1), Charsets.UTF_8)
                out.putIfAbsent(key, value)
            } catch (e: IllegalArgumentException) {
                throw HttpError(400, "bad query encoding: $pair")
            }
        }
        return out
    }
}

fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8080
    val server = DealsApiServer(port = port).start()
    println("Deals API stand-in listening on ${server.baseUrl}")
    // The HttpServer's dispatcher thread is not a daemon, so the process keeps running.
}
