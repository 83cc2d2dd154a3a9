package com.belnotix.coupons.services

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.belnotix.coupons.util.lang.withIOContext
import java.io.UnsupportedEncodingException

/** The load error of an empty page, which the screens show as "No results found". */
class NoResultsException : Exception()

/**
 * Pages are keyed by a 1-based page number.
 */
abstract class SourcePagingSource<V : Any> : PagingSource<Long, V>() {

    @Throws(UnsupportedEncodingException::class)
    abstract suspend fun requestNextPage(currentPage: Int): ResultsPage<V>

    override fun getRefreshKey(state: PagingState<Long, V>): Long? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // The anchor page's own key, one after its prevKey or one before its nextKey.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, V> {
        // A null key is the first load and maps to page 1. Page 3 gives prevKey 2 and, with
        // hasNextPage, nextKey 4.
        val key = params.key ?: 1L
        return try {
            val data = withIOContext {
                // an empty page is reported as a load error
                requestNextPage(key.toInt()).apply {
                    if (this.results.isEmpty()) throw NoResultsException()
                }
            }

            // Page 1 has no prevKey, so a refresh at a later page can load the ones before it.
            LoadResult.Page(
                data = data.results,
                prevKey = if (key == 1L) null else key - 1,
                nextKey = if (data.hasNextPage) key + 1 else null
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
