package com.belnotix.coupons.services

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.belnotix.coupons.util.lang.withIOContext
import java.io.UnsupportedEncodingException

/**
 * Pages are keyed by a 1-based page number.
 */
abstract class SourcePagingSource<V : Any> : PagingSource<Long, V>() {

    @Throws(UnsupportedEncodingException::class)
    abstract suspend fun requestNextPage(currentPage: Int): ResultsPage<V>

    override fun getRefreshKey(state: PagingState<Long, V>): Long? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // load always sets prevKey to null, so this resolves through nextKey.
            anchorPage?.prevKey ?: anchorPage?.nextKey
        }
    }

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, V> {
        // A null key is the first load and maps to page 1. Page 3 with hasNextPage gives nextKey
        // 4.
        var key = 1L
        if(params.key == null) {
            key = 1L
        } else {
            key = params.key!!
        }
        return try {
            val data = withIOContext {
                // an empty page is reported as a load error
                requestNextPage(key.toInt()).apply {
                    if (this.results.isEmpty()) throw Exception()
                }
            }

            // prevKey is null, so paging only moves forward.
            LoadResult.Page(
                data = data.results,
                prevKey = null,
                nextKey = if (data.hasNextPage) key + 1 else null
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
