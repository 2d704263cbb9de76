package com.prirafen.base.datahandling

/**
 * The observer most requests subscribe with, for any result type: onSuccess gets the data as Any,
 * onError an API Error. Observers typed by their result extend TokenServerResultObserver.
 */
abstract class ResultObserver : TokenServerResultObserver<Any>()
