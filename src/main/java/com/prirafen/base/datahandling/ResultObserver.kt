package com.prirafen.base.datahandling

/**
 * The observer every request subscribes with: onSuccess gets the data, onError an API Error.
 */
typealias ResultObserver<T> = TokenServerResultObserver<T>
