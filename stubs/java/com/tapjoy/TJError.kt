// Stand-in for com.tapjoy.TJError, the error the Tapjoy ad SDK passes when a request fails.
package com.tapjoy

class TJError(val message: String?)
