/*
 * Mutable holder whose headers list starts empty and is replaced whole on each assignment.
 */
package unnamed

import com.prirafen.base.api.model.RequestHeaderData

/**
 * Holds the extra request headers that the app config supplies; AppInterceptor adds them to every
 * request that does not go to the API.
 */
class RequestHeaderProvider {
    var headers: List<RequestHeaderData> = emptyList()
}
