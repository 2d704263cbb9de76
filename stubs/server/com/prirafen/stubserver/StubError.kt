// Stand-in for the app's backend, for the tests and the start command: a refused request. The
// server answers it with this HTTP status and the body {"error_code": status, "message": message},
// the shape of the app's Error model; the app puts that body into the message it shows.
package com.prirafen.stubserver

class StubError(val status: Int, message: String) : RuntimeException(message)
