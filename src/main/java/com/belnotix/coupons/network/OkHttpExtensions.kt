package com.belnotix.coupons.network

import okhttp3.Call
import okhttp3.Response
import rx.Emitter
import rx.Observable

class HttpException(val code: Int) : IllegalStateException("HTTP error $code")

/**
 * Runs the call when subscribed and emits its response when it is successful; any other response
 * errors with its HTTP code. Unsubscribing cancels the call.
 */
fun Call.asObservableSuccess(): Observable<Response> = Observable.create({ emitter ->
    val call = clone()
    emitter.setCancellation { call.cancel() }
    try {
        val response = call.execute()
        if (response.isSuccessful) {
            emitter.onNext(response)
            emitter.onCompleted()
        } else {
            response.close()
            emitter.onError(HttpException(response.code))
        }
    } catch (e: Exception) {
        emitter.onError(e)
    }
}, Emitter.BackpressureMode.BUFFER)
