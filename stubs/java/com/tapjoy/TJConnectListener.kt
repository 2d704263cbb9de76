// Stand-in for com.tapjoy.TJConnectListener, the Tapjoy ad SDK's connect listener.
package com.tapjoy

interface TJConnectListener {
    fun onConnectSuccess()
    fun onConnectFailure()
}
