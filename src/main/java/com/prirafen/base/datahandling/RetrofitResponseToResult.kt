/*
 * Maps each Retrofit Response of an ApiResult into a Result, so subscribers never get an error
 * signal. HTTP failures and failed calls both arrive as a Result whose error is set.
 */
package com.prirafen.base.datahandling

import io.reactivex.Observable
import retrofit2.HttpException
import unnamed.ApiResult

/**
 * A successful response gives its body as data; any other HTTP status gives an HttpException as
 * error, and a failed call (no response at all) gives its exception as error.
 */
fun <T> ApiResult<T>.retrofitResponseToResult(): Observable<Result<T>> =
    map { response ->
        if (response.isSuccessful) {
            // A successful response without a body, such as a 204, gives data null and error null.
            Result(response.body(), null)
        } else {
            Result<T>(null, HttpException(response))
        }
    }.onErrorReturn { error -> Result(null, error) }

/**
 * The same mapping, called with the request as argument.
 */
@JvmName("retrofitResponseToResultOf")
fun <T> retrofitResponseToResult(apiResult: ApiResult<T>): Observable<Result<T>> =
    apiResult.retrofitResponseToResult()
