/*
 * Builds requests for the coupons API, runs them as RxJava observables and parses each JSON reply
 * into a ResultsPage, while also passing store saves, deletes and favorite lookups to a local
 * StoreDataSource. Request builders such as getStoresByCountry only assemble a Request with shared
 * headers. executeRequest sends that Request on the tuned client and maps the body through
 * parseResponse. During parsing, each decoded Store is checked against local storage to set its
 * favorite flag, so parsing blocks on that lookup.
 */
package com.belnotix.coupons.services

import androidx.paging.PagingSource
import com.belnotix.coupons.BuildConfig
import com.belnotix.coupons.data.StoreDataSource
import com.belnotix.coupons.network.GET
import com.belnotix.coupons.network.NetworkHelper
import com.belnotix.coupons.network.asObservableSuccess
import com.github.salomonbrys.kotson.array
import com.github.salomonbrys.kotson.int
import com.github.salomonbrys.kotson.obj
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import rx.Observable
import uy.kohesive.injekt.injectLazy
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

class BrowseService(
    private val storeDataSource: StoreDataSource
) {
    val gson: Gson by injectLazy()
    private val network: NetworkHelper by injectLazy()
    /**
     * Uses the network helper's cloudflareClient with a 15 second connect timeout and a 30 second
     * read timeout, and every call in this class goes through it.
     */
    val client: OkHttpClient = network.cloudflareClient.newBuilder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
    /**
     * Read once at construction, with a built-in default host when the coupons.api.url system
     * property is absent; all request paths are appended to it.
     */
    private val baseUrl = System.getProperty("coupons.api.url", "https://deals-api.example")

    /**
     * Builds a fresh header set per request: Referer set to the base URL, the helper's default
     * user agent and the build-time API key.
     */
    private fun headers(): Headers = Headers.Builder().apply {
        add("Referer", baseUrl)
        add("User-Agent", network.defaultUserAgent)
        add("x-api-key", BuildConfig.API_KEY)
    }.build()

    suspend fun existsStore(storeId: Long): Boolean {
        // Any nonzero count from the data source means the store is saved locally.
        return storeDataSource.getStoreExistsById(storeId) != 0L
    }

    suspend fun insertStore(store: Store) {
        storeDataSource.insertStore(store)
    }

    suspend fun deleteStore(storeId: Long) {
        storeDataSource.deleteStoreById(storeId)
    }

    /**
     * This paging source reads from local storage, not from the API.
     */
    fun getFavoritesStores(query: String, loadSize: Long): PagingSource<Long, Store> {
        return storeDataSource.getAllFavorites(query, loadSize)
    }

    fun getCountries(): Request = GET("$baseUrl/countries", headers())

    fun getStoresByCountry(countryId: String, page: Int, limit: Int): Request =
        GET("$baseUrl/stores?country_id=$countryId&page=$page&limit=$limit", headers())

    fun getCouponsByStore(storeId: String, page: Int, limit: Int): Request =
        GET("$baseUrl/coupons?store_id=$storeId&page=$page&limit=$limit", headers())

    @Throws(UnsupportedEncodingException::class)
    fun searchStores(query: String, page: Int, limit: Int): Request =
        GET("$baseUrl/stores/search?query=${encodeUrlQuery(query)}&page=$page&limit=$limit", headers())

    @Throws(UnsupportedEncodingException::class)
    fun searchStoresByCountry(query: String, countryId: String, page: Int, limit: Int): Request =
        GET("$baseUrl/stores/search-by-country?query=${encodeUrlQuery(query)}&country_id=$countryId&page=$page&limit=$limit", headers())

    @Throws(UnsupportedEncodingException::class)
    fun searchCoupons(query: String, storeId: String, page: Int, limit: Int): Request =
        GET("$baseUrl/coupons/search?query=${encodeUrlQuery(query)}&store_id=$storeId&page=$page&limit=$limit", headers())

    /**
     * Sends a GET to the coupon's increment_realcount path and emits the raw Response without
     * parsing it; because the call is deferred, nothing is sent until the observable is
     * subscribed.
     */
    fun incrementCount(couponId: String): Observable<Response> {
        val url = "$baseUrl/coupons/increment_realcount/$couponId"
        return Observable.defer {
            try {
                client.newCall(GET(url, headers())).asObservableSuccess()
            } catch (e: NoClassDefFoundError) {
                // RxJava treats linkage errors as fatal; wrap it so it reaches onError
                throw RuntimeException(e)
            }
        }
    }

    /**
     * Form-encodes the text as UTF-8, so a query of "50% off" becomes "50%25+off"; only query text
     * goes through this, while ids such as countryId and storeId are inserted as given.
     */
    @Throws(UnsupportedEncodingException::class)
    private fun encodeUrlQuery(query: String): String {
        return URLEncoder.encode(query, "UTF-8")
    }

    /**
     * Deferring creates a new call for each subscription, so subscribing twice sends the request
     * twice.
     */
    fun <V> executeRequest(request: Request, model: Class<V>): Observable<ResultsPage<V>> {
        return Observable.defer {
            try {
                client.newCall(request).asObservableSuccess()
            } catch (e: NoClassDefFoundError) {
                // RxJava treats linkage errors as fatal; wrap it so it reaches onError
                throw RuntimeException(e)
            }
        }.map { response -> parseResponse(response, model) }
    }

    private fun <V> parseResponse(response: Response, model: Class<V>): ResultsPage<V> {
        // A non-2xx reply fails the observable with the status code in its message.
        if (!response.isSuccessful) throw Exception("HTTP " + response.code)
        // A 204 No Content reply has no body to parse, so it yields an empty last page.
        if (response.code == 204) {
            return ResultsPage(emptyList(), false)
        }
        val jsonBody: JsonElement = JsonParser.parseString(response.body.string())
        val jsonObject: JsonObject = jsonBody.obj
        val page: Int = jsonObject["page"].int
        // For example, page 2 with totalPages 3 gives hasNextPage true, and page 3 of 3 gives
        // false.
        val hasNextPage: Boolean = page < jsonObject["totalPages"].int
        val result: List<V> = jsonObject["results"].array.map {
            val item = gson.fromJson(it, model)
            // Stores already saved locally are shown as favorites
            if (item is Store) item.favorite = runBlocking {
                existsStore(item.id.toLong()) }
            item
        }
        return ResultsPage(result, hasNextPage)
    }

    /**
     * Reified V lets callers write subscribe<Coupon>(...) without naming the class; the strings
     * are passed on unchanged together with V's class.
     */
    inline fun <reified V : Any> subscribe(
        vararg args: String,
    ): PagingSource<Long, V> {
        return SourcePagingService(this, V::class.java, *args)
    }
}
