/*
 * RxJava observer base that unwraps Result emissions. A present payload goes to onSuccess. A
 * missing payload or a stream error becomes an Error with code 999 and goes to onError(Error).
 * Completion does nothing.
 */
package com.prirafen.base.datahandling

import com.prirafen.base.api.model.Error

import io.reactivex.observers.DisposableObserver

import retrofit2.HttpException

abstract class TokenServerResultObserver<T> : DisposableObserver<Result<out T>>() {
    final override fun onNext(result: Result<out T>) {
        val data = result.data
        // A null payload counts as a failure even when the error is also null.
        if (data != null) {
            onSuccess(data)
        } else {
            onError(convertError(result.error))
        }
    }

    final override fun onComplete() {
    }

    final override fun onError(e: Throwable) {
        e.printStackTrace()

        onError(convertError(e))
    }

    abstract fun onSuccess(data: T)
    abstract fun onError(error: Error)

    private fun convertError(error: Throwable?): Error {
        error?.printStackTrace()
        return if (error is HttpException) {
            // For HTTP failures, the text of the response's error body is appended to the message.
            com.prirafen.base.api.model.Error(999, error.message + " - " + error.cause?.message + " \n " + error.response()?.errorBody()?.string(), null, null)
        } else {
            Error(999, error?.message + " - " + error?.cause?.message, null, null)
        }
    }
}
