/*
 * Holds an optional value together with an optional error.
 */
package com.prirafen.base.datahandling

data class Result<T>(val data: T?,
                     val error: Throwable?
)
